/*
 * Shows video cards in a two-column staggered grid. onCreateView restores name and image from the
 * arguments when they are present, then builds CardAdapter from them. The adapter turns each pair
 * into a ListItem for the label, while the image entry is read straight from the fragment's array
 * and kept as the view tag. A tap copies that tag and the name into AppPrefs and starts
 * youtube_activity.
 */
package com.garlarel.wwetube;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid built from parallel name and image arrays. The constructor also keeps them in
 * the fragment arguments, so the system can recreate the grid through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class fragment_new_video_song extends Fragment{

    /**
     * Empty arrays by default, so a fragment made without arguments renders an empty grid instead
     * of failing on null.
     */
    String[] name=new String[0],image = new String[0];
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private StaggeredGridLayoutManager lLayout;
    AppPrefs appPrefs;

    public fragment_new_video_song(){
    }

    @SuppressLint("ValidFragment")
    public fragment_new_video_song(String[] name, String[] image){

        this.name = name;
        this.image = image;
        Bundle arguments = new Bundle();
        arguments.putStringArray("name", name);
        arguments.putStringArray("image", image);
        setArguments(arguments);

    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // Arguments take precedence over the fields. This matters when the system rebuilds the
        // fragment through the empty constructor and only the Bundle survives.
        if (getArguments() != null) {
            name = getArguments().getStringArray("name");
            image = getArguments().getStringArray("image");
        }
        View view = inflater.inflate(R.layout.video_song,container,false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        appPrefs = new AppPrefs(getActivity());

        // Two columns scrolling vertically; the staggered layout lets cards of unequal height pack
        // without aligned rows.
        lLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lLayout);

        adapter = new CardAdapter(name, image);
        recyclerView.setAdapter(adapter);

        return view;
    }


    class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        List<ListItem> items = new ArrayList<>();

        /**
         * Copies the pairs into ListItem objects. An empty name array gives an empty grid.
         */
        public CardAdapter(String[] name, String[] image) {

            // The loop runs over name, so image must be at least as long. Extra image entries are
            // ignored, and getItemCount equals name.length.
            for (int i = 0; i < name.length; i++) {
                ListItem item = new ListItem();
                item.setName(name[i]);
                item.setImagePath(image[i]);
                items.add(item);
            }

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ListItem item = items.get(position);


            // The tag carries the image entry, so the click listener and the thumbnail load below
            // read the same value the holder was bound with.
            holder.textViewName.setTag(image[position]);
            holder.textViewName.setText(item.getName());


            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appPrefs.setIMG1(holder.textViewName.getTag().toString());
                    appPrefs.setNAME(name[position]);
                    startActivity(new Intent(getActivity(), youtube_activity.class));


                }
            });
            // Surrounding whitespace is trimmed from the entry before it goes into the thumbnail
            // URL, so " abc " loads the image for abc.
            Picasso.with(getActivity()).load("https://i.ytimg.com/vi/"+holder.textViewName.getTag().toString().trim()+"/0.jpg").into(holder.youTubeThumbnailView);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {


            public TextView textViewName;
            public ImageView youTubeThumbnailView;
            CardView cardView;

            public ViewHolder(View itemView) {
                super(itemView);
                textViewName = (TextView) itemView.findViewById(R.id.textViewName);
                youTubeThumbnailView = (ImageView) itemView.findViewById(R.id.thumbnailview);
                cardView = itemView.findViewById(R.id.card_list);

            }
        }

    }
}

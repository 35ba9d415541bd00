/*
 * Displays a list of VideoItem search results as a two-column staggered grid of cards. The list
 * passed to the constructor is kept in searchResults and handed unchanged to CardAdapter in
 * onCreateView. The adapter binds each item's title, id and thumbnail URL. Tapping a card stores
 * that item's id and title in AppPrefs and starts youtube_activity.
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

@SuppressLint("ValidFragment")
public class fragment_search_video_song extends Fragment{

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private StaggeredGridLayoutManager lLayout;
    AppPrefs appPrefs;
    private List<VideoItem> searchResults ;

    /** Used when the system recreates the fragment; Main2Activity then searches again. */
    public fragment_search_video_song(){
        // Chaining to an empty list keeps searchResults non-null, so the adapter shows zero cards
        // rather than throwing.
        this(new ArrayList<VideoItem>());
    }

    @SuppressLint("ValidFragment")
    public fragment_search_video_song(List<VideoItem> imgList){
        // The list is stored as given, not copied, and is read only when onCreateView builds the
        // adapter.
        this.searchResults = imgList;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.video_song,container,false);

        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        appPrefs = new AppPrefs(getActivity());

        lLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lLayout);

        adapter = new CardAdapter(searchResults);
        recyclerView.setAdapter(adapter);



        return view;
    }


    class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        /**
         * This is the same list object as searchResults, and getItemCount follows its size.
         */
        List<VideoItem> items;

        public CardAdapter(List<VideoItem> videoDetail) {

            this.items = videoDetail;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.textViewName.setTag(items.get(position).getId());
            holder.textViewName.setText(items.get(position).getTitle());


            holder.cardSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values come from items at the bound position. The listener is replaced on
                    // each bind, so it matches the item currently shown.
                    appPrefs.setIMG1(items.get(position).getId());
                    appPrefs.setNAME(items.get(position).getTitle());
                    startActivity(new Intent(getActivity(), youtube_activity.class));


                }
            });
            // The thumbnail address comes whole from the item rather than being built from the id.
            Picasso.with(getActivity()).load(items.get(position).getThumbnailURL()).into(holder.youTubeThumbnailView);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {


            public TextView textViewName;
            public ImageView youTubeThumbnailView;
            public CardView cardSearchView;

            public ViewHolder(View itemView) {
                super(itemView);
                textViewName = (TextView) itemView.findViewById(R.id.textViewName);
                youTubeThumbnailView = (ImageView) itemView.findViewById(R.id.thumbnailview);
                cardSearchView = itemView.findViewById(R.id.card_list);

            }
        }

    }
}

/*
 * Shows the application's live channels as a vertical list of cards, each with a name and an image
 * loaded by Picasso. onViewCreated attaches a RecyclerView to CardAdapter, which copies the
 * channel list from the MyApplication singleton once, when it is built. Tapping a card writes that
 * channel's name and URL into MyApplication's mVideoTitle and mVideoUrl fields and then starts
 * FullScreenActivity.
 */
package com.garlarel.wwetube.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlarel.wwetube.FullScreenActivity;
import com.garlarel.wwetube.MyApplication;
import com.garlarel.wwetube.R;
import com.garlarel.wwetube.models.LiveChannels;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelFragment extends Fragment {

    private RecyclerView recyclerView;

    private CardAdapter adapter;

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public LiveChannelFragment() {

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.video_song, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));

        // Each time the view is created, a new adapter is built, so it picks up the channel list
        // as it stands then.
        adapter = new CardAdapter();
        recyclerView.setAdapter(adapter);
    }

    class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder>
    {
        List< LiveChannels > items=new ArrayList<>();

        public CardAdapter()
        {
            items= new ArrayList<>();



            // addAll copies the current entries into this adapter's own list, so later changes to
            // the application's list are not seen until a new adapter is built.
            items.addAll(MyApplication.getInstance().getLiveChannels());


        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_view, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The channel is final so the click listener below can capture it; each rebind
            // installs a new listener for the channel now at this position.
            final LiveChannels channel = items.get(position);
            holder.textViewName.setText(channel.getName());

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both shared fields are written before startActivity, so they hold this
                    // channel when the new activity starts.
                    MyApplication.getInstance().mVideoTitle = channel.name;
                    MyApplication.getInstance().mVideoUrl = channel.chennalUrl;

                    startActivity(new Intent(getContext(), FullScreenActivity.class));
                }
            });


            // Picasso loads imageUrl asynchronously into the card's image view, using the hosting
            // activity as its context.
            Picasso.with(getActivity())
                    .load(channel.imageUrl)
                    .into(holder.youTubeThumbnailView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder   {
            public TextView textViewName;
            public ImageView youTubeThumbnailView;

            CardView cardView;

            /**
             * Child views are looked up once per holder and reused on every bind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                textViewName = itemView.findViewById(R.id.textViewName);
                youTubeThumbnailView = itemView.findViewById(R.id.thumbnailview);
                cardView=itemView.findViewById(R.id.card_list);


            }


        }
    }

}

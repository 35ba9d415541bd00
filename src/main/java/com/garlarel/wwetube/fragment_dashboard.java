/*
 * Builds the home screen from two lists held in memory: a horizontal slider of thumbnails from
 * bannerImage and a vertical menu of search labels from menuList. Both adapters are inner classes,
 * so they use the fragment's appPrefs and startActivity. A slider tap saves the chosen entry and a
 * name to AppPrefs, then opens youtube_activity. A menu tap has two outcomes: for entries holding
 * '#' it opens a store page, and for the rest it restyles MainActivity's toolbar text and starts
 * Main2Activity with the label as its "keyword" extra.
 */
package com.garlarel.wwetube;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class fragment_dashboard extends Fragment {
    LinearLayout lloutDashboard;
    ProgressBar progressBar;

    private RecyclerView recyclerViewSlider, recyclerViewMenu;
    private RecyclerView.Adapter adaper_banner, adaper_Menu;
    private RecyclerView.LayoutManager Sliderlloutmanager, lloutmanagerMenu;
    AppPrefs appPrefs;

    private Handler handler;

    List<String> newList;


    /**
     * Each entry is inserted into a thumbnail URL for display and saved with setIMG1 when tapped.
     * The slider shows exactly these entries in this order.
     */
    String[] bannerImage = {

            "aQgLDVrPsk4",
            "ccqg6e2rfLU",

            "35mYQ8bqp1A",
            "gQa5YxxYX8E",
            "dnyk8SZVVE0",
            "9MDNDLrfBFQ",
            "hOFnVUxDll4",
            "kPWyZ6w0hs0",
            "YRQPE88zb8w",
            "H1YhCoPUvYo"


    };

    String[] menuList;

    /**
     * The year is read once, when the fragment is constructed, and appended to most labels, so a
     * fragment kept across New Year still shows the old year. None of the labels contain '#', so
     * every entry takes the Main2Activity path when tapped.
     */
    public fragment_dashboard() {
        String year = ""+ Calendar.getInstance().get(Calendar.YEAR);
        menuList = new String[]{

            "wwe today highlights",
            "wwe Raw highlights",
            "wwe Smakdown highlights",
            "wwe NXT highlights",

                "wwe SuperShowDown " +year,


                "wwe Royal Rumble " +year,
                "wwe Elimination Chamber  " +year,
                "wwe Fastlane  " +year,

                "wwe WrestleMania  " +year,

                "wwe Greatest Royal Rumble  " +year,
                "wwe Backlash  " +year,
                "wwe Money in the Bank  " +year,
                "wwe Extreme Rules  " +year,

                "wwe SummerSlam  " +year,
                "wwe Hell in a Cell  " +year,
                "wwe Super Show-Down  " +year,

                "wwe Evolution (all-women's PPV)  " +year,

                "wwe Crown Jewel  " +year,
                "wwe Survivor Series  " +year,
                "wwe TLC: Tables, Ladders, Chairs  " +year,

            "wwe top 10",
            "wwe rumors",
            "wwe predictions"

        };
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        progressBar = view.findViewById(R.id.recyclerView);
        lloutDashboard = view.findViewById(R.id.frame_layout_main);
        handler = new Handler();
        newList = new ArrayList<>();
        // appPrefs must be ready before any card is tapped, since both adapters write through it.
        appPrefs = new AppPrefs(getActivity());

        recyclerViewSlider = (RecyclerView) view.findViewById(R.id.recyclerViewSlider);
        // Fixed size lets the RecyclerView skip re-measuring itself on item changes, since the
        // arrays never change length.
        recyclerViewSlider.setHasFixedSize(true);
        Sliderlloutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSlider.setLayoutManager(Sliderlloutmanager);
        adaper_banner = new CardSliderAdapter(bannerImage);
        recyclerViewSlider.setAdapter(adaper_banner);



        recyclerViewMenu = (RecyclerView) view.findViewById(R.id.recyclerViewMenu);
        recyclerViewMenu.setHasFixedSize(true);
        lloutmanagerMenu = new LinearLayoutManager(getActivity());
        recyclerViewMenu.setLayoutManager(lloutmanagerMenu);
        adaper_Menu = new CardMenuAdapter(menuList);
        recyclerViewMenu.setAdapter(adaper_Menu);
        return view;

    }


    public class CardSliderAdapter extends RecyclerView.Adapter<CardSliderAdapter.ViewHolder> {

        String[] items;

        public CardSliderAdapter(String[] data) {
            this.items = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_slider_menu_theme, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {


            // Loads the high-resolution thumbnail for the entry through Picasso. The click
            // listener captures this position, and rebinding the holder replaces the listener with
            // one for the new position.
            Picasso.with(getActivity()).load("https://i.ytimg.com/vi/" + items[position] + "/maxresdefault.jpg").into(holder.imgList);
            holder.imgList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appPrefs.setIMG1(items[position]);
                    // The stored name is a fixed text plus the index, so tapping the third banner
                    // stores a name ending in 2.
                    appPrefs.setNAME("Gujarati banner " + position);
                    startActivity(new Intent(getActivity(), youtube_activity.class));
                }
            });

        }


        @Override
        public int getItemCount() {
            return items.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgList;

            public ViewHolder(View itemView) {
                super(itemView);
                imgList = (ImageView) itemView.findViewById(R.id.img_list_card);
            }
        }

    }

    /**
     * Menu adapter where an entry may encode a store link as 'label#id'. For "abc#x.y" the card
     * shows "abc", and a tap opens the store details page for x.y. Entries without '#' are shown
     * whole and open the search screen.
     */
    public class CardMenuAdapter extends RecyclerView.Adapter<CardMenuAdapter.ViewHolder> {

        String[] items;


        public CardMenuAdapter(String[] data) {
            this.items = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_slider_menu, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            int appPackageNameIndex = items[position].indexOf("#");

            if (appPackageNameIndex != -1) {

                holder.txtLabel.setText(items[position].substring(0, appPackageNameIndex));

            } else {
                holder.txtLabel.setText(items[position]);
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int appPackageNameIndex = items[position].indexOf("#");
                    if (appPackageNameIndex != -1) {

                        holder.txtLabel.setText(items[position].substring(0, appPackageNameIndex));

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + items[position].substring(appPackageNameIndex + 1, items[position].length()))));


                    } else {

                        // MainActivity.toolbar is static and must be non-null here. Every TextView
                        // child of the toolbar gets a bold sans-serif-black typeface before
                        // Main2Activity starts.
                        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
                            View view = MainActivity.toolbar.getChildAt(i);
                            if (view instanceof TextView) {
                                ((TextView) view).setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));

                            }

                        }
                        // The full label, year included, goes to Main2Activity as the "keyword"
                        // extra.
                        startActivity(new Intent(getActivity(), Main2Activity.class).putExtra("keyword", items[position]));

                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return items.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtLabel;
            CardView cardView;

            public ViewHolder(View itemView) {
                super(itemView);
                txtLabel = (TextView) itemView.findViewById(R.id.txtLabel);
                cardView = (CardView) itemView.findViewById(R.id.card_menu);
            }
        }

    }



}

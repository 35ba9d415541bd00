/*
 * Holds process-wide state that is reached through getInstance, which returns null until the
 * system has run onCreate. The channel list is built from resources on the first request, and the
 * same list is returned after that.
 */
package com.garlarel.wwetube;

import android.app.Application;
import android.content.res.Resources;

import com.garlarel.wwetube.models.LiveChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It keeps the live channel list and the channel that FullScreenActivity plays.
 */
public class MyApplication extends Application {
    /** The privacy policy and terms page that the terms dialog links to. */
    public static final String PRIVACY = "https://www.example.com/privacy-policy";

    private static MyApplication instance;

    private List<LiveChannels> liveChannels;

    public String mVideoTitle;
    public String mVideoUrl;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Built once from the live_channel_* arrays: names[i] streams from urls[i] and shows images[i].
     */
    public List<LiveChannels> getLiveChannels() {
        // Only the first call builds the list; later calls return the same list object, so a
        // change one caller makes is seen by all.
        if (liveChannels == null) {
            Resources resources = getResources();
            String[] names = resources.getStringArray(R.array.live_channel_names);
            String[] urls = resources.getStringArray(R.array.live_channel_urls);
            String[] images = resources.getStringArray(R.array.live_channel_images);
            liveChannels = new ArrayList<>();
            // The names array sets the count, so urls and images must have at least as many
            // entries or the loop throws.
            for (int i = 0; i < names.length; i++) {
                LiveChannels channel = new LiveChannels();
                channel.name = names[i];
                channel.chennalUrl = urls[i];
                channel.imageUrl = images[i];
                liveChannels.add(channel);
            }
        }
        return liveChannels;
    }
}

/*
 * Reads the video title and id from AppPrefs, shows the title, and loads the YouTube embed page
 * for that id in a WebView. Nothing is taken from the intent, so a caller must store IMG1 and NAME
 * before starting the activity.
 */
package com.garlarel.wwetube;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Plays the YouTube video whose id and title a list stored in AppPrefs (IMG1, NAME), in a
 * WebView on the video's embed page.
 */
public class youtube_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        AppPrefs appPrefs = new AppPrefs(this);

        ((TextView) findViewById(R.id.videoTitle)).setText(appPrefs.getNAME());

        WebView player = (WebView) findViewById(R.id.playerWebView);
        // WebView keeps JavaScript off by default, and the embed player needs it.
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient());
        // The stored id becomes the last path segment of the embed URL.
        player.loadUrl("https://www.youtube.com/embed/" + appPrefs.getIMG1());
    }
}

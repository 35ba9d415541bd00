/*
 * Shows a VideoView with playback controls for the channel held in MyApplication. The starting
 * intent carries nothing, so those fields must be set before the activity is launched.
 */
package com.garlarel.wwetube;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the live channel that LiveChannelFragment set in MyApplication (mVideoTitle, mVideoUrl).
 */
public class FullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        MyApplication application = MyApplication.getInstance();
        setTitle(application.mVideoTitle);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the video view places its controls over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(application.mVideoUrl));
        // Calling start() right after setting the URI only requests playback; VideoView begins
        // once the stream is prepared.
        videoView.start();
    }
}

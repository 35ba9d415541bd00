/*
 * Installs the toolbar as the action bar, puts the dashboard in R.id.container on a fresh start,
 * and replaces the container's fragment with a new instance whenever a menu entry is picked.
 */
package com.garlarel.wwetube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garlarel.wwetube.fragments.LiveChannelFragment;

/**
 * Home. The toolbar's menu switches the container among home, new videos, live channels and the
 * disclaimer; home shows first.
 */
public class MainActivity extends AppCompatActivity {
    /** Read by fragment_dashboard's menu rows. */
    public static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before the dashboard is committed, so its rows find the toolbar set; each new
        // MainActivity overwrites the static field.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // After a recreation the FragmentManager restores the container's fragment by itself.
        // Adding the dashboard again here would replace a restored screen, such as the new-videos
        // grid, with home.
        if (savedInstanceState == null)
            show(new fragment_dashboard());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                // Every pick builds a fresh fragment, so a screen does not keep its state when the
                // user returns to it.
                show(new fragment_dashboard());
                return true;
            case R.id.action_new_videos:
                show(new fragment_new_video_song(getResources().getStringArray(R.array.new_video_titles),
                        getResources().getStringArray(R.array.new_video_ids)));
                return true;
            case R.id.action_live_channels:
                show(new LiveChannelFragment());
                return true;
            case R.id.action_disclaimer:
                show(new fragment_disclaimer());
                return true;
        }
        // Any other item id goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

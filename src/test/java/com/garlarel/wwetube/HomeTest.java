/*
 * Drives MainActivity through Robolectric and checks what each screen shows and which activity a
 * tap starts. Before each test, Picasso is replaced by a recorder and a fresh MainActivity is set
 * up with the dashboard in its container. The helpers bind one row of a list directly, pick a menu
 * entry and flush its transaction, and check that a tap wrote the video to AppPrefs and started
 * youtube_activity.
 */
package com.garlarel.wwetube;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity activity;

    @Before
    public void openHome() {
        // This must run before the activity is set up, so that Picasso's singleton is already the
        // recorder when the dashboard requests its images.
        PicassoRequests.record(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    static Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read, or null when none remains,
        // so each call sees the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Asserts that the tap stored the video in AppPrefs and started youtube_activity; returns its intent. */
    static Intent assertPlayerOpened(String id, String title) {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        assertEquals(id, prefs.getIMG1());
        assertEquals(title, prefs.getNAME());
        Intent play = nextStarted();
        // Only the intent's target is checked, because youtube_activity takes its id and title
        // from AppPrefs.
        assertEquals(youtube_activity.class.getName(), play.getComponent().getClassName());
        return play;
    }

    /** Binds position of the list's adapter to a new row and returns the row. */
    static View row(RecyclerView list, int position) {
        // Creates a holder with view type 0 and binds it outside of layout, so a row can be
        // checked without scrolling; an adapter with several view types would need the matching
        // type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Picks an entry of MainActivity's menu and returns the view of the screen it shows. */
    static View open(MainActivity activity, int menuItem) {
        assertTrue(shadowOf(activity).clickMenuItem(menuItem));
        // MainActivity uses commit(), which runs later, so executing the pending transactions puts
        // the new fragment in place before it is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void homeShowsSliderAndKeywordMenu() throws Exception {
        RecyclerView slider = activity.findViewById(R.id.recyclerViewSlider);
        RecyclerView menu = activity.findViewById(R.id.recyclerViewMenu);
        assertEquals(10, slider.getAdapter().getItemCount());
        assertEquals(23, menu.getAdapter().getItemCount());
        PicassoRequests.assertAsked("https://i.ytimg.com/vi/aQgLDVrPsk4/maxresdefault.jpg");

        View event = row(menu, 6);
        // The expected label is built from the current year, so this test follows the clock rather
        // than a fixed string.
        String keyword = "wwe Elimination Chamber  " + Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(keyword, ((TextView) event.findViewById(R.id.txtLabel)).getText().toString());
        event.findViewById(R.id.card_menu).performClick();
        Intent search = nextStarted();
        assertEquals(Main2Activity.class.getName(), search.getComponent().getClassName());
        assertEquals(keyword, search.getStringExtra("keyword"));
    }

    @Test
    public void sliderTapPlaysThatVideo() {
        row((RecyclerView) activity.findViewById(R.id.recyclerViewSlider), 9).performClick();
        Intent play = assertPlayerOpened("H1YhCoPUvYo", "Gujarati banner 9");

        // The player is built from the same intent that the tap produced.
        youtube_activity player = Robolectric.buildActivity(youtube_activity.class, play).setup().get();
        assertEquals("Gujarati banner 9", ((TextView) player.findViewById(R.id.videoTitle)).getText().toString());
        WebView video = player.findViewById(R.id.playerWebView);
        assertTrue(video.getSettings().getJavaScriptEnabled());
        assertEquals("https://www.youtube.com/embed/H1YhCoPUvYo", shadowOf(video).getLastLoadedUrl());
    }

    @Test
    public void liveChannelOpensFullScreenPlayer() throws Exception {
        RecyclerView channels = (RecyclerView) open(activity, R.id.action_live_channels);
        // The three channels come from the live_channel_* arrays; row 1 is the second channel, so
        // its name and image end in 2.
        assertEquals(3, channels.getAdapter().getItemCount());
        View card = row(channels, 1);
        assertEquals("Live channel 2", ((TextView) card.findViewById(R.id.textViewName)).getText().toString());
        PicassoRequests.assertAsked("https://example.com/live/channel2.png");
        card.findViewById(R.id.card_list).performClick();
        Intent play = nextStarted();
        assertEquals(FullScreenActivity.class.getName(), play.getComponent().getClassName());

        // FullScreenActivity reads the channel from MyApplication, where the tap stored it.
        FullScreenActivity player = Robolectric.buildActivity(FullScreenActivity.class, play).setup().get();
        assertEquals("Live channel 2", player.getTitle().toString());
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("https://example.com/live/channel2.m3u8", shadowOf(video).getVideoURIString());
    }

    @Test
    public void storeRowShowsItsLabelAndOpensTheStorePage() {
        fragment_dashboard dashboard = (fragment_dashboard) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView menu = activity.findViewById(R.id.recyclerViewMenu);
        // Swaps in an adapter with one entry in label#package form: the row shows the part before
        // # and opens the store page for the part after it.
        menu.setAdapter(dashboard.new CardMenuAdapter(new String[]{"More apps#com.example.app"}));
        View store = row(menu, 0);
        assertEquals("More apps", ((TextView) store.findViewById(R.id.txtLabel)).getText().toString());
        store.findViewById(R.id.card_menu).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", nextStarted().getDataString());
    }

    @Test
    public void newVideosGridOpensThePlayer() throws Exception {
        RecyclerView grid = (RecyclerView) open(activity, R.id.action_new_videos);
        // The grid is expected to have two columns and six entries; row 2's thumbnail is the 0.jpg
        // image of that video id.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());

        View card = row(grid, 2);
        assertEquals("WWE NXT highlights", ((TextView) card.findViewById(R.id.textViewName)).getText().toString());
        PicassoRequests.assertAsked("https://i.ytimg.com/vi/35mYQ8bqp1A/0.jpg");
        card.findViewById(R.id.card_list).performClick();
        assertPlayerOpened("35mYQ8bqp1A", "WWE NXT highlights");
    }

    @Test
    public void newVideosGridIsRecreatedAfterRotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        open(controller.get(), R.id.action_new_videos);
        // recreate() saves and restores state, so MainActivity skips adding the dashboard and the
        // restored new-videos fragment has to rebuild its grid by itself.
        controller.recreate();
        RecyclerView grid = (RecyclerView) controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void disclaimerShowsItsText() {
        View disclaimer = open(activity, R.id.action_disclaimer);
        // innerText joins the texts of the whole view tree, so the disclaimer string only has to
        // appear somewhere in it.
        assertTrue(shadowOf(disclaimer).innerText().contains(activity.getString(R.string.disclaimer)));
    }
}

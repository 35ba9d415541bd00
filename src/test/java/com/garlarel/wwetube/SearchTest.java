/*
 * Tests the keyword search screen of Main2Activity against a local SearchServer, so no real
 * network is used. Before each test, Picasso requests are recorded, AsyncTask work is held in a
 * list, and the system property youtube.search.url is pointed at the server. search opens the
 * activity with the keyword extra and checks that the loading fragment is showing. finishSearch
 * then runs the held tasks and idles the main looper, so the results fragment replaces the loading
 * one. The tests read results and the RecyclerView it returns.
 */
package com.garlarel.wwetube;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import searchstub.SearchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * AsyncTask work waits here until finishSearch runs it, so each test sees the loading screen
     * first and the search finishes at one fixed point.
     */
    private final List<Runnable> background = new ArrayList<>();
    private SearchServer server;
    private ActivityController<Main2Activity> controller;

    @Before
    public void startSearchServer() throws Exception {
        PicassoRequests.record(RuntimeEnvironment.getApplication());
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Port 0 lets the system pick a free port; url() reports the port actually bound.
        server = new SearchServer(0, new File(SearchServer.CATALOGUE));
        System.setProperty("youtube.search.url", server.url());
    }

    @After
    public void stopSearchServer() {
        server.stop();
        System.clearProperty("youtube.search.url");
    }

    /** Opens Main2Activity for the keyword, lets its search run and returns the screen it then shows. */
    private Main2Activity search(String keyword) {
        controller = Robolectric.buildActivity(Main2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("keyword", keyword)).setup();
        assertEquals(keyword, controller.get().getTitle().toString());
        return finishSearch(controller.get());
    }

    private Main2Activity finishSearch(Main2Activity activity) {
        // Must hold before the tasks run, because running them is what replaces the loading
        // fragment.
        assertTrue(screen(activity) instanceof fragment_loading);
        for (Runnable task : background)
            task.run();
        background.clear();
        // Delivers the posted results to the main thread; without this the grid would still be
        // missing.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment screen(Main2Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static RecyclerView results(Main2Activity activity) {
        assertTrue(screen(activity) instanceof fragment_search_video_song);
        return (RecyclerView) screen(activity).getView();
    }

    @Test
    public void keywordShowsMatchingVideosAndOpensThePlayer() throws Exception {
        Main2Activity activity = search("wwe NXT ladder");
        RecyclerView grid = results(activity);
        // The server caps answers at maxResults, which is 5 when absent, so 8 rows also shows that
        // the app asks for at least 8.
        assertEquals(8, grid.getAdapter().getItemCount());
        View first = HomeTest.row(grid, 0);
        assertEquals("WWE NXT highlights: ladder match", ((TextView) first.findViewById(R.id.textViewName)).getText().toString());
        PicassoRequests.assertAsked("https://i.ytimg.com/vi/35mYQ8bqp1A/default.jpg");

        first.findViewById(R.id.card_list).performClick();
        HomeTest.assertPlayerOpened("35mYQ8bqp1A", "WWE NXT highlights: ladder match");
    }

    @Test
    public void rotationSearchesAgain() {
        search("wwe NXT ladder");
        // The new instance starts a fresh search, so finishSearch must run its newly queued tasks
        // before the grid is read.
        controller.recreate();
        assertEquals(8, results(finishSearch(controller.get())).getAdapter().getItemCount());
    }

    @Test
    public void noMatchGivesAnEmptyGridAndServerDownGivesAMessage() {
        assertEquals(0, results(search("zzzz")).getAdapter().getItemCount());
        // An empty but successful answer gives no toast; only a failed request does.
        assertNull(ShadowToast.getLatestToast());

        // With the server stopped, the request fails, and the app shows the search_failed toast
        // over an empty grid.
        server.stop();
        assertEquals(0, results(search("wwe")).getAdapter().getItemCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_failed), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs a YouTube search off the main thread and switches the activity's content from a loading
 * fragment to a results fragment. onCreate starts SearchTask with the keyword extra and the API
 * key, doInBackground calls the static search, and onPostExecute replaces the loading fragment
 * with fragment_search_video_song. A failed search still ends on the results fragment, with an
 * empty list and a toast.
 */
package com.garlarel.wwetube;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garlarel.wwetube.fragments.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches YouTube for the "keyword" extra and shows the results in a two-column grid, with
 * fragment_loading while the search runs.
 */
public class Main2Activity extends AppCompatActivity {
    /** The search endpoint; the system property youtube.search.url points it elsewhere. */
    static final String SEARCH_URL = "https://www.googleapis.com/youtube/v3/search";
    /**
     * Sent as maxResults, so one search yields at most 25 results.
     */
    static final int MAX_RESULTS = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra("keyword");
        setTitle(keyword);
        show(new fragment_loading());
        new SearchTask().execute(keyword, getString(R.string.youtube_api_key));
    }

    private void show(Fragment fragment) {
        // commitAllowingStateLoss lets the replace go through even when the search finishes after
        // the activity's state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * The YouTube Data API v3 search call: part=snippet, type=video, q=keyword. Returns null when
     * the server cannot be reached or answers with an error.
     */
    static List<VideoItem> search(String keyword, String apiKey) {
        try {
            // Keyword and key are URL-encoded; for example, the keyword wwe raw becomes q=wwe+raw.
            // The property is read on every call, so setting it beforehand sends the search to
            // another server.
            String url = System.getProperty("youtube.search.url", SEARCH_URL)
                    + "?part=snippet&type=video&maxResults=" + MAX_RESULTS
                    + "&q=" + URLEncoder.encode(keyword, "UTF-8") + "&key=" + URLEncoder.encode(apiKey, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The inner finally disconnects on every path, including the early null return and a
            // parse failure.
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                InputStream input = connection.getInputStream();
                // Each item needs id.videoId, snippet.title and snippet.thumbnails.default.url. If
                // any of them is missing, the JSONException reaches the catch below and the whole
                // search returns null instead of a partial list.
                JSONArray items = new JSONObject(Utils.convertStreamToString(input)).getJSONArray("items");
                List<VideoItem> results = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject snippet = item.getJSONObject("snippet");
                    results.add(new VideoItem(item.getJSONObject("id").getString("videoId"), snippet.getString("title"),
                            snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url")));
                }
                return results;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Utils.DoCatchOperation(e);
            return null;
        }
    }

    private class SearchTask extends AsyncTask<String, Void, List<VideoItem>> {
        @Override
        protected List<VideoItem> doInBackground(String... params) {
            return search(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(List<VideoItem> results) {
            // Skips the fragment swap once the activity is closing.
            if (isFinishing())
                return;
            if (results == null) {
                Toast.makeText(Main2Activity.this, R.string.search_failed, Toast.LENGTH_SHORT).show();
                results = new ArrayList<>();
            }
            show(new fragment_search_video_song(results));
        }
    }
}

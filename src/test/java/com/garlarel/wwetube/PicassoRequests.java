/*
 * Installs, once per process, a Picasso singleton whose only request handler records each
 * requested URI and claims it without returning an image, so no network access happens. record
 * empties the list before each test. assertAsked polls because the handler may be called on
 * another thread than the test's, which is also why the list is copy-on-write.
 */
package com.garlarel.wwetube;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/** Records the image URLs that the app asks Picasso for; nothing is fetched. */
final class PicassoRequests {
    private static final List<String> urls = new CopyOnWriteArrayList<>();
    private static boolean installed;

    /** Call before the app first uses Picasso: it becomes Picasso's singleton for the process. */
    static void record(Context context) {
        // Cleared on every call, so each test sees only its own requests even though the singleton
        // stays installed.
        urls.clear();
        // Picasso accepts a singleton instance only once, so later calls just reset the list.
        if (installed)
            return;
        Picasso.setSingletonInstance(new Picasso.Builder(context).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                urls.add(data.uri.toString());
                return true;
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                // A null result means no bitmap is produced for the request.
                return null;
            }
        }).build());
        installed = true;
    }

    /** Waits up to five seconds for Picasso to be asked for each of the URLs. */
    static void assertAsked(String... expected) throws InterruptedException {
        // Makes up to 500 checks 10 ms apart and stops as soon as every expected URL is present.
        for (int i = 0; i < 500 && !urls.containsAll(Arrays.asList(expected)); i++)
            Thread.sleep(10);
        assertTrue(urls + " should hold " + Arrays.toString(expected), urls.containsAll(Arrays.asList(expected)));
    }
}

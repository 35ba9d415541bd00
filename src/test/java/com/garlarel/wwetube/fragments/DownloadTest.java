/*
 * Tests LoadWebview's downloads against a local HttpServer. /get/guide redirects to
 * /files/guide.pdf, which serves the PDF bytes; every other path gets 404. Before each test,
 * AsyncTask work is held in a list, the public Downloads folder is created, and a page is opened
 * and granted storage. download calls the WebView's download listener as a page would, runs the
 * held tasks, and then idles the main looper and 500 ms more. This lets both the finished download
 * and the app's delayed opening step happen before the checks.
 */
package com.garlarel.wwetube.fragments;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * These bytes are only compared after saving; nothing parses them as a PDF.
     */
    private static final byte[] PDF = "%PDF-1.4 guide".getBytes(StandardCharsets.US_ASCII);

    private final List<Runnable> background = new ArrayList<>();
    private HttpServer server;
    private String base;
    private WebView web;
    private File downloads;

    @Before
    public void openPageFromLocalServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/get/guide")) {
                // base is read when a request arrives, after setup has set it.
                exchange.getResponseHeaders().set("Location", base + "/files/guide.pdf");
                // A length of -1 sends no body, as for the 404 below.
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/files/guide.pdf")) {
                exchange.sendResponseHeaders(200, PDF.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(PDF);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // The port bound for the 0 requested above.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();

        LoadWebview activity = BrowserTest.open("", base + "/page");
        BrowserTest.grantStorage(activity);
        web = BrowserTest.webView(activity);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void download(String url, String contentDisposition) {
        DownloadListener listener = shadowOf(web).getDownloadListener();
        // The arguments are url, user agent, Content-Disposition, MIME type and a length of 0.
        listener.onDownloadStart(url, "test", contentDisposition, "application/pdf", 0);
        for (Runnable task : background)
            task.run();
        background.clear();
        ShadowLooper.idleMainLooper();
        // The first idle delivers the task results; the timed one runs work the app posts with a
        // delay, such as opening the file.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static ShadowApplication application() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadFollowsRedirectsAndOpensTheFileWithAnotherApp() throws Exception {
        download(base + "/get/guide", "attachment; filename=\"../my guide.pdf\"");
        // "../my guide.pdf" is saved as "my-guide.pdf": the "../" is dropped and the space becomes
        // a hyphen, so the name cannot leave Downloads.
        File saved = new File(downloads, "my-guide.pdf");
        assertEquals(new String(PDF, StandardCharsets.US_ASCII), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.US_ASCII));
        // The progress dialog ends at 100 and has been dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(100, ((ProgressDialog) progress).getProgress());
        assertFalse(progress.isShowing());

        Intent open = application().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(saved.getAbsolutePath(), open.getData().getPath());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void httpErrorSavesNothing() {
        // The server answers 404, so nothing is saved or opened.
        download(base + "/missing.pdf", null);
        assertFalse(new File(downloads, "missing.pdf").exists());
        assertNull(application().getNextStartedActivity());
    }

    @Test
    public void fileAlreadyThereGoesToTheOnlineViewerWhenNoAppOpensIt() throws Exception {
        Files.write(new File(downloads, "old.pdf").toPath(), PDF);
        // With this set, startActivity throws ActivityNotFoundException when no activity handles
        // the intent, as happens here for the PDF view.
        application().checkActivities(true);
        download(base + "/files/old.pdf", "attachment; filename=old.pdf");
        assertTrue(background.isEmpty());
        // When the existing file can't be opened, the WebView loads the Google Docs viewer with
        // the download URL encoded as UTF-8.
        assertEquals("https://docs.google.com/viewer?embedded=true&overridemobile=true&url=" + URLEncoder.encode(base + "/files/old.pdf", "UTF-8"),
                shadowOf(web).getLastLoadedUrl());
    }
}

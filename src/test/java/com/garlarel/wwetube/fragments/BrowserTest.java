/*
 * Tests LoadWebview, which is opened through its getIntent(header, data). For a web URL, the page
 * loads only after WRITE_EXTERNAL_STORAGE is granted, and the WebView is then set up with
 * JavaScript, wide viewport, DOM storage and a download listener. HTML data is shown inline
 * without asking for any permission. tel: data finishes the activity and starts a view intent
 * after a delay. open, webView and grantStorage are also used by DownloadTest.
 */
package com.garlarel.wwetube.fragments;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.garlarel.wwetube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    static LoadWebview open(String header, String data) {
        return Robolectric.buildActivity(LoadWebview.class, LoadWebview.getIntent(header, data)).setup().get();
    }

    static WebView webView(LoadWebview activity) {
        return activity.findViewById(R.id.webView1);
    }

    /** Grants the storage permission that the activity asked for, as the system's dialog would. */
    static void grantStorage(LoadWebview activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        ShadowApplication application = shadowOf((Application) RuntimeEnvironment.getApplication());
        // Takes the oldest started intent off the queue, so later getNextStartedActivity checks
        // see only what the activity starts after the grant.
        application.getNextStartedActivity();
        // The grant goes to the shadow first, so permission checks inside the callback also report
        // it as granted.
        application.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void webUrlLoadsOnceStorageIsGranted() {
        LoadWebview activity = open("Privacy Policy", "https://www.example.com/privacy-policy");
        assertEquals("Privacy Policy", ((Toolbar) activity.findViewById(R.id.headerWeb)).getTitle().toString());
        WebView web = webView(activity);
        // Nothing is loaded before the permission answer arrives.
        assertNull(shadowOf(web).getLastLoadedUrl());

        grantStorage(activity);
        assertEquals("https://www.example.com/privacy-policy", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getUseWideViewPort());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue(shadowOf(web).getDownloadListener() != null);
    }

    @Test
    public void htmlShowsInlineAndPhoneLinksAreHandedOn() {
        LoadWebview page = open("", "<p>Hello</p>");
        assertEquals("<p>Hello</p>", shadowOf(webView(page)).getLastLoadDataWithBaseURL().data);
        assertFalse(page.isFinishing());
        // Inline HTML never asks for storage.
        assertNull(shadowOf(page).getLastRequestedPermission());

        LoadWebview call = open("", "tel:123456");
        // The activity finishes at once, but the dial intent is started only after a delay, hence
        // the 500 ms idle below.
        assertTrue(call.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent dial = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:123456", dial.getDataString());
        assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

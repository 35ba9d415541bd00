/*
 * A WebViewClient whose three-argument constructor, as soon as it runs, builds an ACTION_VIEW
 * intent for the given URL and passes it to LoadWebview.handler.startDelayActivity. The
 * two-argument form does nothing.
 */
package com.garlarel.wwetube.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of ShowWebViewFragment. Given a tel:, mailto: or disMap:// link, it hands the
 * link on to the app that handles it, through LoadWebview.handler.
 */
public class ApplicationWebViewClient extends WebViewClient {

    /**
     * @param title   the page's title, "" for none; not used by the client itself
     * @param webPage true when the view shows a web URL, false for inline HTML; not used either
     */
    public ApplicationWebViewClient(String title, boolean webPage) {
    }

    public ApplicationWebViewClient(String title, boolean webPage, String url) {
        this(title, webPage);
        // This runs during construction, so LoadWebview.handler must already be set when the
        // client is created.
        LoadWebview.handler.startDelayActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
    }
}

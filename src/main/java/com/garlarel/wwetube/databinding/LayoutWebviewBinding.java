/*
 * Finds the toolbar, progress bar and web view of layout_webview once, in the constructor, and
 * keeps them as final fields; DataBinderMapper creates this binding for that layout. With no
 * variables or observables, every binding hook is empty or returns false.
 */
package com.garlarel.wwetube.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garlarel.wwetube.R;

/**
 * The binding of layout_webview, written as the data-binding compiler would make it: the layout
 * has no variables, so the binding only holds its views.
 */
public class LayoutWebviewBinding extends ViewDataBinding {
    public final Toolbar headerWeb;
    public final ProgressBar pbar;
    public final WebView webView1;

    public LayoutWebviewBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that there are no observable fields to listen to.
        super(bindingComponent, root, 0);
        headerWeb = (Toolbar) root.findViewById(R.id.headerWeb);
        pbar = (ProgressBar) root.findViewById(R.id.pbar);
        webView1 = (WebView) root.findViewById(R.id.webView1);
        // Tags the root with this binding so that DataBindingUtil.getBinding on the root returns
        // it.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}

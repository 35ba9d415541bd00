package com.garlarel.wwetube.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.garlarel.wwetube.R;
import com.garlarel.wwetube.databinding.LayoutWebviewBinding;

import java.io.File;

public class ShowWebViewFragment extends BaseFragment implements  DownloadTask.DownloadTaskListner {
    private String Data;
    private String Header;
    LayoutWebviewBinding binding;
    private PopupWindow pwMore;
    /**
     * FileUrl, FileName and ContentType are written by the download listener and read later by
     * openFileInApp, possibly after an asynchronous download. A newer download overwrites them.
     */
    private String FileUrl;
    private String FileName;
    private String ContentType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The bundle keys "Data" and "Header" must match the ones read back in onViewCreated. Creating
     * the fragment any other way leaves getArguments() empty.
     */
    public static ShowWebViewFragment newInstance(String data, String header) {
        ShowWebViewFragment fragment = new ShowWebViewFragment();
        Bundle args = new Bundle();
        args.putString("Data", data);
        args.putString("Header", header);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View getLayoutResource(LayoutInflater inflater, ViewGroup container) {
        // binding must be set here before onViewCreated and the lifecycle methods below touch
        // binding.webView1.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_webview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        Data = bundle.getString("Data");
        Header = bundle.getString("Header");
        // The progress bar stays hidden until the WebChromeClient on the URL path reports
        // progress. The HTML paths never show it.
        binding.pbar.setVisibility(View.GONE);
        if (Utils.HasValue(Header))
            binding.headerWeb.setTitle(Header);
        initView();
    }


    private void initView() {
        if (Utils.HasValue(Data)) {
            if (Utils.isUrlValid(Data)) {
                // The permission is checked only on the URL path, because downloads are saved to
                // shared storage. Without it, setup stops here. PerformStoragePermissionGrant
                // calls initView again after the grant, so the WebView is configured and loaded
                // only once permission exists.
                if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                    return;
                }

                // Together with overview mode and wide viewport below, an initial scale of 1 lets
                // the page open zoomed out to fit its width.
                binding.webView1.setInitialScale(1);


                binding.webView1.getSettings().setJavaScriptEnabled(true);
                binding.webView1.getSettings().setLoadWithOverviewMode(true);
                binding.webView1.getSettings().setUseWideViewPort(true);
                binding.webView1.getSettings().setBuiltInZoomControls(true);
                // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
                binding.webView1.getSettings().setDisplayZoomControls(false);
                binding.webView1.setScrollbarFadingEnabled(true);
                binding.webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                binding.webView1.getSettings().setSupportMultipleWindows(false);
                binding.webView1.getSettings().setDomStorageEnabled(true);

                binding.webView1.setDownloadListener(new DownloadListener() {


                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                        FileUrl = url;
                        FileName = "";
                        ContentType = mimetype;
                        try {
                            // Takes the text after the last '=' of the Content-Disposition header
                            // and strips the quotes. For example, attachment;
                            // filename="report.pdf" gives report.pdf. A null header throws and
                            // falls back to the URL's last path segment.
                            FileName = contentDisposition.substring(contentDisposition.lastIndexOf("=") + 1);
                            FileName = FileName.replace("\"", "");
                        } catch (Exception ex) {
                            FileName = url.substring(url.lastIndexOf("/") + 1);
                            ex.printStackTrace();
                        }

                        if (Utils.isUrlValid(url) && !Utils.HasValue(FileName)) {
                            FileName = url.substring(url.lastIndexOf("/") + 1);
                        }

                        // Reduces the name to its last path segment, so no directory part reaches
                        // the target path. A name of "." or ".." becomes empty and skips the
                        // download.
                        FileName = baseFileName(FileName);

                        if (Utils.HasValue(FileName)) {

                            // Target path in the public downloads folder, with spaces turned into
                            // '-'. A file already present there is reused instead of being
                            // downloaded again.
                            File file = Utils.GetCatcheFilePathWithoutUpdate(FileName, getContext());

                            if (file.exists()) {
                                openFileInApp(file);
                            } else {


                                // The task gets the target file and the reported content length
                                // and is run with the URL. On completion it calls back onCompleted
                                // on this fragment.
                                DownloadTask task = new DownloadTask(getContext(), file, contentLength);

                                task.SetListner(ShowWebViewFragment.this);

                                task.execute(url);
                            }
                        }
                    }

                });


                binding.webView1.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // The bar is shown for any progress below 100 and hidden when loading
                        // finishes.
                        if (progress == 100) {
                            binding.pbar.setVisibility(View.GONE);
                        } else {
                            binding.pbar.setVisibility(View.VISIBLE);
                        }
                    }
                });

                binding.webView1.setWebViewClient(new ApplicationWebViewClient("", true));

                // Cookies for file: URLs are accepted. Third-party cookie acceptance is set per
                // WebView, and that setter exists only from Lollipop on.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptFileSchemeCookies(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(binding.webView1,true);
                }
                binding.webView1.loadUrl(Data);
            } else {
                if (isStartingWithNeededFields(Data)) {
                    binding.webView1.setWebViewClient(new ApplicationWebViewClient("", false,Data));
                    binding.webView1.loadDataWithBaseURL(null, "", "text/html", "utf-8", "about:blank");
                    getActivity().finish();
                } else {
                    binding.webView1.setWebViewClient(new ApplicationWebViewClient("", false));
                    binding.webView1.getSettings().setJavaScriptEnabled(true);
                    binding.webView1.getSettings().setBuiltInZoomControls(true);
                    // The HTML is loaded with no base URL, so relative links have nothing to
                    // resolve against. about:blank is the history entry.
                    binding.webView1.loadDataWithBaseURL(null, Data, "text/html", "utf-8", "about:blank");
                }
            }
        }
    }


    @Override
    public void PerformStoragePermissionGrant() {
        super.PerformStoragePermissionGrant();
        initView();
    }

    /**
     * Cuts at the last '/' or '\\'. For example, "a/b\\c.pdf" gives "c.pdf", while null, "." and
     * ".." give "".
     */
    private static String baseFileName(String name) {
        if (name == null)
            return "";
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    /**
     * The prefixes are matched case-sensitively, so "TEL:" does not count.
     */
    public boolean isStartingWithNeededFields(String str) {
        return (str.startsWith("tel:")
                || str.startsWith("mailto:") || str.startsWith("disMap://"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView's own processing together with the fragment.
        if (binding.webView1 != null)
            binding.webView1.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.webView1 != null)
            binding.webView1.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops any page still loading when the fragment is destroyed or detached.
        if (binding.webView1 != null)
            binding.webView1.stopLoading();
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        if (binding.webView1 != null)
            binding.webView1.stopLoading();
        super.onDetach();
    }

    /**
     * Does nothing if the file has vanished. Otherwise it asks the system to view the file with
     * the MIME type reported at download time.
     */
    void openFileInApp(File file) {
        if (file.exists()) {

            if (Data.equals(FileUrl) && !isTablet) {
                Utils.canOpenFile(getContext(),ContentType,file);



            }
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                webIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            webIntent.setDataAndType(Uri.fromFile(file), ContentType);

            // If the delayed launch reports failure, the WebView instead loads an online document
            // viewer for the original download URL. Uri.encode escapes that URL so it fits as a
            // single query parameter.
            LoadWebview.handler.startDelayActivity(webIntent, new LoadWebview.OnHandletLIstner() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    String url = "https://docs.google.com/viewer?embedded=true&overridemobile=true&url=" + Uri.encode(FileUrl);
                    binding.webView1.loadUrl(url);
                }
            });

        }
    }



    @Override
    public void onCompleted(File file) {
        openFileInApp(file);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void oncancel() {

    }

    @Override
    public void onDismiss() {

    }
}

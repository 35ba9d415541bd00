/*
 * Gates entry to the app behind a terms dialog. onCreate updates a launch counter in AppPrefs and,
 * after a 600 ms delay, calls show(). show() reads the "accepted" flag from the "terms"
 * preferences: when it is set, show() starts MainActivity and finishes; otherwise it shows a
 * non-cancelable dialog built by loadLayout(). Accepting writes the flag and calls show() again,
 * which then takes the MainActivity path, while cancelling finishes the activity. The dialog
 * handle lives in the alertDialog field so the button listeners can dismiss it.
 */
package com.garlarel.wwetube;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlarel.wwetube.fragments.LoadWebview;
import com.garlarel.wwetube.fragments.TextViewLinkHandler;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class SplashScreen extends Activity {
    ImageView imageView;
    /**
     * Set only in show(). The button listeners read it, which works because they can fire only
     * after builder.show() has returned and assigned it.
     */
    AlertDialog alertDialog;

    AppPrefs appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        MobileAds.initialize(this, getString(R.string.app_id));
        imageView = (ImageView) findViewById(R.id.imageView2);

        appPrefs = new AppPrefs(getApplicationContext());


        // Launch counter kept as a string: the first run stores "-1", and each later run adds one,
        // so the third launch leaves "1".
        if(appPrefs.getRATE_INCR().isEmpty())
            appPrefs.setRATE_INCR("-1");
        else {
            appPrefs.setRATE_INCR(String.valueOf(Integer.parseInt(appPrefs.getRATE_INCR()) + 1));
        }

        // The Handler is tied to the main thread here. The runnable is never removed, so show()
        // still runs after 600 ms even if the activity has been paused, but not once it finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    show();
            }
        }, 600);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Turns the brace markup used in string resources into HTML. The named placeholders must be
     * swapped first: {accept} becomes the accept label, and {privacy} and {terms} both open a link
     * to MyApplication.PRIVACY. Only then are the remaining braces turned into angle brackets, so
     * {b}x{/b} becomes <b>x</b>. Doing that step earlier would leave tags like <privacy>, which
     * the parser does not treat as links.
     */
    private Spanned toHtml(String string) {
        string = string.replace("{accept}", getString(R.string.net_khirr_accept));
        string = string.replace("{privacy}", "<a href=\"" + MyApplication.PRIVACY + "\">");
        string = string.replace("{/privacy}", "</a>");

        string = string.replace("{terms}", "<a href=\"" + MyApplication.PRIVACY + "\">");
        string = string.replace("{/terms}", "</a>");

        string = string.replace("{", "<");
        string = string.replace("}", ">");

        // The two-argument fromHtml exists only from API 24, so older devices need the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(string);

    }
    /**
     * Inflates the terms dialog, styles it with fixed hex colors and wires its two buttons. The
     * returned view has no parent yet; show() hands it to the dialog builder.
     */
    private View loadLayout() {
        String titleTextColor = "#222222";
        String termsOfServiceTextColor = "#757575";
        String termsOfServiceLinkColor = "#000000";
        String policyTextColor = "#757575";
        String acceptBackgroundColor = "#222222";
        String acceptTextColor = "#ffffff";
        String acceptTextString = getString(R.string.net_khirr_accept);
        String cancelTextString = getString(R.string.net_khirr_cancel);
        String cancelTextColor = "#757575";
        String termsTitle = getString(R.string.net_khirr_terms_of_service);
        String termsSubtitle = getString(R.string.net_khirr_terms_of_service_subtitle);
        ArrayList<String> policies = new ArrayList<String>();


        View view = LayoutInflater.from(this).inflate(R.layout.net_khirr_dialog_privacy_policies, null);

        TextView termsOfServiceTitle = (TextView) view.findViewById(R.id.termsOfServiceTitle);
        TextView termsOfServiceTextView = (TextView) view.findViewById(R.id.termsOfServiceSubtitleTextView);
        TextView acceptTextView = (TextView) view.findViewById(R.id.acceptTextView);
        TextView cancelTextView = (TextView) view.findViewById(R.id.cancelTextView);
        RelativeLayout acceptButton = (RelativeLayout) view.findViewById(R.id.acceptButton);
        RelativeLayout cancelButton = (RelativeLayout) view.findViewById(R.id.cancelButton);
        RecyclerView privacyPoliciesRecyler = (RecyclerView) view.findViewById(R.id.policiesRecyclerView);

        termsOfServiceTitle.setText(termsTitle);
        termsOfServiceTitle.setTextColor(Color.parseColor(titleTextColor));
        termsOfServiceTextView.setText(toHtml(termsSubtitle));

        //noinspection CodeBlock2Expr
        termsOfServiceTextView.setMovementMethod(TextViewLinkHandler.getInstance(new TextViewLinkHandler.OnLinkClicklistner() {
            @Override
            public void onLinkClick(String url) {
                // Link taps in the subtitle go through TextViewLinkHandler, which passes the URL
                // here so it opens in LoadWebview.
                startActivity(LoadWebview.getIntent("Privacy Policy", url));

            }
        }));

        termsOfServiceTextView.setLinkTextColor(Color.parseColor(termsOfServiceLinkColor));

        termsOfServiceTextView.setTextColor(Color.parseColor(termsOfServiceTextColor));
        acceptTextView.setTextColor(Color.parseColor(acceptTextColor));
        acceptButton.setBackgroundColor(Color.parseColor(acceptBackgroundColor));

        acceptTextView.setText(acceptTextString);
        cancelTextView.setText(cancelTextString);
        cancelTextView.setTextColor(Color.parseColor(cancelTextColor));

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: the flag is written before show() runs, and apply() updates
                // the in-memory preferences at once. So show() reads true and moves on to
                // MainActivity.
                alertDialog.dismiss();
                getSharedPreferences("terms", MODE_PRIVATE).edit().putBoolean("accepted", true).apply();
                show();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining dismisses the dialog and finishes the splash without recording
                // anything, so the next launch asks again.
                alertDialog.dismiss();
                finish();
            }
        });

        privacyPoliciesRecyler.setLayoutManager(new LinearLayoutManager(this));
        PrivacyPoliciesAdapter policiesAdapter = new PrivacyPoliciesAdapter(Color.parseColor(policyTextColor));

        privacyPoliciesRecyler.setAdapter(policiesAdapter);
        policiesAdapter.updateDataSet(policies);


        return view;
    }

    /**
     * Runs from the delayed handler and again after acceptance. A missing "accepted" key counts as
     * false.
     */
    void show() {
        SharedPreferences p = getSharedPreferences("terms", MODE_PRIVATE);
        boolean b = p.getBoolean("accepted", false);
        if (b) {
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
            builder.setView(loadLayout());
            // With cancel disabled, back presses and outside touches leave the dialog open, so
            // only its two buttons close it.
            builder.setCancelable(false);
            alertDialog = builder.show();
        }

    }
}

/*
 * Wraps one private SharedPreferences file that holds three string values, each with its own
 * getter and setter. Every instance opens the same file, so a value set through one AppPrefs is
 * seen by a new one created elsewhere, as youtube_activity and the tests do.
 */
package com.garlarel.wwetube;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences. An unset value reads as "".
 * RATE_INCR is SplashScreen's launch counter; IMG1 and NAME are the YouTube video id and title
 * that a list stores before it starts youtube_activity.
 */
public class AppPrefs {
    private static final String PREFS_NAME = "app_prefs";
    private static final String RATE_INCR = "RATE_INCR";
    private static final String IMG1 = "IMG1";
    private static final String NAME = "NAME";

    private final SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getRATE_INCR() {
        return preferences.getString(RATE_INCR, "");
    }

    public void setRATE_INCR(String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        preferences.edit().putString(RATE_INCR, value).apply();
    }

    public String getIMG1() {
        return preferences.getString(IMG1, "");
    }

    public void setIMG1(String value) {
        preferences.edit().putString(IMG1, value).apply();
    }

    public String getNAME() {
        return preferences.getString(NAME, "");
    }

    public void setNAME(String value) {
        preferences.edit().putString(NAME, value).apply();
    }
}

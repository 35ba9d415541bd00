package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the ad service is not
 * rebuilt. initialize only lets SplashScreen run; no ads are loaded or shown.
 */
public class MobileAds {
    /**
     * Empty here; the real SDK starts ad setup.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: only the members
 * that the app calls. No ad is ever requested or loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    /**
     * The listener is never called here.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}

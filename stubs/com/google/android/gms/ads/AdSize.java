/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: only the members
 * that the app calls. No ad is ever requested or loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Ignores the context and width.
     */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize();
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which the registries here do not serve: only the members
 * that the app calls. No ad is ever requested or loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

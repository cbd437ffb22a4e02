package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's interstitial ad: requests are accepted, no ad is ever loaded or shown. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is filled, so the listener is never told of one. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Always false, unlike the SDK once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded to show. */
    public void show() {
    }
}

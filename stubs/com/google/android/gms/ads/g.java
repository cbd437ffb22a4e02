package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's interstitial ad: requests are accepted, no ad is ever loaded or shown. */
public class g {

    public g(Context context) {
    }

    /** setAdUnitId. */
    public void a(String adUnitId) {
    }

    /** loadAd: no ad is filled, so the listener is never told of one. */
    public void a(c_2 request) {
    }

    /** setAdListener. */
    public void a(a_2 listener) {
    }

    /** isLoaded. */
    public boolean a() {
        return false;
    }

    /** show: nothing is loaded to show. */
    public void b() {
    }
}

/*
 * Stand-in for the Facebook Audience Network SDK (no ad network is reachable here).
 * Only the members the app calls; no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;

/** An interstitial that never loads, so there is never one to show. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}

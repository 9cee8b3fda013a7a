/*
 * Stand-in for the Facebook Audience Network SDK (no ad network is reachable here).
 * Only the members the app calls; no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A banner that stays empty: loadAd reports the network error to its listener at once. */
public class AdView extends LinearLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }
}

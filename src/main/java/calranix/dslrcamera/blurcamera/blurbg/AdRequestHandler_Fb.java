package calranix.dslrcamera.blurcamera.blurbg;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Requests a Facebook interstitial for a screen and shows it when one has loaded.
 */
public class AdRequestHandler_Fb {
    private final Activity activity;
    private InterstitialAd interstitialAd;

    public AdRequestHandler_Fb(Context context, Activity activity) {
        this.activity = activity;
    }

    public void requestInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstial));
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial only when one has loaded and its screen is still open; otherwise the
     * screen goes on as it is.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !activity.isFinishing()) {
            interstitialAd.show();
        }
    }
}

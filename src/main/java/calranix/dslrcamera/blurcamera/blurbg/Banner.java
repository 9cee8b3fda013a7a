package calranix.dslrcamera.blurcamera.blurbg;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * The banner of the album list and My creations, as the other screens build theirs: a Facebook
 * banner, and in its place an AdMob banner when the Facebook one reports an error.
 */
final class Banner {

    private Banner() {
    }

    static void show(final Activity activity, final LinearLayout adContainer) {
        final AdView adView_fb = new AdView(activity, activity.getString(R.string.fb_interstial), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView_fb.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                com.google.android.gms.ads.AdView adview_google = new com.google.android.gms.ads.AdView(activity.getApplicationContext());
                adview_google.setAdUnitId(activity.getString(R.string.admob_banner11));
                adContainer.addView(adview_google);
                // Adaptive banner sizes take a width in dp, so the pixel width is divided by density.
                DisplayMetrics outMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
                adview_google.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
                adview_google.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adView_fb.setBackground(activity.getResources().getDrawable(R.drawable.ad_border));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView_fb.loadAd();
        adContainer.addView(adView_fb);
    }
}

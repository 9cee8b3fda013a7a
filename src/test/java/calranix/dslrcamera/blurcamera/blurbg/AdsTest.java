/*
 * Checks under Robolectric that the crop screen and My creations each end up with an AdMob view
 * first in their banner container. It also checks that requesting and showing an interstitial
 * neither starts another screen nor closes the crop screen. The crop screen is opened on the
 * camera path with a small test picture.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No ad network here, so each banner falls back to AdMob and no interstitial shows. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerFallsBackToAdMobAndNoInterstitialBlocksTheScreen() {
        // Crop_Act reads the static picture and source flags, so they are set before it is built.
        Utils.bits = TestPictures.picture(80, 60);
        Util.camera = true;
        Util.gallery = Util.gallery11 = false;
        Crop_Act crop = Robolectric.buildActivity(Crop_Act.class).setup().get();
        LinearLayout banner = crop.findViewById(R.id.banner_container);
        // Two children, with the AdMob view first: the Facebook error arrived while loadAd ran,
        // before the Facebook view was added after it.
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        Save_Activity_Image creations = Robolectric.buildActivity(Save_Activity_Image.class).setup().get();
        LinearLayout creationsBanner = creations.findViewById(R.id.banner_container);
        assertTrue(creationsBanner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        AdRequestHandler_Fb ads = new AdRequestHandler_Fb(crop, crop);
        ads.requestInterstitial(crop);
        // No interstitial has loaded, so showInterstitial does nothing and the screen stays as it
        // is.
        ads.showInterstitial();
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertFalse(crop.isFinishing());
    }
}

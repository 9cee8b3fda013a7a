/*
 * Drives the crop screen under Robolectric using real JPEGs from TestPictures. A gallery picture
 * reaches the screen through Utils.selectedImageUri with an EXIF orientation, and the test checks
 * that the decoded bitmap comes out turned. It then checks that done starts the editor with a
 * scaled picture in Utils.bits, and that the temporary media store copy is cleaned up. Back is
 * checked for both the camera and the gallery source, and the BitmapCreator decode and rotate
 * helpers are called directly. The source flags are static and are reset before each test.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/** The crop screen. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Before
    public void clearSource() {
        // These flags are static, so they would carry over between test methods in the same JVM.
        // Resetting all three means the route through the crop screen depends only on what the
        // current test sets.
        Util.gallery = Util.gallery11 = Util.camera = false;
    }

    private static String next(Activity activity) {
        // Takes the most recently queued start from the shadow, which also removes it from the
        // queue, and returns its target class name. Each call therefore checks the start caused by
        // the click just before it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Writes a red-left, blue-right JPEG of the given size to the app cache and then stamps its
     * EXIF orientation. saveAttributes rewrites the file, so the tag is in place before the crop
     * screen reads it. Every call reuses the name wide.jpg.
     */
    private static File wideJpeg(int width, int height, int orientation) throws Exception {
        File file = TestPictures.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg"),
                TestPictures.picture(width, height));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void galleryPictureOpensUprightAndDoneHandsTheScaledCropToTheEditor() throws Exception {
        // 1200 x 600 with ROTATE_90 becomes 600 x 1200 after the turn. The red half, x 0 to 599,
        // ends up at y 0 to 599.
        File file = wideJpeg(1200, 600, ExifInterface.ORIENTATION_ROTATE_90);
        Util.gallery = true;
        Utils.selectedImageUri = Uri.parse(file.getPath());
        Crop_Act crop = Robolectric.buildActivity(Crop_Act.class).setup().get();

        // Turned a quarter clockwise: portrait, the red left half now on top.
        assertEquals(600, crop.bmp.getWidth());
        assertEquals(1200, crop.bmp.getHeight());
        // (300, 100) lies in the top half and (300, 1100) in the bottom half, both far from the
        // colour border at y 600. JPEG softening near that edge therefore cannot flip the answer.
        assertEquals(Color.RED, closest(crop.bmp.getPixel(300, 100)));
        assertEquals(Color.BLUE, closest(crop.bmp.getPixel(300, 1100)));

        // The skip button is expected to act as done: it starts the editor and leaves the scaled
        // picture in Utils.bits.
        crop.findViewById(R.id.skip).performClick();
        assertEquals(Main_Blur_Editor.class.getName(), next(crop));
        DisplayMetrics screen = crop.getResources().getDisplayMetrics();
        // The picture handed on must fit the screen in both directions and still be taller than
        // wide, so scaling kept the portrait shape.
        assertTrue(Utils.bits.getWidth() <= screen.widthPixels && Utils.bits.getHeight() <= screen.heightPixels);
        assertTrue(Utils.bits.getHeight() > Utils.bits.getWidth());
        // The temporary copy put in the media store is gone and handed to the media scanner.
        String temp = crop.getRealPathFromURI(crop, Utils.uri);
        assertFalse(new File(temp).exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(temp));
    }

    /** Red or blue, whichever the JPEG's pixel is nearer. */
    private static int closest(int pixel) {
        // Comparing channels instead of testing for exact colours allows for JPEG compression,
        // which shifts pure red and blue slightly.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }

    @Test
    public void backGoesToTheAlbumsOrTheStartScreen() throws Exception {
        // The camera route reads its picture from Utils.bits, so one is set before the screen is
        // built. The gallery route needs a real file behind Utils.selectedImageUri instead.
        Utils.bits = TestPictures.picture(80, 60);
        Util.camera = true;
        Crop_Act fromCamera = Robolectric.buildActivity(Crop_Act.class).setup().get();
        fromCamera.findViewById(R.id.btnback).performClick();
        assertEquals(Start_Up.class.getName(), next(fromCamera));

        // Camera is cleared first so that only the gallery flag is set when the second screen is
        // built.
        Util.camera = false;
        Util.gallery = true;
        Utils.selectedImageUri = Uri.parse(wideJpeg(80, 60, ExifInterface.ORIENTATION_NORMAL).getPath());
        Crop_Act fromGallery = Robolectric.buildActivity(Crop_Act.class).setup().get();
        // The system back key is used here, and the on-screen button for the camera case, so both
        // ways out are exercised.
        fromGallery.onBackPressed();
        assertEquals(PhotoDisplayActivity.class.getName(), next(fromGallery));
    }

    @Test
    public void decodeSamplesDownAndOnlyQuarterTurnsRotate() throws Exception {
        // With a 100 x 100 target, 1600 x 800 decodes to 200 x 100, a sample size of 8. NORMAL
        // must then return the very same object, while ROTATE_270 swaps the sides to make the
        // bitmap 100 wide.
        File file = wideJpeg(1600, 800, ExifInterface.ORIENTATION_NORMAL);
        Bitmap decoded = BitmapCreator.decodeFile(file, 100, 100);
        assertEquals(200, decoded.getWidth());
        assertSame(decoded, BitmapCreator.rotateBitmapnew(decoded, ExifInterface.ORIENTATION_NORMAL));
        assertEquals(100, BitmapCreator.rotateBitmapnew(decoded, ExifInterface.ORIENTATION_ROTATE_270).getWidth());
    }
}

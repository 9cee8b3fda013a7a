/*
 * Checks navigation from the start screen: its three entries, a camera result handed to the crop
 * screen, a cancelled capture, and the album list leading to one album's photo grid and from there
 * to cropping. Albums are built from real rows that TestPictures inserts into the media store. The
 * tests read the choices each screen leaves in static fields of Util, Utils and
 * MediaGalleryController. Because those fields are static, the source flags and Utils.bits are
 * cleared before each test.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photoart.media.MediaGalleryController;

/** The start screen, the camera, the albums and an album's photos. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void clearSource() {
        Util.gallery = Util.gallery11 = Util.camera = false;
        Utils.bits = null;
    }

    private static Class<?> next(Activity activity) {
        // Takes the next queued start and removes it from the shadow's queue, so each call sees
        // the start caused by the step just before.
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Loading the class lets tests compare with assertSame. A name that does not load
            // fails the test through AssertionError instead of a checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startScreenRoutesEachEntry() {
        Start_Up start = Robolectric.buildActivity(Start_Up.class).setup().get();
        start.findViewById(R.id.start_gallery).performClick();
        assertSame(PhotoDisplayActivity.class, next(start));
        start.findViewById(R.id.start_creations).performClick();
        assertSame(Save_Activity_Image.class, next(start));
        start.findViewById(R.id.start_camera).performClick();
        // The camera entry starts an ACTION_IMAGE_CAPTURE intent instead of an app screen, so its
        // action is checked rather than a component.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(start).getNextStartedActivity().getAction());
    }

    @Test
    public void cameraResultGoesToCropWithTheBitmap() {
        Start_Up start = Robolectric.buildActivity(Start_Up.class).setup().get();
        start.findViewById(R.id.start_camera).performClick();
        Intent capture = shadowOf(start).getNextStartedActivity();
        Bitmap photo = TestPictures.picture(80, 60);
        // receiveResult delivers the capture result as if the camera app had returned. The
        // thumbnail travels in the "data" extra, which a capture without EXTRA_OUTPUT uses for its
        // small picture.
        shadowOf(start).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent crop = shadowOf(start).getNextStartedActivity();
        assertSame(Crop_Act.class, classOf(crop));
        assertTrue(Util.camera);
        // The crop screen is built from the exact intent the start screen sent, and it must hold
        // the identical Bitmap object.
        Crop_Act cropAct = Robolectric.buildActivity(Crop_Act.class, crop).setup().get();
        assertSame(photo, cropAct.bmp);
    }

    @Test
    public void cancelledCaptureStaysOnTheStartScreen() {
        Start_Up start = Robolectric.buildActivity(Start_Up.class).setup().get();
        start.findViewById(R.id.start_camera).performClick();
        Intent capture = shadowOf(start).getNextStartedActivity();
        // A cancelled result with no data must start nothing and leave Utils.bits null, as it was
        // cleared before the test.
        shadowOf(start).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNull(Utils.bits);
    }

    @Test
    public void albumsThenPhotosThenCrop() throws Exception {
        // Two photos go in DCIM and one in Pictures, inserted in order so that c.jpg is the
        // newest. Its file path is kept to compare with the pick later.
        TestPictures.addToMediaStore("DCIM", "a.jpg");
        TestPictures.addToMediaStore("Pictures", "b.jpg");
        String newest = TestPictures.addToMediaStore("DCIM", "c.jpg");

        PhotoDisplayActivity albums = Robolectric.buildActivity(PhotoDisplayActivity.class).setup().get();
        ListView list = albums.findViewById(R.id.album_list);
        // Three rows are expected: All Photos holding all 3, then DCIM with 2, then Pictures.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("All Photos", MediaGalleryController.videoAlbumsSorted.get(0).bucketName);
        assertEquals(3, MediaGalleryController.videoAlbumsSorted.get(0).photos.size());
        // Newest first: the bucket of the newest photo comes right after "All Photos".
        int dcim = 1;
        assertEquals("DCIM", MediaGalleryController.videoAlbumsSorted.get(dcim).bucketName);
        assertEquals(2, MediaGalleryController.videoAlbumsSorted.get(dcim).photos.size());

        // Clicking row 1 opens the grid screen for that album. It sets buckname1 to the album's
        // name and AllP to 3.
        list.performItemClick(null, dcim, dcim);
        Intent folder = shadowOf(albums).getNextStartedActivity();
        assertSame(FolderImageActivity.class, classOf(folder));
        assertEquals("DCIM", Util.buckname1);
        assertEquals(3, Util.AllP);

        FolderImageActivity photos = Robolectric.buildActivity(FolderImageActivity.class, folder).setup().get();
        RecyclerView grid = photos.findViewById(R.id.recycler_album);
        // The grid shows two cells for DCIM, and the count label reads 2 Picture(s).
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("2 Picture(s)", ((TextView) photos.findViewById(R.id.totalImg)).getText().toString());

        // The first cell is the newest DCIM photo, c.jpg. Clicking it sets the gallery flag and
        // leaves its path in Utils.selectedImageUri for the crop screen.
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        assertSame(Crop_Act.class, classOf(shadowOf(photos).getNextStartedActivity()));
        assertTrue(Util.gallery);
        assertEquals(newest, Utils.selectedImageUri.toString());
    }

    @Test
    public void emptyMediaStoreListsNoAlbum() {
        PhotoDisplayActivity albums = Robolectric.buildActivity(PhotoDisplayActivity.class).setup().get();
        // With nothing inserted, no row appears at all, not even All Photos.
        assertEquals(0, ((ListView) albums.findViewById(R.id.album_list)).getAdapter().getCount());
    }
}

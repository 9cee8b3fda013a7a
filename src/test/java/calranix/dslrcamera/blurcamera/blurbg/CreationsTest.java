/*
 * Tests My creations end to end under Robolectric, with two JPEGs written to the DSLR Camera
 * folder before each test. It covers the grid, the page screen opened at a position, share, and
 * the delete dialog with its no, yes and already-gone outcomes. openPage sets Utils.position
 * before building Image_Activity and runs the main looper so posted work is done. askToDelete taps
 * delete and returns the newest dialog.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My creations, its pages, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    @Before
    public void saveTwoPictures() throws Exception {
        // The grid count of 2 below only holds if this is the folder MyImageAdpter lists.
        File folder = new File(Environment.getExternalStorageDirectory(), "DSLR Camera");
        // One landscape and one portrait picture.
        TestPictures.jpeg(new File(folder, "Image-1.jpg"), TestPictures.picture(60, 40));
        TestPictures.jpeg(new File(folder, "Image-2.jpg"), TestPictures.picture(40, 60));
    }

    private static Image_Activity openPage(int position) {
        Utils.position = position;
        Image_Activity pages = Robolectric.buildActivity(Image_Activity.class).setup().get();
        // Runs tasks posted during setup, so the pager is ready before any assertion.
        ShadowLooper.idleMainLooper();
        return pages;
    }

    private static Dialog askToDelete(Image_Activity pages) {
        pages.findViewById(R.id.delete).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridListsTheSavedPicturesAndATapOpensThatPage() {
        Save_Activity_Image creations = Robolectric.buildActivity(Save_Activity_Image.class).setup().get();
        GridView grid = creations.findViewById(R.id.grid_saved);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks position 1; the null view is fine because the grid's listener does not read it.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(creations).getNextStartedActivity();
        assertEquals(Image_Activity.class.getName(), next.getComponent().getClassName());

        Image_Activity pages = Robolectric.buildActivity(Image_Activity.class, next).setup().get();
        ViewPager pager = pages.findViewById(R.id.displayimage);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the tapped index that Utils.position carried.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void shareSendsThePageShown() {
        Image_Activity pages = openPage(1);
        pages.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(pages).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent in EXTRA_INTENT. Its stream must be the file at
        // listFile[1], the page being shown.
        assertEquals(Uri.fromFile(Save_Activity_Image.listFile[1]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndReturnsToTheGrid() {
        Image_Activity pages = openPage(0);
        // Kept before deleting, so the file itself can be checked afterwards.
        File shown = Save_Activity_Image.listFile[0];
        Dialog dialog = askToDelete(pages);
        // Answering no closes the dialog and leaves the file in place.
        dialog.findViewById(R.id.noo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shown.exists());

        // A second dialog, this time answered yes.
        askToDelete(pages).findViewById(R.id.yess).performClick();
        assertFalse(shown.exists());
        // After a delete, the grid screen opens again and the page screen finishes.
        assertEquals(Save_Activity_Image.class.getName(),
                shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pages.isFinishing());
    }

    @Test
    public void deletingAFileAlreadyGoneOnlyShowsAToast() {
        Image_Activity pages = openPage(0);
        // The file is removed behind the screen's back, while listFile still names it.
        Save_Activity_Image.listFile[0].delete();
        askToDelete(pages).findViewById(R.id.yess).performClick();
        // The toast text must match exactly, trailing space included.
        assertEquals("file not Deleted ", ShadowToast.getTextOfLatestToast());
        // A failed delete starts no screen.
        assertNull(shadowOf(pages).getNextStartedActivity());
    }
}

/*
 * Checks small helpers in isolation: Glob's shared-preference getters and setters and its network
 * check, CustomAdapter's grid cells, and JumpingSpan moved by an animator. The grid test reads one
 * pixel from a cell's drawable to tell which drawable it shows. The span test renders "Hi" to a
 * blank bitmap and finds the first row with ink. It then compares a moved span against an unmoved
 * one.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Glob's preferences and network check, the drawable grid, the jumping text. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesGridAndTextTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesReadBackWhatTheySetOrTheirDefaults() {
        // Before any set, rated reads false. setPrefBoolean takes an int, and 1 reads back as true
        // and 0 as false.
        assertFalse(Glob.getPrefBoolean(context, "rated"));
        Glob.setPrefBoolean(context, "rated", 1);
        assertTrue(Glob.getPrefBoolean(context, "rated"));
        Glob.setPrefBoolean(context, "rated", 0);
        assertFalse(Glob.getPrefBoolean(context, "rated"));

        // An unset count reads 1, not 0.
        assertEquals(1, Glob.getPref(context, "count"));
        Glob.setPref(context, "count", 5);
        assertEquals(5, Glob.getPref(context, "count"));
        Glob.setBoolPref(context, "seen", true);
        assertTrue(Glob.getBoolPref(context, "seen"));
    }

    @Test
    public void checkNetNeedsAConnectedNetwork() {
        // Robolectric starts with a connected active network, so the check passes first. Removing
        // the active network info then makes it fail.
        assertTrue(Glob.CheckNet(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Glob.CheckNet(context));
    }

    @Test
    public void gridShowsEachDrawableAndReusesItsCells() {
        GridView grid = new GridView(context);
        CustomAdapter adapter = new CustomAdapter(context, new int[] {R.drawable.avc_blur_presed, R.drawable.zoom_presed});
        grid.setAdapter(adapter);
        // Position 1 is asked for first with no view to reuse, so a cell is inflated. Passing that
        // cell back for position 0 must return the same view with only its image changed.
        View cell = adapter.getView(1, null, grid);
        ImageView image = cell.findViewById(R.id.grid_item);
        // The pixel at (24, 24) tells the two drawables apart: 0xFF6A1B9A is expected for position
        // 1 and 0xFF1565C0 for position 0 after reuse.
        assertEquals(0xFF6A1B9A, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(24, 24));
        assertSame(cell, adapter.getView(0, cell, grid));
        assertEquals(0xFF1565C0, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(24, 24));
    }

    /** The first row with ink when the span draws "Hi" on a blank bitmap. */
    private static int firstInkRow(JumpingSpan span) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setTextSize(20);
        // The span draws at x 5 with baseline 25 in a 60 x 60 bitmap at text size 20. The glyphs
        // sit well inside the bitmap, and a 12 px shift still fits.
        span.draw(new Canvas(bitmap), "Hi", 0, 2, 5, 0, 25, 60, paint);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 60; x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    return y;
                }
            }
        }
        // Returns -1 when nothing was drawn.
        return -1;
    }

    @Test
    public void animatorMovesTheJumpingTextAndRedrawsItsView() {
        final JumpingSpan span = new JumpingSpan();
        SpannableString text = new SpannableString("Hi");
        text.setSpan(span, 0, 2, 0);
        TextView view = new TextView(context);
        view.setText(text);
        // The animator runs from 0 to 12. end() jumps to the final value and calls the update
        // listeners, so the span ends at 12 and the view is invalidated.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 12);
        animator.addUpdateListener(animation -> span.setTranslationY((float) animation.getAnimatedValue()));
        animator.addUpdateListener(new InvalidateViewOnUpdate(view));
        // The flag is cleared first so that only the animator's update can set it.
        shadowOf(view).clearWasInvalidated();
        animator.start();
        animator.end();
        assertTrue(shadowOf(view).wasInvalidated());
        // The moved span's ink must start exactly 12 rows lower than a fresh span's.
        assertEquals(firstInkRow(new JumpingSpan()) + 12, firstInkRow(span));
    }
}

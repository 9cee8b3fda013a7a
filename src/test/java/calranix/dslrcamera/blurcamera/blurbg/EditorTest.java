/*
 * Exercises the blur editor on a 200 x 100 red/blue picture, sending finger strokes through the
 * zoomable view. Results are read two ways: as the alpha of the drawing view's bitmap under a view
 * point, and as pixels of the whole frame rendered to a bitmap. A stroke is expected to make the
 * top picture transparent so the blurred copy in imglow shows through, which mixed() detects as
 * red and blue blended at the centre border. Other tests cover the toolbar buttons, zoom mode, the
 * result screen's save and share, file naming when many pictures exist, and the help dialog.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The blur editor, its help dialog and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Puts the picture in Utils.bits, where the editor reads it on start. The drawing view joins
     * the layout later, so the helper polls the looper until dv has a parent, for about four
     * seconds at most, and carries on either way.
     */
    private static Main_Blur_Editor openEditor() throws Exception {
        Utils.bits = TestPictures.picture(200, 100);
        final Main_Blur_Editor editor = Robolectric.buildActivity(Main_Blur_Editor.class).setup().get();
        TestPictures.idleUntil(() -> editor.dv.getParent() != null);
        return editor;
    }

    /** A finger's stroke on the editor, from (x, y) to 10 px to the right, in view pixels. */
    private static void stroke(Main_Blur_Editor editor, float x, float y) {
        View zoomble = editor.findViewById(R.id.zoomble);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Sends four events one millisecond apart. Since min(5i, 10) gives 0, 5, 10, 10, that
            // is down at x, moves at x + 5 and x + 10, and up at x + 10. Each event is recycled
            // after dispatch because obtained events come from a pool.
            MotionEvent event = MotionEvent.obtain(now, now + i, actions[i], x + Math.min(5 * i, 10), y, 0);
            zoomble.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The alpha of the picture on the drawing view at view point (x, y). */
    private static int alphaAt(DrawingView dv, float x, float y) {
        // The image matrix maps bitmap pixels to view points, so its inverse takes the view point
        // back to a bitmap pixel. Without it, any fit or zoom scaling would make this read the
        // wrong pixel.
        Matrix inverse = new Matrix();
        dv.getImageMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        Bitmap shown = ((BitmapDrawable) dv.getDrawable()).getBitmap();
        return Color.alpha(shown.getPixel((int) point[0], (int) point[1]));
    }

    private static Bitmap draw(View view) {
        // Renders the view and all its children, so the shot of the frame includes the lower
        // picture showing through transparent parts of the upper one.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    private static boolean mixed(int pixel) {
        // Both channels above 40 means red and blue are blended. A sharp pixel of the test picture
        // has one of the two near 0.
        return Color.red(pixel) > 40 && Color.blue(pixel) > 40;
    }

    @Test
    public void strokeShowsTheBlurBelowAndUndoRedoTakeItBackAndAgain() throws Exception {
        Main_Blur_Editor editor = openEditor();
        View frame = editor.findViewById(R.id.frame);
        // The reads use cx + 2, two pixels right of the frame's centre, where the picture's
        // red/blue border is expected. A blur there shows both colours, while a sharp picture
        // shows one.
        float cx = frame.getWidth() / 2f;
        float cy = frame.getHeight() / 2f;
        // Sharp at the red and blue border before any stroke.
        assertFalse(mixed(draw(frame).getPixel((int) cx + 2, (int) cy)));

        stroke(editor, cx, cy);
        // After the 10 px stroke, the top picture must be clear at the centre but still opaque at
        // x 10, far away. The frame must show the blend only where the top is clear.
        assertEquals(0, alphaAt(editor.dv, cx, cy));
        assertEquals(255, alphaAt(editor.dv, 10, cy));
        assertTrue(mixed(draw(frame).getPixel((int) cx + 2, (int) cy)));
        assertFalse(mixed(draw(frame).getPixel(10, (int) cy)));

        // Undo brings the alpha back to 255 and redo clears it again, so undo does not throw the
        // stroke away for good.
        editor.findViewById(R.id.undo).performClick();
        assertEquals(255, alphaAt(editor.dv, cx, cy));
        editor.findViewById(R.id.redo).performClick();
        assertEquals(0, alphaAt(editor.dv, cx, cy));
    }

    /**
     * Returns the bitmap currently shown in imglow, the view that lies under the drawing view.
     */
    private static Bitmap below(Main_Blur_Editor editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imglow)).getDrawable()).getBitmap();
    }

    @Test
    public void blurEraseSizeAndResetChangeTheBrushAndWhatLiesBelow() throws Exception {
        Main_Blur_Editor editor = openEditor();
        View frame = editor.findViewById(R.id.frame);
        float cx = frame.getWidth() / 2f;
        float cy = frame.getHeight() / 2f;
        stroke(editor, cx, cy);

        // Blur bakes the stroke in and blurs the result again below a fresh drawing view.
        editor.findViewById(R.id.blur).performClick();
        assertEquals(255, alphaAt(editor.dv, cx, cy));
        // After blur, the lower picture is a new bitmap rather than the static blurbits, and it is
        // as wide as the frame.
        assertNotEquals(Main_Blur_Editor.blurbits, below(editor));
        assertEquals(frame.getWidth(), below(editor).getWidth());

        // gray must put the static outbits below instead.
        editor.findViewById(R.id.gray).performClick();
        assertEquals(Main_Blur_Editor.outbits, below(editor));

        // size shows the slider, and moving it writes straight into the static Utils.brushsize.
        editor.findViewById(R.id.size).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sliderview).getVisibility());
        editor.slider_size.setProgress(40);
        assertEquals(40, Utils.brushsize);

        // Reset puts blurbits back below and gives the top picture full alpha again, so it undoes
        // both the blur and the stroke.
        editor.findViewById(R.id.reset_button).performClick();
        assertEquals(Main_Blur_Editor.blurbits, below(editor));
        assertEquals(255, alphaAt(editor.dv, cx, cy));
    }

    @Test
    public void zoomModeDrawsNothingAndDragMovesThePicture() throws Exception {
        Main_Blur_Editor editor = openEditor();
        View frame = editor.findViewById(R.id.frame);
        editor.findViewById(R.id.zoom).performClick();
        stroke(editor, frame.getWidth() / 2f, frame.getHeight() / 2f);
        // In zoom mode the same stroke must leave the alpha at 255 and instead move the frame by
        // the finger's 10 px travel, so touches pan rather than draw.
        assertEquals(255, alphaAt(editor.dv, frame.getWidth() / 2f, frame.getHeight() / 2f));
        assertEquals(10f, frame.getTranslationX(), 0.01f);
    }

    @Test
    public void doneShowsTheEditedPictureWhichSavesAndShares() throws Exception {
        Main_Blur_Editor editor = openEditor();
        View frame = editor.findViewById(R.id.frame);
        stroke(editor, frame.getWidth() / 2f, frame.getHeight() / 2f);
        // okbtn starts the result screen. That screen is then built from this very intent, so
        // whatever the editor put in it reaches the result.
        editor.findViewById(R.id.okbtn).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Image_View_Show_Activity.class.getName(), next.getComponent().getClassName());

        Image_View_Show_Activity result = Robolectric.buildActivity(Image_View_Show_Activity.class, next).setup().get();
        ImageView shown = result.findViewById(R.id.displayimage);
        Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The shown picture keeps the frame's width and the stroke's blend at the centre, which
        // makes it the composite of both layers.
        assertEquals(frame.getWidth(), picture.getWidth());
        assertTrue(mixed(picture.getPixel(frame.getWidth() / 2 + 2, frame.getHeight() / 2)));

        result.findViewById(R.id.save).performClick();
        // Save writes into the DSLR Camera folder on external storage. A fresh test expects
        // exactly one Image-<digits>.jpg there, and it must decode.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DSLR Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));

        result.findViewById(R.id.share_iconnnn).performClick();
        // Share goes through a chooser. The wrapped intent's EXTRA_STREAM must resolve to one row
        // in the content resolver, with a decodable image behind it.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor row = result.getContentResolver().query(stream, null, null, null, null)) {
            assertEquals(1, row.getCount());
        }
        assertNotNull(BitmapFactory.decodeStream(result.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void saveKeepsEveryEarlierPicture() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DSLR Camera");
        dir.mkdirs();
        // Fills the folder with 10000 empty files, Image-0.jpg through Image-9999.jpg, so every
        // name up to that number is already taken.
        for (int n = 0; n < 10000; n++) {
            new File(dir, "Image-" + n + ".jpg").createNewFile();
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        TestPictures.picture(200, 100).compress(Bitmap.CompressFormat.PNG, 100, png);
        // No intent is given here, so the result screen takes its picture from the PNG bytes in
        // Utils.byst. The test then waits until the frame has been laid out.
        Utils.byst = png.toByteArray();
        Image_View_Show_Activity result = Robolectric.buildActivity(Image_View_Show_Activity.class).setup().get();
        TestPictures.idleUntil(() -> result.findViewById(R.id.frame).getWidth() > 0);

        result.findViewById(R.id.save).performClick();
        File[] saved = dir.listFiles();
        // 10001 files, with only Image-10000.jpg non-empty, shows the save took that name and
        // overwrote none of the earlier files.
        assertEquals(10001, saved.length);
        for (File file : saved) {
            assertEquals(file.getName().equals("Image-10000.jpg"), file.length() > 0);
        }
    }

    @Test
    public void helpDialogOpensAndItsButtonClosesIt() throws Exception {
        Main_Blur_Editor editor = openEditor();
        // showdilog is called directly, and ShadowDialog's latest dialog is the one it opened.
        // button3 is expected to dismiss it.
        editor.showdilog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button3).performClick();
        assertFalse(dialog.isShowing());
    }
}

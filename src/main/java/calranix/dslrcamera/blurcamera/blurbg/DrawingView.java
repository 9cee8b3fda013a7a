/*
 * Erases strokes out of a picture. setImageBitmap keeps an untouched copy and shows a mutable one.
 * Touches build paths in bitmap coordinates. redraw paints the untouched copy again and clears
 * every recorded path at its own width. The paths and widths lists run in step, index by index,
 * and so do the two undone lists. Undo moves the last pair across and redo moves it back. A new
 * stroke empties the undone lists, so redo does nothing after it. Touches are ignored until
 * setImageBitmap has been called.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a copy of the picture it is given; a finger's stroke clears the pixels along it, so the
 * view below shows through. Strokes can be taken back and put back.
 */
public class DrawingView extends ImageView {
    /**
     * While true, every touch is declined, so a zooming parent can take the gesture instead.
     */
    public boolean enablezoom = false;

    /**
     * Never drawn on; every redraw starts again from it, which is what lets undone strokes come
     * back.
     */
    private Bitmap original;
    private Bitmap shown;
    private Canvas canvas;
    /**
     * In view pixels; it is turned into bitmap pixels once, when each stroke starts.
     */
    private float brushSize = 20;
    private Path currentPath;
    private final List<Path> paths = new ArrayList<>();
    private final List<Float> widths = new ArrayList<>();
    private final List<Path> undonePaths = new ArrayList<>();
    private final List<Float> undoneWidths = new ArrayList<>();

    public DrawingView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        original = bm.copy(Bitmap.Config.ARGB_8888, false);
        shown = bm.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(shown);
        // A new picture drops all strokes of the old one, including any that could still be
        // redone.
        paths.clear();
        widths.clear();
        undonePaths.clear();
        undoneWidths.clear();
        super.setImageBitmap(shown);
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void onClickUndo() {
        if (!paths.isEmpty()) {
            undonePaths.add(paths.remove(paths.size() - 1));
            undoneWidths.add(widths.remove(widths.size() - 1));
            redraw();
        }
    }

    public void onClickRedo() {
        if (!undonePaths.isEmpty()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            widths.add(undoneWidths.remove(undoneWidths.size() - 1));
            redraw();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enablezoom || shown == null) {
            return false;
        }
        // Touch points are in view pixels; the inverse image matrix maps them to bitmap pixels.
        Matrix inverse = new Matrix();
        // With the picture shown at twice its size, the inverse halves coordinates: a touch at
        // (100, 60) past the padding lands on bitmap pixel (50, 30).
        getImageMatrix().invert(inverse);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                paths.add(currentPath);
                // The width is fixed in bitmap pixels at the stroke's start. A brush of 20 at a
                // scale of 2 becomes 10, and a later setBrushSize does not touch strokes already
                // made.
                widths.add(inverse.mapRadius(brushSize));
                // A fresh stroke ends the redo chain, since the undone strokes no longer follow
                // the current last one.
                undonePaths.clear();
                undoneWidths.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up without a down before it draws nothing and declines the event.
                if (currentPath == null) {
                    return false;
                }
                currentPath.lineTo(point[0], point[1]);
                break;
            // Other actions, such as a cancel or a second finger, are taken but draw nothing.
            default:
                return true;
        }
        redraw();
        return true;
    }

    /** The picture again, with every stroke that stands cleared out of it. */
    private void redraw() {
        // Emptying the bitmap first and drawing the original back brings back pixels that strokes
        // now undone had cleared.
        shown.eraseColor(Color.TRANSPARENT);
        canvas.drawBitmap(original, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR sets the pixels under the stroke to transparent instead of painting a color over
        // them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (int i = 0; i < paths.size(); i++) {
            paint.setStrokeWidth(widths.get(i));
            canvas.drawPath(paths.get(i), paint);
        }
        invalidate();
    }
}

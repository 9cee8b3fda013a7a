/*
 * Zooms and pans its children by setting their scale and translation, not their layout, while
 * enablezoom is true. When zoom is on, onInterceptTouchEvent takes every gesture away from the
 * children, so a drawing view inside gets no strokes. When zoom is off, the container declines
 * every touch and leaves it to them. One scale is shared by all children and kept between 1 and 5.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container whose content a pinch scales and a drag moves, while zoom is on. Otherwise the
 * touches go to its children.
 */
public class Zoomable_View extends FrameLayout {
    public boolean enablezoom = false;

    /**
     * One factor for all children. It starts at 1 and is clamped so it never goes below 1.
     */
    private float scale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public Zoomable_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1 to 5: at 4, a pinch factor of 1.5 gives 6 and stops at 5; at 1.5, a
                // factor of 0.5 gives 0.75 and stops at 1.
                scale = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor()));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setScaleX(scale);
                    getChildAt(i).setScaleY(scale);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enablezoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enablezoom) {
            return false;
        }
        // The detector sees every event first, so isInProgress is up to date when the move below
        // is handled.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move outside a pinch pans; during a pinch the children only
                // scale.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // The finger's movement in container pixels: going from x 100 to x 130
                        // shifts every child 30 pixels right.
                        child.setTranslationX(child.getTranslationX() + event.getX() - lastX);
                        child.setTranslationY(child.getTranslationY() + event.getY() - lastY);
                    }
                }
                // Updated on every move, pinch or not, so the first drag after a pinch starts from
                // the current point instead of jumping.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}

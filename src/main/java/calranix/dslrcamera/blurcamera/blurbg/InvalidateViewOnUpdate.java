package calranix.dslrcamera.blurcamera.blurbg;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * An {@link ValueAnimator.AnimatorUpdateListener} to force invalidation on a {@link View}.
 */
public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Held weakly so a running animator does not keep the view alive. Once the view is collected,
     * updates do nothing.
     */
    private final WeakReference<View> viewRef;

    /**
     * Constructor
     * @param view - View that should have invalidate called.
     */
    public InvalidateViewOnUpdate(View view) {
        viewRef = new WeakReference<View>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }
}

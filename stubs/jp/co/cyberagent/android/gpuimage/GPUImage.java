/*
 * Stand-in for the GPUImage library: GPU rendering cannot run on this host, so the filters
 * work on the CPU. Only the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageGaussianBlurFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageGaussianBlurFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap: the filter applied to the given one, which is left as it is. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter == null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : filter.apply(bitmap);
    }
}

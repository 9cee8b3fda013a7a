package calranix.dslrcamera.blurcamera.blurbg;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Scales pictures down to the screen.
 */
public class ImageUtils {
    private static ImageUtils instance;
    private final Context context;

    private ImageUtils(Context context) {
        this.context = context;
    }

    public static synchronized ImageUtils getInstant(Context context) {
        if (instance == null) {
            instance = new ImageUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** The bitmap scaled down, keeping its aspect ratio, to fit the screen; a smaller one stays. */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                (float) metrics.heightPixels / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}

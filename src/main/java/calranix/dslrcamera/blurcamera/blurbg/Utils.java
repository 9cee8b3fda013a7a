package calranix.dslrcamera.blurcamera.blurbg;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The picture being edited, handed from screen to screen.
 */
public class Utils {
    public static String camera;
    public static Uri selectedImageUri;
    public static Uri uri;
    public static Bitmap bits;
    public static byte[] byst;
    public static int position;
    public static int brushsize;
}

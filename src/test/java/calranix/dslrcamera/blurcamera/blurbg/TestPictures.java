/*
 * Builds the inputs the other tests hand to the app. It makes a two-colour bitmap, writes it as a
 * JPEG file, or inserts it as a media store row with image data, returning the path the store
 * assigned. idleUntil drains the main looper until a condition holds or time runs out.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Real pictures for the tests: left half red, right half blue. */
final class TestPictures {

    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // For an odd width, width / 2 rounds down, so red gets the smaller part: at width 7, red
        // covers x 0 to 2 and blue covers 3 to 6.
        new Canvas(bitmap).drawRect(width / 2, 0, width, height, blue);
        return bitmap;
    }

    static File jpeg(File file, Bitmap bitmap) throws Exception {
        // Parent folders are created first because FileOutputStream does not create them. Quality
        // 95 keeps the colours close enough for the red-or-blue checks.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Puts a JPEG into the host's media store in the bucket (a primary folder: DCIM, Pictures) and gives its file path. */
    static String addToMediaStore(String bucket, String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, bucket + "/");
        // RELATIVE_PATH places the row in the given top folder, which becomes its bucket in the
        // album list.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            picture(60, 40).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The DATA column gives the file path the store chose, which the gallery tests compare
        // with the picked photo.
        try (Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of main-looper work with 20 ms sleeps, about 4 s in total. On
        // timeout it returns quietly and leaves the caller's asserts to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}

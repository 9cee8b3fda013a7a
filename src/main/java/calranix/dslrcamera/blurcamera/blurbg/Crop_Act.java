/*
 * Shows a picked or captured photo in a crop view and hands the cropped result to the next screen
 * through the static fields of Utils. onCreate chooses the source bitmap from the Util.gallery,
 * Util.gallery11 and Util.camera flags. Gallery sources decode the file at Utils.selectedImageUri
 * and rotate it by its EXIF orientation, while the camera source reuses Utils.bits. The skip
 * button scales the crop into Utils.bits, inserts it into the media store to get Utils.uri,
 * deletes the file behind that entry, then starts the editor or returns RESULT_OK. A Facebook
 * banner fills the bottom container and falls back to an AdMob adaptive banner on error.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Crop_Act extends Activity {

    /**
     * Crop widget; its bitmap is set at the end of onCreate and skip reads the crop back with
     * getCroppedImage.
     */
    CropImageView cropview;

    AdView adView;

    /**
     * Display size in pixels, used as decode bounds for gallery images and as the crop aspect
     * ratio once the delayed runnable in findById runs.
     */
    int screenWidth, screenHeight;


    ImageView btnDone;

    int w, h;


    Uri selected;

    ImageView skip,back;

    Boolean ismain = false;

    String ImagePath;

    private File mFileTemp;

    int fl_width, fl_height;



    String interstitialId;

    /**
     * Bitmap shown for cropping; stays null if none of the three source flags is set.
     */
    Bitmap bmp;

    AdView adView_fb;

    /**
     * adview_google exists only after the Facebook banner reports an error, so loadBanner must not
     * run before that.
     */
    com.google.android.gms.ads.AdView adview,adview_google;

    Context c;


    Context context;

    /**
     * Requests the interstitial in onCreate and shows it when skip is tapped.
     */
    AdRequestHandler_Fb adhandler_fb;


    /**
     * Called only from the Facebook onError callback, after adview_google has been created and
     * added to the container; the adaptive size must be set before loadAd.
     */
    private void loadBanner() {
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        AdSize adSize = getAdSize();
        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        //Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // The width is converted to density-independent pixels and truncated, for example 1080 px
        // at density 3.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_imageview);
        // Keep-screen-on is added here and cleared again in onDestroy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // findById runs before the screen size is read, which is safe only because the runnable
        // that uses screenWidth and screenHeight waits 500 ms, after the next lines have set them.
        findById();





        DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        context = this;
        // Requested this early so the interstitial has time to load before the user taps skip.
        adhandler_fb = new AdRequestHandler_Fb(context, this);
        adhandler_fb.requestInterstitial(context);


        final LinearLayout adContainer = findViewById(R.id.banner_container);

        adView_fb = new AdView(this, getResources().getString(R.string.fb_interstial), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView_fb.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner when the Facebook banner fails
                adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                adview_google.setAdUnitId(getString(R.string.admob_banner11));
                // Add the AdView to the view hierarchy. The view will have no size
                // until the ad is loaded.
                adContainer.addView(adview_google);

                loadBanner();



            }

            @Override
            public void onAdLoaded(Ad ad) {
                Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.ad_border);
                adView_fb.setBackground(drawable);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView_fb.loadAd();
        // The Facebook view is added at once; on error the AdMob view is added to the same
        // container beside it.
        adContainer.addView(adView_fb);



        ismain = getIntent().getBooleanExtra("isFromMain",false);
        // Utils.camera is a string from the intent extra, separate from the Util.camera flag
        // tested below.
        Utils.camera=getIntent().getStringExtra("camera");


        // The three source checks are independent rather than else-if, so if more than one flag is
        // set the later branch decides the bitmap, and camera wins over both gallery branches.
        if (Util.gallery) {

            int orientation = 0;
            String path = Utils.selectedImageUri.toString();
            // If the EXIF data cannot be read, orientation stays 0 and the rotation below gets
            // that value.
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
            } catch (Exception e) {

            }



            // Passes the screen height and width to the decoder, then rotates the result by the
            // EXIF orientation.
            bmp = BitmapCreator.decodeFile(new File(path), screenHeight, screenWidth);
            bmp = BitmapCreator.rotateBitmapnew(bmp, orientation);
        }


        // Same decoding as the gallery branch; gallery11 differs only in how skip finishes.
        if (Util.gallery11) {
            int orientation = 0;
            String path = Utils.selectedImageUri.toString();

            try {
                ExifInterface exifInterface = new ExifInterface(path);
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
            } catch (Exception e) {

            }



            bmp = BitmapCreator.decodeFile(new File(path), screenHeight, screenWidth);
            bmp = BitmapCreator.rotateBitmapnew(bmp, orientation);
        }
        if (Util.camera) {


            // Takes the bitmap already held in Utils.bits instead of decoding a file.
            bmp = Utils.bits;


        }


        cropview.setImageBitmap(bmp);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * insertImage writes the bitmap as a new media store image titled "Title" and returns its URI
     * as a string, which is parsed back into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Gallery sources return to PhotoDisplayActivity and the camera source to Start_Up;
     * super.onBackPressed is never called, so with no flag set the back key does nothing.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        if (Util.gallery11 || Util.gallery) {
            Intent intent = new Intent(this, PhotoDisplayActivity.class);
            startActivity(intent);
            finish();

        }
        if (Util.camera) {
            Intent intent = new Intent(this, Start_Up.class);

            startActivity(intent);
            finish();
        }
    }


    /**
     * Binds the views and their click handlers; the crop starts with a free aspect ratio and the
     * screen's width-to-height ratio is applied 500 ms later.
     */
    public void findById() {

        cropview = findViewById(R.id.cropImageView);


        cropview.setFixedAspectRatio(false);

        skip = findViewById(R.id.skip);


        TextView txt_top_crop = findViewById(R.id.txt_top_crop);
        Typeface crop_font = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        txt_top_crop.setTypeface(crop_font);

        Handler handler = new Handler();
        // The Handler is created on the UI thread here, so the delayed runnable runs on that
        // thread as well.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cropview.setAspectRatio(screenWidth,screenHeight);

            }
        }, 500);


        back = findViewById(R.id.btnback);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adhandler_fb.showInterstitial();
                // The cropped region is scaled and kept in Utils.bits, which the next screen or
                // the caller reads.
                Utils.bits = ImageUtils.getInstant(getApplicationContext()).getScaledBitmap(cropview.getCroppedImage());
                Utils.uri = getImageUri(getApplicationContext(), Utils.bits);
                // Remove the temporary copy that insertImage wrote to the gallery
                String selectedImagePath = getRealPathFromURI(getApplicationContext(), Utils.uri);
                // Path comes from the DATA column of the inserted media store row.
                File deletefile = new File(selectedImagePath);
                if (deletefile.exists()) {
                    deletefile.delete();
                    String path = deletefile.toString();
                    // Scanning the deleted path lets the media store update its record for that
                    // file; the callback only logs.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                }

                // Gallery and camera sources continue to Main_Blur_Editor. gallery11 instead returns
                // RESULT_OK to its caller, and the caller reads the result from Utils.
                if (Util.gallery || Util.camera) {
                    startActivity(new Intent(Crop_Act.this, Main_Blur_Editor.class));
                    finish();


                }
                if (Util.gallery11) {
                    setResult(RESULT_OK);
                    finish();


                }

            }
        });


    }

    @Override
    public void onDestroy() {
        // Pairs with the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Queries only the DATA column of the given content URI, moves to the first row and returns
     * that column; the cursor is closed in finally even when the column lookup throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}

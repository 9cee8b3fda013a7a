/*
 * Shows the photos of one album in a three-column grid. onCreate configures the Universal Image
 * Loader singleton, hands it to a PhotoListAdapter and fills that adapter with the photos of the
 * album at Util.imagePo in MediaGalleryController.videoAlbumsSorted. The header reads Util
 * statics: the bucket name, a picture count, the cover image path and the selected count.
 * selectedIm is a public static field, so the count label can be reached without this instance. A
 * Facebook banner with an AdMob fallback fills the bottom container, and back always returns to
 * PhotoDisplayActivity.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import Adapter.PhotoListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import photoart.media.ApplicationLoader;
import photoart.media.MediaGalleryController;

public class FolderImageActivity extends Activity {

    RecyclerView image;
    ImageView cover ;
    ImageLoader imageLoader;
    PhotoListAdapter listAdapter;
    Context t;
    /**
     * Static reference to this screen's selected-count label; every onCreate replaces it with the
     * new view.
     */
    public static TextView selectedIm;
    ImageView grid;
    TextView totalImg,bucketName;
    ImageView backImageF;

    AdView adView_fb;

    com.google.android.gms.ads.AdView adview_google;


    String interstitialId;

    /**
     * Runs only from the Facebook onError callback, after adview_google has been created and added
     * to the container.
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
        // For example 1440 px at density 3.5 gives 411, after truncation, as the banner width.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_folder_image);


        // Must come before the adapter is built, since the adapter receives imageLoader, and
        // before the cover is shown with ImageLoader.getInstance.
        initImageLoader();
        image = findViewById(R.id.recycler_album);
        cover = findViewById(R.id.cover);
        backImageF = findViewById(R.id.backImageF);

        backImageF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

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
        adContainer.addView(adView_fb);




        // Three columns per row.
        image.setLayoutManager(new GridLayoutManager(ApplicationLoader.applicationContext, 3 ));
        listAdapter = new PhotoListAdapter(this,imageLoader);
        image.setAdapter(listAdapter);
        // Util.imagePo must be a valid index into the sorted album list, or get throws.
        listAdapter.addAll(MediaGalleryController.videoAlbumsSorted.get(Util.imagePo).photos);


        totalImg = findViewById(R.id.totalImg);
        selectedIm = findViewById(R.id.selectimg);
        bucketName = findViewById(R.id.backFolder);
        bucketName.setText(Util.buckname1);



        // The "All Photos" bucket uses the Util.AllP count and any other bucket uses
        // Util.totalimg, so AllP 240 gives "240 Picture(s)".
        if (bucketName.getText().toString().equals("All Photos")) {
            totalImg.setText(Util.AllP + " Picture(s)");

        } else {


            totalImg.setText(Util.totalimg + " Picture(s)");
        }



        // The cover uses its own options: a transparent placeholder while loading, EXIF rotation
        // applied and RGB_565 pixels.
        ImageLoader.getInstance().displayImage(Uri.parse(Util.imgPath).toString(), cover, new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build(), new SimpleImageLoadingListener());


        // Concatenating with "" turns the count into text before it is set.
        selectedIm.setText("" + Util.selected);
    }//onCreate

    @Override
    public void onResume() {
        super.onResume();
    }






    /**
     * Default options cache in memory and on disk, fade images in over 400 ms and use RGB_565, two
     * bytes per pixel instead of four; a weak memory cache lets the system reclaim cached bitmaps.
     */
    private void initImageLoader() {
        DisplayImageOptions loadOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(loadOptions).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }


    public void passImage()
    {

    }

    /**
     * Always opens PhotoDisplayActivity and finishes instead of calling super, so back never pops
     * to an earlier screen in the stack.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(FolderImageActivity.this,PhotoDisplayActivity.class));
        finish();
    }


}

package calranix.dslrcamera.blurcamera.blurbg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;

import photoart.media.MediaGalleryController;
import photoart.media.MediaGalleryController.AlbumEntry;

/**
 * Lists the albums of the gallery: cover, name and count. A tap opens the album's photos.
 */
public class PhotoDisplayActivity extends Activity {

    ListView albumList;

    AdView adView_fb;

    com.google.android.gms.ads.AdView adview_google;

    private void loadBanner() {
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        AdSize adSize = getAdSize();
        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);
    }

    /** Adaptive banner sizes take a width in dp, so the pixel width is divided by density. */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_display);

        final LinearLayout adContainer = findViewById(R.id.banner_container);
        // The AdMob banner is built only if this Facebook banner reports an error.
        adView_fb = new AdView(this, getResources().getString(R.string.fb_interstial), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView_fb.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
                adview_google.setAdUnitId(getString(R.string.admob_banner11));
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

        MediaGalleryController.loadGalleryPhotosAlbums();
        albumList = findViewById(R.id.album_list);
        albumList.setAdapter(new AlbumAdapter());
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumEntry album = MediaGalleryController.videoAlbumsSorted.get(position);
                Util.imagePo = position;
                Util.buckname1 = album.bucketName;
                Util.totalimg = album.photos.size();
                Util.AllP = MediaGalleryController.videoAlbumsSorted.get(0).photos.size();
                Util.imgPath = "file://" + album.coverPhoto.path;
                startActivity(new Intent(PhotoDisplayActivity.this, FolderImageActivity.class));
                finish();
            }
        });
    }

    /** One row an album: its cover, then its name over its count. */
    class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return MediaGalleryController.videoAlbumsSorted.size();
        }

        @Override
        public Object getItem(int position) {
            return MediaGalleryController.videoAlbumsSorted.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumEntry album = MediaGalleryController.videoAlbumsSorted.get(position);
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(PhotoDisplayActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(PhotoDisplayActivity.this);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(PhotoDisplayActivity.this);
            text.setPadding(size / 4, 0, 0, 0);
            text.setText(album.bucketName + "\n" + album.photos.size() + " Picture(s)");
            row.addView(text);
            cover.setImageBitmap(BitmapCreator.decodeFile(new File(album.coverPhoto.path), size, size));
            return row;
        }
    }
}

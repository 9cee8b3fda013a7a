/*
 * Lists the albums that MediaGalleryController builds, one row each with a cover and text. A tap
 * passes that album's details to the photo screen through Util's static fields. onCreate loads the
 * albums before the list gets its adapter, because the adapter reads videoAlbumsSorted on every
 * call and keeps no copy of it. This screen finishes once FolderImageActivity is started.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import java.io.File;

import photoart.media.MediaGalleryController;
import photoart.media.MediaGalleryController.AlbumEntry;

/**
 * Lists the albums of the gallery: cover, name and count. A tap opens the album's photos.
 */
public class PhotoDisplayActivity extends Activity {

    ListView albumList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_display);

        Banner.show(this, findViewById(R.id.banner_container));

        // Replaces videoAlbumsSorted synchronously, so it must run before setAdapter for the list
        // to count the fresh albums.
        MediaGalleryController.loadGalleryPhotosAlbums();
        albumList = findViewById(R.id.album_list);
        albumList.setAdapter(new AlbumAdapter());
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position equals the index in videoAlbumsSorted, because the adapter serves
                // that list in order.
                AlbumEntry album = MediaGalleryController.videoAlbumsSorted.get(position);
                Util.imagePo = position;
                Util.buckname1 = album.bucketName;
                Util.totalimg = album.photos.size();
                // The load puts "All Photos" at index 0, so AllP is the count of every photo. A
                // tap means at least one row exists, and rows exist only when that album does.
                Util.AllP = MediaGalleryController.videoAlbumsSorted.get(0).photos.size();
                // Kept as a file URI of the album's cover, the newest photo in it.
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
            // 72 dp in pixels; at a density of 2 the cover is 144 by 144.
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            // convertView is not reused: each call builds a fresh row and decodes the cover again,
            // also while scrolling.
            LinearLayout row = new LinearLayout(PhotoDisplayActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(PhotoDisplayActivity.this);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(PhotoDisplayActivity.this);
            text.setPadding(size / 4, 0, 0, 0);
            // Two lines of text, for example "Camera" over "12 Picture(s)".
            text.setText(album.bucketName + "\n" + album.photos.size() + " Picture(s)");
            row.addView(text);
            // Sampled down only while both sides stay at least the cell size, so a 144-pixel cover
            // keeps at least 144 pixels each way.
            cover.setImageBitmap(BitmapCreator.decodeFile(new File(album.coverPhoto.path), size, size));
            return row;
        }
    }
}

/*
 * Queries the media store for images, newest first, and groups them into albums that other screens
 * read from the static videoAlbumsSorted. Each photo goes into "All Photos" and into the album of
 * its bucket, and both albums share the same PhotoEntry object. The new list is built on its own
 * and assigned only once it is complete, so a load never leaves the field half filled.
 */
package photoart.media;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loads the photos of the media store into albums: "All Photos" first, then one per bucket.
 */
public class MediaGalleryController {

    public static class PhotoEntry {
        public final String path;

        PhotoEntry(String path) {
            this.path = path;
        }
    }

    public static class AlbumEntry {
        public final String bucketName;
        public final ArrayList<PhotoEntry> photos = new ArrayList<>();
        /**
         * The first photo added, which is the newest, because the query sorts newest first.
         */
        public PhotoEntry coverPhoto;

        AlbumEntry(String bucketName) {
            this.bucketName = bucketName;
        }

        void addPhoto(PhotoEntry photo) {
            if (coverPhoto == null) {
                coverPhoto = photo;
            }
            photos.add(photo);
        }
    }

    /**
     * Replaced on each load and empty before the first one.
     */
    public static ArrayList<AlbumEntry> videoAlbumsSorted = new ArrayList<>();

    /** Newest photos first; an empty media store gives no album at all. */
    public static void loadGalleryPhotosAlbums() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        AlbumEntry allPhotos = new AlbumEntry("All Photos");
        // Insertion order keeps the buckets in the order their newest photo appears, so the albums
        // after "All Photos" run from the most recently added.
        LinkedHashMap<String, AlbumEntry> buckets = new LinkedHashMap<>();
        // Ties on DATE_ADDED are broken by descending _ID, so the order stays stable between
        // loads.
        try (Cursor cursor = ApplicationLoader.applicationContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC")) {
            // A null cursor gives no albums. A non-null one is closed when the try block ends.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // Rows with no file path are skipped and appear in no album.
                if (path == null) {
                    continue;
                }
                PhotoEntry photo = new PhotoEntry(path);
                allPhotos.addPhoto(photo);
                // A null bucket name works as a key too, so such photos share one album whose name
                // is null.
                AlbumEntry album = buckets.get(bucket);
                if (album == null) {
                    album = new AlbumEntry(bucket);
                    buckets.put(bucket, album);
                }
                album.addPhoto(photo);
            }
        }
        ArrayList<AlbumEntry> albums = new ArrayList<>();
        // When no photo was found no album is added, so the list stays empty and the album screen
        // shows no rows.
        if (!allPhotos.photos.isEmpty()) {
            albums.add(allPhotos);
            albums.addAll(buckets.values());
        }
        videoAlbumsSorted = albums;
    }
}

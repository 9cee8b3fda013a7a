/*
 * Shows a growing list of photo entries as a grid of square thumbnails that the image loader fills
 * from file URIs. A tap puts the photo's path and a gallery-only source in the static fields of
 * Util and Utils, then starts Crop_Act, which reads them there. addAll appends and redraws
 * everything, so handing it the same entries twice lists them twice.
 */
package Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import calranix.dslrcamera.blurcamera.blurbg.Crop_Act;
import calranix.dslrcamera.blurcamera.blurbg.Util;
import calranix.dslrcamera.blurcamera.blurbg.Utils;
import photoart.media.MediaGalleryController.PhotoEntry;

/**
 * The photos of one album, a square cell each. A tap opens the photo in the crop screen.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoHolder> {
    private final Activity activity;
    private final ImageLoader imageLoader;
    /**
     * Only grows: addAll appends, and nothing here removes or replaces entries.
     */
    private final List<PhotoEntry> photos = new ArrayList<>();

    public PhotoListAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void addAll(List<PhotoEntry> entries) {
        photos.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Three cells span the screen width; on a 1080-pixel-wide screen each cell is 360 by 360,
        // and integer division drops any remainder.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new PhotoHolder(image);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        final String path = photos.get(position).path;
        imageLoader.displayImage("file://" + path, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three source flags are written together, so only gallery is on, whatever a
                // camera pick or an earlier pick left in them.
                Util.gallery = true;
                Util.gallery11 = false;
                Util.camera = false;
                // A plain path: the crop screen opens the Uri's string as a file.
                Utils.selectedImageUri = Uri.parse(path);
                // Started from the hosting activity without finishing it, so this grid stays below
                // the crop screen.
                activity.startActivity(new Intent(activity, Crop_Act.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}

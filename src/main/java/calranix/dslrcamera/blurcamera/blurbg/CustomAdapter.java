/*
 * Adapts a fixed array of drawable resource ids to a grid, one 150 by 150 pixel image cell per id,
 * reusing inflated cells through a ViewHolder.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class CustomAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String applicationname;
    /**
     * Drawable ids shown in order; getCount is its length.
     */
    int[] list;
    File[] listFile;
    final int THUMBSIZE = 128;
    public CustomAdapter(Context c, int[] list1) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = c;
        this.list=list1;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when there is no recycled view; the holder stored as the tag spares later
        // calls the findViewById lookup.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_gallery_grid, null);
            holder.imageview = convertView.findViewById(R.id.grid_item);
            // Size is in raw pixels, not density-independent units.
            holder.imageview.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
            holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled cell still shows the image of its previous
        // position.
        holder.imageview.setImageResource(list[position]);

        return convertView;
    }

    class ViewHolder {
        TextView t;
        ImageView imageview;
    }}

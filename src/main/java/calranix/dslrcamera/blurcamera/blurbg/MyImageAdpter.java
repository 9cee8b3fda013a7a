/*
 * Fills a grid with the files found in the Glob.Edit_Folder_name folder under external storage, as
 * square cells decoded small. The file array is kept in the static Save_Activity_Image.listFile,
 * so other screens index into the same array the grid shows. Each new adapter reads the folder
 * again and replaces what an earlier one stored.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

/**
 * The saved pictures of the DSLR Camera folder as grid thumbnails. Building one fills
 * Save_Activity_Image.listFile from that folder.
 */
public class MyImageAdpter extends BaseAdapter {
    private final Context context;

    public MyImageAdpter(Context context) {
        this.context = context;
        // listFiles gives null when the folder is missing or can't be read; an empty array then
        // gives an empty grid. The order is whatever listFiles returns, with no sorting.
        File[] files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        Save_Activity_Image.listFile = files == null ? new File[0] : files;
    }

    @Override
    public int getCount() {
        return Save_Activity_Image.listFile.length;
    }

    @Override
    public Object getItem(int position) {
        return Save_Activity_Image.listFile[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // Each cell is a third of the screen width on both sides.
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Decoded again each time a cell is bound, even a reused one. A 1000 by 800 file (height
        // by width) samples by 4 to 250 by 200, since sampling by 8 would drop the height below
        // 128.
        image.setImageBitmap(BitmapCreator.decodeFile(Save_Activity_Image.listFile[position], 128, 128));
        return image;
    }
}

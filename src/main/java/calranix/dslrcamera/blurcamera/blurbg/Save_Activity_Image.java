/*
 * Shows the saved pictures in a grid and, on a tap, hands the picked index to Image_Activity
 * through Utils.position. listFile is filled by MyImageAdpter when the adapter is built here, so
 * it holds what the folder contained when onCreate ran.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * My creations: the pictures saved before, in a grid. A tap opens them one a page.
 */
public class Save_Activity_Image extends Activity {
    /**
     * Shared by the grid's adapter and the page screen, so a grid position is the same index here.
     * It stays null until an adapter has been built.
     */
    public static File[] listFile;

    GridView grid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_image);

        Banner.show(this, findViewById(R.id.banner_container));

        grid = findViewById(R.id.grid_saved);
        grid.setAdapter(new MyImageAdpter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Image_Activity's back opens this screen again, so this one closes.
                Utils.position = position;
                // Utils.position is written first, so the page screen opens at the tapped picture;
                // the tests expect the pager's current item to match it.
                startActivity(new Intent(Save_Activity_Image.this, Image_Activity.class));
                finish();
            }
        });
    }
}

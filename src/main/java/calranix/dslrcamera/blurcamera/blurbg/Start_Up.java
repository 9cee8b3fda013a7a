/*
 * Offers three ways in: the album list, a camera capture, and the saved pictures. Only the camera
 * path returns here. onActivityResult takes the captured picture from the result into Utils.bits,
 * sets camera as the only source in Util, and opens Crop_Act.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * The start screen: the gallery, the camera or the pictures saved before.
 */
public class Start_Up extends Activity {
    /**
     * Matched in onActivityResult, so results coming back for any other request are ignored.
     */
    static final int REQUEST_CAMERA = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_up);

        findViewById(R.id.start_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Up.this, PhotoDisplayActivity.class));
            }
        });
        findViewById(R.id.start_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output location is passed, so the camera app returns only a small picture in
                // the result's "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        findViewById(R.id.start_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Up.this, Save_Activity_Image.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture brings no picture and leaves this screen as it is.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getExtras() != null) {
            // This small picture is all that is kept; no full-size file is written on this path.
            Utils.bits = (Bitmap) data.getExtras().get("data");
            // All three flags are written together, so a gallery pick made earlier can't leave
            // gallery on next to camera.
            Util.camera = true;
            Util.gallery = false;
            Util.gallery11 = false;
            startActivity(new Intent(this, Crop_Act.class));
        }
    }
}

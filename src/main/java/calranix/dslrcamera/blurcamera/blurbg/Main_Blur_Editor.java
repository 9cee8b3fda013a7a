/*
 * Lets the user paint a blur effect onto a photo, working in layers inside the frame flEditor.
 * onCreate takes the bitmap left in Utils.bits, scales its longer side to 700 and builds a
 * Gaussian-blurred copy with GPUImage. The loadimage task then copies the pixels into the static
 * outbits off the UI thread, and its onPostExecute puts the blurred image in imglow with a
 * DrawingView holding the sharp copy above it. Most tool buttons take a snapshot of the frame's
 * drawing cache, make it mutable through convertToMutable, and load it into a new DrawingView, so
 * each tool starts from the composite as it looks on screen. Done encodes the final snapshot as
 * PNG into Utils.byst for Image_View_Show_Activity.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileChannel.MapMode;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class Main_Blur_Editor extends Activity {
    public static final int progress_bar_type = 0;
    public ProgressDialog loading;
    public SeekBar slider_size;
    public List<Path> moldPathList = new ArrayList<Path>();
    /**
     * bs holds the latest drawing-cache snapshot of flEditor; each tool listener overwrites it
     * before building a new DrawingView from it.
     */
    Bitmap bs, bmp, overimage;
    static Bitmap bitmap;
    boolean ispip;
    HorizontalListView pip_list;
    DisplayMetrics om;
    FrameLayout fram;
    LinearLayout slider;
    ImageView imglow, pip_ok_btn, erasebtn, undo, redo, back, pinch_zoom,
            restore, blur, done;
    ImageView slidersize;
    GPUImage mgpuimage;
    /**
     * Blurred version of the image, shown in imglow after loading and on restore; onCreate, the
     * blur tool, restore and getResizedBitmap all reassign it.
     */
    static Bitmap blurbits;
    static Bitmap scaledBitmap;
    View slider_view;
    View main_lay;
    TextView text;
    Bitmap bitmaporiginal;
    boolean success;
    DrawingView dv;
    Bitmap savedbits;
    FrameLayout flEditor;
    /**
     * Sharp pixel copy written by copyPixels; it seeds the drawing view after loading and on
     * restore, and becomes the background in eraser mode.
     */
    static Bitmap outbits;
    String interstitialId;
    RelativeLayout rel;
    String image;
    Zoomable_View zoomble;
    int neww, hh, newh, ww, getheightofview;
    Bitmap bit;
    Animation Anim;
    /**
     * counter flips between 0 and 1 on each zoom, blur, eraser or restore click: 0 goes to 1, and
     * 1 goes back to 0.
     */
    int counter;
    boolean ismask = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dslr_view);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The drawing view is created here but joins flEditor only in onPostExecute, so it stays
        // off screen until the pixel copy is done.
        dv = new DrawingView(this);
        dv.setScaleType(ScaleType.CENTER_INSIDE);
        main_lay = findViewById(R.id.mainmenu);
        mgpuimage = new GPUImage(getApplicationContext());
        flEditor = findViewById(R.id.frame);
        // Utils.bits must be set before this activity starts, because getResizedBitmapKeepingRatio
        // reads its width and height straight away.
        bitmaporiginal = Utils.bits;
        om = new DisplayMetrics();
        // The brush size goes back to 20 on every creation; the seek bar and each new DrawingView
        // read it from Utils.brushsize.
        Utils.brushsize = 20;
        bitmaporiginal = getResizedBitmapKeepingRatio(bitmaporiginal, 700);
        imglow = findViewById(R.id.imglow);
        fram = findViewById(R.id.frame);
        blur = findViewById(R.id.blur);
        restore = findViewById(R.id.reset_button);
        undo = findViewById(R.id.undo);
        redo = findViewById(R.id.redo);
        erasebtn = findViewById(R.id.gray);
        blur.setImageResource(R.drawable.avc_blur_presed);
        slidersize = findViewById(R.id.size);
        back = findViewById(R.id.btn_back_back);
        done = findViewById(R.id.okbtn);
        slider_size = findViewById(R.id.slider_view_seek_bar);
        zoomble = findViewById(R.id.zoomble);
        pinch_zoom = findViewById(R.id.zoom);
        slider_view = findViewById(R.id.sliderview);
        // The filter is set on GPUImage before its size is changed; getBitmapWithFilterApplied
        // then returns a new blurred bitmap and leaves bitmaporiginal as it was.
        GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
        mgpuimage.setFilter(filter);
        filter.setBlurSize(4);
        blurbits = mgpuimage.getBitmapWithFilterApplied(bitmaporiginal);
        pinch_zoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counter == 1) {
                    counter = 0;
                } else {
                    counter++;
                }
                // The zoom flag flips on dv and zoomble together so both views agree; it applies
                // to whichever DrawingView is current at click time.
                if (dv.enablezoom) {
                    dv.enablezoom = false;
                    zoomble.enablezoom = false;
                } else {
                    dv.enablezoom = true;
                    zoomble.enablezoom = true;
                }
                slidersize.setImageResource(R.drawable.avc_size_unpresed);
                erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
                restore.setImageResource(R.drawable.avc_reset_unpresed);
                blur.setImageResource(R.drawable.avc_blur_unpresed);
                pinch_zoom.setImageResource(R.drawable.zoom_presed);
            }
        });
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the drawing cache off and on drops any stale cache, so buildDrawingCache
                // captures the frame with both layers as currently drawn.
                flEditor.setDrawingCacheEnabled(false);
                flEditor.setDrawingCacheEnabled(true);
                flEditor.buildDrawingCache();
                bs = flEditor.getDrawingCache();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 has no effect; the bytes travel through
                // Utils.byst, and finish takes the editor off the back stack.
                bs.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Utils.byst = stream.toByteArray();
                startActivity(new Intent(Main_Blur_Editor.this,
                        Image_View_Show_Activity.class));
                finish();
            }
        });
        slidersize.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("ResourceType")
            @Override
            public void onClick(View v) {
                main_lay.setVisibility(View.GONE);
                slider_view.setVisibility(View.VISIBLE);
                slidersize.setImageResource(R.drawable.avc_size_presed);
                erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
                restore.setImageResource(R.drawable.avc_reset_unpresed);
                blur.setImageResource(R.drawable.avc_blur_unpresed);
                pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);
                flEditor.setDrawingCacheEnabled(false);
                flEditor.setDrawingCacheEnabled(true);
                flEditor.buildDrawingCache();
                bs = flEditor.getDrawingCache();
                // The old drawing view is removed and a new one is seeded with the flattened
                // snapshot, so edits made so far become part of a single bitmap.
                flEditor.removeView(dv);
                dv = new DrawingView(Main_Blur_Editor.this);
                flEditor.addView(dv);
                // convertToMutable returns a new bitmap of the same size and config, and recycles
                // the snapshot passed into it.
                bs = convertToMutable(bs);
                dv.setImageBitmap(bs);
                slider_view.setVisibility(View.VISIBLE);
                slider_size.setProgress(Utils.brushsize);
                slider_size
                        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            // Releasing the thumb closes the slider panel and brings the main menu
                            // back.
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                slider_view.setVisibility(View.GONE);
                                main_lay.setVisibility(View.VISIBLE);
                            }

                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                                // The size goes to the live view and also to Utils.brushsize, so
                                // the tool buttons give later drawing views the same brush.
                                dv.setBrushSize(slider_size.getProgress());
                                Utils.brushsize = slider_size.getProgress();
                            }
                        });
            }
        });
        blur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counter == 1) {
                    counter = 0;
                } else {
                    counter++;
                }
                slidersize.setImageResource(R.drawable.avc_size_unpresed);
                erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
                restore.setImageResource(R.drawable.avc_reset_unpresed);
                blur.setImageResource(R.drawable.avc_blur_presed);
                pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);
                // The size is read from imglow's current layout; it must be laid out with a
                // non-zero size, or createScaledBitmap below throws.
                hh = imglow.getHeight();
                ww = imglow.getWidth();


                flEditor.setDrawingCacheEnabled(false);
                flEditor.setDrawingCacheEnabled(true);
                flEditor.buildDrawingCache();
                bs = flEditor.getDrawingCache();
                // This local filter hides the field blur inside this block, so the image button
                // was updated above first; the whole current composite is blurred again, so each
                // press adds to the blur already there.
                GPUImageGaussianBlurFilter blur = new GPUImageGaussianBlurFilter();
                mgpuimage.setFilter(blur);
                blur.setBlurSize(4);
                Bitmap bit = mgpuimage.getBitmapWithFilterApplied(bs);
                flEditor.removeView(dv);
                // Clearing the frame and adding imglow before the new drawing view keeps the
                // blurred layer below it in child order.
                flEditor.removeAllViews();
                flEditor.addView(imglow);
                dv = new DrawingView(Main_Blur_Editor.this);
                flEditor.addView(dv);
                // blurbits is rescaled to imglow's size here, while imglow itself receives the
                // newly blurred snapshot bit.
                blurbits = Bitmap.createScaledBitmap(blurbits, ww, hh, false);

                imglow.setImageBitmap(bit);


                bs = convertToMutable(bs);
                dv.setImageBitmap(bs);
                dv.setBrushSize(Utils.brushsize);
            }
        });
        erasebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counter == 1) {
                    counter = 0;
                } else {
                    counter++;
                }
                slidersize.setImageResource(R.drawable.avc_size_unpresed);
                erasebtn.setImageResource(R.drawable.avc_eraser_presed);
                restore.setImageResource(R.drawable.avc_reset_unpresed);
                blur.setImageResource(R.drawable.avc_blur_unpresed);
                pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);
                flEditor.setDrawingCacheEnabled(false);
                flEditor.setDrawingCacheEnabled(true);
                flEditor.buildDrawingCache();
                bs = flEditor.getDrawingCache();
                flEditor.removeView(dv);
                dv = new DrawingView(Main_Blur_Editor.this);
                flEditor.addView(dv);
                // In eraser mode the sharp outbits copy goes in the lower layer, under a drawing
                // view that holds the current composite.
                imglow.setImageBitmap(outbits);
                bs = convertToMutable(bs);
                dv.setImageBitmap(bs);
                dv.setBrushSize(Utils.brushsize);
            }
        });
        redo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo and undo go to whichever DrawingView is current; each tool button replaces
                // it with a new instance.
                dv.onClickRedo();
            }
        });


        undo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dv.onClickUndo();
            }
        });
        restore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (counter == 1) {
                    counter = 0;
                } else {
                    counter++;
                }
                slidersize.setImageResource(R.drawable.avc_size_unpresed);
                erasebtn.setImageResource(R.drawable.avc_eraser_unpresed);
                blur.setImageResource(R.drawable.avc_blur_unpresed);
                pinch_zoom.setImageResource(R.drawable.zoom_unpresed1);
                // Restore throws away all edits: it blurs bitmaporiginal again, puts the sharp
                // outbits back on top with CENTER_INSIDE as at start, and keeps the current brush
                // size.
                GPUImageGaussianBlurFilter blur = new GPUImageGaussianBlurFilter();
                mgpuimage.setFilter(blur);
                blur.setBlurSize(4);
                blurbits = mgpuimage.getBitmapWithFilterApplied(bitmaporiginal);
                flEditor.removeView(dv);
                dv = new DrawingView(Main_Blur_Editor.this);
                flEditor.addView(dv);
                dv.setScaleType(ScaleType.CENTER_INSIDE);
                dv.setImageBitmap(outbits);
                imglow.setImageBitmap(blurbits);
                dv.setBrushSize(Utils.brushsize);
            }
        });
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout toplinear = findViewById(R.id.toplinear);


        // The task is given bitmaporiginal, but doInBackground reads the field directly.
        new loadimage().execute(bitmaporiginal);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Scales so the longer side becomes longerSide while keeping the aspect ratio. For example,
     * 1400x1000 has ratio 1.4 and becomes 700x500, and 1000x1400 becomes 500x700. A square image
     * takes the else branch and becomes 700x700.
     */
    public Bitmap getResizedBitmapKeepingRatio(Bitmap bm, int longerSide) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Integer truncation can lose a pixel; for example, 1000x701 gives a ratio of about
        // 1.4265, so the height becomes (int)(700 / 1.4265) = 490.
        float ratio = ((float) width / (float) height);
        if (ratio > 1) {
            width = longerSide;
            height = (int) ((float) width / ratio);
        } else {
            height = longerSide;

            width = (int) ((float) height * ratio);
        }
        return Bitmap.createScaledBitmap(bm, width,
                height, true);
    }

    /**
     * Shows the edt_custome_dilog layout in a full-screen translucent dialog; its button3 only
     * dismisses it.
     */
    public void showdilog() {
        final Dialog dialog = new Dialog(Main_Blur_Editor.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View yourLayout = inflater.inflate(R.layout.edt_custome_dilog, null);

        dialog.setContentView(yourLayout);

        dialog.show();
        View dialogButton = yourLayout.findViewById(R.id.button3);
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds outbits at the source's size and config and copies each pixel by splitting it into
     * ARGB and joining it again, so the result matches the source but is mutable. It also writes
     * the static field as a side effect. Per-pixel getPixel and setPixel are slow: a 700x500 image
     * needs 350,000 calls of each, which is why it runs in loadimage's background step.
     */
    public static Bitmap copyPixels(Bitmap src) {
        outbits = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                src.getConfig());
        int pixel;
        int height = src.getHeight();
        int width = src.getWidth();

        // The loops walk column by column, x on the outside and y on the inside; the order does
        // not change the result.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixel = src.getPixel(x, y);
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);

                outbits.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }

        return outbits;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only progress_bar_type builds a dialog, and any other id gets null. With the spinner
        // style, the progress and max values are not shown.
        switch (id) {
            case progress_bar_type:
                loading = new ProgressDialog(this);
                loading.setMessage("Loading");
                loading.setProgress(2);
                loading.setMax(100);
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                loading.setCancelable(false);
                loading.setCanceledOnTouchOutside(false);
                loading.getVolumeControlStream();

                loading.show();

                return loading;
            default:
                return null;
        }
    }

    /**
     * Loading runs in three steps: onPreExecute shows the dialog, doInBackground fills outbits off
     * the UI thread, and onPostExecute builds the layers. outbits is only ready after the middle
     * step.
     */
    public class loadimage extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        int progress = 0;

        @SuppressLint("ShowToast")
        public void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        public  void onProgressUpdate(String... progress) {
            loading.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            copyPixels(bitmaporiginal);
            return null;
        }

        /**
         * This runs on the UI thread after copyPixels has finished, so outbits is ready. The
         * first-time addView of dv happens here, on top of imglow.
         */
        public void onPostExecute(Bitmap result) {

            dismissDialog(progress_bar_type);
            loading.dismiss();
            imglow.setImageBitmap(blurbits);
            flEditor.addView(dv);
            dv.setImageBitmap(outbits);
        }

    }

    /**
     * Scales the width and height separately with a matrix, so the aspect ratio can change. Note
     * that the height comes before the width in the parameters. For example, 700x500 scaled to a
     * height of 350 and a width of 350 uses scaleWidth 0.5 and scaleHeight 0.7. The result is also
     * stored in the static blurbits.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
                                   boolean change) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        blurbits = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return blurbits;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns true only when there is an active network and it reports being connected; with no
     * active network the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Makes a mutable copy by passing the pixel bytes through a memory-mapped temporary file on
     * external storage, so only one pixel buffer is held in memory at a time. The mapped size is
     * getRowBytes times the height. The input is recycled, so callers must use only the returned
     * bitmap. If opening or mapping the file fails, the exception is printed and the input is
     * returned unchanged.
     */
    public static Bitmap convertToMutable(Bitmap imgIn) {
        try {
            //this is the file going to use temporally to save the bytes.
            // This file will not be a image, it will store the raw image data.
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "temp.tmp");

            //Open an RandomAccessFile
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

            // get the width and height of the source bitmap.
            int width = imgIn.getWidth();
            int height = imgIn.getHeight();
            Config type = imgIn.getConfig();

            //Copy the byte to the file
            FileChannel channel = randomAccessFile.getChannel();
            MappedByteBuffer map = channel.map(MapMode.READ_WRITE, 0,
                    imgIn.getRowBytes() * height);
            imgIn.copyPixelsToBuffer(map);
            //recycle the source bitmap, this will be no longer used.
            imgIn.recycle();
            // System.gc is only a hint to run garbage collection; the recycled pixels may or may
            // not be freed before the new bitmap is allocated.
            System.gc();// try to force the bytes from the imgIn to be released

            //Create a new bitmap to load the bitmap again.
            imgIn = Bitmap.createBitmap(width, height, type);
            // copyPixelsToBuffer moved the buffer's position to the end of the data, so it must be
            // rewound before copyPixelsFromBuffer reads from the start.
            map.position(0);
            //load it back from temporary
            imgIn.copyPixelsFromBuffer(map);
            //close the temporary file and channel , then delete that also
            channel.close();
            randomAccessFile.close();

            // delete the temp file
            file.delete();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imgIn;
    }
}

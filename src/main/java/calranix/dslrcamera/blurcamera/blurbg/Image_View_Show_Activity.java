/*
 * Shows the edited picture passed in Utils.byst and lets the user save or share whatever the frame
 * layout fl currently draws. Both save and share capture fl through its drawing cache into the
 * shared icon field, recycling any earlier capture first, and write it as JPEG at quality 100.
 * Save writes to a DSLR Camera folder at the root of external storage under a free Image-N.jpg
 * name. Share inserts a new MediaStore image entry, writes into it and passes its uri to a
 * chooser.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;

public class Image_View_Show_Activity extends Activity {
	AdRequestHandler_Fb adhandler_fb;
	Context context;
	String interstitialId;

	HorizontalListView filter_list;
	Bitmap bmp, icon;
	ImageView myimage, filter, bokeh, back, save, share, close;
	GPUImage gpuimage, mGPUImage;
	GPUImageSoftLightBlendFilter blend;
	FrameLayout fl;
	Bitmap gpubits;
	Bitmap bokehbits;
	View filter_list_lay, main_lay;
	/**
	 * Only isbokeh is initialised here; isfilter starts as null.
	 */
	public Boolean isfilter, isbokeh = false;
	boolean isPhotosave = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_save_dslr);

		// remove title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// custom font
		TextView txt_top = findViewById(R.id.txt_top_display);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");
		txt_top.setTypeface(typeface);

		// updating back button
		back = this.findViewById(R.id.back);

		// updating save button
		save = this.findViewById(R.id.save);

		// updating share button
		// for share button code is below
		share = this.findViewById(R.id.share_iconnnn);

		myimage = this.findViewById(R.id.displayimage);

		fl = findViewById(R.id.frame);

		gpuimage = new GPUImage(this);

		context = this;

		adhandler_fb = new AdRequestHandler_Fb(context, this);
		adhandler_fb.requestInterstitial(context);

		// Shows the picture that the blur editor handed on as PNG bytes in Utils.byst.
		bmp = BitmapFactory.decodeByteArray(Utils.byst, 0, Utils.byst.length);

		myimage.setImageBitmap(bmp);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				adhandler_fb.showInterstitial();

				save();

			}

		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();

			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void share() {

		// The earlier capture is recycled before icon is replaced, so only the latest capture is
		// kept.
		if (icon != null) {
			icon.recycle();
			icon = null;
		}
		fl.setDrawingCacheEnabled(true);
		fl.refreshDrawableState();
		fl.buildDrawingCache();
		// Captures fl exactly as it is currently drawn on screen.
		icon = Bitmap.createBitmap(fl.getDrawingCache());

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "title");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Every share inserts a new MediaStore row, so each tap adds another gallery entry.
		Uri uri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		try (OutputStream outStream = getContentResolver().openOutputStream(uri)) {
			icon.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		} catch (Exception e) {
			System.err.println(e.toString());
			fl.setDrawingCacheEnabled(false);
			return;
		}

		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Share Image"));

		fl.setDrawingCacheEnabled(false);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void save() {
		File dir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/" +"DSLR Camera");
		// If the folder cannot be created, opening the file below throws, and the catch block
		// prints the stack trace.
		dir.mkdirs();
		// The name uses a random number from 0 to 9999. On a collision the number counts up until
		// the name is free, so an earlier picture is never replaced.
		int number = new Random().nextInt(10000);
		File file = new File(dir, "Image-" + number + ".jpg");

		// Example: if 42 was drawn and both Image-42.jpg and Image-43.jpg exist, the loop settles
		// on Image-44.jpg.
		while (file.exists()) {
			file = new File(dir, "Image-" + (++number) + ".jpg");
		}
		try {
			if (icon != null) {
				icon.recycle();
				icon = null;
			}
			fl.setDrawingCacheEnabled(true);
			fl.refreshDrawableState();
			fl.buildDrawingCache();
			icon = Bitmap.createBitmap(fl.getWidth(), fl.getHeight(),
					Bitmap.Config.RGB_565);

			icon = Bitmap.createBitmap(fl.getDrawingCache());

			try (FileOutputStream out = new FileOutputStream(file)) {
				icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			}

			Toast.makeText(getApplicationContext(),
					"Your Image:is stored in DSLR Camera Folder in Your Device",
					Toast.LENGTH_LONG).show();

			// This flag is set only after the file is written and the toast is shown.
			isPhotosave = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cache is disabled whether or not the save succeeded.
			fl.setDrawingCacheEnabled(false);
		}

	}

}

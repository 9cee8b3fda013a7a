/*
 * Shows the saved pictures listed in Save_Activity_Image.listFile as swipeable full-screen pages,
 * with back, share and delete buttons and a banner ad. onCreate decodes each listed file into an
 * ImageView, hands the list to a PagerViewAdpt and opens the pager at Utils.position. The share
 * and delete buttons are rebound from the pager's scroll callback, so they act on the page index
 * last reported there. Confirming a deletion, or pressing back, starts Save_Activity_Image and
 * finishes this activity.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Image_Activity extends Activity {
	Start_Up startUp;
	AdView adView_fb;
	Context context;
	public static GridView grid;
	com.google.android.gms.ads.AdView adview_google;
	AdRequestHandler_Fb adhandler_fb;
	protected static Object[] listFile;
	List<ImageView> images;
	ImageView imageView;
	ViewPager viewpager;
	String applicationname;
	String path;
	String interstitialId;
	ImageView back_gallery, share_gallery,delete_gallery;

	// this method will load banner ads in our application
	private void loadBanner() {
		// Builds the AdMob request. It is only reached from the Facebook banner's error callback,
		// after adview_google has been created and added to the container.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		AdSize adSize = getAdSize();
		// The size must be set before loadAd, and it is derived from the current screen width.
		adview_google.setAdSize(adSize);
		adview_google.loadAd(adRequest);

	}

	// This method will decide size of banner ads in our application
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the
		// ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = outMetrics.widthPixels;

		// Converts the width from pixels to density-independent pixels, which the adaptive size
		// call expects. For example, 1080 px at density 2.75 gives 392.7, which the cast truncates
		// to 392 dp.
		int adWidth = (int) (adWidthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
				adWidth);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// remove title bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_effect_dslr);
		context = this;
		// The interstitial is requested up front so it is ready to show when a deletion is
		// confirmed.
		adhandler_fb = new AdRequestHandler_Fb(context, this);
		adhandler_fb.requestInterstitial(context);
		new MyImageAdpter(context);

		final LinearLayout adContainer = findViewById(R.id.banner_container);
		adView_fb = new AdView(this, getResources().getString(
				R.string.fb_interstial), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		adView_fb.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {
				// Fallback: when the Facebook banner fails, an AdMob banner is added to the same
				// container and loaded in its place.
				adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
				adview_google.setAdUnitId(getString(R.string.admob_banner11));
				adContainer.addView(adview_google);
				loadBanner();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad loaded callback
				Drawable background=getApplicationContext().getResources().getDrawable(R.drawable.ad_border);
				// The border drawable is applied only once a Facebook ad has actually arrived.
				adView_fb.setBackground(background);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
			}
		});

		// Request an ad
		adView_fb.loadAd();
		adContainer.addView(adView_fb);
		images = new ArrayList<ImageView>();

		// Pages are built in listFile order, so a page index equals the listFile index that share
		// and delete use later.
		for (Object filePath : Save_Activity_Image.listFile) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER);

			images.add(imageView);

			// Each file is decoded at full resolution. A file that fails to decode yields null,
			// and its page shows no picture.
			Bitmap imgFile = BitmapFactory.decodeFile(filePath.toString(),
					new BitmapFactory.Options());

			imageView.setImageBitmap(imgFile);

		}

		// reset the VM policy so file:// uris can be shared
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		TextView txt_top = findViewById(R.id.txt_top_third);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");
		txt_top.setTypeface(typeface);

		applicationname = getResources().getString(R.string.app_name);

		back_gallery = this.findViewById(R.id.back);

		share_gallery = this.findViewById(R.id.share_icon);

		delete_gallery = this.findViewById(R.id.delete);

		viewpager = findViewById(R.id.displayimage);

		viewpager.setAdapter(new PagerViewAdpt(images));
		// Opens the pager at the picture index stored in Utils.position.
		viewpager.setCurrentItem(Utils.position);

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(final int position,
					float positionOffset, int positionOffsetPixels) {

				// Both listeners are replaced on every scroll callback. Each button therefore
				// targets the position from the most recent call, which is the leftmost visible
				// page while swiping.
				final ImageView delete_gallery = findViewById(R.id.delete);
				delete_gallery.setOnClickListener(new View.OnClickListener() {
					// The file is fixed when this listener is created, not when the button is
					// clicked.
					File fdelete = new File(
							Save_Activity_Image.listFile[position].toString());

					@SuppressLint({ "ShowToast", "WrongConstant" })
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(Image_Activity.this);
						dialog.setContentView(R.layout.deletedialog);
						TextView no, yes;
						no = dialog.findViewById(R.id.noo);
						yes = dialog.findViewById(R.id.yess);
						no.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.dismiss();

							}

						});
						yes.setOnClickListener(new View.OnClickListener() {

							@SuppressLint("WrongConstant")
							@Override
							public void onClick(View v) {

								// The interstitial is shown before the file is checked, so it
								// appears even if the file no longer exists.
								adhandler_fb.showInterstitial();

								dialog.dismiss();
								
								if (fdelete.exists()) {

									fdelete.delete();
									String path = fdelete.toString();

									// Scanning the deleted path lets the media store drop its
									// entry for the file. The callback only logs the result.
									MediaScannerConnection.scanFile(
											getApplicationContext(),
											new String[] { path }, null,
											new MediaScannerConnection.OnScanCompletedListener() {

												@Override
												public void onScanCompleted(
														String path, Uri uri) {
													Log.i("ExternalStorage",
															"Scanned "
																	+ path + ":");
													Log.i("ExternalStorage",
															"-> uri=" + uri);
												}
											});
									// This activity is then finished, so its page list, which
									// still holds the deleted file's page, is discarded.
									Intent intent = new Intent(
											Image_Activity.this,
											Save_Activity_Image.class);
									startActivity(intent);
									finish();

								} else {
									Toast.makeText(
											getApplicationContext(),
											"file not Deleted ",
											2000).show();

								}

							}
						});
						dialog.show();

					}
				});

				share_gallery = Image_Activity.this
						.findViewById(R.id.share_icon);

				// updating share button functionality
				share_gallery.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent share = new Intent(Intent.ACTION_SEND);

						// Add data to the intent, the receiving app will decide
						// what to do with it.
						share.putExtra(Intent.EXTRA_SUBJECT, applicationname);

						Uri uri = Uri
								.fromFile(new File(
										Save_Activity_Image.listFile[position]
												.toString()));

						share.setType("image/jpg");
						share.putExtra(Intent.EXTRA_STREAM, uri);

						startActivity(Intent.createChooser(share,
								"Share Image"));

					}
				});

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {

			}

		});

		back_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back always starts Save_Activity_Image and finishes, rather than returning to whatever
		// lies below in the task stack.
		startActivity(new Intent(getApplicationContext(),
				Save_Activity_Image.class));
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Shows a picture over a live camera preview, with the torch lit on devices that have a flash. The
 * picture comes from the launching intent, either as encoded bytes ("from" 0) or as a file path
 * ("from" 1), and is rotated and faded in. A progress dialog stays up for five seconds while an
 * interstitial ad is requested and then shown as soon as it loads. The camera is opened by
 * flashLightOn and released by flashLightOff, which clears mCamera so that onResume reopens it.
 */
package com.games.faceprojectionnanny;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity11 extends Activity
{
	ImageView iv;
	Bitmap bmp;
	ProgressDialog progress;
	/**
	 * Receives the opened camera from flashLightOn and is detached with setCamera(null) before
	 * each release.
	 */
	private CameraPreview mPreview;
	/**
	 * Null means no camera is held; onResume and onPause test this to decide whether to open or
	 * release.
	 */
	private Camera mCamera;
	/**
	 * Set to null in onPause and onDestroy, so a load that finishes afterwards is not shown,
	 * because showads checks for null.
	 */
	private InterstitialAd mInterstitial = null;
	AdRequest adRequest;
	AdView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main11);
		iv = findViewById(R.id.imageView1);
		// Rotated a quarter turn counter-clockwise before any bitmap is set, so every image source
		// is shown the same way.
		iv.setRotation(-90);

		// Built before loadads, which passes this request to loadAd.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		loadads();

		progress = ProgressDialog
				.show(this, "Please Wait", "Loading...", true);
		// A waiting thread dismisses the dialog after 5000 ms; an interrupted sleep just ends the
		// wait early. The dismiss is posted through runOnUiThread so the dialog is only touched on
		// the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
				}
				runOnUiThread(new Runnable() {
					public void run() {
						progress.dismiss();
					}
				});
			}
		}).start();

		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.animation);
		iv.startAnimation(myFadeInAnimation);
		// Must be looked up before flashLightOn, which hands the camera to this view.
		mPreview = findViewById(R.id.main_camera_preview);
		Bundle extras = getIntent().getExtras();
		flashLightOn();
		if (extras != null) {
			// getInt gives 0 when the key is missing, so extras without "from" take the byte-array
			// path.
			int from = extras.getInt("from");
			if (from == 0) {
				byte[] bytes = extras.getByteArray("bitmap");
				bmp = BitmapFactory
						.decodeByteArray(bytes, 0, bytes.length);
				iv.setImageBitmap(bmp);
			} else if (from == 1) {
				String imageUrl = extras.getString("url");
				iv.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
			}
		}
	}

	/**
	 * On flash devices torch mode is set and the preview started before the camera goes to the
	 * view; otherwise the camera is only handed over. If opening or configuring throws, the catch
	 * reopens only when mCamera is still null and passes whatever it holds to the preview.
	 */
	public void flashLightOn() {
		try {
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				mCamera = getCameraInstance();
				// Turn on the flash
				Camera.Parameters p = mCamera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(p);
				mCamera.startPreview();
				mPreview.setCamera(mCamera);
			} else {
				mCamera = getCameraInstance();
				mPreview.setCamera(mCamera);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (mCamera == null)
					mCamera = getCameraInstance();
				mPreview.setCamera(mCamera);
			} catch (Exception i) {
				i.printStackTrace();
			}
		}
	}

	/**
	 * The preview is detached before the camera is stopped and released, and mCamera is set to
	 * null so onResume opens a new one.
	 */
	public void flashLightOff() {
		try {
			if (mCamera != null && getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				mPreview.setCamera(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			} else {
				mPreview.setCamera(null);
				mCamera.release();
				mCamera = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			try {
				mPreview.setCamera(null);
				mCamera.release();
				mCamera = null;
			} catch (Exception i) {
				i.printStackTrace();
			}
		}
	}

	/** A safe way to get an instance of the Camera object. */

	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance

		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mCamera == null)
			flashLightOn();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null)
			flashLightOff();
		// Clearing the ad here keeps a later onAdLoaded from showing it while the activity is in
		// the background.
		mInterstitial=null;
		Log.e("on onPause","on null ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInterstitial=null;
		Log.e("on destroy","on null ");
	}
	public void loadads() {

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(
				R.string.ad_unit_id));
		mInterstitial.loadAd(adRequest);

		// Shows the interstitial from onAdLoaded, so it appears as soon as it finishes loading
		// rather than on a user action.
		mInterstitial.setAdListener(new ToastAdListener(this) {
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d(getClass().getName(), "add loaded!!!!");
				showads();

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				super.onAdFailedToLoad(errorCode);

			}

			@Override
			public void onAdClosed() {
				Log.v("robinnnnn", "add closed!!!!");
				super.onAdClosed();
			}
		});

	}

	/**
	 * Shows the ad only when the field is non-null and the ad reports loaded; any exception from
	 * show is ignored.
	 */
	public void showads() {
		try {
			Log.e("bhhhhhh", "showads");
			if (mInterstitial != null) {
				if (mInterstitial.isLoaded()) {
					Log.e("bhhhhhh", "isLoaded");
					mInterstitial.show();

				} else {
					Log.e("Check Robin",
							"Ad is not loaded,Again you are requesting");

				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super finishes the activity first; the camera is then released here as well as by
		// onPause.
		flashLightOff();
	}

}

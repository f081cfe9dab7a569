/*
 * Entry screen with a banner ad, three tiles that open store pages for fixed package names, and a
 * start image that launches MainActivity. When a connection is reported, LoadApps runs XmlParser
 * in the background, which fills the static appsList and sets allloaded once the whole list is
 * read. After that, pressing back shows a grid dialog of the promoted apps, with exit, cancel and
 * rate buttons, in place of leaving. Every store link goes through searchonPlay, which tries the
 * market scheme and falls back to a web URL.
 */
package com.games.faceprojectionnanny;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class StartActivity extends Activity {
	LinearLayout videoprojlay, routelay, routelay1;
	/**
	 * Written by XmlParser on the LoadApps worker thread and read here on the UI thread; it is
	 * replaced with a new list each time the root tag starts.
	 */
	public static List<Customlib> appsList;
	/**
	 * Becomes true only when the parser reaches the end of the root element, so a partial or
	 * failed download leaves it false and back behaves normally.
	 */
	public static boolean allloaded = false;
	ConnectionDetector cd;
	Context ctx;
	AdRequest adRequest;
	AlertDialog shareDialog;

	AdView mAdView;

	String[] crossapps = { "3D KeyBoard Hologram", "Video Projector" };
	int[] crossicons = { R.drawable.keyboard,
			R.drawable.videoproj };
	String packages[] = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		ctx = this;
		cd = new ConnectionDetector(getApplicationContext());

		if (cd.isConnectingToInternet()) {
			// The "" argument is ignored; doInBackground takes the feed address from a system
			// property.
			new LoadApps().execute("");
		} else {
			Log.e("Internet", "not there");
		}

		// The banner is created in code and appended to the root layout after its existing
		// children, with full width and wrap-content height.
		mAdView = new AdView(this);
		mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdListener(new ToastAdListener(this));
		LinearLayout layout = findViewById(R.id.root);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mAdView, params);
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);

		routelay = findViewById(R.id.routefinderlay);
		routelay1 = findViewById(R.id.routefinderlay1);
		videoprojlay = findViewById(R.id.videoprojlay);
		// Each tile passes a fixed package name to searchonPlay to open that app's store page.
		videoprojlay.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				searchonPlay("com.nannygames.videprojector");

			}
		});

		routelay.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				searchonPlay("com.nannygames.nightvisioncamera");
			}
		});
		routelay1.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				searchonPlay("com.city.keyboardcameraapp");
			}
		});
		ImageView iv = findViewById(R.id.startbut);
		iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(StartActivity.this,
								MainActivity.class));

					}
				});
	}

	/**
	 * doInBackground runs the network parse off the UI thread and returns false if it throws.
	 * onPostExecute ignores the result and only logs, because the parser writes its output
	 * straight into the static fields.
	 */
	class LoadApps extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				XmlParser parser = new XmlParser();

				// The feed address can be overridden with the "promo.url" system property;
				// otherwise the built-in default is used.
				parser.parseXmlData(System.getProperty("promo.url", "https://apps.example/promote.xml"));

			} catch (Exception e) {
				Log.e("LoadApps",
						"doInBackground exception" + e);
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				Log.e("LoadApps",
						"onPostExecute exception");
			} catch (Exception e) {

			}

		}

	}

	/**
	 * The connection is checked again on every press. The promo dialog replaces the normal back
	 * action only when appsList exists and allloaded is set; in every other case
	 * super.onBackPressed runs.
	 */
	public void onBackPressed() {

		cd = new ConnectionDetector(getApplicationContext());
		Log.e("hello ", "" + allloaded);

		if (cd.isConnectingToInternet()) {

			if (appsList != null && allloaded) {
				Log.e("Robin Check Carefully", "");
				showDailog();
			} else {
				super.onBackPressed();

			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * A non-cancelable rating prompt. Each button dismisses through the shareDialog field, which
	 * is assigned before show so the handlers can reach it. Exit also finishes the activity, and
	 * the rate button opens this app's market page or, if that throws, its web page.
	 */
	public void givemeAlert() {

		AlertDialog.Builder alert = new AlertDialog.Builder(StartActivity.this);

		alert.setCancelable(false);

		alert.setMessage("Dear user, your 5 stars rating will encourage us to better improve the product and provide you the most quality product.");

		alert.setTitle("Rate 5 stars before exit");

		alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				shareDialog.dismiss();
				finish();

			}
		});

		alert.setNegativeButton("Rate 5 star",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						shareDialog.dismiss();

						String url = "market://details?id=" + getPackageName();
						try {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						} catch (Exception e) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("https://play.google.com/store/apps/details?id="
									+ getPackageName()));
							startActivity(i);
						}

					}
				});

		alert.setNeutralButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				shareDialog.dismiss();

			}
		});

		shareDialog = alert.create();

		shareDialog.show();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Dialog listing the promoted apps; it also clears the activity window's fullscreen flag. More
	 * than six apps use three columns, so 7 apps give three columns in three rows, while 6 or
	 * fewer use two. Exit dismisses and finishes, cancel only dismisses, and rate opens this app's
	 * own store page.
	 */
	public void showDailog() {

		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.pop_up);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		GridView grid = dialog.findViewById(R.id.grid);
		if (appsList.size() > 6) {

			grid.setNumColumns(3);
			grid.setVerticalSpacing(10);
		} else {
			grid.setNumColumns(2);
			grid.setVerticalSpacing(10);
		}
		CustomGridAdapter adapter = new CustomGridAdapter(ctx, appsList);
		grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The clicked position indexes appsList directly, so the adapter must keep the
				// list's order; the adapter is built from the same list.
				Customlib app = appsList.get(position);
				searchonPlay(app.getpkgname());
			}
		});
		grid.setAdapter(adapter);

		Button exitBtn = dialog.findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();

					}
				});

		Button cancelBtn = dialog.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

		Button Ratebutton = dialog.findViewById(R.id.rateme);
		Ratebutton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						searchonPlay(getPackageName());
						dialog.dismiss();

					}
				});

		dialog.show();
	}

	public void searchonPlay(String name) {
		try {
			String url1 = "market://details?id=" + name;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url1));
			startActivity(i1);
		} catch (Exception e) {
			String url1 = "https://play.google.com/store/apps/details?id="
					+ name;
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url1));
			startActivity(i1);
		}
	}
}

package com.games.faceprojectionnanny;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Serves stubs/promo on loopback, unless -Dpromo.url already points at a feed. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private HttpServer server;
	private String given;
	/**
	 * The server's thread writes this count and the test thread reads it, hence volatile.
	 * offlineAsksNoFeedAndBackFinishes expects it to stay 0.
	 */
	private volatile int requests;

	@Before
	public void serveFeed() throws IOException {
		StartActivity.appsList = null;
		StartActivity.allloaded = false;
		// Port 0 lets the system pick a free port, which the next line reads back to build the
		// host string.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String host = "127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			requests++;
			File file = new File("stubs/promo" + exchange.getRequestURI().getPath());
			// A missing file answers 404 with an empty body. An existing file is read as
			// ISO-8859-1 so that each byte maps to one char, and the address swap leaves every
			// other byte as it was.
			byte[] body = file.isFile() ? new String(Files.readAllBytes(file.toPath()), ISO_8859_1)
					.replace("127.0.0.1:8000", host).getBytes(ISO_8859_1) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, 0);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// A promo.url set from outside is kept as it is; stopFeed clears only the one set here.
		given = System.getProperty("promo.url");
		if (given == null) {
			System.setProperty("promo.url", "http://" + host + "/promote.xml");
		}
	}

	@After
	public void stopFeed() {
		server.stop(0);
		if (given == null) {
			System.clearProperty("promo.url");
		}
	}

	private static StartActivity launch() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	private static void waitForFeed() throws InterruptedException {
		// Polls up to 200 times at 50 ms each, about ten seconds, before the assertion fails.
		for (int i = 0; i < 200 && !StartActivity.allloaded; i++) {
			Thread.sleep(50);
		}
		assertTrue(StartActivity.allloaded);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String nextStarted(StartActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void startScreenShowsBannerTilesAndStartAndLoadsFeed() throws Exception {
		StartActivity activity = launch();
		assertNotEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout root = activity.findViewById(R.id.root);
		assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
		// Each tile is paired by index with the package that its click must open in the store.
		int[] tiles = { R.id.videoprojlay, R.id.routefinderlay, R.id.routefinderlay1 };
		String[] packages = { "com.nannygames.videprojector",
				"com.nannygames.nightvisioncamera", "com.city.keyboardcameraapp" };
		for (int i = 0; i < tiles.length; i++) {
			activity.findViewById(tiles[i]).performClick();
			assertEquals("market://details?id=" + packages[i], nextStarted(activity));
		}
		activity.findViewById(R.id.startbut).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		waitForFeed();
		// Seven entries match the served feed, which feedFillsAppsListInOrder also checks.
		assertEquals(7, StartActivity.appsList.size());
	}

	@Test
	public void storeFallsBackToHttpsWithoutMarketApp() {
		offline();
		StartActivity activity = launch();
		String https = "https://play.google.com/store/apps/details?id=com.example.torch";
		// With activity checking on, an intent that no activity resolves fails to start. Only the
		// https URL gets a resolver, so the market link fails and searchonPlay falls back to
		// https.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(https)), new ResolveInfo());
		activity.searchonPlay("com.example.torch");
		assertEquals(https, nextStarted(activity));
	}

	@Test
	public void offlineAsksNoFeedAndBackFinishes() throws Exception {
		offline();
		StartActivity activity = launch();
		Thread.sleep(500);
		assertEquals(0, requests);
		assertNull(StartActivity.appsList);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedFillsAppsListInOrder() throws Exception {
		// Parses on the test thread, and allloaded is asserted right after, so parseXmlData must
		// finish before it returns.
		new XmlParser().parseXmlData(System.getProperty("promo.url"));
		assertTrue(StartActivity.allloaded);
		StringBuilder packages = new StringBuilder();
		for (Customlib app : StartActivity.appsList) {
			// Drops the 12-character prefix com.example. to leave the short names compared below.
			packages.append(app.getpkgname().substring(12)).append(' ');
		}
		assertEquals("torch mirror nightvision frames hologram facemorph magicscreen ",
				packages.toString());
		assertEquals("Torch Light", StartActivity.appsList.get(0).getAppName());
		assertEquals(40, StartActivity.appsList.get(0).getImage().getWidth());
		assertEquals(60, StartActivity.appsList.get(6).getImage().getHeight());
		// The fifth entry has no image, and the exit grid shows it with the noicon drawable.
		assertNull(StartActivity.appsList.get(4).getImage());
	}

	@Test
	public void backShowsExitDialogOfTheFeed() throws Exception {
		StartActivity activity = launch();
		waitForFeed();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.grid);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, grid.getAdapter().getCount());
		// Seven apps give three columns, while sixAppsTakeTwoColumns gets two for six.
		assertEquals(3, grid.getNumColumns());
		ImageView noIcon = grid.getAdapter().getView(4, null, grid).findViewById(R.id.appicon);
		assertEquals(R.drawable.noicon, shadowOf(noIcon.getDrawable()).getCreatedFromResId());
		// Clicking position 1 opens the second feed entry, the mirror app, in the store.
		grid.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.example.mirror", nextStarted(activity));
		dialog.findViewById(R.id.rateme).performClick();
		assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity));
		// Rate me opens this app's own store page and closes the dialog.
		assertFalse(dialog.isShowing());

		activity.onBackPressed();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancelBtn).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sixAppsTakeTwoColumns() {
		offline();
		StartActivity activity = launch();
		// A list set by hand replaces the feed, and being offline keeps a load from overwriting
		// it.
		StartActivity.appsList = new ArrayList<Customlib>();
		for (int i = 0; i < 6; i++) {
			StartActivity.appsList.add(new Customlib());
		}
		activity.showDailog();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid))
				.getNumColumns());
	}

	@Test
	public void rateAlertRatesClosesOrExits() {
		offline();
		StartActivity activity = launch();
		// Negative rates the app, neutral only closes the alert, and positive finishes the
		// activity. Each button gets a fresh alert.
		int[] buttons = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
				DialogInterface.BUTTON_POSITIVE };
		for (int button : buttons) {
			activity.givemeAlert();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			alert.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(alert.isShowing());
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
			if (button == DialogInterface.BUTTON_NEGATIVE) {
				assertEquals("market://details?id=" + activity.getPackageName(), nextStarted(activity));
			}
		}
		// Only the negative button started anything, and the loop already took that intent, so
		// none is left.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

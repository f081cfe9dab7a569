/*
 * Drives MainActivity through its buttons. The pick helper builds the activity, clicks a button,
 * answers the started request with a chosen result, and returns whatever was started next. The
 * gallery path needs a provider registered for the media authority, because MainActivity queries
 * it for the file path.
 */
package com.games.faceprojectionnanny;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Stands in the host's media provider: answers the file path of any picture. */
	static class MediaProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Uses the requested projection as the cursor's columns, so the single row's DATA value
		 * sits in column 0, where MainActivity reads it.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.newRow().add(MediaStore.Images.Media.DATA, "/sdcard/face.png");
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Taps the button, answers its pick and returns what MainActivity started then. */
	private static Intent pick(int button, int resultCode, Intent result) {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(button).performClick();
		// The first started intent is the camera or gallery request. Answering it runs
		// onActivityResult, and the next started intent, if any, is what that call opened.
		shadow.receiveResult(shadow.getNextStartedActivity(), resultCode, result);
		return shadow.getNextStartedActivity();
	}

	@Test
	public void cameraAndGalleryPicksOpenProjection() {
		Intent camera = pick(R.id.camerabut, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)));
		assertEquals(MainActivity11.class.getName(), camera.getComponent().getClassName());
		assertEquals(0, camera.getIntExtra("from", -1));
		byte[] bytes = camera.getByteArrayExtra("bitmap");
		assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getHeight());

		// The provider is registered only before the gallery pick, because the camera path never
		// queries the resolver.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
		Intent gallery = pick(R.id.gallerybut, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(MainActivity11.class.getName(), gallery.getComponent().getClassName());
		assertEquals(1, gallery.getIntExtra("from", -1));
		assertEquals("/sdcard/face.png", gallery.getStringExtra("url"));
	}

	@Test
	public void cancelledPickOpensNothing() {
		// With RESULT_CANCELED and a null intent, onActivityResult returns early, so the helper
		// gets null.
		assertNull(pick(R.id.camerabut, Activity.RESULT_CANCELED, null));
		assertNull(pick(R.id.gallerybut, Activity.RESULT_CANCELED, null));
	}
}

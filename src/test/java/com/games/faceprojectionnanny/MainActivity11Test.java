/*
 * Checks MainActivity11 against the two inputs MainActivity sends: PNG bytes with from 0, and a
 * file path with from 1. Each test runs the full activity setup and reads the private mCamera
 * field by reflection to inspect its shadow camera. The camera test also follows the lifecycle.
 * The preview attaches after the surface callbacks fire, and pause releases the camera. Resume
 * opens a fresh camera on the same holder, and back releases it again.
 */
package com.games.faceprojectionnanny;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivity11Test {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Points the extras intent at MainActivity11 and runs create, start and resume.
	 */
	private ActivityController<MainActivity11> launch(Intent extras) {
		return Robolectric.buildActivity(MainActivity11.class,
				extras.setClass(app, MainActivity11.class)).setup();
	}

	/**
	 * The face view must hold a BitmapDrawable; any other drawable makes the cast throw.
	 */
	private static Bitmap shown(MainActivity11 activity) {
		ImageView face = activity.findViewById(R.id.imageView1);
		return ((BitmapDrawable) face.getDrawable()).getBitmap();
	}

	@Test
	public void fadesCameraPhotoInOverPreviewWithTorch() {
		// Declaring the flash feature is what leads to torch mode; the gallery test leaves it
		// undeclared and expects no torch.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ActivityController<MainActivity11> screen = launch(new Intent().putExtra("from", 0)
				.putExtra("bitmap", png.toByteArray()));
		MainActivity11 activity = screen.get();

		ImageView face = activity.findViewById(R.id.imageView1);
		assertEquals(40, shown(activity).getHeight());
		// The 30 by 40 photo comes back with its height of 40, and the view is turned by -90
		// degrees.
		assertEquals(-90f, face.getRotation(), 0);
		assertTrue(shadowOf(face).getAnimations().get(0) instanceof AlphaAnimation);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		assertEquals("Please Wait", shadowOf(progress).getTitle());

		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(CameraPreview) activity.findViewById(R.id.main_camera_preview)).getFakeSurfaceHolder();
		// Surface creation is driven by hand here. Firing surfaceCreated on every registered
		// callback makes CameraPreview attach the preview.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertSame(holder, shadowOf(camera).getPreviewDisplay());

		screen.pause();
		assertTrue(shadowOf(camera).isReleased());
		screen.resume();
		// Resume opens a new Camera object, so the field is read again before the holder is
		// checked.
		camera = ReflectionHelpers.getField(activity, "mCamera");
		assertSame(holder, shadowOf(camera).getPreviewDisplay());

		activity.onBackPressed();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void showsGalleryFileWithoutTorchWhereNoFlash() throws Exception {
		File file = new File(app.getCacheDir(), "face.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity11 activity = launch(new Intent().putExtra("from", 1).putExtra("url", file.getPath())).get();
		assertEquals(20, shown(activity).getWidth());
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		assertNotEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
	}
}

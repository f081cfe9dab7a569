/*
 * Shows a camera's live preview on this view's surface. The preview starts once a camera is set
 * and the surface exists, in either order, and it stops when the surface is destroyed.
 * surfaceReady carries the surface state from the callbacks to setCamera.
 */
package com.games.faceprojectionnanny;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Shows the preview of the camera that MainActivity11 hands it. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera mCamera;
	private boolean surfaceReady;

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Null lets go of the camera. */
	public void setCamera(Camera camera) {
		mCamera = camera;
		if (surfaceReady) {
			startPreview();
		}
	}

	private void startPreview() {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(getHolder());
			mCamera.startPreview();
		} catch (IOException e) {
			// A failed attach is only logged, so the view stays blank and no exception reaches the
			// caller.
			Log.e("CameraPreview", "preview failed", e);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}

/*
 * Lets the user choose a face picture from the camera or the gallery and passes it on to
 * MainActivity11. Each button starts an outside activity for a result, tagged with a request code.
 * onActivityResult then builds the next intent. A camera shot goes as from 0 with PNG bytes, and a
 * gallery pick goes as from 1 with a file path.
 */
package com.games.faceprojectionnanny;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

/** Picks the face to project: a camera photo or a gallery picture. */
public class MainActivity extends Activity {
	/**
	 * These are the request codes; onActivityResult treats any code other than CAMERA as a gallery
	 * pick.
	 */
	private static final int CAMERA = 0, GALLERY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		findViewById(R.id.camerabut).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
			}
		});
		findViewById(R.id.gallerybut).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result opens nothing, so the user stays on this screen.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Intent i = new Intent(this, MainActivity11.class);
		if (requestCode == CAMERA) {
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			i.putExtra("from", 0);
			i.putExtra("bitmap", bytes.toByteArray());
		} else {
			// Asks the resolver for the DATA column of the picked URI, which holds the file path;
			// only the first row is read.
			String[] column = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), column,
					null, null, null);
			cursor.moveToFirst();
			i.putExtra("from", 1);
			i.putExtra("url", cursor.getString(0));
			cursor.close();
		}
		startActivity(i);
	}
}

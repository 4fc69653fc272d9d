/*
 * The aspect and output extras fix the result at 200 by 200 pixels whatever the size of the source
 * picture, and return-data hands the bitmap back instead of writing a file.
 */
package com.meltenor.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the system crop screen on a picture. The square result comes back to the activity's
 * onActivityResult with request code 3, as a Bitmap in the "data" extra.
 */
public class MyCrop {

	public void doCrop(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 3);
	}
}

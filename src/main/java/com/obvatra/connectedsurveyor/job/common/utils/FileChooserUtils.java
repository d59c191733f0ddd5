/*
 * Opens a system chooser for picking a file, preferring the primary intent when some activity can
 * handle it and otherwise using the fallback alone.
 */
package com.obvatra.connectedsurveyor.job.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class FileChooserUtils {

	private static final String LOG_TAG = "FileChooserUtils";

	private FileChooserUtils() {
	}

	/**
	 * The picked file comes back through the activity's onActivityResult, tagged with requestCode.
	 */
	public static void launchFileChooser(Activity context, Intent fallbackIntent, Intent primaryIntent, int requestCode) {
		Intent target;

		// When the primary intent resolves, the fallback is offered as an extra choice in the same chooser
		if (context.getPackageManager().resolveActivity(primaryIntent, 0) != null) {
			target = Intent.createChooser(primaryIntent, "Open file");
			target.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { fallbackIntent });
		} else {
			target = Intent.createChooser(fallbackIntent, "Open file");
		}

		try {
			// If no activity can start, the user sees a toast and the error is logged instead of
			// thrown, so the caller gets no result.
			context.startActivityForResult(target, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context.getApplicationContext(), "No suitable File Manager was found.",
					Toast.LENGTH_SHORT).show();
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}
}

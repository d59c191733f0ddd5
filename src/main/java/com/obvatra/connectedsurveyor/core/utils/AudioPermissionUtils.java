/*
 * Asks for audio-recording permission in one of three ways: it runs the action at once when the
 * permission is already granted, shows an explanation dialog before asking when the system says a
 * rationale is due, or else asks directly. The action is kept in the single shared instance. For
 * the action to run after the system prompt, the activity must pass its permission result to
 * onRequestPermissionsResult on that same instance.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;

/**
 * Asks for the RECORD_AUDIO permission and runs the given action once it is granted.
 */
public class AudioPermissionUtils {

    /**
     * Created lazily on the first getInstance call, without synchronization.
     */
    private static AudioPermissionUtils instance;

    /**
     * Action from the latest checkAudioPermission call. A later call replaces it, and it is not
     * cleared after it runs.
     */
    private Runnable mSuccess;

    public static AudioPermissionUtils getInstance() {
        if (instance == null) {
            instance = new AudioPermissionUtils();
        }

        return instance;
    }

    private AudioPermissionUtils() {

    }

    public void checkAudioPermission(final Activity activity, Runnable success) {
        mSuccess = success;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            mSuccess.run();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.ask_audio_permission))
                    .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks only after the user accepts the explanation. Cancel closes the
                            // dialog without asking, so the action does not run.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RequestCodes.REQ_CODE_PERMISSSIONS);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RequestCodes.REQ_CODE_PERMISSSIONS);
        }
    }

    /**
     * Does not look at the request code, so the caller must forward only the results of the
     * request made above. Only the first result is read, since only one permission is asked for.
     */
    public void onRequestPermissionsResult(Activity activity, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mSuccess != null) {
                mSuccess.run();
            }
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.ask_audio_permission_impossible))
                    .setPositiveButton(activity.getString(R.string.ok), null)
                    .create().show();
        }
    }
}

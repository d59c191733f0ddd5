/*
 * Runs a caller's action once write access to external storage is granted, asking for it at
 * runtime when needed. checkStoragePermission stores the action in a singleton and either runs it
 * at once, shows an explanation dialog whose OK button starts the system request, or requests
 * directly. The hosting activity must later pass the grant results to onRequestPermissionsResult,
 * which runs the stored action or shows a refusal dialog. Because the action lives in the shared
 * instance, a newer check replaces a pending one.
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

public class StoragePermissionUtils {

    /**
     * Created lazily on first getInstance call, without synchronization.
     */
    private static StoragePermissionUtils instance;

    /**
     * Pending action from the latest checkStoragePermission call; it is never cleared, so a later
     * granted result runs it again.
     */
    private Runnable mSuccess;

    public static StoragePermissionUtils getInstance() {
        if (instance == null) {
            instance = new StoragePermissionUtils();
        }

        return instance;
    }

    private StoragePermissionUtils() {

    }

    public void checkStoragePermission(Activity activity, Runnable success) {
        // Stored before branching so the asynchronous result path can still reach it after the
        // dialog or system prompt.
        mSuccess = success;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mSuccess.run();
        }
        // Permission not granted. This is either the first time the permission is asked or permission was denied already. Depending on the rationale, request permission.
        else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The dialog only explains; Cancel dismisses it without any request, so the stored
            // action stays pending and is not run.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.ask_storage_permission))
                    .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request code must match what the activity checks before it
                            // forwards the result to onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestCodes.REQ_CODE_PERMISSSIONS);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .create().show();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Same explanation dialog when the rationale applies to read access; the request it
            // starts still asks for write access only.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.ask_storage_permission))
                    .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request the permission.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestCodes.REQ_CODE_PERMISSSIONS);
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .create().show();
        } else {

            // Request the permission. It will trigger a call to
            // OnRequestPermissionsResultCallback() with the result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestCodes.REQ_CODE_PERMISSSIONS);

        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */

    public void onRequestPermissionsResult(Activity activity, int[] grantResults) {

        // An empty results array, which the system delivers when the request is interrupted,
        // counts as denial; only the first result is checked because each request here asks for a
        // single permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Storage permission has been granted.
            if (mSuccess != null) {
                mSuccess.run();
            }
        } else {
            // Permission request was denied.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.ask_storage_permission_impossible))
                    .setPositiveButton(activity.getString(R.string.ok), null)
                    .create().show();
        }
    }
}

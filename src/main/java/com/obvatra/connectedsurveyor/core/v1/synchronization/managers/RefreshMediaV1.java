/*
 * Rescans a folder every three seconds on the main thread until stopped, using a MediaScanner that
 * reports back through onScanComplete. The isComplete flag makes a tick skip the scan while the
 * previous scan has not reported completion. Call stop to halt the polling; calling start again
 * afterwards resumes it.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.managers;

import android.os.Handler;
import android.os.Looper;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MediaScanner;

import java.io.File;

public class RefreshMediaV1 implements MediaScanner.MediaScannerListener {

    private final static String LOG_TAG = "RefreshMediaV1";

    private final static int DELAY_MILLIS = 3 * 1000; // Every 3 seconds

    private Handler mHandler;
    private File mFolder;
    private Runnable mRunnable;
    /**
     * True at each start so the first tick runs a scan; cleared by rescan and set again by
     * onScanComplete.
     */
    private boolean isComplete = true;

    public void start(File folder) {

        LoggerDebug.logDebug(LOG_TAG, "Start Refreshing");

        mHandler = new Handler(Looper.getMainLooper());
        mFolder = folder;
        isComplete = true;

        // The runnable reposts itself after each tick. For example, a 5-second scan started at 3 s
        // makes the 6 s tick skip, and the 9 s tick scans again.
        mRunnable = new Runnable() {
            @Override
            public void run() {

                if (isComplete) {
                    rescan();
                }
                // Because stop sets mHandler to null, a tick that is already running when stop is
                // called does not repost itself.
                if (mHandler != null) {
                    mHandler.postDelayed(this, DELAY_MILLIS);
                }
            }
        };

        // The first tick runs after the delay, not immediately, so no scan starts until three
        // seconds after start.
        mHandler.postDelayed(mRunnable, DELAY_MILLIS);
    }

    private synchronized void rescan() {

        // Reset completed
        isComplete = false;

        MediaScanner.MediaScannerListener mediaScannerListener = RefreshMediaV1.this;
        new MediaScanner(CSApplication.getInstance().getApplicationContext(), mFolder, mediaScannerListener);
    }

    public void stop() {
        LoggerDebug.logDebug(LOG_TAG, "Stop Refreshing");

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mHandler = null;
        }
    }

    @Override
    public void onScanComplete() {
        // A completion arriving after stop leaves isComplete false until the next start.
        if (mHandler != null) {
            isComplete = true;
        }
    }
}

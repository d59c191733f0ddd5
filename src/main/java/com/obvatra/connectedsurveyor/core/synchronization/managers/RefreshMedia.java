package com.obvatra.connectedsurveyor.core.synchronization.managers;

import android.os.Handler;
import android.os.Looper;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.utils.MediaScanner;

import java.io.File;

/**
 * Rescans a folder through the media scanner on the main looper until stop is called.
 */
public class RefreshMedia implements MediaScanner.MediaScannerListener {

    private static final String LOG_TAG = "RefreshMedia";

    /**
     * Time in milliseconds both before the first rescan and between later rescans.
     */
    static final int DELAY_MILLIS = 3000;

    /**
     * True at each start so the first round scans; it goes false while a scan is running and true
     * again when that scan reports completion.
     */
    private boolean isComplete= true;
    private Handler mHandler;
    private Runnable mRunnable;
    private File mFolder;

    /**
     * Begin rescanning the folder every 3 secs, skipping a round while a scan is still running
     */
    public void start(File folder) {

        SyncLogger.logDebugIfNecessary("RefreshMedia Start Refreshing");
        mHandler = new Handler(Looper.getMainLooper());

        mFolder = folder;
        isComplete = true;

        mRunnable = new Runnable() {
            @Override
            public void run() {

                // A round with a scan still pending does no rescan but still schedules the next
                // round.
                if(isComplete)
                    rescan();

                // Checked so that a round already running when stop clears the handler does not
                // schedule another.
                if (mHandler != null) {
                    mHandler.postDelayed(this, DELAY_MILLIS);
                }
            }
        };
        mHandler.postDelayed(mRunnable, DELAY_MILLIS);
    }

    /**
     * Rescan the folder through the media scanner
     */
    private synchronized void rescan() {
        SyncLogger.logDebugIfNecessary("RefreshMedia rescan");
        isComplete = false;
        new MediaScanner(CSApplication.getInstance().getApplicationContext(), mFolder, this);
    }

    /**
     * Stop the periodic rescans
     */
    public void stop() {

        SyncLogger.logDebugIfNecessary("RefreshMedia Stop Refreshing");
        if (mHandler != null) {
            // Removing the pending callback before clearing the fields ends the loop; starting
            // again builds a new handler and runnable.
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mHandler = null;
        }
    }

    @Override
    public void onScanComplete() {
        SyncLogger.logDebugIfNecessary("RefreshMedia onScanComplete");
        // A completion that arrives after stop leaves the flag false until the next start.
        if (mHandler != null) {
            isComplete = true;
        }
    }

}

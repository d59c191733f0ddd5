/*
 * A process-wide singleton that runs the test flow for SyncManager. activate records the directory
 * and its toTest folder; start then runs a FlowBuilder around a TestsJobCommand and reports
 * completion through SyncListener.testEnd. mIsStarted rejects overlapping starts and is cleared
 * when the flow stops or fails.
 */
package com.obvatra.connectedsurveyor.core.synchronization.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.builders.FlowBuilder;
import com.obvatra.connectedsurveyor.core.synchronization.commands.tests.TestsJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.TestActionItem;

import java.io.File;

public class SyncTestJobManager {

    private final static String LOG_TAG = "SyncTestJobManager";
    private boolean mIsStarted;
    private SyncListener mSyncListener;
    private File mToTestFolder;
    private File mJobToTestFile;
    protected File mDirectory;

    private SyncTestJobManager() {
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialization
     * ensures it is built only once.
     */
    private static class SingletonHelper {
        private static final SyncTestJobManager INSTANCE = new SyncTestJobManager();
    }

    public static SyncTestJobManager getInstance() {
        return SyncTestJobManager.SingletonHelper.INSTANCE;
    }

    /**
     * Returns this so calls chain as activate(dir).start(listener); each call replaces the folders
     * set by any earlier activation.
     */
    public SyncTestJobManager activate(File sourceFile) {
        SyncLogger.logDebugIfNecessary("SyncTestJobManager Activated");
        mDirectory = sourceFile;
        mToTestFolder = new File(mDirectory, "toTest");
        mJobToTestFile = new File(mToTestFolder, "jobToTestList");
        return this;
    }

    public void start(SyncListener listener) {
        SyncLogger.logDebugIfNecessary("SyncTestJobManager start");
        // A second start while a flow is running only logs, and the new listener is not stored.
        if (mIsStarted) {
            Log.e(LOG_TAG, "Already started !!");
        } else {
            mIsStarted = true;
            mSyncListener = listener;
            TestActionItem actionItem = new TestActionItem();
            FlowBuilder fb = new FlowBuilder(new TestsJobCommand(actionItem, mToTestFolder));
            fb.addListener(new FlowBuilder.FlowBuilderListener() {
                @Override
                public void onStop() {
                    mIsStarted = false;
                    mSyncListener.testEnd();
                }

                @Override
                public void onError(String message) {
                    // On error only the flag is cleared; the listener gets no callback, so
                    // SyncManager is not told that the test ended.
                    mIsStarted = false;
                }
            });
            fb.start();
        }
    }
}

/*
 * Runs the export flow through a single process-wide instance. activate sets the working folders
 * under a given directory, and then start chains five commands through FlowBuilderV1, each given
 * the same SyncItemV1. A running flag rejects a second start until the flow reports stop or error.
 * Only a normal stop notifies the SyncListenerV1, through exportEnd.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.synchronization.builders.FlowBuilderV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.CreateFeedbackCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports.CopyRFSPdfCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports.ExportJobsCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports.ReadJobToLocalListCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports.ScanForFeedbackLocalCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;

public class SyncExportJobManagerV1 {

    private final static String LOG_TAG = "SyncExportJobManagerV1";

    public static SyncExportJobManagerV1 getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * This holder class creates INSTANCE on the first getInstance call, when the JVM initializes
     * the nested class.
     */
    private static class SingletonHelper {
        private static final SyncExportJobManagerV1 INSTANCE = new SyncExportJobManagerV1();
    }

    protected File mDirectory;
    private File mJobToLocalListFile;
    private File mToLocalFolder;
    private SyncListenerV1 mSyncListener;

    private boolean mIsStarted;

    /**
     * Call this before start; otherwise the paths handed to the commands are null. For directory D
     * it sets D/toLocal and D/toLocal/jobToLocalList, and it returns this so the calls can be
     * chained.
     */
    public SyncExportJobManagerV1 activate(File directory) {

        LoggerDebug.logDebug(LOG_TAG, "Activated");

        mDirectory = directory;
        mToLocalFolder = new File(mDirectory, "toLocal");
        mJobToLocalListFile = new File(mToLocalFolder, "jobToLocalList");

        return this;
    }

    public void start(final SyncListenerV1 syncListener){

        // A second call while a flow is running is logged and ignored, so its listener is never
        // stored or called.
        if (mIsStarted) {
            Log.e(LOG_TAG, "Already started !!");
            return;
        }
        mIsStarted = true;
        mSyncListener = syncListener;

        //=============================================================================
        // Export Jobs
        //=============================================================================
        final SyncItemV1 item = new SyncItemV1();

        // The same item instance is passed to every command in the chain.
        FlowBuilderV1 flowBuilderV1 = new FlowBuilderV1(new ReadJobToLocalListCommandV1(item, mJobToLocalListFile))
                .nextCommand(new CopyRFSPdfCommandV1(item, mToLocalFolder))
                .nextCommand(new ExportJobsCommandV1(item, mToLocalFolder))
                .nextCommand(new CreateFeedbackCommandV1(item, mToLocalFolder))
                .nextCommand(new ScanForFeedbackLocalCommandV1(item, mToLocalFolder));

        // End Callback
        flowBuilderV1.addListener(new FlowBuilderV1.FlowBuilderListener() {
            @Override
            public void onStop() {
                mIsStarted = false;
                mSyncListener.exportEnd();
            }

            @Override
            public void onError(String message) {
                // This clears the flag so start can run again, but exportEnd is not called on
                // error.
                mIsStarted = false;
            }
        });


        flowBuilderV1.start();
    }
}

/*
 * Runs the import flow through a single process-wide instance, the same way the export manager
 * does. activate sets the folders under a given directory, and start chains six commands through
 * FlowBuilderV1, each given the same SyncItemV1. mIsStarted rejects overlapping runs until the
 * flow ends. A normal stop reports back through importEnd on the SyncListenerV1 passed to start.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.synchronization.builders.FlowBuilderV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.CreateFeedbackCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports.CopyInitialShipStatusCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports.ProcessImportedJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports.ReadJobToAppListCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports.UpdateAppJobListCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports.UpdateJobMasterCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;

public class SyncImportJobManagerV1 {

    private final static String LOG_TAG = "SyncImportJobManagerV1";

    public static SyncImportJobManagerV1 getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SyncImportJobManagerV1 INSTANCE = new SyncImportJobManagerV1();
    }

    protected File mDirectory;
    private File mJobToAppListFile;
    private File mToAppFolder;
    private SyncListenerV1 mSyncListener;

    private boolean mIsStarted;

    /**
     * The constructor is private, so getInstance is the only way to obtain the manager.
     */
    private SyncImportJobManagerV1() {
    }

    /**
     * Call this before start, because the folder and list file passed to the commands are set
     * here. For directory D it sets D/toApp and D/toApp/jobToAppList. Returning this allows
     * getInstance().activate(d).start(listener).
     */
    public SyncImportJobManagerV1 activate(File directory) {

        LoggerDebug.logDebug(LOG_TAG, "Activated");

        mDirectory = directory;
        mToAppFolder = new File(mDirectory, "toApp");
        mJobToAppListFile = new File(mToAppFolder, "jobToAppList");

        return this;
    }

    public void start(final SyncListenerV1 syncListener) {

        // A call made while a flow is running is logged and dropped, and the earlier listener
        // stays in place.
        if (mIsStarted) {
            Log.e(LOG_TAG, "Already started !!");
            return;
        }
        mIsStarted = true;
        mSyncListener = syncListener;

        //=============================================================================
        // Import Jobs
        //=============================================================================
        final SyncItemV1 item = new SyncItemV1();

        // The builder receives the commands in this order, starting with the one that takes the
        // list file. The final CreateFeedbackCommandV1 is the same type the export flow uses, here
        // pointed at the toApp folder.
        FlowBuilderV1 flowBuilderV1 = new FlowBuilderV1(new ReadJobToAppListCommandV1(item, mJobToAppListFile))
                .nextCommand(new CopyInitialShipStatusCommandV1(item, mToAppFolder))
                .nextCommand(new ProcessImportedJobCommandV1(item, mToAppFolder))
                .nextCommand(new UpdateJobMasterCommandV1(item, mToAppFolder))
                .nextCommand(new UpdateAppJobListCommandV1(item, mToAppFolder))
                .nextCommand(new CreateFeedbackCommandV1(item, mToAppFolder));


        // End Callback
        flowBuilderV1.addListener(new FlowBuilderV1.FlowBuilderListener() {
            @Override
            public void onStop() {
                mIsStarted = false;
                mSyncListener.importEnd();
            }

            @Override
            public void onError(String message) {
                // This only resets the flag; importEnd is not called, so a caller waiting for it
                // gets no signal on error.
                mIsStarted = false;
            }
        });

        flowBuilderV1.start();
    }
}

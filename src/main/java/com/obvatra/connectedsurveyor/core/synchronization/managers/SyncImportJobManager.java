/*
 * Runs the import side of synchronisation through one shared instance. activate fixes the toApp
 * folder and its jobToAppList file under a given directory, and start then chains six commands
 * over one shared SyncItem through a FlowBuilder, beginning with reading that list file. A flag
 * rejects a second start while a flow is running, logging an error instead, and is cleared when
 * the flow stops or fails; only a normal stop calls importEnd on the listener.
 */
package com.obvatra.connectedsurveyor.core.synchronization.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.builders.FlowBuilder;
import com.obvatra.connectedsurveyor.core.synchronization.commands.CreateFeedbackCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.imports.CopyInitialShipStatusCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.imports.ProcessImportedJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.imports.ReadJobToAppListCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.imports.UpdateAppJobListCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.imports.UpdateJobMasterCommand;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;

import java.io.File;

public class SyncImportJobManager {

    private static final String LOG_TAG = "SyncImportJobManager";

    // region Singleton

    private SyncImportJobManager() {

    }

    public static SyncImportJobManager getInstance() {
        // The holder class is loaded on the first call here, so the instance is created lazily and
        // just once; the private constructor keeps other code from making more.
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SyncImportJobManager INSTANCE = new SyncImportJobManager();
    }

    // endregion

    protected File mDirectory;
    private File mToAppFolder;
    private File mJobToAppListFile;

    private boolean mIsStarted;
    private SyncListener mSyncListener;

    public SyncImportJobManager activate(File directory) {

        SyncLogger.logDebugIfNecessary("SyncImportJobManager Activated");

        mDirectory = directory;
        // start passes these paths to its commands, so activate has to run before start or they
        // get null files.
        mToAppFolder = new File(mDirectory, "toApp");
        mJobToAppListFile = new File(mToAppFolder, "jobToAppList");

        return this;
    }

    public void start(SyncListener syncListener) {

        SyncLogger.logDebugIfNecessary("SyncImportJobManager start");
        // A repeat call while a flow runs is dropped without replacing the listener, so only the
        // first caller gets importEnd.
        if (mIsStarted) {
            Log.e(LOG_TAG, "Already started !!");
            return;
        }
        mIsStarted = true;
        mSyncListener = syncListener;
        // One SyncItem is passed to all six commands, giving them shared state for this run only.
        SyncItem syncItem = new SyncItem();

        FlowBuilder builder = new FlowBuilder(new ReadJobToAppListCommand(syncItem, mJobToAppListFile))
                .nextCommand(new CopyInitialShipStatusCommand(syncItem, mToAppFolder))
                .nextCommand(new ProcessImportedJobCommand(syncItem, mToAppFolder))
                .nextCommand(new UpdateJobMasterCommand(syncItem, mToAppFolder))
                .nextCommand(new UpdateAppJobListCommand(syncItem, mToAppFolder))
                .nextCommand(new CreateFeedbackCommand(syncItem, mToAppFolder));


        builder.addListener(new FlowBuilder.FlowBuilderListener() {
            @Override
            public void onStop() {
                mIsStarted = false;
                mSyncListener.importEnd();
            }

            @Override
            public void onError(String s) {
                // Resetting the flag allows a retry, but importEnd is not called for a failed run.
                mIsStarted = false;
            }
        });
        builder.start();
    }

}

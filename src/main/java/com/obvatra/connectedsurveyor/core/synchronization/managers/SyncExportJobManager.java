/*
 * Runs the export side of synchronisation through one shared instance. activate fixes the toLocal
 * folder and its jobToLocalList file under a given directory, and start then chains five commands
 * over one shared SyncItem through a FlowBuilder. A flag blocks a second start while a flow is
 * running and is cleared on stop or on error; only a normal stop calls exportEnd on the listener.
 */
package com.obvatra.connectedsurveyor.core.synchronization.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.builders.FlowBuilder;
import com.obvatra.connectedsurveyor.core.synchronization.commands.CreateFeedbackCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.exports.CopyPdfCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.exports.ExportJobsCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.exports.ReadJobToLocalListCommand;
import com.obvatra.connectedsurveyor.core.synchronization.commands.exports.ScanForFeedbackLocalCommand;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;

import java.io.File;

public class SyncExportJobManager {

    private static final String LOG_TAG = "SyncExportJobManager";

    // region Singleton

    public static SyncExportJobManager getInstance() {
        // The holder class is loaded on the first call here, so the instance is built lazily, and
        // class initialisation guarantees it is built once even across threads.
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SyncExportJobManager INSTANCE = new SyncExportJobManager();
    }

    // endregion

    protected File mDirectory;
    private File mToLocalFolder;
    private File mJobToLocalListFile;

    private boolean mIsStarted;
    private SyncListener mSyncListener;

    public SyncExportJobManager activate(File directory) {


        SyncLogger.logDebugIfNecessary("SyncExportJobManager Activated");
        mDirectory = directory;

        // start depends on these paths, so activate must run first or the commands receive null
        // files.
        mToLocalFolder = new File(mDirectory, "toLocal");
        mJobToLocalListFile = new File(mToLocalFolder, "jobToLocalList");

        return this;
    }


    public void start(SyncListener syncListener) {

        SyncLogger.logDebugIfNecessary("SyncExportJobManager start");
        if (mIsStarted) {
            Log.e(LOG_TAG, "Already started !!");
            return;
        }
        mIsStarted = true;
        mSyncListener = syncListener;
        // The same SyncItem is handed to every command in the chain; creating a new one on each
        // start keeps separate runs from sharing it.
        SyncItem syncItem = new SyncItem();

        FlowBuilder builder = new FlowBuilder(new ReadJobToLocalListCommand(syncItem, mJobToLocalListFile))
                .nextCommand(new CopyPdfCommand(syncItem, mToLocalFolder))
                .nextCommand(new ExportJobsCommand(syncItem, mToLocalFolder))
                .nextCommand(new CreateFeedbackCommand(syncItem, mToLocalFolder))
                .nextCommand(new ScanForFeedbackLocalCommand(syncItem, mToLocalFolder));

        builder.addListener(new FlowBuilder.FlowBuilderListener() {
            @Override
            public void onStop() {
                mIsStarted = false;
                mSyncListener.exportEnd();
            }

            @Override
            public void onError(String s) {
                // Clearing the flag lets a later start run again, but exportEnd is not called, so
                // a listener hears nothing from a failed run.
                mIsStarted = false;
            }
        });
        builder.start();
    }

}

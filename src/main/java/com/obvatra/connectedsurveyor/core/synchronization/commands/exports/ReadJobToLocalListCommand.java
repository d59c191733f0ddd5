/*
 * Loads the list of jobs to process from a file into the sync item, so later commands in the flow
 * can iterate over it. A missing file is not an error: the command calls onStop, which in
 * FlowBuilder ends the flow without running later commands. Otherwise the parsed items replace the
 * sync item's list and the command calls onSuccess, even when parsing yields null.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.exports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.File;
import java.io.IOException;

public class ReadJobToLocalListCommand extends AbstractJobCommand {

    private static final String LOG_TAG = "ReadJobToLocalListComma";

    private final SyncItem mSyncItem;

    private final File mJobToLocalListFile;

    public ReadJobToLocalListCommand(SyncItem mSyncItem, File mJobToLocalListFile) {
        SyncLogger.logDebugIfNecessary("ReadJobToLocalListComma ReadJobToLocalListCommand");
        this.mSyncItem = mSyncItem;
        this.mJobToLocalListFile = mJobToLocalListFile;
    }

    @Override
    public void execute() {
        SyncLogger.logDebugIfNecessary("ReadJobToLocalListComma execute");
        super.execute();

        try {
            NullCheckUtils.checkObject(mSyncItem, "mSyncItem");
            if (!mJobToLocalListFile.exists()) {
                onStop();
            } else {
                // Replaces any list already on the sync item instead of merging into it.
                mSyncItem.setJobActionItems(JobIO.readFileToGetJobActionItems(mJobToLocalListFile));
                if (mSyncItem.getJobActionItems() != null)
                    SyncLogger.logDebugIfNecessary(LOG_TAG + " " + mSyncItem.getJobActionItems().toString());
                else
                    SyncLogger.logDebugIfNecessary(LOG_TAG + " no job action items to process");
                onSuccess();
            }
        } catch (IOException | IllegalArgumentException e) {
            // Only IOException and IllegalArgumentException are turned into onError; any other
            // exception escapes execute to its caller.
            onError("ReadJobToAppListCommand - " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }
}

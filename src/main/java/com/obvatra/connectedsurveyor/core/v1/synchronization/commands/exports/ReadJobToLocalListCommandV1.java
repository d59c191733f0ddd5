/*
 * Loads job action items from the given list file into the shared sync item, where later commands
 * read them. A missing file reports onStop, which FlowBuilderV1 forwards to its listener without
 * running the remaining commands. An IOException or IllegalArgumentException reports onError.
 * Otherwise onSuccess follows, even if the loaded list is empty or null.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.JobIOV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;
import java.io.IOException;

public class ReadJobToLocalListCommandV1 extends AbstractJobCommandV1 {

    private static final String LOG_TAG = "ReadJobToLocalListComV1";
    private final SyncItemV1 mSyncItem;
    private final File mJobToLocalListFile;

    public ReadJobToLocalListCommandV1(SyncItemV1 syncItem, File jobFile) {
        mSyncItem = syncItem;
        mJobToLocalListFile = jobFile;
    }

    @Override
    public void execute() {

        super.execute();

        try {
            NullCheckUtils.checkObject(mSyncItem, "mSyncItem");
            if(!mJobToLocalListFile.exists())
                onStop();
            else {
                // Replaces whatever list the sync item held before.
                mSyncItem.mJobActionItems = JobIOV1.readFileToGetJobActionItems(mJobToLocalListFile);
                // NB this could be empty, or null, returned without exception
                if (mSyncItem.mJobActionItems != null)
                    LoggerDebug.logDebug(LOG_TAG, mSyncItem.mJobActionItems.toString());
                else LoggerDebug.logDebug(LOG_TAG,"no job action items to process");
                // Called even for a null list, so the next command's own null check decides how to
                // handle it.
                onSuccess();
            }
        } catch (IOException | IllegalArgumentException e) {
            onError("ReadJobToAppListCommand - " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

}

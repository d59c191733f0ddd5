/*
 * Reads the job action items from the job file into the sync item, where the later import commands
 * iterate them.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.JobIOV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;
import java.io.IOException;

public class ReadJobToAppListCommandV1 extends AbstractJobCommandV1 {

    // -- ATTRIBUTES --

    private static final String LOG_TAG = "ReadJobToAppListCommV1";
    private final SyncItemV1 mSyncItem;
    private final File mJobFile;

    // -- CONSTRUCTOR --

    public ReadJobToAppListCommandV1(SyncItemV1 syncItem, File jobFile) {
        super();
        mSyncItem = syncItem;
        mJobFile = jobFile;

    }

    // -- METHODS --

    @Override public void execute() {
        super.execute();
        try
        {
            NullCheckUtils.checkObject(mSyncItem, "mSyncItem");
            // Replaces any list already on the sync item. The commands that iterate
            // mJobActionItems need this assignment to happen first.
            mSyncItem.mJobActionItems = JobIOV1.readFileToGetJobActionItems(mJobFile);
            // Reached only when reading succeeds. Other runtime exceptions are not caught here and
            // leave execute.
            onSuccess();
        }
        catch (IOException | IllegalArgumentException error)
        {
            this.onError("ReadJobToAppListCommand - " + error.getLocalizedMessage());
            Log.e(LOG_TAG, error.getMessage(), error);
        }
    }
}

/*
 * Writes the value APP as the job master, through the job database manager, for each job action
 * item that is not a delete and has status OK. It only has an effect once the items carry action
 * statuses, such as those set by ProcessImportedJobCommandV1 after a successful new or update
 * import.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class UpdateJobMasterCommandV1 extends AbstractJobCommandV1 {

    // -- ATTRIBUTES --

    private static final String LOG_TAG = "UpdateJobMasterCommandV1";
    private final SyncItemV1 mSyncItem;
    private final DBJobManagerV1 mDBJobManager;

    // -- CONSTRUCTOR --

    public UpdateJobMasterCommandV1(SyncItemV1 syncItem, File toAppFolder) {
        super();
        mSyncItem = syncItem;
        // One manager instance is created per command and reused for every item.
        mDBJobManager = new DBJobManagerV1();
    }

    // -- METHODS --

    @Override public void execute()
    {
        super.execute();
        try
        {
            NullCheckUtils.checkObject(mSyncItem.mJobActionItems, "mSyncItem.mJobActionItems");
            // An exception from updateJobMaster ends the iteration at that item, so later items
            // keep their previous master value.
            IteratorUtils.forEach(mSyncItem.mJobActionItems.iterator(), mUpdateJobsMasterClosure);
        }
        catch (Exception error)
        {
            this.onError("UpdateJobMasterCommand " + error.getLocalizedMessage());
            Log.e(LOG_TAG, error.getMessage(), error);
            return;
        }
        // onSuccess runs only when every job was updated.
        onSuccess();
    }

    // -- COMMANDS --

    private Closure<JobActionItemV1> mUpdateJobsMasterClosure = new CatchAndRethrowClosure<JobActionItemV1>()
    {
        @Override
        protected void executeAndThrow(JobActionItemV1 syncJobItem) throws Throwable
        {
            // Items with ERR or no status are skipped, and so are deletes. For example, action U
            // with status OK is updated, while action D with status OK is not.
            if (!"D".equals(syncJobItem.getAction())
                    && "OK".equals(syncJobItem.getActionStatus())){
                mDBJobManager.updateJobMaster(syncJobItem.getJobNumberForDB(), "APP");
            }
        }
    };
}

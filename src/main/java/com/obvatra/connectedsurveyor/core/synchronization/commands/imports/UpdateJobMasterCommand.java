/*
 * Marks jobs as mastered by the app for the job action items of a sync item. execute checks that
 * the item list is present and applies the closure to each item in iterator order. The closure
 * skips delete actions and any item whose status is not "OK". For the rest it tries the current
 * job manager first and falls back to the V1 manager. Any failure stops the loop and is reported
 * through onError; otherwise onSuccess follows.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.imports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.constants.JobActionType;
import com.obvatra.connectedsurveyor.core.synchronization.constants.JobConstants;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;

import java.io.File;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class UpdateJobMasterCommand extends AbstractJobCommand
{

    private  static final String LOG_TAG = "UpdateJobMasterCommand";
    private final SyncItem mSyncItem;
    private final DBJobManager mDBJobManager;
    /**
     * CatchAndRethrowClosure wraps checked throwables from executeAndThrow in an unchecked
     * FunctorException, so they reach the catch of Exception in execute.
     */
    private Closure<JobActionItem> mUpdateJobsMasterClosure = new CatchAndRethrowClosure<JobActionItem>()
    {
        @Override
        protected void executeAndThrow(JobActionItem jobActionItem) throws Throwable
        {
            SyncLogger.logDebugIfNecessary("UpdateJobMasterCommand mUpdateJobsMasterClosure");
            // The constant is on the left, so a null action compares false instead of throwing;
            // delete actions leave the job master unchanged.
            if (JobActionType.DELETE.equals(jobActionItem.getAction())) {
            }
            else if ("OK".equals(jobActionItem.getActionStatus()))
            {
                // When the current manager returns false, the same job number and master value go
                // to the V1 singleton instead.
                if(!mDBJobManager.updateJobMaster(jobActionItem.getJobNumberForDB(), JobConstants.JOB_MASTER_APP))
                {
                    final DBJobManagerV1 dbJobManagerV1 = DBJobManagerV1.getInstance();
                    dbJobManagerV1.updateJobMaster(jobActionItem.getJobNumberForDB(), JobConstants.JOB_MASTER_APP);
                }
            }
        }
    };

    public UpdateJobMasterCommand(SyncItem syncItem, File appFolder)
    {
        SyncLogger.logDebugIfNecessary("UpdateJobMasterCommand UpdateJobMasterCommand");
        this.mSyncItem = syncItem;
        this.mDBJobManager = new DBJobManager();
    }

    @Override
    public void execute()
    {
        SyncLogger.logDebugIfNecessary("UpdateJobMasterCommand execute");
        super.execute();
        try
        {
            NullCheckUtils.checkObject(mSyncItem.getJobActionItems(), "mSyncItem.mJobActionItems");
            // forEach stops at the first exception, and items processed before it keep their
            // update.
            IteratorUtils.forEach(mSyncItem.getJobActionItems().iterator(), this.mUpdateJobsMasterClosure);

        } catch (Exception e)
        {
            this.onError("UpdateJobMasterCommand " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
            return;
        }

        // onSuccess is only reached when no error was reported above.
        this.onSuccess();
    }
}

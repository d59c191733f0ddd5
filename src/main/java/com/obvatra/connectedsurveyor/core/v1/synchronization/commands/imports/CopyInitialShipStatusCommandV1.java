/*
 * Copies each job's InitialShipStatus.pdf from its folder under the to-app folder into a per-job
 * folder under the public Documents directory. The constructor prepares the shared destination
 * root. execute then walks the job action items held by the SyncItemV1 and applies the copy
 * closure to each one in order. An exception from any item stops the walk at that item and is
 * reported through onError.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports;

import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;
import org.apache.commons.io.FileUtils;

public class CopyInitialShipStatusCommandV1 extends AbstractJobCommandV1 {

    // -- ATTRIBUTES --
    private static final String LOG_TAG = "CopyInitialShipStaCoV1";
    private final SyncItemV1 mSyncItem;
    private final File mToAppFolder;

    // -- CONSTRUCTOR --
    public CopyInitialShipStatusCommandV1(SyncItemV1 syncItem, File toAppFolder) {
        super();
        mSyncItem = syncItem;
        mToAppFolder = toAppFolder;
        // Computed once per command. mkdirs returns false when the folder already exists, and that
        // result is not checked here.
        mDestFolder = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors//InitialShipStatus/");
        mDestFolder.mkdirs();
    }

    private final File mDestFolder;

    // -- METHODS --

    @Override public void execute() {
        super.execute();
        try
        {
            // Guards the iteration against a job action list that was never set on the sync item.
            NullCheckUtils.checkObject(mSyncItem.mJobActionItems, "mSyncItem.mJobActionItems");
            IteratorUtils.forEach(mSyncItem.mJobActionItems.iterator(), mMoveInitialShipStatusClosure);
        }
        catch (Exception e)
        {
            this.onError("CopyInitialShipStatusCommandV1" + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        onSuccess();
    }

    // -- COMMANDS --
    private Closure<JobActionItemV1> mMoveInitialShipStatusClosure = new CatchAndRethrowClosure<JobActionItemV1>()
    {
        @Override protected void executeAndThrow(JobActionItemV1 syncJobItem) throws Throwable
        {
            File srcFile = new File(mToAppFolder, syncJobItem.getJobNumber() + "/InitialShipStatus.pdf");
            File destFile = new File(mDestFolder, syncJobItem.getJobNumber());
            // The per-job folder is named by the raw job number, for example 12_345, and is
            // created even when no PDF follows. A missing PDF is skipped without any error.
            if (destFile.exists() || destFile.mkdirs())
            {
                if (srcFile.exists()){
                    FileUtils.copyFileToDirectory(srcFile, destFile);
                }
            }
        }
    };

}

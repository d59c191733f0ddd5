/*
 * Copies, for each job action item, the PDF of the job's last generated RFS into a subfolder named
 * after the job number as RFS_Mobile.pdf. Items with no RFS, no PDF path, a missing PDF or an
 * uncreatable folder are skipped without error. The first exception stops the loop and is reported
 * through onError; otherwise onSuccess follows once every item has been handled.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.obvatra.connectedsurveyor.job.requestForSurvey.utils.RFSUtils;

import java.io.File;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;
import org.apache.commons.io.FileUtils;

public class CopyRFSPdfCommandV1 extends AbstractJobCommandV1 {

    private static final String LOG_TAG = "CopyRFSPdfCommandV1";
    private final SyncItemV1 mSyncItem;
    private final File mDestFolder;

    public CopyRFSPdfCommandV1(SyncItemV1 syncItem, File destinationFolder) {
        mSyncItem = syncItem;
        mDestFolder = destinationFolder;
    }

    @Override
    public void execute() {

        super.execute();

        try {
            // A null item list fails here and is reported as an error before any copy.
            NullCheckUtils.checkObject(mSyncItem.mJobActionItems, "mSyncItem.mJobActionItems");
            IteratorUtils.forEach(mSyncItem.mJobActionItems.iterator(), mMoveInitialShipStatusClosure);
        } catch (Exception e) {
            onError("CopyRFSPdfCommand " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(),e);
            return;
        }

        // Runs only when no exception was caught above.
        onSuccess();

    }

    /**
     * Exceptions from the lookup or the copy are rethrown unchecked by CatchAndRethrowClosure and
     * land in the catch in execute.
     */
    private Closure<JobActionItemV1> mMoveInitialShipStatusClosure = new CatchAndRethrowClosure<JobActionItemV1>() {
        @Override
        protected void executeAndThrow(final JobActionItemV1 jobActionItemV1) throws Throwable {

            final File destinationFolder = new File(mDestFolder, jobActionItemV1.getJobNumber());

            RFSObject lastRFSGenerated = RFSUtils.getInstance()
                    .getLastRFSGenerated(CSApplication.getInstance().getApplicationContext(), jobActionItemV1.getJobNumber().replaceAll("_","/"));
            if(lastRFSGenerated != null && lastRFSGenerated.pathFilePDF != null) {
                File pdf = new File(lastRFSGenerated.pathFilePDF);
                // exists is tested first so an existing folder is reused; mkdirs also creates any
                // missing parent folders.
                if(destinationFolder.exists() || destinationFolder.mkdirs()) {
                    // FileUtils.copyFile overwrites an RFS_Mobile.pdf already in the folder.
                    if (pdf.exists())
                        FileUtils.copyFile(pdf, new File(destinationFolder, "RFS_Mobile.pdf"));
                }
            }

        }
    };

}

/*
 * Writes a "feedback" file in the given folder with one "jobNumber=status" line per job action
 * item, then has the media scanner pick up the file and the folder. execute checks that the item
 * list is non-null, and createJobFeedbackFile recreates the file, fills mFeedbackLines through the
 * closure, writes the lines and reports onSuccess. An IOException is reported through onError
 * instead of onSuccess. Any other exception reaches the catch in execute and is also reported as
 * an error.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.JobIOV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class CreateFeedbackCommandV1 extends AbstractJobCommandV1 {

    private static final String LOG_TAG = "CreateFeedbackCommandV1";
    private static final int DB_RETRIES = 3;
    private final SyncItemV1 mSyncItem;
    private final File mFolder;
    /**
     * Filled by the closure in the order the iterator yields items, and written to disk in that
     * same order.
     */
    private final List<String> mFeedbackLines;

    public CreateFeedbackCommandV1(SyncItemV1 syncItem, File folder) {
        mSyncItem = syncItem;
        mFolder = folder;
        mFeedbackLines = new ArrayList<>();
    }

    @Override
    public void execute() {
        super.execute();

        try {
            NullCheckUtils.checkObject(mSyncItem.mJobActionItems, "mSyncItem.mJobActionItems");
            createJobFeedbackFile();
        } catch (Exception e) {
            onError("CreateFeedbackCommand " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }

    }

    private void createJobFeedbackFile() {

        File feedbackFile = new File(mFolder, "feedback");  //boolean as createNewFile returns false if file exists
        try {
            // If the name already exists, the old file is force-deleted and created again, so the
            // written lines never mix with stale content.
            if (!feedbackFile.createNewFile()) {
                Log.e(LOG_TAG,"FeedbackFile should not already exist...");
                MediaScannerUtil.forceDeleteSyncFile(feedbackFile);
                feedbackFile.createNewFile();
            }
            // Each item adds one line: for example, job number 12_34 with status OK gives
            // "12_34=OK". An exception thrown inside the closure leaves this loop and is caught in
            // execute, not in the IOException handler below.
            IteratorUtils.forEach(mSyncItem.mJobActionItems.iterator(), mCreateFeedbackLinesClosure);      //using commons-collection

            //output [jobnumber=status] text to disk
            JobIOV1.writeJobNumberAndStatusLinesToFeedbackFile(feedbackFile, mFeedbackLines);
            MediaScannerUtil.updateForFile(feedbackFile);
            MediaScannerUtil.refreshSystemMediaScanDataBase(CSApplication.getInstance().getApplicationContext(), mFolder);
        } catch (IOException e) {
            onError("updateJobFeedbackFile " + e.getLocalizedMessage());
            Log.e(LOG_TAG,e.getMessage(),e);
            return;
        }

        // Reached only when no IOException was thrown, so the listener gets either onError or onSuccess.
        onSuccess();
    }

    /**
     * CatchAndRethrowClosure rethrows anything thrown in executeAndThrow as an unchecked
     * FunctorException, so it does not need a checked catch here.
     */
    private Closure<JobActionItemV1> mCreateFeedbackLinesClosure = new CatchAndRethrowClosure<JobActionItemV1>() {
        @Override
        public void executeAndThrow(final JobActionItemV1 jobActionItemV1) {
            StringBuilder sb = new StringBuilder();
            sb.append(jobActionItemV1.getJobNumber());
            sb.append('=');
            sb.append(jobActionItemV1.getActionStatus());
            mFeedbackLines.add(sb.toString());
        }
    };

}

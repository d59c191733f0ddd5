/*
 * Writes a feedback file that lists each job of a sync item with its action status, one job per
 * line. execute checks the item list, builds the lines through a closure applied to every
 * JobActionItem, and hands them to JobIO to write into a file named feedback inside the given
 * folder. It then asks the media scanner to pick up the file and the folder. Any failure reaches
 * the listener as onError; otherwise onSuccess follows the write.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class CreateFeedbackCommand extends AbstractJobCommand {

    private static final String LOG_TAG = "CreateFeedbackCommand";
    private final File mFolder;
    private final SyncItem mSyncItem;

    /**
     * Filled by the closure. Nothing clears it, so lines accumulate for the lifetime of the
     * instance.
     */
    private final List<String> mFeedbackLines;

    private Closure<JobActionItem> mCreateFeedbackLinesClosure = new CatchAndRethrowClosure<JobActionItem>() {
        @Override
        public void executeAndThrow(JobActionItem item) {
            SyncLogger.logDebugIfNecessary("CreateFeedbackCommand mCreateFeedbackLinesClosure");
            String str = item.getJobNumber() + "=" + item.getActionStatus();
            mFeedbackLines.add(str);
        }
    };

    public CreateFeedbackCommand(SyncItem syncItem, File folder) {
        SyncLogger.logDebugIfNecessary("CreateFeedbackCommand CreateFeedbackCommand");
        this.mSyncItem = syncItem;
        this.mFolder = folder;
        this.mFeedbackLines = new ArrayList<>();
    }

    @Override
    public void execute() {
        SyncLogger.logDebugIfNecessary("CreateFeedbackCommand execute");
        super.execute();

        try {
            NullCheckUtils.checkObject(mSyncItem.getJobActionItems(), "mSyncItem.mJobActionItems");
            createJobFeedbackFile();
        } catch (Exception e) {
            // Exceptions that escape createJobFeedbackFile end up here, such as a FunctorException
            // from the closure. In that case the listener gets onError and never gets onSuccess
            // for that run.
            onError(LOG_TAG + " " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    private void createJobFeedbackFile() {
        SyncLogger.logDebugIfNecessary("CreateFeedbackCommand createJobFeedbackFile");
        File feedbackFile = new File(mFolder, "feedback");

        try {
            // If the file already exists, createNewFile returns false and leaves it in place. A
            // failure here is only printed, and the steps below still run.
            feedbackFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            Log.e(LOG_TAG, "FeedbackFile should not already exist...");

            // IteratorUtils.forEach applies the closure to each item in order.
            // CatchAndRethrowClosure passes runtime exceptions through and wraps checked ones, so
            // a failing item stops the loop.
            IteratorUtils.forEach(mSyncItem.getJobActionItems().iterator(), mCreateFeedbackLinesClosure);
            JobIO.writeJobNumberAndStatusLinesToFeedbackFile(feedbackFile, mFeedbackLines);
            Log.e(LOG_TAG, feedbackFile.getAbsolutePath());
            MediaScannerUtil.updateForFile(feedbackFile);
            MediaScannerUtil.refreshSystemMediaScanDataBase(CSApplication.getInstance().getApplicationContext(), mFolder);

        } catch (IOException e) {
            // onSuccess below is skipped after this, so the listener gets only onError.
            onError("updateJobFeedbackFile " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
            return;
        }

        onSuccess();
    }

}

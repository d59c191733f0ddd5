package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports;

import android.os.FileObserver;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.constants.SyncConstantsV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.JobIOV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.managers.RefreshMediaV1;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

/**
 * Waits up to 50 seconds for a "feedbackLocal" file in the folder, then marks jobs whose feedback
 * is OK and that have an "R" action in our own list as LOCAL in the job master.
 */
public class ScanForFeedbackLocalCommandV1 extends AbstractJobCommandV1 {

    private static final String LOG_TAG = "ScanForFedbackLoclComV1";
    private final SyncItemV1 mSyncItem;
    private final File mToLocalFolder;
    private FileObserver mFileObserver;
    private boolean mFeedBackRead;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private RefreshMediaV1 mRefreshMedia;
    private final DBJobManagerV1 mDbJobManager;

    public ScanForFeedbackLocalCommandV1(SyncItemV1 syncItem, File toLocalFolder) {
        mSyncItem = syncItem;
        mToLocalFolder = toLocalFolder;
        mDbJobManager = new DBJobManagerV1();
    }

    @Override
    public void execute() {

        super.execute();

        try {
            NullCheckUtils.checkObject(mSyncItem.mJobActionItems, "mSyncItem.mJobActionItems");

            startTimer();
            // Every event in the folder checks for the file, except the feedback file's own events
            // before it is closed or moved in, while it is still being written; mFeedBackRead
            // keeps the feedback from being read twice.
            mFileObserver = new FileObserver(mToLocalFolder.getAbsolutePath(), FileObserver.ALL_EVENTS) {

                @Override
                public void onEvent(int i, String s) {

                    File feedbackLoc = new File(mToLocalFolder, "feedbackLocal");
                    LoggerDebug.logDebug(LOG_TAG,"feedbackLocalpath");

                    final int event = i & FileObserver.ALL_EVENTS;
                    if ((!"feedbackLocal".equals(s) || event == FileObserver.CLOSE_WRITE || event == FileObserver.MOVED_TO)
                            && feedbackLoc.exists() && !mFeedBackRead) {
                        LoggerDebug.logDebug(LOG_TAG, "feedbackLocalfound");
                        mFeedBackRead = true;
                        readFeedBack();
                        stopTimer();
                        // The media refresh and file watch are stopped once the feedback has been
                        // handled.
                        mRefreshMedia.stop();
                        stopWatching();
                    }
                }
            };
            // Assigned before watching starts so that onEvent can stop it.
            mRefreshMedia = new RefreshMediaV1();
            mRefreshMedia.start(mToLocalFolder);
            mFileObserver.startWatching();
        } catch (Exception e) {
            onError("ScanForFeedbackLocalCommand " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(),e);
        }

    }

    private final Closure<JobActionItemV1> mProcessClosure = new CatchAndRethrowClosure<JobActionItemV1>() {
        @Override
        public void executeAndThrow(JobActionItemV1 targetItem) {
            // Every item in our own list is compared with each feedback item, so the cost grows
            // with the product of the two list sizes.
            for(JobActionItemV1 jobActionItemV1 : mSyncItem.mJobActionItems) {
                /*
                The action item we're processing originated from the feedbackLocal file; when its status is OK
                and our own list holds a matching "R" action for the same job, the job master is set to LOCAL.
                 */
                if (jobActionItemV1.getJobNumber().equals(targetItem.getJobNumber()) &&
                        "R".equals(jobActionItemV1.getAction()) &&
                        "OK".equals(targetItem.getActionStatus())){
                    LoggerDebug.logDebug(LOG_TAG,"updating Job Master for job : " + targetItem.getJobNumberForDB());
                    mDbJobManager.updateJobMaster(targetItem.getJobNumberForDB(), "LOCAL");
                }
            }
        }
    };

    /**
     * readFeedBack is only ever called once and thus doesn't need to return anything
     */
    private void readFeedBack() {

        LoggerDebug.logDebug(LOG_TAG,"Reading FeedBack");
        final File feedbackLocalFile = new File(mToLocalFolder, "feedbackLocal");
        try {
            // A read failure is only logged; the command still reports success.
            IteratorUtils.forEach(JobIOV1.readFeedBackFileToGetJobActionItems(feedbackLocalFile).iterator(), mProcessClosure);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        onSuccess();
    }

    private void startTimer() {
        //Timer
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it may race with onEvent; a timeout reports an
                // error only when no feedback has been read, and then it also stops the media
                // refresh.
                mFileObserver.stopWatching();
                if (!mFeedBackRead) {
                    mRefreshMedia.stop();
                    onError("ScanForFeedbackLocalCommand - Timeout");
                }
                stopTimer();
            }
        };
        mTimer.schedule(mTimerTask,SyncConstantsV1.DELAY);
    }

    /**
     * Can be called more than once; after the first call the fields are null and it does nothing.
     */
    public void stopTimer() {
        //stop the timer, if it's not already null
        if (mTimer != null) {
            mTimer.cancel();
            mTimerTask = null;
            mTimer = null;
        }
    }
}

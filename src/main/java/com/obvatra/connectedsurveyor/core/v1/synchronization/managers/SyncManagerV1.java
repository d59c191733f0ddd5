/*
 * Runs one synchronization session over a shared directory in two phases: import through toApp,
 * then export through toLocal. It posts SynchronizationEvent status to the EventBus as it goes.
 * The constructor resets both folders and starts watching the directory, but events are ignored
 * until activate() creates the sync.on marker and arms a four-minute timer. Seeing
 * toApp/jobToAppList starts the import job manager; its importEnd() callback swaps in a new
 * observer and arms a two-minute wait for toLocal/jobToLocalList, which starts the export.
 * exportEnd() or a timeout ends the session through deactivate(), which deletes marker and list
 * files and clears the phase flags.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.managers;

import android.os.FileObserver;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.StatusIOV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncStatusItemV1;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationEvent;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Manage JobManagers (JobManager) global task and actions
 */
public class SyncManagerV1 implements SyncListenerV1 {
    private static final String LOG_TAG = "SyncManager";
    /**
     * 240000 ms to wait for jobToAppList after activate(); when it lapses the timer treats import
     * as ended instead of failing.
     */
    private static final int DELAY_IMPORT = 4 * 60 * 1000;
    /**
     * 120000 ms to wait for jobToLocalList after import ends; when it lapses the session ends with
     * an error.
     */
    private static final int DELAY_EXPORT = 2 * 60 * 1000;

    protected File mDirectory;

    private boolean isImportRunning;
    private boolean isExportRunning;
    private final String mSyncDirPath;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private File mToAppFolder;
    private File mToLocalFolder;
    private boolean mExportWillBegin;
    public boolean mImportEnded;
    public boolean mIsGlobalSyncRunning;
    private SyncStatusItemV1 mSyncStatusItem;
    private final RefreshMediaV1 mRefreshMedia;
    /**
     * Created once in the constructor, stopped by importEnd() and deactivate(), and restarted by
     * activate() for each new session.
     */
    private final FileObserver mImportFileObserver;
    /**
     * A new observer on the same directory is made at each importEnd(); with mImportEnded set, its
     * events reach the export branch.
     */
    private FileObserver mExportFileObserver;
    private boolean mExportEnded;
    private final String mToAppPath;
    private final String mToLocalPath;
    /**
     * Checked first by every observer event; set only by activate() and cleared by deactivate().
     */
    public boolean mIsSyncManagerActivated;
    /**
     * Set by stopTimer() so a task that is already running returns without acting; cleared again
     * by each startTimer().
     */
    private boolean mTimerEndNormally;
    /**
     * Limits the generic IN_PROGRESS event to one per phase; reset by activate(), importEnd() and
     * deactivate().
     */
    private boolean mProgressEventSent;

    public SyncManagerV1(@NonNull File directoryManager) throws IllegalArgumentException {
        NullCheckUtils.checkFileOrDirectory(directoryManager);
        mDirectory = directoryManager;
        mIsGlobalSyncRunning = false;
        mImportEnded = false;
        mSyncDirPath = mDirectory + "/sync.on";
        mToAppPath = mDirectory.getAbsolutePath() + "/toApp";
        mToLocalPath = mDirectory.getAbsolutePath() + "/toLocal";
        // deleteSyncFiles() inside this call builds paths from mToAppPath and mToLocalPath, so
        // those two must be assigned before it.
        initSyncFolders();
        mRefreshMedia = new RefreshMediaV1();
        mRefreshMedia.start(mDirectory);
        mImportFileObserver = initFileObserver(mDirectory.getAbsolutePath());
        mImportFileObserver.startWatching();
    }

    public boolean isImportRunning() {
        return isImportRunning;
    }

    public boolean isExportRunning() {
        return isExportRunning;
    }

    public SyncStatusItemV1 getSyncStatusItem() {
        return mSyncStatusItem;
    }

    private void initSyncFolders() {
        // Stale lists, feedback and markers from an interrupted session are deleted first, then
        // both folder trees are removed and recreated empty.
        deleteSyncFiles();
        deleteSyncFolders();
        mToAppFolder = new File(this.mDirectory, "toApp");
        mToLocalFolder = new File(this.mDirectory, "toLocal");
        // mkdirs() returns false when the folder already exists, so an error is only logged when
        // no directory is present afterwards.
        if (!mToAppFolder.mkdirs() && !mToAppFolder.isDirectory()) {
            StatusIOV1.logErrorToFile("unable to create toAppFolder folder");
        }
        if (!mToLocalFolder.mkdirs() && !mToLocalFolder.isDirectory()) {
            Log.e(LOG_TAG, "unable to create toLocalFolder folder");
            StatusIOV1.logErrorToFile("unable to create toLocalFolder folder");
        }
        MediaScannerUtil.updateForFolder(mToAppFolder);
        MediaScannerUtil.updateForFolder(mToLocalFolder);
    }

    private void deleteSyncFolders() {
        try {
            // Each path is removed both as a folder and as a file, whichever kind of entry is
            // there; the first IOException skips the remaining calls.
            MediaScannerUtil.forceDeleteSyncFolder(new File(mToLocalPath));
            MediaScannerUtil.forceDeleteSyncFolder(new File(mToAppPath));
            MediaScannerUtil.forceDeleteSyncFile(new File(mToLocalPath));
            MediaScannerUtil.forceDeleteSyncFile(new File(mToAppPath));
        } catch (IOException e) {
            StatusIOV1.logErrorToFile("unable to delete folder" + e.toString());
            Log.e(LOG_TAG, e.getMessage(), e);

        }
    }

    protected FileObserver initFileObserver(String path) {
        return new FileObserver(path, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, final String fileName) {
                // Events that arrive before activate() or after deactivate() are dropped.
                if (!mIsSyncManagerActivated) {
                    return;
                }
                if (fileName != null) {
                    // Import phase, while import has neither started nor ended: any file in toApp
                    // counts as progress, but the import starts only once jobToAppList exists.
                    if (!isImportRunning && !mImportEnded) {
                        if (mToAppFolder != null && mToAppFolder.exists() && mToAppFolder.listFiles() != null && mToAppFolder.listFiles().length > 0 && !mProgressEventSent) {
                            mProgressEventSent = true;
                            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS));
                        }
                        if (new File(mDirectory, "toApp/jobToAppList").exists()) {
                            LoggerDebug.logDebug(LOG_TAG, "FileObserverEvent :" + event + " --- " + mDirectory + fileName);
                            startImport();
                        }
                    } else if (mImportEnded && !isExportRunning) {
                        if (mToLocalFolder != null && mToLocalFolder.exists() && mToLocalFolder.listFiles() != null && mToLocalFolder.listFiles().length > 0 && !mProgressEventSent) {
                            mProgressEventSent = true;
                            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS));
                        }
                        if (new File(mDirectory, "toLocal/jobToLocalList").exists()) {
                            LoggerDebug.logDebug(LOG_TAG, "FileObserverEvent :" + event + " --- " + mDirectory + fileName);
                            startExport();
                        }
                    }
                }
            }
        };
    }

    public void activate() {
        LoggerDebug.logDebug(LOG_TAG, "activate");
        mIsSyncManagerActivated = true;
        mProgressEventSent = false;
        // Restarts watching after the stopWatching() done by importEnd() or deactivate() in an
        // earlier session.
        mImportFileObserver.startWatching();
        // deactivate() stops the media refresh too, and only its rescans make the observer see
        // files written into toApp.
        mRefreshMedia.stop();
        mRefreshMedia.start(mDirectory);
        EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.WAITING_CONNECTION));
        File syncFile = new File(mDirectory, "sync.on");
        try {
            // createNewFile() returns false when sync.on survived an earlier session; this is
            // logged but does not stop activation.
            if (!syncFile.createNewFile()) {
                Log.e(LOG_TAG, syncFile.getName() + " already exist, the app might have crash on the previous synchronization");
            }
            MediaScannerUtil.updateForFile(syncFile);
            // The timer is armed only once the marker exists; if creating it throws, the session
            // ends at once with ERROR.
            startTimer(DELAY_IMPORT);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            StatusIOV1.logErrorToFile(e.toString() + "Error while creating sync.on file");
            deactivate(true);
        }
    }

    /**
     * All seven deletions share one try, so an IOException on one file leaves the files after it
     * in place.
     */
    protected void deleteSyncFiles() {
        File syncFile = new File(mDirectory, "sync.on");
        File endFile = new File(mDirectory, "sync.end");
        File toAppList = new File(mToAppPath, "jobToAppList");
        File toLocalList = new File(mToLocalPath, "jobToLocalList");
        File toAppFeedback = new File(mToAppPath, "feedback");
        File toLocalFeedback = new File(mToLocalPath, "feedback");
        File toLocalFeedbackLocal = new File(mToLocalPath, "feedbackLocal");
        try {
            MediaScannerUtil.forceDeleteSyncFile(syncFile);
            MediaScannerUtil.forceDeleteSyncFile(endFile);
            MediaScannerUtil.forceDeleteSyncFile(toAppList);
            MediaScannerUtil.forceDeleteSyncFile(toAppFeedback);
            MediaScannerUtil.forceDeleteSyncFile(toLocalList);
            MediaScannerUtil.forceDeleteSyncFile(toLocalFeedbackLocal);
            MediaScannerUtil.forceDeleteSyncFile(toLocalFeedback);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            StatusIOV1.logErrorToFile(e.toString() + "Error while deleting sync files");
        }
    }

    protected void startImport() {
        // Repeated observer events start the import only once; the flag is cleared by importEnd()
        // or deactivate().
        if (!isImportRunning) {
            isImportRunning = true;
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS_IMPORT));
            mIsGlobalSyncRunning = true;
            startImportJobManager();
        }
    }

    protected void startExport() {
        if (!isExportRunning) {
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS_EXPORT));
            isExportRunning = true;
            mIsGlobalSyncRunning = true;
            startExportJobManager();
        }
    }

    private void startImportJobManager() {
        LoggerDebug.logDebug(LOG_TAG, "startImportJobManager");
        // With the timer stopped, a running import is not bounded by DELAY_IMPORT; the timeouts
        // only cover waiting for the list files.
        stopTimer();
        // This manager is handed to the import job manager singleton as its SyncListenerV1.
        SyncImportJobManagerV1.getInstance().activate(mDirectory).start(this);
    }

    private void startExportJobManager() {
        LoggerDebug.logDebug(LOG_TAG, "startExportJobManager");
        // Clears the flag importEnd() set, as the export has now actually begun.
        mExportWillBegin = false;
        stopTimer();
        SyncExportJobManagerV1.getInstance().activate(mDirectory).start(this);
    }

    /**
     * Common end for success, error and timeout. It stops refresh and timer, deletes marker and
     * list files, stops the import observer and clears the phase flags so that activate() can
     * start a new session. It then posts ERROR or SUCCESS.
     */
    public void deactivate(boolean withError) {
        LoggerDebug.logDebug(LOG_TAG, "withError" + withError);
        mRefreshMedia.stop();
        mProgressEventSent = false;
        deleteSyncFiles();
        stopTimer();
        if (mImportFileObserver != null) {
            cleanFileObserver(mImportFileObserver);
        }
        mIsGlobalSyncRunning = false;
        mIsSyncManagerActivated = false;
        isImportRunning = false;
        isExportRunning = false;
        mExportWillBegin = false;
        mImportEnded = false;
        mExportEnded = false;
        if (withError) {
            StatusIOV1.logErrorToFile("Sync ended with errors");
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.ERROR));
        } else {
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.SUCCESS));
        }
    }

    private void cleanFileObserver(FileObserver observer) {
        observer.stopWatching();
    }

    /**
     * Runs when the import finishes, and also from the timer when DELAY_IMPORT lapses first. It
     * moves the session into the export phase: it stops the import observer, starts a fresh one
     * that routes events to the toLocal branch, and arms the export timer.
     */
    @Override
    public void importEnd() {
        LoggerDebug.logDebug(LOG_TAG, "\\o/  importEnd  \\o/");
        EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.SUCCESS_IMPORT));
        isImportRunning = false;
        mProgressEventSent = false;
        mImportEnded = true;
        mExportWillBegin = true;
        stopTimer();
        cleanFileObserver(mImportFileObserver);
        mRefreshMedia.start(mDirectory);
        mExportFileObserver = initFileObserver(mDirectory.getAbsolutePath());
        mExportFileObserver.startWatching();
        startTimer(DELAY_EXPORT);

    }

    /**
     * Stops the export observer and ends through deactivate(false), which posts SUCCESS.
     */
    @Override
    public void exportEnd() {
        LoggerDebug.logDebug(LOG_TAG, "\\o/  exportEnd  \\o/");
        mRefreshMedia.stop();
        cleanFileObserver(mExportFileObserver);
        isExportRunning = false;
        mExportEnded = true;
        deactivate(false);
    }

    /**
     * Example: activate() at t=0 arms 240000 ms. With no jobToAppList by four minutes, the task
     * calls importEnd(), which arms 120000 ms. With no jobToLocalList by six minutes, the task
     * finds import ended but not export and deactivates with "Exporting" logged, since
     * isImportRunning is false.
     */
    private void startTimer(int timeout) {
        mTimerEndNormally = false;
        mTimer = new Timer();
        // On timeout: move on to export if import has not ended, finish if export has ended, otherwise fail
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer.cancel() does not halt a task that is already executing, so this flag lets
                // a task racing with stopTimer() exit.
                if (mTimerEndNormally) {
                    LoggerDebug.logDebug(LOG_TAG, "Timer end normally");
                    return;
                }
                // On the import wait, a timeout advances to export instead of failing.
                if (!mImportEnded) {
                    importEnd();
                } else if (mExportEnded) {
                    deactivate(false);
                } else {
                    if (!mTimerEndNormally) {
                        String err = "Sync Timeout when " + (isImportRunning ? "Importing" : "Exporting");
                        StatusIOV1.logErrorToFile(err);
                        Log.e(LOG_TAG, err);
                        deactivate(true);
                    }
                }
            }
        };

        mTimer.schedule(mTimerTask, timeout);

    }

    /**
     * Does nothing when no timer is armed. Otherwise it cancels both the Timer and its task and
     * clears both references, so the next startTimer() creates fresh ones.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimerEndNormally = true;
            mTimer.cancel();
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer = null;
        }
    }

}

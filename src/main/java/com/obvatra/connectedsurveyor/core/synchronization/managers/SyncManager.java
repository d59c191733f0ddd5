/*
 * Runs a file-based job sync in two phases over a shared directory. Once activate() is called,
 * FileObservers on the directory trigger an import when toApp/jobToAppList appears and then an
 * export when toLocal/jobToLocalList appears. Each phase is handed to its job manager, which calls
 * back through SyncListener; importEnd swaps in an export observer and exportEnd ends the session
 * through deactivate. A one-shot Timer bounds each waiting phase. Status is posted on the default
 * EventBus, and the phase flags are shared between observer callbacks, the timer task and listener
 * callbacks.
 */
package com.obvatra.connectedsurveyor.core.synchronization.managers;

import android.os.FileObserver;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncConstants;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationEvent;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * SyncManager listen to file change on a Shared Folder.
 */
public class SyncManager implements SyncListener {
    private final static String LOG_TAG = "SyncManager";

    /**
     * Timer delays are in milliseconds: 2000000 ms is about 33 minutes (2000000 / 60000 ≈ 33.3) of
     * waiting before the timer task fires.
     */
    private final static int DELAY_IMPORT = 2000000;
    private final static int DELAY_EXPORT = 2000000;
    private final String mToAppPath;
    private final String mToLocalPath;
    private final String mToTestPath;

    private final RefreshMedia mRefreshMedia;

    protected File mDirectory;
    private File mToAppFolder;
    private File mToLocalFolder;
    private File mToTestFolder;

    /**
     * Set by stopTimer so that a timer task which has already begun running returns without
     * acting.
     */
    private boolean mTimerEndNormally;
    /**
     * mImportEnded and mExportEnded record finished phases; onEvent and the timer task branch on
     * them, and deactivate clears both.
     */
    private boolean mImportEnded;
    private boolean mExportEnded;
    /**
     * Guards that make repeated file events start each job manager only once per phase.
     */
    private boolean isImportRunning;
    private boolean isExportRunning;
    /**
     * Keeps the generic IN_PROGRESS event to one post per phase; activate, importEnd and
     * deactivate clear it.
     */
    private boolean mProgressEventSent;
    private boolean isTestModeOn;

    private FileObserver mImportFileObserver;
    private FileObserver mExportFileObserver;
    private FileObserver mTestFileObserver;

    /**
     * Checked first in every observer event, so all file events are ignored until activate sets it
     * and after deactivate clears it.
     */
    private boolean mIsSyncManagerActivated;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /*
    =====================================================================================
					Constructor
	=====================================================================================
	*/
    public SyncManager(@NonNull File directory) throws IllegalArgumentException {
        SyncLogger.logDebugIfNecessary("SyncManager: Start");
        // Validates the directory before any path is built from it.
        NullCheckUtils.checkFileOrDirectory(directory);
        mDirectory = directory;
        mImportEnded = false;
        mToAppPath = mDirectory.getAbsolutePath() + "/toApp";
        mToLocalPath = mDirectory.getAbsolutePath() + "/toLocal";
        mToTestPath = mDirectory.getAbsolutePath() + "/toTest";
        // Runs before any observer exists, so its deletions and creations raise no handled events.
        initSyncFolders();

        // Start RefreshMedia on the shared folder
        mRefreshMedia = new RefreshMedia();
        mRefreshMedia.start(mDirectory);

        // Create a File Observer for mDirectory
        mImportFileObserver = initFileObserver(mDirectory.getAbsolutePath());
        mImportFileObserver.startWatching();
        // Both observers watch the same directory; only events seen by the test observer can start
        // the test flow.
        mTestFileObserver = initFileObserver(mDirectory.getAbsolutePath());
        mTestFileObserver.startWatching();
    }

    private void initSyncFolders() {
        SyncLogger.logDebugIfNecessary("SyncManager initSyncFolders");
        deleteSyncFiles();
        deleteSyncFolders();
        SyncLogger.logDebugIfNecessary("SyncManager initSyncFolders delete ok");

        mToAppFolder = new File(mDirectory, "toApp");
        mToLocalFolder = new File(mDirectory, "toLocal");
        mToTestFolder = new File(mDirectory, "toTest");

        // mkdirs returns false both on failure and when the folder already exists, so the
        // isDirectory check logs only a real failure; setup continues either way.
        if (!mToAppFolder.mkdirs() && !mToAppFolder.isDirectory()) {
            SyncLogger.logErrorToFile("unable to create toAppFolder folder");
        }
        if (!mToLocalFolder.mkdirs() && !mToLocalFolder.isDirectory()) {
            Log.e(LOG_TAG, "unable to create toLocalFolder folder");
            SyncLogger.logErrorToFile("unable to create toLocalFolder folder");
        }
        if (!mToTestFolder.mkdirs() && !mToTestFolder.isDirectory()) {
            SyncLogger.logErrorToFile("unable to create toTestFolder folder");
        }
        SyncLogger.logDebugIfNecessary("SyncManager initSyncFolders file create ok");
        MediaScannerUtil.updateForFolder(mToAppFolder);
        SyncLogger.logDebugIfNecessary("SyncManager initSyncFolders toApp ok");
        MediaScannerUtil.updateForFolder(mToLocalFolder);
        SyncLogger.logDebugIfNecessary("SyncManager initSyncFolders toLocal ok");
        MediaScannerUtil.updateForFolder(mToTestFolder);
        SyncLogger.logDebugIfNecessary("SyncManager initSyncFolders toTest ok");
    }

    private void deleteSyncFolders() {
        SyncLogger.logDebugIfNecessary("SyncManager deleteSyncFolders");
        try {
            // One IOException skips every later deletion in this block, and the error is only
            // logged.
            MediaScannerUtil.forceDeleteSyncFolder(new File(mToLocalPath));
            MediaScannerUtil.forceDeleteSyncFolder(new File(mToAppPath));
            MediaScannerUtil.forceDeleteSyncFolder(new File(mToTestPath));
            MediaScannerUtil.forceDeleteSyncFile(new File(mToLocalPath));
            MediaScannerUtil.forceDeleteSyncFile(new File(mToAppPath));
            MediaScannerUtil.forceDeleteSyncFile(new File(mToTestPath));
        } catch (IOException e) {
            SyncLogger.logErrorToFile("unable to delete folder" + e.toString());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    protected FileObserver initFileObserver(String path) {
        // ALL_EVENTS delivers every kind of change or access inside the directory; path is
        // relative to the watched directory and may be null.
        return new FileObserver(path, FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(final int event, final String path) {
                if (!mIsSyncManagerActivated)
                    return;
                // In test mode each event seen by the test observer, other than on the debug log,
                // restarts the test flow; the import/export state is not consulted.
                if (SyncConstants.isTest) {
                    if (this == mTestFileObserver && path != null && !path.contains("sync_debug.txt"))
                        startTest();
                } else if (path != null && !path.contains("sync_debug.txt")) {
                    // Routing by phase: before import ends and while none runs, an event checks
                    // toApp; once mImportEnded is true and no export runs, it checks toLocal;
                    // while a job manager runs, events are dropped.
                    if (!isImportRunning && !mImportEnded) {
                        handleProgress(true, event, path);
                    } else if (mImportEnded && !isExportRunning) {
                        handleProgress(false, event, path);
                    }
                }
            }
        };
    }

    /**
     * Called on every qualifying event, so it re-lists the folder and re-checks the trigger file
     * each time rather than relying on the event type.
     */
    private void handleProgress(boolean isImport, int event, String path) {
        File toFolder;
        File toFile;
        if (isImport) {
            toFolder = mToAppFolder;
            toFile = new File(mDirectory, "toApp/jobToAppList");
        } else {
            toFolder = mToLocalFolder;
            toFile = new File(mDirectory, "toLocal/jobToLocalList");
        }
        // Any entry in the phase folder counts as progress, and the flag keeps IN_PROGRESS to a
        // single post.
        if (toFolder != null && toFolder.exists()
                && toFolder.listFiles() != null && toFolder.listFiles().length > 0) {
            if (!mProgressEventSent) {
                mProgressEventSent = true;
                EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS));
            }
        }
        // The list file is the trigger; without it the event only reports progress and no job
        // manager starts.
        if (toFile.exists()) {
            //Trigger import or export job manager
            SyncLogger.logDebugIfNecessary("SyncManager FileObserverEvent :" + event + " --- " + mDirectory + path);
            if (isImport)
                startImport();
            else
                startExport();
        }
    }

    /**
     * Activates the SyncManager.
     * It creates the sync.on file and the timer checker
     */
    public void activate() {
        SyncLogger.logDebugIfNecessary("SyncManager activate");
        // The gate is opened before sync.on is written, so events caused by that write are already
        // routed.
        mIsSyncManagerActivated = true;
        mProgressEventSent = false;
        EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.WAITING_CONNECTION));
        File syncOn = new File(mDirectory, "sync.on");
        try {
            // createNewFile returns false when sync.on is already present; this is logged, and
            // activation then proceeds as for a fresh start.
            if (!syncOn.createNewFile()) {
                SyncLogger.logDebugIfNecessary("SyncManager " + syncOn.getName() + " already exist, the app might have crash on the previous synchronization");
                Log.e(LOG_TAG, syncOn.getName() + " already exist, the app might have crash on the previous synchronization");
            }
            MediaScannerUtil.updateForFile(syncOn);
            // Starts the import-phase timeout, which startImportJobManager cancels once the import
            // begins.
            startTimer(DELAY_IMPORT);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            SyncLogger.logErrorToFile(e.toString() + "Error while creating sync.on file");
            // A failure to create sync.on ends the session with ERROR.
            deactivate(true);
        }
        updateJobToAppForUpgrade();
    }

    private void updateJobToAppForUpgrade() {
        SyncLogger.logDebugIfNecessary("SyncManager UpdateAppJobListCommand");
        try {
            NullCheckUtils.checkFileOrDirectory(mDirectory);
            File file = new File(mDirectory, "jobToAppForUpgrade");
            // An existing file is deleted first, so each activation writes the list from scratch.
            if (file.exists())
                MediaScannerUtil.forceDeleteSyncFile(file);
            file.createNewFile();
            // Writes the numbers of jobs not yet started for the current user's id into the file.
            JobIO.writeJobNumberLinesToFile(file, new DBJobManagerV1().getAllUnstartedJobNumbers(CSApplication.getInstance().getUser_2().getId()));
            MediaScannerUtil.updateForFile(file);
            MediaScannerUtil.refreshSystemMediaScanDataBase(CSApplication.getInstance().getApplicationContext(), mDirectory);
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.getMessage(), ex);
            SyncLogger.logErrorToFile(ex.toString() + "Error while creating JOB_TO_APP_UPGRADE file");
            deactivate(true);
        }
    }

    protected void deleteSyncFiles() {
        SyncLogger.logDebugIfNecessary("SyncManager deleteSyncFiles");
        // Covers every marker, list and feedback file the sync uses, so leftovers from an earlier
        // session cannot trigger a new phase.
        File syncOn = new File(mDirectory, "sync.on");
        File syncEnd = new File(mDirectory, "sync.end");
        File jobToAppFile = new File(mToAppPath, "jobToAppList");
        File jobToLocalFile = new File(mToLocalPath, "jobToLocalList");
        File testModeFile = new File(mToTestPath, "testmode");
        File feedbackAppFile = new File(mToAppPath, "feedback");
        File feedbackLocalFile = new File(mToLocalPath, "feedback");
        File feedbackLocalFileLocal = new File(mToLocalPath, "feedbackLocal");
        // One IOException skips the remaining deletions in this block; the error is only logged.
        try {
            MediaScannerUtil.forceDeleteSyncFile(syncOn);
            MediaScannerUtil.forceDeleteSyncFile(syncEnd);
            MediaScannerUtil.forceDeleteSyncFile(jobToAppFile);
            MediaScannerUtil.forceDeleteSyncFile(feedbackAppFile);
            MediaScannerUtil.forceDeleteSyncFile(jobToLocalFile);
            MediaScannerUtil.forceDeleteSyncFile(feedbackLocalFileLocal);
            MediaScannerUtil.forceDeleteSyncFile(feedbackLocalFile);
            MediaScannerUtil.forceDeleteSyncFile(testModeFile);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            SyncLogger.logErrorToFile(e.toString() + "Error while deleting sync files");
        }
    }

    /**
     * Start Import of the Jobs
     */
    protected void startImport() {
        SyncLogger.logDebugIfNecessary("SyncManager startImport");
        // Repeated events for the same trigger file return here without restarting the import.
        if (!isImportRunning) {
            isImportRunning = true;
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS_IMPORT));
            startImportJobManager();
        }
    }

    /**
     * Start Export of the Jobs
     */
    protected void startExport() {
        SyncLogger.logDebugIfNecessary("SyncManager startExport");
        // Repeated events for the same trigger file return here without restarting the export.
        if (!isExportRunning) {
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS_EXPORT));
            isExportRunning = true;
            startExportJobManager();
        }
    }

    /**
     * Has no running guard of its own; SyncTestJobManager ignores a second start while a flow is
     * running.
     */
    protected void startTest() {
        SyncLogger.logDebugIfNecessary("SyncManager startTest");
        EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.IN_PROGRESS_TEST));
        startTestJobManager();
    }

    /**
     * Start importing Jobs File
     */
    private void startImportJobManager() {
        SyncLogger.logDebugIfNecessary("SyncManager startImportJobManager");
        // The waiting timeout is cancelled once the import begins, so an import that runs longer
        // than DELAY_IMPORT is not cut off by the timer.
        stopTimer();
        SyncImportJobManager.getInstance().activate(mDirectory).start(this);
    }

    private void startTestJobManager() {
        SyncLogger.logDebugIfNecessary("SyncManager startTestJobManager");
        SyncTestJobManager.getInstance().activate(mDirectory).start(this);
    }

    /**
     * Start exporting Jobs File
     */
    private void startExportJobManager() {
        SyncLogger.logDebugIfNecessary("SyncManager startExportJobManager");
        // The export-phase timer started by importEnd is cancelled here for the same reason.
        stopTimer();

        SyncExportJobManager.getInstance().activate(mDirectory).start(this);
    }

    /**
     * Deactivate the SyncManager. Resets the sync files, the timer, the file observer and the state flags.
     */
    public void deactivate(boolean withErrors) {
        SyncLogger.logDebugIfNecessary("SyncManager deactivate:" + withErrors);
        // Reached from exportEnd, the timer task and the error paths. It stops media refresh,
        // removes the sync files and resets every phase flag, so the next activate starts again at
        // import.
        mRefreshMedia.stop();
        mProgressEventSent = false;
        deleteSyncFiles();
        stopTimer();

        // Null when importEnd has already stopped and dropped the import observer.
        if (mImportFileObserver != null) {
            cleanFileObserver(mImportFileObserver);
            mImportFileObserver = null;
        }

        mIsSyncManagerActivated = false;
        isImportRunning = false;
        isExportRunning = false;
        mImportEnded = false;
        mExportEnded = false;

        // The outcome event is posted last, after all state has been reset.
        if (withErrors) {
            SyncLogger.logErrorToFile("Sync ended with errors");
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.ERROR));
        } else {
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.SUCCESS));
        }
    }

    /**
     * Test counterpart of deactivate. It leaves the sync files, observers and import/export flags
     * as they are; clearing SyncConstants.isTest sends later observer events back to the
     * import/export branch.
     */
    public void deactivateTest(boolean withErrors) {
        SyncLogger.logDebugIfNecessary("SyncManager deactivate:" + withErrors);
        mRefreshMedia.stop();
        mProgressEventSent = false;
        stopTimer();

        mIsSyncManagerActivated = false;
        SyncConstants.isTest = false;
        if (withErrors) {
            SyncLogger.logErrorToFile("Sync ended with errors");
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.ERROR));
        } else {
            SyncLogger.logDebugIfNecessary("SyncManager SUCCESS_TEST");
            EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.SUCCESS_TEST));
        }
    }

    /**
     * Stop and clean a FileObserver
     *
     * @param fileOb to clean and stop
     */
    private void cleanFileObserver(FileObserver fileOb) {
        SyncLogger.logDebugIfNecessary("SyncManager cleanFileObserver");
        fileOb.stopWatching();
    }

    /*
    =====================================================================================
					SyncListener methods
	=====================================================================================
	*/

    @Override
    public void importEnd() {
        // Reached from the import job manager, or from the timer when no import began in time; in
        // either case the session moves on to export.
        SyncLogger.logDebugIfNecessary("SyncManager \\o/  importEnd  \\o/");
        EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.SUCCESS_IMPORT));
        isImportRunning = false;
        mProgressEventSent = false;
        // Must be true before the export observer starts, so its events take the export branch in
        // onEvent.
        mImportEnded = true;
        stopTimer();
        cleanFileObserver(mImportFileObserver);
        mImportFileObserver = null;
        mRefreshMedia.start(mDirectory);
        // A new observer is created because the import one has just been stopped and discarded.
        mExportFileObserver = initFileObserver(mDirectory.getAbsolutePath());
        mExportFileObserver.startWatching();
        // Starts the export-phase timeout, which is cancelled when the export begins.
        startTimer(DELAY_EXPORT);
    }

    @Override
    public void exportEnd() {
        SyncLogger.logDebugIfNecessary("SyncManager \\o/  exportEnd  \\o/");
        mRefreshMedia.stop();
        cleanFileObserver(mExportFileObserver);
        mExportFileObserver = null;
        isExportRunning = false;
        // Marks completion before deactivate(false) resets the flags and posts SUCCESS.
        mExportEnded = true;
        // Final operation
        deactivate(false);
    }

    @Override
    public void testEnd() {
        SyncLogger.logDebugIfNecessary("SyncManager \\o/  testEnd  \\o/");
        mRefreshMedia.stop();
        // Stops the test observer, then deactivateTest posts SUCCESS_TEST.
        cleanFileObserver(mTestFileObserver);
        deactivateTest(false);
    }

    private void startTimer(int interval) {
        SyncLogger.logDebugIfNecessary("SyncManager startTimer");
        // Cleared so the new task acts when it fires; stopTimer sets it again.
        mTimerEndNormally = false;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mTimerEndNormally) {
                    SyncLogger.logDebugIfNecessary("SyncManager Timer end normally");
                    return;
                }
                // Outcomes when the delay expires: import not ended leads to importEnd, which
                // moves to export waiting; export already ended is a normal finish; otherwise
                // export never began in time and the session ends with ERROR.
                if (!mImportEnded) {
                    importEnd();
                } else if (mExportEnded) {
                    deactivate(false);
                } else {
                    if (!mTimerEndNormally) {
                        String errorMessage;
                        if (isImportRunning)
                            errorMessage = "Sync Timeout when Importing";
                        else
                            errorMessage = "Sync Timeout when Exporting";
                        SyncLogger.logErrorToFile(errorMessage);
                        Log.e(LOG_TAG, errorMessage);
                        deactivate(true);
                    }
                }
            }
        };
        // One-shot: the task runs once, interval ms later, on the Timer's own background thread.
        mTimer.schedule(mTimerTask, interval);
    }

    public void stopTimer() {
        SyncLogger.logDebugIfNecessary("SyncManager stopTimer");
        if (mTimer != null) {
            // Set before cancelling because Timer.cancel does not interrupt a task that is already
            // running.
            mTimerEndNormally = true;
            mTimer.cancel();
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer = null;
        }
    }
}

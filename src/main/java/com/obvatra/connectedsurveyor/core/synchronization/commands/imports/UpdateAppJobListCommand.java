/*
 * Rebuilds the app job list file from the database on each run. execute runs the base command's
 * step and then updateAppJobList. That method replaces the list file in the app folder's parent
 * directory with the job numbers from both database managers for the current user, then runs the
 * media scanner on the file and its directory. Every exception is caught, so exactly one of
 * onError or onSuccess is reported per run.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.imports;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.constants.JobConstants;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;

import java.io.File;
import java.util.List;

public class UpdateAppJobListCommand extends  AbstractJobCommand
{
    private  static final String LOG_TAG = "UpdateAppJobListCommand";
    /**
     * Only this folder's parent is used: the list file is written beside the app folder, not
     * inside it.
     */
    private final File mToAppFolder;

    public UpdateAppJobListCommand(SyncItem syncItem, File appFolder)
    {
        SyncLogger.logDebugIfNecessary("UpdateAppJobListCommand UpdateAppJobListCommand");
        this.mToAppFolder = appFolder;
    }

    @Override
    public void execute()
    {
        SyncLogger.logDebugIfNecessary("UpdateAppJobListCommand execute");
        // updateAppJobList signals success or error itself, since that method catches every
        // exception itself.
        super.execute();
        this.updateAppJobList();
    }

    private void updateAppJobList()
    {

        SyncLogger.logDebugIfNecessary("UpdateAppJobListCommand UpdateAppJobListCommand");
        try
        {
            // getParentFile returns null when the path has no parent component, so the directory
            // is checked before a file is built in it.
            File directory = mToAppFolder.getParentFile();
            NullCheckUtils.checkFileOrDirectory(directory);

            File appJobListFile = new File(directory, JobConstants.APP_JOB_LIST_FILENAME);
            // An existing list is deleted first so the file is rebuilt from scratch and old job
            // numbers don't linger.
            if (appJobListFile.exists())
            {
              MediaScannerUtil.forceDeleteSyncFile(appJobListFile);
            }

            appJobListFile.createNewFile();

            DBJobManager dbJobManager = new DBJobManager();
            List<String> jobNumbersList = dbJobManager.getAllJobNumbers(CSApplication.getInstance().getUser_2().getId());

            DBJobManagerV1 dbJobManagerV1 = new DBJobManagerV1();
            // The two sources are concatenated as they are and duplicates are not removed here;
            // three numbers from the current manager plus two from V1 give five lines.
            jobNumbersList.addAll(dbJobManagerV1.getAllJobNumbersMasteredByMyJobs(CSApplication.getInstance().getUser_2().getId()));

            JobIO.writeJobNumberLinesToFile(appJobListFile, jobNumbersList);

            // Both scans run only after the file is fully written, so they pick up the final
            // content.
            MediaScannerUtil.updateForFile(appJobListFile);
            MediaScannerUtil.refreshSystemMediaScanDataBase(CSApplication.getInstance().getApplicationContext(), directory);

        } catch (Exception e)
        {
            this.onError("UpdateJobMasterCommand " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
            // Returning here skips onSuccess, so a failed run reports only the error.
            return;
        }
        this.onSuccess();
    }
}

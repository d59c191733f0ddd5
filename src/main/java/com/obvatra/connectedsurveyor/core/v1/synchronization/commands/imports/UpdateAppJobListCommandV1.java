/*
 * Rewrites the appJobList file in the parent of the to-app folder with every job number the
 * database holds for the current user. It then asks the media scanner to pick up the new file and
 * the folder. Any exception in this sequence is reported through onError.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.JobIOV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;

import java.io.File;

public class UpdateAppJobListCommandV1 extends AbstractJobCommandV1 {

    // -- ATTRIBUTES --

    private static final String LOG_TAG = "UpdateAppJobListCommV1";
    private final File mToAppFolder;

    // -- CONSTRUCTOR --

    public UpdateAppJobListCommandV1(SyncItemV1 syncItem, File toAppFolder) {
        super();
        mToAppFolder = toAppFolder;
    }

    // -- METHODS --

    @Override
    public void execute() {
        super.execute();
        updateAppJobList();
    }

    private void updateAppJobList() {
        LoggerDebug.logDebug(LOG_TAG, "UpdateAppJobListCommand");
        try {
            // The list lives one level above the to-app folder, beside it rather than inside it.
            File toAppFolder = this.mToAppFolder.getParentFile();
            NullCheckUtils.checkFileOrDirectory(toAppFolder);
            File appJobListFile = new File(toAppFolder, "appJobList");
            // The old file is removed first so that createNewFile starts from an empty file. The
            // boolean result of createNewFile is not checked.
            if (appJobListFile.exists()) {
                MediaScannerUtil.forceDeleteSyncFile(appJobListFile);
            }
            appJobListFile.createNewFile();
            JobIOV1.writeJobNumberLinesToFile(appJobListFile, new DBJobManagerV1().getAllJobNumbers(CSApplication.getInstance().getUser_2().getId()));
            // Both media scanner calls come after the write, so the scan sees the final content.
            MediaScannerUtil.updateForFile(appJobListFile);
            MediaScannerUtil.refreshSystemMediaScanDataBase(CSApplication.getInstance()
                    .getApplicationContext(), toAppFolder);
        } catch (Exception e) {
            this.onError("UpdateJobMasterCommand " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
            return;
        }
        // onSuccess is reached only when no error was reported.
        onSuccess();
    }
}

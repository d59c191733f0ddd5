/*
 * Copies each job's InitialShipStatus.pdf from the app folder into a per-job folder under the
 * public Documents directory. The constructor fixes and creates the destination root, and execute
 * runs the copy closure over every job action item held by the sync item.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.imports;

import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.File;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;
import org.apache.commons.io.FileUtils;

public class CopyInitialShipStatusCommand extends AbstractJobCommand {

	private static final String LOG_TAG = "CopyInitialShipStatusCo";

	private final SyncItem mSyncItem;

	private final File mToAppFolder;
	private final File mDestFolder;

	public CopyInitialShipStatusCommand(SyncItem aSyncItem,
			File aToAppFolder
	) {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " CopyInitialShipStatusCommand");

		mSyncItem = aSyncItem;
		mToAppFolder = aToAppFolder;

		// The destination root is created once, here. If it already exists, mkdirs leaves it
		// unchanged.
		mDestFolder = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" +
				"/InitialShipStatus/");
		mDestFolder.mkdirs();
	}

	@Override
	public void execute() {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " execute");

		super.execute();

		try {
			NullCheckUtils
					.checkObject(mSyncItem.getJobActionItems(), "mSyncItem.mJobActionItems");
			// An exception thrown for one item ends the loop, so later items are not copied. The
			// catch below reports it through onError.
			IteratorUtils.forEach(mSyncItem.getJobActionItems()
					.iterator(), mMoveInitialShipStatusClosure);
		}
		catch (Exception e) {
			onError("CopyInitialShipStatusCommand " + e.getLocalizedMessage());
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		onSuccess();

	}

	/**
	 * For job number A_1, reads mToAppFolder/A_1/InitialShipStatus.pdf and copies it into
	 * mDestFolder/A_1, replacing any earlier copy there. A job without the PDF is skipped
	 * silently. If its destination folder cannot be created, nothing is copied for that job.
	 */
	private Closure<JobActionItem> mMoveInitialShipStatusClosure =
			new CatchAndRethrowClosure<JobActionItem>() {
				@Override
				protected void executeAndThrow(
						JobActionItem aInputJobActionItem) throws Throwable {
					SyncLogger.logDebugIfNecessary(LOG_TAG + " mMoveInitialShipStatusClosure");
					final File lInitialShipStatusFile = new File(mToAppFolder,
							aInputJobActionItem.getJobNumber() + "/InitialShipStatus.pdf");
					final File lDestJobNumberFolder =
							new File(mDestFolder, aInputJobActionItem.getJobNumber());
					if (lDestJobNumberFolder.exists() || lDestJobNumberFolder.mkdirs()) {
						if (lInitialShipStatusFile.exists()) {
							FileUtils.copyFileToDirectory(lInitialShipStatusFile,
									lDestJobNumberFolder);
						}
					}
				}
			};
}

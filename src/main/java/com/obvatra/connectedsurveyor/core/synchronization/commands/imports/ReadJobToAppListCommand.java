/*
 * Reads the job list file into job action items and stores them on the sync item, the list that
 * the copy and import commands iterate through getJobActionItems.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.imports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.File;
import java.io.IOException;

public class ReadJobToAppListCommand extends AbstractJobCommand {

	private static final String LOG_TAG = "ReadJobToAppListCommand";

	private final SyncItem mSyncItem;
	private final File mJobFile;

	public ReadJobToAppListCommand(SyncItem aSyncItem,
			File aJobFile
	) {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " ReadJobToAppListCommand");

		mSyncItem = aSyncItem;
		mJobFile = aJobFile;
	}

	@Override
	public void execute() {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " execute");

		super.execute();

		try {
			NullCheckUtils.checkObject(mSyncItem, "mSyncItem");

			// The new list replaces whatever the sync item held, and onSuccess follows only after
			// it is stored. An IOException or IllegalArgumentException skips both steps and leaves
			// the sync item unchanged. Other runtime exceptions propagate out of execute.
			mSyncItem.setJobActionItems(JobIO.readFileToGetJobActionItems(mJobFile));
			onSuccess();
		}
		catch (IOException | IllegalArgumentException e) {

			onError(LOG_TAG + " - " + e.getLocalizedMessage());

			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}
}

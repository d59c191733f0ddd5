/*
 * Waits for a feedbackLocal file to appear in a local folder, reads it, and marks matching jobs
 * and their attachments as synchronized in the database. execute starts a timeout timer, builds a
 * FileObserver on the folder, starts a RefreshMedia on the same folder and then begins watching.
 * The first event that passes the check reads the feedback, then stops the timer, the media
 * refresh and the observer. If the timer fires first, it stops the observer and the media refresh,
 * and reports a timeout unless mFeedBackRead shows the feedback was already read. Each feedback
 * item is matched by job number against the sync item's job action items in mProcessClosure.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.exports;

import android.os.FileObserver;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.managers.DBAttachmentsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncConstants;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.synchronization.managers.RefreshMedia;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class ScanForFeedbackLocalCommand extends AbstractJobCommand {

	private static final String LOG_TAG = "ScanForFeedbackLocalCom";
	private final SyncItem mSyncItem;
	private final File mToLocalFolder;
	private FileObserver mFileObserver;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Shared between the observer callback and the timer task: set before the feedback is read,
	 * and checked by the timer to decide whether to report a timeout.
	 */
	private boolean mFeedBackRead;
	/**
	 * Assigned only after the observer is built, so the timer task checks it for null before
	 * stopping it.
	 */
	private RefreshMedia mRefreshMedia;
	private final DBJobManager mDBJobManager;


	public ScanForFeedbackLocalCommand(SyncItem aSyncItem, File aToLocalFolder) {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " ScanForFeedbackLocalCommand");

		mSyncItem = aSyncItem;
		mToLocalFolder = aToLocalFolder;

		mDBJobManager = new DBJobManager();
	}

	@Override
	public void execute() {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " execute");

		super.execute();

		try {
			// This check, and any exception while the timer, observer or media refresh are set up,
			// ends in the catch below and is reported through onError.
			NullCheckUtils
					.checkObject(mSyncItem.getJobActionItems(), "mSyncItem.mJobActionItems");
			// The timer starts before watching begins, so setup time also counts toward
			// SyncConstants.DELAY.
			startTimer();

			mFileObserver =
					new FileObserver(mToLocalFolder.getAbsolutePath(), FileObserver.ALL_EVENTS) {

						@Override
						public void onEvent(int event, String path) {
							// set up a file path pointing to the requested file
							final File aFeedbackLocal =
									new File(mToLocalFolder, "feedbackLocal");

							SyncLogger.logDebugIfNecessary(LOG_TAG + " feedbackLocalpath");

							// The observer fires for every event in the folder, so the flag makes
							// sure the feedback is read and onSuccess is reported only once, even
							// if more events arrive before watching stops. The feedback file's own
							// events count only once it is closed or moved in, as it is still being
							// written before; any other event (the media refresh) reads it.
							final int lEvent = event & FileObserver.ALL_EVENTS;
							// For example, a CREATE event for feedbackLocal fails this test even
							// when the file already exists, while the CLOSE_WRITE event that
							// follows it passes.
							if ((!"feedbackLocal".equals(path) ||
							     lEvent == FileObserver.CLOSE_WRITE ||
							     lEvent == FileObserver.MOVED_TO) &&
							    aFeedbackLocal.exists() && !mFeedBackRead) {
								SyncLogger.logDebugIfNecessary(LOG_TAG + " feedbackLocalfound");
								// the file has appeared, we're done here.
								mFeedBackRead = true;
								// readFeedBack reports onSuccess itself, so success is signalled
								// before the timer, the media refresh and the observer are
								// stopped.
								readFeedBack();
								stopTimer();
								mRefreshMedia.stop();
								stopWatching();
							}
						}
					};
			mRefreshMedia = new RefreshMedia();
			mRefreshMedia.start(mToLocalFolder);
			// Watching begins only after the media refresh has started on the same folder.
			mFileObserver.startWatching();
		}
		catch (Exception e) {
			onError("ScanForFeedbackLocalCommand " + e.getLocalizedMessage());
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}

	/**
	 * Parses the feedback file into job action items and runs each through mProcessClosure. An
	 * IOException while reading is only logged, and onSuccess is still reported afterwards.
	 */
	private void readFeedBack() {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " Reading FeedBack");
		// Retrieving feedbackLocal file
		final File lFeedbackLocalFile = new File(mToLocalFolder, "feedbackLocal");
		try {
			// Looping on the file to set Action to OK status
			IteratorUtils.forEach(JobIO.readFeedBackFileToGetJobActionItems(lFeedbackLocalFile)
					.iterator(), mProcessClosure);
		}
		catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		onSuccess();
	}

	/**
	 * Schedules a single run after SyncConstants.DELAY. The task stops the observer, the media
	 * refresh and the timer, then raises the timeout error only if no feedback was read.
	 */
	private void startTimer() {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " startTimer");

		mTimer = new Timer();

		mTimerTask = new TimerTask() {
			public void run() {

				// Stop watching the folder
				mFileObserver.stopWatching();
				if (mRefreshMedia != null) {
					mRefreshMedia.stop();
				}
				stopTimer();

				// Check if the file were read
				if (!mFeedBackRead) {
					onError("ScanForFeedbackLocalCommand - Timeout");
				}
			}
		};
		// Set to one minute
		mTimer.schedule(mTimerTask, SyncConstants.DELAY);
	}

	/**
	 * Does nothing if the timer is already gone, because the fields are nulled after the first
	 * cancel. java.util.Timer allows cancel from inside its own task, which is how the timer task
	 * uses it.
	 */
	public void stopTimer() {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " stopTimer");

		if (mTimer != null) {
			mTimer.cancel();
			mTimerTask = null;
			mTimer = null;
		}
	}

	/**
	 * For each feedback item, scans every job action item of the sync item. A matching job number
	 * with feedback status OK and action R sets the job master to LOCAL and marks the job's
	 * attachments synchronized. Action S only marks the attachments. Any other action or status
	 * changes nothing.
	 */
	private final Closure<JobActionItem> mProcessClosure =
			new CatchAndRethrowClosure<JobActionItem>() {

				@Override
				public void executeAndThrow(JobActionItem aInputJobActionItem) {
					SyncLogger.logDebugIfNecessary(LOG_TAG + " mProcessClosure");
					List<JobActionItem> lJobActionItemList =
							mSyncItem.getJobActionItems();
					// Duplicate entries for the same job number each repeat the database updates.
					for (JobActionItem jobActionItem : lJobActionItemList) {

						if (jobActionItem.getJobNumber().equals(aInputJobActionItem.getJobNumber()) &&
						    "R"
										    .equals(jobActionItem.getAction()) &&

						    "OK".equals(aInputJobActionItem
										    .getActionStatus()))
						{
							SyncLogger.logDebugIfNecessary(
									LOG_TAG + " updating Job Master for job : " +
									aInputJobActionItem.getJobNumberForDB());

							// If DBJobManager reports that nothing was updated, the same update is
							// tried through the V1 job manager.
							if (!mDBJobManager.updateJobMaster(aInputJobActionItem.getJobNumberForDB(), "LOCAL")) {
								DBJobManagerV1.getInstance()
										.updateJobMaster(aInputJobActionItem.getJobNumberForDB(),
												"LOCAL");
							}

							DBAttachmentsManager.getInstance()
									.updateAttachmentsToSynchronizedForJobNumber(
											aInputJobActionItem.getJobNumberForDB());

						}
						else if (jobActionItem.getJobNumber()
											 .equals(aInputJobActionItem.getJobNumber()) &&
						         "S"
								         .equals(jobActionItem.getAction()) &&
						         "OK"
								         .equals(aInputJobActionItem
										         .getActionStatus()))
						{

							DBAttachmentsManager.getInstance()
									.updateAttachmentsToSynchronizedForJobNumber(
											aInputJobActionItem.getJobNumberForDB()

									);
						}
					}

				}
			};
}

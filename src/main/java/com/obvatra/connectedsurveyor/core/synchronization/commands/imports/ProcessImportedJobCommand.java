/*
 * Applies imported job action items to the local database. Action N imports the ref and var XML of
 * a new job, U replaces a job's var data inside a transaction, and D deletes a job's data and
 * archives its file folder to a zip. Each outcome is written to the item's action status as OK or
 * ERR, and failures call onError. The source XML is read from mToAppFolder/jobNumber, and that
 * folder is deleted after a successful N or U. mJobNumberForDB is set by getVarData, importJobRef
 * or processUpdate and read by importJobData and deleteJobV1RefAndVar, so one of the setters must
 * run first for the current item.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.imports;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBVarManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.events.SynchronisationException;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.VarData;
import com.obvatra.connectedsurveyor.core.synchronization.xml.parsers.RefXmlParser;
import com.obvatra.connectedsurveyor.core.synchronization.xml.parsers.VarXmlParser;
import com.obvatra.connectedsurveyor.core.utils.FileUtils;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.utils.ZipUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBRefManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBVarManagerV1;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class ProcessImportedJobCommand extends AbstractJobCommand {

	private static final String LOG_TAG = "ProcessImportedJobComma";

	/**
	 * Job number of the item being processed. execute uses it in the error message.
	 */
	private String mJobNumber;
	/**
	 * Database form of the job number, with each underscore turned into a slash; for example 123_4
	 * becomes 123/4. It is overwritten for every item.
	 */
	private String mJobNumberForDB;

	private final File mToAppFolder;
	private final SyncItem mSyncItem;

	public ProcessImportedJobCommand(SyncItem aSyncItem,
			File aToAppFolder
	) {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " ProcessImportedJobCommand");

		mSyncItem = aSyncItem;
		mToAppFolder = aToAppFolder;
	}

	@Override
	public void execute() {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " execute");

		super.execute();

		// Iterating over the job action items
		try {
			NullCheckUtils.checkObject(mSyncItem, "mSyncItem");
			IteratorUtils.forEach(mSyncItem.getJobActionItems()
					.iterator(), mProcessClosure);
		}
		catch (Exception e) {
			onError("ProcessImportedJobCommand for Job Number : " + mJobNumber + " - Error : " +
			        e.getLocalizedMessage());
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		onSuccess();

	}

	private Closure<JobActionItem> mProcessClosure =
			new CatchAndRethrowClosure<JobActionItem>() {

				@Override
				public void executeAndThrow(JobActionItem aInputJobActionItem) {
					SyncLogger.logDebugIfNecessary(LOG_TAG + " mProcessClosure");
					mJobNumber = aInputJobActionItem.getJobNumber();
					final String lActionToCheck = aInputJobActionItem.getAction();

					// A null action makes this switch throw NullPointerException, which stops the
					// remaining items and reaches execute's catch. An unknown code is only logged,
					// and the item's status is left as it was.
					switch (lActionToCheck) {
						case "N":
							processNew(aInputJobActionItem);

							break;
						case "U":
							processUpdate(aInputJobActionItem);
							break;

						case "D":
							processDelete(aInputJobActionItem);
							break;

						default:
							Log.e(LOG_TAG,
									"JOB : " + mJobNumber + " Error for action : " +
									lActionToCheck
							);
							break;
					}

				}
			};

	/**
	 * The status is OK only if deleteJob returns true. Otherwise it is ERR and onError is raised.
	 */
	private void processDelete(JobActionItem aInputJobActionItem) {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " process DELETE");

		if (deleteJob(aInputJobActionItem.getJobNumberForDB())) {
			aInputJobActionItem.setActionStatus("OK");
		}
		else {
			jobActionFailed(aInputJobActionItem,
					"ProcessDelete - unable to delete data");
		}
	}

	private void processUpdate(JobActionItem aInputJobActionItem) {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " process UPDATE");

		final String lJobNumber = aInputJobActionItem.getJobNumber();
		VarData aVarData;
		final DBVarManager lDBVarManager = new DBVarManager();
		mJobNumberForDB = lJobNumber.replace("_", "/");

		try {
			aVarData = getVarData(
					lJobNumber,
					DBFlagManager.getInstance()
							.getAllFlags()
			);
			// Updating/preparing
			lDBVarManager.updateVarDataItemsWithCurrentlyBookmarkedOnes(
					aVarData, mJobNumberForDB);
			// Both preparation calls run before the transaction, so they see the job's var data as
			// it was before the delete.
			lDBVarManager.updateVarDataWithTimesheetInformations(aVarData, mJobNumberForDB);
			// The old var data is deleted in the import's transaction, so a failed import rolls
			// the delete back and the job keeps its var data.
			final SQLiteDatabase lDatabase = CSApplication.getInstance()
					.getDaoSession()
					.getDatabase();
			// lImported stays false if importJobData throws, so the finally block rolls back and
			// clears the session in that case as well.
			boolean lImported = false;
			lDatabase.beginTransaction();
			try {
				lDBVarManager.deleteVarDataForJobNumber(mJobNumberForDB, false);
				// Inserting in Database
				lImported = importJobData(aVarData);
				if (lImported) {
					lDatabase.setTransactionSuccessful();
				}
			}
			finally {
				lDatabase.endTransaction();
				if (!lImported) {
					// Entities cached or changed during the rolled-back import no longer match
					// the rows.
					CSApplication.getInstance()
							.getDaoSession()
							.clear();
				}
			}
			if (lImported) {

				// The job folder is removed only after the commit. If that fails, the status
				// becomes ERR even though the data was imported, and deleteJobFolder has already
				// raised its own onError.
				final String lActionStatus =
						deleteJobFolder(lJobNumber) ? "OK" : "ERR";
				aInputJobActionItem.setActionStatus(lActionStatus);
				updateJobSyncStatusInDatabase(aInputJobActionItem.getJobNumberForDB(),
						lActionStatus);
			}
			else {
				jobActionFailed(aInputJobActionItem,
						"ProcessUpdate - unable to import data");
			}

		}
		catch (SynchronisationException | IOException e) {

			jobActionFailed(aInputJobActionItem,
					"ProcessUpdate - unable to import data :" + e
							.toString() +
					""
			);
			Log.e(LOG_TAG, e.getMessage(), e);
		}

	}

	/**
	 * Marks the item ERR and reports the message. Processing of the remaining items continues.
	 */
	private void jobActionFailed(JobActionItem aInputJobActionItem,
			String aErrorMsg
	) {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " jobActionFailed");

		aInputJobActionItem.setActionStatus("ERR");
		onError(aErrorMsg);
	}

	/**
	 * Parses var.xml first, then imports the ref data and the var data without a transaction.
	 * Because of the short-circuit &&, a false from importJobRef skips importJobData, but any ref
	 * rows already written stay in place.
	 */
	private void processNew(JobActionItem aInputJobActionItem) {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " process NEW");

		final String lJobNumber = aInputJobActionItem.getJobNumber();

		VarData aVarData;
		try {
			aVarData = getVarData(
					lJobNumber,
					DBFlagManager.getInstance()
							.getAllFlags()
			);
			// Inserting in Database
			if (importJobRef(lJobNumber) && importJobData(aVarData)) {
				// Deleting V1 ref and var data
				deleteJobV1RefAndVar();

				// Reached only when both imports returned true. By this point the V1 ref and var
				// rows for mJobNumberForDB have already been deleted.
				final String lActionStatus =
						deleteJobFolder(lJobNumber) ? "OK" : "ERR";
				aInputJobActionItem.setActionStatus(lActionStatus);
				updateJobSyncStatusInDatabase(aInputJobActionItem.getJobNumberForDB(),
						lActionStatus);
			}
			else {
				jobActionFailed(aInputJobActionItem,
						"processNew - unable to import data");
			}

		}
		catch (SynchronisationException | IOException e) {
			jobActionFailed(aInputJobActionItem,
					"processNew - unable to import data" + e.toString()
			);
			Log.e("PrImpedJobCommand", e.getMessage(), e);
		}
	}

	private void updateJobSyncStatusInDatabase(String aJobNumber,
			String aActionStatus
	) {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " updateJobSyncStatusInDatabase");

		// Writes the final OK or ERR status to the job's row, using the slash form of the job
		// number.
		final DBJobManager mDBJobManager = new DBJobManager();
		mDBJobManager.updateJobSyncStatus(aJobNumber, aActionStatus);
	}

	/**
	 * Deletes the job's var data (passing true) and its ref data. It then zips the folder
	 * Documents/ConnectedSurveyors//login/Files/12_3 for job 12/3 into 12_3.zip beside it and
	 * deletes the folder. Any exception returns false, but steps already finished are not undone.
	 */
	protected boolean deleteJob(String aJobNumber) {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " deleteJob " + aJobNumber);

		try {
			new DBVarManager().deleteVarDataForJobNumber(aJobNumber, true);
			new DBRefManager().deleteRefDataForJobNumber(aJobNumber);

			final File lFilePath = new File(
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOCUMENTS) +
					"/ConnectedSurveyors/" +
					"/" +
					CSApplication.getInstance()
							.getUser_2()
							.getUserLogin() +
					"/Files/" +
					aJobNumber.replaceAll(
							"/",
							"_"
					));
			ZipUtils.compressToZipfile(lFilePath.getAbsolutePath(),
					new File(lFilePath.getAbsolutePath() + ".zip").getAbsolutePath()
			);
			FileUtils.deleteFileRecursive(lFilePath);

			return true;
		}
		catch (Exception e) {
			Log.e("ProcessImportJobCom", e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Returns true only when the folder check passes and the whole directory is deleted. On
	 * failure it raises onError itself before returning false.
	 */
	protected boolean deleteJobFolder(String aJobNumber) {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " deleteJobFolder");

		final File aJobNumberFolder = new File(mToAppFolder, aJobNumber);
		try {
			NullCheckUtils.checkFileOrDirectory(aJobNumberFolder);

			org.apache.commons.io.FileUtils.deleteDirectory(aJobNumberFolder);
			return true;
		}
		catch (IllegalArgumentException e) {
			onError("Error checkFileOrDirectory folder for jobNumber :" + aJobNumber + " " +
			        e.getLocalizedMessage());
			Log.e("ProcessImportedJobComma", e.getMessage(), e);
		}
		catch (IOException e) {
			onError("Error while deleting job folder for jobNumber :" + aJobNumber + " " +
			        e.getLocalizedMessage());
			Log.e("ProcessImportedJobComma", e.getMessage(), e);

		}
		return false;
	}

	/**
	 * Returns the path even when the check fails, because the failure is only logged. A missing
	 * file therefore surfaces later, when openInputStream throws FileNotFoundException, an
	 * IOException that the callers catch.
	 */
	protected File geXMLForJobNumber(String aJobNumber, boolean isRef) {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " geXMLForJobNumber");
		final String lXmlName = isRef ? "ref.xml" : "var.xml";
		final File lXmlFile = new File(mToAppFolder,
				aJobNumber + "/" + lXmlName);
		try {
			NullCheckUtils.checkFileOrDirectory(lXmlFile);

		}
		catch (IllegalArgumentException e) {
			Log.e("ProcessImportedJobComma", e.getMessage(), e);

		}
		return lXmlFile;
	}

	/**
	 * Imports under the current mJobNumberForDB for the logged-in user's id. The var data itself
	 * carries no job number for this call.
	 */
	protected boolean importJobData(VarData aVarData) {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " importJobData");

		final DBVarManager lVarManager = new DBVarManager();
		return lVarManager.importVarDataForJob(aVarData,
				mJobNumberForDB,
				CSApplication.getInstance()
						.getUser_2()
						.getId()
		);
	}

	/**
	 * Removes V1 data for whatever job mJobNumberForDB currently names, so it must run after that
	 * field has been set for the current item.
	 */
	protected void deleteJobV1RefAndVar() {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " deleteJobV1RefAndVar");

		new DBVarManagerV1().deleteVarDataForJobNumber(mJobNumberForDB);
		new DBRefManagerV1().deleteRefDataForJobNumber(mJobNumberForDB);
	}

	private VarData getVarData(String aJobNumber, List<Flag> aFlags)
			throws IOException, SynchronisationException {
		SyncLogger.logDebugIfNecessary(LOG_TAG + " getVarData");

		final File lVarFileXml = geXMLForJobNumber(aJobNumber, false);
		final VarXmlParser lVarXmlParser = new VarXmlParser();
		// Must be set here, because processNew relies on this assignment before importJobData.
		mJobNumberForDB = aJobNumber.replace("_", "/");
		return lVarXmlParser.parse(
				org.apache.commons.io.FileUtils.openInputStream(lVarFileXml),
				mJobNumberForDB, aFlags
		);
	}

	protected boolean importJobRef(String aJobNumber)
			throws IOException, SynchronisationException {

		SyncLogger.logDebugIfNecessary(LOG_TAG + " importJobRef");

		final File lRefFileXml = geXMLForJobNumber(aJobNumber, true);
		final RefXmlParser lRefXmlParser = new RefXmlParser();
		final DBRefManager lRefManager = new DBRefManager();
		// This assignment gives the same value that getVarData already set for this job.
		mJobNumberForDB = aJobNumber.replace("_", "/");
		return lRefManager.importRefDataForJob(lRefXmlParser.parse(
				org.apache.commons.io.FileUtils.openInputStream(lRefFileXml),
				mJobNumberForDB
		));
	}
}

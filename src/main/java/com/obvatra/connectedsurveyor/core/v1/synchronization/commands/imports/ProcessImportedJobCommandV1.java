/*
 * Applies each job action from the sync item to the local database. N imports the job's ref.xml
 * and var.xml, U replaces the job's var data, and D removes its var and ref data. After a
 * successful import the job folder under the to-app folder is deleted and the job's sync status is
 * stored. Each handled item gets an OK or ERR status that later commands read. mJobNumberForDB is
 * shared state: getVarData, importJobRef and processUpdate set it and importJobData reads it, so a
 * parse must come before each import.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.imports;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBFlagManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBRefManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBVarManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.FlagV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.VarDataV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.xml.parsers.RefXmlParserV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.xml.parsers.VarXmlParserV1;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;
import org.apache.commons.io.FileUtils;

public class ProcessImportedJobCommandV1 extends AbstractJobCommandV1 {
    // -- ATTRIBUTES --

    private static final String LOG_TAG = "ProcessImportedJobComma";
    private final SyncItemV1 mSyncItem;
    private final File mToAppFolder;
    /**
     * mJobNumber holds the item currently being processed, for use in error messages.
     * mJobNumberForDB holds its database form, with underscores replaced by slashes.
     */
    private String mJobNumber, mJobNumberForDB;

    // -- CONSTRUCTOR --

    public ProcessImportedJobCommandV1 (SyncItemV1 syncItem, File toAppFolder) {
        super();
        mSyncItem = syncItem;
        mToAppFolder = toAppFolder;
    }

    // -- METHODS --

    @Override
    public void execute() {
        super.execute();
        try {
            NullCheckUtils.checkObject(mSyncItem, "mSyncItem");
            // An exception that escapes the closure is wrapped by CatchAndRethrowClosure and ends
            // the loop, so later items are not processed.
            IteratorUtils.forEach(mSyncItem.mJobActionItems.iterator(), mProcessClosure);
        }
        catch(Exception e) {
            // mJobNumber names the item whose closure call was running when the exception escaped,
            // or is null if no item was reached.
            this.onError("ProcessImportedJobCommand for Job Number : "
                    + mJobNumber + " - Error : " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        onSuccess();
    }

    private void processDelete(JobActionItemV1 jobActionItemV1)
    {
        LoggerDebug.logDebug(LOG_TAG, "process DELETE");
        // Uses the item's database job number directly, unlike the import paths, which derive it
        // from the file job number.
        if (deleteJob(jobActionItemV1.getJobNumberForDB()))
        {
            jobActionItemV1.setActionStatus("OK");
        }
        else
        {
            jobActionFailed(jobActionItemV1, "ProcessDelete - unable to delete data");
        }
    }

    /**
     * Marks the item ERR, which makes UpdateJobMasterCommandV1 skip it, and reports the message
     * through onError.
     */
    private void jobActionFailed(JobActionItemV1 jobActionItemV1, String message)
    {
        jobActionItemV1.setActionStatus("ERR");
        this.onError(message);
    }

    private void processNew(JobActionItemV1 jobActionItemV1)
    {
        LoggerDebug.logDebug(LOG_TAG, "process NEW");
        String jobNumber = jobActionItemV1.getJobNumber();
        VarDataV1 varData;
        try
        {
            List<FlagV1> allFlags = DBFlagManagerV1.getInstance().getAllFlags();
            varData = getVarData(jobNumber, allFlags);
            // Short-circuit: var data is written only if the ref import returns true. getVarData
            // above has already set mJobNumberForDB for both imports.
            if (importJobRef(jobNumber) && importJobData(varData))
            {
                // The import has already succeeded at this point, so a folder that cannot be
                // deleted writes ERR both on the item and in the job's stored sync status.
                String status = deleteJobFolder(jobNumber) ? "OK" : "ERR";
                jobActionItemV1.setActionStatus(status);
                updateJobSyncStatusInDatabase(jobActionItemV1.getJobNumberForDB(), status);
            }
            else
            {
                jobActionFailed(jobActionItemV1, "processNew - unable to import data");
            }
        }
        catch (RuntimeException | IOException error)
        {
            jobActionFailed(jobActionItemV1, "processNew - unable to import data" + error.toString());
            Log.e(LOG_TAG, error.getMessage(), error);
        }
    }

    private void processUpdate(JobActionItemV1 jobActionItemV1)
    {
        LoggerDebug.logDebug(LOG_TAG, "process UPDATE");
        String jobNumber = jobActionItemV1.getJobNumber();
        DBVarManagerV1 dbManager = new DBVarManagerV1();
        VarDataV1 varData;
        // For example, job number 12_345 becomes 12/345 as the database key.
        mJobNumberForDB = jobNumber.replace("_", "/");
        try
        {
            List<FlagV1> allFlags = DBFlagManagerV1.getInstance().getAllFlags();
            varData = getVarData(jobNumber, allFlags);
            // Must run before the delete below, while the job's stored var rows still exist under
            // mJobNumberForDB.
            dbManager.updateVarDataItemsWithCurrentlyBookmarkedOnes(varData, mJobNumberForDB);
            dbManager.deleteVarDataForJobNumber(mJobNumberForDB);

            // Unlike processNew, the update path leaves the ref data untouched.
            if (importJobData(varData)){
                String status = deleteJobFolder(jobNumber) ? "OK" : "ERR";
                jobActionItemV1.setActionStatus(status);
                updateJobSyncStatusInDatabase(jobActionItemV1.getJobNumberForDB(), status);
            }
            else{
                jobActionFailed(jobActionItemV1, "ProcessUpdate - unable to import data");
            }
        }
        catch (RuntimeException | IOException e)
        {
            jobActionFailed(jobActionItemV1, "ProcessUpdate - unable to import data :" + e.toString());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    private void updateJobSyncStatusInDatabase(String jobnumberForDB , String status){
        new DBJobManagerV1().updateJobSyncStatus(jobnumberForDB, status);
    }

    /**
     * Returns false only when one of the deletes throws. If the var delete succeeds and the ref
     * delete then fails, the var data is already gone.
     */
    protected boolean deleteJob(String jobNumber){
        LoggerDebug.logDebug(LOG_TAG, "deleteJob "  + jobNumber);
        try{
            DBVarManagerV1 dbVarManagerV1 = new DBVarManagerV1();
            dbVarManagerV1.deleteVarDataForJobNumber(jobNumber);

            DBRefManagerV1 dbRefManagerV1 = new DBRefManagerV1();
            dbRefManagerV1.deleteRefDataForJobNumber(jobNumber);

            return true;
        }
        catch(Exception error){
            Log.e(LOG_TAG, error.getMessage(), error);
            return false;
        }
    }

    /**
     * Removes the whole job folder, including its XML files. An IllegalArgumentException or
     * IOException is reported through onError and yields false, which the callers turn into ERR.
     */
    protected boolean deleteJobFolder(String jobNumber) {
        File jobFolder = new File(mToAppFolder, jobNumber);
        try {
            NullCheckUtils.checkFileOrDirectory(jobFolder);
            FileUtils.deleteDirectory(jobFolder);
            return true;
        }
        catch (IllegalArgumentException IAEerror) {
            this.onError("Error checkFileOrDirectory folder for jobNumber :" + jobNumber + " " + IAEerror.getLocalizedMessage());
            Log.e(LOG_TAG, IAEerror.getMessage(), IAEerror);
        }
        catch (IOException IOEerror) {
            this.onError("Error while deleting job folder for jobNumber :" + jobNumber + " " + IOEerror.getLocalizedMessage());
            Log.e(LOG_TAG, IOEerror.getMessage(), IOEerror);
        }
        return false;
    }

    /**
     * Builds <to-app>/<jobNumber>/ref.xml or var.xml. A failed check is only logged and the file
     * is still returned, so a missing file surfaces later, when it is opened.
     */
    protected File geXMLForJobNumber(String jobNumber, boolean isRef){
        String filename = isRef? "ref.xml": "var.xml";
        File jobXML = new File(mToAppFolder, jobNumber + "/"+filename);
        try {
            NullCheckUtils.checkFileOrDirectory(jobXML);
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return jobXML;
    }

    protected boolean importJobData(VarDataV1 varDataV1){
        // Relies on mJobNumberForDB from the most recent getVarData or importJobRef call, and
        // imports the data under the current user's id.
        return new DBVarManagerV1().importVarDataForJob(varDataV1, mJobNumberForDB, CSApplication.getInstance().getUser_2().getId());
    }

    private VarDataV1 getVarData (String jobNumber, List<FlagV1> flags) throws IOException, RuntimeException {
        File varFile = geXMLForJobNumber(jobNumber, false);
        VarXmlParserV1 xmlParser = new VarXmlParserV1();
        mJobNumberForDB = jobNumber.replace("_", "/");
        return xmlParser.parse(FileUtils.openInputStream(varFile), mJobNumberForDB, flags);
    }

    protected boolean importJobRef(String jobNumber) throws IOException, RuntimeException {

        File refFile = geXMLForJobNumber(jobNumber, true);
        RefXmlParserV1 refXmlParser = new RefXmlParserV1();
        DBRefManagerV1 refManagerV1 = new DBRefManagerV1();

        mJobNumberForDB = jobNumber.replace("_", "/");
        // Parses ref.xml under the database job number and returns the database manager's import
        // result.
        return refManagerV1.importRefDataForJob(refXmlParser.parse(FileUtils.openInputStream(refFile), mJobNumberForDB),
                mJobNumberForDB);
    }

    // -- COMMANDS --

    private Closure<JobActionItemV1> mProcessClosure = new CatchAndRethrowClosure<JobActionItemV1>() {
        @Override
        public void executeAndThrow(JobActionItemV1 jobActionItemV1) {
            // Set before dispatch so that the error message in execute can name this job.
            mJobNumber = jobActionItemV1.getJobNumber();
            String action = jobActionItemV1.getAction();
            // A null action makes this switch throw NullPointerException, which ends the
            // iteration.
            switch (action)
            {
                case "N":
                    processNew(jobActionItemV1);
                    break;
                case "D":
                    processDelete(jobActionItemV1);
                    break;
                case "U":
                    processUpdate(jobActionItemV1);
                    break;
                default:
                    // Unknown actions are only logged: no status is set and onError is not called.
                    Log.e(LOG_TAG, "JOB : " + mJobNumber + " Error for action : " + action);
            }
        }
    };
}

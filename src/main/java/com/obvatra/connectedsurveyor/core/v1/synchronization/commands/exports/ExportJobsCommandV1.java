/*
 * Exports each job action item's variable data as XML. The database manager exports the job's
 * data, VarXmlSerializerV1 turns it into a string, and writeXmlToDisk stores it as var.xml in a
 * folder named after the job number, marks the item OK and notifies the media scanner. Each item
 * is marked ERR before its export starts, so an item whose export throws keeps ERR. The first
 * exception ends the loop and is reported through onError.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands.exports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBVarManagerV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.AbstractJobCommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.JobIOV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.JobActionItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.items.SyncItemV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.xml.serializers.VarXmlSerializerV1;

import java.io.File;
import java.io.IOException;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class ExportJobsCommandV1 extends AbstractJobCommandV1 {

    private static final String LOG_TAG = "ExportJobsCommandV1";
    private final SyncItemV1 mSyncItem;
    private final File mToLocalFolder;

    public ExportJobsCommandV1(SyncItemV1 syncItem, File toLocalFolder) {
        mSyncItem = syncItem;
        mToLocalFolder = toLocalFolder;
    }

    protected String exportJobToXML(JobActionItemV1 jobActionItemV1) throws Exception {
        final DBVarManagerV1 dbVarManager = new DBVarManagerV1();
        // The database is queried with getJobNumberForDB, while the folder name uses getJobNumber;
        // a new DBVarManagerV1 is created for each item.
        return VarXmlSerializerV1.writeUsingXMLSerializer(dbVarManager.exportVarDataForJob(jobActionItemV1.getJobNumberForDB()));
    }

    protected void writeXmlToDisk(JobActionItemV1 jobActionItemV1, String xmlData) throws IOException {
        final String jobNumber = jobActionItemV1.getJobNumber();
        final File exportJobDir = new File(mToLocalFolder, jobNumber);
        // mkdir creates only the last folder level, so mToLocalFolder must already exist. If mkdir
        // fails because the folder is already there, exists lets the export continue; otherwise an
        // IOException is thrown.
        if (exportJobDir.mkdir() || exportJobDir.exists()) {          //mkdir true == does not previously exist; exists true == did exist
            final File jobXml = new File(exportJobDir, "var.xml");
            JobIOV1.writeJobXmlToFile(jobXml, xmlData);
            // Set only after the file is written, so a failed write leaves the ERR status from the
            // closure.
            jobActionItemV1.setActionStatus("OK");
            MediaScannerUtil.updateForFile(jobXml);
        } else {
            throw new IOException("unable to create the job folder " + jobActionItemV1.getJobNumber());
        }
    }

    private Closure<JobActionItemV1> mProcessClosure = new CatchAndRethrowClosure<JobActionItemV1>() {
        @Override
        public void executeAndThrow(final JobActionItemV1 jobActionItemV1) throws Exception {
            // Items after a failing one are never visited, since the rethrown exception ends the
            // forEach.
            jobActionItemV1.setActionStatus("ERR");                                             //set ERR by default - this will be masked on success
            final String xmlData = exportJobToXML(jobActionItemV1);                             //create xml
            writeXmlToDisk(jobActionItemV1, xmlData);                                           //write to file
        }
    };

    @Override
    public void execute() {
        super.execute();

        try {
            NullCheckUtils.checkObject(mSyncItem, "mSyncItem");
            IteratorUtils.forEach(mSyncItem.mJobActionItems.iterator(), mProcessClosure);
        } catch (Exception e) {
            onError("ExportJobsCommand " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        onSuccess();
    }

}

/*
 * Exports the variable data of each job in a sync item as a var.xml file in a per-job folder under
 * the given local folder. execute runs a closure over the JobActionItems. For each item the
 * closure marks it ERR, then serializes the job's data with the V1 or the current serializer,
 * depending on which database holds the job. writeXmlToDisk then writes the file and marks the
 * item OK. The status left on each item records whether its export finished.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.exports;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.managers.DBVarManager;
import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.events.SynchronisationException;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.synchronization.xml.serializers.VarXmlSerializer;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBVarManagerV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.xml.serializers.VarXmlSerializerV1;

import java.io.File;
import java.io.IOException;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;

public class ExportJobsCommand extends AbstractJobCommand {

    private static final String LOG_TAG = "ExportJobsCommand";

    private final SyncItem mSyncItem;

    private final File mToLocalFolder;

    private Closure<JobActionItem> mProcessClosure = new CatchAndRethrowClosure<JobActionItem>() {
        @Override
        public void executeAndThrow(JobActionItem item) throws Exception {
            SyncLogger.logDebugIfNecessary("ExportJobsCommand mProcessClosure");
            // The status is set before any work, so an item whose serialization or write throws
            // keeps ERR; only a completed write changes it to OK.
            item.setActionStatus("ERR");

            String xml = exportJobToXML(item);
            writeXmlToDisk(item, xml);
        }
    };

    public ExportJobsCommand(SyncItem syncItem, File toLocalFolder) {
        SyncLogger.logDebugIfNecessary("ExportJobsCommand ExportJobsCommand");
        this.mSyncItem = syncItem;
        this.mToLocalFolder = toLocalFolder;
    }

    protected String exportJobToXML(JobActionItem item) throws IOException, SynchronisationException {
        SyncLogger.logDebugIfNecessary("ExportJobsCommand exportJobToXML");
        // A job present in the V1 database is exported with the V1 manager and serializer. Any
        // other job goes through the current ones, and both use the DB form of the job number.
        if (DBJobManagerV1.getInstance().getJobForJobNumber(item.getJobNumberForDB()) != null) {
            DBVarManagerV1 dbVarManager = new DBVarManagerV1();
            return VarXmlSerializerV1.writeUsingXMLSerializer(dbVarManager.exportVarDataForJob(item.getJobNumberForDB()));
        } else {
            DBVarManager dbVarManager = new DBVarManager();
            return VarXmlSerializer.writeUsingXMLSerializer(dbVarManager.exportVarDataForJob(item.getJobNumberForDB()));
        }

    }

    protected void writeXmlToDisk(JobActionItem item, String xml) throws IOException {
        SyncLogger.logDebugIfNecessary("ExportJobsCommand writeXmlToDisk");
        String cjn = item.getJobNumber();
        File folder = new File(mToLocalFolder, cjn);
        // mkdir creates only the last level, so mToLocalFolder must already exist. An existing job
        // folder makes mkdir return false but passes the exists check.
        if (!folder.mkdir() && !folder.exists()) {
            throw new IOException("unable to create the job folder " + item.getJobNumber());
        }
        // Each job has one var.xml at a fixed path, so a later export of the same job writes to
        // the same file.
        File varXml = new File(folder, "var.xml");
        JobIO.writeJobXmlToFile(varXml, xml);
        // Reached only after writeJobXmlToFile returns without an exception.
        item.setActionStatus("OK");
        MediaScannerUtil.updateForFile(varXml);
    }

    @Override
    public void execute() {
        SyncLogger.logDebugIfNecessary("ExportJobsCommand execute");
        super.execute();
        try {
            NullCheckUtils.checkObject(mSyncItem, "mSyncItem");
            // A failure in one item stops the loop, so the items after it keep whatever status
            // they had before this command ran.
            IteratorUtils.forEach(mSyncItem.getJobActionItems().iterator(), mProcessClosure);
        } catch (Exception e) {
            onError(LOG_TAG + " " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        onSuccess();
    }

}

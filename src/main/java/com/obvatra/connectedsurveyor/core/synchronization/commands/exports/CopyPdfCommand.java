/*
 * Gathers the PDFs and attachments of each job in a sync item into per-job folders for export. For
 * every JobActionItem, the closure first checks the V1 job database. A job found there gets only
 * its last generated V1 RFS PDF, copied into a folder named after its job number under the
 * destination folder. Any other job gets its last RFS PDF, timesheet PDF and electronic
 * attachments copied into its sync attachment directory. Jobs whose getNpssExists value equals
 * MYJOBS also get delivery documents in a DocsToBeDelivered folder under the destination. A copy
 * failure on any item stops the loop and turns into onError.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands.exports;

import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBAttachmentsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.synchronization.commands.AbstractJobCommand;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.items.JobActionItem;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncItem;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.obvatra.connectedsurveyor.job.requestForSurvey.utils.RFSUtils;
import com.obvatra.connectedsurveyor.job.timesheet.object.TimesheetObject;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.utils.RFSUtilsV1;

import java.io.File;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.functors.CatchAndRethrowClosure;
import org.apache.commons.io.FileUtils;

public class CopyPdfCommand extends AbstractJobCommand {

    private static final String LOG_TAG = "CopyPdfCommand";

    /**
     * Fixed target names mean each folder holds at most one RFS PDF and one timesheet PDF, and
     * copyFile overwrites them on every run.
     */
    private static final String RFS_FILENAME = "RFS_Mobile.pdf";
    private static final String TIMESHEET_FILENAME = "TIMESHEET_Mobile.pdf";

    private final SyncItem mSyncItem;
    private final File mDestFolder;

    private Closure<JobActionItem> mMoveInitialShipStatusClosure = new CatchAndRethrowClosure<JobActionItem>() {
        @Override
        protected void executeAndThrow(JobActionItem item) throws Throwable {
            SyncLogger.logDebugIfNecessary("CopyPdfCommand mMoveInitialShipStatusClosure");
            // Jobs stored in the V1 database take this branch and skip the attachment, timesheet
            // and delivery-document copies below.
            if (DBJobManagerV1.getInstance().getJobForJobNumber(item.getJobNumberForDB()) != null) {
                File directory = new File(mDestFolder, item.getJobNumber());
                // The RFS lookup uses the job number with each underscore turned into a slash, so
                // 1234_5 becomes 1234/5, while the folder name keeps the underscore form.
                RFSObjectV1 rfsObjectV1 = RFSUtilsV1.getInstance().getLastRFSGenerated(
                        CSApplication.getInstance().getApplicationContext(), item.getJobNumber().replaceAll("_", "/"));
                if (rfsObjectV1 != null && rfsObjectV1.pathFilePDF != null) {
                    File pdfFile = new File(rfsObjectV1.pathFilePDF);
                    // The job folder is created only when missing. If it cannot be created, or the
                    // PDF path points to no file, the copy is skipped without an error.
                    if (directory.exists() || directory.mkdirs()) {
                        if (pdfFile.exists()) {
                            FileUtils.copyFile(pdfFile, new File(directory, RFS_FILENAME));
                        }
                    }
                }
            } else {
                // In this branch the folder is only used to hold DocsToBeDelivered at the end.
                File directory = new File(mDestFolder, item.getJobNumber());

                // Copy RFS
                File directory_electronic = com.obvatra.connectedsurveyor.core.utils.FileUtils.
                        getSyncAttachmentDirectory(CSApplication.getInstance(), item.getJobNumber());

                RFSObject rfsObject = RFSUtils.getInstance().getLastRFSGenerated(
                        CSApplication.getInstance().getApplicationContext(), item.getJobNumber().replaceAll("_", "/"));
                if (rfsObject != null && rfsObject.pathFilePDF != null) {
                    File pdfFile = new File(rfsObject.pathFilePDF);

                    // Same rule as above: a missing PDF or a directory that cannot be created is
                    // skipped silently.
                    if (directory_electronic.exists() || directory_electronic.mkdirs()) {
                        if (pdfFile.exists()) {
                            FileUtils.copyFile(pdfFile, new File(directory_electronic, RFS_FILENAME));
                        }
                    }
                }

                // Copy electronic attachments
                if (directory_electronic.exists() || directory_electronic.mkdirs()) {

                    File directory_electronic_attachements = com.obvatra.connectedsurveyor.core.utils.FileUtils.
                            getAttachmentDirectory(CSApplication.getInstance(), item.getJobNumberForDB());
                    // Attachments are listed by the DB form of the job number and read from that
                    // job's attachment directory. Each one is copied under its own filename, and
                    // any whose file is absent is skipped.
                    for (Attachment attachment : DBAttachmentsManager.getInstance().getElectronicAttachmentsToSync(item.getJobNumberForDB())) {
                        File attachmentFile = new File(directory_electronic_attachements, attachment.getFilename());
                        if (attachmentFile.exists()) {
                            FileUtils.copyFile(attachmentFile, new File(directory_electronic, attachment.getFilename()));
                        }
                    }
                }

                // Copy TIMESHEET
                TimesheetObject timesheetObject = TimesheetUtils.getInstance().getLastTimesheetGenerated(
                        CSApplication.getInstance().getApplicationContext(), item.getJobNumber().replaceAll("_", "/"));
                // The timesheet lookup uses the same slash form of the job number as the RFS
                // lookup.
                if (timesheetObject != null && timesheetObject.pathFilePDF != null) {
                    File pdfFile = new File(timesheetObject.pathFilePDF);

                    if (directory_electronic.exists() || directory_electronic.mkdirs()) {
                        if (pdfFile.exists()) {
                            FileUtils.copyFile(pdfFile, new File(directory_electronic, TIMESHEET_FILENAME));
                        }
                    }
                }

                // Copy electronic attachments
                if (directory_electronic.exists() || directory_electronic.mkdirs()) {

                    File directory_electronic_attachements = com.obvatra.connectedsurveyor.core.utils.FileUtils.
                            getAttachmentDirectory(CSApplication.getInstance(), item.getJobNumberForDB());
                    for (Attachment attachment : DBAttachmentsManager.getInstance().getElectronicAttachmentsToSync(item.getJobNumberForDB())) {
                        File attachmentFile = new File(directory_electronic_attachements, attachment.getFilename());
                        if (attachmentFile.exists()) {
                            FileUtils.copyFile(attachmentFile, new File(directory_electronic, attachment.getFilename()));
                        }
                    }
                }

                // The job is looked up in the current job database, since this branch runs only
                // when the V1 database has no such job.
                Job job = DBJobManager.getInstance().getJobForJobNumber(item.getJobNumberForDB());
                if ("MYJOBS".equals(job.getNpssExists())) {
                    // Copy DocsToBeDelivered
                    File directory_electronic_docs = new File(directory, "/DocsToBeDelivered");


                    if (directory_electronic_docs.exists() || directory_electronic_docs.mkdirs()) {

                        File engineerSurveyTarget = new File(PdfUtils.getPIIPdfPath(CSApplication.getInstance(), job, false));
                        // The PII PDF is optional. The ISS PDF and NPSS_Mobile.xml are required:
                        // copyFileToDirectory throws an IOException when its source is missing,
                        // which stops the loop and reaches onError.
                        if (engineerSurveyTarget.exists()) {
                            FileUtils.copyFileToDirectory(engineerSurveyTarget, directory_electronic_docs);
                        }

                        File isspdfFile = new File(PdfUtils.getISSPdfPath(CSApplication.getInstance(), job, false));
                        FileUtils.copyFileToDirectory(isspdfFile, directory_electronic_docs);
                        // NPSS_Mobile.xml is expected in the same directory as the ISS PDF.
                        File npssXmlFile = new File(isspdfFile.getParentFile().getAbsolutePath() + "/NPSS_Mobile.xml");
                        FileUtils.copyFileToDirectory(npssXmlFile, directory_electronic_docs);

                    }
                }

            }
        }
    };

    public CopyPdfCommand(SyncItem syncItem, File destFolder) {
        SyncLogger.logDebugIfNecessary("CopyPdfCommand CopyPdfCommand");
        this.mSyncItem = syncItem;
        this.mDestFolder = destFolder;
    }

    @Override
    public void execute() {
        SyncLogger.logDebugIfNecessary("CopyPdfCommand execute");
        super.execute();
        try {
            NullCheckUtils.checkObject(mSyncItem.getJobActionItems(), "mSyncItem.mJobActionItems");
            // Items are processed in list order. A checked exception from the closure, such as an
            // IOException from a copy, is wrapped by CatchAndRethrowClosure and ends the loop, so
            // later items are not copied.
            IteratorUtils.forEach(mSyncItem.getJobActionItems().iterator(), mMoveInitialShipStatusClosure);

        } catch (Exception e) {
            onError(LOG_TAG + " " + e.getLocalizedMessage());
            Log.e(LOG_TAG, e.getMessage(), e);
            return;
        }
        // Runs only when every item was copied, so the listener receives a single callback.
        onSuccess();
    }

}

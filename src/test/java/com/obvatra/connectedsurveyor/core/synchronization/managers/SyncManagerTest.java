/*
 * Robolectric tests that run synchronizations through CSApplication against a SyncDesktopFixture,
 * which plays the desktop by writing files into the shared folder and records the statuses it
 * sees. Each scenario starts a sync, feeds it job list lines or edited sample files, waits for a
 * status such as SUCCESS_IMPORT, then checks the feedback files, the job list the app writes back
 * and the database through the DB managers. Scenarios that need a job already imported call
 * importSample first, which ends that sync and clears the recorded statuses. The last test drives
 * RefreshMedia with the scanner's looper paused to check a stop during a scan.
 */
package com.obvatra.connectedsurveyor.core.synchronization.managers;

import com.android.internal.os.BackgroundThread;
import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncConstants;
import com.obvatra.connectedsurveyor.core.synchronization.items.VarData;
import com.obvatra.connectedsurveyor.core.synchronization.xml.parsers.VarXmlParser;
import com.obvatra.connectedsurveyor.testutil.SyncDesktopFixture;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus.ERROR;
import static com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus.SUCCESS;
import static com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus.SUCCESS_IMPORT;
import static com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus.SUCCESS_TEST;
import static com.obvatra.connectedsurveyor.testutil.SyncDesktopFixture.JOB;
import static com.obvatra.connectedsurveyor.testutil.SyncDesktopFixture.JOB_IN_DB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A synchronization as CSApplication.activateSynchronization (called by the synchronization
 * dialog) starts it, with the desktop program's files dropped into the shared folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    /**
     * Created fresh for each test and released in tearDown.
     */
    private SyncDesktopFixture desktop;

    @Before
    public void setUp() {
        desktop = new SyncDesktopFixture();
    }

    @After
    public void tearDown() {
        desktop.release();
        // isTest is static and the test-mode test sets it, so it is cleared here in case that test
        // fails before the sync clears it.
        SyncConstants.isTest = false;
    }

    /**
     * A first sync that imports the sample job, then ends as the dialog's Cancel does.
     */
    private void importSample() throws Exception {
        CSApplication.getInstance().activateSynchronization();
        desktop.sendSample();
        desktop.awaitStatus(SUCCESS_IMPORT);
        CSApplication.getInstance().stopSynchronization();
        // Clearing the recorded statuses means checks such as contains(ERROR) in the calling test
        // see only the second sync.
        desktop.statuses.clear();
    }

    @Test
    public void importsTheSampleJob() throws Exception {
        CSApplication.getInstance().activateSynchronization();
        // Starting a sync drops the sync.on marker in the shared folder, and an app with no jobs
        // asks for no upgrade: jobToAppForUpgrade is empty.
        assertTrue(desktop.file("sync.on").exists());
        assertEquals(Collections.emptyList(), desktop.lines("jobToAppForUpgrade"));

        desktop.sendSample();
        desktop.awaitStatus(SUCCESS_IMPORT);

        // Each job received from the desktop gets one feedback line of the form JOB=OK.
        assertEquals(Collections.singletonList(JOB + "=OK"), desktop.lines("toApp/feedback"));
        assertEquals(Collections.singletonList(JOB), desktop.lines("appJobList"));
        // The app now lists the job as held and has removed the folder it imported it from.
        assertFalse(desktop.file("toApp/" + JOB).exists());
        // JOB names the job in the shared folder's files and JOB_IN_DB is the number used for
        // database lookups; the tests keep the two apart throughout.
        Job job = DBJobManager.getInstance().getJobForJobNumber(JOB_IN_DB);
        assertEquals("MV SAMPLE STAR", job.getShipName());
        assertEquals("APP", job.getSystemOwner());
        assertEquals("OK", job.getSyncStatus());
        // The imported job is assigned to the fixture's logged-in user.
        assertEquals((long) desktop.user.getId(), job.getUserId());
        assertNotNull(DBItemManager.getInstance().getRefItemForAsmsIdAndJobNumber("I3", JOB_IN_DB));
    }

    @Test
    public void anUpdateReplacesTheJobDataAndKeepsTheBookmarks() throws Exception {
        importSample();
        // A bookmark is set locally before the update so the test can see whether the update keeps
        // it.
        Item bookmarked = DBItemManager.getInstance().getItemByAsmsIdAndJobNumber("I2", JOB_IN_DB);
        bookmarked.setBookmarked(true);
        DBItemManager.getInstance().updateItem(bookmarked);

        CSApplication.getInstance().activateSynchronization();
        // The update edits var.xml so item I1 arrives with status WR instead of NONE; I2 is left
        // as it was, so its bookmark can only come from the local data.
        desktop.sendToApp(JOB + "=U", "var.xml", "itemIntegrationId=\"I1\" itemStatus=\"NONE\"", "itemIntegrationId=\"I1\" itemStatus=\"WR\"");
        desktop.awaitStatus(SUCCESS_IMPORT);

        assertEquals(Collections.singletonList(JOB + "=OK"), desktop.lines("toApp/feedback"));
        assertEquals("WR", DBItemManager.getInstance().getItemByAsmsIdAndJobNumber("I1", JOB_IN_DB).getItemStatus());
        assertTrue(DBItemManager.getInstance().getItemByAsmsIdAndJobNumber("I2", JOB_IN_DB).getBookmarked());
    }

    @Test
    public void aFailedUpdateKeepsTheJobData() throws Exception {
        importSample();

        CSApplication.getInstance().activateSynchronization();
        // A PII naming a certificate part the job's ref data lacks fails the import after the surveys are in.
        desktop.sendToApp(JOB + "=U", "var.xml", "integrationId=\"S1\" selected=\"true\"", "integrationId=\"S1\" selected=\"false\"",
                "var.xml", "certificatePartIntegrationId=\"P1\" limitDate", "certificatePartIntegrationId=\"P9\" limitDate");
        // The sync as a whole still reaches SUCCESS_IMPORT; the failed job shows only as an ERROR
        // status along the way.
        desktop.awaitStatus(SUCCESS_IMPORT);

        assertTrue(desktop.statuses.contains(ERROR));
        // S1 stays selected although the update sets it false, and the job still has one
        // outstanding PII, so the failed update left the imported data in place.
        assertTrue(DBSurveyCodesManager.getInstance().getSurveyCodeByAsmsIds("S1", JOB_IN_DB).getSurveyCode().getSelected());
        assertEquals(1, DBOutstandingPIIManager.getInstance().getListOutstandingPII(JOB_IN_DB).size());
    }

    @Test
    public void aDeleteRemovesTheJobAndZipsItsFiles() throws Exception {
        importSample();
        // A file in the job's folder lets the test check that the delete zips the folder rather
        // than only dropping it.
        FileUtils.writeStringToFile(desktop.file("Files/" + JOB + "/note.txt"), "deck", "UTF-8");

        CSApplication.getInstance().activateSynchronization();
        // D asks for a delete; only the job list is written since no job files come with it.
        desktop.write("toApp/jobToAppList", JOB + "=D\n");
        desktop.awaitStatus(SUCCESS_IMPORT);

        assertEquals(Collections.singletonList(JOB + "=OK"), desktop.lines("toApp/feedback"));
        assertNull(DBJobManager.getInstance().getJobForJobNumber(JOB_IN_DB));
        assertTrue(desktop.file("Files/" + JOB + ".zip").exists());
        assertFalse(desktop.file("Files/" + JOB).exists());
        // The deleted job is gone from the job list the app writes back.
        assertEquals(Collections.emptyList(), desktop.lines("appJobList"));
    }

    @Test
    public void exportsAJobTheDesktopAsksFor() throws Exception {
        CSApplication.getInstance().activateSynchronization();
        desktop.sendSample();
        desktop.awaitStatus(SUCCESS_IMPORT);

        // S asks the app to send the job to the desktop; the app answers in toLocal/feedback and
        // writes the job's files under toLocal.
        desktop.write("toLocal/jobToLocalList", JOB + "=S\n");
        desktop.awaitFile("toLocal/feedback");
        assertEquals(Collections.singletonList(JOB + "=OK"), desktop.lines("toLocal/feedback"));
        // Parsing the exported var.xml with the import parser checks the export reads back: the
        // job number, three items and four survey codes.
        VarData exported = new VarXmlParser().parse(new FileInputStream(desktop.file("toLocal/" + JOB + "/var.xml")),
                JOB_IN_DB, DBFlagManager.getInstance().getAllFlags());
        assertEquals(JOB_IN_DB, exported.getJob().getJobNumber());
        assertEquals(3, exported.getItems().size());
        assertEquals(4, exported.getSurveyCodes().size());

        // The desktop's own OK in feedbackLocal completes the exchange, after which the sync ends
        // with SUCCESS and removes sync.on.
        desktop.write("toLocal/feedbackLocal", JOB + "=OK\n");
        desktop.awaitStatus(SUCCESS);
        assertFalse(desktop.file("sync.on").exists());
        // Sending the job to the desktop leaves it owned by the app.
        assertEquals("APP", DBJobManager.getInstance().getJobForJobNumber(JOB_IN_DB).getSystemOwner());
    }

    @Test
    public void aBadVarXmlGivesErrAndALoggedError() throws Exception {
        CSApplication.getInstance().activateSynchronization();
        // N announces a new job; the flag id in its var.xml is replaced by one that makes the
        // import fail.
        desktop.sendToApp(JOB + "=N", "var.xml", "currentFlagId=\"FRA\"", "currentFlagId=\"XXX\"");
        desktop.awaitStatus(SUCCESS_IMPORT);

        assertTrue(desktop.statuses.contains(ERROR));
        // The failure is reported as JOB=ERR, logged in sync_errors.txt with the bad
        // shipCurrentFlagId value, and no job is stored.
        assertEquals(Collections.singletonList(JOB + "=ERR"), desktop.lines("toApp/feedback"));
        assertTrue(FileUtils.readFileToString(desktop.file("sync_errors.txt"), "UTF-8").contains("shipCurrentFlagId \"XXX\""));
        assertNull(DBJobManager.getInstance().getJobForJobNumber(JOB_IN_DB));
    }

    @Test
    public void theTestModeWritesTheDeviceReport() throws Exception {
        // Test mode is expected to end with SUCCESS_TEST and leave a device report under toTest.
        SyncConstants.isTest = true;
        CSApplication.getInstance().activateSynchronization();
        desktop.awaitStatus(SUCCESS_TEST);

        String report = FileUtils.readFileToString(desktop.file("toTest/SyncTestMyJobs.xml"), "UTF-8");
        assertTrue(report, report.contains("<UserId>" + SyncDesktopFixture.LOGIN + "</UserId>"));
        assertTrue(report, report.contains("<AppVersion>2.3.18</AppVersion>"));
        // The sync clears isTest itself by the time SUCCESS_TEST is reported.
        assertFalse(SyncConstants.isTest);
    }

    @Test
    public void aRefreshStoppedDuringAScanRescansWhenStartedAgain() {
        // The same refresh is stopped mid-scan twice: both rounds must scan, so a stop with a scan
        // still pending must not keep the restarted refresh from scanning.
        RefreshMedia refresh = new RefreshMedia();
        assertTrue(scansInARoundStoppedDuringTheScan(refresh));
        assertTrue(scansInARoundStoppedDuringTheScan(refresh));
    }

    /**
     * Starts the refresh and stops it while the round's scan runs, its completion (on the
     * scanner's background thread) held until after the stop. Says whether the round scanned: the
     * scan's marker file "_" was in the folder.
     */
    private boolean scansInARoundStoppedDuringTheScan(RefreshMedia refresh) {
        ShadowLooper scanner = shadowOf(BackgroundThread.getHandler().getLooper());
        refresh.start(desktop.root);
        // The scanner's looper is paused only after start, so the pause holds what the round's
        // scan posts there.
        scanner.pause();
        // Advancing the main looper by DELAY_MILLIS lets the delayed round begin its scan before
        // stop is called.
        ShadowLooper.idleMainLooper(RefreshMedia.DELAY_MILLIS, TimeUnit.MILLISECONDS);
        refresh.stop();
        // Read while the scanner is still paused, so the answer reflects the scan this round
        // started, not work run after the stop.
        boolean scanned = desktop.file("_").exists();
        scanner.unPause();
        // Draining the scanner after unpausing runs the held completion, so nothing is left
        // pending for the next round.
        scanner.idle();
        return scanned;
    }
}

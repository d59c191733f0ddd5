/*
 * Drives the job list screen for a signed-in user with three jobs: J-003 (LOCAL, synchronized
 * now), V-100 (first generation, two days ago) and J-002 (one day ago). setUp stores the jobs
 * through SignInSupport, gives the two app jobs service notations in each generation's own format,
 * and starts JobListActivity for the login. The tests read rows, open menus and dialogs, and
 * inspect the intents the screen starts through nextScreen, which takes each intent off the
 * activity's queue. tearDown pauses and stops the list and then ends the test.
 */
package com.obvatra.connectedsurveyor.job.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefServiceNotation;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncConstants;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationDialog;
import com.obvatra.connectedsurveyor.job.detail.dialog.FlagInformationDialog;
import com.obvatra.connectedsurveyor.job.list.dialog.JobMenuDialog;
import com.obvatra.connectedsurveyor.job.list.dialog.JobMenuDialogV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.login.LoginActivity;
import com.obvatra.connectedsurveyor.testutil.SignInSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job list: jobs of both generations, their menus, flags, support, log out. */
@RunWith(RobolectricTestRunner.class)
public class JobListActivityTest {

    /**
     * The number of milliseconds in a day, 24 × 60 × 60 × 1000, used to date the synchronizations
     * back from mNow.
     */
    private static final long DAY = 86400000L;

    private ActivityController<JobListActivity> mController;
    private JobListActivity mList;
    private Date mNow;

    @Before
    public void setUp() throws Exception {
        SignInSupport.startTest();
        SignInSupport.grantStorage();
        User user = SignInSupport.knownUser(SignInSupport.LOGIN, SignInSupport.PASSWORD);
        // mNow is taken once, so the expected start date is computed from the same instant the
        // jobs were dated from.
        mNow = new Date();
        SignInSupport.job(user, "J-003", "Delta", "GBR", "LOCAL", mNow, "Hamburg");
        JobV1 charlie = SignInSupport.jobV1(user, "V-100", "Charlie", "NOR", "APP", new Date(mNow.getTime() - 2 * DAY), "Bergen");
        charlie.setShipServiceNotations("1#!!#Bulk carrier#!!#2#!!#ESP"); // V1 stores id / name pairs
        // update() writes the changed notations to the stored job before the list loads it; they
        // are shown as the names only, one per line: Bulk carrier\nESP.
        charlie.update();
        // Surveyed from now on (the fixture starts the survey a day after the synchronization).
        Job bravo = SignInSupport.job(user, "J-002", "Bravo", "FRA", "APP", new Date(mNow.getTime() - DAY), "Marseille");
        bravo.setShipServiceNotations("SN1"); // the new generation stores ids, named in its reference data
        bravo.update();
        // The row resolves SN1 through this reference row for job J-002 and shows it as Oil
        // tanker.
        CSApplication.getInstance().getDaoSession().getRefServiceNotationDao().insert(new RefServiceNotation("J-002", "SN1", "Oil tanker"));
        mController = Robolectric.buildActivity(JobListActivity.class,
                new Intent().putExtra("LOGIN", SignInSupport.LOGIN)).setup();
        mList = mController.get();
    }

    @After
    public void tearDown() {
        mController.pause().stop();
        SignInSupport.endTest();
    }

    /** The rows as shown: app jobs first, newest synchronization first. */
    private View row(int position) {
        ListView list = mList.findViewById(R.id.job_list);
        // populateItems makes the ListView create its child views, which getChildAt needs.
        // Positions follow the displayed order, not the database order.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Intent nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // screen started after the last one read.
        return shadowOf(mList).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<? extends Activity> screen, String job, String fragment) {
        // Compares the target activity by class name, together with the JOB and
        // FRAGMENT_TO_DISPLAY extras that decide what the job screen opens on.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(job, intent.getStringExtra("JOB"));
        assertEquals(fragment, intent.getStringExtra("FRAGMENT_TO_DISPLAY"));
    }

    @Test
    public void listShowsOneRowPerJobOfBothDatabases() {
        assertEquals(SignInSupport.LOGIN, ((TextView) mList.findViewById(R.id.title_complement)).getText().toString());
        assertEquals(3, ((ListView) mList.findViewById(R.id.job_list)).getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(text(row(i), R.id.job_number));
        }
        // App jobs come first, newest synchronization first: J-002 (one day ago) precedes V-100
        // (two days ago), and the LOCAL job J-003 comes last despite its newer date.
        assertEquals(Arrays.asList("J-002", "V-100", "J-003"), shown);

        View bravo = row(0);
        assertEquals("Bravo", text(bravo, R.id.ship_name));
        assertEquals("Oil tanker", text(bravo, R.id.ship_type));
        assertEquals(mList.getString(R.string.ship_port, "Marseille"), text(bravo, R.id.port));
        // Bravo was synchronized at mNow − DAY and its survey starts a day later, so its start
        // date works out to mNow.
        assertEquals(MyJobsDateUtils.formatDate(mNow), text(bravo, R.id.start_date));
        // The flag drawable is identified by the resource it was created from, one resource per
        // country code: FRA here and NOR for Charlie.
        assertEquals(R.drawable.ic_flag_fra, shadowOf(((ImageView) bravo.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        View charlie = row(1);
        assertEquals(mList.getString(R.string.ship_port, "Bergen"), text(charlie, R.id.port));
        assertEquals("Bulk carrier\nESP", text(charlie, R.id.ship_type));
        assertEquals(R.drawable.ic_flag_nor, shadowOf(((ImageView) charlie.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        // The first-generation row shows the upgrade-required marker.
        assertEquals(View.VISIBLE, charlie.findViewById(R.id.upgrade_required).getVisibility());
    }

    @Test
    public void rowAndJobMenuOpenTheJobOfItsGenerationOnTheChosenScreen() {
        row(0).findViewById(R.id.root_item_job).performClick();
        assertOpens(nextScreen(), JobActivity.class, "J-002", "JOB_DETAILS_FRAGMENT");

        row(0).findViewById(R.id.red_button).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof JobMenuDialog);
        menu.findViewById(R.id.pii).performClick();
        Intent pii = nextScreen();
        assertOpens(pii, JobActivity.class, "J-002", "PII_FRAGMENT");
        // Building the activity from the menu's intent and idling the main looper lets it attach
        // its fragment, so the tag check shows that the intent really opens the PII screen.
        ActivityController<JobActivity> job = Robolectric.buildActivity(JobActivity.class, pii).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(job.get().getFragmentManager().findFragmentByTag("PII_FRAGMENT"));
        job.pause().stop();

        row(1).findViewById(R.id.red_button).performClick();
        Dialog menuV1 = ShadowDialog.getLatestDialog();
        // The V-100 row gets the first-generation menu, whose survey codes entry opens
        // JobActivityV1 instead of JobActivity.
        assertTrue(menuV1 instanceof JobMenuDialogV1);
        menuV1.findViewById(R.id.survey_codes).performClick();
        Intent codes = nextScreen();
        assertOpens(codes, JobActivityV1.class, "V-100", "SURVEY_CODE_FRAGMENT");
        ActivityController<JobActivityV1> jobV1 = Robolectric.buildActivity(JobActivityV1.class, codes).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobV1.get().getFragmentManager().findFragmentByTag("SURVEY_CODE_FRAGMENT"));
        jobV1.pause().stop();
    }

    @Test
    public void tappingAFlagShowsItsInformation() {
        row(0).findViewById(R.id.flag).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FlagInformationDialog);
        assertEquals("FRANCE", text(dialog.findViewById(R.id.dialog_main_container), R.id.flag_name));
    }

    @Test
    public void swipingARowAndConfirmingSendsItsDataToTheSupportByEmail() throws Exception {
        View bravo = row(0);
        ((SwipeLayout) bravo.findViewById(R.id.swipe)).open(false);
        bravo.findViewById(R.id.yes).performClick();

        // The email is not started within the click itself, so the test polls. peek leaves the
        // intent queued for nextScreen.
        SignInSupport.waitFor(() -> shadowOf(mList).peekNextStartedActivity() != null);
        Intent chooser = nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals("support@helpdesk.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("J-002"));
        // The attachment's file path comes from the EXTRA_STREAM URI; its name must contain
        // "_support_".
        File zip = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(zip.getName(), zip.getName().contains("_support_"));
        List<String> entries = new ArrayList<>();
        // try-with-resources closes the zip once its entry names have been collected.
        try (ZipFile zipFile = new ZipFile(zip)) {
            Collections.list(zipFile.entries()).forEach(entry -> entries.add(entry.getName()));
        }
        // The zip must include the database and the shared preferences, matched by how the entry
        // names end.
        assertTrue(entries.toString(), entries.stream().anyMatch(name -> name.endsWith("mj_database")));
        assertTrue(entries.toString(), entries.stream().anyMatch(name -> name.endsWith("shared_preferences")));
    }

    @Test
    public void synchronizingNeedsTheTabletOnUsbInMtpMode() {
        View synchronize = mList.findViewById(R.id.synchronize);
        synchronize.performClick();
        // Before any USB state has been received, a tap only shows the MTP message.
        assertEquals("Please enable MTP in USB parameter",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        shadowOf(Looper.getMainLooper()).idle();
        // a long press (test synchronization) without MTP leaves the next tap a plain one
        synchronize.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A sticky USB_STATE broadcast with connected and mtp set to true makes the next tap go
        // through; being sticky, it also reaches receivers that register afterwards.
        mList.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE")
                .putExtra("connected", true).putExtra("mtp", true));
        synchronize.performClick();
        Dialog sync = ShadowDialog.getLatestDialog();
        assertTrue(sync instanceof SynchronizationDialog);
        // isTest being false shows the earlier long press did not leave test synchronization mode
        // on.
        assertFalse(SyncConstants.isTest);
        sync.findViewById(R.id.sync_button).performClick();
    }

    @Test
    public void logOutReturnsToTheLoginScreen() {
        mList.findViewById(R.id.log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flag is tested with a bit mask because other flags may be set alongside it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The list finishes itself, so it is not left below the login screen.
        assertTrue(mList.isFinishing());
    }
}

/*
 * Robolectric tests of EditJobDetailsActivity. Each test imports the sample job and opens the
 * editor, either through a tap on the job screen (startNext runs the activity that the tap
 * started) or directly with the JOB extra. It then fills fields on a tab, saves, and reads the
 * saved Job back through storedJob. The tests cover the ship tab, dates and country through the
 * date picker and a country screen that returns a result, the owner tab, a save refused for an
 * empty field, and a flag choice that is cancelled.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.flag.FlagsChangeActivity;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.detail.edit.country.CountryChangeActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;

import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.JOB;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.click;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.findText;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.idle;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.importSampleJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.start;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.startNext;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.storedJob;
import static com.obvatra.connectedsurveyor.testutil.SampleJobFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditJobDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        importSampleJob();
    }

    @Test
    public void editingTheShipSavesItAndTheJobScreenTellsOfTheUpdate() {
        ActivityController<JobActivity> job = startJob("JOB_DETAILS_FRAGMENT");
        // The tap only records a started intent; startNext turns it into a running
        // EditJobDetailsActivity.
        click(job.get().findViewById(R.id.edit_job_details_label));
        EditJobDetailsActivity edit = startNext(job.get(), EditJobDetailsActivity.class).get();

        type(edit.findViewById(R.id.ship_name_text), "MV NEW STAR");
        type(edit.findViewById(R.id.call_sign_text), "FQ42");
        click(edit.findViewById(R.id.buttonSave));

        // A successful save finishes the editor and writes the new values to the database.
        assertTrue(edit.isFinishing());
        assertEquals("MV NEW STAR", storedJob().getShipName());
        assertEquals("FQ42", storedJob().getShipCallSign());
        // Cycling the job screen through restart makes it reload the job. idle then runs posted
        // work before the title and the updated-job notice are checked.
        job.pause().stop().restart().resume();
        idle();
        assertEquals("MV NEW STAR", ((TextView) job.get().findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(findText(job.get().getWindow().getDecorView(), job.get().getString(R.string.label1_updated_job)));
    }

    @Test
    public void aShipNameTypedLowercaseIsSavedCapitalized() {
        EditJobDetailsActivity edit = startEdit();

        type(edit.findViewById(R.id.ship_name_text), "mv new star");
        click(edit.findViewById(R.id.buttonSave));

        assertTrue(edit.isFinishing());
        // "mv new star" is saved as "Mv new star": only the first letter is raised, and the rest
        // is kept as typed.
        assertEquals("Mv new star", storedJob().getShipName());
    }

    @Test
    public void editingTheSurveySavesDatesCountryAndPlace() throws Exception {
        EditJobDetailsActivity edit = startEdit();
        showTab(edit, 1);

        click(edit.findViewById(R.id.start_date));
        // Months are zero-based here, as the saved "2019-05-20" shows: month 4 is May.
        pickDate(edit, 2019, 4, 20);
        click(edit.findViewById(R.id.end_date));
        pickDate(edit, 2019, 4, 22);
        click(edit.findViewById(R.id.country_container));
        // The request is captured before startNext consumes it, so the country result can be
        // delivered against it.
        Intent countryRequest = shadowOf(edit).peekNextStartedActivityForResult().intent;
        ActivityController<CountryChangeActivity> country = startNext(edit, CountryChangeActivity.class);
        ListView countries = country.get().findViewById(R.id.listViewCountry);
        countries.performItemClick(null, position(countries, "Italy"), 0);
        click(country.get().findViewById(R.id.buttonSave));
        // The two activities are driven separately, so the country screen's result intent is
        // handed back to the editor by hand.
        shadowOf(edit).receiveResult(countryRequest, Activity.RESULT_OK, shadowOf(country.get()).getResultIntent());
        idle();
        type(edit.findViewById(R.id.place_of_survey_text), "Genoa, berth 3");
        click(edit.findViewById(R.id.buttonSave));

        assertTrue(edit.isFinishing());
        Job job = storedJob();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("2019-05-20", day.format(job.getSurveyStartDate()));
        assertEquals("2019-05-22", day.format(job.getSurveyEndDate()));
        // Picking "Italy" stores the country id "IT".
        assertEquals("IT", job.getCountryId());
        assertEquals("Genoa, berth 3", job.getPlaceOfSurvey());
    }

    @Test
    public void editingOwnerAndManagerSavesThem() {
        EditJobDetailsActivity edit = startEdit();
        showTab(edit, 2);

        type(edit.findViewById(R.id.owner_address_text), "1 quai de la Joliette, Marseille");
        type(edit.findViewById(R.id.manager_text), "Red Sea Management");
        click(edit.findViewById(R.id.buttonSave));

        assertTrue(edit.isFinishing());
        assertEquals("1 quai de la Joliette, Marseille", storedJob().getShipOwnerAddress());
        assertEquals("Red Sea Management", storedJob().getShipManagerName());
    }

    @Test
    public void aSaveWithAFieldInErrorIsRefusedAndTheFieldMarked() {
        EditJobDetailsActivity edit = startEdit();
        showTab(edit, 1);

        // An empty place of survey makes the field invalid.
        type(edit.findViewById(R.id.place_of_survey_text), "");
        click(edit.findViewById(R.id.buttonSave));

        // A refused save keeps the editor open, names the field in getFieldInError, and leaves the
        // stored value unchanged. It also switches the field's background to the red-bordered
        // drawable.
        assertFalse(edit.isFinishing());
        assertEquals("PLACE_OF_SURVEY", edit.getFieldInError());
        assertEquals("Marseille, berth 12", storedJob().getPlaceOfSurvey());
        assertEquals(R.drawable.white_xsmall_rounded_corners_rectangle_with_red_border,
                shadowOf(edit.findViewById(R.id.place_of_survey_text).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFlagPickedThenCancelledIsNotApplied() {
        ActivityController<JobActivity> job = startJob("JOB_DETAILS_FRAGMENT");
        click(job.get().findViewById(R.id.edit_job_details_label));
        ActivityController<EditJobDetailsActivity> edit = startNext(job.get(), EditJobDetailsActivity.class);
        click(edit.get().findViewById(R.id.change_flag_label));
        FlagsChangeActivity flags = startNext(edit.get(), FlagsChangeActivity.class).get();
        ListView list = flags.findViewById(R.id.listViewFlag);
        Flag picked = (Flag) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        click(flags.findViewById(R.id.buttonSave));
        // Restarting the editor makes it read the flag returned by the flag screen, which is shown
        // with its name trimmed.
        edit.pause().stop().restart().resume();
        idle();
        assertEquals(picked.getName().trim(), ((TextView) edit.get().findViewById(R.id.current_flag)).getText().toString());

        // Cancel discards the picked flag, so the stored flag stays "FRA".
        click(edit.get().findViewById(R.id.buttonCancel));
        job.pause().stop().restart().resume();
        idle();

        assertTrue(edit.get().isFinishing());
        assertEquals("FRA", storedJob().getShipCurrentFlagId());
    }

    private static EditJobDetailsActivity startEdit() {
        // Opens the editor directly for the sample job, without going through the job screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditJobDetailsActivity.class);
        intent.putExtra("JOB", JOB);
        return start(EditJobDetailsActivity.class, intent).get();
    }

    private static void showTab(EditJobDetailsActivity edit, int position) {
        ((TabLayout) edit.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
    }

    /**
     * A tap on a day of the open picker.
     */
    private static void pickDate(EditJobDetailsActivity edit, int year, int month, int day) {
        // The picker is found under an empty tag. The date is delivered by calling its listener
        // directly, then the dialog is dismissed and the looper idled so the field shows the new
        // date.
        DatePickerDialog picker = (DatePickerDialog) edit.getFragmentManager().findFragmentByTag("");
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
        picker.dismiss();
        idle();
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, and the first row containing the text
            // wins. If no row matches, an AssertionError names the missing text.
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        throw new AssertionError("no " + text);
    }
}

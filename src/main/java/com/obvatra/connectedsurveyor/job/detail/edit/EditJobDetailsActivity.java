/*
 * Keeps two Job objects for one job number: the stored job, read once at creation, and a working
 * copy that the tab fragments reach through getJob, getTempJob and getFieldInError. Every
 * DatasChangedEvent compares the two field by field and turns the Save button on or off. Save
 * checks the survey fields first, then copies fourteen fields back, writes the job, marks its NPSS
 * for regeneration and posts an event that was built before the copy. Cancel and back both drop
 * the sticky Flag and finish. The activity receives events only between onStart and onStop.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.ExtraDataConstants;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.detail.edit.events.DatasChangedEvent;
import com.obvatra.connectedsurveyor.job.detail.edit.events.JobUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Edits the details of the job named by the "JOB" extra on three tabs: ship, survey and
 * owner/manager. The tabs write into a temporary copy of the job; saving copies the changes into
 * the job, stores it and posts a sticky JobUpdatedEvent for JobActivity. A save is refused while a
 * survey date, the country or the place of survey is in error: the survey tab then shows that
 * field marked. An optional "FIELD_IN_ERROR" extra marks a field from the start.
 */
public class EditJobDetailsActivity extends AppCompatActivity {

    /**
     * Tab indices follow the order in which onCreate adds the tabs; showTab and the error handling
     * depend on the survey tab sitting at position 1.
     */
    private static final int SHIP_TAB = 0;
    private static final int SURVEY_TAB = 1;
    private static final int OWNER_MANAGER_TAB = 2;

    /**
     * The job as stored. Only save changes it, so until then it is the reference that the change
     * checks compare against.
     */
    private Job mJob;
    /**
     * Working copy built by copyOf. Only the copied fields are set on it; anything else stays as
     * new Job(jobNumber) leaves it.
     */
    private Job mTempJob;
    /**
     * Set from the intent at start and replaced on every save attempt; null when no field is in
     * error.
     */
    private String mFieldInError;
    private TabLayout mTabs;
    private Button mSaveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_job_details);

        mJob = DBJobManager.getInstance().getJobForJobNumber(getIntent().getStringExtra("JOB"));
        // The copy must exist before the first tab is shown, because the fragments edit it.
        mTempJob = copyOf(mJob);
        mFieldInError = getIntent().getStringExtra(ExtraDataConstants.FIELD_IN_ERROR);

        mSaveButton = (Button) findViewById(R.id.buttonSave);
        // Save starts disabled and is enabled only once a DatasChangedEvent finds a difference.
        mSaveButton.setEnabled(false);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        mTabs = (TabLayout) findViewById(R.id.tabs);
        mTabs.addTab(mTabs.newTab().setText(R.string.edit_tab_ship));
        mTabs.addTab(mTabs.newTab().setText(R.string.edit_tab_survey));
        mTabs.addTab(mTabs.newTab().setText(R.string.edit_tab_owner_manager));
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The ship tab became selected when it was added, before the listener existed, so it is
        // shown directly; selecting the survey tab instead goes through onTabSelected.
        if (mFieldInError != null) {
            mTabs.getTabAt(SURVEY_TAB).select();
        } else {
            showTab(SHIP_TAB);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // DatasChangedEvent only reaches this activity while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Save is possible once the temporary job differs from the stored one.
     */
    @Subscribe
    public void onMessageEvent(DatasChangedEvent event) {
        // The result is recomputed from scratch each time, so undoing an edit turns Save off
        // again: ship name "A" changed to "B" enables it, and changing it back to "A" makes all
        // three checks false.
        mSaveButton.setEnabled(isFlagChanged() || isNamesChanged() || isOtherDataChanged());
    }

    public Job getJob() {
        return mJob;
    }

    public Job getTempJob() {
        return mTempJob;
    }

    /**
     * START_DATE, END_DATE, START_AND_END_DATE, COUNTRY or PLACE_OF_SURVEY, or null.
     */
    public String getFieldInError() {
        return mFieldInError;
    }

    private void showTab(int position) {
        final Fragment fragment;
        if (position == SURVEY_TAB) {
            fragment = new SurveyEditFragment();
        } else if (position == OWNER_MANAGER_TAB) {
            fragment = new OwnerManagerEditFragment();
        } else {
            fragment = new ShipEditFragment();
        }
        // replace drops the previous tab's fragment, so each selection builds a new fragment
        // instead of reusing the old one.
        getFragmentManager().beginTransaction().replace(R.id.edit_container, fragment).commit();
    }

    private void save() {
        // The check runs on the working copy before anything is copied back, so a refused save
        // leaves the stored job untouched.
        mFieldInError = findSurveyFieldInError();
        if (mFieldInError != null) {
            // Rebuilding the survey tab lets it mark the field.
            if (mTabs.getSelectedTabPosition() == SURVEY_TAB) {
                // Selecting a tab that is already selected would only reach onTabReselected, which
                // does nothing, so the tab is rebuilt here instead.
                showTab(SURVEY_TAB);
            } else {
                mTabs.getTabAt(SURVEY_TAB).select();
            }
            return;
        }
        // The event must be built before the copy below: afterwards both jobs hold the same values
        // and both flags would be false.
        final JobUpdatedEvent event = new JobUpdatedEvent(isFlagChanged(), isNamesChanged());

        // A field that the tabs can edit needs a line here, in copyOf and in one of the change
        // checks; any field missing from this list is never saved.
        mJob.setShipName(mTempJob.getShipName());
        mJob.setShipIMONumber(mTempJob.getShipIMONumber());
        mJob.setShipCallSign(mTempJob.getShipCallSign());
        mJob.setShipPortOfRegistry(mTempJob.getShipPortOfRegistry());
        mJob.setShipCurrentFlagId(mTempJob.getShipCurrentFlagId());
        mJob.setSurveyStartDate(mTempJob.getSurveyStartDate());
        mJob.setSurveyEndDate(mTempJob.getSurveyEndDate());
        mJob.setCountryId(mTempJob.getCountryId());
        mJob.setPortId(mTempJob.getPortId());
        mJob.setPlaceOfSurvey(mTempJob.getPlaceOfSurvey());
        mJob.setShipOwnerName(mTempJob.getShipOwnerName());
        mJob.setShipOwnerAddress(mTempJob.getShipOwnerAddress());
        mJob.setShipManagerName(mTempJob.getShipManagerName());
        mJob.setShipManagerAddress(mTempJob.getShipManagerAddress());
        // The job is written and its NPSS marked for regeneration before the event is posted and
        // the activity finishes.
        DBJobManager.getInstance().updateJob(mJob);
        DBJobManager.getInstance().updateNpssNeedRegenerate(mJob.getJobNumber());

        // Because the event is sticky, a subscriber that registers after this activity finishes
        // still receives it.
        EventBus.getDefault().postSticky(event);
        finish();
    }

    /**
     * A flag picked on the ship tab waits as a sticky event; leaving without saving drops it, so
     * JobActivity does not apply it.
     */
    private void cancel() {
        // removeStickyEvent(Class) removes the last sticky event of that type, if there is one.
        EventBus.getDefault().removeStickyEvent(Flag.class);
        finish();
    }

    /**
     * The same rules as the job definition checks of the NPSS, first failing field only.
     */
    private String findSurveyFieldInError() {
        // The order decides which single field is reported. With both the start date and the
        // country missing, only "START_DATE" is returned; once it is set, the next save reports
        // "COUNTRY".
        if (mTempJob.getSurveyStartDate() == null) {
            return "START_DATE";
        }
        if (mTempJob.getSurveyEndDate() == null) {
            return "END_DATE";
        }
        // An end date earlier than the start date is refused only when MyJobsDateUtils.isSameDay
        // is false for the two dates, so an earlier time on the same day passes.
        if (mTempJob.getSurveyEndDate().before(mTempJob.getSurveyStartDate())
                && !MyJobsDateUtils.isSameDay(mTempJob.getSurveyEndDate(), mTempJob.getSurveyStartDate())) {
            return "START_AND_END_DATE";
        }
        if (mTempJob.getCountryId() == null) {
            return "COUNTRY";
        }
        // A place made only of spaces counts as missing.
        if (mTempJob.getPlaceOfSurvey() == null || mTempJob.getPlaceOfSurvey().trim().isEmpty()) {
            return "PLACE_OF_SURVEY";
        }
        return null;
    }

    private boolean isFlagChanged() {
        // Kept separate from the other checks because it is the first flag of JobUpdatedEvent.
        return !same(mTempJob.getShipCurrentFlagId(), mJob.getShipCurrentFlagId());
    }

    private boolean isNamesChanged() {
        // The ship, owner and manager names together make the event's second flag.
        return !same(mTempJob.getShipName(), mJob.getShipName())
                || !same(mTempJob.getShipOwnerName(), mJob.getShipOwnerName())
                || !same(mTempJob.getShipManagerName(), mJob.getShipManagerName());
    }

    private boolean isOtherDataChanged() {
        // These fields only enable Save; a change to them is not reported in JobUpdatedEvent.
        return !same(mTempJob.getShipIMONumber(), mJob.getShipIMONumber())
                || !same(mTempJob.getShipCallSign(), mJob.getShipCallSign())
                || !same(mTempJob.getShipPortOfRegistry(), mJob.getShipPortOfRegistry())
                || !same(mTempJob.getSurveyStartDate(), mJob.getSurveyStartDate())
                || !same(mTempJob.getSurveyEndDate(), mJob.getSurveyEndDate())
                || !same(mTempJob.getCountryId(), mJob.getCountryId())
                || !same(mTempJob.getPortId(), mJob.getPortId())
                || !same(mTempJob.getPlaceOfSurvey(), mJob.getPlaceOfSurvey())
                || !same(mTempJob.getShipOwnerAddress(), mJob.getShipOwnerAddress())
                || !same(mTempJob.getShipManagerAddress(), mJob.getShipManagerAddress());
    }

    /**
     * An empty text field counts as the null it was filled from.
     */
    private static boolean same(Object edited, Object stored) {
        // Empty and null count as equal both ways: "" against null gives true, null against ""
        // gives true, "x" against null gives false. Values that are not strings go through equals,
        // so two Dates match when their millisecond times are equal.
        if (edited == null || "".equals(edited)) {
            return stored == null || "".equals(stored);
        }
        return edited.equals(stored);
    }

    /**
     * Copies the fields the tabs show or edit.
     */
    private static Job copyOf(Job job) {
        // The copy gets the same job number, so it stands for the same job.
        Job copy = new Job(job.getJobNumber());
        copy.setShipName(job.getShipName());
        copy.setShipIMONumber(job.getShipIMONumber());
        copy.setShipCallSign(job.getShipCallSign());
        copy.setShipPortOfRegistry(job.getShipPortOfRegistry());
        copy.setShipInitialFlagId(job.getShipInitialFlagId());
        copy.setShipCurrentFlagId(job.getShipCurrentFlagId());
        copy.setSurveyStartDate(job.getSurveyStartDate());
        copy.setSurveyEndDate(job.getSurveyEndDate());
        copy.setCountryId(job.getCountryId());
        copy.setPortId(job.getPortId());
        copy.setPlaceOfSurvey(job.getPlaceOfSurvey());
        copy.setPreviousPlaceOfSurvey(job.getPreviousPlaceOfSurvey());
        copy.setShipOwnerName(job.getShipOwnerName());
        copy.setShipOwnerAddress(job.getShipOwnerAddress());
        copy.setShipManagerName(job.getShipManagerName());
        copy.setShipManagerAddress(job.getShipManagerAddress());
        return copy;
    }
}

/*
 * Lets the user enter, day by day, the hours one surveyor spent on one job, and keeps them as that
 * surveyor's timesheet for the job. onCreateView binds the fields and calls loadTimeSheet, which
 * loads or creates the timesheet and its date-sorted days. It then gives the days to a spinner;
 * each selection goes through showDay, which first copies the on-screen values back into the day
 * being left via readDay. All edits live only in the mDays objects until save writes every day and
 * the timesheet-level hours, so leaving by the back button drops them.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.content;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBTimesheetManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.TimeSheetCompletedEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.utils.TimesheetUtilsV1;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Day by day timesheet of one surveyor for one job: hours of periodical and occasional survey,
 * overtime at 50% and 100% and travel time for each day of the survey, plus the days of
 * attendance at sea and the thickness measurement hours. Save stores them and posts
 * TimeSheetCompletedEventV1.
 */
public class FillTimesheetFragmentV1 extends Fragment {

    private JobV1 mJob;
    private String mSurveyorId;
    private TimeSheetV1 mTimeSheet;
    /**
     * Sorted by date once loaded; the spinner adapter is built on this same list, so a spinner
     * position indexes straight into it.
     */
    private List<DayToTimeSheetV1> mDays;
    /**
     * The day whose values the five per-day fields show; null only before the first showDay, and
     * its values sit only in the fields until readDay copies them in.
     */
    private DayToTimeSheetV1 mCurrentDay;
    private DayToTimeSheetAdapterV1 mAdapter;

    private Spinner mDaySpinner;
    private EditText mPeriodicalSurvey;
    private EditText mOccasionalSurvey;
    private EditText mOvertimeHalf;
    private EditText mOvertimeFull;
    private EditText mTravelTime;
    private EditText mSeaAttendance;
    private EditText mThickMeasAttendance;

    public FillTimesheetFragmentV1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fill_timesheet_v1, container, false);
        mDaySpinner = (Spinner) view.findViewById(R.id.day_spinner);
        mPeriodicalSurvey = (EditText) view.findViewById(R.id.periodical_survey);
        mOccasionalSurvey = (EditText) view.findViewById(R.id.occasional_survey);
        mOvertimeHalf = (EditText) view.findViewById(R.id.overtime_half);
        mOvertimeFull = (EditText) view.findViewById(R.id.overtime_full);
        mTravelTime = (EditText) view.findViewById(R.id.travel_time);
        mSeaAttendance = (EditText) view.findViewById(R.id.sea_attendance);
        mThickMeasAttendance = (EditText) view.findViewById(R.id.thick_meas_attendance);

        // Both arguments are required: the job number under JOB and the surveyor's id under
        // SURVEYOR; a null job would throw in the loop just below.
        mJob = new DBJobManagerV1().getJobForJobNumber(getArguments().getString("JOB"));
        mSurveyorId = getArguments().getString("SURVEYOR");

        // Matches on getAsmsId; with no match the name label keeps what the layout gave it, and a
        // second match just overwrites the text.
        for (SurveyorV1 surveyor : mJob.getSurveyorList()) {
            if (mSurveyorId.equals(surveyor.getAsmsId())) {
                ((TextView) view.findViewById(R.id.surveyor_name)).setText(surveyor.getFirstName() + " " + surveyor.getLastName());
            }
        }

        // Has to come before the lines below, which read mTimeSheet and mDays set here.
        loadTimeSheet();

        mSeaAttendance.setText(TimesheetUtilsV1.getInstance().formatNumberForEditText(mTimeSheet.getSeaAttendanceHours()));
        // Thickness measurement hours are kept as text as they are, while sea attendance goes
        // through the number formatter.
        mThickMeasAttendance.setText(mTimeSheet.getThickMeasAttendanceHours());

        mAdapter = new DayToTimeSheetAdapterV1(getActivity(), R.layout.spinner_layout, mDays, null);
        mDaySpinner.setAdapter(mAdapter);
        mDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Also called for the spinner's initial selection, after the explicit showDay
                // below has set mCurrentDay, so the first day's fields are read back into it
                // before it is shown again.
                showDay(mDays.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // mDays is not empty here, because createSurveyDays always builds at least one day when
        // the timesheet had none.
        showDay(mDays.get(0));

        view.findViewById(R.id.last_screen_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, so every edit since the screen opened is lost.
                KeyboardUtils.hideSoftKyeboard(getActivity(), mDaySpinner);
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    /**
     * Reads the surveyor's timesheet and its days; a surveyor seen for the first time gets a new
     * timesheet with one empty day per day of the survey.
     */
    private void loadTimeSheet() {
        DBTimesheetManagerV1 manager = DBTimesheetManagerV1.getInstance();
        mTimeSheet = manager.getTimeSheetByJobNumberAndSurveyorId(mJob.getJobNumber(), mSurveyorId);
        if (mTimeSheet == null) {
            mTimeSheet = new TimeSheetV1();
            mTimeSheet.setJobNumber(mJob.getJobNumber());
            mTimeSheet.setSurveyorId(mSurveyorId);
            // Timesheet ids are numbered per job: one above the highest id already used in that
            // job, e.g. 3 when the job's timesheets go up to 2.
            mTimeSheet.setTimeSheetId(manager.getMaxTimeSheetIdByJobNumber(mJob.getJobNumber()) + 1);
            mTimeSheet.setSeaAttendanceHours(0f);
            mTimeSheet.setThickMeasAttendanceHours("");
            // Inserted at once so the new days have a timesheet id to point to; the returned row
            // id is kept on the object for the updateTimeSheet in save.
            mTimeSheet.setId(manager.insertTimeSheet(mTimeSheet));
        }
        mDays = manager.getDayToTimeSheetByTimeSheetIdAndJobNumber(mTimeSheet.getTimeSheetId(), mJob.getJobNumber());
        if (mDays.isEmpty()) {
            manager.addDaysToTimesheets(createSurveyDays());
            // Read back instead of keeping the built list, so mDays holds the stored rows with
            // their ids rather than the id-less objects from createSurveyDays.
            mDays = manager.getDayToTimeSheetByTimeSheetIdAndJobNumber(mTimeSheet.getTimeSheetId(), mJob.getJobNumber());
        }
        Collections.sort(mDays, new Comparator<DayToTimeSheetV1>() {
            @Override
            public int compare(DayToTimeSheetV1 day1, DayToTimeSheetV1 day2) {
                // Ascending dates, so position 0 is the earliest day; a day with a null date would
                // make this throw.
                return day1.getDate().compareTo(day2.getDate());
            }
        });
    }

    /**
     * One empty day from the survey start date to its end date; today when the job has no dates.
     */
    private List<DayToTimeSheetV1> createSurveyDays() {
        Date start = mJob.getSurveyStartDate() != null ? mJob.getSurveyStartDate() : new Date();
        // An end date that is missing or earlier than the start falls back to the start, giving
        // one day only.
        Date end = mJob.getSurveyEndDate() != null && !mJob.getSurveyEndDate().before(start) ? mJob.getSurveyEndDate() : start;
        Calendar day = Calendar.getInstance();
        // The start keeps its time of day and the loop compares instants: start 10 March 14:00 and
        // end 12 March 09:00 give the 10th and 11th at 14:00, then the 12th at 14:00 is after the
        // end and the loop stops.
        day.setTime(start);
        List<DayToTimeSheetV1> days = new LinkedList<>();
        while (!day.getTime().after(end)) {
            // A new unsaved day for this job and timesheet with every hour value at zero.
            days.add(new DayToTimeSheetV1(null, mJob.getJobNumber(), mTimeSheet.getTimeSheetId(), day.getTime(), 0f, 0f, 0f, 0f, 0f));
            // Adding to DAY_OF_MONTH rolls over month and year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void showDay(DayToTimeSheetV1 day) {
        // Saves the fields into the day being left before the fields are refilled, so edits
        // survive moving between days; on the first call there is none to save.
        if (mCurrentDay != null) {
            readDay(mCurrentDay);
        }
        mCurrentDay = day;
        TimesheetUtilsV1 utils = TimesheetUtilsV1.getInstance();
        mPeriodicalSurvey.setText(utils.formatNumberForEditText(day.getPeriodicalSurvey()));
        mOccasionalSurvey.setText(utils.formatNumberForEditText(day.getOccasionalSurvey()));
        mOvertimeHalf.setText(utils.formatNumberForEditText(day.getOvertimeHalf()));
        mOvertimeFull.setText(utils.formatNumberForEditText(day.getOvertimeFull()));
        mTravelTime.setText(utils.formatNumberForEditText(day.getTravelTime()));
    }

    /**
     * Copies the fields into the day; an empty field counts as zero.
     */
    private void readDay(DayToTimeSheetV1 day) {
        day.setPeriodicalSurvey(readHours(mPeriodicalSurvey));
        day.setOccasionalSurvey(readHours(mOccasionalSurvey));
        day.setOvertimeHalf(readHours(mOvertimeHalf));
        day.setOvertimeFull(readHours(mOvertimeFull));
        day.setTravelTime(readHours(mTravelTime));
    }

    private float readHours(EditText field) {
        String text = field.getText().toString().trim();
        // Only blank or whitespace-only text reads as zero; anything else is left to
        // formatFloatFromString.
        return text.isEmpty() ? 0f : TimesheetUtilsV1.getInstance().formatFloatFromString(text);
    }

    private void save() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mDaySpinner);
        // Needed because the day on screen has its values only in the fields; every other day was
        // copied into its object when the user moved away from it.
        readDay(mCurrentDay);
        for (DayToTimeSheetV1 day : mDays) {
            // Every day is written back, whether it changed or not.
            DBTimesheetManagerV1.getInstance().updateDayToTimeSheet(day);
        }
        mTimeSheet.setSeaAttendanceHours(readHours(mSeaAttendance));
        mTimeSheet.setThickMeasAttendanceHours(mThickMeasAttendance.getText().toString().trim());
        // Set on each save, so saving again gives the timesheet the newer completion date.
        mTimeSheet.setCompletionDate(new Date());
        DBTimesheetManagerV1.getInstance().updateTimeSheet(mTimeSheet);
        // Posted only after the days and the timesheet have both been updated.
        EventBus.getDefault().post(new TimeSheetCompletedEventV1(mTimeSheet));
        getActivity().onBackPressed();
    }
}

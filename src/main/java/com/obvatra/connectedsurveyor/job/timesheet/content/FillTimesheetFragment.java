/*
 * Edits one surveyor's timesheet for a job. onCreateView loads the job and either the stored
 * timesheet or a new one, and buildDays merges the stored days with a blank day for each survey
 * day. A spinner picks which day the five hour fields show. Each DayValueWatcher writes its field
 * straight into mSelectedDay as the user types, and mFilling stops that while showSelectedDay
 * refills the fields, so all days are edited in memory. Only the validate button calls save, which
 * writes the timesheet and the day rows; the back button leaves without writing anything.
 */
package com.obvatra.connectedsurveyor.job.timesheet.content;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBTimesheetManager;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.timesheet.event.TimeSheetCompletedEvent;
import com.obvatra.connectedsurveyor.job.timesheet.utils.AbstractKeepOldValueTextWatcher;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the timesheet of one surveyor of the job (arguments "JOB" and "SURVEYOR", the surveyor's
 * ASMS id): the hours of each day of the survey, picked in a spinner, and the attendance lines.
 * Saving stores the timesheet and its days, and posts TimeSheetCompletedEvent.
 */
public class FillTimesheetFragment extends Fragment {

    private Job mJob;
    private TimeSheet mTimeSheet;
    /**
     * Stored and blank days of the survey, sorted by date; the list is never empty once built, and
     * the watchers edit it in place until save.
     */
    private List<DayToTimeSheet> mDays;
    /**
     * The day the five hour fields currently show and write to; it is always one of mDays.
     */
    private DayToTimeSheet mSelectedDay;
    private DayToTimeSheetAdapter mAdapter;

    private EditText mPeriodical;
    private EditText mOccasional;
    private EditText mOvertimeHalf;
    private EditText mOvertimeFull;
    private EditText mTravelTime;
    private EditText mSeaAttendance;
    private EditText mThickMeasAttendance;

    /**
     * True while the fields are filled from the selected day, so the watchers write nothing back.
     */
    private boolean mFilling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fill_timesheet, container, false);

        // Job and surveyor come only from the fragment arguments, so the caller must set both
        // before the view is created.
        mJob = new DBJobManager().getJobForJobNumber(getArguments().getString("JOB"));
        String surveyorAsmsId = getArguments().getString("SURVEYOR");

        // When no surveyor of the job has this ASMS id, the name view keeps its layout text.
        for (Surveyor surveyor : mJob.getSurveyorList()) {
            if (surveyorAsmsId.equals(surveyor.getAsmsId())) {
                ((TextView) view.findViewById(R.id.surveyor_name)).setText(surveyor.getFirstName() + " " + surveyor.getLastName());
            }
        }

        // A null result starts a new timesheet, which has no database id until save inserts it.
        mTimeSheet = DBTimesheetManager.getInstance().getTimeSheetByJobNumberAndSurveyorId(mJob.getJobNumber(), surveyorAsmsId);
        if (mTimeSheet == null) {
            mTimeSheet = new TimeSheet();
            mTimeSheet.setJobNumber(mJob.getJobNumber());
            mTimeSheet.setSurveyorId(surveyorAsmsId);
            // Ids are counted per job number: if the job's highest timesheet id is 3, this one
            // gets 4.
            mTimeSheet.setTimeSheetId(DBTimesheetManager.getInstance().getMaxTimeSheetIdByJobNumber(mJob.getJobNumber()) + 1);
            mTimeSheet.setSeaAttendanceHours(0f);
            mTimeSheet.setThickMeasAttendanceHours("0.0");
        }
        // Must run after mTimeSheet is set, since buildDays reads its database id and timesheet
        // id.
        mDays = buildDays();

        mPeriodical = (EditText) view.findViewById(R.id.periodical_survey);
        mOccasional = (EditText) view.findViewById(R.id.occasional_survey);
        mOvertimeHalf = (EditText) view.findViewById(R.id.overtime_half);
        mOvertimeFull = (EditText) view.findViewById(R.id.overtime_full);
        mTravelTime = (EditText) view.findViewById(R.id.travel_time);
        mSeaAttendance = (EditText) view.findViewById(R.id.sea_attendance);
        mThickMeasAttendance = (EditText) view.findViewById(R.id.thickness_measurements);

        // The number tells the watcher which day field to write: 0 to 4 for the hours, -1 for a
        // number check only.
        mPeriodical.addTextChangedListener(new DayValueWatcher(mPeriodical, 0));
        mOccasional.addTextChangedListener(new DayValueWatcher(mOccasional, 1));
        mOvertimeHalf.addTextChangedListener(new DayValueWatcher(mOvertimeHalf, 2));
        mOvertimeFull.addTextChangedListener(new DayValueWatcher(mOvertimeFull, 3));
        mTravelTime.addTextChangedListener(new DayValueWatcher(mTravelTime, 4));
        mSeaAttendance.addTextChangedListener(new DayValueWatcher(mSeaAttendance, -1));
        mThickMeasAttendance.addTextChangedListener(new DayValueWatcher(mThickMeasAttendance, -1));

        // Runs after the watchers are added, so this text goes through the number check but, with
        // field -1, writes nothing.
        mSeaAttendance.setText(TimesheetUtils.getInstance().formatNumberForEditText(mTimeSheet.getSeaAttendanceHours()));
        // The thickness hours are kept as text, so they are parsed to a float and then formatted
        // like the other fields.
        mThickMeasAttendance.setText(TimesheetUtils.getInstance().formatNumberForEditText(
                TimesheetUtils.getInstance().formatFloatFromString(mTimeSheet.getThickMeasAttendanceHours())));

        // buildDays always yields at least one day, so the earliest day is shown first.
        mSelectedDay = mDays.get(0);
        mAdapter = new DayToTimeSheetAdapter(getActivity(), R.layout.spinner_layout, mDays, mSelectedDay);
        Spinner spinner = (Spinner) view.findViewById(R.id.day_spinner);
        spinner.setAdapter(mAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mSelectedDay = mDays.get(position);
                mAdapter.setSelectedItem(mSelectedDay);
                // mSelectedDay is switched before the refill, so further typing goes to the new
                // day, and mFilling keeps the refill itself from writing back.
                showSelectedDay();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showSelectedDay();

        view.findViewById(R.id.validate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button writes to the database; hour edits live in mDays until here.
                save();
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.last_screen_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, so every hour typed since the screen opened is dropped.
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * The stored days of the timesheet, plus an empty day for every other day of the survey, from
     * its start date to its end date (today while it has none), sorted by date.
     */
    private List<DayToTimeSheet> buildDays() {
        List<DayToTimeSheet> days = new ArrayList<>();
        // A new timesheet has no database id and so no stored days yet.
        if (mTimeSheet.getId() != null) {
            days.addAll(DBTimesheetManager.getInstance().getDayToTimeSheetByTimeSheetIdAndJobNumber(mTimeSheet.getTimeSheetId(), mJob.getJobNumber()));
        }
        // A survey with no end date ends today, so its days run up to now.
        Date end = mJob.getSurveyEndDate() != null ? mJob.getSurveyEndDate() : new Date();
        Calendar day = Calendar.getInstance();
        // A missing start, or a start after the end, begins at the end day, which gives a single
        // day.
        day.setTime(mJob.getSurveyStartDate() != null && !mJob.getSurveyStartDate().after(end) ? mJob.getSurveyStartDate() : end);
        // Starting at midnight makes sure the end's own day is reached: from a start on day A at
        // 10:00 to an end on day A+2 at 08:00, the loop yields A, A+1 and A+2.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Only the stored days are checked for the same date; the blank days appended below are
        // one per date by construction.
        int nbDays = days.size();
        while (!day.getTime().after(end)) {
            boolean stored = false;
            for (int i = 0; i < nbDays; i++) {
                // Compares calendar days only, so a stored day at any hour covers that date.
                if (MyJobsDateUtils.isSameDay(days.get(i).getDate(), day.getTime())) {
                    stored = true;
                }
            }
            if (!stored) {
                // A blank day has no id and zero hours; save inserts it only once it gets hours.
                days.add(new DayToTimeSheet(null, mJob.getJobNumber(), mTimeSheet.getTimeSheetId(), day.getTime(), 0f, 0f, 0f, 0f, 0f));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Sorting interleaves stored and blank days by date; stored days outside the survey range
        // are kept as well.
        Collections.sort(days, new Comparator<DayToTimeSheet>() {
            @Override
            public int compare(DayToTimeSheet o1, DayToTimeSheet o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        return days;
    }

    private void showSelectedDay() {
        // The setText calls below run the watchers at once, and with the flag set the watchers
        // only check the number.
        mFilling = true;
        mPeriodical.setText(TimesheetUtils.getInstance().formatNumberForEditText(mSelectedDay.getPeriodicalSurvey()));
        mOccasional.setText(TimesheetUtils.getInstance().formatNumberForEditText(mSelectedDay.getOccasionalSurvey()));
        mOvertimeHalf.setText(TimesheetUtils.getInstance().formatNumberForEditText(mSelectedDay.getOvertimeHalf()));
        mOvertimeFull.setText(TimesheetUtils.getInstance().formatNumberForEditText(mSelectedDay.getOvertimeFull()));
        mTravelTime.setText(TimesheetUtils.getInstance().formatNumberForEditText(mSelectedDay.getTravelTime()));
        mFilling = false;
    }

    /**
     * Stores the timesheet (created if the surveyor had none) and its days: days with hours are
     * inserted or updated, stored days left without hours are removed.
     */
    private void save() {
        // The attendance fields are read only here, and an empty field counts as 0.
        mTimeSheet.setSeaAttendanceHours(valueOf(mSeaAttendance));
        // Stored as the text of the float, for example 2.5 becomes "2.5" and an empty field
        // becomes "0.0".
        mTimeSheet.setThickMeasAttendanceHours(String.valueOf(valueOf(mThickMeasAttendance)));
        // Set on every save, including updates.
        mTimeSheet.setCompletionDate(new Date());
        // The database id decides between insert and update; the timesheet is written before its
        // days.
        if (mTimeSheet.getId() == null) {
            DBTimesheetManager.getInstance().insertTimeSheet(mTimeSheet);
        } else {
            DBTimesheetManager.getInstance().updateTimeSheet(mTimeSheet);
        }

        List<DayToTimeSheet> daysToAdd = new ArrayList<>();
        List<DayToTimeSheet> daysToRemove = new ArrayList<>();
        for (DayToTimeSheet day : mDays) {
            // A day counts as empty when its five hours sum to 0 or less, for example when all
            // fields are left at 0.
            boolean empty = day.getPeriodicalSurvey() + day.getOccasionalSurvey() + day.getOvertimeHalf()
                    + day.getOvertimeFull() + day.getTravelTime() <= 0;
            // Blank days reach the database only once hours are typed; stored days the user
            // emptied are deleted, and the others are updated one by one.
            if (day.getId() == null) {
                if (!empty) {
                    daysToAdd.add(day);
                }
            } else if (empty) {
                daysToRemove.add(day);
            } else {
                DBTimesheetManager.getInstance().updateDayToTimeSheet(day);
            }
        }
        // New days and emptied days are written in two batches, after all the updates.
        DBTimesheetManager.getInstance().addDaysToTimesheets(daysToAdd);
        DBTimesheetManager.getInstance().removeDaysToTimesheets(daysToRemove);

        // Posted only after all rows are written.
        EventBus.getDefault().post(new TimeSheetCompletedEvent(mTimeSheet));
    }

    /**
     * Empty text counts as 0; anything else goes through TimesheetUtils, since the watcher has
     * already put back any text that is not a number.
     */
    private float valueOf(EditText editText) {
        String text = editText.getText().toString();
        return text.isEmpty() ? 0f : TimesheetUtils.getInstance().formatFloatFromString(text);
    }

    /**
     * Puts back the former text when the new one is not a number; otherwise writes the value into
     * the selected day (field 0 to 4: periodical, occasional, overtime 50%, overtime 100%, travel;
     * -1 for the attendance fields, read on save).
     */
    private class DayValueWatcher extends AbstractKeepOldValueTextWatcher {

        private final EditText mEditText;
        private final int mField;

        DayValueWatcher(EditText editText, int field) {
            mEditText = editText;
            mField = field;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Commas are accepted as decimal marks for the check, so "1,5" passes as 1.5.
            String text = s.toString().replace(",", ".");
            // Empty text is allowed and is later read as 0.
            if (!text.isEmpty()) {
                try {
                    Float.parseFloat(text);
                } catch (NumberFormatException e) {
                    // Restoring oldText, which the base watcher keeps, runs this method again with
                    // text that passes the check.
                    mEditText.setText(oldText);
                    // Keeps the cursor at the end of the restored text.
                    mEditText.setSelection(mEditText.getText().length());
                    return;
                }
            }
            // The number check above runs for every field, but nothing is written to a day during
            // showSelectedDay or for the attendance fields.
            if (mFilling || mField < 0) {
                return;
            }
            Float value = valueOf(mEditText);
            switch (mField) {
                case 0:
                    mSelectedDay.setPeriodicalSurvey(value);
                    break;
                case 1:
                    mSelectedDay.setOccasionalSurvey(value);
                    break;
                case 2:
                    mSelectedDay.setOvertimeHalf(value);
                    break;
                case 3:
                    mSelectedDay.setOvertimeFull(value);
                    break;
                // Field 4, the travel time.
                default:
                    mSelectedDay.setTravelTime(value);
                    break;
            }
        }
    }
}

/*
 * Fragment dialog that picks a date, either on its calendar or by tapping preset tabs that move
 * the calendar to today plus 0 to 6 months and 0 to 5 years. A newInstance factory stores the
 * listener and the start date in fields. onCreateView builds the calendar and both tab rows from
 * those fields. The OK button reads the calendar back into the fields before calling the listener.
 * Both tab rows share one listener that recomputes the date from the two selected positions, so
 * the rows add together rather than replace each other.
 */
package com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.obvatra.connectedsurveyor.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog: a calendar plus two rows of tabs with preset periods counted from today
 * (months in the first row, years in the second), and an optional "no date" button.
 */
public class MultiTabDatePickerDialog extends DialogFragment {

    /** Number of month tabs: today, then +1 to +6 months. */
    private static final int MONTH_TABS = 7;

    /** Number of year tabs: +0 to +5 years. */
    private static final int YEAR_TABS = 6;

    /**
     * Receives the calendar's date when OK is tapped; monthOfYear is 0-based, as in Calendar and
     * DatePicker.
     */
    public interface OnDateSetListener {
        void onDateSet(MultiTabDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener mListener;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mStartTabIndex;
    private int mStartItemIndex;
    private View.OnClickListener mNoDateListener;
    private DatePicker mDatePicker;
    private TabLayout mMonthTabs;
    private TabLayout mYearTabs;

    /**
     * The start tab indexes stay 0 here, so the first tab of each row is selected at open. Fields
     * are set directly rather than through arguments, so they live only as long as this instance.
     */
    public static MultiTabDatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        MultiTabDatePickerDialog dialog = new MultiTabDatePickerDialog();
        dialog.mListener = listener;
        dialog.mYear = year;
        dialog.mMonth = monthOfYear;
        dialog.mDay = dayOfMonth;
        return dialog;
    }

    /**
     * Opens with the Today and same-year tabs selected, without moving the calendar off the given
     * date.
     */
    public static MultiTabDatePickerDialog newInstance(OnDateSetListener listener, Date date) {
        return newInstance(listener, date, 0, 0);
    }

    /**
     * Opens on the given date (today when null), with the month tab startTabIndex and the year
     * tab startItemIndex selected.
     */
    public static MultiTabDatePickerDialog newInstance(OnDateSetListener listener, Date date, int startTabIndex, int startItemIndex) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        MultiTabDatePickerDialog dialog = newInstance(listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.mStartTabIndex = startTabIndex;
        dialog.mStartItemIndex = startItemIndex;
        return dialog;
    }

    /**
     * Shows the "no date" button, which runs the given listener; the caller dismisses the dialog.
     */
    public void displayNoDateButton(View.OnClickListener listener) {
        mNoDateListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The date and listeners given to newInstance are not kept when the system recreates the dialog.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.multi_tab_date_picker_dialog, container, false);

        mDatePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // updateDate takes a 0-based month, which matches the Calendar.MONTH value stored by
        // newInstance.
        mDatePicker.updateDate(mYear, mMonth, mDay);

        mMonthTabs = (TabLayout) view.findViewById(R.id.month_tabs);
        mYearTabs = (TabLayout) view.findViewById(R.id.year_tabs);
        // Tabs are added unselected (false), so only selectTab decides the starting selection.
        // Position i in each row is the number of months or years that applyPreset adds.
        mMonthTabs.addTab(mMonthTabs.newTab().setText(R.string.date_picker_today), false);
        for (int i = 1; i < MONTH_TABS; i++) {
            // i picks the plural form and is also filled into the label as the number.
            mMonthTabs.addTab(mMonthTabs.newTab().setText(getResources().getQuantityString(R.plurals.date_picker_plus_months, i, i)), false);
        }
        mYearTabs.addTab(mYearTabs.newTab().setText(R.string.date_picker_same_year), false);
        for (int i = 1; i < YEAR_TABS; i++) {
            mYearTabs.addTab(mYearTabs.newTab().setText(getResources().getQuantityString(R.plurals.date_picker_plus_years, i, i)), false);
        }
        // The start tabs are selected before the listeners exist, so the date asked for stays shown.
        selectTab(mMonthTabs, mStartTabIndex);
        selectTab(mYearTabs, mStartItemIndex);
        // One listener can serve both rows because applyPreset always reads both selected
        // positions.
        TabLayout.OnTabSelectedListener presetListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyPreset();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting a tab reapplies its preset, which brings the calendar back after the
            // user has scrolled it by hand.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                applyPreset();
            }
        };
        mMonthTabs.addOnTabSelectedListener(presetListener);
        mYearTabs.addOnTabSelectedListener(presetListener);

        Button noDate = (Button) view.findViewById(R.id.no_date);
        if (mNoDateListener != null) {
            noDate.setVisibility(View.VISIBLE);
            noDate.setOnClickListener(mNoDateListener);
        } else {
            noDate.setVisibility(View.GONE);
        }
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes from the calendar, not the tabs: a preset only moves the
                // calendar, and the user can still change it afterwards.
                mYear = mDatePicker.getYear();
                mMonth = mDatePicker.getMonth();
                mDay = mDatePicker.getDayOfMonth();
                if (mListener != null) {
                    mListener.onDateSet(MultiTabDatePickerDialog.this, mYear, mMonth, mDay);
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * An index outside the row, such as a negative one, leaves that row with no selected tab
     * instead of throwing.
     */
    private static void selectTab(TabLayout tabs, int index) {
        if (index >= 0 && index < tabs.getTabCount()) {
            tabs.getTabAt(index).select();
        }
    }

    /**
     * Moves the calendar to today plus the selected months and years.
     */
    private void applyPreset() {
        // Example: month tab 3 with no year tab selected (position -1, clamped to 0) gives today
        // plus 3 months. Calendar.add keeps the day when it exists and clamps it otherwise, so
        // from the 31st, +1 month lands on the last day of the next month. Months are added before
        // years, so the year step works on the already shifted date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, Math.max(mMonthTabs.getSelectedTabPosition(), 0));
        calendar.add(Calendar.YEAR, Math.max(mYearTabs.getSelectedTabPosition(), 0));
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}

/*
 * Builds a stacked menu of seven MenuItemV1 rows, one per MenuEntriesEnumV1 value, and turns each
 * click into a MenuItemSelectedEventV1 posted on the default EventBus. The rows are kept in an
 * EnumMap, so callers address a row by its enum value to enable, select or flag it. Selection
 * state lives both in each row and in mSelectedEntry, and only setItemSelected updates
 * mSelectedEntry.
 */
package com.obvatra.connectedsurveyor.job.v1.common.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obvatra.connectedsurveyor.R;

import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConnectedMenuV1 extends LinearLayout {

    /**
     * One row per enum value; EnumMap iterates in declaration order, which fixes the on-screen
     * order of the rows.
     */
    private Map<MenuEntriesEnumV1, MenuItemV1> mMenuEntries;
    /**
     * Last entry passed to setItemSelected; it is null until then, and unselectAllItems does not
     * reset it.
     */
    private MenuEntriesEnumV1 mSelectedEntry;

    public ConnectedMenuV1(Context context) {
        super(context);
        init();
    }

    public ConnectedMenuV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates all seven rows, then adds each row between two 1-pixel line views, so neighbouring
     * rows end up with two lines (2 px) between them.
     */
    private void init() {


        mMenuEntries = new EnumMap<MenuEntriesEnumV1, MenuItemV1>(MenuEntriesEnumV1.class);
        mMenuEntries.put(MenuEntriesEnumV1.DETAILS, new MenuItemV1(getContext(),R.string.job_entry_details, R.drawable.ic_job_details));
        mMenuEntries.put(MenuEntriesEnumV1.INSTRUCTIONS, new MenuItemV1(getContext(), R.string.job_entry_instructions, R.drawable.ic_instructions));
        mMenuEntries.put(MenuEntriesEnumV1.SURVEY_CODES, new MenuItemV1(getContext(), R.string.job_entry_survey_codes, R.drawable.ic_survey_codes));
        mMenuEntries.put(MenuEntriesEnumV1.CHECKLIST, new MenuItemV1(getContext(), R.string.job_entry_checklist, R.drawable.ic_checklist));
        mMenuEntries.put(MenuEntriesEnumV1.PII, new MenuItemV1(getContext(), R.string.job_entry_pii, R.drawable.ic_pii));
        mMenuEntries.put(MenuEntriesEnumV1.REQUEST_FOR_SURVEY, new MenuItemV1(getContext(), R.string.job_entry_request_survey, R.drawable.ic_request_for_survey));
        mMenuEntries.put(MenuEntriesEnumV1.TIME_SHEET, new MenuItemV1(getContext(), R.string.job_entry_time_sheet, R.drawable.ic_time_sheet));

        for (final Map.Entry entry: mMenuEntries.entrySet()) {
            View blueline1 = new View(getContext());
            blueline1.setBackground(getResources().getDrawable(R.drawable.line));
            addView(blueline1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

            // Height 0 with weight 1 makes the rows share equally the space left after the lines
            // when the layout is vertical.
            addView((MenuItemV1) entry.getValue(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            View blueline2 = new View(getContext());
            blueline2.setBackground(getResources().getDrawable(R.drawable.line));
            addView(blueline2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

            ((MenuItemV1) entry.getValue()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // entry is final and captured on each loop pass, so each listener posts the
                    // key of its own row, not the key of the last row.
                    EventBus.getDefault().post(new MenuItemSelectedEventV1((MenuEntriesEnumV1) entry.getKey()));
                }
            });
        }
    }

    public void enableAllItems(){
        for (final MenuItemV1 item : mMenuEntries.values()) {
            item.setEnabled(true);
        }
    }

    public void hideAlertInfo(MenuEntriesEnumV1 entry){
        // EnumMap.get returns null for a null argument, so a null entry throws
        // NullPointerException here; every enum value has a row, so any non-null value works.
        mMenuEntries.get(entry).hideAlertInfo();
    }

    public void showAlertInfo(MenuEntriesEnumV1 entry){
        mMenuEntries.get(entry).showAlertInfo();
    }

    public void setItemEnabled(MenuEntriesEnumV1 entry, boolean enable){
        mMenuEntries.get(entry).setEnabled(enable);
    }

    /**
     * Marks one row selected without clearing the others, so a caller that wants a single
     * selection calls unselectAllItems first.
     */
    public void setItemSelected(MenuEntriesEnumV1 entry){
        mMenuEntries.get(entry).setSelected(true);
        mSelectedEntry = entry;
    }

    public MenuEntriesEnumV1 getSelectedItem(){
        return mSelectedEntry;
    }

    public void unselectAllItems(){
        for (final MenuItemV1 item : mMenuEntries.values()) {
            item.setSelected(false);
        }
    }
}

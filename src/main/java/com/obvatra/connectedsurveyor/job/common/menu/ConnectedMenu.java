/*
 * Builds a vertical job menu out of MenuItem rows, one per top-level MenuEntriesEnum value, and
 * keeps them in an EnumMap keyed by that value. The rows are created in init, separated by 1-pixel
 * line views, and wired so that a click posts a MenuItemSelectedEvent on the default EventBus.
 * Callers then drive the rows' state through the public methods: selection, enabling, alert
 * badges, labels, the "new" marker, and expanding or collapsing the survey codes group.
 * JOB_INFORMATION and SURVEY_CODES_SELECTION have no row of their own; they are treated as
 * children of SURVEY_CODES. The "new" markers come from the current user's list of new menu names.
 */
package com.obvatra.connectedsurveyor.job.common.menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConnectedMenu extends LinearLayout {

    /**
     * May hold a sub entry such as JOB_INFORMATION even though the highlighted row is
     * SURVEY_CODES; see setItemSelected.
     */
    private MenuEntriesEnum mSelectedEntry;

    /**
     * Holds only the 14 top-level entries; iteration follows enum declaration order, not insertion
     * order.
     */
    private Map<MenuEntriesEnum, MenuItem> mMenuEntries;

    public ConnectedMenu(Context context) {
        super(context);
        init();
    }
    public ConnectedMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so every instance builds its rows immediately and needs
     * CSApplication's user to be available at construction time.
     */
    private void init() {
        mMenuEntries = new EnumMap<>(MenuEntriesEnum.class);
        // Each row's "new" flag is true when this list contains the entry's name as produced by
        // MenuEntriesEnum.toString.
        final List<String> newMenusList = CSApplication.getInstance().getUser_2().getNewMenusList();
        mMenuEntries.put(MenuEntriesEnum.DETAILS, new MenuItem(getContext(), getContext().getString(R.string.job_entry_details), null,
                R.drawable.ic_job_details, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.DETAILS))));
        mMenuEntries.put(MenuEntriesEnum.INSTRUCTIONS, new MenuItem(getContext(), getContext().getString(R.string.job_entry_instructions),null,
                R.drawable.ic_instructions, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.INSTRUCTIONS))));
        // SURVEY_CODES is the only row given a non-null enum argument, and its "new" flag is set
        // if it or either of its two sub entries is listed as new.
        mMenuEntries.put(MenuEntriesEnum.SURVEY_CODES, new MenuItem(getContext(), getContext().getString(R.string.job_entry_survey_codes),null,
                R.drawable.ic_survey_codes, MenuEntriesEnum.SURVEY_CODES,
                newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.SURVEY_CODES)) || newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.JOB_INFORMATION)) || newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.SURVEY_CODES_SELECTION))));
        mMenuEntries.put(MenuEntriesEnum.POSTPONEMENT, new MenuItem(getContext(), getContext().getString(R.string.job_entry_postponement), null,
                R.drawable.ic_posponement, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.POSTPONEMENT))));
        mMenuEntries.put(MenuEntriesEnum.CHECKLIST, new MenuItem(getContext(), getContext().getString(R.string.job_entry_checklist), null,
                R.drawable.ic_checklist, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.CHECKLIST))));
        mMenuEntries.put(MenuEntriesEnum.MEMORANDA, new MenuItem(getContext(), getContext().getString(R.string.job_entry_memoranda), null,
                R.drawable.ic_memoranda, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.MEMORANDA))));
        mMenuEntries.put(MenuEntriesEnum.PII, new MenuItem(getContext(), getContext().getString(R.string.job_entry_pii), null,
                R.drawable.ic_pii, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.PII))));
        mMenuEntries.put(MenuEntriesEnum.INFOCARD, new MenuItem(getContext(), getContext().getString(R.string.job_entry_infocard), null,
                R.drawable.ic_infocard, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.INFOCARD))));
        mMenuEntries.put(MenuEntriesEnum.REQUEST_FOR_SURVEY, new MenuItem(getContext(), getContext().getString(R.string.job_entry_request_survey), null,
                R.drawable.ic_request_for_survey, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.REQUEST_FOR_SURVEY))));
        mMenuEntries.put(MenuEntriesEnum.TIME_SHEET, new MenuItem(getContext(), getContext().getString(R.string.job_entry_time_sheet), null,
                R.drawable.ic_time_sheet , null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.TIME_SHEET))));
        mMenuEntries.put(MenuEntriesEnum.DOCS_TO_BE_DELIVERED, new MenuItem(getContext(), getContext().getString(R.string.job_entry_docs_to_be_delivered), null,
                R.drawable.ic_docstobedelivered, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.DOCS_TO_BE_DELIVERED))));
        // Unlike the others, this label is passed as HTML-formatted Spanned text built with a
        // count of 0; updateLabel replaces it later.
        mMenuEntries.put(MenuEntriesEnum.ATTACHEMENTS, new MenuItem(getContext(), null, Html.fromHtml(getContext().getString(R.string.job_entry_attachments, 0)),
                R.drawable.ic_attachment, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.ATTACHEMENTS))));
        mMenuEntries.put(MenuEntriesEnum.PERSONAL_NOTES, new MenuItem(getContext(), getContext().getString(R.string.personal_notes), null,
                R.drawable.ic_personal_note, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.PERSONAL_NOTES))));
        mMenuEntries.put(MenuEntriesEnum.LEGAL_MENTIONS, new MenuItem(getContext(), getContext().getString(R.string.legal_mentions), null,
                R.drawable.legal_docu, null, newMenusList.contains(MenuEntriesEnum.toString(MenuEntriesEnum.LEGAL_MENTIONS))));
        // Because mMenuEntries is an EnumMap, rows are added in the order DETAILS, INSTRUCTIONS,
        // SURVEY_CODES, POSTPONEMENT and so on, whatever order the put calls above use.
        for (final Map.Entry<MenuEntriesEnum, MenuItem> entry : mMenuEntries.entrySet()) {
            // line
            View view = new View(getContext());
            view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line));
            addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            // option
            addView(entry.getValue(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The closing line is skipped only for SURVEY_CODES, so the group's line sits directly
            // under it; the next row's leading line closes that group.
            if(!hasChilds(entry.getKey())) {
                // line
                view = new View(getContext());
                view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line));
                addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            // The listener captures the final loop variable, so each row posts its own key.
            entry.getValue().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on SURVEY_CODES posts nothing from here; every other row posts its
                    // key.
                    if (entry.getKey() != MenuEntriesEnum.SURVEY_CODES) {
                        EventBus.getDefault().post(new MenuItemSelectedEvent(entry.getKey()));
                    }
                }
            });
        }
        // line
        View view = new View(getContext());
        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line));
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void enableAllItems() {
        for (MenuItem item : mMenuEntries.values()) {
            item.setEnabled(true);
        }
    }

    /**
     * Like the other per-entry methods, this expects a top-level key; a sub entry such as
     * JOB_INFORMATION has no row, so get returns null.
     */
    public void hideAlertInfo(MenuEntriesEnum entry) {
        mMenuEntries.get(entry).hideAlertInfo();
    }

    public void showAlertInfo(MenuEntriesEnum entry) {
        mMenuEntries.get(entry).showAlertInfo();
    }

    public void setItemEnabled(MenuEntriesEnum entry, boolean enabled) {
        mMenuEntries.get(entry).setEnabled(enabled);
    }

    /**
     * Only marks one row as selected and does not clear the others; call unselectAllItems first to
     * keep one highlighted row.
     */
    public void setItemSelected(MenuEntriesEnum entry) {
        // sub entries of the survey codes are shown by their parent item
        MenuEntriesEnum menuEntry = entry == MenuEntriesEnum.SURVEY_CODES_SELECTION || entry == MenuEntriesEnum.JOB_INFORMATION? MenuEntriesEnum.SURVEY_CODES : entry;
        mMenuEntries.get(menuEntry).setSelected(true);
        // Keeps the requested entry, not the mapped one, so getSelectedItem returns
        // JOB_INFORMATION rather than SURVEY_CODES when that sub entry was chosen.
        mSelectedEntry = entry;
    }

    public MenuEntriesEnum getSelectedItem() {
        return mSelectedEntry;
    }

    /**
     * Resets both the rows' visual state and the stored selection to null.
     */
    public void unselectAllItems() {
        for (MenuItem item : mMenuEntries.values()) {
            item.setSelected(false);
        }
        mSelectedEntry = null;
    }

    /**
     * Only the SURVEY_CODES group can collapse; moving to one of its own sub entries keeps it
     * open, while any other entry collapses it.
     */
    public void collapseAll(MenuEntriesEnum entry) {
        if (entry != MenuEntriesEnum.SURVEY_CODES_SELECTION && entry != MenuEntriesEnum.JOB_INFORMATION) {
            mMenuEntries.get(MenuEntriesEnum.SURVEY_CODES).collapse();
        }
    }

    public void updateAlertInfoResId(MenuEntriesEnum entry, int resId) {
        mMenuEntries.get(entry).updateAlertInfo(resId);
    }

    public void updateLabel(MenuEntriesEnum entry, Spanned label) {
        mMenuEntries.get(entry).updateLabel(label);
    }

    private boolean hasChilds(MenuEntriesEnum entry) {
        return entry == MenuEntriesEnum.SURVEY_CODES;
    }

    /**
     * Reads the user's new-menus list again on each call, so child "new" markers reflect the
     * current list rather than the one read in init.
     */
    public void expandChilds(MenuEntriesEnum entry, MenuEntriesEnum subEntryToHide) {
        final List<String> newMenusList = CSApplication.getInstance().getUser_2().getNewMenusList();
        mMenuEntries.get(entry).expand(subEntryToHide, newMenusList);
    }

    public void hideNew(MenuEntriesEnum hideItemEnum) {
        // The containsKey check lets callers pass sub entries or other unmapped values without
        // effect.
        if (mMenuEntries.containsKey(hideItemEnum)) {
            mMenuEntries.get(hideItemEnum).hideNew();
        }
    }
}

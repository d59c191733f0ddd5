/*
 * Compound view made of a clickable bar that shows or hides a filter panel, with apply and reset
 * buttons. setFilterManager should come first; compile is then called for each shown list to
 * choose the visible controls and fill the survey code spinner. Opening the panel copies the
 * manager's current filter into the controls, and apply reads them back into a new ItemFilter
 * through buildFilter. Apply and reset both close the panel, update the bar and pass the filter to
 * the manager. Reset sends an ItemFilter flagged as reset, which showFilter and
 * updateFilterIndicator treat as an empty filter.
 */
package com.obvatra.connectedsurveyor.job.checklist.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter footer of the checklist: a bar summing up the current filter of the shown list, which
 * opens a panel to build a new {@link ItemFilter} and hand it to the list's {@link FilterManager}.
 */
public class FilterView extends LinearLayout {

    /**
     * A list whose items the filter view can filter.
     */
    public interface FilterManager {
        /**
         * Receives every applied filter, including reset ones, so implementations must check
         * isReset.
         */
        void filterChanged(ItemFilter filter);

        ItemFilter getFilter();

        boolean isFilterVisible();
    }

    /**
     * May be null; without a manager, applying only closes the panel and updates the bar.
     */
    private FilterManager mFilterManager;
    /**
     * Set by compile; it decides which controls buildFilter reads and whether the not-mergeable
     * status is kept.
     */
    private boolean mIsCsPms;
    /** Asms ids of the survey codes in the spinner; position 0 (all codes) has none. */
    private final List<String> mSurveyCodeIds = new ArrayList<>();

    private TextView mIndicator;
    private View mPanel;
    private Spinner mSurveyCode;
    private RadioGroup mStatus;
    private CheckBox mMergeable;
    private CheckBox mNA;
    private CheckBox mSRNoRemark;
    private CheckBox mSRRemark;
    private CheckBox mWR;
    private CheckBox mBookmarked;
    private CheckBox mToBeReported;
    private CheckBox mDone;
    private CheckBox mNotDone;
    private RadioGroup mSortBy;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this view, so the findViewById calls below resolve directly on it.
        LayoutInflater.from(context).inflate(R.layout.filter_view, this, true);
        mIndicator = (TextView) findViewById(R.id.filter_indicator);
        mPanel = findViewById(R.id.filter_panel);
        mSurveyCode = (Spinner) findViewById(R.id.filter_survey_code);
        mStatus = (RadioGroup) findViewById(R.id.filter_status);
        mMergeable = (CheckBox) findViewById(R.id.filter_mergeable);
        mNA = (CheckBox) findViewById(R.id.filter_na);
        mSRNoRemark = (CheckBox) findViewById(R.id.filter_sr_no_remark);
        mSRRemark = (CheckBox) findViewById(R.id.filter_sr_remark);
        mWR = (CheckBox) findViewById(R.id.filter_wr);
        mBookmarked = (CheckBox) findViewById(R.id.filter_bookmarked);
        mToBeReported = (CheckBox) findViewById(R.id.filter_to_be_reported);
        mDone = (CheckBox) findViewById(R.id.filter_done);
        mNotDone = (CheckBox) findViewById(R.id.filter_not_done);
        mSortBy = (RadioGroup) findViewById(R.id.filter_sort_by);

        findViewById(R.id.filter_bar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the bar drops any control changes that were not applied, because
                // opening again re-reads the manager's filter.
                if (mPanel.getVisibility() == VISIBLE) {
                    closeWithoutAnimation();
                } else {
                    open();
                }
            }
        });
        findViewById(R.id.filter_apply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(buildFilter());
            }
        });
        findViewById(R.id.filter_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A default filter flagged as reset, so the manager can tell it apart from a
                // filter that merely has every criterion off.
                ItemFilter filter = new ItemFilter();
                filter.setReset(true);
                applyFilter(filter);
            }
        });
    }

    public void setFilterManager(FilterManager filterManager) {
        // Should be set before compile, which reads the manager's current filter; otherwise the
        // panel shows an empty filter.
        mFilterManager = filterManager;
    }

    /**
     * Builds the panel for the list now shown: CS/PMS lists filter on ticked state, remark and
     * sort order; the other lists on survey code, status, mergeable state, bookmarks and done.
     */
    public void compile(boolean isCsPms, String jobNumber) {
        mIsCsPms = isCsPms;
        // These controls apply only to non-CS/PMS lists and are hidden for CS/PMS.
        int general = isCsPms ? GONE : VISIBLE;
        mSurveyCode.setVisibility(general);
        // The not-mergeable radio is hidden for CS/PMS, and buildFilter also ignores it there if
        // it is still checked.
        findViewById(R.id.filter_not_mergeable).setVisibility(general);
        mMergeable.setVisibility(general);
        mNA.setVisibility(general);
        mWR.setVisibility(general);
        mBookmarked.setVisibility(general);
        mToBeReported.setVisibility(general);
        mDone.setVisibility(general);
        mNotDone.setVisibility(general);
        mSortBy.setVisibility(isCsPms ? VISIBLE : GONE);
        // The two remark boxes are used by both kinds of list, so they are relabelled instead of
        // hidden.
        mSRNoRemark.setText(isCsPms ? R.string.filter_without_remark : R.string.filter_sr_no_remark);
        mSRRemark.setText(isCsPms ? R.string.filter_with_remark : R.string.filter_sr_remark);

        List<String> names = new ArrayList<>();
        // The names list and mSurveyCodeIds are filled together so spinner position i maps to id
        // i. For example, codes A (id a1) and B (id b2) give names [all, A, B] and ids [null, a1,
        // b2].
        mSurveyCodeIds.clear();
        names.add(getContext().getString(R.string.filter_all_survey_codes));
        mSurveyCodeIds.add(null);
        // CS/PMS lists get only the "all" entry.
        if (!isCsPms) {
            for (RefSurveyCode refSurveyCode : SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(jobNumber)) {
                names.add(refSurveyCode.getUseCode());
                mSurveyCodeIds.add(refSurveyCode.getAsmsId());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSurveyCode.setAdapter(adapter);
        // The spinner entries were just replaced, so the current filter is shown again to restore
        // its selection.
        showFilter(mFilterManager != null ? mFilterManager.getFilter() : null);
    }

    /**
     * Closes the panel at once, leaving only the bar.
     */
    public void closeWithoutAnimation() {
        // Any running animation is cancelled first so it cannot leave the panel shown after it has
        // been hidden.
        mPanel.clearAnimation();
        mPanel.setVisibility(GONE);
    }

    /**
     * Sums up the given filter in the bar; no filter, or a reset one, reads as "no filter".
     */
    public void updateFilterIndicator(ItemFilter filter) {
        // Active when the filter is not reset and has any criterion set, or when the sort is
        // anything other than dates. For example, a CS/PMS filter sorted by names with nothing
        // else set still reads as active.
        boolean active = filter != null && !filter.isReset() && (filter.getStatusTag() != null || filter.getItemTypeTag() != null
                || filter.getSelectedSurveyCodeId() != null || filter.isNA() || filter.isSRNoRemark() || filter.isSRRemark()
                || filter.isWR() || filter.isBookmarked() || filter.isToBeReported() || filter.isDone() || filter.isNotDone()
                || filter.getSortBy() != ItemFilter.TAG_SORT_BY_DATES);
        mIndicator.setText(active ? R.string.filter_active : R.string.filter_none);
        // The selected state lets the bar's drawables show the active look.
        mIndicator.setSelected(active);
    }

    private void open() {
        // The manager's filter is re-read on every open, so the panel always starts from what is
        // applied.
        showFilter(mFilterManager != null ? mFilterManager.getFilter() : null);
        mPanel.setVisibility(VISIBLE);
    }

    /**
     * Sets the panel's controls to the given filter.
     */
    private void showFilter(ItemFilter filter) {
        if (filter == null || filter.isReset()) {
            // A missing or reset filter is shown as defaults.
            filter = new ItemFilter();
        }
        // A null id finds position 0 ("all"), and an id no longer in the list gives -1, which also
        // falls back to 0. For example, "b2" in [null, a1, b2] selects 2.
        int position = mSurveyCodeIds.indexOf(filter.getSelectedSurveyCodeId());
        mSurveyCode.setSelection(position < 0 ? 0 : position);
        // Status tags are checked in this order, and an unknown or null tag shows "all".
        if (ItemFilter.TAG_TICKED.equals(filter.getStatusTag())) {
            mStatus.check(R.id.filter_ticked);
        } else if (ItemFilter.TAG_UNTICKED.equals(filter.getStatusTag())) {
            mStatus.check(R.id.filter_unticked);
        } else if (ItemFilter.TAG_NOT_MERGEABLE.equals(filter.getStatusTag())) {
            mStatus.check(R.id.filter_not_mergeable);
        } else {
            mStatus.check(R.id.filter_all);
        }
        mMergeable.setChecked(ItemFilter.TAG_MERGEABLE.equals(filter.getItemTypeTag()));
        mNA.setChecked(filter.isNA());
        mSRNoRemark.setChecked(filter.isSRNoRemark());
        mSRRemark.setChecked(filter.isSRRemark());
        mWR.setChecked(filter.isWR());
        mBookmarked.setChecked(filter.isBookmarked());
        mToBeReported.setChecked(filter.isToBeReported());
        mDone.setChecked(filter.isDone());
        mNotDone.setChecked(filter.isNotDone());
        // Only the names sort checks the names radio; any other value shows dates.
        mSortBy.check(filter.getSortBy() == ItemFilter.TAG_SORT_BY_NAMES ? R.id.filter_sort_by_names : R.id.filter_sort_by_dates);
    }

    /**
     * Reads the panel's controls into a new filter; options hidden for the list type stay off.
     */
    private ItemFilter buildFilter() {
        ItemFilter filter = new ItemFilter();
        // Returns -1 when no radio is checked, which matches no branch and leaves the status tag
        // unset.
        int status = mStatus.getCheckedRadioButtonId();
        if (status == R.id.filter_ticked) {
            filter.setStatusTag(ItemFilter.TAG_TICKED);
        } else if (status == R.id.filter_unticked) {
            filter.setStatusTag(ItemFilter.TAG_UNTICKED);
        } else if (status == R.id.filter_not_mergeable && !mIsCsPms) {
            filter.setStatusTag(ItemFilter.TAG_NOT_MERGEABLE);
        }
        // The remark boxes are read for both list kinds, since compile only relabels them.
        filter.setSRNoRemark(mSRNoRemark.isChecked());
        filter.setSRRemark(mSRRemark.isChecked());
        if (mIsCsPms) {
            // The sort order is read only for CS/PMS lists; other lists keep ItemFilter's default.
            filter.setSortBy(mSortBy.getCheckedRadioButtonId() == R.id.filter_sort_by_names
                    ? ItemFilter.TAG_SORT_BY_NAMES : ItemFilter.TAG_SORT_BY_DATES);
        } else {
            int position = mSurveyCode.getSelectedItemPosition();
            // Position 0 ("all") and -1 (nothing selected) both give no survey code; any other
            // position maps through the parallel id list.
            filter.setSelectedSurveyCodeId(position > 0 ? mSurveyCodeIds.get(position) : null);
            // Only a ticked mergeable box sets the item type tag; unticked leaves it null, which
            // updateFilterIndicator reads as not active.
            if (mMergeable.isChecked()) {
                filter.setItemTypeTag(ItemFilter.TAG_MERGEABLE);
            }
            filter.setNA(mNA.isChecked());
            filter.setWR(mWR.isChecked());
            filter.setBookmarked(mBookmarked.isChecked());
            filter.setToBeReported(mToBeReported.isChecked());
            filter.setDone(mDone.isChecked());
            filter.setNotDone(mNotDone.isChecked());
        }
        return filter;
    }

    private void applyFilter(ItemFilter filter) {
        // The panel closes and the bar updates before the manager is told, so the bar reflects the
        // filter just applied.
        closeWithoutAnimation();
        updateFilterIndicator(filter);
        // Without a manager nothing is filtered, though the bar still shows the new state.
        if (mFilterManager != null) {
            mFilterManager.filterChanged(filter);
        }
    }
}

/*
 * Collapsible filter panel: tapping the header opens or closes it. compile chooses between the
 * general and the CS/PMS option sets, fills the survey code spinner and copies the manager's
 * current filter into the controls. Apply reads the controls through buildFilter into a new
 * ItemFilterV1, closes the panel, updates the indicator and passes the filter to the manager.
 * mIsCsPms and mSurveyCodeAdapter, both set by compile, decide which controls buildFilter and
 * showFilter use, so setFilterManager must come before compile for the current filter to be shown.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SurveyCodeViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.SurveyCodesByCertificatesAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Checklist footer where the user builds an ItemFilterV1 for the list shown above it: ticked or
 * unticked, notations, bookmarked, to be reported, done or not done and one selected survey code
 * for the general checklist; ticked or unticked, remarks and the sort order for CS/PMS items.
 * Apply hands the filter to the FilterManager, reset hands it a reset filter.
 */
public class FilterViewV1 extends LinearLayout {

    /**
     * A list fragment that can be filtered.
     */
    public interface FilterManager {
        /**
         * Called with every applied filter, including the reset one, whose isReset is true.
         */
        void filterChanged(ItemFilterV1 filter);

        /**
         * Read by compile to fill the controls.
         */
        ItemFilterV1 getFilter();

        boolean isFilterVisible();
    }

    /**
     * May be null; applying a filter then only updates the panel itself.
     */
    private FilterManager mFilterManager;
    /**
     * Set by compile and false until then, so buildFilter reads the general options by default.
     */
    private boolean mIsCsPms;

    private View mIndicator;
    private View mPanel;
    private View mGeneralOptions;
    private View mSortOptions;
    private RadioGroup mStatus;
    private RadioGroup mSort;
    private CheckBox mNA;
    private CheckBox mSRNoRemark;
    private CheckBox mSRRemark;
    private CheckBox mWR;
    private CheckBox mBookmarked;
    private CheckBox mToBeReported;
    private CheckBox mDone;
    private CheckBox mNotDone;
    private Spinner mSurveyCode;
    /**
     * Null until compile runs for the general checklist; a CS/PMS compile leaves it as it was, and
     * showFilter skips the spinner while it is null.
     */
    private SurveyCodesByCertificatesAdapterV1 mSurveyCodeAdapter;

    public FilterViewV1(Context context) {
        super(context);
        init(context);
    }

    public FilterViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself, so the finds below search its children.
        LayoutInflater.from(context).inflate(R.layout.filter_view_v1, this, true);
        mIndicator = findViewById(R.id.filter_indicator);
        mPanel = findViewById(R.id.filter_panel);
        mGeneralOptions = findViewById(R.id.filter_general_options);
        mSortOptions = findViewById(R.id.filter_sort_options);
        mStatus = (RadioGroup) findViewById(R.id.filter_status);
        mSort = (RadioGroup) findViewById(R.id.filter_sort);
        mNA = (CheckBox) findViewById(R.id.filter_na);
        mSRNoRemark = (CheckBox) findViewById(R.id.filter_sr_no_remark);
        mSRRemark = (CheckBox) findViewById(R.id.filter_sr_remark);
        mWR = (CheckBox) findViewById(R.id.filter_wr);
        mBookmarked = (CheckBox) findViewById(R.id.filter_bookmarked);
        mToBeReported = (CheckBox) findViewById(R.id.filter_to_be_reported);
        mDone = (CheckBox) findViewById(R.id.filter_done);
        mNotDone = (CheckBox) findViewById(R.id.filter_not_done);
        mSurveyCode = (Spinner) findViewById(R.id.filter_survey_code);

        findViewById(R.id.filter_header).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header only toggles the panel; nothing is applied.
                mPanel.setVisibility(mPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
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
                // A fresh filter flagged as reset, so the manager and the indicator can tell it
                // apart from a filter the user built.
                ItemFilterV1 filter = new ItemFilterV1();
                filter.setReset(true);
                // Clears the controls before the reset filter is handed on.
                showFilter(null);
                applyFilter(filter);
            }
        });
    }

    public void setFilterManager(FilterManager filterManager) {
        mFilterManager = filterManager;
    }

    /**
     * Prepares the options for the general checklist or for CS/PMS items of the job and shows the
     * current filter of the manager.
     */
    public void compile(boolean isCsPms, String jobNumber) {
        mIsCsPms = isCsPms;
        // Only one of the two option groups is visible at a time.
        mGeneralOptions.setVisibility(isCsPms ? GONE : VISIBLE);
        mSortOptions.setVisibility(isCsPms ? VISIBLE : GONE);
        if (!isCsPms) {
            List<PickerItemV1> items = new LinkedList<>();
            // The first entry, with id -1 and a null asmsId, stands for all survey codes and is
            // the fallback selection.
            items.add(new SurveyCodeViewBeanV1(-1, getContext().getString(R.string.filter_all_survey_codes_v1), null));
            String certificatePartUseCode = null;
            // A header is added whenever the certificate part use code differs from the previous
            // code's, so a part gets a single header only if its codes come one after another in
            // this list.
            for (RefSurveyCodeV1 refSurveyCode : SurveyCodesManagerV1.getInstance().getMySelectionSurveyCodes(DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByJobNumber(jobNumber))) {
                String useCode = refSurveyCode.getRefCertificatePart().getUseCode();
                if (!useCode.equals(certificatePartUseCode)) {
                    certificatePartUseCode = useCode;
                    CertificatePartViewBeanV1 header = new CertificatePartViewBeanV1();
                    header.setId(refSurveyCode.getRefCertificatePart().getId());
                    header.setName(refSurveyCode.getRefCertificatePart().getName());
                    items.add(header);
                }
                // The entry text is the use code and the description joined by " - ".
                items.add(new SurveyCodeViewBeanV1(refSurveyCode.getId(), refSurveyCode.getUseCode() + " - " + refSurveyCode.getDescription(), refSurveyCode.getAsmsId()));
            }
            // No item is marked as selected yet; showFilter below picks one.
            mSurveyCodeAdapter = new SurveyCodesByCertificatesAdapterV1(getContext(), R.layout.spinner_layout, items, null);
            mSurveyCode.setAdapter(mSurveyCodeAdapter);
        }
        // Without a manager, the controls are cleared.
        showFilter(mFilterManager != null ? mFilterManager.getFilter() : null);
    }

    /**
     * Shows the filter as active when one is applied and it is not a reset.
     */
    public void updateFilterIndicator(ItemFilterV1 filter) {
        // Null and reset filters both hide the indicator.
        mIndicator.setVisibility(filter != null && !filter.isReset() ? VISIBLE : GONE);
    }

    public void closeWithoutAnimation() {
        mPanel.setVisibility(GONE);
    }

    private void applyFilter(ItemFilterV1 filter) {
        // The panel closes before the manager reacts to the new filter.
        mPanel.setVisibility(GONE);
        updateFilterIndicator(filter);
        if (mFilterManager != null) {
            mFilterManager.filterChanged(filter);
        }
    }

    private ItemFilterV1 buildFilter() {
        ItemFilterV1 filter = new ItemFilterV1();
        // Any other checked button, such as the all button, leaves the status tag unset.
        int status = mStatus.getCheckedRadioButtonId();
        if (status == R.id.filter_ticked) {
            filter.setStatusTag(ItemFilterV1.TAG_TICKED);
        } else if (status == R.id.filter_unticked) {
            filter.setStatusTag(ItemFilterV1.TAG_UNTICKED);
        }
        // The remark options are read for both kinds of checklist.
        filter.setSRNoRemark(mSRNoRemark.isChecked());
        filter.setSRRemark(mSRRemark.isChecked());
        if (mIsCsPms) {
            // Sorting is by dates unless the names button is checked.
            filter.setSortBy(mSort.getCheckedRadioButtonId() == R.id.filter_sort_by_names ? ItemFilterV1.TAG_SORT_BY_NAMES : ItemFilterV1.TAG_SORT_BY_DATES);
        } else {
            filter.setNA(mNA.isChecked());
            filter.setWR(mWR.isChecked());
            filter.setBookmarked(mBookmarked.isChecked());
            filter.setToBeReported(mToBeReported.isChecked());
            filter.setDone(mDone.isChecked());
            filter.setNotDone(mNotDone.isChecked());
            // Choosing a certificate part header sets no code, and choosing the all entry sets a
            // null code, since its asmsId is null.
            Object surveyCode = mSurveyCode.getSelectedItem();
            if (surveyCode instanceof SurveyCodeViewBeanV1) {
                filter.setSelectedSurveyCodeId(((SurveyCodeViewBeanV1) surveyCode).getAsmsId());
            }
        }
        return filter;
    }

    /**
     * Sets the controls from the filter; null or a reset filter clears them.
     */
    private void showFilter(ItemFilterV1 filter) {
        if (filter == null || filter.isReset()) {
            // A null or reset filter is shown as a new ItemFilterV1, so every control takes that
            // filter's defaults.
            filter = new ItemFilterV1();
        }
        if (ItemFilterV1.TAG_TICKED.equals(filter.getStatusTag())) {
            mStatus.check(R.id.filter_ticked);
        } else if (ItemFilterV1.TAG_UNTICKED.equals(filter.getStatusTag())) {
            mStatus.check(R.id.filter_unticked);
        } else {
            mStatus.check(R.id.filter_all);
        }
        // Checked even for the general checklist, where the sort group is hidden.
        mSort.check(filter.getSortBy() == ItemFilterV1.TAG_SORT_BY_NAMES ? R.id.filter_sort_by_names : R.id.filter_sort_by_dates);
        mNA.setChecked(filter.isNA());
        mSRNoRemark.setChecked(filter.isSRNoRemark());
        mSRRemark.setChecked(filter.isSRRemark());
        mWR.setChecked(filter.isWR());
        mBookmarked.setChecked(filter.isBookmarked());
        mToBeReported.setChecked(filter.isToBeReported());
        mDone.setChecked(filter.isDone());
        mNotDone.setChecked(filter.isNotDone());
        if (mSurveyCodeAdapter != null) {
            // Falls back to the all entry when the filter has no code or none matches; if several
            // entries share the asms id, the last one wins.
            int selection = 0;
            List<PickerItemV1> items = mSurveyCodeAdapter.getObjects();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof SurveyCodeViewBeanV1 && filter.getSelectedSurveyCodeId() != null
                        && filter.getSelectedSurveyCodeId().equals(((SurveyCodeViewBeanV1) items.get(i)).getAsmsId())) {
                    selection = i;
                }
            }
            mSurveyCode.setSelection(selection);
            // Also passed to the adapter, which keeps its own selected item next to the spinner's.
            mSurveyCodeAdapter.setSelectedItem(items.get(selection));
        }
    }
}

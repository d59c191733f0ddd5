/*
 * Backs an expandable list whose groups are certificate parts and whose children are the survey
 * codes whose certificate part has the same asmsId as the group. Two data sets are kept: the full
 * one (mGroupItems, mItems) and a filtered one (mFilteredGroupItems, mFilteredItems). Every view
 * and count method reads only the filtered set, and the filter swaps it. Selection changes set the
 * SurveyCode selected flag, persist it through DBSurveyCodesManager, post EventBus events and
 * refresh the list. Row holders reach addSelectedCodeToSelections and removeCodeFromSelection
 * through the listener interface that this adapter implements.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.CountFilteredSurveyCodes;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.SelectAllToDoCodesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.greenrobot.eventbus.EventBus;

public class SurveyCodesFoldableAdapter extends BaseExpandableListAdapter
        implements Filterable, SurveyCodeViewHolder.SurveyCodeHolderListener {
    /**
     * Full group list; group i's codes are stored in mItems under key i.
     */
    private List<RefCertificatePart> mGroupItems;
    /**
     * Groups currently shown; equals mGroupItems by reference until a non-empty filter is
     * published.
     */
    private List<RefCertificatePart> mFilteredGroupItems;

    /**
     * Full children keyed by group index 0..n-1, built by the constructor or by
     * setListSurveyCodes.
     */
    private SparseArray<List<RefSurveyCode>> mItems;
    /**
     * Children currently shown, keyed by index in mFilteredGroupItems; every view method and
     * getAllItems read this.
     */
    private SparseArray<List<RefSurveyCode>> mFilteredItems;

    private boolean isSearchActivated;
    private LayoutInflater inflater;
    /**
     * Passed to each row's compile call; isAllSelected can only return true when it is 0.
     */
    private int mTags;
    private Job mJob;
    private boolean isActivateControl;

    public SurveyCodesFoldableAdapter(Context context, List<RefSurveyCode> MyList,
                                      List<RefCertificatePart> groupItem, int mTagsType, boolean mControl, Job job) {
        mGroupItems = groupItem;
        mFilteredGroupItems = groupItem;
        mItems = new SparseArray<>();
        mFilteredItems = new SparseArray<>();

        // Each group scans the whole code list, and the same code object goes into both arrays.
        // Codes whose part matches no group are dropped. Example: groups A and B with codes a1,
        // b1, a2 give key 0 [a1, a2] and key 1 [b1].
        for (int i = 0; i < mGroupItems.size(); i++) {
            mFilteredItems.put(i, new LinkedList<RefSurveyCode>());
            mItems.put(i, new LinkedList<RefSurveyCode>());
            for (RefSurveyCode mylistItem : MyList) {
                if (mylistItem.getRefCertificatePart().getAsmsId().equals(mGroupItems.get(i).getAsmsId())) {
                    mFilteredItems.get(i).add(mylistItem);
                    mItems.get(i).add(mylistItem);
                }
            }
        }
        mTags = mTagsType;
        mJob = job;
        isActivateControl = mControl;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean isSearchActivated() {
        return isSearchActivated;
    }

    public void setSearchActivated(boolean isSearchActivated) {
        this.isSearchActivated = isSearchActivated;
    }

    /**
     * Rebuilds both data sets exactly as the constructor does, which also discards any active
     * filter result, then notifies listeners.
     */
    public void setListSurveyCodes(List<RefSurveyCode> MyList, List<RefCertificatePart> groupItem) {
        mGroupItems = groupItem;
        mFilteredGroupItems = groupItem;
        mItems = new SparseArray<>();
        mFilteredItems = new SparseArray<>();

        for (int i = 0; i < mGroupItems.size(); i++) {
            mFilteredItems.put(i, new LinkedList<RefSurveyCode>());
            mItems.put(i, new LinkedList<RefSurveyCode>());
            for (RefSurveyCode mylistItem : MyList) {
                if (mylistItem.getRefCertificatePart().getAsmsId().equals(mGroupItems.get(i).getAsmsId())) {
                    mFilteredItems.get(i).add(mylistItem);
                    mItems.get(i).add(mylistItem);
                }
            }
        }

        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        notifyDataSetChanged();
        // Computed after the rebuild so the event reflects the new data.
        EventBus.getDefault().post(new SelectAllToDoCodesEvent(isAllSelected()));
    }

    public void activateControlIsModified(boolean isActivate) {
        isActivateControl = isActivate;
    }

    /**
     * The flag is set and persisted before the SurveyCodeBR checks run, so those checks see this
     * code as selected among the visible codes.
     */
    @Override
    public void addSelectedCodeToSelections(RefSurveyCode refSurveyCode) {
        refSurveyCode.getSurveyCode().setSelected(true);
        DBSurveyCodesManager.getInstance().updateSurveyCode(refSurveyCode.getSurveyCode());
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        notifyDataSetChanged();
        EventBus.getDefault().post(new SelectAllToDoCodesEvent(isAllSelected()));
        SurveyCodeBR.isSurveyCodesLURSSelected(getAllItems(), mJob, refSurveyCode);
        SurveyCodeBR.isSurveyCodeWithTypeChangeOfFlagSelected(getAllItems(), mJob, refSurveyCode);
        // Only codes with use code CSH or INT trigger this extra check, passing false.
        if (refSurveyCode.getUseCode().equals("CSH") ||
                refSurveyCode.getUseCode().equals("INT")) {
            SurveyCodeBR.isSurveyCodesCSHAndINTSelected(getAllItems(), false);
        }
    }

    /**
     * Mirror of addSelectedCodeToSelections without the SurveyCodeBR checks.
     */
    @Override
    public void removeCodeFromSelection(RefSurveyCode refSurveyCode) {
        refSurveyCode.getSurveyCode().setSelected(false);
        DBSurveyCodesManager.getInstance().updateSurveyCode(refSurveyCode.getSurveyCode());
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        notifyDataSetChanged();
        EventBus.getDefault().post(new SelectAllToDoCodesEvent(isAllSelected()));
    }

    /**
     * Builds a fresh list of the visible codes in key order on every call. While a search is
     * active, the bulk operations and counts therefore act only on matching codes. Example: a
     * query leaving 3 of 40 codes makes checkedAllItems touch only those 3.
     */
    private List<RefSurveyCode> getAllItems() {
        List<RefSurveyCode> allItems = new LinkedList<>();
        for (int i = 0; i < mFilteredItems.size(); i++) {
            allItems.addAll(mFilteredItems.valueAt(i));
        }
        return allItems;
    }

    /**
     * Works only on visible codes and persists each one separately. It posts
     * SelectAllToDoCodesEvent(false) even if none matched.
     */
    public void uncheckSurveyCodesCshInt() {
        List<RefSurveyCode> refSurveyCodes = new ArrayList<>();
        refSurveyCodes.addAll(CollectionUtils.select(getAllItems(), new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                return refSurveyCode.getUseCode().equals("CSH") ||
                        refSurveyCode.getUseCode().equals("INT");
            }
        }));
        for (RefSurveyCode refSurveyCode : refSurveyCodes) {
            refSurveyCode.getSurveyCode().setSelected(false);
            DBSurveyCodesManager.getInstance().updateSurveyCode(refSurveyCode.getSurveyCode());
        }
        EventBus.getDefault().post(new SelectAllToDoCodesEvent(false));
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        notifyDataSetChanged();
    }

    /**
     * The first SurveyCodeBR result is captured before anything changes and decides whether the
     * follow-up call with false runs at the end.
     */
    public void checkedAllItems() {
        boolean mControllCSH = SurveyCodeBR.isSurveyCodesCSHAndINTSelected(getAllItems(), true);
        List<SurveyCode> surveyCodes = new ArrayList<>();
        for (RefSurveyCode refSurveyCode : getAllItems()) {
            // Only codes that are group-qualified and not disabled are selected; all of them are
            // written in one batch under the job number.
            if (refSurveyCode.getSurveyCode().getGroupQualified()) {
                if (!refSurveyCode.isDisabled()) {
                    refSurveyCode.getSurveyCode().setSelected(true);
                    surveyCodes.add(refSurveyCode.getSurveyCode());
                }
            }
        }
        DBSurveyCodesManager.getInstance().updateSurveyCodes(surveyCodes, mJob.getJobNumber());
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
        notifyDataSetChanged();
        // The select-all event with true is posted only when isAllSelected holds and not every
        // visible code is disabled. Example: with 5 visible codes all disabled, both counts are 5,
        // so no event is posted.
        if (isAllSelected() && SurveyCodeBR.
                getCountAllRefSurveyCodesDisabled(getAllItems()) != getTotalCount()) {
            EventBus.getDefault().post(new SelectAllToDoCodesEvent(true));
        }
        SurveyCodeBR.isSurveyCodeWithTypeChangeOfFlagSelected(getAllItems(), mJob, null);
        if (!mControllCSH) {
            SurveyCodeBR.isSurveyCodesCSHAndINTSelected(getAllItems(), false);
        }
    }

    /**
     * Disabled codes keep their state.
     */
    public void unCheckedAllItems() {
        List<SurveyCode> surveyCodes = new ArrayList<>();
        for (RefSurveyCode refSurveyCode : getAllItems()) {
            if (!refSurveyCode.isDisabled()) {
                refSurveyCode.getSurveyCode().setSelected(false);
                surveyCodes.add(refSurveyCode.getSurveyCode());
            }
        }
        // Nothing is written and no event is posted when every visible code is disabled, but the
        // list is still refreshed.
        if (surveyCodes.size() != 0) {
            DBSurveyCodesManager.getInstance().updateSurveyCodes(surveyCodes, mJob.getJobNumber());
            EventBus.getDefault().post(new UpdateListMySelectionEvent());
            EventBus.getDefault().post(new SelectAllToDoCodesEvent(false));
        }
        notifyDataSetChanged();
    }

    private int getTotalCount() {
        return getAllItems().size();
    }

    /**
     * Adds three SurveyCodeBR counts over the visible codes and compares the sum with the visible
     * total. Example: 10 visible codes with counts 6, 3 and 1 sum to 10, so the result is true if
     * mTags is 0.
     */
    public boolean isAllSelected() {
        int totalSelectedQualifiedCodes = SurveyCodeBR.getCountAllRefSurveyCodesSelected(getAllItems()) +
                SurveyCodeBR.getCountAllNoQualified(getAllItems()) + SurveyCodeBR.
                getCountAllRefSurveyCodesDisabled(getAllItems());
        return mTags == 0 &&
                totalSelectedQualifiedCodes == getAllItems().size();
    }

    /**
     * the filter is used to filter the list of survey code by code, we use to split list
     * filtered by certificates part (group of survey code).
     *
     * @return filter.
     */
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread, so only publishResults replaces the adapter's fields.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                LinkedHashMap<RefCertificatePart, List<RefSurveyCode>> filteredSurveyCodeMap = new LinkedHashMap<>();
                // An empty query returns a plain list, not a map. publishResults restores the full
                // data for it.
                if (charSequence == null || charSequence.length() == 0) {
                    List<RefSurveyCode> allSurveyCodes = new LinkedList<>();
                    for (int i = 0; i < mItems.size(); i++) {
                        allSurveyCodes.addAll(mItems.valueAt(i));
                    }
                    filterResults.values = allSurveyCodes;
                    filterResults.count = allSurveyCodes.size();
                } else {
                    // Case-insensitive substring match on the use code. The LinkedHashMap keeps
                    // group order, and groups with no match are left out. Example: query "cs" over
                    // group A [CSH, INT] and group B [CSA] gives {A: [CSH], B: [CSA]} with count
                    // 2.
                    int count = 0;
                    for (int i = 0; i < mGroupItems.size(); i++) {
                        RefCertificatePart elementRefCertificatePart = mGroupItems.get(i);
                        // Keys 0..n-1 were inserted in order, so valueAt(i) is group i's list.
                        List<RefSurveyCode> refSurveyCodes = mItems.valueAt(i);
                        for (RefSurveyCode elementRefSurveyCode : refSurveyCodes) {
                            if (elementRefSurveyCode.getUseCode().toLowerCase().
                                    contains(charSequence.toString().toLowerCase())) {
                                count++;
                                if (!filteredSurveyCodeMap.containsKey(elementRefCertificatePart)) {
                                    filteredSurveyCodeMap.put(elementRefCertificatePart, new LinkedList<RefSurveyCode>());
                                }
                                filteredSurveyCodeMap.get(elementRefCertificatePart).add(elementRefSurveyCode);
                            }

                        }
                    }
                    filterResults.values = filteredSurveyCodeMap;
                    filterResults.count = count;
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // An empty query restores the full data.
                if (charSequence == null || charSequence.length() == 0) {
                    // The filtered fields then share the full lists by reference.
                    mFilteredGroupItems = mGroupItems;
                    mFilteredItems = mItems;
                } else if (filterResults.count == 0) {
                    mFilteredGroupItems = new LinkedList<>();
                    mFilteredItems = new SparseArray<>();
                } else {
                    mFilteredGroupItems = new LinkedList<>();
                    mFilteredItems = new SparseArray<>();
                    LinkedHashMap<RefCertificatePart, List<RefSurveyCode>> filteredMap =
                            (LinkedHashMap<RefCertificatePart, List<RefSurveyCode>>)
                                    filterResults.values;
                    // Re-indexes from 0 so that mFilteredItems keys line up with positions in
                    // mFilteredGroupItems.
                    int index = 0;
                    for (Map.Entry<RefCertificatePart, List<RefSurveyCode>> entry : filteredMap.entrySet()) {
                        mFilteredGroupItems.add(entry.getKey());
                        mFilteredItems.put(index, entry.getValue());
                        index++;
                    }
                }
                // For an empty query this count is the total number of codes.
                EventBus.getDefault().
                        post(new CountFilteredSurveyCodes(filterResults.count));
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getGroupCount() {
        return mFilteredGroupItems.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mFilteredItems.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return mFilteredGroupItems.get(i);
    }

    @Override
    public Object getChild(int i, int j) {
        return mFilteredItems.get(i).get(j);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * The survey code id is used here, but hasStableIds returns false, so the list does not rely
     * on it.
     */
    @Override
    public long getChildId(int i, int j) {
        return ((RefSurveyCode) getChild(i, j)).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Recycled rows reuse the holder stored in the view tag. Parameter b is the expanded state and
     * chooses the chevron image.
     */
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ViewGroupHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_certificate_part_in_survey_codes, viewGroup, false);
            holder = new ViewGroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewGroupHolder) view.getTag();
        }
        RefCertificatePart mCertificate = (RefCertificatePart) getGroup(i);
        holder.mCertificateLabel.setText(mCertificate.getName());
        if (b) {
            holder.mArrow.setImageResource(R.drawable.ic_chevron_collapse);
        } else {
            holder.mArrow.setImageResource(R.drawable.ic_chevron_expend);
        }
        return view;
    }

    /**
     * Each new holder receives this adapter as its listener, so row taps reach the selection
     * methods above. The section header is hidden because the group row already names the part.
     */
    @Override
    public View getChildView(int i, int j, boolean b,
                             View view, ViewGroup viewGroup) {
        SurveyCodeViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_survey_codes, viewGroup, false);
            holder = new SurveyCodeViewHolder(view, this);
            view.setTag(holder);
        } else {
            holder = (SurveyCodeViewHolder) view.getTag();
        }
        RefSurveyCode refSurveyCode = (RefSurveyCode) getChild(i, j);
        holder.mSectionHeader.setVisibility(View.GONE);
        holder.compile(refSurveyCode, mTags, mJob, isActivateControl);
        return view;
    }

    /**
     * Children report not selectable; selection goes through the holder callbacks instead.
     */
    @Override
    public boolean isChildSelectable(int i, int j) {
        return false;
    }

    /**
     * Fields are filled by the binder when ButterKnife.bind runs in the constructor.
     */
    class ViewGroupHolder {
        @Bind(R.id.textViewHeaderSection)
        TextView mCertificateLabel;
        @Bind(R.id.arrow)
        ImageView mArrow;

        public ViewGroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

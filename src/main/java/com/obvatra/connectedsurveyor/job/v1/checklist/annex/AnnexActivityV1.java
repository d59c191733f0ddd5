/*
 * Shows the compartments of one checklist item's annex as a filtered, sorted list, and lets the
 * user select them and mark them done. onCreate loads compartments from DBCompartmentManagerV1
 * into three in-memory lists: selected in this job, not selected, and done in a previous job. Each
 * later change moves beans between those lists, writes the change to the database, then calls
 * update to rebuild the visible list. Changes come from the header checkboxes and spinners, or
 * from row events delivered through EventBus. Whether the item is mergeable decides whether
 * previously done compartments stay separate and whether the done filter is shown. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.annex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBCompartmentManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBItemManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.ItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingConditionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCoatingExtentV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCorrosionProtectionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefPositionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefUseV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.StringAdapterV1;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnnexActivityV1
        extends AppCompatActivity {

    @Bind(R.id.item_number)
    TextView mItemNumber;

    @Bind(R.id.list_view)
    ListView mCompartments;

    /**
     * Beans selected in the current job; the select-all box and the row events move beans between
     * this list and mNotSelectedList.
     */
    private List<CompartmentViewBeanV1> mSelectedInJobList = new LinkedList<>();
    /**
     * Library compartments not yet selected, including those flagged noFiltred, which are hidden
     * while the filter box is checked.
     */
    private List<CompartmentViewBeanV1> mNotSelectedList = new LinkedList<>();
    /**
     * Filled only for mergeable items; these rows appear only when the show-previously-done box is
     * checked.
     */
    private List<CompartmentViewBeanV1> mPreviouslyDoneList = new LinkedList<>();

    /**
     * Built lazily by update; setting it to null makes the next update build a new one.
     */
    private CompartmentsAdapterV1 mAdapter;

    private RefItemV1 mItem;
    /**
     * True when the item bean reports it cannot be merged; it changes the filters, the visible
     * widgets and the deselect rule.
     */
    private boolean mItemNoMergeable;

    private Spinner mSelectedSpinner;
    /**
     * Index into the selection spinner: 0 all compartments, 1 not selected, 2 selected.
     */
    private int mSelectedSpinnerSelectedValue;

    private Spinner mDoneSpinner;
    /**
     * Index into the done spinner: 0 done and not done, 1 done, 2 not done.
     */
    private int mDoneSpinnerSelectedValue;

    private CheckBox mShowPreviouslyDone;

    private CheckBox mFilterCompartement;

    private CheckBox mSelectAll;

    /**
     * Reaches the adapter only through its constructor, so a change to it takes effect only when
     * the adapter is rebuilt.
     */
    private boolean mDisableAll;

    private TextView mExpandAll;

    /**
     * Item passed in by the caller and handed back unchanged as the activity result.
     */
    ItemViewBeanV1 itemViewBean;
    @Override
    protected void onCreate(final Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.activity_annex);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The caller must supply the item under the key ITEM_NUMBER. RESULT_OK is set immediately,
        // so every way of finishing returns that bean.
        itemViewBean = getIntent().getExtras().getParcelable("ITEM_NUMBER");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ITEM_NUMBER",itemViewBean);
        setResult(RESULT_OK,returnIntent);
        // The stored item provides the job number used below and the status checked for "NA".
        ItemV1 item = DBItemManagerV1.getInstance().getItemById(itemViewBean.getId());
        // The item is NoMergeable if it cannot be merged
        mItemNoMergeable = !itemViewBean.isMergeable();
        // This reference item supplies the annex name, the item ASMS id and the job number used in
        // every later database call.
        mItem = DBItemManagerV1.getInstance().getRefItemForAsmsIdAndJobNumber(itemViewBean.getAsmsId(), item.getJobNumber());
        mItemNumber.setText(itemViewBean.getName());
        mItemNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clickBack();
            }
        });

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and added to the list below, so it scrolls with
        // the rows.
        View inflatedLayout= inflater.inflate(R.layout.annex_list_view_header, null, false);

        TextView title = (TextView) inflatedLayout.findViewById(R.id.annex_title);
        title.setText(mItem.getAnnexName());

        mSelectedSpinner = (Spinner) inflatedLayout.findViewById(R.id.selected);
        buildSelectedPicker();

        mDoneSpinner = (Spinner) inflatedLayout.findViewById(R.id.done);
        buildDonePicker();

        mShowPreviouslyDone = (CheckBox) inflatedLayout.findViewById(R.id.show_previously_done);

        mFilterCompartement = (CheckBox) inflatedLayout.findViewById(R.id.filter_compartement);
        mFilterCompartement.setText(Html.fromHtml(getString(R.string.filter_compartements)));
        // The listener is attached later, so this initial check fires nothing; the explicit check
        // before the first update applies the matching state.
        mFilterCompartement.setChecked(true);


        mSelectAll = (CheckBox) inflatedLayout.findViewById(R.id.select_all);
        mSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView,
                                         final boolean aIsChecked) {

                if(aIsChecked) {

                    // The loop runs over a copy because it removes from mNotSelectedList; removing
                    // while iterating that list itself would throw
                    // ConcurrentModificationException.
                    LinkedList<CompartmentViewBeanV1> copy = new LinkedList<>(mNotSelectedList);

                    for(CompartmentViewBeanV1 compartment : copy) {
                        // With the filter on, flagged noFiltred beans are skipped, so select-all
                        // only selects rows the user can see.
                        if(!mFilterCompartement.isChecked() || !compartment.isNoFiltred()) {
                            mSelectedInJobList.add(compartment);
                            compartment.setSelected(true);
                            DBCompartmentManagerV1.getInstance()
                                    .addToSelection(compartment.getCompartment()
                                            .getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
                            mNotSelectedList.remove(compartment);
                        }
                    }
                }
                else {

                    LinkedList<CompartmentViewBeanV1> copy = new LinkedList<>(mSelectedInJobList);

                    for(CompartmentViewBeanV1 compartment : copy) {
                        // A compartment already done in this job stays selected, unless the item
                        // is not mergeable, in which case every selected compartment is released.
                        if(DBCompartmentManagerV1.getInstance()
                                .getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(mItem.getItemAsmsId(),
                                                                                       compartment.getCompartment()
                                                                                               .getCompartmentAsmsId(),
                                                                                       mItem.getJobNumber())
                                .getDoneInJob() == null || mItemNoMergeable) {
                            mSelectedInJobList.remove(compartment);
                            mNotSelectedList.add(compartment);
                            compartment.setSelected(false);
                            DBCompartmentManagerV1.getInstance()
                                    .removeFromSelection(compartment.getCompartment().getCompartmentAsmsId(),
                                                         mItem.getItemAsmsId(),
                                                         mItem.getJobNumber());
                        }
                    }
                }
                update();
            }
        });

        mExpandAll = (TextView) inflatedLayout.findViewById(R.id.expand_all);

        mExpandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                expand();
            }
        });

        mCompartments.addHeaderView(inflatedLayout);

        // Compartments already selected in this job become selected beans; their ids are collected
        // so the library queries do not return them again.
        LinkedList<CompartmentV1> selectedCompartments = new LinkedList<>(DBCompartmentManagerV1.getInstance().getSelectedInJobCompartments(mItem.getJobNumber(), mItem.getItemAsmsId()));
        LinkedList<CompartmentV1> previouslyDoneCompartments = new LinkedList<>(DBCompartmentManagerV1.getInstance().getDoneInPreviousJobCompartments(mItem.getJobNumber(), mItem.getItemAsmsId()));

        List<Long> excludedIds = new LinkedList<>();

        for (CompartmentV1 compartment: selectedCompartments) {
            CompartmentViewBeanV1 bean = new CompartmentViewBeanV1();
            bean.setCompartment(compartment);
            bean.setSelected(true);
            // The done marker comes from the item-to-compartment link record; null means not done
            // in this job.
            bean.setDoneInJob(DBCompartmentManagerV1.getInstance().getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(mItem.getItemAsmsId(),compartment.getCompartmentAsmsId(),mItem.getJobNumber()).getDoneInJob());
            mSelectedInJobList.add(bean);
            excludedIds.add(compartment.getCompartmentAsmsId());
        }

        for (CompartmentV1 compartment: previouslyDoneCompartments) {
            CompartmentViewBeanV1 bean = new CompartmentViewBeanV1();
            bean.setCompartment(compartment);
            bean.setSelected(true);
            bean.setDoneInJob(DBCompartmentManagerV1.getInstance().getItemToCompartmentForItemAsmsIdAndCompartmentAsmsId(mItem.getItemAsmsId(),compartment.getCompartmentAsmsId(),mItem.getJobNumber()).getDoneInJob());
            // For a non-mergeable item, previously done compartments are treated as selected in
            // this job. The contains check compares against beans built above, so it depends on
            // how CompartmentViewBeanV1 defines equality.
            if (mItemNoMergeable) {
                if (!mSelectedInJobList.contains(bean)){
                    mSelectedInJobList.add(bean);
                }
            }
            else {
                mPreviouslyDoneList.add(bean);
            }
            excludedIds.add(compartment.getCompartmentAsmsId());
        }

        // Remaining library compartments, minus the excluded ids, start out unselected.
        LinkedList<CompartmentV1> libraryCompartments = new LinkedList<>(
                DBCompartmentManagerV1.getInstance()
                        .getLibraryCompartments(mItem, excludedIds));

        for (CompartmentV1 compartment: libraryCompartments) {
            CompartmentViewBeanV1 bean = new CompartmentViewBeanV1();
            bean.setCompartment(compartment);
            mNotSelectedList.add(bean);
        }

        // Add compartments that are not into the list, have a reported value and didn't match the ref
        libraryCompartments = new LinkedList<>(
                DBCompartmentManagerV1.getInstance()
                        .getNotSelectedCompartmentsWithValuesNoMatchRefItem(mItem, excludedIds));
        // These beans are flagged noFiltred, which hides them while the filter box is checked and
        // keeps select-all from choosing them.
        for (CompartmentV1 compartment: libraryCompartments) {
            CompartmentViewBeanV1 bean = new CompartmentViewBeanV1();
            bean.setCompartment(compartment);
            bean.setNoFiltred(true);
            mNotSelectedList.add(bean);
        }

        // The lock applies only to mergeable items that are already done in the job or have status
        // "NA". For example, a mergeable item with status "NA" keeps select-all disabled even
        // after the filter box is checked again.
        final boolean statusLocks = !mItemNoMergeable
                && (ItemBusinessRulesV1.isDoneInJobWithoutDisplayingMergeableStatus(itemViewBean)
                || "NA".equals(item.getItemStatus()));
        mFilterCompartement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton,
                                         final boolean aB) {
                // Checking the filter re-enables select-all unless the item status locks it, but
                // unchecking it disables every row through mDisableAll.
                boolean enabled = aB && !statusLocks;
                mSelectAll.setEnabled(enabled);
                mSelectAll.setAlpha(enabled?1.0f:0.2f);
                mDisableAll = !enabled;
                // Dropping the adapter forces update to build a new one that receives the new
                // mDisableAll value.
                mAdapter = null;
                update();
            }
        });

        mShowPreviouslyDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton,
                                         final boolean aB) {
                update();
            }
        });

        // The previously-done toggle is hidden for non-mergeable items, whose mPreviouslyDoneList
        // stays empty.
        if(!mItemNoMergeable) {
            mShowPreviouslyDone.setVisibility(View.VISIBLE);
        }
        else {
            mShowPreviouslyDone.setVisibility(View.GONE);
        }

        // The filter box starts checked, so at start this reduces to the status lock computed
        // above, applied here because the listener has not fired.
        if(!mFilterCompartement.isChecked()
                || (!mItemNoMergeable
                        && (ItemBusinessRulesV1.isDoneInJobWithoutDisplayingMergeableStatus(itemViewBean)
                        || "NA".equals(item.getItemStatus())))) {
            mSelectAll.setEnabled(false);
            mSelectAll.setAlpha(0.2f);
            mDisableAll = true;
        }

        // The first update creates the adapter and attaches it to the list.
        update();
    }

    /**
     * Fills the selection spinner with three choices whose order fixes the meaning of
     * mSelectedSpinnerSelectedValue.
     */
    private void buildSelectedPicker() {

        List<String> statuses = new LinkedList<>();
        statuses.add(getString(R.string.all_compartments));
        statuses.add(getString(R.string.not_selected));
        statuses.add(getString(R.string.selected));

        final StringAdapterV1 adapter = new StringAdapterV1(this,
                                                            R.layout.tab_textview,
                                                            statuses,
                                                            0);

        mSelectedSpinner.setAdapter(adapter);
        mSelectedSpinnerSelectedValue = 0;
        mSelectedSpinner.setSelection(0);

        mSelectedSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView,
                                       final View view,
                                       final int position,
                                       final long l) {

                mSelectedSpinnerSelectedValue = position;
                // The done filter is enabled only in the selected-only view, so leaving that view
                // resets it to done-and-not-done.
                if(position != 2) {
                    mDoneSpinner.setSelection(0);
                }
                // The adapter is told the chosen position so its own highlighting follows the
                // spinner.
                adapter.setSelectedItem(position);
                update();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
                //Nothing to do here
            }
        });
    }

    /**
     * Fills the done spinner; its three choices map to mDoneSpinnerSelectedValue 0, 1 and 2.
     */
    private void buildDonePicker() {

        List<String> statuses = new LinkedList<>();
        statuses.add(getString(R.string.done_and_not_done));
        statuses.add(getString(R.string.done));
        statuses.add(getString(R.string.not_done));

        final StringAdapterV1 adapter = new StringAdapterV1(this,
                                                            R.layout.tab_textview,
                                                            statuses,
                                                            0);

        mDoneSpinner.setAdapter(adapter);
        mDoneSpinnerSelectedValue = 0;
        mDoneSpinner.setSelection(0);

        mDoneSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView,
                                       final View view,
                                       final int position,
                                       final long l) {

                mDoneSpinnerSelectedValue = position;
                adapter.setSelectedItem(position);
                update();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
                //Nothing to do here
            }
        });

        // The done filter is hidden for non-mergeable items, where update ignores it.
        if(!mItemNoMergeable) {
            mDoneSpinner.setVisibility(View.VISIBLE);
        }
        else {
            mDoneSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the visible rows from the three lists according to the spinners and checkboxes,
     * sorts them, and hands them to the adapter.
     */
    @SuppressLint("StringFormatMatches")
    private void update() {

        // The count label shows zero in the not-selected view and under the not-done filter,
        // matching the cases where previously done rows are never added below.
        if(mSelectedSpinnerSelectedValue != 1
                && mDoneSpinnerSelectedValue != 2) {
            mShowPreviouslyDone.setText(Html.fromHtml(getString(R.string.show_previsouly_done, Integer.toString(mPreviouslyDoneList.size()))));
        }
        else {
            mShowPreviouslyDone.setText(Html.fromHtml(getString(R.string.show_previsouly_done, "0")));
        }

        List<CompartmentViewBeanV1> displayedList = new LinkedList<>();

        // Unselected rows appear unless the view is selected-only.
        if(mSelectedSpinnerSelectedValue != 2) {
            for (CompartmentViewBeanV1 compartment: mNotSelectedList) {

                // For a mergeable item under the done filter, unselected rows are hidden, since
                // only selected rows carry a done marker.
                if ((mItemNoMergeable || mDoneSpinnerSelectedValue != 1)
                        && (!mFilterCompartement.isChecked()
                        || !compartment.isNoFiltred())) {
                    displayedList.add(compartment);
                }
            }
        }

        if(mSelectedSpinnerSelectedValue != 1) {
            for (CompartmentViewBeanV1 compartment: mSelectedInJobList) {
                // Non-mergeable items show every selected row. Otherwise, a row without a done
                // marker is hidden under filter 1 (done), and a row with one is hidden under
                // filter 2 (not done).
                if (mItemNoMergeable
                        || (compartment.getDoneInJob() == null
                                && mDoneSpinnerSelectedValue != 1)
                        || (compartment.getDoneInJob() != null
                                && mDoneSpinnerSelectedValue != 2)) {
                    displayedList.add(compartment);
                }
            }
        }

        // Previously done rows are added only for mergeable items with the box checked, outside
        // the not-selected view and the not-done filter.
        if(!mItemNoMergeable
                && mShowPreviouslyDone.isChecked()
                && mSelectedSpinnerSelectedValue != 1
                && mDoneSpinnerSelectedValue != 2) {
            displayedList.addAll(mPreviouslyDoneList);
        }

        // Follows the selection spinner's reset rule: the done filter can be changed only in the
        // selected-only view.
        mDoneSpinner.setEnabled(mSelectedSpinnerSelectedValue == 2);

        // Order: final frame descending, then initial frame descending, then position code
        // ascending with missing codes last, then id ascending. For example, final frames 12 and 8
        // put 12 first; with equal frames, codes "A" and "B" put "A" first.
        Collections.sort(displayedList, new Comparator<CompartmentViewBeanV1>() {
            @Override
            public int compare(CompartmentViewBeanV1 lhs, CompartmentViewBeanV1 rhs) {
                if (!lhs.getCompartment().getFinalFrame().equals(rhs.getCompartment().getFinalFrame())) {
                    return Integer.compare(rhs.getCompartment().getFinalFrame(), lhs.getCompartment().getFinalFrame());
                }
                if (!lhs.getCompartment().getInitialFrame().equals(rhs.getCompartment().getInitialFrame())) {
                    return Integer.compare(rhs.getCompartment().getInitialFrame(), lhs.getCompartment().getInitialFrame());
                }
                if (lhs.getCompartment().getPositionCode() != null && rhs.getCompartment().getPositionCode() != null) {
                    if (!lhs.getCompartment().getPositionCode().equals(rhs.getCompartment().getPositionCode())) {
                        return lhs.getCompartment().getPositionCode().compareTo(rhs.getCompartment().getPositionCode());
                    }
                }
                else if (lhs.getCompartment().getPositionCode() != null && rhs.getCompartment().getPositionCode() == null) {
                    return -1;
                }
                else if (lhs.getCompartment().getPositionCode() == null && rhs.getCompartment().getPositionCode() != null) {
                    return 1;
                }
                // The id tie-break gives distinct compartments a fixed order, so rows do not swap
                // between refreshes.
                return lhs.getCompartment().getId().compareTo(rhs.getCompartment().getId());
            }
        });

        // The adapter is created when absent, together with the lookup maps. Later calls only swap in the
        // list and refresh it.
        if(mAdapter == null) {
            // mDisableAll and mItemNoMergeable are fixed here; later changes need a new adapter.
            mAdapter = new CompartmentsAdapterV1(displayedList,
                                                 mItem.getJobNumber(),
                                                 this,
                                                 mDisableAll,
                                                 mItemNoMergeable);
            // The reference label maps are queried only when an adapter is built, so each filter
            // toggle reloads them.
            mAdapter.setRefCoatingConditionLabelsByCode(buildRefCoatingConditionMap());
            mAdapter.setRefCorrosionProtectionsLabelsByCode(buildRefCorrosionProtectionsMap());
            mAdapter.setRefCoatingExtentsByCode(buildRefCoatingExtentsMap());
            mAdapter.setRefPositionLabelsByCode(buildRefPositionMap());
            mAdapter.setRefUseLabelsByCode(buildRefUseMap());
            mCompartments.setAdapter(mAdapter);
        }
        else {
            mAdapter.setCompartments(displayedList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every bean in all three lists as expanded, refreshes, then turns the same control into
     * a collapse button.
     */
    private void expand() {

        for (CompartmentViewBeanV1 compartment: mNotSelectedList) {
            compartment.setExpanded(true);
        }

        for (CompartmentViewBeanV1 compartment: mSelectedInJobList) {
            compartment.setExpanded(true);
        }

        for (CompartmentViewBeanV1 compartment: mPreviouslyDoneList) {
            compartment.setExpanded(true);
        }

        update();

        mExpandAll.setText(getString(R.string.collapse_all));       // 'Collapse' text
        mExpandAll.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_chevron_collapse), null, null, null);
        // The listener is replaced so the control toggles between expand and collapse on each tap.
        mExpandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                collapse();
            }
        });
    }

    /**
     * Mirror of expand: clears the expanded flag on every bean, refreshes, and turns the control
     * back into an expand button.
     */
    private void collapse() {

        for (CompartmentViewBeanV1 compartment: mNotSelectedList) {
            compartment.setExpanded(false);
        }

        for (CompartmentViewBeanV1 compartment: mSelectedInJobList) {
            compartment.setExpanded(false);
        }

        for (CompartmentViewBeanV1 compartment: mPreviouslyDoneList) {
            compartment.setExpanded(false);
        }

        update();

        mExpandAll.setText(getString(R.string.expand_all));         // 'Expand' text
        mExpandAll.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_chevron_expend), null, null, null);
        mExpandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                expand();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so events stop reaching the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps each reference code to its display name for the job; if two entries share a code, the
     * later one wins.
     */
    private Map<String, String> buildRefCoatingConditionMap() {

        Map<String, String> map = new HashMap<>();
        List<RefCoatingConditionV1> refs =
                DBCompartmentManagerV1.getInstance().getRefCoatingConditions(mItem.getJobNumber());
        for(RefCoatingConditionV1 ref : refs) {
            map.put(ref.getUseId(), ref.getName());
        }
        return map;
    }

    /**
     * Same code-to-name lookup as above, built from the corrosion protection references.
     */
    private Map<String, String> buildRefCorrosionProtectionsMap() {

        Map<String, String> map = new HashMap<>();
        List<RefCorrosionProtectionV1> refs =
                DBCompartmentManagerV1.getInstance().getRefCorrosionProtections(mItem.getJobNumber());
        for(RefCorrosionProtectionV1 ref : refs) {
            map.put(ref.getUseId(), ref.getName());
        }
        return map;
    }

    /**
     * Same code-to-name lookup, built from the coating extent references.
     */
    private Map<String, String> buildRefCoatingExtentsMap() {

        Map<String, String> map = new HashMap<>();
        List<RefCoatingExtentV1> refs =
                DBCompartmentManagerV1.getInstance().getRefCoatingExtents(mItem.getJobNumber());
        for(RefCoatingExtentV1 ref : refs) {
            map.put(ref.getUseId(), ref.getName());
        }
        return map;
    }

    /**
     * Same code-to-name lookup, built from the position references.
     */
    private Map<String, String> buildRefPositionMap() {

        Map<String, String> map = new HashMap<>();
        List<RefPositionV1> refs =
                DBCompartmentManagerV1.getInstance().getRefPositions(mItem.getJobNumber());
        for(RefPositionV1 ref : refs) {
            map.put(ref.getUseId(), ref.getName());
        }
        return map;
    }

    /**
     * Same code-to-name lookup, built from the use references.
     */
    private Map<String, String> buildRefUseMap() {

        Map<String, String> map = new HashMap<>();
        List<RefUseV1> refs = DBCompartmentManagerV1.getInstance().getRefUses(mItem.getJobNumber());
        for(RefUseV1 ref : refs) {
            map.put(ref.getUseId(), ref.getName());
        }
        return map;
    }

    /**
     * A row's selection change: the contains checks keep a bean from being added twice. The
     * database write is made even when the bean was already in the target list.
     */
    @Subscribe
    public void onMessageEvent(final CompartmentSelectedChangeEventV1 aEvent){

        if(aEvent.mIsSelected) {
            if (!mSelectedInJobList.contains(aEvent.mCompartment)) {
                mSelectedInJobList.add(aEvent.mCompartment);
                aEvent.mCompartment.setSelected(true);
                mNotSelectedList.remove(aEvent.mCompartment);
            }
            DBCompartmentManagerV1.getInstance()
                    .addToSelection(aEvent.mCompartment.getCompartment()
                            .getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
        }
        else {
            // The bean moves back only if it is not already unselected, which avoids duplicates in
            // mNotSelectedList.
            if (!mNotSelectedList.contains(aEvent.mCompartment)) {
                mSelectedInJobList.remove(aEvent.mCompartment);
                aEvent.mCompartment.setSelected(false);
                mNotSelectedList.add(aEvent.mCompartment);
            }
            DBCompartmentManagerV1.getInstance()
                    .removeFromSelection(aEvent.mCompartment.getCompartment().getCompartmentAsmsId(),
                            mItem.getItemAsmsId(),
                            mItem.getJobNumber());
        }
        update();
    }

    /**
     * A row's done change: marking a compartment done also selects it, while clearing done leaves
     * it selected.
     */
    @Subscribe
    public void onMessageEvent(final CompartmentDoneChangeEventV1 aEvent){

        if(aEvent.mIsDone) {
            if (!mSelectedInJobList.contains(aEvent.mCompartment)) {
                mSelectedInJobList.add(aEvent.mCompartment);
                mNotSelectedList.remove(aEvent.mCompartment);
                aEvent.mCompartment.setSelected(true);
            }
            // Storing the job number gives the bean the non-null done marker that update's done
            // filter tests.
            aEvent.mCompartment.setDoneInJob(mItem.getJobNumber());
            DBCompartmentManagerV1.getInstance()
                    .setIsDone(aEvent.mCompartment.getCompartment()
                            .getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
        }
        else {
            aEvent.mCompartment.setDoneInJob(null);
            DBCompartmentManagerV1.getInstance()
                    .setIsNotDone(aEvent.mCompartment.getCompartment()
                            .getCompartmentAsmsId(), mItem.getItemAsmsId(), mItem.getJobNumber());
        }
        update();
    }

    @OnClick (R.id.annex_for)
    public void clickHeader() {
        clickBack();
    }

    @OnClick (R.id.imageViewBack)
    public void clickBack() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        KeyboardUtils.hideSoftKyeboard(this, mItemNumber);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly; the result set in onCreate is still returned.
        finish();
    }

}

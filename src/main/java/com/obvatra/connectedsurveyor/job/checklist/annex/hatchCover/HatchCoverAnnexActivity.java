/*
 * Shows the hatch covers of one checklist item in a filterable annex list and keeps each cover's
 * per-job status row in the database. buildList loads every cover into mAllHatchCovers, and
 * updateListView narrows that list into mHatchCoversToShow through the previously-done check and
 * the two spinner criteria; the adapter, setChecked and setExpanded all work on that narrowed
 * list. A status row is created the first time a cover is checked, marked done or given a remark,
 * and it is inserted before any update. Event-bus handlers react to adapter events, write the
 * change through DBHatchCover, then refilter the list.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBHatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.job.checklist.annex.AbstractAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans.HatchCoverViewBean;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events.HatchCoverDoneChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events.HatchCoverSelectedChangeEvent;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HatchCoverAnnexActivity extends AbstractAnnexActivity {

    /**
     * Stays null until the first updateListView call, which creates it; later calls reuse it.
     */
    private HatchCoverAdapter mAdapter;
    /**
     * Full unfiltered list loaded from the database; filtering reads it but never removes from it.
     */
    private List<HatchCoverViewBean> mAllHatchCovers = new LinkedList<>();
    /**
     * Replaced on every filter pass, so bulk check and expand only reach the covers currently
     * visible.
     */
    private List<HatchCoverViewBean> mHatchCoversToShow = new LinkedList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full opacity shows the select-all control as active once it is enabled.
        mSelectAll.setEnabled(true);
        mSelectAll.setAlpha(1.0F);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The remark-click handler below starts RemarkActivity with this code, so only its
        // results reach this branch.
        if (RequestCodes.REQ_CODE_REMARK == requestCode && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {

                // The returned item's id is used as the adapter position, so it has to match the
                // cover's index in the shown list.
                AbstractItemViewBean item = extras.getParcelable("ITEM_NUMBER");
                if (item != null) {
                    // With no status row yet, one is built for this cover, item and job and
                    // inserted, so the remark update below has a row to write to.
                    if (mAdapter.getItem((int) item.getId()).getHatchCoverStatusTable() == null) {
                        mAdapter.getItem((int) item.getId()).setHatchCoverStatusTable(new HatchCoverStatusTable());
                        mAdapter.getItem((int) item.getId()).getHatchCoverStatusTable().setHatchId(mAdapter.getItem((int) item.getId()).getHatchCover().getHatchCoverAsmsId());
                        mAdapter.getItem((int) item.getId()).getHatchCoverStatusTable().setItemAsmsId(itemViewBean.getAsmsId());
                        mAdapter.getItem((int) item.getId()).getHatchCoverStatusTable().setJobNumber(mAdapter.getItem((int) item.getId()).getHatchCover().getJobNumber());
                        DBHatchCover.getInstance().insertHatchCoverStatusTable(mAdapter.getItem((int) item.getId()).getHatchCoverStatusTable());
                    }

                    HatchCoverStatusTable hatchCoverStatusTable = mAdapter.getItem((int) item.getId()).getHatchCoverStatusTable();
                    hatchCoverStatusTable.setRemark(item.getRemark());

                    DBHatchCover.getInstance().updateHatchCoverTable(hatchCoverStatusTable);

                    // Redraws the rows so the new remark appears without refiltering.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void buildList() {
        // Copied into a new LinkedList, so later filtering never works on the list the database
        // manager returned.
        mAllHatchCovers = new LinkedList<>(DBHatchCover.getInstance().getListHatchCoverViewBeanList(mItem.getJobNumber(), mItem.getItemAsmsId()));
    }

    @Override
    protected void setChecked(boolean isChecked) {
        // Checking creates and inserts a row for each visible cover that lacks one; unchecking
        // leaves existing rows in place.
        for (HatchCoverViewBean b : mHatchCoversToShow) {

            if (isChecked && b.getHatchCoverStatusTable() == null) {

                b.setHatchCoverStatusTable(new HatchCoverStatusTable());
                b.getHatchCoverStatusTable().setHatchId(b.getHatchCover().getHatchCoverAsmsId());
                b.getHatchCoverStatusTable().setItemAsmsId(itemViewBean.getAsmsId());
                b.getHatchCoverStatusTable().setJobNumber(b.getHatchCover().getJobNumber());
                DBHatchCover.getInstance().insertHatchCoverStatusTable(b.getHatchCoverStatusTable());

            }
        }
    }

    @Override
    public String getSubtitle() {
        return itemViewBean.getDescription();
    }

    @Override
    public String getFilterTitle() {
        return getString(R.string.hatch_cover_annex_filter_title);
    }

    @Override
    public String getListTitle() {
        return getString(R.string.hatch_cover_annex_list_title);
    }

    @Override
    protected void updateListView() {
        if (mAdapter == null) {
            // filterHatchCoverList also assigns mHatchCoversToShow, so on the first build the
            // adapter and the field share the same list.
            mAdapter = new HatchCoverAdapter(this, filterHatchCoverList(), itemViewBean.getAsmsId(), itemViewBean.isReadOnly());
            mAnnexList.setAdapter(mAdapter);
        } else {
            mHatchCoversToShow = filterHatchCoverList();
            mAdapter.setHatchCoverList(mHatchCoversToShow);
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<HatchCoverViewBean> filterHatchCoverList() {
        // A fresh list rather than a cleared one, so the list the adapter already holds keeps its
        // contents until setHatchCoverList swaps it.
        mHatchCoversToShow = new LinkedList<>();

        for (HatchCoverViewBean hatchCoverViewBean : isPreviouslyDone()) {

            if (isDoneCriteriaAccomplished(hatchCoverViewBean) && isSelectedCriteriaAccomplished(hatchCoverViewBean)) {
                mHatchCoversToShow.add(hatchCoverViewBean);
            }
        }
        return mHatchCoversToShow;
    }

    private boolean isDoneCriteriaAccomplished(HatchCoverViewBean hatchCoverViewBean) {
        // Spinner value 1 keeps only done covers, 2 keeps only covers that are not done, and any
        // other value keeps both; e.g. a cover that is not done with value 1 gives 1 != 1, false,
        // and is hidden.
        return hatchCoverViewBean.getHatchCover().getIsDone() ? mDoneSpinnerSelectedValue != 2 : mDoneSpinnerSelectedValue != 1;
    }

    private boolean isSelectedCriteriaAccomplished(HatchCoverViewBean hatchCoverViewBean) {
        // Here a cover with a status row counts as selected: value 1 keeps only covers without a
        // row, value 2 only covers with one; e.g. a cover with a row and value 2 gives 2 != 1,
        // true.
        return hatchCoverViewBean.getHatchCoverStatusTable() != null ? mSelectedSpinnerSelectedValue != 1 : mSelectedSpinnerSelectedValue != 2;
    }

    private List<HatchCoverViewBean> isPreviouslyDone() {
        List<HatchCoverViewBean> isPreviouslyDone = new LinkedList<>();
        List<HatchCoverViewBean> isPreviouslyDone1 = new LinkedList<>();

        for (HatchCoverViewBean hatchCoverViewBean : mAllHatchCovers) {

            // Counts as previously done only when its row names a job other than the current one;
            // a null doneInJob or the current job number does not count.
            if (hatchCoverViewBean.getHatchCoverStatusTable() != null && hatchCoverViewBean.getHatchCoverStatusTable().getDoneInJob() != null && !hatchCoverViewBean.getHatchCoverStatusTable().getDoneInJob().equals(mItem.getJobNumber())) {
                isPreviouslyDone1.add(hatchCoverViewBean);
            }
        }

        // Starts from every cover. removeAll matches the same bean objects, so previously done
        // covers are dropped only while the checkbox is unchecked.
        isPreviouslyDone.addAll(mAllHatchCovers);

        if (!mShowPreviouslyDone.isChecked()) {

            isPreviouslyDone.removeAll(isPreviouslyDone1);
        }

        // The label always shows the count of previously done covers, whether or not they are
        // being shown.
        mShowPreviouslyDone.setText(Html.fromHtml(getString(R.string.show_hatch_previously_done, isPreviouslyDone1.size())));

        return isPreviouslyDone;
    }

    @Override
    protected void setExpanded(boolean isExpanded) {
        // Only the visible covers change their expanded state.
        for (HatchCoverViewBean h : mHatchCoversToShow) {
            h.setExpanded(isExpanded);
        }
    }

    @Subscribe
    public void onMessageEvent(RemarkClickedEvent event) {
        Intent intent = new Intent(this, RemarkActivity.class);
        // RemarkActivity hands the item back under the same key, which onActivityResult reads.
        intent.putExtra("ITEM_NUMBER", event.mItem);
        intent.putExtra("READ_MODE", event.mIsReadMode);
        startActivityForResult(intent, RequestCodes.REQ_CODE_REMARK);
    }

    @Subscribe
    public void onMessageEvent(HatchCoverDoneChangedEvent event) {
        event.mHatchCoverViewBean.getHatchCover().setIsDone(event.mIsDone);
        HatchCoverViewBean b = event.mHatchCoverViewBean;
        // A cover marked done for the first time gets a new row with doneInJob set to the current
        // job before it is inserted.
        if (event.mIsDone && b.getHatchCoverStatusTable() == null) {
            b.setHatchCoverStatusTable(new HatchCoverStatusTable());
            b.getHatchCoverStatusTable().setHatchId(b.getHatchCover().getHatchCoverAsmsId());
            b.getHatchCoverStatusTable().setItemAsmsId(itemViewBean.getAsmsId());
            b.getHatchCoverStatusTable().setJobNumber(b.getHatchCover().getJobNumber());
            b.getHatchCoverStatusTable().setDoneInJob(mItem.getJobNumber());
            DBHatchCover.getInstance().insertHatchCoverStatusTable(b.getHatchCoverStatusTable());
        } else if (b.getHatchCoverStatusTable() != null) {
            // An existing row is stamped with the current job when done, or cleared when undone,
            // so it stops counting as previously done.
            event.mHatchCoverViewBean.getHatchCoverStatusTable().setDoneInJob(event.mIsDone ? mItem.getJobNumber() : null);
        }
        //if Done then set selected done items as well
        if (event.mIsDone) {
            // Marking done also sets the close-up selection flag; undoing it leaves that flag as
            // it was.
            event.mHatchCoverViewBean.getHatchCover().setIsSelectedincloseupannex(true);
        }
        DBHatchCover.getInstance().updateHatchCover(event.mHatchCoverViewBean);
        // Refilters, so the changed cover can drop out of view under the current spinner values.
        updateListView();
    }

    @Subscribe
    public void onMessageEvent(HatchCoverSelectedChangeEvent event) {
        // Writes the changed cover, then refilters so the list reflects the new selection.
        DBHatchCover.getInstance().updateHatchCoverItem(event.getHatchCoverViewBean().getHatchCover());
        updateListView();
    }


}

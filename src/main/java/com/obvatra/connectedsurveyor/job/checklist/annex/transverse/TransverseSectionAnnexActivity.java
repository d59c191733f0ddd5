/*
 * Edits a table of transverse sections for one checklist item whose length can change. buildList
 * loads the sections for the item's ASMS id and job number into a LinkedList, and each
 * updateListView call wraps that list in a new adapter. The integer picker adds a database row at
 * the end or deletes the last row. Remark taps open RemarkActivity with the section id, and any
 * activity result reloads the list from the database.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.transverse;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBTransverseSectionTableManager;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.checklist.annex.AbstractAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.content.detail.IntegerPickerWidget;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TransverseSectionAnnexActivity extends AbstractAnnexActivity{
    private List<TransverseSectionTable> mTransverseSections;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the header controls that the base screen provides but this table does not use.
        mListTitle.setVisibility(View.GONE);
        mSelectedContainer.setVisibility(View.GONE);
        mSelectAllContainer.setVisibility(View.GONE);

        ((ViewGroup)mPreviouslyDoneContainer).removeAllViews();

        mTableLengthContainer.setVisibility(View.VISIBLE);
        // mTransverseSections must already have been filled by buildList when this runs, because
        // onCreate here never calls it. The picker starts at the current row count and is bounded
        // by the item's max size and transverse min size.
        mTableLength.setValue(mTransverseSections.size());
        mTableLength.setMax(itemViewBean.getMaxSize());
        mTableLength.setMin(itemViewBean.getTransverseMinSize());
        mTableLength.setOnIntegerValueChanged(new IntegerPickerWidget.OnIntegerValueChanged(){
            @Override
            public void onAdd(int value) {
                // Creates a new row in the database using the picker's value and appends it, so
                // the new row appears last.
                mTransverseSections.add(DBTransverseSectionTableManager.getInstance().createTransverseSectionsForItemAsmsId(mItem.getItemAsmsId(), mItem.getJobNumber(), value));
                updateListView();
            }

            @Override
            public void onRemove(int value) {
                // Guards against an empty list. Otherwise it removes the last section from the
                // database first and then from memory, keeping the two in step.
                if (!mTransverseSections.isEmpty()) {
                    DBTransverseSectionTableManager.getInstance().deleteTransverseSectionsForItemAsmsId(mTransverseSections.get(mTransverseSections.size() - 1));
                    mTransverseSections.remove(mTransverseSections.size() - 1);
                    updateListView();
                }
            }
        });
        // In read-only mode the table length cannot be changed.
        mTableLength.setEnabled(!itemViewBean.isReadOnly());

        // Any touch on the list hides the keyboard. Returning false lets the list still scroll and
        // handle the touch as usual.
        mAnnexList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(TransverseSectionAnnexActivity.this, mAnnexList);
                return false;
            }
        });
    }

    //region Override Methods

    @Override
    protected void setChecked(boolean checked) { }

    @Override
    protected void updateListView() {
        // Builds a new adapter on every call, so each row is rebuilt from the current list.
        mAnnexList.setAdapter(new TransverseSectionAdapter(mTransverseSections, this, mItem.getJobNumber(), itemViewBean.isReadOnly()));
    }

    @Override
    protected void setExpanded(boolean expand){ }

    @Override
    protected void buildList() {
        // A new list replaces the old one rather than clearing it, so the current adapter keeps
        // the old list until updateListView runs.
        mTransverseSections = new LinkedList<>();
        mTransverseSections.addAll(DBTransverseSectionTableManager.getInstance().getTransverseSectionsForItemAsmsId(mItem.getItemAsmsId(), mItem.getJobNumber()));
    }

    @Override
    protected String getSubtitle(){
        return itemViewBean.getDescription();
    }

    //endregion

    //region Events
    @SuppressWarnings("unused")
    @Subscribe
    public void onMessageEvent(RemarkClickedEvent event) {
        Intent intent = new Intent(this, RemarkActivity.class);
        // Only the section id is sent, not the record itself.
        intent.putExtra("TRANSVERSE_ANNEX_ID", event.mAnnex.getId());
        startActivityForResult(intent, RequestCodes.REQ_CODE_REMARK);
    }

    @SuppressWarnings("unused")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked: any returning activity causes a full reload
        // from the database and a rebuilt adapter, so remarks saved elsewhere show up.
        buildList();
        updateListView();
    }

    //endregion
}

/*
 * Backs the transverse section list with one row per TransverseSectionTable in the list it is
 * given. Each getView call inflates a fresh row and numbers it from 01. It wires the done checkbox
 * and the frame number and reference-to-TM fields, so each edit is written back through the DB
 * manager straight away. Remark taps are posted as RemarkClickedEvent on the default EventBus for
 * the hosting activity to handle. In read-only mode the editing controls are disabled after they
 * have been wired.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.transverse;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBTransverseSectionTableManager;
import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TransverseSectionAdapter extends BaseAdapter {

    /**
     * ButterKnife fills these fields from the row layout ids when the holder is built.
     */
    static class ViewHolderItem {
        @Bind(R.id.id)
        TextView mId;
        @Bind(R.id.done)
        CheckBox mDone;
        @Bind(R.id.remark)
        TextView mRemark;
        @Bind(R.id.frame_number)
        TextView mFrameNumber;
        @Bind(R.id.reference_to_tm)
        TextView mReferenceToTm;
        @Bind(R.id.bottom_container)
        LinearLayout mBottomContainer;
        @Bind(R.id.color_strip)
        View mColorStrip;

        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stored by reference, so this is the same list the activity adds to and removes from.
     */
    private List<TransverseSectionTable> mTransverse;
    private Context mContext;
    private String mJobNumber;
    private final boolean mReadOnly;

    public TransverseSectionAdapter(List<TransverseSectionTable> transverse, Context context, String jobNumber, boolean isReadOnly) {
        this.mTransverse = transverse;
        this.mContext = context;
        this.mJobNumber = jobNumber;
        this.mReadOnly = isReadOnly;
    }

    @Override
    public int getCount() {
        return mTransverse.size();
    }

    @Override
    public TransverseSectionTable getItem(int i) {
        return mTransverse.get(i);
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).getId();
    }

    @Override
    public View getView(int i, View rowView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled rowView passed in is ignored, so every call inflates a new row, builds a
        // new holder and attaches new listeners.
        rowView = inflater.inflate(R.layout.transverse_section_layout, parent, false);
        final ViewHolderItem viewHolder = new ViewHolderItem(rowView);
        rowView.setTag(viewHolder);
        final TransverseSectionTable transverseSection = this.getItem(i);

        if (transverseSection != null) {

            // Rows are numbered from the position, not from the record: position 0 shows "01" and
            // position 11 shows "12". Locale.ENGLISH keeps the digits ASCII.
            viewHolder.mId.setText(String.format(Locale.ENGLISH, "%02d", i + 1));

            // The old listener is removed before the checked state is restored, so showing the
            // saved state does not trigger a database write.
            viewHolder.mDone.setOnCheckedChangeListener(null);
            // A row counts as done when doneInJob is non-null and non-empty. Checking the box
            // stores the current job number there, and unchecking it clears it to null.
            viewHolder.mDone.setChecked(transverseSection.getDoneInJob() != null && !transverseSection.getDoneInJob().isEmpty());
            viewHolder.mDone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KeyboardUtils.hideSoftKyeboard(mContext, viewHolder.mDone);
                    if (isChecked)
                        transverseSection.setDoneInJob(mJobNumber);
                    else transverseSection.setDoneInJob(null);
                    DBTransverseSectionTableManager.getInstance().updateTransverseSectionsForItemAsmsId(transverseSection);
                }
            });

            //remark
            if (transverseSection.getRemark() != null && !transverseSection.getRemark().isEmpty()) {
                viewHolder.mRemark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_remark, 0, 0, 0);
                viewHolder.mBottomContainer.setBackground(mContext.getResources().getDrawable(R.drawable.grey_lighter_rectangle_with_bottom_left_rounded_corner));
                viewHolder.mColorStrip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mRemark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_add_remark, 0, 0, 0);
                viewHolder.mBottomContainer.setBackground(mContext.getResources().getDrawable(R.drawable.grey_lighter_rectangle_with_bottom_rounded_corners));
                viewHolder.mColorStrip.setVisibility(View.GONE);
            }

            viewHolder.mRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtils.hideSoftKyeboard(mContext, viewHolder.mDone);
                    // Only the record is posted; opening the remark screen is left to whichever
                    // activity subscribes.
                    EventBus.getDefault().post(new RemarkClickedEvent(transverseSection));
                }
            });

            //FRAME_NUMBER
            if (viewHolder.mFrameNumber.getTag() != null) {
                viewHolder.mFrameNumber.removeTextChangedListener((TextWatcher) viewHolder.mFrameNumber.getTag());
            }
            // The text is set before the new watcher is attached for the same reason: the initial
            // fill must not be written back.
            viewHolder.mFrameNumber.setText(transverseSection.getFrameNumber());
            AfterTextChangedListener frameNumberTextWatcher = new AfterTextChangedListener() {
                @Override
                public synchronized void afterTextChanged(Editable s) {
                    transverseSection.setFrameNumber(s.toString());
                    DBTransverseSectionTableManager.getInstance().updateTransverseSectionsForItemAsmsId(transverseSection);
                }
            };
            viewHolder.mFrameNumber.addTextChangedListener(frameNumberTextWatcher);
            // The tag keeps the watcher so that it can be found and removed later.
            viewHolder.mFrameNumber.setTag(frameNumberTextWatcher);

            //REFERENCE_TO_TM
            if (viewHolder.mReferenceToTm.getTag() != null) {
                viewHolder.mReferenceToTm.removeTextChangedListener((TextWatcher) viewHolder.mReferenceToTm.getTag());
            }
            viewHolder.mReferenceToTm.setText(transverseSection.getReferenceToTM());
            AfterTextChangedListener referenceToTmTextWatcher = new AfterTextChangedListener() {
                @Override
                public synchronized void afterTextChanged(Editable s) {
                    transverseSection.setReferenceToTM(s.toString());
                    DBTransverseSectionTableManager.getInstance().updateTransverseSectionsForItemAsmsId(transverseSection);
                }
            };
            viewHolder.mReferenceToTm.addTextChangedListener(referenceToTmTextWatcher);
            viewHolder.mFrameNumber.setTag(referenceToTmTextWatcher);
        }

        // Applied after all the wiring. The done box and both text fields are disabled, and the
        // remark control is dimmed and loses its click listener, so it posts no events.
        if(mReadOnly){
            viewHolder.mDone.setEnabled(false);
            viewHolder.mRemark.setAlpha(0.5f);
            viewHolder.mRemark.setOnClickListener(null);
            viewHolder.mFrameNumber.setEnabled(false);
            viewHolder.mReferenceToTm.setEnabled(false);
        }
        return rowView;
    }
}

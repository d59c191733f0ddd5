/*
 * Binds a list of hatch cover beans to list rows, each showing the cover's identification, type,
 * dimensions and last close-up survey, an expandable details area, selected and done checkboxes, a
 * done-in-job note and a remark link. Selecting a cover inserts a status row for the adapter's
 * item and keeps it on the bean; unselecting deletes that row. Done changes, selection changes and
 * remark taps are posted on the default EventBus for subscribers, and done is not written here.
 * Expansion lives in the bean and is redrawn through notifyDataSetChanged. A row is locked when
 * the adapter is read-only or its bean reports the survey complete.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBHatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.database.objects.RefHatchCoverType;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans.HatchCoverViewBean;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events.HatchCoverDoneChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events.HatchCoverSelectedChangeEvent;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows of the hatch cover (close-up) annex: a cover is selected when it has a status row for the
 * item, and can be marked done once selected.
 */
public class HatchCoverAdapter extends BaseAdapter {

    /**
     * Supplies the layout inflater and the string resources for every row.
     */
    private Activity mActivity;
    /**
     * Positions index straight into this list, so getItemId and the id of a remark tap are both
     * list positions.
     */
    private List<HatchCoverViewBean> mHatchCoverList;
    /**
     * Item id written into each status row created when a cover is selected.
     */
    private String mItemAsmsId;
    /**
     * When true, both checkboxes are disabled in every row and remark taps are posted in read
     * mode.
     */
    private boolean mReadOnly;

    public HatchCoverAdapter(Activity activity, List<HatchCoverViewBean> hatchCoverList, String itemAsmsId, boolean readOnly) {
        mActivity = activity;
        mHatchCoverList = hatchCoverList;
        mItemAsmsId = itemAsmsId;
        mReadOnly = readOnly;
    }

    /**
     * Only the reference is swapped; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void setHatchCoverList(List<HatchCoverViewBean> hatchCoverList) {
        mHatchCoverList = hatchCoverList;
    }

    @Override
    public int getCount() {
        return mHatchCoverList.size();
    }

    @Override
    public HatchCoverViewBean getItem(int position) {
        return mHatchCoverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row may still hold another cover's state, so every view below is reset
        // explicitly, including visibility and listeners.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.hatch_cover_layout, parent, false);
        }
        final HatchCoverViewBean bean = getItem(position);
        final HatchCover hatchCover = bean.getHatchCover();
        final HatchCoverStatusTable statusTable = bean.getHatchCoverStatusTable();
        // Selection is not a stored flag here but the presence of a status row on the bean.
        final boolean isSelected = statusTable != null;
        // Boolean.TRUE.equals treats a null isDone as not done.
        final boolean isDone = Boolean.TRUE.equals(hatchCover.getIsDone());
        // Once every selected mergeable survey of the item is complete, the annex is only shown.
        final boolean locked = mReadOnly || bean.isSurveyComplete();

        ((TextView) convertView.findViewById(R.id.title)).setText(hatchCover.getIdentification());
        ((TextView) convertView.findViewById(R.id.type)).setText(typeName(hatchCover));
        ((TextView) convertView.findViewById(R.id.dimensions)).setText(mActivity.getString(R.string.hatch_cover_dimensions,
                hatchCover.getLength() != null ? hatchCover.getLength() : 0f, hatchCover.getWidth() != null ? hatchCover.getWidth() : 0f));
        ((TextView) convertView.findViewById(R.id.last_survey)).setText(mActivity.getString(R.string.hatch_cover_last_close_up,
                hatchCover.getLastCloseupSurveyJobnum() != null ? hatchCover.getLastCloseupSurveyJobnum() : "-",
                hatchCover.getLastCloseupsurveyDate() != null ? MyJobsDateUtils.formatDate(hatchCover.getLastCloseupsurveyDate()) : "-"));

        final View details = convertView.findViewById(R.id.details_container);
        // Expansion is kept in the bean, not the view, so a recycled row takes the state of the
        // bean it now shows.
        details.setVisibility(bean.isExpanded() ? View.VISIBLE : View.GONE);
        ImageView expand = (ImageView) convertView.findViewById(R.id.expand);
        expand.setImageResource(bean.isExpanded() ? R.drawable.ic_chevron_collapse : R.drawable.ic_chevron_expend);
        convertView.findViewById(R.id.title_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling and redrawing the whole list rebinds this row with the other chevron
                // and details visibility.
                bean.setExpanded(!bean.isExpanded());
                notifyDataSetChanged();
            }
        });

        CheckBox selected = (CheckBox) convertView.findViewById(R.id.selected);
        // The old listener is removed before setChecked; otherwise binding a recycled row would
        // fire the previous cover's listener and insert or delete a status row.
        selected.setOnCheckedChangeListener(null);
        selected.setChecked(isSelected);
        // A done cover stays selected: done has to be cleared first.
        selected.setEnabled(!locked && !isDone);
        selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking creates a status row tied to this cover, the adapter's item and the
                // cover's job number, inserts it, then keeps it on the bean so the next bind draws
                // the row as selected.
                if (isChecked) {
                    HatchCoverStatusTable newStatusTable = new HatchCoverStatusTable();
                    newStatusTable.setHatchId(hatchCover.getHatchCoverAsmsId());
                    newStatusTable.setItemAsmsId(mItemAsmsId);
                    newStatusTable.setJobNumber(hatchCover.getJobNumber());
                    DBHatchCover.getInstance().insertHatchCoverStatusTable(newStatusTable);
                    bean.setHatchCoverStatusTable(newStatusTable);
                } else if (bean.getHatchCoverStatusTable() != null) {
                    DBHatchCover.getInstance().deleteHatchCoverStatusTable(bean.getHatchCoverStatusTable());
                    bean.setHatchCoverStatusTable(null);
                }
                // Only the in-memory cover gets the flag in this method; it is not saved here.
                hatchCover.setIsSelectedincloseupannex(isChecked);
                EventBus.getDefault().post(new HatchCoverSelectedChangeEvent(bean));
            }
        });

        CheckBox done = (CheckBox) convertView.findViewById(R.id.done);
        done.setOnCheckedChangeListener(null);
        done.setChecked(isDone);
        // Done is enabled only for a selected, unlocked cover, and selected is disabled while
        // done, so a done cover can't be unselected from this row.
        done.setEnabled(!locked && isSelected);
        done.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean and the new value are posted for a subscriber; the checkbox keeps
                // showing the new value until the row is rebound.
                EventBus.getDefault().post(new HatchCoverDoneChangedEvent(bean, isChecked));
            }
        });

        TextView doneInJob = (TextView) convertView.findViewById(R.id.done_in_job);
        // The note needs both a status row and a done-in-job value; otherwise it is hidden so a
        // recycled row drops the previous cover's note.
        if (statusTable != null && statusTable.getDoneInJob() != null) {
            doneInJob.setVisibility(View.VISIBLE);
            doneInJob.setText(mActivity.getString(R.string.hatch_cover_done_in_job, statusTable.getDoneInJob()));
        } else {
            doneInJob.setVisibility(View.GONE);
        }

        // A locked row opens the remark screen in read mode.
        bindRemark(mActivity, convertView, position, statusTable, locked);
        return convertView;
    }

    /**
     * The description of the cover's type code, or the code when the job has no such type.
     */
    static String typeName(HatchCover hatchCover) {
        // The lookup is scoped by the cover's job number and type code, and runs on every bind of
        // every row.
        RefHatchCoverType type = DBHatchCover.getInstance().getRefHatchCoverTypeForJobNumberAndAsmsId(hatchCover.getJobNumber(), hatchCover.getType());
        return type != null ? type.getDescription() : hatchCover.getType();
    }

    /**
     * Shows the row's remark; a tap opens the remark screen with an item whose id is the row
     * position, which the annex activity reads back to find the row.
     */
    static void bindRemark(Activity activity, View row, final int position, HatchCoverStatusTable statusTable, final boolean readMode) {
        // An unselected cover has no status row and so no remark; an empty remark is treated like
        // null and shows the add-remark text and icon.
        final String remarkText = statusTable != null ? statusTable.getRemark() : null;
        TextView remark = (TextView) row.findViewById(R.id.remark);
        if (remarkText != null && !remarkText.isEmpty()) {
            remark.setText(remarkText);
            remark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_remark, 0, 0, 0);
        } else {
            remark.setText(activity.getString(R.string.hatch_cover_add_remark));
            remark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_add_remark, 0, 0, 0);
        }
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractItemViewBean rowItem = new AbstractItemViewBean();
                // The remark text is captured at bind time, so a tap carries the remark as last
                // drawn.
                rowItem.setId(position);
                rowItem.setRemark(remarkText);
                EventBus.getDefault().post(new RemarkClickedEvent(rowItem, readMode));
            }
        });
    }
}

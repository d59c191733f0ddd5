/*
 * Lists hatch covers for the operational test annex in the shared row layout, with expand and done
 * hidden, and lets the user toggle each cover's selection. It holds the full list plus the
 * currently shown subset; getFilter rebuilds that subset from the full list using the spinner
 * position sent as text, then publishes it. The first tick on a cover creates its status row, and
 * later toggles only flip the cover's operational test flag before posting
 * HatchCoverSelectedChangeEvent. Status rows are never deleted here. Type and remark rendering
 * come from HatchCoverAdapter's static helpers.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBHatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans.HatchCoverViewBean;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events.HatchCoverSelectedChangeEvent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows of the hatch cover operational test annex. A cover is selected when it has a status row
 * whose cover is not marked unselected; the filter takes the "selected" spinner position as text
 * (0 all, 1 not selected, 2 selected).
 */
public class HatchCoverOptAdapter extends BaseAdapter implements Filterable {

    private Activity mActivity;
    /**
     * Source of every filtering pass; it is never replaced after construction.
     */
    private List<HatchCoverViewBean> mAllHatchCovers;
    /**
     * Starts as the same list object as mAllHatchCovers, so until a filter is published both
     * fields refer to one list.
     */
    private List<HatchCoverViewBean> mHatchCoverOptList;
    private String mItemAsmsId;
    private boolean mReadOnly;

    public HatchCoverOptAdapter(Activity activity, List<HatchCoverViewBean> hatchCoverList, String itemAsmsId, boolean readOnly) {
        mActivity = activity;
        mAllHatchCovers = hatchCoverList;
        mHatchCoverOptList = hatchCoverList;
        mItemAsmsId = itemAsmsId;
        mReadOnly = readOnly;
    }

    /**
     * The rows shown under the current filter.
     */
    public List<HatchCoverViewBean> getHatchCoverOptList() {
        return mHatchCoverOptList;
    }

    private static boolean isSelected(HatchCoverViewBean bean) {
        // A null flag counts as selected once a row exists; only an explicit FALSE unselects. For
        // example: row plus null flag is selected, row plus false is not, and no row is never
        // selected.
        return bean.getHatchCoverStatusTable() != null && !Boolean.FALSE.equals(bean.getHatchCover().getIsSelectedinOperationaltestannex());
    }

    @Override
    public int getCount() {
        return mHatchCoverOptList.size();
    }

    @Override
    public HatchCoverViewBean getItem(int position) {
        return mHatchCoverOptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, which changes whenever a filter reshapes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views can come from either adapter, so all visibility below is set on every
        // bind.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.hatch_cover_layout, parent, false);
        }
        final HatchCoverViewBean bean = getItem(position);
        final HatchCover hatchCover = bean.getHatchCover();

        ((TextView) convertView.findViewById(R.id.title)).setText(hatchCover.getIdentification());
        ((TextView) convertView.findViewById(R.id.type)).setText(HatchCoverAdapter.typeName(hatchCover));
        ((TextView) convertView.findViewById(R.id.dimensions)).setText(mActivity.getString(R.string.hatch_cover_dimensions,
                hatchCover.getLength() != null ? hatchCover.getLength() : 0f, hatchCover.getWidth() != null ? hatchCover.getWidth() : 0f));
        ((TextView) convertView.findViewById(R.id.last_survey)).setText(mActivity.getString(R.string.hatch_cover_last_operational_test,
                hatchCover.getLastOperationalJobnum() != null ? hatchCover.getLastOperationalJobnum() : "-",
                hatchCover.getLastOperationalTestDate() != null ? MyJobsDateUtils.formatDate(hatchCover.getLastOperationalTestDate()) : "-"));
        // Rows of this annex do not expand and have no done state.
        convertView.findViewById(R.id.details_container).setVisibility(View.VISIBLE);
        // The expand chevron, done box and done-in-job note are hidden on every bind because this
        // annex has no such states.
        convertView.findViewById(R.id.expand).setVisibility(View.GONE);
        convertView.findViewById(R.id.done).setVisibility(View.GONE);
        convertView.findViewById(R.id.done_in_job).setVisibility(View.GONE);

        CheckBox selected = (CheckBox) convertView.findViewById(R.id.selected);
        // Cleared before setChecked so that rebinding a recycled view does not fire the previous
        // row's listener.
        selected.setOnCheckedChangeListener(null);
        selected.setChecked(isSelected(bean));
        // Only mReadOnly locks the box; there is no survey-complete check as in the close-up
        // adapter.
        selected.setEnabled(!mReadOnly);
        selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The status row is kept when unselecting, so its remark stays; the cover flag
                // tells the two states apart.
                if (bean.getHatchCoverStatusTable() == null) {
                    // A status row is created only on the first tick, so repeated toggles reuse
                    // one row and keep its remark.
                    HatchCoverStatusTable newStatusTable = new HatchCoverStatusTable();
                    newStatusTable.setHatchId(hatchCover.getHatchCoverAsmsId());
                    newStatusTable.setItemAsmsId(mItemAsmsId);
                    newStatusTable.setJobNumber(hatchCover.getJobNumber());
                    DBHatchCover.getInstance().insertHatchCoverStatusTable(newStatusTable);
                    bean.setHatchCoverStatusTable(newStatusTable);
                }
                // Unticking only sets this in-memory flag to false, which isSelected then reads as
                // unselected.
                hatchCover.setIsSelectedinOperationaltestannex(isChecked);
                EventBus.getDefault().post(new HatchCoverSelectedChangeEvent(bean));
            }
        });

        // The status row may be null, in which case the remark link offers to add a remark.
        HatchCoverAdapter.bindRemark(mActivity, convertView, position, bean.getHatchCoverStatusTable(), mReadOnly);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A fresh list is built each time, leaving mAllHatchCovers untouched.
                List<HatchCoverViewBean> filtered = new LinkedList<>();
                // A null constraint behaves like "0", which keeps every cover.
                String value = constraint == null ? "0" : constraint.toString();
                // Android's Filter runs performFiltering off the UI thread and then hands the
                // result to publishResults on the UI thread.
                for (HatchCoverViewBean bean : mAllHatchCovers) {
                    // && binds tighter than ||: "1" drops selected covers and "2" drops unselected
                    // ones, while any other text keeps all. For example, with covers A (selected)
                    // and B (not), "1" gives [B] and "2" gives [A].
                    if ("1".equals(value) && isSelected(bean) || "2".equals(value) && !isSelected(bean)) {
                        continue;
                    }
                    filtered.add(bean);
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list, which getHatchCoverOptList and the row positions now
                // refer to.
                mHatchCoverOptList = (List<HatchCoverViewBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

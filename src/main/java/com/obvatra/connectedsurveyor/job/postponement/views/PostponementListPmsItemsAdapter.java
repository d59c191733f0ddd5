/*
 * Backs a filterable list of PMS item rows for postponement. Each row shows the number and name,
 * the due and postpone dates, an overdue badge, a check box and a date picker. Ticking a box or
 * tapping the picker posts an EventBus event for whoever handles the selection, and the adapter
 * also keeps the ticked item ids itself. getFilter swaps mPmsItemList for a subset of
 * mOriginalPmsItemList, and getView always reads the current subset. Positions therefore refer to
 * filtered rows, while checked ids stay tied to items.
 */
package com.obvatra.connectedsurveyor.job.postponement.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.PmsItemViewBean;
import com.obvatra.connectedsurveyor.job.postponement.events.AddToSelectedPostponeEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.SetPostponeDateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Flat list of the job's PMS items, filtered by number or name, with a record of checked item ids.
 */
public class PostponementListPmsItemsAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown; it is the constructor's list until a filter result replaces it.
     */
    private List<PmsItemViewBean> mPmsItemList;
    /**
     * Unfiltered source that every filter run starts from.
     */
    private List<PmsItemViewBean> mOriginalPmsItemList;
    private Context mContext;
    private Job mJob;
    /**
     * Ids of checked items; it survives view recycling and filtering.
     */
    private List<Long> listChecked = new ArrayList<>();

    /**
     * Both fields start as the same list object passed in, so the full set is whatever the caller
     * handed over.
     */
    public PostponementListPmsItemsAdapter(Context context, List<PmsItemViewBean> list, Job job) {
        mPmsItemList = list;
        mOriginalPmsItemList = list;
        mContext = context;
        mJob = job;
    }

    /**
     * Only the ids are cleared; rows already on screen keep their box ticked until they are
     * rebound, for example after notifyDataSetChanged.
     */
    public void resetCheckedList() {
        listChecked.clear();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes also change which boxes are ticked
     * on the next bind.
     */
    public List<Long> getListChecked() {
        return listChecked;
    }

    @Override
    public int getCount() {
        return mPmsItemList.size();
    }

    @Override
    public PmsItemViewBean getItem(int position) {
        return mPmsItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the items, so an item keeps the same id whatever position the filter gives
        // it.
        return mPmsItemList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is set on each call, including the overdue
        // badge, which may still hold an earlier item's state.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_child_postponed_cs_pms_items_list, null);
        }
        final PmsItemViewBean item = getItem(position);

        // The line above the row is hidden for the first row only.
        convertView.findViewById(R.id.top_red_line).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getNumber() + " - " + item.getName());
        ((TextView) convertView.findViewById(R.id.due_date)).setText(Html.fromHtml(mContext.getString(R.string.due_date_postpone,
                item.getDueDate() != null ? MyJobsDateUtils.formatDate(item.getDueDate()) : "-")));
        ((TextView) convertView.findViewById(R.id.postpone_date)).setText(Html.fromHtml(mContext.getString(R.string.postpone_date,
                item.getPostPoneDate() != null ? MyJobsDateUtils.formatDate(item.getPostPoneDate()) : "-")));

        TextView overdue = (TextView) convertView.findViewById(R.id.overdue_state);
        // A -1 result and the not-in-range icon both mean no badge, so the text and icon are
        // cleared and a recycled row shows nothing.
        int resource = ItemManager.getOverdueIcon(item, mJob);
        if (resource == -1 || resource == R.drawable.ic_overdue_notinrange) {
            overdue.setText("");
            overdue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            overdue.setText(mContext.getString(ItemManager.getOverdueStatus(item, mJob)));
            overdue.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
        }

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.postpone_checkbox);
        // Tapping anywhere in the container acts like tapping the box, so the change listener
        // below fires as well.
        convertView.findViewById(R.id.postpone_checkbox_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
        // Cleared before restoring the state, so that setChecked on a recycled row does not fire
        // the listener of the item it showed before; that would post a stale event and change
        // listChecked.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(listChecked.contains(item.getId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event is posted before listChecked changes, both when ticking and when
                // unticking.
                EventBus.getDefault().post(new AddToSelectedPostponeEvent(item, isChecked));
                if (isChecked) {
                    listChecked.add(item.getId());
                } else {
                    // Long.valueOf makes this call remove the id by value through remove(Object).
                    listChecked.remove(Long.valueOf(item.getId()));
                }
            }
        });

        // Choosing a date is left to whoever handles SetPostponeDateEvent; the row shows a new
        // date only once the item holds it and the row is rebound.
        convertView.findViewById(R.id.picker_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetPostponeDateEvent(item));
            }
        });
        convertView.findViewById(R.id.container).setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_with_rounded_corners));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query brings back the full list.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.values = mOriginalPmsItemList;
                    filterResults.count = mOriginalPmsItemList.size();
                } else {
                    // Only the query and the name are lowercased, and the number is compared as
                    // its text. The query "12" keeps items numbered 12, 112 or 120, and "pump"
                    // keeps a name such as "Fuel Pump".
                    String text = constraint.toString().toLowerCase();
                    List<PmsItemViewBean> filteredList = new ArrayList<>();
                    for (PmsItemViewBean item : mOriginalPmsItemList) {
                        if (String.valueOf(item.getNumber()).contains(text) || item.getName().toLowerCase().contains(text)) {
                            filteredList.add(item);
                        }
                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing the list and notifying redraws the rows; listChecked is untouched, so
                // ticks reappear when items come back into view.
                mPmsItemList = (List<PmsItemViewBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

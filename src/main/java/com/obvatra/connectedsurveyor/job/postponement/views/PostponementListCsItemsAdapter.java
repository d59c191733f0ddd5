/*
 * Feeds an expandable list where each group is a category and each child a checklist item that can
 * be ticked for postponement. Rows are bound through view holders reused via the view tag; ticking
 * a child posts an event on the default EventBus and records the item id in listChecked, while the
 * picker icon posts a date event. Two list fields share state: one keeps the full data and the
 * other the rows on screen, which the filter swaps before posting an expand-all event. An optional
 * group and child position marks one row with a red border.
 */
package com.obvatra.connectedsurveyor.job.postponement.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.postponement.beans.PostponementCsItemBean;
import com.obvatra.connectedsurveyor.job.postponement.events.AddToSelectedPostponeEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.ExpandAllGroupEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.SetPostponeDateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostponementListCsItemsAdapter extends BaseExpandableListAdapter implements Filterable {
    /**
     * Positions of the row drawn with a red border; -1 matches no row because positions start at
     * zero, so the three-argument constructor highlights nothing.
     */
    private int mChildError = -1;
    private int mGroupError = -1;
    /**
     * Rows currently shown; each filter result replaces it, while the next field keeps the
     * unfiltered data that every filter run searches.
     */
    private List<PostponementCsItemBean> mPostponementCsItemBeanList;
    private List<PostponementCsItemBean> mOriginalPostponementCsItemBeanList;
    private Context mContext;
    private Job mJob;
    /**
     * Ids of ticked items, kept by id instead of position so ticks survive filtering and view
     * reuse; getChildView reads it to restore each checkbox.
     */
    private List<Long> listChecked = new ArrayList<>();

    public PostponementListCsItemsAdapter(Context context, List<PostponementCsItemBean> list, Job job) {
        mPostponementCsItemBeanList = list;
        // Both fields start as the same list instance, so until a filter runs the shown and
        // original data are one object.
        mOriginalPostponementCsItemBeanList = list;
        mContext = context;
        mJob = job;
    }

    public PostponementListCsItemsAdapter(Context context, List<PostponementCsItemBean> list, Job job, int errorGroupID, int errorChildID) {
        mPostponementCsItemBeanList = list;
        mOriginalPostponementCsItemBeanList = list;
        mContext = context;
        mJob = job;
        mGroupError = errorGroupID;
        mChildError = errorChildID;
    }

    /**
     * Clears only the stored ids; checkboxes already on screen keep their state until their rows
     * are bound again.
     */
    public void resetCheckedList(){
        listChecked.clear();
    }

    /**
     * Returns the live list, so changes the caller makes alter which rows are restored as ticked.
     */
    public List<Long> getListChecked(){
        return listChecked;
    }


    @Override
    public int getGroupCount() {
        return mPostponementCsItemBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mPostponementCsItemBeanList.get(groupPosition).getAbstractCsPmsItemViewBeen().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPostponementCsItemBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPostponementCsItemBeanList.get(groupPosition).getAbstractCsPmsItemViewBeen().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // Inflates a row only when no recycled view is given; otherwise the holder stored in the
        // tag is reused, so the tag must hold a GroupViewHolder.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.row_group_postponed_list, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Hides both red lines only above an expanded first group with children: group 0 expanded
        // with 3 items hides them, while group 0 collapsed or any later group shows them.
        if (groupPosition == 0 && isExpanded && getChildrenCount(groupPosition) > 0) {
            holder.mTopRedLine.setVisibility(View.INVISIBLE);
            holder.mTopRedLine2.setVisibility(View.INVISIBLE);
        } else {
            holder.mTopRedLine.setVisibility(View.VISIBLE);
            holder.mTopRedLine2.setVisibility(View.VISIBLE);
        }

        PostponementCsItemBean sectionModel = (PostponementCsItemBean) getGroup(groupPosition);
        holder.title.setText(sectionModel.getCategory());

        if (isExpanded)
            holder.arrow.setImageResource(R.drawable.ic_chevron_collapse);
        else
            holder.arrow.setImageResource(R.drawable.ic_chevron_expend);

        // A group with no children, such as one the filter emptied, shows no arrow but keeps its
        // place in the list.
        holder.arrow.setVisibility(getChildrenCount(groupPosition) == 0 ? View.INVISIBLE : View.VISIBLE);


        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_child_postponed_cs_pms_items_list, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Only the first child of the first group hides its top line, matching group 0, which
        // hides its own lines when expanded.
        if (childPosition == 0 && groupPosition == 0) {
            holder.mTopRedLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mTopRedLine.setVisibility(View.VISIBLE);
        }

        final AbstractCsPmsItemViewBean csPmsItemViewBean = (AbstractCsPmsItemViewBean) getChild(groupPosition, childPosition);

        // Number 4 with name Hull is shown as "4 - Hull".
        holder.mNameText.setText(csPmsItemViewBean.getNumber() + " - " + csPmsItemViewBean.getName());
        // Both dates go through string resources parsed as HTML; a null date is shown as "-"
        // instead of a formatted date.
        holder.mDueDateText.setText(Html.fromHtml(mContext.getString(R.string.due_date_postpone, csPmsItemViewBean.getDueDate() != null ? MyJobsDateUtils.formatDate(csPmsItemViewBean.getDueDate()) : "-")));
        holder.mPostponeDateText.setText(Html.fromHtml(mContext.getString(R.string.postpone_date, csPmsItemViewBean.getPostPoneDate() != null ? MyJobsDateUtils.formatDate(csPmsItemViewBean.getPostPoneDate()) : "-")));

        // Display overdue icon (or not) and apply drawable
        int resource = ItemManager.getOverdueIcon(csPmsItemViewBean, mJob);
        // A result of -1 or the not-in-range icon leaves the overdue field blank with no drawable;
        // any other icon gets its status text and sits to the left of it.
        if (resource == -1 || resource == R.drawable.ic_overdue_notinrange) {
            holder.mOverdueText.setText("");
            holder.mOverdueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            int overdueTitleResID = ItemManager.getOverdueStatus(csPmsItemViewBean, mJob);
            holder.mOverdueText.setText(mContext.getString(overdueTitleResID));
            holder.mOverdueText.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
        }


        // A tap anywhere in the container is forwarded as a click on the checkbox, which toggles
        // it and so reaches the checked-change listener.
        holder.mCheckBoxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mPostPoneCheckBox.performClick();
            }
        });

        // Listeners are replaced on each bind, so a recycled row acts on the item it now shows,
        // captured as csPmsItemViewBean.
        holder.mPostPoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to check changes while the checkbox is shown on screen
                if(buttonView.isShown()){
                    // Long.valueOf makes the remove call below resolve to remove(Object), matching
                    // by value, and not the remove-by-index overload.
                    EventBus.getDefault().post(new AddToSelectedPostponeEvent(csPmsItemViewBean, isChecked));
                    if(isChecked){
                        listChecked.add(Long.valueOf(csPmsItemViewBean.getId()));
                    } else {
                        listChecked.remove(Long.valueOf(csPmsItemViewBean.getId()));
                    }

                }

            }});

        // The picker icon only posts the item; this adapter does not set the postpone date itself.
        holder.mPickerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetPostponeDateEvent(csPmsItemViewBean));
            }
        });


        // Runs after the listener is attached, so a state change here also reaches that listener,
        // which acts only when the checkbox is shown.
        holder.mPostPoneCheckBox.setChecked(listChecked.contains(csPmsItemViewBean.getId()));

        // Both positions must match for the red border; every other row gets the normal border,
        // which also resets a recycled row that was red.
        if (groupPosition == mGroupError && childPosition == mChildError) {
            holder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_with_red_rounded_corners));
        } else {
            holder.mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.rectangle_with_rounded_corners));
        }


        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps on a child are handled by the checkbox container
        // and picker listeners set in getChildView.
        return false;
    }

    @Override
    public Filter getFilter() {

        // Returns a new Filter on each call; filtering reads the original list and never changes
        // it, so clearing the query brings back the full data.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<PostponementCsItemBean> filteredList = new ArrayList<>();
                // A null or empty query returns the original list itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.values = mOriginalPostponementCsItemBeanList;
                    filterResults.count = mOriginalPostponementCsItemBeanList.size();
                } else {

                    // Every group is copied with its category even when no child matches, so the
                    // group count stays the same and unmatched groups show empty. For "Hull", a
                    // child named "Aft Hull" matches through its lowercased name, and number 12
                    // matches a query of "1".
                    for(PostponementCsItemBean group : mOriginalPostponementCsItemBeanList){
                        PostponementCsItemBean newGroup = new PostponementCsItemBean();
                        newGroup.setCategory(group.getCategory());
                        List<AbstractCsPmsItemViewBean> newList = new ArrayList<>();
                        for(AbstractCsPmsItemViewBean child: group.getAbstractCsPmsItemViewBeen()){
                            // The query is lowercased for both tests, while the number is compared
                            // as its plain string value.
                            if(String.valueOf(child.getNumber()).contains(constraint.toString().toLowerCase()) || child.getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                                newList.add(child);
                            }
                        }
                        newGroup.setAbstractCsPmsItemViewBeen(newList);
                        filteredList.add(newGroup);
                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the result list, redraws, then posts an expand-all event on the default
                // EventBus.
                mPostponementCsItemBeanList = (ArrayList<PostponementCsItemBean>) results.values;
                notifyDataSetChanged();
                EventBus.getDefault().post(new ExpandAllGroupEvent());
            }
        };
    }

    /**
     * Points both the shown and the original data at the same new list, dropping any active filter
     * result, so later filters search this list.
     */
    public void setList(List<PostponementCsItemBean> postponementCsItemBeanList) {
        mPostponementCsItemBeanList = postponementCsItemBeanList;
        mOriginalPostponementCsItemBeanList = postponementCsItemBeanList;


    }

    class GroupViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.arrow)
        ImageView arrow;
        @Bind(R.id.top_red_line)
        View mTopRedLine;

        @Bind(R.id.top_red_line_2)
        View mTopRedLine2;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one child row's views; built once per inflated row and kept in its tag for reuse.
     */
    class ChildViewHolder {

        @Bind(R.id.top_red_line)
        View mTopRedLine;

        @Bind(R.id.name)
        TextView mNameText;

        @Bind(R.id.due_date)
        TextView mDueDateText;

        @Bind(R.id.postpone_checkbox)
        CheckBox mPostPoneCheckBox;

        @Bind(R.id.postpone_checkbox_container)
        View mCheckBoxContainer;

        @Bind(R.id.container)
        View mContainer;

        @Bind(R.id.postpone_date)
        TextView mPostponeDateText;

        @Bind(R.id.picker_date)
        ImageView mPickerDate;

        @Bind(R.id.overdue_state)
        TextView mOverdueText;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

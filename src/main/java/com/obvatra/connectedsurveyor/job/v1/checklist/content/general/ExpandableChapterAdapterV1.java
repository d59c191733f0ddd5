/*
 * Feeds an expandable list where each group is a report and each child row shows up to three of
 * that report's chapters. getChildrenCount decides how many rows a report has, getChild cuts the
 * chapter list into slices of three padded with null, and getChildView passes a slice to
 * ItemLineBuilderV1 with first-row and last-row flags. Group headers are built in code only when
 * no recycled view is offered and are rebound through a GroupViewHolder stored in the view's tag.
 * Both the activity and the report list are shared, by reference, with the caller.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.general;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ItemLineBuilderV1;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Children are not recycled: a new row is built on every getChildView call.
 */
public class ExpandableChapterAdapterV1 extends BaseExpandableListAdapter
{

    /**
     * Used to create views, read resources, and as context for the row builder.
     */
    public Activity activity;

    /**
     * Kept in the header view's tag so a recycled header can be rebound without searching its
     * children.
     */
    static class GroupViewHolder
    {
        TextView title;

        ImageView arrow;

        /**
         * Shown only for reports of type CIC.
         */
        ImageView exclamation;
    }

    /**
     * Holds the caller's list as given, not a copy, so changes made by the caller show up the next
     * time the list asks for data.
     */
    private final ArrayList<ReportViewBeanV1> reports;

    public ExpandableChapterAdapterV1(Activity activity,ArrayList<ReportViewBeanV1> reports) {
        this.activity = activity;
        this.reports = reports;
    }

    // Each child row shows up to three chapters; missing slots are padded with null
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Expects childPosition below getChildrenCount; otherwise the first get throws. With 7
        // chapters and childPosition 2, the slice starts at index 6 and holds chapter 6, null,
        // null.
        List chapterViews = new LinkedList<>();
        List group = reports.get(groupPosition).getChapters();

        int firstPositionIndex = childPosition * 3;
        chapterViews.add(group.get(firstPositionIndex));

        if (group.size() > firstPositionIndex + 1)
            chapterViews.add(group.get(firstPositionIndex + 1));
        else
            chapterViews.add(null);

        if (group.size() > firstPositionIndex + 2)
            chapterViews.add(group.get(firstPositionIndex + 2));
        else
            chapterViews.add(null);

        return chapterViews;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Every child gets id 0; this is consistent with hasStableIds returning false.
        return 0L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // getChild always returns a three-slot list, so the builder must handle null slots; the
        // whole report list is passed along as well.
        return ItemLineBuilderV1.buildChapterItemsLine((List) getChild(groupPosition, childPosition),
                (ReportViewBeanV1) getGroup(groupPosition), activity, childPosition == 0, isLastChild, reports);
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Rounds up so a partial slice still gets a row: 7 chapters give 7/3.0 = 2.33, so 3 rows,
        // and 0 chapters give 0 rows.
        return (int) Math.ceil(reports.get(groupPosition).getChapters().size() / 3.0f);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return reports.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return reports.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return reports.get(groupPosition).getId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // The header layout is built only once per view, and recycled views go straight to
        // rebinding.
        if (convertView == null)
        {

            TextView title = new TextView(activity);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.generic_text_size));
            title.setTextColor(activity.getResources().getColor(R.color.black_light));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            // Zero width with weight 1 makes the title take the leftover width, which pushes the
            // exclamation and arrow to the end; a long title is cut with an ellipsis.
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;

            ImageView exclamation = new ImageView(activity);
            exclamation.setImageResource(R.drawable.ic_exclamation);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageLayoutParams.setMarginEnd(activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal));

            ImageView arrow = new ImageView(activity);
            LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            arrowLayoutParams.gravity = Gravity.CENTER_VERTICAL;

            LinearLayout titleContainer = new LinearLayout(activity);
            titleContainer.setOrientation(LinearLayout.HORIZONTAL);

            titleContainer.addView(title, titleLayoutParams);
            titleContainer.addView(exclamation, imageLayoutParams);
            titleContainer.addView(arrow, arrowLayoutParams);

            titleContainer.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
            // Start padding is normal spacing and end padding is extra large, so the arrow sits
            // inset from the rounded edge.
            titleContainer.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0);
            LinearLayout.LayoutParams titleContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(R.dimen.spacing_great));
            titleContainerLayoutParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            titleContainerLayoutParams.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            titleContainerLayoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
            GroupViewHolder holder = new GroupViewHolder();
            holder.title = title;
            holder.arrow = arrow;
            holder.exclamation = exclamation;
            // The outer container lets the margins set on titleContainer take effect, and it is
            // the view returned and recycled.
            LinearLayout groupContainer = new LinearLayout(activity);
            convertView = groupContainer;
            groupContainer.addView(titleContainer, titleContainerLayoutParams);
            convertView.setTag(holder);

        }

        ReportViewBeanV1 reportView = (ReportViewBeanV1) getGroup(groupPosition);

        // Relies on every recycled view having been created by the branch above, which tags it
        // with a holder.
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        holder.title.setText(reportView.getName());

        if (isExpanded)
            holder.arrow.setImageResource(R.drawable.ic_chevron_collapse);
        else
            holder.arrow.setImageResource(R.drawable.ic_chevron_expend);

        // Calling equals on the constant also handles a null type, which hides the icon. INVISIBLE
        // rather than GONE keeps the icon's space, so titles keep the same width across headers.
        if ("CIC".equals(reportView.getType()))
            holder.exclamation.setVisibility(View.VISIBLE);
        else
            holder.exclamation.setVisibility(View.INVISIBLE);

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Child rows cannot be selected as list items.
        return false;
    }
}

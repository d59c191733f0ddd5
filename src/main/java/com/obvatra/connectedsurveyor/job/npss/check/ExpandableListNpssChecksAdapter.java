/*
 * Feeds an expandable list of check results, where each group is a category title and each child a
 * check row. Two parallel lists back it: mCheckCategories gives group titles and mChecks gives
 * each group's rows, so both need the same group order and count. Group headers are built in code
 * and child rows are inflated from a layout; both reuse a recycled view through a holder kept in
 * the view's tag. A child whose category is null is drawn red, shows the inAsms2 label and cannot
 * be selected, while the others show an arrow and can be. Each header shows its child count, plus
 * an error icon when any child is an error.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.Space;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

import java.util.List;

public class ExpandableListNpssChecksAdapter extends BaseExpandableListAdapter {
    private List<String> mCheckCategories;
    private List<List<NpssCheckViewBean>> mChecks;
    private Activity mActivity;

    /**
     * Stores the given lists themselves; group i of checks belongs to category i.
     */
    public ExpandableListNpssChecksAdapter(List<String> checkCategories, List<List<NpssCheckViewBean>> checks, Activity activity) {
        super();
        this.mCheckCategories = checkCategories;
        this.mChecks = checks;
        this.mActivity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // List.get throws IndexOutOfBoundsException when either index is out of range.
        return this.mChecks.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child shares id 0, in line with hasStableIds returning false.
        return 0;
    }

    /**
     * Reuses convertView when given, otherwise inflates npss_check_row and tags it with a new
     * CheckHolder, then fills the row from the check at this position.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        CheckHolder checkHolder;
        // get the checkRowLayout for this Check
        if (convertView == null) {
            // there's no checkRowLayout to reuse, so inflate one
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the row's top-level layout_ attributes are not applied against a
            // parent.
            convertView = inflater.inflate(R.layout.npss_check_row, null);
            // create a new "Holder" with subviews
            checkHolder = new CheckHolder(convertView);

            // hang onto this holder for future recyclage
            convertView.setTag(checkHolder);
        } else {
            // skip all the expensive inflation/findViewById
            // and just get the holder you already made
            checkHolder = (CheckHolder) convertView.getTag();
        }

        // Get the data item
        NpssCheckViewBean check = (NpssCheckViewBean) getChild(groupPosition, childPosition);

        // The message is parsed as HTML, so tags in it become styled text.
        checkHolder.text.setText(Html.fromHtml(check.getErrorMessage()));

        // Errors get the error icon, anything else the warning icon.
        if (check.isError()) {
            checkHolder.logo.setImageResource(R.drawable.ic_error);
        } else {
            checkHolder.logo.setImageResource(R.drawable.ic_warning);
        }


        // Both branches set visibility and background, so a recycled row never keeps the other
        // style.
        if (check.getCategory() == null) {
            checkHolder.inAsms2.setVisibility(View.VISIBLE);
            checkHolder.arrow.setVisibility(View.GONE);
            checkHolder.container.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_red_with_tiny_rounded_corners_and_reddark_l_border));
        } else {
            checkHolder.container.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_with_tiny_rounded_corners_and_greydark_l_border));
            checkHolder.inAsms2.setVisibility(View.GONE);
            checkHolder.arrow.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only checks with a category are selectable, matching the arrow getChildView shows for
        // them; rows with a null category are shown but not tappable.
        NpssCheckViewBean check = (NpssCheckViewBean) getChild(groupPosition, childPosition);
        if (check.getCategory() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getChildTypeCount() {
        // A single child layout type, so any recycled row can serve any child.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's list size; Math.ceil on an int leaves it unchanged, e.g. a size of 3 gives
        // 3.
        return (int) Math.ceil(this.mChecks.get(groupPosition).size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the category title as an Object; getGroupView casts it back to String.
        return this.mCheckCategories.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group shares id 0, as with children.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return this.mCheckCategories.size();
    }

    public int getGroupType(int groupPosition) {
        return 0; // a group is only one type
    }

    public int getGroupTypeCount() {
        return 1; // only one type of group
    }

    /**
     * Keeps the three header views that change per group, so a recycled header is refilled without
     * searching its children.
     */
    static class GroupViewHolder {
        TextView title;
        TextView titleComplement;
        ImageView arrow;
    }

    /**
     * The third parameter, named position, is the recycled header view. A new header is a
     * horizontal row of title, count, flexible space and arrow, wrapped in an outer layout that
     * adds the margins.
     */
    @Override
    public View getGroupView(int groupPosition, boolean expanded,
                             View position, ViewGroup parent) {
        View finalView = position;
        GroupViewHolder groupViewHolder;

        if (finalView == null) {
            groupViewHolder = new GroupViewHolder();

            LinearLayout headerLayout = new LinearLayout(mActivity);
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
            // Normal spacing on the left, xlarge on the right, none on top or bottom.
            headerLayout.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0);

            TextView titleView = new TextView(mActivity);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.generic_text_size));
            titleView.setTextColor(mActivity.getResources().getColor(R.color.black_light));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall);
            titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            headerLayout.addView(titleView, titleLayoutParams);
            groupViewHolder.title = titleView;

            TextView titleComplementView = new TextView(mActivity);
            titleComplementView.setSingleLine(true);
            titleComplementView.setTextColor(mActivity.getResources().getColor(R.color.red));
            titleComplementView.setEllipsize(TextUtils.TruncateAt.END);
            titleComplementView.setTypeface(Typeface.DEFAULT_BOLD);
            // Gap between the count text and the error icon set at its end.
            titleComplementView.setCompoundDrawablePadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall));
            LinearLayout.LayoutParams titleComplementLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleComplementLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            headerLayout.addView(titleComplementView, titleComplementLayoutParams);
            groupViewHolder.titleComplement = titleComplementView;

            // We add a Space to push the arrow to the end of the element.
            LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Width 0 with weight 1 lets the Space take all leftover width.
            headerLayout.addView(new Space(mActivity), spaceParams);


            ImageView arrowView = new ImageView(mActivity);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            arrowParams.gravity = Gravity.CENTER_VERTICAL;
            headerLayout.addView(arrowView, arrowParams);
            groupViewHolder.arrow = arrowView;

            // Global layout to separate each headers
            LinearLayout finalLayout = new LinearLayout(mActivity);
            // Full width and a fixed spacing_great height; these margins are what separate one
            // header from the next.
            LinearLayout.LayoutParams finalLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_great));
            finalLayoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            finalLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            finalLayoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
            finalLayoutParams.bottomMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
            finalLayout.addView(headerLayout, finalLayoutParams);

            // The tag goes on the outer layout because that is the view returned and later handed
            // back for reuse.
            finalLayout.setTag(groupViewHolder);
            finalView = finalLayout;
        } else {
            groupViewHolder = (GroupViewHolder) finalView.getTag();
        }

        String text = (String) getGroup(groupPosition);

        groupViewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);
        groupViewHolder.title.setText(text);
        // The count fills the number_with_parenthese format; a group of 3 checks passes 3.
        groupViewHolder.titleComplement.setText(mActivity.getString(R.string.number_with_parenthese, this.getChildrenCount(groupPosition)));

        // Stops at the first error: for warning, error, warning it stops at index 1. An empty
        // group leaves isError false.
        boolean isError = false;
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            // Get the data item
            NpssCheckViewBean check = (NpssCheckViewBean) getChild(groupPosition, i);
            if (check.isError()) {
                isError = true;
                break;
            }
        }

        // Both branches set the end drawable, so a recycled header never keeps a stale error icon.
        if (isError) {
            groupViewHolder.titleComplement.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.ic_error), null);
        } else {
            groupViewHolder.titleComplement.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }

        // Collapse chevron while expanded, expand chevron otherwise.
        if (expanded) {
            groupViewHolder.arrow.setImageResource(R.drawable.ic_chevron_collapse);
        } else {
            groupViewHolder.arrow.setImageResource(R.drawable.ic_chevron_expend);
        }

        finalView.setVisibility(View.VISIBLE);
        return finalView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    // ***** VIEWHOLDER ***** //

    /**
     * The "Holder" with subviews of a check row
     */
    static class CheckHolder {
        /**
         * Each annotated id must exist in npss_check_row, or binding fails.
         */
        @Bind(R.id.logo)
        ImageView logo;
        @Bind(R.id.check_description)
        TextView text;
        @Bind(R.id.in_asms_2)
        TextView inAsms2;
        @Bind(R.id.arrow)
        ImageView arrow;
        @Bind(R.id.container)
        View container;

        /**
         * Fills the five fields from the inflated row; getChildView relies on them being set
         * before use.
         */
        CheckHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Feeds an expandable list in which each group is a ReportViewBean report and its chapters are
 * laid out three per child row. getChildrenCount sizes each group as the ceiling of its chapter
 * count over three. getChild slices out the matching triple, and getChildView passes that triple
 * to ItemLineBuilder along with the report, first-row and last-row flags, and the full report
 * list. Group headers are built in code only when no recycled view is supplied and are cached in a
 * GroupViewHolder tag. Each call then rebinds the header with the report name, a chevron and a
 * warning icon. Group ids come from the reports, every child id is 0, and ids are declared
 * unstable.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.general;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ItemLineBuilder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Expandable Adapter for chapter display in Lists
 */
public class ExpandableChapterAdapter extends BaseExpandableListAdapter {
	/**
	 * Host activity; it supplies the context for views and resources, and it is passed on to
	 * ItemLineBuilder.
	 */
	private Activity activity;
	/**
	 * The caller's list is kept as given, not copied, and group positions index straight into it.
	 */
	private final ArrayList<ReportViewBean> reports;

	public ExpandableChapterAdapter(Activity activity, ArrayList<ReportViewBean> applicantsList) {
		this.activity = activity;
		this.reports = applicantsList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// each child line shows up to three chapters, missing slots are filled with null
		final List<?> questions = reports.get(groupPosition).getChapters();

		// Slot 0 is read without a size check, so childPosition must stay below getChildrenCount.
		// For example, with 7 chapters, child 2 reads index 6 and pads slots 1 and 2 with null.
		List<Object> returnList = new LinkedList<Object>();
		returnList.add(questions.get(3 * childPosition));
		if(questions.size() > 3 * childPosition+1) {
			returnList.add(questions.get(3 * childPosition + 1));
		} else {
			returnList.add(null);
		}
		if(questions.size() > 3 * childPosition+2) {
			returnList.add(questions.get(3 * childPosition + 2));
		} else {
			returnList.add(null);
		}

		return returnList;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
		// The row comes from ItemLineBuilder on every call and convertView is not passed on;
		// childPosition==0 marks the first row of the group.
		return ItemLineBuilder.buildChapterItemsLine(
				(List) getChild(groupPosition, childPosition),
				(ReportViewBean)getGroup(groupPosition), activity, childPosition==0, isLastChild, reports);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Ceiling of the chapter count over three: 7 chapters give ceil(2.33) = 3 rows, 6 chapters
		// give 2 rows, and an empty chapter list gives no rows.
		return (int) Math.ceil(reports.get(groupPosition).getChapters().size()/3f);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return reports.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return reports.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids come from the report itself, while hasStableIds reports false.
		return reports.get(groupPosition).getId();
	}

	/**
	 * Holds the three header views on the recycled view's tag, so rebinding only sets text, icons
	 * and visibility.
	 */
	static class GroupViewHolder {
		TextView title;
		ImageView arrow;
		ImageView exclamation;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// The header is built only when no view is recycled: a rounded row holding the title,
		// warning icon and chevron, wrapped in an outer LinearLayout that adds side and top
		// margins.
		if (convertView == null) {
			TextView titleTextView = new TextView(activity);
			titleTextView.setSingleLine(true);
			titleTextView.setEllipsize(TextUtils.TruncateAt.END);
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.generic_text_size));
			titleTextView.setTextColor(activity.getResources().getColor(R.color.black_light));
			titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
			// Zero width with weight 1 lets the title fill whatever space the two icons leave, and
			// end ellipsizing trims long names to a single line.
			LayoutParams paramsTitle = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1f);
			paramsTitle.gravity = Gravity.CENTER_VERTICAL;

			ImageView exclamationImageView = new ImageView(activity);
			exclamationImageView.setImageResource(R.drawable.ic_exclamation);
			LayoutParams paramsExclamation = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramsExclamation.gravity = Gravity.CENTER_VERTICAL;

			paramsExclamation.setMarginEnd(activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal));

			// The chevron gets no image here; binding sets it from the expanded state on every
			// call.
			ImageView expandableImageView = new ImageView(activity);
			LayoutParams paramsArrow = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramsArrow.gravity = Gravity.CENTER_VERTICAL;

			LinearLayout horizontal = new LinearLayout(activity);
			horizontal.setOrientation(LinearLayout.HORIZONTAL);
			horizontal.addView(titleTextView, paramsTitle);
			horizontal.addView(exclamationImageView, paramsExclamation);
			horizontal.addView(expandableImageView, paramsArrow);

			horizontal.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
			horizontal.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.spacing_normal),0,activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge),0);
			LinearLayout.LayoutParams paramsH = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,activity.getResources().getDimensionPixelSize(R.dimen.spacing_great));
			paramsH.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			paramsH.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			paramsH.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);

			GroupViewHolder groupViewHolder = new GroupViewHolder();
			groupViewHolder.title = titleTextView;
			groupViewHolder.arrow = expandableImageView;
			groupViewHolder.exclamation = exclamationImageView;

			LinearLayout mainLayout = new LinearLayout(activity);
			mainLayout.addView(horizontal, paramsH);
			convertView = mainLayout;

			// The tag is read back below for both fresh and recycled views, so it must be set
			// before binding.
			convertView.setTag(groupViewHolder);
		}
		final ReportViewBean report = (ReportViewBean) getGroup(groupPosition);
		GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();
		groupViewHolder.title.setText(report.getName());

		if(isExpanded) {
			groupViewHolder.arrow.setImageResource(R.drawable.ic_chevron_collapse);
		} else {
			groupViewHolder.arrow.setImageResource(R.drawable.ic_chevron_expend);
		}

		// The warning icon shows only for reports of type "CIC", and a null type counts as not
		// matching. INVISIBLE keeps the icon's space, so the chevron stays in the same place on
		// every header.
		if("CIC".equals(report.getType())) {
			groupViewHolder.exclamation.setVisibility(View.VISIBLE);
		} else {
			groupViewHolder.exclamation.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}

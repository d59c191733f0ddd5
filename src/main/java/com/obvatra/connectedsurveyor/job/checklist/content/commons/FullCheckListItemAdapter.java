/*
 * Builds the rows of one list that mixes report, chapter, subchapter and checklist item entries,
 * and picks each row's kind from the entry's runtime class. getView asks getItemViewType for a
 * kind from 0 to 3 and passes the entry to the builder for that kind. It also passes any recycled
 * row, whose tag holds the holder made when that row was first built. Report and chapter rows are
 * built in code and hide themselves when none of their subchapters passes
 * SubChapterHolder.shouldDisplaySubchapter. Subchapter and item rows leave the filling to
 * SubChapterHolder and ItemHolder. Item rows also get the list of ItemViewBean entries collected
 * once in the constructor.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.ArrayList;
import java.util.List;

public class FullCheckListItemAdapter extends BaseAdapter {

	//***** Constants *****

	private static final String LOG_TAG = "FullCheckListItemAdapter";

	//***** Attributes *****

	private final List<PickerItem> mItems;
	private Activity mActivity;
	/**
	 * Holds only the ItemViewBean entries of mItems, in list order, copied once at construction.
	 * Entries added to or removed from the shared items list later show up in mItems but not here.
	 */
	private ArrayList<ItemViewBean> mItemViewBeans;
	/**
	 * Handed to each new ItemHolder and not read anywhere else in this adapter.
	 */
	private String mJobNumber;

	//***** Inner Classes *****

	static class ReportHolder {
		/**
		 * Kept in the row's tag so a recycled report row can be retitled without searching its
		 * child views.
		 */
		TextView title;
	}

	/**
	 * container is the outer row itself, so hiding it also removes the row's margins, not just the
	 * grey box.
	 */
	static class ChapterHolder {
		TextView text;
		ImageView logo;
		View container;
	}

	//***** Constructors *****

	public FullCheckListItemAdapter(Activity activity, List<PickerItem> items, String jobNumber) {

		mJobNumber = jobNumber;
		mActivity = activity;
		mItems = items;

		mItemViewBeans = new ArrayList<ItemViewBean>();
		for (PickerItem item : items) {
			if (item instanceof ItemViewBean)
				mItemViewBeans.add((ItemViewBean) item);
		}
	}

	//***** Overridden methods *****

	@Override
	public int getCount() {
		// Counts every entry, including report and chapter rows that are currently GONE; they
		// still take a position.
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mItems.get(position).getId();
	}

	@Override
	public boolean hasStableIds() {
		// Ids are reported as unstable, so the list view does not use getItemId to match rows when
		// the data changes.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View ret = null;
		// The kind decides which builder runs. The list view only offers a recycled row of the
		// same kind, so the holder in that row's tag always has the type the builder casts it to.
		int type = getItemViewType(position);

		PickerItem item = (PickerItem) getItem(position);
		switch (type) {

		case 0:
			ReportViewBean report = (ReportViewBean) item;
			ret = getReport(report, convertView);
			break;

		case 1:
			ChapterViewBean chapter = (ChapterViewBean) item;
			ret = getChapter(chapter, convertView);
			break;

		case 2:
			SubchapterViewBean sub = (SubchapterViewBean) item;
			ret = getSubchapter(sub, convertView);
			break;

		case 3:
			ItemViewBean i = (ItemViewBean) item;
			// isLast is true only at the final adapter position; with five entries it is true at
			// position 4 only.
			ret = getItem(i, convertView, position == getCount() - 1);
			break;

		default:
			// getItemViewType never returns a value outside 0 to 3, so this branch does not run;
			// if it did, ret would stay null.
			LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
			break;
		}

		return ret;
	}

	//***** Private methods *****

	/**
	 * All styles with rounded corners and grey background for report title:
	 * Construct the first time, and reuse / update next times
	 *
	 * @param view the existing view to reuse (can be null)
	 * @return the view
	 */
	public View getReport(ReportViewBean report, View view) {

		ReportHolder h = null;
		View container;

		if (view == null) {

			h = new ReportHolder();

			// Inner grey rounded box, with the title on the left and an image on the right.
			LinearLayout inContainer = new LinearLayout(mActivity);
			inContainer.setOrientation(LinearLayout.HORIZONTAL);
			inContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
			inContainer.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0);

			TextView t = new TextView(mActivity);
			t.setSingleLine(true);
			t.setEllipsize(TextUtils.TruncateAt.END);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.generic_text_size));
			t.setTextColor(mActivity.getResources().getColor(R.color.black_light));
			t.setTypeface(Typeface.DEFAULT_BOLD);
			// Zero width with weight 1 makes the title take all the width the image leaves. Single
			// line plus end ellipsis cuts off long report names.
			LinearLayout.LayoutParams inParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			inParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall);
			inParams.gravity = Gravity.CENTER_VERTICAL;
			inContainer.addView(t, inParams);

			ImageView logo = new ImageView(mActivity);
			inParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			inParams.gravity = Gravity.CENTER_VERTICAL;
			inContainer.addView(logo, inParams);

			// The box gets a fixed height of spacing_great inside an outer LinearLayout, with side
			// margins and a small top margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_great));
			params.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			params.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			params.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);

			h.title = t;

			container = new LinearLayout(mActivity);
			((LinearLayout) container).addView(inContainer, params);

			container.setTag(h);
			view = container;

		} else {
			h = (ReportHolder) view.getTag();
			container = view;
		}

		// Style and text are set again on every call, because a recycled row still shows the
		// previous report's values.
		h.title.setTypeface(Typeface.DEFAULT_BOLD);
		h.title.setText(report.getName());

		// Hide this view if all the chapters are hidden
		if (shouldDisplayGroupView(report))
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);

		// On both paths this is the outer container, so the visibility set just above applies to
		// the whole row.
		return view;
	}

	/**
	 * Fulfill chapter layout (text + logo):
	 * Construct the first time, and reuse / update next times
	 *
	 * @param view the existing view to reuse (can be null)
	 * @return the view
	 */
	private View getChapter(ChapterViewBean chapter, View view) {

		ChapterHolder h = null;
		View container;

		if (view == null) {

			h = new ChapterHolder();

			LinearLayout inContainer;

			h.text = new TextView(mActivity);
			// The dimension is read as whole pixels and applied as a pixel size.
			h.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.generic_text_size));
			h.text.setTypeface(Typeface.DEFAULT_BOLD);
			h.text.setTextColor(mActivity.getResources().getColor(R.color.black_light));
			LinearLayout.LayoutParams inParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			inParams.gravity = Gravity.CENTER_VERTICAL;

			ImageView logo = new ImageView(mActivity);
			LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			logoParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
			logoParams.gravity = Gravity.CENTER_VERTICAL;

			inContainer = new LinearLayout(mActivity);
			inContainer.setOrientation(LinearLayout.HORIZONTAL);
			inContainer.addView(logo, logoParams);
			inContainer.addView(h.text, inParams);
			inContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_with_rounded_corners_and_greydark_l_border));
			inContainer.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			h.text.setGravity(Gravity.CENTER_VERTICAL);
			// A minimum height rather than a fixed one lets a long chapter name wrap and make the
			// box taller.
			h.text.setMinHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.chapter_in_list_height));

			params.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			params.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			params.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);

			h.logo = logo;

			container = new LinearLayout(mActivity);
			((LinearLayout) container).addView(inContainer, params);

			// The outer row is stored so the visibility change below covers the row together with
			// its margins.
			h.container = container;
			container.setTag(h);

		} else {
			h = (ChapterHolder) view.getTag();
			container = view;
		}

		h.text.setText(chapter.getName());
		// Name and logo are refreshed on every bind, because the same row is reused for different
		// chapters.
		h.logo.setImageResource(chapter.getFcLogoId());

		// Display this chapter only if at least one subchapter is displayed
		if (shouldDisplayChapter(chapter))
			h.container.setVisibility(View.VISIBLE);
		else
			h.container.setVisibility(View.GONE);

		return container;
	}

	/**
	 * Fulfill subchapter layout
	 *
	 * @param view the existing view to reuse (can be null)
	 * @return the view
	 */
	private View getSubchapter(SubchapterViewBean sub, View view) {

		SubChapterHolder h = null;
		View container;

		if (view == null) {
			// SubChapterHolder builds its own view tree; its container carries the holder as its
			// tag so it can be reused.
			h = new SubChapterHolder(mActivity);
			container = h.getContainer();
			container.setTag(h);

		} else {
			h = (SubChapterHolder) view.getTag();
			container = view;
		}

		h.compile(sub);

		return container;
	}

	/**
	 * Returns true if the report name must be displayed, i.e. if at least one of its chapters must be displayed
	 *
	 * @param report the report to test
	 * @return true if report must be displayed
	 */
	private boolean shouldDisplayGroupView(ReportViewBean report) {

		// Stops at the first chapter that is displayed. A report with no chapters, or whose
		// chapters have no displayable subchapter, gives false, and the row becomes GONE.
		for (ChapterViewBean chapterViewBean : report.getChapters()) {
			if (shouldDisplayChapter(chapterViewBean)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the chapter name must be displayed, i.e. if at least one of its subchapters must be displayed
	 *
	 * @param chapter the chapter to test
	 * @return true if chapter must be displayed
	 */
	private boolean shouldDisplayChapter(ChapterViewBean chapter) {
		// A chapter with an empty subchapter list gives false and is hidden.
		for (SubchapterViewBean bean : chapter.getSubchapters()) {
			if (SubChapterHolder.shouldDisplaySubchapter(bean))
				return true;
		}
		return false;
	}

	/**
	 * Fulfill item layout
	 *
	 * @param view the existing view to reuse (can be null)
	 * @return the view
	 */
	private View getItem(ItemViewBean item, View view, boolean isLast) {

		View container;
		ItemHolder h;

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root's layout attributes are not resolved
			// against the list.
			container = vi.inflate(R.layout.item_layout, null);

			h = new ItemHolder(container, mActivity, mJobNumber);

			container.setTag(h);

		} else {
			h = (ItemHolder) view.getTag();
			container = view;
		}

		// The index counts ItemViewBean entries only, not adapter positions. For entries [report,
		// chapter, subchapter, itemA, itemB], itemB is at position 4 but has index 1. indexOf
		// returns the first equal entry, or -1 if the item is not in the snapshot.
		h.compile(mActivity, item, mItemViewBeans, mItemViewBeans.indexOf(item), isLast);

		return container;
	}

	//***** Public methods *****

	@Override
	public int getItemViewType(int position) {

		int type = 0;

		PickerItem item = (PickerItem) getItem(position);
		// Any entry that is not a report, chapter or subchapter becomes kind 3 and is cast to
		// ItemViewBean in getView.
		if (item instanceof ReportViewBean)
			type = 0;
		else if (item instanceof ChapterViewBean)
			type = 1;
		else if (item instanceof SubchapterViewBean)
			type = 2;
		else
			type = 3;

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// This must cover every value getItemViewType returns (0 to 3), because the list view
		// keeps one recycle pool per kind.
		return 4;
	}


	/**
	 * Returns the same list that was passed to the constructor.
	 */
	public List<PickerItem> getItems() {
		return mItems;
	}

	public ArrayList<ItemViewBean> getItemViewBeans() {
		// Returns the live snapshot list; changing it changes the indexes that item rows receive.
		return mItemViewBeans;
	}

}

/*
 * Adapts a list of foldable groups, each holding a mix of picker items, to an Android expandable
 * list. The constructor flattens every ItemViewBean across all groups into one list, which is then
 * handed to each item row together with that item's index in it. getChildType sorts each child
 * into one of four view types by its runtime class, and getChildView dispatches to one builder per
 * type; each builder reuses convertView through a holder kept in its tag. Group rows are built in
 * code with a title, an optional result count and a chevron. Each time a group row is bound it
 * reports its expanded state to the listener and hides itself when none of its children qualifies
 * for display.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.FoldableItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Expandable list adapter whose groups are FoldableItemViewBean objects and whose children are the
 * PickerItem entries of each group.
 */
public class ExpandableListItemAdapter extends BaseExpandableListAdapter {
	private static final String LOG_TAG = "ExpandableListItemAdapter";
	
	/**
	 * Held as passed in; group and child positions index straight into this list and into each
	 * group's getItems().
	 */
	private final List<FoldableItemViewBean> mFoldableItems;
	/**
	 * Built once in the constructor and not rebuilt afterwards, so groups or items added later are
	 * missing from it and from the indices given to item rows.
	 */
	private ArrayList<ItemViewBean> mItemViewBeans;
	/**
	 * Fixed for the adapter's lifetime, so every recycled group row has the same structure (with
	 * or without the count view) as a new one.
	 */
	private boolean mDisplayCount;
	
	private String mJobNumber;
	private Date mReferenceDate;
	private Activity mActivity;
	/**
	 * May be null; getGroupView checks it before each call.
	 */
	private OnExpandChangeListener mOnExpandChangeListener;
	
	
	/**
	 * Constructor
	 * @param activity
	 */
	public ExpandableListItemAdapter(final Activity activity, final List<FoldableItemViewBean> foldableItemsViewBean, final boolean displayCount, final Date referenceDate, final String jobNumber, OnExpandChangeListener onExpandChangeListener) {
		this.mJobNumber = jobNumber;
		this.mActivity = activity;
		this.mDisplayCount = displayCount;
		this.mFoldableItems = foldableItemsViewBean;
		this.mOnExpandChangeListener = onExpandChangeListener;
		this.mReferenceDate = referenceDate;
		this.mItemViewBeans = new ArrayList<ItemViewBean>();
		// Walks groups in order, then children in order, so the flattened list follows the list's
		// display order of items.
		for (FoldableItemViewBean foldableItemViewBean : mFoldableItems) {
			for (PickerItem pickerItem : foldableItemViewBean.getItems()) {
				// Chapters, subchapters and any other non-ItemViewBean picker items are left out
				// of the flattened list.
				if (pickerItem instanceof ItemViewBean)
					mItemViewBeans.add((ItemViewBean) pickerItem);
			}
		}
	}
	
		
	/**
	 * Get the group
	 * 
	 * @return The list of group
	 */
	public List<FoldableItemViewBean> getFoldableItems() {
		return mFoldableItems;
	}
	
	/**
	 * Get the item view beans of all groups
	 * 
	 * @return The list of item view beans
	 */
	public ArrayList<ItemViewBean> getItemViewBeans() {
		return mItemViewBeans;
	}
	
	
	public void setOnExpandChangeListener(OnExpandChangeListener onExpandChangeListener) {
		mOnExpandChangeListener = onExpandChangeListener;
	}
	
	
	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		// Positions must be in range for both the group list and the group's items, or List.get
		// throws IndexOutOfBoundsException.
		return mFoldableItems.get(groupPosition).getItems().get(childPosition);
	}
	
	
	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// Every child gets id 0; hasStableIds returns false, so the list does not rely on these
		// ids.
		return 0;
	}
	
	
	@Override
	public int getChildTypeCount() {
		// Must equal the number of distinct values getChildType returns (0 to 3), because the list
		// keeps one recycle pool per type and expects every type to be below this count.
		return 4;
	}
	
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, final View convertView, final ViewGroup parent) {
		
		// Get the child type
		int itemType = getChildType(groupPosition, childPosition);
		// Each cast below matches the instanceof test getChildType applied to the same position,
		// so type and class stay in step.
		PickerItem item = (PickerItem) getChild(groupPosition, childPosition);
		switch (itemType) {
			case 0:
				return getChildChapter((ChapterViewBean) item, convertView);
			case 1:
				return getChildSubchapter((SubchapterViewBean) item, convertView);
			case 2:
				return getChildItem((ItemViewBean) item, isLastChild, convertView);
			case 3:
				return getChildCsPmsItem((AbstractCsPmsItemViewBean) item, convertView, isLastChild);
		}
		// Reached only if getChildType returned a value outside 0 to 3; the list then receives a
		// null view.
		LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
		return null;
	}
	
	/**
	 * An item (CSPMS) child.
	 * @param item
	 * @param convertView
	 * @return
	 */
	private View getChildCsPmsItem(final AbstractCsPmsItemViewBean item, View convertView, boolean isLastChild) {
		CsPmsItemHolder mHolder;

		// A new row is inflated and gets a holder only when nothing is recycled; a recycled row is
		// always a CsPms row, because the list recycles views per child type.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cspms_item_layout, null);
			mHolder = new CsPmsItemHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (CsPmsItemHolder) convertView.getTag();
		}

		// Rebinds the item every time, since a recycled view still shows the data of whatever item
		// it last displayed.
		mHolder.compile(mActivity, item, mReferenceDate, isLastChild);
		return convertView;
	}
	
	
	/**
	 * A Chapter child
	 * @param item
	 * @param convertView
	 * @return
	 */
	private View getChildChapter(ChapterViewBean item, View convertView) {
		ChapterHolder mHolder;
		// Builds, in code, a bold label and a logo in a grey rounded horizontal box, wrapped in an
		// outer LinearLayout so that the box's LinearLayout margins and fixed chapter height take
		// effect.
		if (convertView == null) {
			mHolder = new ChapterHolder();
			mHolder.text = new TextView(mActivity);
			// getDimensionPixelSize already returns pixels, so the text size is given in
			// COMPLEX_UNIT_PX to avoid scaling it a second time.
			mHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.generic_text_size));
			mHolder.text.setTypeface(Typeface.DEFAULT_BOLD);
			mHolder.text.setTextColor(mActivity.getResources().getColor(R.color.black_light));
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER_VERTICAL;

			mHolder.logo = new ImageView(mActivity);
			LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			logoParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
			logoParams.gravity = Gravity.CENTER_VERTICAL;
			
			LinearLayout mContainer = new LinearLayout(mActivity);
			mContainer.setOrientation(LinearLayout.HORIZONTAL);
			mContainer.addView(mHolder.logo, logoParams);
			mContainer.addView(mHolder.text, textParams);
			mContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_with_rounded_corners_and_greydark_l_border));
			mContainer.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0);
			
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.chapter_in_list_height));
			containerParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			containerParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			containerParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
			
			LinearLayout mContainerGlobal = new LinearLayout(mActivity);
			mContainerGlobal.addView(mContainer, containerParams);
			
			// The holder's container is the outer wrapper, which is also the returned row, so
			// hiding it below removes the whole row's content.
			mHolder.container = mContainerGlobal;
			mContainerGlobal.setTag(mHolder);
			convertView = mContainerGlobal;
		} else {
			mHolder = (ChapterHolder) convertView.getTag();
		}
		
		mHolder.text.setText(item.getName());
		mHolder.logo.setImageResource(item.getFcLogoId());
		// A chapter is shown only when at least one of its subchapters passes SubChapterHolder's
		// display rule.
		if (shouldDisplayChapter(item)) {
			mHolder.container.setVisibility(View.VISIBLE);
		} else {
			mHolder.container.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Returns false for a chapter with no subchapters, so such a chapter is always hidden.
	 */
	private boolean shouldDisplayChapter(ChapterViewBean item) {
		for (SubchapterViewBean subchapter : item.getSubchapters()) {
			if (SubChapterHolder.shouldDisplaySubchapter(subchapter)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * SubChapterHolder builds its own view; the holder is stored on that view's tag so it can be
	 * recovered when the row is recycled.
	 */
	private View getChildSubchapter(SubchapterViewBean item, View convertView) {
		SubChapterHolder mHolder;
		if (convertView == null) {
			mHolder = new SubChapterHolder(mActivity);
			convertView = mHolder.getContainer();
			convertView.setTag(mHolder);
		} else {
			mHolder = (SubChapterHolder) convertView.getTag();
		}
		
		mHolder.compile(item);
		return convertView;
	}


	private View getChildItem(ItemViewBean item, boolean isLastChild, View convertView) {
		ItemHolder mHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_layout, null);
			mHolder = new ItemHolder(convertView, mActivity, mJobNumber);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ItemHolder) convertView.getTag();
		}
		
		// indexOf compares with equals and returns the first match, or -1 when the item is not in
		// the flattened list.
		mHolder.compile(mActivity, item, mItemViewBeans, mItemViewBeans.indexOf(item), isLastChild);
		return convertView;
	}
	
	
	@Override
	public int getChildrenCount(final int groupPosition) {
		// Math.ceil on an int size returns the same whole number, for example 5 becomes 5.0 and
		// then 5 again, so the count is simply the group's item count.
		return (int) Math.ceil(mFoldableItems.get(groupPosition).getItems().size());
	}
	
	
	@Override
	public int getChildType(final int groupPosition, final int childPosition) {
		// Order matters: anything that is not a chapter, subchapter or CsPms item falls through to
		// type 2 and is then cast to ItemViewBean in getChildView.
		PickerItem item = (PickerItem) getChild(groupPosition, childPosition);
		if (item instanceof ChapterViewBean)
			return 0;
		if (item instanceof SubchapterViewBean)
			return 1;
		if (item instanceof AbstractCsPmsItemViewBean)
			return 3;
		return 2;
	}
	
	
	@Override
	public Object getGroup(final int groupPosition) {
		return mFoldableItems.get(groupPosition);
	}
	
	
	@Override
	public int getGroupCount() {
		return mFoldableItems.size();
	}
	
	
	@Override
	public long getGroupId(final int groupPosition) {
		// Every group gets id 0, which is consistent with hasStableIds returning false.
		return 0;
	}
	
	
	@Override
	public int getGroupType(int groupPosition) {
		return 0;
	}
	
	
	@Override
	public int getGroupTypeCount() {
		// A single group view type, matching getGroupType, which always returns 0.
		return 1;
	}
	
	
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
		GroupViewHolder holder;
		// The row's structure is a padded, rounded horizontal box holding the title, an optional
		// count and a chevron, wrapped in an outer layout so its margins and fixed height apply.
		if (convertView == null) {
			holder = new GroupViewHolder();
			LinearLayout linearLayout = new LinearLayout(mActivity);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
			linearLayout.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 
									0, 
									mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 
									0);
			
			TextView title = new TextView(mActivity);
			title.setSingleLine(true);
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.generic_text_size));
			title.setTextColor(mActivity.getResources().getColor(R.color.black_light));
			title.setTypeface(Typeface.DEFAULT_BOLD);
			
			LinearLayout.LayoutParams layoutParamsTitle;
			// With a count, the title wraps its text and the count view takes the remaining width
			// by weight 1; without one, the title itself takes weight 1 so the chevron stays at
			// the end.
			if (mDisplayCount) {
				layoutParamsTitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			} else {
				layoutParamsTitle = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			}
			layoutParamsTitle.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall);
			layoutParamsTitle.gravity = Gravity.CENTER_VERTICAL;
			linearLayout.addView(title, layoutParamsTitle);
			
			// If we must display the item count (number results)
			if (mDisplayCount) {
				TextView titleComplement = new TextView(mActivity);
				titleComplement.setSingleLine(true);
				titleComplement.setTextColor(mActivity.getResources().getColor(R.color.red));
				titleComplement.setEllipsize(TextUtils.TruncateAt.END);

				LinearLayout.LayoutParams layoutParamsComplement = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
				layoutParamsComplement.gravity = Gravity.CENTER_VERTICAL;
				linearLayout.addView(titleComplement, layoutParamsComplement);
				
				// titleComplement stays null when counts are off; the binding below touches it
				// only under the same flag.
				holder.titleComplement = titleComplement;
				
			}

			ImageView arrow = new ImageView(mActivity);
			LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParamsImage.gravity = Gravity.CENTER_VERTICAL;
			linearLayout.addView(arrow, layoutParamsImage);

			LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_great));
			containerLayoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			containerLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			containerLayoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);

			holder.title = title;
			holder.arrow = arrow;
			LinearLayout container = new LinearLayout(mActivity);
			container.addView(linearLayout, containerLayoutParams);
			container.setTag(holder);
			convertView = container;
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		FoldableItemViewBean foldableItem = (FoldableItemViewBean) getGroup(groupPosition);
		
		//- CONTENT
		if (foldableItem.isBoldToParenthesis()) {
			// The typeface is reset on each bind because a recycled row may have been set to bold
			// by the other branch.
			holder.title.setTypeface(Typeface.DEFAULT);
			Spannable spannable = new SpannableString(foldableItem.getName());
			spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, foldableItem.getName().indexOf('(') - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.title.setText(spannable);
		} else {
			holder.title.setTypeface(Typeface.DEFAULT_BOLD);
			holder.title.setText(foldableItem.getName());
		}
		
		
		// Computed on every bind, so it reflects the current active state of the group's items.
		int nbItems = getNbItems(foldableItem);
		
		if (mDisplayCount) {
			// Counts of 0 and 1 both use the one_result string; only 2 or more use n_results with
			// the number.
			if (nbItems > 1) {
				holder.titleComplement.setText(mActivity.getString(R.string.n_results, nbItems));
			} else {
				holder.titleComplement.setText(mActivity.getString(R.string.one_result));
			}
		}
		
		// Fires on every bind of the row, not only when the state changes, so the same group can
		// be reported many times while scrolling.
		if (mOnExpandChangeListener != null) {
			mOnExpandChangeListener.onExpandChange(foldableItem, isExpanded);
		}
		
		if (isExpanded) {
			holder.arrow.setImageResource(R.drawable.ic_chevron_collapse);
		} else {
			holder.arrow.setImageResource(R.drawable.ic_chevron_expend);
		}
		
		// A hidden group still holds its position in the list; only its view is set to GONE.
		if (shouldDisplayGroupView(foldableItem)) {
			convertView.setVisibility(View.VISIBLE);
		} else {
			convertView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Checks if a group should be displayed (if it has active items)
	 * @param foldableItem the business object
	 * @return true if should display else false
	 */
	private boolean shouldDisplayGroupView(FoldableItemViewBean foldableItem) {
		// A CsPms item makes the group visible on its own; an ItemViewBean does so only when
		// ItemBusinessRules reports it active. A group with no items, or with only chapters and
		// subchapters, is hidden.
		for (PickerItem pickerItem : foldableItem.getItems()) {
			if (pickerItem instanceof AbstractCsPmsItemViewBean || 
					(pickerItem instanceof ItemViewBean && ItemBusinessRules.isItemActive((ItemViewBean) pickerItem))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Gets the number of items to display (inactive items are not counted)
	 * @param foldableItem the business object
	 * @return the number of items
	 */
	private int getNbItems(FoldableItemViewBean foldableItem) {
		// Counts only AbstractItemViewBean instances: an ItemViewBean counts only when active, and
		// any other subclass always counts. For example, 2 active items, 1 inactive item and 1
		// CsPms item give 3.
		int nbItems = 0;
		for (PickerItem pickerItem : foldableItem.getItems()) {
			if (pickerItem instanceof AbstractItemViewBean) {
				if (pickerItem instanceof ItemViewBean) {
					if (ItemBusinessRules.isItemActive((ItemViewBean) pickerItem)) {
						nbItems++;
					}
				} else {
					nbItems++;
				}
			}
			
		}
		return nbItems;
	}
	
	
	@Override
	public boolean hasStableIds() {
		// Ids are not stable, so the list cannot use them to keep expanded state or positions
		// across data changes.
		return false;
	}
	
	
	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// Child rows are reported as not selectable, so the list treats them as not clickable for
		// selection.
		return false;
	}

	/**
	 * GroupViewHolder
	 * 
	 */
	static class GroupViewHolder {
		/**
		 * titleComplement is set only when the adapter displays counts; title and arrow are always
		 * set.
		 */
		TextView title;
		TextView titleComplement;
		ImageView arrow;
	}

	/**
	 * ChapterHolder
	 * 
	 */
	static class ChapterHolder {
		/**
		 * container is the outer wrapper row, whose visibility follows shouldDisplayChapter.
		 */
		TextView text;
		ImageView logo;
		View container;
	}

	
	
	/**
	 * OnExpandChangeListener. To be notified of item expand/collapse
	 * 
	 *
	 */
	public interface OnExpandChangeListener {
		/**
		 * Called when the group view is shown expanded or collapsed
		 * @param foldableItem the item expanded/collapsed
		 * @param expanded true if expanded
		 */
		public void onExpandChange(FoldableItemViewBean foldableItem, boolean expanded);
	}
	
}

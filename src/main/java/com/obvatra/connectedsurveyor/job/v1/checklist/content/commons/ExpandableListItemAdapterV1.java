/*
 * Adapts a list of foldable groups to an expandable list, where each group's picker items become
 * its child rows. getChildType sorts each child into one of four row kinds: chapter, subchapter,
 * item or CS/PMS item. getChildView then builds or recycles the matching view and binds it.
 * Chapter, subchapter and group rows set themselves GONE when nothing under them passes
 * ItemBusinessRulesV1.isItemActive, except that a group with any CS/PMS item always shows. The
 * constructor flattens every ItemViewBeanV1 child of every group into one list, which item holders
 * receive along with the item's index in it.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils.TruncateAt;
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractCsPmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.FoldableItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SubchapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpandableListItemAdapterV1 extends BaseExpandableListAdapter {
	private static final String LOG_TAG = "ExpandableListItemAdaV1";
	
	/**
	 * Groups in display order, kept by reference. getFoldableItems exposes this same list.
	 */
	private final List<FoldableItemViewBeanV1> mFoldableItems;
	/**
	 * Built once in the constructor, in group order and then child order. Items added to groups
	 * later are not in it.
	 */
	private ArrayList<ItemViewBeanV1> mItemViewBeans;
	/**
	 * May be null. getGroupView checks it before each call, and setOnExpandChangeListener can
	 * replace it.
	 */
	private OnExpandChangeListener mOnExpandChangeListener;
	/**
	 * When false, group rows get no count view and titleComplement stays null. The count branch in
	 * getGroupView is guarded by this same flag.
	 */
	private boolean mDisplayCount;
	private Activity mActivity;
	private String mJobNumber;
	/**
	 * Only handed to CS/PMS holders in compile.
	 */
	private Date mReferenceDate;

	public ExpandableListItemAdapterV1(Activity aActivity, List<FoldableItemViewBeanV1> aFoldableItems, boolean aDisplayCount, Date aReferenceDate, String aJobNumber, OnExpandChangeListener aOnExpandChangeListener) {
		super();
		mJobNumber = aJobNumber;
		mActivity = aActivity;
		mDisplayCount = aDisplayCount;
		mFoldableItems = aFoldableItems;
		mOnExpandChangeListener = aOnExpandChangeListener;
		mReferenceDate = aReferenceDate;
		
		// Only ItemViewBeanV1 children are collected. Chapters, subchapters and other picker items
		// are skipped.
		mItemViewBeans = new ArrayList<ItemViewBeanV1>();
		for (FoldableItemViewBeanV1 fiv : mFoldableItems) {
			for (PickerItemV1 item : fiv.getItems()) {
				if (item instanceof ItemViewBeanV1) {
					mItemViewBeans.add((ItemViewBeanV1) item);
				}
			}
		}
	}
	
	/**
	 * Positions go straight to List.get, so an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mFoldableItems.get(groupPosition).getItems().get(childPosition);
	}

	/**
	 * Every child id is 0. This matches hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * The case numbers must match getChildType. The list recycles convertViews per type, so each
	 * helper's cast of getTag finds the holder kind it created.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final int type = getChildType(groupPosition, childPosition);
		PickerItemV1 holder = (PickerItemV1) getChild(groupPosition, childPosition);
		View convertViewReturned;
		switch (type) {
		case 0: // PickerChapter
			convertViewReturned = getChildChapter((ChapterViewBeanV1) holder, convertView);
			break;
		case 1: //PickerSubchapter
			convertViewReturned = getChildSubchapter((SubchapterViewBeanV1) holder, convertView);
			break;
		case 2: //PickerItem
			convertViewReturned = getChildItem((ItemViewBeanV1) holder, isLastChild, convertView);
			break;
		case 3: //PickerCsPmsItem
			convertViewReturned = getChildCsPmsItem((AbstractCsPmsItemViewBeanV1) holder, convertView, isLastChild);
			break;
		default:
			LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
			convertViewReturned = null;
		}
		return convertViewReturned;
	}

	/**
	 * Inflates the layout without a parent on first use and stores the new holder as the view's
	 * tag. A recycled view reuses its holder, and compile rebinds it to this item, the reference
	 * date and the last-child flag.
	 */
	private View getChildCsPmsItem(AbstractCsPmsItemViewBeanV1 aItem, View aConvertView, boolean isLastChild) {
		CsPmsItemHolderV1 vHolder;
		View aConvertViewReturned;
		if (aConvertView == null) {
			LayoutInflater vInflater = (LayoutInflater)mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			aConvertViewReturned = vInflater.inflate(R.layout.cspms_item_layout, null);
			vHolder = new CsPmsItemHolderV1(aConvertViewReturned, mActivity);
			aConvertViewReturned.setTag(vHolder);
		} else {
			aConvertViewReturned = aConvertView;
			vHolder = (CsPmsItemHolderV1)aConvertView.getTag();
		}
		
		vHolder.compile(mActivity, aItem, mReferenceDate, isLastChild);
		
		return aConvertViewReturned;
	}

	/**
	 * Builds the row in code: an outer LinearLayout wraps a horizontal row of logo then bold name.
	 * The row has fixed height chapter_in_list_height plus side and top margins, and the outer
	 * layout is kept as container.
	 */
	private View getChildChapter(ChapterViewBeanV1 aChapter, View aConvertView) {
		ChapterHolder vHolder;
		View aConvertViewReturned;
		if (aConvertView == null) {
			vHolder = new ChapterHolder();
			
			// Name
			vHolder.text = new TextView(mActivity);
			vHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.generic_text_size));
			vHolder.text.setTypeface(Typeface.DEFAULT_BOLD);
			vHolder.text.setTextColor(mActivity.getResources().getColor(R.color.black_light));
			LinearLayout.LayoutParams vCallLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			vCallLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			
			// Logo
			ImageView vImageView = new ImageView(mActivity);
			LinearLayout.LayoutParams vImageViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			vImageViewLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
			vImageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;

			// Layout for chapter (logo + name)
			LinearLayout vChapterLayout = new LinearLayout(mActivity);
			vChapterLayout.setOrientation(LinearLayout.HORIZONTAL);
			vChapterLayout.addView(vImageView, vImageViewLayoutParams);
			vChapterLayout.addView(vHolder.text, vCallLayoutParams);
			vChapterLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_with_rounded_corners_and_greydark_l_border));
			vChapterLayout.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0);
			LinearLayout.LayoutParams vChapterLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.chapter_in_list_height));
			vChapterLayoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			vChapterLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			vChapterLayoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
			
			vHolder.logo = vImageView;
			
			LinearLayout aConvertViewReturned2 = new LinearLayout(mActivity);
			aConvertViewReturned2.addView(vChapterLayout,vChapterLayoutParams);
			vHolder.container = aConvertViewReturned2;
			aConvertViewReturned2.setTag(vHolder);
			aConvertViewReturned = aConvertViewReturned2;
		} else {
			aConvertViewReturned = aConvertView;
			vHolder = (ChapterHolder) aConvertView.getTag();
		}
		
		// Text, logo and visibility are set on every bind, because a recycled view may still show
		// another chapter's values.
		vHolder.text.setText(aChapter.getName());
		vHolder.logo.setImageResource(aChapter.getFcLogoId());
		
		if (!shouldDisplayChapter(aChapter)) {
			// Hides the whole returned view, since container is the outer layout.
			vHolder.container.setVisibility(View.GONE);
		} else {
			vHolder.container.setVisibility(View.VISIBLE);
		}
		
		return aConvertViewReturned;
	}

	/**
	 * Returns true at the first subchapter with an active item. A chapter with no subchapters
	 * returns false and its row is hidden.
	 */
	private boolean shouldDisplayChapter(ChapterViewBeanV1 aChapter) {
		for (SubchapterViewBeanV1 subchap : aChapter.getSubchapters()) {
			if (shouldDisplaySubchapter(subchap)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Same recycle-or-build pattern as chapters, but only the text view goes into the holder. The
	 * min height and margins give it the subchapter row size.
	 */
	private View getChildSubchapter(SubchapterViewBeanV1 aSubchapter, View aConvertView) {
		SubChapterHolder vHolder;
		View aConvertViewReturned;
		if (aConvertView == null) {
			vHolder = new SubChapterHolder();
			vHolder.text = new TextView(mActivity);
			vHolder.text.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0);
			vHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimensionPixelSize(R.dimen.generic_text_size));
			vHolder.text.setTypeface(Typeface.DEFAULT_BOLD);
			vHolder.text.setTextColor(mActivity.getResources().getColor(R.color.grey_darker));
			vHolder.text.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
			vHolder.text.setGravity(Gravity.CENTER_VERTICAL);

			// Add text in layout
			LinearLayout ll = new LinearLayout(mActivity);
			LinearLayout.LayoutParams vChapterLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			vHolder.text.setMinHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.subchapter_in_list_height));
			vChapterLayoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			vChapterLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			vChapterLayoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
			ll.addView(vHolder.text, vChapterLayoutParams);
			
			aConvertViewReturned = ll;
			aConvertViewReturned.setTag(vHolder);
		} else {
			aConvertViewReturned = aConvertView;
			vHolder = (SubChapterHolder) aConvertView.getTag();
		}
		
		
		vHolder.text.setText(aSubchapter.getName());
		
		// Visibility is set on the text view, so the wrapping LinearLayout stays in the row.
		if (!shouldDisplaySubchapter(aSubchapter)) {
			vHolder.text.setVisibility(View.GONE);
		} else {
			vHolder.text.setVisibility(View.VISIBLE);
		}

		return aConvertViewReturned;
	}

	/**
	 * A subchapter shows when at least one of its items is active. If it has no items it stays
	 * hidden.
	 */
	private boolean shouldDisplaySubchapter(SubchapterViewBeanV1 aSubchapter) {
		for (ItemViewBeanV1 item : aSubchapter.getItems()) {
			if (ItemBusinessRulesV1.isItemActive(item)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The index passed to compile is the item's position in the flattened list. It is -1 if the
	 * item was not in a group when the adapter was built.
	 */
	private View getChildItem(ItemViewBeanV1 aItem, boolean isLastChild, View aConvertView) {
		ItemHolderV1 vHolder;
		View aConvertViewReturned;
		if (aConvertView == null) {
			LayoutInflater vInflater = (LayoutInflater)mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			aConvertViewReturned = vInflater.inflate(R.layout.item_layout_v1, null);
			vHolder = new ItemHolderV1(aConvertViewReturned, mActivity, mJobNumber);
			aConvertViewReturned.setTag(vHolder);
		} else {
			aConvertViewReturned = aConvertView;
			vHolder = (ItemHolderV1)aConvertView.getTag();
		}
		
		vHolder.compile(mActivity, aItem, mItemViewBeans, mItemViewBeans.indexOf(aItem), isLastChild);
		
		return aConvertViewReturned;
	}

	/**
	 * A list size converted to float and rounded up comes back unchanged, so this is the number of
	 * items in the group.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return (int) Math.ceil((float) mFoldableItems.get(groupPosition).getItems().size());
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mFoldableItems.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mFoldableItems.size();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Builds a group row once and keeps its views in a GroupViewHolder tag. Every bind then sets
	 * title, count, arrow and visibility. With counts on, the title wraps its content and the
	 * count text takes the remaining width. Otherwise the title takes the width (weight 1) and
	 * ellipsizes before the arrow.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			GroupViewHolder aHolder = new GroupViewHolder();
			LinearLayout aLinearLayout = new LinearLayout(mActivity);			
			aLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			aLinearLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
			aLinearLayout.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge), 0);
			
			// Title
			TextView vTitle = new TextView(mActivity);
			vTitle.setSingleLine(true);
			vTitle.setEllipsize(TruncateAt.END);
			vTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mActivity.getResources().getDimension(R.dimen.generic_text_size));
			vTitle.setTextColor(mActivity.getResources().getColor(R.color.black_light));
			vTitle.setTypeface(Typeface.DEFAULT_BOLD);
			LinearLayout.LayoutParams vTitleLayoutParams;
			if (mDisplayCount) {
				vTitleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			} else {
				vTitleLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			}
			// Keeps a small gap between the title and the count or arrow that follows it.
			vTitleLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall);
			vTitleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			aLinearLayout.addView(vTitle, vTitleLayoutParams);

			if (mDisplayCount) {
				// Title complement (result count)
				TextView vBooleanView = new TextView(mActivity);
				vBooleanView.setSingleLine(true);
				vBooleanView.setTextColor(mActivity.getResources().getColor(R.color.red));
				vBooleanView.setEllipsize(TruncateAt.END);
				LinearLayout.LayoutParams vBooleanLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
				vBooleanLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				aLinearLayout.addView(vBooleanView, vBooleanLayoutParams);
				aHolder.titleComplement = vBooleanView;
			}

			// Arrow
			ImageView vImageView = new ImageView(mActivity);
			LinearLayout.LayoutParams vImageViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			vImageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			aLinearLayout.addView(vImageView, vImageViewLayoutParams);

			// The row height is spacing_great, and the outer LinearLayout supplies the side and
			// top margins.
			LinearLayout.LayoutParams aLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_great));
			aLinearLayoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			aLinearLayoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
			aLinearLayoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
			
			aHolder.title = vTitle;
			aHolder.arrow = vImageView;
			
			LinearLayout aConvertViewReturned = new LinearLayout(mActivity);
			aConvertViewReturned.addView(aLinearLayout, aLinearLayoutParams);
			aConvertViewReturned.setTag(aHolder);
			convertView = aConvertViewReturned;
		}

		FoldableItemViewBeanV1 aLabel = (FoldableItemViewBeanV1) getGroup(groupPosition);
		GroupViewHolder aHolder = (GroupViewHolder) convertView.getTag();
		// Only the part before the parenthesis is bold. The span ends at indexOf("(") - 1, which
		// leaves out the space before it. Example: "Hull (3)" has "(" at 5, so the span covers
		// 0..4 and bolds "Hull". The name must hold "(" at index 1 or later when this flag is set;
		// otherwise setSpan gets an invalid end.
		if (aLabel.isBoldToParenthesis()) {
			aHolder.title.setTypeface(Typeface.DEFAULT);
			Spannable aSpannable = new SpannableString(aLabel.getName());
			aSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, aLabel.getName().indexOf("(") - 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			aHolder.title.setText(aSpannable);
		} else {
			// The typeface is reset to bold in this branch, because a recycled row may have been
			// set to DEFAULT by the other branch.
			aHolder.title.setTypeface(Typeface.DEFAULT_BOLD);
			aHolder.title.setText(aLabel.getName());
		}
		
		// Counted on every bind, even when mDisplayCount is false and the count is not shown.
		int nbItems = getNbItems(aLabel);
		if (mDisplayCount) {
			// Only counts above 1 use the plural string, so 0 and 1 both show the single-result
			// text.
			if (nbItems > 1) {
				aHolder.titleComplement.setText(mActivity.getString(R.string.n_results,nbItems));
			} else {
				aHolder.titleComplement.setText(mActivity.getString(R.string.one_result));
			}
		}
		
		// Fires on every bind, not only when the state changes. The listener can therefore get the
		// same state many times as rows are rebound.
		if (mOnExpandChangeListener != null) {
			mOnExpandChangeListener.onExpandChange(aLabel, isExpanded);
		}
		
		if (isExpanded) {
			aHolder.arrow.setImageResource(R.drawable.ic_chevron_collapse);
		} else {
			aHolder.arrow.setImageResource(R.drawable.ic_chevron_expend);
		}
		
		// Hides the row when shouldDisplayGroupView finds no CS/PMS item and no active item.
		if (!shouldDisplayGroupView(aLabel)) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Any CS/PMS child makes the group visible whether or not it is active. Plain items count only
	 * when active, and other picker types never count.
	 */
	private boolean shouldDisplayGroupView(FoldableItemViewBeanV1 group) {
		//Precondition
		//group != null
		
		for (PickerItemV1 picker : group.getItems()) {
			if (picker instanceof AbstractCsPmsItemViewBeanV1) {
				return true;
			} else if (picker instanceof ItemViewBeanV1) {
				if (ItemBusinessRulesV1.isItemActive((ItemViewBeanV1) picker)) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Counts children that are AbstractItemViewBeanV1. ItemViewBeanV1 children count only when
	 * active, and other subclasses always count. Example: two active items, one inactive item and
	 * one CS/PMS item give 3.
	 */
	private int getNbItems(FoldableItemViewBeanV1 aLabel) {
		//Precondition
		//aLabel != null
		
		int vNb = 0;
		
		for (PickerItemV1 item : aLabel.getItems()) {
			if (item instanceof AbstractItemViewBeanV1) {
				if (item instanceof ItemViewBeanV1) {
					if (ItemBusinessRulesV1.isItemActive((ItemViewBeanV1) item)) {
						vNb++;
					}
				} else {
					vNb++;
				}
			}
		}
		
		return vNb;
	}

	/**
	 * No child row is treated as selectable by the list.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * container is the view hidden when the chapter has nothing to show.
	 */
	static class ChapterHolder {
		TextView text;
		ImageView logo;
		View container;
	}
	
	static class SubChapterHolder {
		TextView text;
	}

	/**
	 * titleComplement is null for rows built while mDisplayCount is false.
	 */
	static class GroupViewHolder {
		TextView title;
		TextView titleComplement;
		ImageView arrow;
	}
	
	/**
	 * Chapter and subchapter are tested before CS/PMS, and everything else falls through to 2.
	 * getChildView casts that case to ItemViewBeanV1.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		PickerItemV1 holder = (PickerItemV1) getChild(groupPosition, childPosition);
		if (holder instanceof ChapterViewBeanV1) {
			return 0;
		} else if (holder instanceof SubchapterViewBeanV1) {
			return 1;
		} else if (holder instanceof AbstractCsPmsItemViewBeanV1) {
			return 3;
		} else {
			return 2;
		}
	}

	/**
	 * Must be greater than the highest type value, 3, so the recycler keeps a separate pool for
	 * each kind.
	 */
	@Override
	public int getChildTypeCount() {
		return 4;
	}

	/**
	 * All group rows share one layout, so any recycled group view fits.
	 */
	@Override
	public int getGroupType(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupTypeCount() {
		return 1;
	}
	
	public List<FoldableItemViewBeanV1> getFoldableItems() {
		return mFoldableItems;
	}
	
	public interface OnExpandChangeListener {
	    void onExpandChange(FoldableItemViewBeanV1 aLabel, boolean isExpanded);
	}
	
	/**
	 * Replaces the listener given to the constructor. Passing null stops the callbacks.
	 */
	public void setOnExpandChangeListener(OnExpandChangeListener aOnExpandChangeListener) {
		mOnExpandChangeListener = aOnExpandChangeListener;
	}

	/**
	 * Returns the list built in the constructor, the same one given to every item holder.
	 */
	public ArrayList<ItemViewBeanV1> getItemViewBeans() {
		return mItemViewBeans;
	}
}

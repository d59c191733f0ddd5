/*
 * Adapts a flat list of subchapter headers and checklist entries for a ListView with three row
 * kinds. Subchapter headers are built in code, regular item rows are filled by ItemHolderV1, and
 * CsPms item rows are filled by CsPmsItemHolderV1. Each row reuses the recycled view and its tag
 * holder when one is passed in. A header hides its text when none of its items is active per
 * ItemBusinessRulesV1. The reference date from construction goes only to CsPms rows, and the job
 * number goes only to regular item holders.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractCsPmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SubchapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListItemAdapterV1 extends BaseAdapter {

    /**
     * Keeps the given list by reference and copies only its ItemViewBeanV1 entries, in order, into
     * mItemViewBeans once. Entries added to the list later are counted by getCount but are not in
     * the list handed to item holders.
     */
    public ListItemAdapterV1(Activity activity, List<PickerItemV1> items, Date referenceDate, String jobNumber) {
        super();
        this.mJobNumber = jobNumber;
        mActivity = activity;
        mItems = items;
        mReferenceDate = referenceDate;
        mItemViewBeans = new ArrayList<>();
        for (PickerItemV1 item : mItems) {
            if (item instanceof ItemViewBeanV1)
                mItemViewBeans.add((ItemViewBeanV1) item);
        }
    }

    @Override
    public int getCount() {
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
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 2. In that numbering regular items
        // are 1 and CsPms items are 2, so the comment's order does not match the type numbers.
        return 3; // 1 for SUBCHAPTER, 1 for items and 1 for CSPMS items
    }

    @Override
    public int getItemViewType(int position) {
        PickerItemV1 item = (PickerItemV1) getItem(position);
        // CsPms entries are tested before the fallback so they get their own layout. Any other
        // entry is treated as an ItemViewBeanV1 and cast to it in getView, so the list may hold
        // only these three kinds.
        if (item instanceof SubchapterViewBeanV1) {
            return 0;
        } else if (item instanceof AbstractCsPmsItemViewBeanV1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        int type = getItemViewType(position);
        PickerItemV1 item = (PickerItemV1) getItem(position);
        switch (type) {
            case 0:
                result = getSubchapter((SubchapterViewBeanV1) item, convertView);
                break;
            case 1:
                // The last flag is true only for position getCount() - 1; with 4 entries, only
                // position 3 gets true.
                result = getItem((ItemViewBeanV1) item, convertView, position == getCount() - 1);
                break;
            case 2:
                result = getCsPmsItem((AbstractCsPmsItemViewBeanV1) item, convertView, position == getCount() - 1);
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                // result has no initial value, so this branch must assign it for the method to
                // compile.
                result = null;
        }
        return result;
    }

    private View getCsPmsItem(AbstractCsPmsItemViewBeanV1 item, View convertView, boolean last) {
        CsPmsItemHolderV1 holder;
        View result = convertView;
        if (result == null) {
            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent, so its root layout params are not applied;
            // ListView supplies default params when it attaches the row.
            result = mInflater.inflate(R.layout.cspms_item_layout, null);
            holder = new CsPmsItemHolderV1(result, mActivity);
            result.setTag(holder);
        } else {
            holder = (CsPmsItemHolderV1) result.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, with the reference date and
        // whether this is the last row.
        holder.compile(mActivity, item, mReferenceDate, last);
        return result;
    }

    private View getSubchapter(SubchapterViewBeanV1 subchapter, View convertView) {
        View result = convertView;
        SubChapterHolder holder;
        // With no recycled header, the text view and its wrapper row are built in code. The
        // minimum height and top margin set here give every subchapter header the same size.
        if (convertView == null) {
            holder = new SubChapterHolder();
            holder.text = new TextView(mActivity);
            holder.text.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.generic_text_size));
            holder.text.setTypeface(Typeface.DEFAULT_BOLD);
            holder.text.setTextColor(mActivity.getResources().getColor(R.color.grey_darker));
            holder.text.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
            holder.text.setGravity(Gravity.CENTER_VERTICAL);
            result = new LinearLayout(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.text.setMinHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.subchapter_in_list_height));
            layoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            layoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            layoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            ((LinearLayout) result).addView(holder.text, layoutParams);
            result.setTag(holder);
        } else {
            holder = (SubChapterHolder) result.getTag();
        }
        holder.text.setText(subchapter.getName());
        // Only the text view is hidden; the wrapper LinearLayout stays visible.
        if (shouldDisplaySubchapter(subchapter)) {
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Returns true at the first item that ItemBusinessRulesV1.isItemActive accepts; a subchapter
     * with no items gives false.
     */
    private boolean shouldDisplaySubchapter(SubchapterViewBeanV1 subchapter) {
        for (ItemViewBeanV1 item : subchapter.getItems()) {
            if (ItemBusinessRulesV1.isItemActive(item)) {
                return true;
            }
        }
        return false;
    }

    private View getItem(ItemViewBeanV1 item, View convertView, boolean last) {
        ItemHolderV1 holder;
        View result = convertView;
        if (result == null) {
            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            result = mInflater.inflate(R.layout.item_layout_v1, null);
            holder = new ItemHolderV1(result, mActivity, mJobNumber);
            result.setTag(holder);
        } else {
            holder = (ItemHolderV1) result.getTag();
        }
        // The holder gets the whole item list and this item's position in it. indexOf scans the
        // list and matches with equals, returning -1 if the entry is not in the list captured at
        // construction.
        holder.compile(mActivity, item, mItemViewBeans, mItemViewBeans.indexOf(item), last);
        return result;
    }

    private final List<PickerItemV1> mItems;
    private ArrayList<ItemViewBeanV1> mItemViewBeans;
    private Activity mActivity;
    /**
     * The date is kept as the reference given to the constructor and is handed to every CsPms
     * holder on bind.
     */
    private Date mReferenceDate;
    private String mJobNumber;

    /**
     * Returns the live list the adapter reads from, so a caller's change to it affects getCount
     * and getItem directly.
     */
    public List<PickerItemV1> getItems() {
        return mItems;
    }

    public ArrayList<ItemViewBeanV1> getItemViewBeans() {
        return mItemViewBeans;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private static final String LOG_TAG = "ListItemAdapterV1";

    static class ChapterHolder {
        TextView text;
        ImageView logo;
    }

    /**
     * Stored as the header row's tag, so rebinding a recycled row reaches its text view without a
     * lookup.
     */
    static class SubChapterHolder {
        TextView text;
    }
}

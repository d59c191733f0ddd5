/*
 * Adapts a flat list of picker entries for a ListView in which reports, chapters and subchapters
 * appear as header rows between checklist item rows. getItemViewType sorts each entry into one of
 * four row kinds, and getView sends it to the matching builder. Each builder reuses the recycled
 * view and the holder stored in its tag, or builds a new one the first time. Header rows hide
 * themselves unless some item below them is active per ItemBusinessRulesV1, which the nested
 * shouldDisplay methods check. Item rows are inflated from a layout and filled by ItemHolderV1,
 * which also receives the item entries captured at construction and the item's index among them.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.app.Activity;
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SubchapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.ArrayList;
import java.util.List;

public class FullCheckListItemAdapterV1 extends BaseAdapter {

    /**
     * Keeps the given list by reference and copies only its ItemViewBeanV1 entries, in list order,
     * into mItemViewBeans. That copy is taken once, so an entry the caller later adds to the list
     * is counted by getCount but is missing from the list handed to item holders.
     */
    public FullCheckListItemAdapterV1(Activity activity, List<PickerItemV1> items, String jobNumber) {
        super();
        this.mJobNumber = jobNumber;
        mActivity = activity;
        mItems = items;
        mItemViewBeans = new ArrayList<>();
        for (PickerItemV1 item : mItems) {
            if(item instanceof ItemViewBeanV1)
                mItemViewBeans.add((ItemViewBeanV1)item);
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
        // Ids come from the entries themselves; because hasStableIds returns false, the list view
        // does not rely on an id staying with its row across data changes.
        return mItems.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per view type, so this count must cover every value
        // getItemViewType returns, here 0 to 3. That way a convertView always matches the kind
        // being asked for, and a new kind means raising this number.
        return 4; // 1 for REPORT, 1 for CHAPTER, 1 for SUBCHAPTER, 1 for items
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks decides the kind. Every entry that is not a report, chapter or
        // subchapter falls to 3, and getView then casts it to ItemViewBeanV1, so the list may hold
        // only these four kinds.
        PickerItemV1 item = (PickerItemV1) getItem(position);
        if (item instanceof ReportViewBeanV1) {
            return 0;
        } else if (item instanceof ChapterViewBeanV1) {
            return 1;
        } else if (item instanceof SubchapterViewBeanV1) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        int type = getItemViewType(position);
        PickerItemV1 item = (PickerItemV1) getItem(position);
        switch (type) {
            case 0:
                result = getReport((ReportViewBeanV1) item, convertView);
                break;
            case 1:
                result = getChapter((ChapterViewBeanV1) item, convertView);
                break;
            case 2:
                result = getSubchapter((SubchapterViewBeanV1) item, convertView);
                break;
            case 3:
                // The last flag is true only for the final position: with 10 entries, position 9
                // gets true and positions 0 to 8 get false. It is passed through unchanged to the
                // item holder.
                result = getItem((ItemViewBeanV1) item, convertView, position == getCount() - 1);
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }

        return result;
    }

    

    public View getReport(ReportViewBeanV1 report, View convertView) {
        View result = convertView;
        ReportHolder holder = null;
        // A null convertView means no recycled row of this kind is available, so the row is built
        // in code and its holder is stored as the tag. Otherwise the recycled row already carries
        // a ReportHolder, since ListView only recycles within a view type.
        if (convertView == null) {
            holder = new ReportHolder();

            LinearLayout insideContainer = new LinearLayout(mActivity);
            insideContainer.setOrientation(LinearLayout.HORIZONTAL);
            insideContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
            insideContainer.setPadding(
                    mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal),
                    0,
                    mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge),
                    0
            );

            TextView textView = new TextView(mActivity);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.generic_text_size));
            textView.setTextColor(mActivity.getResources().getColor(R.color.black_light));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            // Width 0 with weight 1 lets the title take the space left after the icon. Single-line
            // with an end ellipsis keeps a long name from pushing the icon out.
            LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            layoutParamsText.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall);
            layoutParamsText.gravity = Gravity.CENTER_VERTICAL;
            insideContainer.addView(textView, layoutParamsText);

            ImageView iconFc = new ImageView(mActivity);
            LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsImg.gravity = Gravity.CENTER_VERTICAL;
            insideContainer.addView(iconFc, layoutParamsImg);

            // These params give the banner full width, a fixed height of spacing_great, side
            // margins and a small top gap inside the wrapper row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_great));
            layoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            layoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            layoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);

            holder.title = textView;

            result = new LinearLayout(mActivity);
            ((LinearLayout) result).addView(insideContainer, layoutParams);
            result.setTag(holder);
        }
        // Binding runs for both new and recycled rows, so every shown value must be set again
        // here, including the bold typeface.
        holder = (ReportHolder) result.getTag();
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        holder.title.setText(report.getName());

        // The whole row is hidden when no chapter of the report would be shown, for example a
        // report whose items are all inactive.
        if (shouldDisplayGroupView(report)) {
            result.setVisibility(View.VISIBLE);
        } else {
            result.setVisibility(View.GONE);
        }

        return result;
    }

    private View getChapter(ChapterViewBeanV1 chapter, View convertView) {
        View result = convertView;
        ChapterHolder holder = null;
        if (convertView == null) {
            holder = new ChapterHolder();

            holder.text = new TextView(mActivity);
            // The text size here is the pixel-rounded dimension, unlike the float dimension used
            // for the report title.
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.generic_text_size));
            holder.text.setTypeface(Typeface.DEFAULT_BOLD);
            holder.text.setTextColor(mActivity.getResources().getColor(R.color.black_light));
            LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsText.gravity = Gravity.CENTER_VERTICAL;

            ImageView logo = new ImageView(mActivity);
            LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsImg.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
            layoutParamsImg.gravity = Gravity.CENTER_VERTICAL;

            LinearLayout insideContainer = new LinearLayout(mActivity);
            insideContainer.setOrientation(LinearLayout.HORIZONTAL);
            insideContainer.addView(logo, layoutParamsImg);
            insideContainer.addView(holder.text, layoutParamsText);
            insideContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.rectangle_grey_with_rounded_corners_and_greydark_l_border));
            insideContainer.setPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.text.setGravity(Gravity.CENTER_VERTICAL);
            // The minimum height keeps the chapter banner at chapter_in_list_height even for a
            // short name, with the text centred vertically inside it.
            holder.text.setMinHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.chapter_in_list_height));
            layoutParams.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            layoutParams.rightMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            layoutParams.topMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.spacing_normal);

            holder.logo = logo;

            result = new LinearLayout(mActivity);
            ((LinearLayout) result).addView(insideContainer, layoutParams);
            // The wrapper row is kept in the holder because visibility is switched on the wrapper,
            // not on the inner container or the text.
            holder.container = result;
            result.setTag(holder);
        }
        holder = (ChapterHolder) result.getTag();
        holder.text.setText(chapter.getName());
        // The logo is set on every bind, so a recycled row never keeps the previous chapter's
        // logo.
        holder.logo.setImageResource(chapter.getFcLogoId());

        if (shouldDisplayChapter(chapter)) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        return result;
    }

    private View getSubchapter(SubchapterViewBeanV1 subchapter, View convertView) {
        View result = convertView;
        SubChapterHolder holder = null;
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
            ((LinearLayout)result).addView(holder.text, layoutParams);
            result.setTag(holder);
        }
        holder = (SubChapterHolder) result.getTag();
        holder.text.setText(subchapter.getName());

        // Unlike chapter and report rows, only the text view is hidden here; the wrapper
        // LinearLayout stays visible.
        if (shouldDisplaySubchapter(subchapter)) {
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * A report is shown if at least one chapter qualifies, so an empty chapter list gives false.
     * The three checks nest, so each bind costs time in proportion to the number of items under
     * the report.
     */
    private boolean shouldDisplayGroupView(ReportViewBeanV1 report) {
        for (ChapterViewBeanV1 chapter : report.getChapters()) {
            if (shouldDisplayChapter(chapter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first subchapter that has an active item; a chapter with no subchapters
     * is hidden.
     */
    private boolean shouldDisplayChapter(ChapterViewBeanV1 chapter) {
        for (SubchapterViewBeanV1 subchapter : chapter.getSubchapters()) {
            if (shouldDisplaySubchapter(subchapter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The innermost visibility rule: only ItemBusinessRulesV1.isItemActive decides, and the first
     * active item ends the scan.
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
        ItemHolderV1 holder = null;
        View result = convertView;
        if (result == null) {
            // The layout is inflated without a parent, so its root layout params are not applied;
            // ListView supplies default params when it attaches the row.
            LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            result = mInflater.inflate(R.layout.item_layout_v1, null);
            holder = new ItemHolderV1(result, mActivity, mJobNumber);
            result.setTag(holder);
        } else {
            holder = (ItemHolderV1) result.getTag();
        }

        // The holder gets the whole item list and this item's position in it. indexOf scans the
        // list and matches with equals, and it returns -1 for an entry that was not in the list
        // captured at construction.
        holder.compile(mActivity, item, mItemViewBeans, mItemViewBeans.indexOf(item), last);
        return result;
    }


    private final List<PickerItemV1> mItems;
    /**
     * Holds only the ItemViewBeanV1 entries of mItems, in the same order, filled once in the
     * constructor.
     */
    private ArrayList<ItemViewBeanV1> mItemViewBeans;
    private Activity mActivity;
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

    /**
     * Tag for the debug log that getView writes when it meets an unexpected view type.
     */
    private static final String LOG_TAG = "FullCheckListItemAdV1";

    /**
     * Holders cache the views a row needs, so rebinding a recycled row skips any lookup; each
     * holder is stored as its row's tag.
     */
    static class ReportHolder {
        TextView title;
    }


    static class ChapterHolder {
        TextView text;
        ImageView logo;
        View container;
    }


    static class SubChapterHolder {
        TextView text;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}

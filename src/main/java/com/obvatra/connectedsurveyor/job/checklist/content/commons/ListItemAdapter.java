/*
 * Builds rows for a list that mixes subchapter, checklist item and CsPms item entries, and picks
 * each row's kind from the entry's runtime class. getView sends kind 0 to SubChapterHolder, kind 1
 * to ItemHolder and kind 2 to CsPmsItemHolder. It creates the holder when no row is recycled and
 * otherwise takes it from the recycled row's tag. Item rows also get the job number and the
 * ItemViewBean entries collected once in the constructor. CsPms rows get the reference date. Both
 * learn whether they sit at the last adapter position.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListItemAdapter extends BaseAdapter {

	//***** Constants *****

	private static final String LOG_TAG = "ListItemAdapter";

	//***** Attributes *****

	private final List<PickerItem> mItems;
	private Activity mActivity;
	private ArrayList<ItemViewBean> mItemViewBeans;
	private String mJobNumber;
	/**
	 * Passed unchanged to every CsPmsItemHolder.compile call.
	 */
	private Date mReferenceDate;

	//***** Inner Classes *****

	static class ChapterHolder {
		TextView text;
		ImageView logo;
	}

	//***** Constructors *****

	public ListItemAdapter(Activity activity, List<PickerItem> items, Date referenceDate, String jobNumber) {

		mJobNumber = jobNumber;
		mActivity = activity;
		mItems = items;
		mReferenceDate = referenceDate;

		// Snapshot of the ItemViewBean entries in list order; later changes to the items list do
		// not reach it.
		mItemViewBeans = new ArrayList<>();
		for (PickerItem item : items) {
			if (item instanceof ItemViewBean)
				mItemViewBeans.add((ItemViewBean) item);
		}
	}

	//***** Overridden methods *****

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
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View ret = null;
		// The kind numbers do not follow the order of checks in getItemViewType: CsPms entries are
		// 2 and the fallback item kind is 1.
		int type = getItemViewType(position);

		PickerItem item = (PickerItem) getItem(position);
		switch (type) {

		case 0:
			SubchapterViewBean sub = (SubchapterViewBean) item;
			ret = getSubchapter(sub, convertView);
			break;

		case 1:
			ItemViewBean i = (ItemViewBean) item;
			ret = getItem(i, convertView, position == getCount() - 1);
			break;

		case 2:
			AbstractCsPmsItemViewBean val = (AbstractCsPmsItemViewBean) item;
			// With three entries, only position 2 passes isLast as true.
			ret = getCsPmsItem(val, convertView, position == getCount() - 1);
			break;

		default:
			LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
			break;
		}

		return ret;
	}

	//***** Private methods *****

	private View getCsPmsItem(AbstractCsPmsItemViewBean item, View view, boolean isLast) {

		CsPmsItemHolder h = null;
		View container;

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent; the holder keeps the inflated row and is stored in its
			// tag for reuse.
			container = vi.inflate(R.layout.cspms_item_layout, null);

			h = new CsPmsItemHolder(container);

			container.setTag(h);

		} else {
			h = (CsPmsItemHolder) view.getTag();
			container = view;
		}

		// The row is filled again on every bind, because a recycled row still shows the previous
		// entry's values.
		h.compile(mActivity, item, mReferenceDate, isLast);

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
			container = vi.inflate(R.layout.item_layout, null);

			h = new ItemHolder(container, mActivity, mJobNumber);

			container.setTag(h);

		} else {
			h = (ItemHolder) view.getTag();
			container = view;
		}

		// The index counts ItemViewBean entries only, so CsPms and subchapter entries before an
		// item do not shift it. indexOf returns -1 if the item is not in the snapshot.
		h.compile(mActivity, item, mItemViewBeans, mItemViewBeans.indexOf(item), isLast);

		return container;
	}

	//***** Public methods *****

	@Override
	public int getItemViewType(int position) {

		int type = 0;

		PickerItem item = (PickerItem) getItem(position);
		// Any entry that is neither a subchapter nor a CsPms bean becomes kind 1 and is cast to
		// ItemViewBean in getView.
		if (item instanceof SubchapterViewBean)
			type = 0;
		else if (item instanceof AbstractCsPmsItemViewBean)
			type = 2;
		else
			type = 1;

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Three kinds match the values 0 to 2 above. The list view recycles rows only within a
		// kind, which keeps the holder casts in the builders valid.
		return 3;
	}


	public List<PickerItem> getItems() {
		return mItems;
	}

	public ArrayList<ItemViewBean> getItemViewBeans() {
		return mItemViewBeans;
	}

}

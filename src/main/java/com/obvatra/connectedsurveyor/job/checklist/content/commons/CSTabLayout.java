/*
 * Lays tabs out as a horizontal row of equal-width slots and keeps one stored selected position in
 * step with each tab's selected flag. Tabs are held in mTabs in the same order as their child
 * views. Each add, and each in-range removal, ends with redraw so every tab knows whether it is
 * first or last. A tap on a tab looks up its current index and runs selectTab, where an optional
 * before-listener can veto the change and an optional listener is told of select, reselect and
 * unselect; selectTabWithoutTriggeringListener makes the same state changes silently.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CSTabLayout extends LinearLayout {

	/**
	 * Position value meaning no tab is selected; it is also the starting selection set by init.
	 */
	public static final int SELECT_NONE = -1;
	private int                     mSelectedPosition;
	/**
	 * Layout-wide enabled flag, kept apart from View's own; a tap on a tab selects only when this
	 * flag and the tab are both enabled.
	 */
	private boolean                 mEnabled;
	private View.OnClickListener    mOnClickListener;
	private OnTabSelectedListener   mOnTabSelectedListener;
	private BeforeTabSelectedListener mBeforeTabSelectedListener;
	private final ArrayList<TabItem> mTabs = new ArrayList<>();

	public CSTabLayout(Context context) {
		super(context);
		init();
	}

	public CSTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CSTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	protected void init() {
		mSelectedPosition = SELECT_NONE;
		mEnabled = true;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	// Listeners
	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mOnTabSelectedListener = listener;
	}

	// Tabs
	public void addTab(final TabItem tab) {
		final LayoutParams layoutParams = createLayoutParamsForTabs();
		addView(tab.getView(), layoutParams);
		// configureTab receives the current size as the index, so the tab is appended and
		// mTabs.size() - 1 afterwards is the new tab.
		configureTab(tab, mTabs.size());
		if (tab.isSelected()) {
			selectTab(mTabs.size() - 1);
		}
		redraw();
	}

	public void addTab(final TabItem tab, final int position) {
		final LayoutParams layoutParams = createLayoutParamsForTabs();
		// The child index and the mTabs index are the same number, which keeps view order and list
		// order matching; position must be from 0 to the current tab count, since
		// mTabs.add(position, tab) rejects anything else.
		addView(tab.getView(), position, layoutParams);
		configureTab(tab, position);
		if (tab.isSelected()) {
			selectTab(position);
		}
		redraw();
	}

	/**
	 * Out-of-range positions are ignored; the removed tab's click listener finds no position,
	 * and mSelectedPosition is not moved.
	 */
	public void removeTab(int position) {
		if (position>=0 && position<mTabs.size()) {
			removeView(mTabs.get(position).getView());
			mTabs.remove(position);
			redraw();
		}
	}

	private void redraw() {
		// With three tabs the calls are (true, false), (false, false), (false, true), and a lone
		// tab gets (true, true).
		for(int i=0; i<mTabs.size(); i++) {
			TabItem tab = mTabs.get(i);
			tab.changePosition(i==0, i==mTabs.size()-1);
		}
	}

	/**
	 * The before-listener is asked first and can veto; it is called with mTabs.get(position) only
	 * for a position in range, so SELECT_NONE or a bad index skips it.
	 */
	public void selectTab(final int position) {
		boolean canSelectTab = true;
		if (mBeforeTabSelectedListener!= null && position>=0 && position<mTabs.size()) {
			canSelectTab = mBeforeTabSelectedListener.canChangeSelectedTab(mTabs.get(position));
		}
		if (canSelectTab) {
			// Example: with tab 2 selected, selectTab(0) marks tab 0 and calls onTabSelected for
			// it, then unmarks tab 2 and calls onTabUnselected; calling selectTab(0) again only
			// calls onTabReselected.
			final int oldTabPosition = mSelectedPosition;
			mSelectedPosition = position;
			if (position>=0 && position<mTabs.size()) {
				mTabs.get(position).setSelected(true);
				if (mOnTabSelectedListener != null) {
					if (position==oldTabPosition) {
						mOnTabSelectedListener.onTabReselected(mTabs.get(oldTabPosition));
					} else {
						mOnTabSelectedListener.onTabSelected(mTabs.get(position));
					}
				}
			}
			// Runs after the new tab is handled, so listeners see the new tab selected before the
			// old one is cleared; selectTab(SELECT_NONE) only reaches this step and clears the old
			// tab.
			if (oldTabPosition!=SELECT_NONE && position != oldTabPosition && oldTabPosition>=0 && oldTabPosition<mTabs.size()) {
				mTabs.get(oldTabPosition).setSelected(false);
				if (mOnTabSelectedListener != null) {
					mOnTabSelectedListener.onTabUnselected(mTabs.get(oldTabPosition));
				}
			}
		}
	}

	public void selectTabWithoutTriggeringListener(final int position) {
		final int oldTabPosition = mSelectedPosition;
		mSelectedPosition = position;
		if (position>=0 && position<mTabs.size()) {
			mTabs.get(position).setSelected(true);
		}
		if (oldTabPosition!=SELECT_NONE && position != oldTabPosition && oldTabPosition>=0 && oldTabPosition<mTabs.size()) {
			mTabs.get(oldTabPosition).setSelected(false);
		}
	}

	// Internal
	private void configureTab(final TabItem tab, final int position) {
		mTabs.add(position, tab);
		tab.getView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is looked up at click time, so a later insert or removal before
				// it still selects this tab.
				if (mEnabled && tab.isEnabled()) {
					selectTab(mTabs.indexOf(tab));
				} else {
					if(mOnClickListener != null) mOnClickListener.onClick(CSTabLayout.this);
				}
			}
		});
	}

	private LayoutParams createLayoutParamsForTabs() {
		// Width 0 with weight 1 gives every tab an equal share of the row's width.
		final LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		return lp;
	}

	// STATE & GETTERS / SETTERS
	public int getSelectedTabPosition() {
		return mSelectedPosition;
	}

	public boolean isResponseSelected() { return mSelectedPosition != SELECT_NONE; }

	@Override
	public void setEnabled(boolean enable) {
		mEnabled = enable;
		for (TabItem tab : mTabs) {
			tab.setEnabled(enable);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		super.setOnClickListener(listener);
		mOnClickListener = listener;
	}

	@Override
	public boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * Returns the internal list itself; changing it bypasses addView, removeView and redraw.
	 */
	public ArrayList<TabItem> getTabs() { return mTabs; }

	public interface OnTabSelectedListener {
		void onTabSelected(TabItem tab);
		void onTabUnselected(TabItem tab);
		void onTabReselected(TabItem tab);
	}

	public void setBeforeTabSelectedListener(BeforeTabSelectedListener listener) {
		mBeforeTabSelectedListener = listener;
	}

	public interface BeforeTabSelectedListener {
		/**
		 * Returning false leaves the selection and every tab state unchanged and fires no
		 * callbacks.
		 */
		boolean canChangeSelectedTab(TabItem tab);
	}
}

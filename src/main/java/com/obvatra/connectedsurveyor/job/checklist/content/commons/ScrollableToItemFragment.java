package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;

/**
 * 
 * Interface to implements for fragment containing a scrollview
 * This interface allows the callback when selecting a item in picker
 * to scroll specific item at the top
 */
public interface ScrollableToItemFragment {
	
	/**
	 * Called when an item is picked, so the fragment can scroll that item to the top.
	 */
	public void scrollToItem(ItemViewBean item);

}

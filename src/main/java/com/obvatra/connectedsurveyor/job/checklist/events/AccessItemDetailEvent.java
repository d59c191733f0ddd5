/*
 * Carries a list of item beans together with a position into it, keeping the caller's list
 * reference rather than a copy.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;

import java.util.List;

public class AccessItemDetailEvent {

    public final List<ItemViewBean> mItems;
    public final int mItemPosition;

    public AccessItemDetailEvent(List<ItemViewBean> items, int itemPosition) {
        mItems = items;
        mItemPosition = itemPosition;
    }
}

/*
 * Carries a list of items together with the position of the selected one within it, both fixed at
 * construction.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;

import java.util.List;

public class AccessItemDetailEventV1 {
    public final List<ItemViewBeanV1> mItems;
    public final int mItemPosition;

    public AccessItemDetailEventV1(List<ItemViewBeanV1> items, int itemPosition) {
        mItems = items;
        mItemPosition = itemPosition;
    }
}

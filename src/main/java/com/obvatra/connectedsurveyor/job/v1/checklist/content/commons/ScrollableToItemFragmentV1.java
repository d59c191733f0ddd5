package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;

/**
 * Implemented by fragments that can bring a given checklist item into view.
 */
public interface ScrollableToItemFragmentV1 {

    /**
     * Scroll to item.
     *
     * @param item the item
     */
    void scrollToItem(ItemViewBeanV1 item);
}

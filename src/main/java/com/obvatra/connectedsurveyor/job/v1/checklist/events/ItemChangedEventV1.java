/*
 * Carries the item that changed, held in a single final public field.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;

public class ItemChangedEventV1 {
    public final AbstractItemViewBeanV1 mItem;

    public ItemChangedEventV1(AbstractItemViewBeanV1 item) {
        mItem = item;
    }
}

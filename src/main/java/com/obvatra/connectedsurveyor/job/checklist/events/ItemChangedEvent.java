/*
 * Wraps one item bean in a final public field, kept by reference.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;

public class ItemChangedEvent {

    public final AbstractItemViewBean mItem;

    public ItemChangedEvent(AbstractItemViewBean item) {
        mItem = item;
    }
}

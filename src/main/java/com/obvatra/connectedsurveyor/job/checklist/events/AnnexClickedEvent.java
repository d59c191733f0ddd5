/*
 * Holds an item bean and an annex type string, both stored as given in final public fields.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;

public class AnnexClickedEvent {

    public final AbstractItemViewBean mItem;

    public final String mAnnexType;

    public AnnexClickedEvent(AbstractItemViewBean item, String annexType) {
        mItem = item;
        mAnnexType = annexType;
    }
}

/*
 * Carries the item whose annex was clicked, held in one final public field.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;

public class AnnexClickedEventV1 {

    public final AbstractItemViewBeanV1 mItem;

    public AnnexClickedEventV1(AbstractItemViewBeanV1 item) {
        mItem = item;
    }
}

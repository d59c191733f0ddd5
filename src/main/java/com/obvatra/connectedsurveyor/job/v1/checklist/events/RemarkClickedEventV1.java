/*
 * Carries the item whose remark was clicked and whether the remark should open in read mode.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;

public class RemarkClickedEventV1 {

    public final AbstractItemViewBeanV1 mItem;
    public final boolean mIsReadMode;

    public RemarkClickedEventV1(AbstractItemViewBeanV1 item, boolean isReadMode) {
        mItem = item;
        mIsReadMode = isReadMode;
    }
}

/*
 * Carries a filter and a flag saying whether its footer should be shown or hidden.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.filter.ItemFilterV1;

public class ShowFilterFooterEventV1 {

    public final ItemFilterV1 mFilter;
    public final boolean mShow;

    public ShowFilterFooterEventV1(ItemFilterV1 filter, boolean show) {
        mFilter = filter;
        mShow = show;
    }
}

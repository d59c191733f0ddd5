/*
 * Pairs an ItemFilter with a boolean show flag, both stored in final public fields.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.filter.ItemFilter;

public class ShowFilterFooterEvent {

    public final ItemFilter mFilter;
    public final boolean mShow;

    public ShowFilterFooterEvent(ItemFilter filter, boolean show) {
        mFilter = filter;
        mShow = show;
    }
}

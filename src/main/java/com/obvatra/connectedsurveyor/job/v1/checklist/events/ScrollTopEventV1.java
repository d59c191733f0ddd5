/*
 * Holds two separate scroll flags, reaching the top and leaving it, each set independently.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

public class ScrollTopEventV1 {

    public final boolean hasReachedTop;
    public final boolean hasLeftTop;

    public ScrollTopEventV1(boolean hasReachedTop, boolean hasLeftTop) {
        this.hasReachedTop = hasReachedTop;
        this.hasLeftTop = hasLeftTop;
    }
}

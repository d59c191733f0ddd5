/*
 * Holds two scroll-position flags; hasLeftTop stores the constructor's isScrollingUp argument.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

public class ScrollTopEvent {

    public final boolean hasReachedTop;
    public final boolean hasLeftTop;

    public ScrollTopEvent(boolean hasReachedTop, boolean isScrollingUp) {
        this.hasReachedTop = hasReachedTop;
        hasLeftTop = isScrollingUp;
    }
}

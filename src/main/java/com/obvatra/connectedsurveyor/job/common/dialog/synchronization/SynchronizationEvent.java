/*
 * Carries one SynchronizationStatus from a sync step to its listeners; the field is final, so an
 * event never changes after it is posted.
 */
package com.obvatra.connectedsurveyor.job.common.dialog.synchronization;

/**
 * Posted on the EventBus by the sync manager and the flows at each step of a synchronization.
 */
public class SynchronizationEvent {

    public final SynchronizationStatus mStatus;

    public SynchronizationEvent(SynchronizationStatus status) {
        mStatus = status;
    }
}

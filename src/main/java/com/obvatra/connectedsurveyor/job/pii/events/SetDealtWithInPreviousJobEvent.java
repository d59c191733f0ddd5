/*
 * Carries the PII that should be marked as dealt with in a previous job.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;

public class SetDealtWithInPreviousJobEvent {

    public OutstandingPII mPII;

    public SetDealtWithInPreviousJobEvent(OutstandingPII piiItem) {
        mPII = piiItem;
    }
}

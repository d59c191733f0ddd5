/*
 * Carries the PII that should be marked as dealt with in the current job.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;

public class SetDealtWithInCurrentJobEvent {

    public OutstandingPII mPII;

    public SetDealtWithInCurrentJobEvent(OutstandingPII piiItem) {
        mPII = piiItem;
    }
}

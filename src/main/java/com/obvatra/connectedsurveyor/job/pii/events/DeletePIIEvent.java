/*
 * Carries, by reference, the PII that a subscriber should delete.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;

public class DeletePIIEvent {

    public OutstandingPII mPII;

    public DeletePIIEvent(OutstandingPII piiItem) {
        mPII = piiItem;
    }
}

/*
 * Wraps a PII so that subscribers can react to it as a new item.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;

public class NewPIIEvent {

    public OutstandingPII mPII;

    public NewPIIEvent(OutstandingPII piiItem) {
        mPII = piiItem;
    }
}

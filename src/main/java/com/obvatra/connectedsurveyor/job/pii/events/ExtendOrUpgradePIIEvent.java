/*
 * Carries a PII and a flag telling whether it should be extended (true) or upgraded (false).
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;

public class ExtendOrUpgradePIIEvent {

    public OutstandingPII mPII;
    public boolean mIsExtend;

    public ExtendOrUpgradePIIEvent(OutstandingPII piiItem, boolean isExtend) {
        mPII = piiItem;
        mIsExtend = isExtend;
    }
}

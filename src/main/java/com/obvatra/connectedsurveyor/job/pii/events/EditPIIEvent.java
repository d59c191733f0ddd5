/*
 * Carries a PII to edit, together with the group and child position values supplied by whoever
 * posts it.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;

public class EditPIIEvent {

    public OutstandingPII mPII;
    public int groupPosition;
    public int childPosition;

    public EditPIIEvent(OutstandingPII piiItem, int groupPos, int childPos) {
        mPII = piiItem;
        groupPosition = groupPos;
        childPosition = childPos;
    }
}

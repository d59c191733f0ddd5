/*
 * Event carrying one FlagV1; the field is public and not final, so it can be reassigned after
 * construction.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

import com.obvatra.connectedsurveyor.core.v1.database.objects.FlagV1;

public class ShowDialogFlagEventV1 {

    public FlagV1 mFlag;

    public ShowDialogFlagEventV1(FlagV1 flag ) {
        mFlag = flag;
    }
}

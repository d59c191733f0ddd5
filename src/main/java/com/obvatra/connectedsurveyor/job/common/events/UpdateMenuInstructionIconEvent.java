/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class UpdateMenuInstructionIconEvent
{
    public UpdateMenuInstructionIconEvent()
    {
    }
}

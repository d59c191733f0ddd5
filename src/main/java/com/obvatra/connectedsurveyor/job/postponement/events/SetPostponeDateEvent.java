/*
 * Carries the item whose date-picker icon was tapped in the adapter.
 */
package com.obvatra.connectedsurveyor.job.postponement.events;

public class SetPostponeDateEvent {
    public Object mObject;
    public SetPostponeDateEvent(Object mObject){
        this.mObject = mObject;
    }
}

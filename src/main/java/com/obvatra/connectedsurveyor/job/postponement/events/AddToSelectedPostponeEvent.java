/*
 * Carries one item and whether it was checked (true) or unchecked (false) for postponement.
 */
package com.obvatra.connectedsurveyor.job.postponement.events;

public class AddToSelectedPostponeEvent {
    public Object mObject;
    public boolean isToAdded;
    public AddToSelectedPostponeEvent(Object mObject, boolean addToPostponeList){
        this.mObject = mObject;
        isToAdded = addToPostponeList;
    }
}

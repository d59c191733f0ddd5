/*
 * Event with no data; its only content is its type.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

public class NotifyDataSetChangedEvent {

    public NotifyDataSetChangedEvent() {
    }
}

/*
 * Empty marker event the adapter posts after each filter result.
 */
package com.obvatra.connectedsurveyor.job.postponement.events;

public class ExpandAllGroupEvent {

    public ExpandAllGroupEvent() {
    }
}

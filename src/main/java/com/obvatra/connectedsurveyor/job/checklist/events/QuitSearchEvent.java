/*
 * Carries no data; receivers can act on its type alone.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

public class QuitSearchEvent {

    public QuitSearchEvent() {
    }
}

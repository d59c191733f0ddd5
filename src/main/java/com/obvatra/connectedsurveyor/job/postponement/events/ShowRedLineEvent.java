/*
 * Holds a single flag, show, for whether a red line appears.
 */
package com.obvatra.connectedsurveyor.job.postponement.events;

public class ShowRedLineEvent {
    public boolean show;
    public ShowRedLineEvent(boolean show){
        this.show= show;
    }
}

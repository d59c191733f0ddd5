/*
 * Carries the adapter position of the page whose delete icon was tapped in PagesToAddedAdapter.
 */
package com.obvatra.connectedsurveyor.job.attachements.events;

public class DeletePictureEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public DeletePictureEvent(int position) {
        this.position = position;
    }
}

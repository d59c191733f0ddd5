/*
 * Carries the adapter position of the page thumbnail tapped in PagesToAddedAdapter.
 */
package com.obvatra.connectedsurveyor.job.attachements.events;

public class EditPictureEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public EditPictureEvent(int position) {
        this.position = position;
    }
}

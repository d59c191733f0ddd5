package com.obvatra.connectedsurveyor.job.requestForSurvey.events;

/**
 * Public event used when we want edit a new generated RFS
 */
public class EditRFSGeneratedEvent {

    /**
     * Carries no data; posting it alone signals the edit.
     */
    public EditRFSGeneratedEvent() {
    }
}

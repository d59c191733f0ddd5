package com.obvatra.connectedsurveyor.job.infocard.event;

/**
 * Event posted when the user wants to edit a certificate.
 */
public class EditCertificateEvent {

    /**
     * Carries no data; the event type alone signals the edit request.
     */
    public EditCertificateEvent() {

    }
}

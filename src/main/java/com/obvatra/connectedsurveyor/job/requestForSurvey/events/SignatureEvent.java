package com.obvatra.connectedsurveyor.job.requestForSurvey.events;

/**
 * Public event about a signature
 */
public class SignatureEvent {

    /**
     * Carries no data; its type alone is the signal.
     */
    public SignatureEvent() {
    }
}

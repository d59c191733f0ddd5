package com.obvatra.connectedsurveyor.job.infocard.event;

/**
 * Event posted when the user wants to reset a certificate.
 */
public class ResetCertificateEvent {

    public final boolean isExtendedCertificate;

    /**
     * True marks the extended certificate; the flag is fixed at construction.
     */
    public ResetCertificateEvent(boolean extendedCertificate) {
        this.isExtendedCertificate = extendedCertificate;
    }
}

/*
 * Wraps one certificate part bean in a final public field for whoever receives the event.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;

public class CertificateClickedEvent {

    public final CertificatePartViewBean mCertificate;

    public CertificateClickedEvent(CertificatePartViewBean certificate) {
        mCertificate = certificate;
    }
}

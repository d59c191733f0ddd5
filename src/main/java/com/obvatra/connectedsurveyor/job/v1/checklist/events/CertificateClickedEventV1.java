/*
 * Carries the certificate part that was clicked, held in one final public field set by the
 * constructor.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;

public class CertificateClickedEventV1 {
    public final CertificatePartViewBeanV1 mCertificate;

    public CertificateClickedEventV1(CertificatePartViewBeanV1 certificate) {
        mCertificate = certificate;
    }
}

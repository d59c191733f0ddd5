/*
 * Carries a list of certificate part beans in a final field; the list reference is kept, not
 * copied.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;

import java.util.ArrayList;

public class CertificatesDataReadyEvent {

    public final ArrayList<CertificatePartViewBean> result;

    public CertificatesDataReadyEvent(ArrayList<CertificatePartViewBean> result) {
        this.result = result;
    }

}

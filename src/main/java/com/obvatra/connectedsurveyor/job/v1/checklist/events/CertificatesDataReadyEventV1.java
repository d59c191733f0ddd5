/*
 * Carries the finished list of certificate parts. The ArrayList is stored by reference, so later
 * changes to it stay visible to anyone holding the event.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;

import java.util.ArrayList;

public class CertificatesDataReadyEventV1 {
    public final ArrayList<CertificatePartViewBeanV1> result;

    public CertificatesDataReadyEventV1(ArrayList<CertificatePartViewBeanV1> result) {
        this.result = result;
    }
}

/*
 * Names four overdue states; no behaviour is attached to them here.
 */
package com.obvatra.connectedsurveyor.job.infocard.bean;

public enum CertificatePartOverdueState {
    OVERDUE, OVERDUE_SOON, BOTH, NONE
}

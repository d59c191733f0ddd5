/*
 * Lists the three infocard button kinds: CS, PMS and PII.
 */
package com.obvatra.connectedsurveyor.job.infocard.bean;

public enum InfocardButtonType {
    CS,
    PMS,
    PII
}

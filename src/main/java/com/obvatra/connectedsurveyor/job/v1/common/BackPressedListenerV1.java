/*
 * Declares one callback, run on a back press, that returns a boolean.
 */
package com.obvatra.connectedsurveyor.job.v1.common;

public interface BackPressedListenerV1 {
    boolean onBackPressed();
}

/*
 * Single-method callback for back presses, returning a boolean to its caller.
 */
package com.obvatra.connectedsurveyor.job.common;

public interface BackPressedListener {
    boolean onBackPressed();
}

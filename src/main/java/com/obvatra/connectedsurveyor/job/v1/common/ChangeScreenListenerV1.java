/*
 * Declares one callback that hands its implementer a Runnable when a subscreen changes.
 */
package com.obvatra.connectedsurveyor.job.v1.common;

public interface ChangeScreenListenerV1 {
    void onChangeSubscreen(Runnable runnable);
}

/*
 * Event carrying one boolean flag in a public field that is not final.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class ShowProgressEventV1 {
    public boolean mShowProgress;

    public ShowProgressEventV1(boolean showProgress){
        mShowProgress = showProgress;
    }
}

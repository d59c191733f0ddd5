/*
 * Carries one boolean saying whether progress should be shown, fixed when the event is created.
 */
package com.obvatra.connectedsurveyor.job.common.events;

public class ShowProgressEvent {

    private boolean mShowProgress;

    public ShowProgressEvent(boolean showProgress){
        this.mShowProgress = showProgress;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }

}

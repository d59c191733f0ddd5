/*
 * Immutable message that carries a hatch cover view bean and whether it is now marked done; both
 * public final fields are set once in the constructor.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events;

import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans.HatchCoverViewBean;

public class HatchCoverDoneChangedEvent {
    public final HatchCoverViewBean mHatchCoverViewBean;
    public final boolean mIsDone;

    public HatchCoverDoneChangedEvent(HatchCoverViewBean hatchCoverViewBean, boolean isDone){
        mHatchCoverViewBean = hatchCoverViewBean;
        mIsDone = isDone;
    }
}

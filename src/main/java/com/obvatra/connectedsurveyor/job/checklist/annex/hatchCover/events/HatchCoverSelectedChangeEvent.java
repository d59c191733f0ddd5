/*
 * Message naming a hatch cover view bean whose selection changed; the annex activity's subscriber
 * saves that bean to the database and refreshes its list.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.events;

import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans.HatchCoverViewBean;

public class HatchCoverSelectedChangeEvent {
    private HatchCoverViewBean mHatchCoverViewBean;

    public HatchCoverViewBean getHatchCoverViewBean() {
        return mHatchCoverViewBean;
    }

    public HatchCoverSelectedChangeEvent(HatchCoverViewBean hatchCoverViewBean) {
        mHatchCoverViewBean = hatchCoverViewBean;
    }
}

/*
 * Holds one hatch cover list row: the HatchCover record, its status row, and UI flags for CU and
 * TM selection, survey completion and expansion. The status row stays null until a screen creates
 * and inserts one. Equality compares the ids of the hatch covers, while hashCode hashes the
 * HatchCover object itself.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.beans;

import com.obvatra.connectedsurveyor.core.database.objects.HatchCover;
import com.obvatra.connectedsurveyor.core.database.objects.HatchCoverStatusTable;

import java.util.Objects;

public class HatchCoverViewBean {
    private HatchCover mHatchCover;
    /**
     * Null until a status row has been created for this hatch cover.
     */
    private HatchCoverStatusTable mHatchCoverStatusTable;
    private boolean isCUSelected;
    private boolean isTMSelected;
    private boolean isSurveyComplete;
    private boolean isExpanded;

    public HatchCover getHatchCover() {
        return mHatchCover;
    }

    public HatchCoverStatusTable getHatchCoverStatusTable() {
        return mHatchCoverStatusTable;
    }

    public boolean isCUSelected() {
        return isCUSelected;
    }

    public void setCUSelected(boolean CUSelected) {
        isCUSelected = CUSelected;
    }

    public boolean isTMSelected() {
        return isTMSelected;
    }

    public void setTMSelected(boolean TMSelected) {
        isTMSelected = TMSelected;
    }

    public boolean isSurveyComplete() {
        return isSurveyComplete;
    }

    public void setSurveyComplete(final boolean surveyComplete) {
        isSurveyComplete = surveyComplete;
    }

    public void setHatchCover(HatchCover hatchCover) {
        this.mHatchCover = hatchCover;
    }

    public void setHatchCoverStatusTable(HatchCoverStatusTable hatchCoverStatusTable) {
        this.mHatchCoverStatusTable = hatchCoverStatusTable;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Both beans must hold a hatch cover whose getId() is non-null, because the comparison
     * dereferences both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        HatchCoverViewBean bean = (HatchCoverViewBean) o;
        return bean.mHatchCover.getId().equals(mHatchCover.getId());
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the hatch cover in a one-element array, so the result comes from
        // HatchCover's own hashCode; a null hatch cover gives 31.
        return Objects.hash(mHatchCover);
    }
}

/*
 * Carries either an item bean with a read-mode flag or an annex table row, depending on which
 * constructor is used.
 */
package com.obvatra.connectedsurveyor.job.checklist.events;

import com.obvatra.connectedsurveyor.core.database.objects.TransverseSectionTable;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;

public class RemarkClickedEvent {

    public final AbstractItemViewBean mItem;
    public final boolean mIsReadMode;
    public final TransverseSectionTable mAnnex;

    public RemarkClickedEvent(AbstractItemViewBean item, boolean isReadMode) {
        mItem = item;
        mIsReadMode = isReadMode;
        mAnnex = null;
    }

    /**
     * Annex form: mItem is null and mIsReadMode is false, so receivers can tell the two forms
     * apart by which reference is non-null.
     */
    public RemarkClickedEvent(TransverseSectionTable annex) {
        mAnnex = annex;
        mIsReadMode = false;
        mItem = null;
    }
}

/*
 * Event object that carries a navigation target, together with the checks-screen state the
 * receiver needs to come back to it.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import java.util.HashMap;
import java.util.List;

/**
 * Posted from the NPSS checks to jump to the screen that fixes a check. JobActivity opens the
 * destination with extraData (a screen-dependent id) and keeps the selection fields so that its
 * back bar can rebuild the checks screen.
 */
public class NpssShortcutEvent {

    /**
     * Selects the screen to open; how extraData is read depends on this value.
     */
    public final String destination;
    public final String extraData;
    /**
     * Selection state passed through unchanged, together with mSelectedCertAsmsId and mCategory,
     * so the checks screen can be rebuilt as it was.
     */
    public final long mSelectedRefCertPartId;
    public final String mSelectedCertAsmsId;
    public final String mCategory;
    /**
     * Held by reference: the sender's map is shared with the event, not copied.
     */
    public final HashMap<String, List<NpssCheckViewBean>> mCheckMap;
    /**
     * Flag passed through as given for the receiver to act on.
     */
    public final boolean isFromDocs;

    public NpssShortcutEvent(String destination, String extraData, long selectedRefCertPartId, String selectedCertAsmsId,
                             String category, HashMap<String, List<NpssCheckViewBean>> checkMap, boolean isFromDocs) {
        this.destination = destination;
        this.extraData = extraData;
        this.mSelectedRefCertPartId = selectedRefCertPartId;
        this.mSelectedCertAsmsId = selectedCertAsmsId;
        this.mCategory = category;
        this.mCheckMap = checkMap;
        this.isFromDocs = isFromDocs;
    }
}

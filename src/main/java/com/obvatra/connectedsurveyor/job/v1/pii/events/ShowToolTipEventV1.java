package com.obvatra.connectedsurveyor.job.v1.pii.events;

import android.view.View;

/**
 * Event sent to show tool tip
 */
public class ShowToolTipEventV1 {

    /**
     * TAG toca
     */
    public static final int TAG_TOC = 0;

    /**
     * TAG vs 1
     */
    public static final int TAG_VS_1 = 1;

    /**
     * TAG vs 2
     */
    public static final int TAG_VS_2 = 2;

    /**
     * Tag associated to event
     */
    public int mTag;

    /**
     * Displayed view
     */
    public View mView;

    /**
     * Constructor
     *
     * @param tag  - tag associated to event
     * @param view - displayed view
     */
    public ShowToolTipEventV1(int tag, View view) {
        // The tag is expected to be one of the TAG_ constants; the receiver shows empty text for
        // any other value.
        mTag = tag;
        mView = view;
    }
}

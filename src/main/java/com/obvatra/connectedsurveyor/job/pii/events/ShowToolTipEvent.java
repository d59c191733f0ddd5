/*
 * Pairs an int tag with a view. Three tag constants, 0 to 2, are defined here, though the
 * constructor accepts any int.
 */
package com.obvatra.connectedsurveyor.job.pii.events;

import android.view.View;

public class ShowToolTipEvent {

    public final static int TAG_TOC = 0;
    public final static int TAG_VS_1 = 1;
    public final static int TAG_VS_2 = 2;
    public int mTag;
    public View mView;

    public ShowToolTipEvent(int tag, View view) {
        mTag = tag;
        mView = view;
    }
}

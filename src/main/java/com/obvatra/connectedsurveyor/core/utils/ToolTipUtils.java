/*
 * Shows a one-off tooltip below a given view with the item tooltip style, no arrow and no dimming
 * overlay.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.content.Context;
import android.view.View;

import com.obvatra.connectedsurveyor.R;

import it.sephiroth.android.library.tooltip.Tooltip;

public class ToolTipUtils {

    public static void showItemToolTip(Context context, View anchor, String toolText) {

        // The default close policy is paired with 2000 ms, after which the tooltip hides itself.
        Tooltip.make(
                context,
                new Tooltip.Builder()
                        .anchor(anchor, Tooltip.Gravity.BOTTOM)
                        .closePolicy(new Tooltip.ClosePolicy(), 2000L)
                        .text(toolText)
                        .withArrow(false)
                        .withOverlay(false)
                        .withStyleId(R.style.ToolTipItemStyle)
                        .build()
        ).show();

    }
}

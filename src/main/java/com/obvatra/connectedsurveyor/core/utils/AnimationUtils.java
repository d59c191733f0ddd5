/*
 * Reveals an overlay view with a circular clip that grows from a start point until it covers the
 * whole view. When the animation cannot run, it falls back to a plain visibility change.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Animations shared by the screens.
 */
public class AnimationUtils {

    /**
     * Length of the reveal in milliseconds, as passed to Animator.setDuration.
     */
    private static final long REVEAL_DURATION = 400;

    /**
     * Makes a layer (a progress or loader overlay) visible with a circular reveal, from its centre
     * when fromCenter is true, else from the middle of its bottom edge (where the button that
     * started the action sits). Without Lollipop, or while the layer has no size yet, it just
     * becomes visible.
     */
    public static void circularRevealActivity(View view, boolean fromCenter) {
        // Done first, so every early return below still leaves the view visible.
        view.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !view.isAttachedToWindow()
                || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int cx = view.getWidth() / 2;
        int cy = fromCenter ? view.getHeight() / 2 : view.getHeight();
        // Distance from the start point to the farthest corner, so the final circle covers the
        // whole view. For a 200 by 100 view revealed from the bottom, cx=100 and cy=100, so the
        // radius is hypot(100, 100), about 141.
        float finalRadius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
        Animator reveal = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        reveal.setDuration(REVEAL_DURATION);
        reveal.start();
    }
}

/*
 * Animates a view's layout width from a given starting width down to zero, requesting a new layout
 * on every frame.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CloseAnimation extends Animation {
    private View mView;
    private int initialWidth;

    public CloseAnimation(int initialWidth, View view) {
        this.initialWidth = initialWidth;
        mView = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(interpolatedTime >= 1){
            mView.getLayoutParams().width = 0;
            mView.requestLayout();
        } else {
            // Linear shrink: with initialWidth 200 at time 0.25 the width is 200 - 50 = 150; the
            // final frame sets exactly 0.
            mView.getLayoutParams().width = initialWidth - ((int) ((float)initialWidth * interpolatedTime));
            mView.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

/*
 * A LinearLayout that, on each measure pass, judges whether the soft keyboard is showing. It
 * compares the height it is offered with the screen height minus the status bar and reports the
 * result to its listener.
 */
package com.obvatra.connectedsurveyor.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Cette classe est utilisee pour detecter la presence du clavier
 */
public class SoftKeyBoardDetectorLinearLayout extends LinearLayout {

    /**
     * Le listener
     */
    private KeyBoardShownListener mKeyBoadShownListener;

    public SoftKeyBoardDetectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardShownListener(KeyBoardShownListener listener) {
        mKeyBoadShownListener = listener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int changedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // The context must be an Activity, or this cast fails.
        Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: screen 1920 and status bar 72; an offered height of 1848 gives diff 0, so
        // hidden, while 1000 gives 848, above the 128-pixel threshold, so shown.
        int diff = (screenHeight - statusBarHeight) - changedHeight;
        if (mKeyBoadShownListener != null) {
            mKeyBoadShownListener.onSoftKeyboardShown(diff > 128);
        }
        // The check runs before normal measuring and does not change the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}

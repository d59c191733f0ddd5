/*
 * Stand-in for the Tapadoo Alerter library (com.tapadoo.alerter), which is not served by Maven
 * Central. Only the members the app calls, written from those calls.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner laid over the top of an activity's window with a title and a text. It goes away after
 * its duration or when tapped, and then tells its hide listener. A new alert replaces the one
 * already shown in the same window.
 */
public final class Alerter {

    private static final long DEFAULT_DURATION = 3000L;

    private final Activity mActivity;
    private CharSequence mTitle;
    private CharSequence mText;
    private int mBackgroundColorRes;
    private long mDuration = DEFAULT_DURATION;
    private OnHideAlertListener mOnHideListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mView;
    private boolean mShown;

    private Alerter(Activity activity) {
        mActivity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        mText = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        mBackgroundColorRes = colorRes;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        mDuration = milliseconds;
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        mOnHideListener = listener;
        return this;
    }

    /**
     * Returns nothing here, where the library's show() returns the Alert view it adds; the banner
     * also appears and leaves at once, without the library's slide-in and slide-out animation.
     */
    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i).getTag() instanceof Alerter) {
                ((Alerter) decor.getChildAt(i).getTag()).hide();
            }
        }

        final float density = mActivity.getResources().getDisplayMetrics().density;
        final int padding = (int) (16 * density);
        mView = new LinearLayout(mActivity);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setPadding(padding, padding, padding, padding);
        // With no colour resource set, the banner gets no background here and stays transparent,
        // while the library paints its alerts a default colour.
        if (mBackgroundColorRes != 0) {
            mView.setBackgroundColor(ContextCompat.getColor(mActivity, mBackgroundColorRes));
        }
        mView.setTag(this);
        addLine(mTitle, true);
        addLine(mText, false);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        decor.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mShown = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, mDuration);
    }

    private void addLine(CharSequence text, boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(mActivity);
        line.setText(text);
        line.setTextColor(0xFFFFFFFF);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, bold ? 16 : 14);
        if (bold) {
            line.setTypeface(Typeface.DEFAULT_BOLD);
        }
        mView.addView(line);
    }

    private void hide() {
        if (!mShown) {
            return;
        }
        mShown = false;
        mHandler.removeCallbacksAndMessages(null);
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        if (mOnHideListener != null) {
            mOnHideListener.onHide();
        }
    }
}

/*
 * Lets Robolectric tests act on V1 screens by walking the view tree and driving touch events and
 * the main looper directly. withText and first search depth first, children in index order, and
 * return the first match or null. sign sends a made-up stroke, and waitUntilFinished polls an
 * activity whose work ends off the main thread.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** What the V1 screen tests do as a user: find a shown text, sign a pad, wait for a task. */
public final class V1Screens {

    private V1Screens() {
    }

    /** The first shown view under root whose text is text. */
    public static TextView withText(View root, String text) {
        // The text must match exactly, case included, and isShown also checks every parent's
        // visibility. A null text argument throws.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        // Unlike withText, visibility is not checked, so a hidden view can come back. root itself
        // counts when it has the type.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One stroke across the pad. */
    public static void sign(View pad) {
        // The stroke starts at (10, 10) and makes ten moves 10 ms apart, the i-th at (10 + 15i, 10
        // + 5i). It reaches (160, 60) at 100 ms and lifts there at 120 ms. All events share down
        // time t.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + 15 * i, 10 + 5 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 160, 60, 0));
    }

    /** Runs the main looper until the activity finishes (its background task posts the end). */
    public static void waitUntilFinished(Activity activity) throws InterruptedException {
        // Runs at most 200 rounds of 50 ms, about 10 s. Sleeping lets the background task
        // progress, and idle() then runs what it posted. On timeout it returns silently, so
        // callers check isFinishing themselves.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

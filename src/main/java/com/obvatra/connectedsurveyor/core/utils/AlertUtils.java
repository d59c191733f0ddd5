/*
 * Shows banner alerts through the Alerter library. Every public method routes into one private
 * show method, which sets the title, text, background colour, a fixed duration and an optional
 * hide listener. The public methods differ only in colour, upper-casing, and which argument
 * becomes the title.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.app.Activity;

import com.obvatra.connectedsurveyor.R;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;

/**
 * Banner alerts shown over the top of a screen: confirmations of an update, memos about
 * postponed items and plain information messages.
 */
public class AlertUtils {

    /**
     * In milliseconds; every alert, whatever its kind, hides after 3 seconds.
     */
    private static final long ALERT_DURATION = 3000L;

    private static AlertUtils instance;

    /**
     * One instance serves every screen: each show method takes the activity to draw on.
     */
    public static AlertUtils getInstance(Activity activity) {
        // Created on the first call and kept for the life of the process.
        if (instance == null) {
            instance = new AlertUtils();
        }
        return instance;
    }

    private AlertUtils() {
    }

    public void showUpdateAlert(Activity activity, String text) {
        showUpdateAlert(activity, null, text);
    }

    public void showUpdateAlert(Activity activity, String title, String text) {
        show(activity, title, text, R.color.green_text, null);
    }

    /**
     * The listener runs once the alert has gone, for example to open a follow-up dialog.
     */
    public void showUpdateAlert(Activity activity, String text, OnHideAlertListener onHideAlertListener) {
        show(activity, null, text, R.color.green_text, onHideAlertListener);
    }

    /**
     * The title (the item concerned) is shown upper-cased above the text.
     */
    public void showMemoAlert(Activity activity, String text, String title) {
        // A null title is passed on as null rather than upper-cased. For example, the title "item
        // 4" shows as "ITEM 4".
        show(activity, title != null ? title.toUpperCase() : null, text, R.color.blue_darker, null);
    }

    public void showMemoAlertNotUpperCase(Activity activity, String text, String title) {
        show(activity, title, text, R.color.blue_darker, null);
    }

    /**
     * A second line is optional; a warning is shown in orange instead of the information colour.
     */
    public void showSimpleAlert(Activity activity, String text, String secondText, boolean isWarning) {
        // Here text becomes the banner title and secondText its body line.
        show(activity, text, secondText, isWarning ? R.color.orange : R.color.blue_darker, null);
    }

    private void show(Activity activity, String title, String text, int colorRes, OnHideAlertListener listener) {
        // A new Alerter is built for the given activity on each call, so this class does not queue
        // alerts.
        Alerter.create(activity)
               .setTitle(title)
               .setText(text)
               .setBackgroundColorRes(colorRes)
               .setDuration(ALERT_DURATION)
               .setOnHideListener(listener)
               .show();
    }
}

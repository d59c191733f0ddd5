/*
 * Stand-in for the Tapadoo Alerter library (com.tapadoo.alerter), which is not served by Maven
 * Central. Only the members the app calls, written from those calls.
 */
package com.tapadoo.alerter;

/**
 * Told when an alert has left the screen, whether its time ran out or it was tapped away.
 */
public interface OnHideAlertListener {
    void onHide();
}

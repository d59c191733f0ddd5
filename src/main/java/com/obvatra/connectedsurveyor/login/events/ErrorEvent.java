/*
 * Carries a user-facing error message; onCancelled posts one with a null message.
 */
package com.obvatra.connectedsurveyor.login.events;

public class ErrorEvent {

    public final String mMessage;

    public ErrorEvent(String message) {
        mMessage = message;
    }

}

/*
 * Checked exception for synchronization failures; its four constructors only pass an optional
 * message and cause on to Exception and add no state.
 */
package com.obvatra.connectedsurveyor.core.synchronization.events;

public class SynchronisationException extends Exception {

    public SynchronisationException() {
    }

    public SynchronisationException(String detailMessage) {
        super(detailMessage);
    }

    public SynchronisationException(String message, Throwable cause) {
        super(message, cause);
    }

    public SynchronisationException(Throwable cause) {
        super(cause);
    }
}

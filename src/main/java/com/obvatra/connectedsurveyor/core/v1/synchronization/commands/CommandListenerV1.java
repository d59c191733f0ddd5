/*
 * Callbacks through which a command reports success, an error message or a stop.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands;

public interface CommandListenerV1 {
    void onStop();
    void onError(String message);
    void onSuccess();
}

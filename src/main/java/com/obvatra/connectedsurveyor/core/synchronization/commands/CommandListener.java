/*
 * Callbacks a command uses to report success, an error message, or an early stop.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands;

public interface CommandListener {

    void onStop();

    void onError(String message);

    void onSuccess();
}

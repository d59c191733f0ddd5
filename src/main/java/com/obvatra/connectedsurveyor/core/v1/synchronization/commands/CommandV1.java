/*
 * Contract for one flow step: attach a listener, then execute, which reports the result through
 * that listener.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands;

public interface CommandV1 {
    void execute();
    void addListener(CommandListenerV1 commandListener);
}

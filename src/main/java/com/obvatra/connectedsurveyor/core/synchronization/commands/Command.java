/*
 * A unit of work that reports its outcome to one registered listener.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands;

public interface Command {
    void execute();

    void addListener(CommandListener commandListener);
}

/*
 * Base for commands that report back through one CommandListener. Subclasses call super.execute
 * first for its debug log, then report the outcome through the protected onError, onSuccess or
 * onStop, which forward to the listener. Each addListener call replaces the previous listener, and
 * calling these methods before any listener is set throws a NullPointerException.
 */
package com.obvatra.connectedsurveyor.core.synchronization.commands;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;

public abstract class AbstractJobCommand implements Command {
    private static final String LOG_TAG = "FlowBuilder";

    private CommandListener mCommandListener;

    @Override
    public void execute() {
        SyncLogger.logDebugIfNecessary("FlowBuilder Execute");

        if (mCommandListener == null) {
            Log.e(LOG_TAG, "mCommandListener is null");
        }
    }

    @Override
    public void addListener(CommandListener commandListener) {
        mCommandListener = commandListener;
    }

    protected void onError(String message) {
        Log.e(LOG_TAG, message);
        mCommandListener.onError(message);
    }

    protected void onSuccess() {
        mCommandListener.onSuccess();
    }

    protected void onStop() {
        mCommandListener.onStop();
    }
}

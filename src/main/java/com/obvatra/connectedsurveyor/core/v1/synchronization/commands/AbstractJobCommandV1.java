/*
 * Base class for job commands. It keeps the one listener set by addListener and gives subclasses
 * onError, onSuccess and onStop helpers to report their outcome. Subclasses call super.execute
 * first, which only logs.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.commands;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

public abstract class AbstractJobCommandV1 implements CommandV1 {

    private static final String LOG_TAG = "AbstractJobCommandV1";
    public CommandListenerV1 mCommandListener;

    @Override
    public void execute() {
        LoggerDebug.logDebug(LOG_TAG,"Execute");
        if(mCommandListener == null) Log.e(LOG_TAG, "mCommandListener is null");
    }

    @Override
    public void addListener(CommandListenerV1 commandListener) {
        // A later call replaces the earlier listener; only one is kept.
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

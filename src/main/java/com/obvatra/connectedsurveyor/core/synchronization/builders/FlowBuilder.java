/*
 * Runs a chain of commands one after another, each starting only when the previous one reports
 * success. The builder registers itself as every command's listener and keeps the commands not yet
 * run in a queue. start takes the first command, and each onSuccess takes the next until the queue
 * is empty, which ends the flow with onStop. An error or an early stop from a command ends the
 * chain with the remaining commands left unrun, and the outcome goes to the single
 * FlowBuilderListener.
 */
package com.obvatra.connectedsurveyor.core.synchronization.builders;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.synchronization.commands.Command;
import com.obvatra.connectedsurveyor.core.synchronization.commands.CommandListener;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationEvent;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class FlowBuilder implements CommandListener {

    private static final String LOG_TAG = "FlowBuilder";

    /**
     * Commands still waiting to run; each is removed as it starts, so the running command is no
     * longer in the queue.
     */
    private LinkedList<Command> mQueue;

    private FlowBuilderListener mFlowBuilderListener;

    /**
     * The first command is queued here, so the queue is never empty when start is first called.
     */
    public FlowBuilder(Command command) {
        mQueue = new LinkedList<>();
        addCommand(command);
    }

    public FlowBuilder nextCommand(Command command) {
        addCommand(command);
        return this;
    }

    /**
     * Removes and runs the head command. The listener must be set by now, because the stop and
     * error callbacks use it without a null check. A command that reports back from inside execute
     * makes the next command start within this same call.
     */
    public void start() {
        mQueue.pop().execute();
    }

    @Override
    public void onStop() {
        SyncLogger.logDebugIfNecessary("FlowBuilder onStop");

        mFlowBuilderListener.onStop();
    }

    @Override
    public void onError(String message) {
        Log.e(LOG_TAG, message);
        SyncLogger.logDebugIfNecessary(LOG_TAG + " " + message);
        SyncLogger.logErrorToFile(message);
        EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.ERROR));


        // The queue is left untouched, so later commands never run after an error.
        mFlowBuilderListener.onError(message);
    }

    @Override
    public void onSuccess() {
        if (mQueue.isEmpty()) {
            // An empty queue means every command has succeeded, so the flow ends here.
            onStop();
        } else {
            mQueue.pop().execute();
        }
    }

    private void addCommand(Command command) {
        // Registering this builder as the listener is what lets each command trigger the next one.
        command.addListener(this);
        mQueue.add(command);
    }

    public FlowBuilder addListener(FlowBuilderListener flowBuilderListener) {
        mFlowBuilderListener = flowBuilderListener;
        return this;
    }

    public interface FlowBuilderListener {
        void onStop();

        void onError(String message);
    }
}

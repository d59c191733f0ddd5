/*
 * Runs commands one after another as a single flow. The constructor and nextCommand queue each
 * command and register this builder as its listener. start pops and runs the first command, and
 * each onSuccess callback pops and runs the next one; when the queue is empty, onStop is forwarded
 * to the flow listener. An error is logged, written to the status file, posted on the default
 * EventBus as an ERROR synchronization event and forwarded to the listener, and the queue is not
 * advanced after it. addListener must be called before any command reports back.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.builders;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.CommandListenerV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.commands.CommandV1;
import com.obvatra.connectedsurveyor.core.v1.synchronization.io.StatusIOV1;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationEvent;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class FlowBuilderV1 implements CommandListenerV1 {

    private static final String TAG = "FlowBuilder";
    private static final String LOG_TAG = "FlowBuilderV1";
    /**
     * Holds the commands not yet run: add appends and pop removes the head, so commands run in the
     * order they were added.
     */
    private LinkedList<CommandV1> mQueue = new LinkedList<>();
    private FlowBuilderListener mFlowBuilderListener;

    public FlowBuilderV1(CommandV1 first) {
        addCommand(first);
    }

    public FlowBuilderV1 nextCommand(CommandV1 command) {
        addCommand(command);
        return this;
    }

    /**
     * The constructor always queues one command, so the first call finds the queue non-empty; the
     * command is removed before it runs.
     */
    public void start() {
        mQueue.pop().execute();
    }

    @Override
    public void onStop() {
        LoggerDebug.logDebug(LOG_TAG,"onStop");
        mFlowBuilderListener.onStop();
    }

    @Override
    public void onError(String message) {
        Log.e(LOG_TAG,message);
        StatusIOV1.logErrorToFile(message);
        EventBus.getDefault().post(new SynchronizationEvent(SynchronizationStatus.ERROR));
        mFlowBuilderListener.onError(message);
    }

    @Override
    public void onSuccess() {
        if (mQueue.size() > 0) {
            CommandV1 cmd = mQueue.pop();
            cmd.execute();
        } else {
            onStop();
        }
    }

    private void addCommand(CommandV1 command) {
        command.addListener(this);
        mQueue.add(command);
    }

    public interface FlowBuilderListener {
        void onStop();
        void onError(String message);
    }

    public FlowBuilderV1 addListener(FlowBuilderListener flowBuilderListener) {
        mFlowBuilderListener = flowBuilderListener;
        return this;
    }

}

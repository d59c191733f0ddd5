/*
 * Immutable carrier for a synchronization phase: the int passed in (START, RECEIVE, SEND or END)
 * is stored without checking and returned by getState.
 */
package com.obvatra.connectedsurveyor.core.synchronization.events;

public class SynchronizationEvent {

    /**
     * Synchronization event types constants
     */
    public static final int START = 0;
    public static final int RECEIVE = 1;
    public static final int SEND = 2;
    public static final int END = 3;

    private int mState;

    public SynchronizationEvent(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }
}

/*
 * Event holding one of four int states: start, receive, send or end. The constructor does not
 * check the value.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.events;

public class SynchronizationEventV1 {

	public static final int START = 0;
	public static final int RECEIVE = 1;
	public static final int SEND = 2;
	public static final int END = 3;
	
	private int mState;

	public SynchronizationEventV1(int iState)
	{
		mState = iState;
	}
	
	public int getState()
	{
		return mState;
	}
	
}

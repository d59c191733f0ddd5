/*
 * Wraps one count value, fixed at construction and exposed only through getCount.
 */
package com.obvatra.connectedsurveyor.job.attachements.events;

public class UpdateCounterAttachment {

    private int mCount;

    public int getCount() {
        return mCount;
    }

    public UpdateCounterAttachment(int count) {
        mCount = count;
    }
}

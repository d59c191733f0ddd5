/*
 * Holds send, receive and global sync status strings given to the constructor, and has no setters.
 * getGlobal computes its answer from the send and receive strings through SyncStatus, so the
 * global argument appears only in toString.
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncStatus;

public final class SyncStatusItem {

    private String mGlobal;

    private String mSend;

    private String mReceive;

    public SyncStatusItem(String global, String send, String receive) {
        mGlobal = global;
        mSend = send;
        mReceive = receive;
    }

    public String getGlobal() {
        // Derived from the send and receive states rather than the stored value
        return  SyncStatus.GLOBAL(mSend, mReceive);
    }

    public String getSend() {
        return mSend;
    }

    public String getReceive() {
        return mReceive;
    }

    /**
     * Prints the stored global string, which can differ from what getGlobal returns for the same
     * object.
     */
    @Override
    public String toString() {
        return "SyncStatusItem{" +
                "mGlobal='" + mGlobal + '\'' +
                ", mSend='" + mSend + '\'' +
                ", mReceive='" + mReceive + '\'' +
                '}';
    }
}

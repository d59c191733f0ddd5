/*
 * Holds a send status, a receive status and a global status value for synchronization.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.items;

import com.obvatra.connectedsurveyor.core.v1.synchronization.constants.SyncStatusV1;

final public class SyncStatusItemV1 {

    private String mGlobal;
    private String mSend;
    private String mReceive;

    public SyncStatusItemV1(String global, String send, String receive){

        mGlobal = global;
        mSend = send;
        mReceive = receive;
    }

    public String getGlobal(){
        // This ignores the stored mGlobal and derives the result from send and receive through
        // SyncStatusV1.GLOBAL. As a result it can differ from the mGlobal value that toString
        // prints.
        return SyncStatusV1.GLOBAL(mSend, mReceive);
    }

    public String getSend() {
        return mSend;
    }

    public String getReceive() {
        return mReceive;
    }


    @Override
    public String toString() {
        return "SyncStatusItem{" +
                "mGlobal='" + mGlobal + '\'' +
                ", mSend='" + mSend + '\'' +
                ", mReceive='" + mReceive + '\'' +
                '}';
    }
}

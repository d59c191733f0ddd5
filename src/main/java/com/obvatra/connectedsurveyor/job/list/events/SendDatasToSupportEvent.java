/*
 * Plain event holding a job's number, ship name and register number; it has no behaviour, and its
 * fields stay public and mutable.
 */
package com.obvatra.connectedsurveyor.job.list.events;

public class SendDatasToSupportEvent {

    public String mJobNumber;
    public String mShipName;
    public String mRegisterNumber;

    public SendDatasToSupportEvent(String jobNumber, String shipName, String registerNumber) {
        mJobNumber = jobNumber;
        mShipName = shipName;
        mRegisterNumber = registerNumber;
    }
}

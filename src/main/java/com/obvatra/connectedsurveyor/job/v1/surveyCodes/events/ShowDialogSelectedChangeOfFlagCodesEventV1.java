/*
 * Event carrying a use code string in a public field set by the constructor.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.events;

public class ShowDialogSelectedChangeOfFlagCodesEventV1 {
    public String useCode;

    public ShowDialogSelectedChangeOfFlagCodesEventV1(String useCode) {
        this.useCode = useCode;
    }
}

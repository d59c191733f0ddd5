/*
 * Carries one String, useCode, assigned from the constructor argument and publicly writable.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class ShowDialogSelectedChangeOfFlagCodesEvent {

    public String useCode;

    public ShowDialogSelectedChangeOfFlagCodesEvent(String useCode){
        this.useCode=useCode;
    }
}

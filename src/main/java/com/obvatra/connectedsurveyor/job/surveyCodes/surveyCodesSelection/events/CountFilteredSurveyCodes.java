/*
 * Carries one int count, set by the constructor and never changed afterwards.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class CountFilteredSurveyCodes  {
    private int count;

    public CountFilteredSurveyCodes(int count){
        this.count=count;
    }
    public int getCount() {
        return count;
    }
}

/*
 * Empty marker with a no-argument constructor; its type alone carries meaning.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.events;

public class RefreshListSurveyCodesEventV1 {
    public RefreshListSurveyCodesEventV1() {
    }
}

/*
 * Field-less marker class; its type alone identifies what an instance signals.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class RefreshListSurveyCodesEvent {
}

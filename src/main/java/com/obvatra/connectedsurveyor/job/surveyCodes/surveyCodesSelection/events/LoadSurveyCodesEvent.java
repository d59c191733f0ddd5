package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

/**
 * Fired to trigger Loading and refresh data
 */
public class LoadSurveyCodesEvent {
}

package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

/**
 * Fired if the Progression has been updated asynch
 */
public class UpdateProgressionEvent {
}

/*
 * Empty marker type; an instance carries no data, only its class.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class CheckChangeScopeSelectionEvent {
}

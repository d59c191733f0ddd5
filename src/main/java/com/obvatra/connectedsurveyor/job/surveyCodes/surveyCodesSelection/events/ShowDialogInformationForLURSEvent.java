/*
 * Empty class with no fields; only its type distinguishes an instance.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class ShowDialogInformationForLURSEvent {
}

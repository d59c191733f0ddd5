/*
 * Holds no state, so a receiver can tell it apart only by its class.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class ClearListMySelectionEvent {
}

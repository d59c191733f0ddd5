/*
 * No fields or methods; its meaning comes only from the class itself.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events;

public class UpdateListMySelectionEvent {
}

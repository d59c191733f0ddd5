/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.events;

public class CheckChangeScopeSelectionEventV1 {
}

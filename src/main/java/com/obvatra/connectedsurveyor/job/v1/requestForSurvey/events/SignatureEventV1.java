package com.obvatra.connectedsurveyor.job.v1.requestForSurvey.events;

/**
 * Event : signature value
 */

public class SignatureEventV1 {
}

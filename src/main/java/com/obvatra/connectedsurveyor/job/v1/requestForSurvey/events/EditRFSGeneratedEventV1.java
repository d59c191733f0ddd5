package com.obvatra.connectedsurveyor.job.v1.requestForSurvey.events;

/**
 * Event : Edit RFS generated
 */

public class EditRFSGeneratedEventV1 {
}

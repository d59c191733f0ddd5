package com.obvatra.connectedsurveyor.job.v1.timesheet.event;

/**
 * Classe d'Ã©venement GenerateAndSignEvent
 *
 */
public class GenerateAndSignEventV1 {
}

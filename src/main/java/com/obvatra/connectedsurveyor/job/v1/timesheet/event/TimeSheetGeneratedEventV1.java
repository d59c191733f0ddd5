package com.obvatra.connectedsurveyor.job.v1.timesheet.event;

/**
 * Classe d'Ã©vennement TimeSheetGenerated
 *
 */
public class TimeSheetGeneratedEventV1 {
}

/*
 * Empty marker type that holds no data, so only its class identifies it.
 */
package com.obvatra.connectedsurveyor.job.timesheet.event;

public class TimeSheetGeneratedEvent {
}

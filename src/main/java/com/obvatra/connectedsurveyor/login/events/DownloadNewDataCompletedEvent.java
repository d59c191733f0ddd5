/*
 * Marker event with no data, signalling that a download of new data has finished.
 */
package com.obvatra.connectedsurveyor.login.events;

public class DownloadNewDataCompletedEvent {
}

package com.obvatra.connectedsurveyor.job.detail.edit.events;

/**
 * Event sent when a data changed and must notify interested parties
 */
public class DatasChangedEvent {
}

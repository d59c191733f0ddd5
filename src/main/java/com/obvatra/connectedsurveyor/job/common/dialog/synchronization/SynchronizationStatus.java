/*
 * SynchronizationDialog.displayForStatus maps each value to a message, a progress state and a
 * button; WAITING_CONNECTION is also its default case.
 */
package com.obvatra.connectedsurveyor.job.common.dialog.synchronization;

/**
 * Steps of a synchronization as the sync manager reports them to the synchronization dialog.
 */
public enum SynchronizationStatus {
    WAITING_CONNECTION,
    IN_PROGRESS,
    IN_PROGRESS_IMPORT,
    SUCCESS_IMPORT,
    IN_PROGRESS_EXPORT,
    SUCCESS,
    IN_PROGRESS_TEST,
    SUCCESS_TEST,
    ERROR
}

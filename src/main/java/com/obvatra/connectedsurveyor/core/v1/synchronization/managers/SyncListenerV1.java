/*
 * Callbacks that the sync managers invoke when an export or import flow stops normally.
 */
package com.obvatra.connectedsurveyor.core.v1.synchronization.managers;

public interface SyncListenerV1 {
    void exportEnd();
    void importEnd();
}

/*
 * Callbacks through which the sync managers report a finished run.
 */
package com.obvatra.connectedsurveyor.core.synchronization.managers;

public interface SyncListener {

    void testEnd();
    void importEnd();
    void exportEnd();
}

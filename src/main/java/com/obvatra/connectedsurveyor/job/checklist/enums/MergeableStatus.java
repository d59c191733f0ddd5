/*
 * Four-state value for an item's mergeable progress, tested by ItemFilter's done and not-done
 * checks.
 */
package com.obvatra.connectedsurveyor.job.checklist.enums;

public enum MergeableStatus {
    NONE, PREVIOUS, DONE, LATER;
}

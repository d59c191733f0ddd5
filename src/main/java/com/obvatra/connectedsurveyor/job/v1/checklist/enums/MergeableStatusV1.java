/*
 * Four merge states, declared without fields or behaviour.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.enums;

public enum MergeableStatusV1 {
    NONE, PREVIOUS, DONE, LATER;
}

/*
 * Names the seven menu entries; their declaration order sets the order of the menu rows.
 */
package com.obvatra.connectedsurveyor.job.v1.common.menu;

public enum MenuEntriesEnumV1 {
    DETAILS,
    INSTRUCTIONS,
    SURVEY_CODES,
    CHECKLIST,
    PII,
    REQUEST_FOR_SURVEY,
    TIME_SHEET
}

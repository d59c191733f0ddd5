/*
 * Id and display name that the picker adapters use to match and label rows.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.picker;

public interface PickerItemV1 {

    long getId();

    String getName();

}

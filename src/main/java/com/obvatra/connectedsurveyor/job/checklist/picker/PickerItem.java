package com.obvatra.connectedsurveyor.job.checklist.picker;

/**
 * An item to be used on the PickerAdapter
 */
public interface PickerItem {

    /**
     * Used by the adapters to match the selected row.
     */
    long getId();

    /**
     * The text shown in the row.
     */
    String getName();
}

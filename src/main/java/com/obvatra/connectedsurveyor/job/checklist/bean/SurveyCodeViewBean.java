/*
 * Minimal PickerItem that only exposes an id and a name through getId and getName.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

/**
 * A survey code row of a picker, listed under its certificate part.
 */
public class SurveyCodeViewBean implements PickerItem {

    private long id;

    private String name;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}

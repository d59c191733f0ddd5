/*
 * Immutable picker entry for a survey code: all three values are set once, in the constructor. The
 * filter's entry for all survey codes uses id -1 and a null asmsId.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

/**
 * Picker entry for a selected survey code of the job, listed under its certificate part in the
 * checklist filter. The asms id is what the filter keeps.
 */
public class SurveyCodeViewBeanV1 implements PickerItemV1 {
    private long id;
    private String name;
    /**
     * May be null, as it is for the entry that selects all survey codes.
     */
    private String asmsId;

    public SurveyCodeViewBeanV1(long id, String name, String asmsId) {
        this.id = id;
        this.name = name;
        this.asmsId = asmsId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAsmsId() {
        return asmsId;
    }
}

/*
 * Event pairing a compartment row bean with its new selection state, posted by the adapter on the
 * default EventBus only when that state differs from the bean's.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.annex;

public class CompartmentSelectedChangeEventV1 {

    final boolean mIsSelected;
    final CompartmentViewBeanV1 mCompartment;

    public CompartmentSelectedChangeEventV1(CompartmentViewBeanV1 compartment, boolean isSelected) {
        mCompartment = compartment;
        mIsSelected = isSelected;
    }
}

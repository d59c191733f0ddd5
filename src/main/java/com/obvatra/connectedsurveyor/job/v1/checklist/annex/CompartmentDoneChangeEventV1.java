/*
 * Event pairing a compartment row bean with its new done-checkbox state, posted by the adapter on
 * the default EventBus.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.annex;

public class CompartmentDoneChangeEventV1 {

    final boolean mIsDone;
    final CompartmentViewBeanV1 mCompartment;

    public CompartmentDoneChangeEventV1(CompartmentViewBeanV1 compartment, boolean isDone) {
        mCompartment = compartment;
        mIsDone = isDone;
    }
}

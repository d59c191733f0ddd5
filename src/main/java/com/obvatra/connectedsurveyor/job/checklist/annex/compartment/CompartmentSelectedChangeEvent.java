/*
 * Event carrying a compartment row bean and its new selection state, which
 * CompartmentAnnexActivity applies to its lists and the database.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.compartment;

public class CompartmentSelectedChangeEvent {
    final CompartmentViewBean mCompartment;
	final boolean mIsSelected;

    public CompartmentSelectedChangeEvent(CompartmentViewBean mCompartment, boolean mIsSelected) {
        this.mCompartment = mCompartment;
		this.mIsSelected = mIsSelected;
	}
}

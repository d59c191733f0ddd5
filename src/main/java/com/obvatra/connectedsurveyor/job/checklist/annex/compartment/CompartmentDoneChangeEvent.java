/*
 * Event carrying a compartment row bean and whether it is now done, applied by
 * CompartmentAnnexActivity.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.compartment;

public class CompartmentDoneChangeEvent {
	final CompartmentViewBean mCompartment;
	final boolean mIsDone;

	public CompartmentDoneChangeEvent(CompartmentViewBean mCompartment, boolean mIsDone) {
		this.mCompartment = mCompartment;
		this.mIsDone = mIsDone;
	}

}

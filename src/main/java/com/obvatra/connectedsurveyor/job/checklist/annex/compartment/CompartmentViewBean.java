/*
 * Holds one compartment row's state for the annex list: the Compartment record plus selection,
 * expansion, filter and done values, set by CompartmentAnnexActivity and read when it filters and
 * sorts.
 */
package com.obvatra.connectedsurveyor.job.checklist.annex.compartment;

import com.obvatra.connectedsurveyor.core.database.objects.Compartment;

public class CompartmentViewBean {
	private Compartment mCompartment;
	private boolean isSelected;
    private boolean isExpanded;

	/**
	 * Set for rows from the not-matching query in buildList; such rows are hidden while the
	 * compartment filter is checked.
	 */
	private boolean isNoFiltred;

	/**
	 * Job number in which the compartment was marked done, or null when not done; the activity
	 * filters rows by this value.
	 */
	private String doneInJob;

	public boolean isNoFiltred() {
		return isNoFiltred;
	}

	public void setNoFiltred(boolean isNoFiltred) {
		this.isNoFiltred = isNoFiltred;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

    public Compartment getCompartment() {
        return mCompartment;
    }

    public void setCompartment(Compartment mCompartment) {
        this.mCompartment = mCompartment;
    }

    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

	public String getDoneInJob() {
		return doneInJob;
	}
	public void setDoneInJob(String doneInJob) {
		this.doneInJob = doneInJob;
	}
}

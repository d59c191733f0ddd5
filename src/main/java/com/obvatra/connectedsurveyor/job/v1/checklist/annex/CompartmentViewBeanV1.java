/*
 * Wraps one compartment record with the display state of its list row: whether the row is
 * expanded, whether it is selected, a filter flag, and the job in which the compartment was done.
 * The adapter reads these when it builds a row and writes the expanded flag back on each toggle.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.annex;

import com.obvatra.connectedsurveyor.core.v1.database.objects.CompartmentV1;

public class CompartmentViewBeanV1 {

    private CompartmentV1 mCompartment;
    private boolean isExpanded;
    private boolean isSelected;
    private boolean isNoFiltred;
    /**
     * Null means the compartment is not done in any job; otherwise the adapter compares it with
     * its own job number to choose the row's mode.
     */
    private String doneInJob;

    public boolean isNoFiltred() {
        return isNoFiltred;
    }

    public void setNoFiltred(boolean noFiltred) {
        isNoFiltred = noFiltred;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public CompartmentV1 getCompartment() {
        return mCompartment;
    }

    public void setCompartment(CompartmentV1 compartment) {
        mCompartment = compartment;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDoneInJob() {
        return doneInJob;
    }

    public void setDoneInJob(String doneInJob) {
        this.doneInJob = doneInJob;
    }
}

/*
 * Wraps the choices of a check-box question so they can be tested for data and swapped after
 * editing.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model;

import java.util.ArrayList;

/**
 * Check-box list details of a question; it has data once one choice is selected.
 */
public class ListJobResponse extends JobResponse {

    private ArrayList<ItemListJobResponse> mJobResponseList;

    public ListJobResponse(ArrayList<ItemListJobResponse> jobResponseList) {
        mJobResponseList = jobResponseList;
    }

    public ArrayList<ItemListJobResponse> getJobResponseList() {
        return mJobResponseList;
    }

    public void setJobResponseList(ArrayList<ItemListJobResponse> jobResponseList) {
        mJobResponseList = jobResponseList;
    }

    @Override
    public boolean hasData() {
        // A null list, an empty list or one with nothing selected all give false; one selected
        // item out of ten gives true.
        if (mJobResponseList != null) {
            for (ItemListJobResponse item : mJobResponseList) {
                if (item.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Holds a free-text answer and counts it as data only when it has visible characters.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model;

/**
 * Free-text details of a question (the ship characteristics changes).
 */
public class TextJobResponse extends JobResponse {

    private String mJobResponseString;

    public TextJobResponse(String jobResponseString) {
        mJobResponseString = jobResponseString;
    }

    public String getJobResponseString() {
        return mJobResponseString;
    }

    public void setJobResponseString(String jobResponseString) {
        mJobResponseString = jobResponseString;
    }

    @Override
    public boolean hasData() {
        // trim makes "   " count as empty, the same as null.
        return mJobResponseString != null && !mJobResponseString.trim().isEmpty();
    }
}

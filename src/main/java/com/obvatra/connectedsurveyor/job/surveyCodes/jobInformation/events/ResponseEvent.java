/*
 * Immutable EventBus message. The question number tells the subscriber which of the job's
 * questions the details belong to, mJobResponse is the response to show or edit, and mTitle is
 * passed on for display.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.events;

import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.JobResponse;

/**
 * Posted when the details of a question are to be given: a check-box list, or a text when
 * mIsCheckBoxList is false.
 */
public class ResponseEvent {

    public final String mTitle;
    public final boolean mIsCheckBoxList;
    public final JobResponse mJobResponse;
    public final int mQuestionNumber;

    public ResponseEvent(String title, boolean isCheckBoxList, JobResponse jobResponse, int questionNumber) {
        mTitle = title;
        mIsCheckBoxList = isCheckBoxList;
        mJobResponse = jobResponse;
        mQuestionNumber = questionNumber;
    }
}

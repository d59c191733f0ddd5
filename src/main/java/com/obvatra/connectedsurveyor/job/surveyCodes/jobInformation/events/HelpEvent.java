/*
 * Immutable EventBus message carrying the tapped question and its number, so a subscriber can show
 * that question's help title and content.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.events;

import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.JobQuestion;

/**
 * Posted when the help icon of a question is tapped.
 */
public class HelpEvent {

    public final JobQuestion mJobQuestion;
    public final int mQuestionNumber;

    public HelpEvent(JobQuestion jobQuestion, int questionNumber) {
        mJobQuestion = jobQuestion;
        mQuestionNumber = questionNumber;
    }
}

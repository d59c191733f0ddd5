/*
 * Bundles one question's display texts and icon with its answer and details. The answer is the
 * only state with a setter, and reloadResponse replaces the details by reading them again from
 * QuestionDataManager for the question's position. The constructor turns the job's nullable stored
 * answer into a JobAnswer, so callers compare enum values instead of Booleans.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model;

import android.graphics.drawable.Drawable;

import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.data.QuestionDataManager;

/**
 * One job-information question: its texts, the icon of its response hint, its help, the answer
 * stored on the job and the details given with it.
 */
public class JobQuestion {

    private final String mTitle;
    private final String mQuestion;
    private final String mResponseHint;
    private final String mHelpTitle;
    private final String mHelpContent;
    private final Drawable mResponseHintIcon;
    /**
     * Not final, because reloadResponse replaces it; a reference taken earlier through
     * getJobResponse keeps the old object.
     */
    private JobResponse mJobResponse;
    private final boolean mHelpAvailable;
    private JobAnswer mJobAnswer;

    /**
     * @param answer the job's stored answer: true YES, false NO, null not answered
     */
    public JobQuestion(String title, String question, String responseHint, String helpTitle, String helpContent,
                       Drawable responseHintIcon, JobResponse jobResponse, boolean helpAvailable, Boolean answer) {
        mTitle = title;
        mQuestion = question;
        mResponseHint = responseHint;
        mHelpTitle = helpTitle;
        mHelpContent = helpContent;
        mResponseHintIcon = responseHintIcon;
        mJobResponse = jobResponse;
        mHelpAvailable = helpAvailable;
        // null gives NONE, Boolean.TRUE gives YES and Boolean.FALSE gives NO. The null test must
        // come first, since unboxing null would throw.
        mJobAnswer = answer == null ? JobAnswer.NONE : answer ? JobAnswer.YES : JobAnswer.NO;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public String getResponseHint() {
        return mResponseHint;
    }

    public Drawable getResponseHintIcon() {
        return mResponseHintIcon;
    }

    public boolean isHelpAvailable() {
        return mHelpAvailable;
    }

    public String getHelpTitle() {
        return mHelpTitle;
    }

    public String getHelpContent() {
        return mHelpContent;
    }

    public JobResponse getJobResponse() {
        return mJobResponse;
    }

    public JobAnswer getJobAnswer() {
        return mJobAnswer;
    }

    /**
     * Changes the answer in memory only; JobResponse.saveResponse is what stores it on the job.
     */
    public void setJobAnswer(JobAnswer jobAnswer) {
        mJobAnswer = jobAnswer;
    }

    /**
     * Reads the details stored for the question at this position again.
     */
    public void reloadResponse(int questionNumber, String jobNumber) {
        // Questions 2 and 3 share one loader, called with true for 2 and false for 3; any other
        // number leaves the current details unchanged.
        switch (questionNumber) {
            case 0:
                mJobResponse = QuestionDataManager.loadDamageIncidentResponsesList(jobNumber);
                break;
            case 1:
                mJobResponse = QuestionDataManager.loadShipCharacteristics(jobNumber);
                break;
            case 2:
                mJobResponse = QuestionDataManager.loadRepairOrDamageResponsesList(jobNumber, true);
                break;
            case 3:
                mJobResponse = QuestionDataManager.loadRepairOrDamageResponsesList(jobNumber, false);
                break;
            default:
                break;
        }
    }
}

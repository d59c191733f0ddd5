/*
 * Base of the two kinds of details, with a shared save that writes the question's answer to the
 * matching job field and stores the job. The save also deletes the details when the answer is not
 * YES and flags the job for regeneration.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model;

import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.data.QuestionDataManager;

/**
 * The details given with a job-information question (a check-box list or a text). The question
 * number is its position in QuestionDataManager.getJobQuestions: 0 incidents, 1 ship
 * characteristics, 2 damages, 3 repairs.
 */
public abstract class JobResponse {

    /**
     * Whether details have been given; a YES answer without details is shown as incomplete.
     */
    public abstract boolean hasData();

    /**
     * Stores the answer on the job (true, false, or null for NONE). Any answer but YES also
     * clears the details stored for the question.
     */
    public void saveResponse(int questionNumber, Job job, JobAnswer jobAnswer) {
        // The reverse of JobQuestion's mapping: YES becomes TRUE, NO becomes FALSE and NONE
        // becomes null.
        Boolean answer = jobAnswer == JobAnswer.YES ? Boolean.TRUE : jobAnswer == JobAnswer.NO ? Boolean.FALSE : null;
        switch (questionNumber) {
            case 0:
                job.setHasIncident(answer);
                break;
            case 1:
                job.setHasShipCharacteristics(answer);
                break;
            case 2:
                job.setHasDamagesOrDeficiencies(answer);
                break;
            case 3:
                job.setHasRepairs(answer);
                break;
            // An unknown question number returns before anything is stored, so neither the job nor
            // the details change.
            default:
                return;
        }
        DBJobManager.getInstance().updateJob(job);
        // The job is updated first; for NO or NONE the stored details are then deleted, so
        // answering NO to question 2 removes its saved choices.
        if (jobAnswer != JobAnswer.YES) {
            QuestionDataManager.deleteResponsesList(questionNumber, job.getJobNumber());
        }
        // Runs after every save of a known question number, whatever the answer.
        DBJobManager.getInstance().updateNpssNeedRegenerate(job.getJobNumber());
    }
}

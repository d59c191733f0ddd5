/*
 * Gives job screens the date a job is judged at and delegates the choice of date to the survey
 * codes manager.
 */
package com.obvatra.connectedsurveyor.core.utils;

import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.Date;

/**
 * Business rules shared by the job screens.
 */
public class BRUtils {

    /**
     * The date a job is judged at: its survey end date, else its start date, else now (the rule
     * of SurveyCodesManager.getRefDateFromJob).
     */
    public static Date getJobReferenceDate(Job job) {
        // getRefDateFromJob yields epoch milliseconds, which are wrapped here in a new Date.
        return new Date(SurveyCodesManager.getInstance().getRefDateFromJob(job));
    }
}

/*
 * Three-state value that JobQuestion builds from a nullable Boolean and JobResponse maps back.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model;

/**
 * Answer to a job-information question; NONE when the question has not been answered.
 */
public enum JobAnswer {
    YES, NO, NONE
}

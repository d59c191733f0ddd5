/*
 * Carries no data, so its class alone tells a receiver what happened.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class BackToListJobsEventV1 {
    public BackToListJobsEventV1(){
    }
}

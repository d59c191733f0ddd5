/*
 * Carries no fields, so receivers act on its class alone.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

public class RFSEventV1 {
    public RFSEventV1(){
    }
}

/*
 * Empty marker class whose type alone is the message.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

public class NotifyDataSetChangedEventV1 {

}

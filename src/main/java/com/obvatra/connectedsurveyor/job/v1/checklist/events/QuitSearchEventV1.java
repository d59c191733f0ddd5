/*
 * Empty marker class with an explicit no-argument constructor, carrying no data.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.events;

public class QuitSearchEventV1 {

    public QuitSearchEventV1() {
    }

}

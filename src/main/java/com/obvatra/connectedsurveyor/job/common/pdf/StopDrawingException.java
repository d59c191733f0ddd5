/*
 * A checked exception that carries only the given detail message.
 */
package com.obvatra.connectedsurveyor.job.common.pdf;

public class StopDrawingException extends Exception {
    public StopDrawingException(String detailMessage) {
        super(detailMessage);
    }
}

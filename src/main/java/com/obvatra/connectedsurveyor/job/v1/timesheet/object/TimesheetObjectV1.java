/*
 * Plain holder for two strings, a signature date and a PDF file path. It has no validation, so
 * either field stays null until its setter is called.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.object;

/**
 * classe TimesheetObject
 *
 */

public class TimesheetObjectV1 {
    private String mSignatureDate;
    private String pathFilePDF;

    public String getSignatureDate() {
        return mSignatureDate;
    }

    public void setSignatureDate(String signatureDate) {
        mSignatureDate = signatureDate;
    }

    public String getPathFilePDF() {
        return pathFilePDF;
    }

    public void setPathFilePDF(String pathFilePDF) {
        this.pathFilePDF = pathFilePDF;
    }
}

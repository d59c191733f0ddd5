/*
 * Mutable holder that pairs a signature date string with a PDF file path. Both fields are public,
 * so the getters and setters are not the only way to reach them.
 */
package com.obvatra.connectedsurveyor.job.timesheet.object;

public class TimesheetObject {

    public String mSignatureDate;
    public String pathFilePDF;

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

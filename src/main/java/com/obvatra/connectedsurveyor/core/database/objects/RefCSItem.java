/*
 * Holds one row of the REF_CSITEM table as a mutable object. RefCSItemDao builds and refreshes it
 * from cursor rows and reads its getters when binding statements. Every field except csItemAsmsId
 * is a boxed or reference type that may be null; csItemAsmsId is a primitive long matching a NOT
 * NULL column.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_CSITEM".
 */
public class RefCSItem {

    private String jobNumber;
    private String name;
    private String certificatePartAsmsId;
    /**
     * Primitive, so it is never null; an instance made with the no-argument constructor holds 0
     * here and is stored as 0.
     */
    private long csItemAsmsId;
    private Integer number;
    private String letter;
    /**
     * Stored as INTEGER 1 or 0, with null kept as SQL NULL, giving three possible states.
     */
    private Boolean seenByCEPreviousJob;
    /**
     * Stored in a REAL column, widened to double on write and narrowed back to float on read.
     */
    private Float coef;

    public RefCSItem() {
    }

    public RefCSItem(String jobNumber, String name, String certificatePartAsmsId, long csItemAsmsId, Integer number, String letter, Boolean seenByCEPreviousJob, Float coef) {
        this.jobNumber = jobNumber;
        this.name = name;
        this.certificatePartAsmsId = certificatePartAsmsId;
        this.csItemAsmsId = csItemAsmsId;
        this.number = number;
        this.letter = letter;
        this.seenByCEPreviousJob = seenByCEPreviousJob;
        this.coef = coef;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificatePartAsmsId() {
        return certificatePartAsmsId;
    }

    public void setCertificatePartAsmsId(String certificatePartAsmsId) {
        this.certificatePartAsmsId = certificatePartAsmsId;
    }

    public long getCsItemAsmsId() {
        return csItemAsmsId;
    }

    public void setCsItemAsmsId(long csItemAsmsId) {
        this.csItemAsmsId = csItemAsmsId;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public Boolean getSeenByCEPreviousJob() {
        return seenByCEPreviousJob;
    }

    public void setSeenByCEPreviousJob(Boolean seenByCEPreviousJob) {
        this.seenByCEPreviousJob = seenByCEPreviousJob;
    }

    public Float getCoef() {
        return coef;
    }

    public void setCoef(Float coef) {
        this.coef = coef;
    }

}

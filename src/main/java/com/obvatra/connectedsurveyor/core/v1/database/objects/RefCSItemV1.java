/*
 * A plain data holder for one REF_CSITEM row, with a nullable key, a job number, a numeric
 * csItemAsmsId, a string certificatePartAsmsId, a name, a number, a letter and a three-state flag.
 * It has no behaviour beyond getters and setters, and nothing in it checks its values.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "REF_CSITEM".
 */
public class RefCSItemV1 {

    private Long id;
    private String jobNumber;
    /**
     * Primitive long, so it can never be null; the no-arg and key-only constructors leave it at 0,
     * not unset.
     */
    private long csItemAsmsId;
    private String name;
    private String certificatePartAsmsId;
    private Integer number;
    private String letter;
    /**
     * Boxed Boolean, so it holds three states: true, false or null when no value has been given.
     */
    private Boolean seenByCEPreviousJob;

    /**
     * Leaves every field null except csItemAsmsId, which starts at 0.
     */
    public RefCSItemV1() {
    }

    /**
     * Sets only the key; the other fields stay null and csItemAsmsId stays 0.
     */
    public RefCSItemV1(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in declaration order, so callers must pass the arguments positionally in
     * that order.
     */
    public RefCSItemV1(Long id, String jobNumber, long csItemAsmsId, String name, String certificatePartAsmsId, Integer number, String letter, Boolean seenByCEPreviousJob) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.csItemAsmsId = csItemAsmsId;
        this.name = name;
        this.certificatePartAsmsId = certificatePartAsmsId;
        this.number = number;
        this.letter = letter;
        this.seenByCEPreviousJob = seenByCEPreviousJob;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public long getCsItemAsmsId() {
        return csItemAsmsId;
    }

    public void setCsItemAsmsId(long csItemAsmsId) {
        this.csItemAsmsId = csItemAsmsId;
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

}

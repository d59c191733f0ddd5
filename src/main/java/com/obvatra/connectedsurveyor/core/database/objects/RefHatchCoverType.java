/*
 * Plain holder for a hatch cover type record with a Long id, a job number, a required asmsId and a
 * description. It has no logic beyond its constructors and accessors.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_HATCH_COVER_TYPE".
 */
public class RefHatchCoverType {

    /**
     * A Long rather than long, so a record not yet given an id can hold null.
     */
    private Long id;
    private String jobNumber;
    /** Not-null value. */
    private String asmsId;
    private String description;

    public RefHatchCoverType() {
    }

    /**
     * Sets only id; jobNumber, asmsId and description stay null, so asmsId has to be set before
     * the object is stored.
     */
    public RefHatchCoverType(Long id) {
        this.id = id;
    }

    public RefHatchCoverType(Long id, String jobNumber, String asmsId, String description) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.description = description;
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

    /** Not-null value. */
    public String getAsmsId() {
        return asmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}

/*
 * Plain holder for an on-board boiler location record: a Long id, a job number, a required asmsId,
 * a location code, a description and an Integer order. It has no logic beyond its three
 * constructors and the accessors, so every rule on its values rests on the not-null notes for
 * asmsId.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_LOCATION_ON_BOARD_BOILER".
 */
public class RefLocationOnBoardBoiler {

    /**
     * Boxed so that an object not yet assigned an id can hold null.
     */
    private Long id;
    private String jobNumber;
    /** Not-null value. */
    private String asmsId;
    private String locationOnBoardBoilerCode;
    private String description;
    /**
     * Boxed like id, so an absent order is null rather than 0.
     */
    private Integer order;

    public RefLocationOnBoardBoiler() {
    }

    /**
     * Sets only id; every other field, asmsId included, stays null until its setter runs.
     */
    public RefLocationOnBoardBoiler(Long id) {
        this.id = id;
    }

    public RefLocationOnBoardBoiler(Long id, String jobNumber, String asmsId, String locationOnBoardBoilerCode, String description, Integer order) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.asmsId = asmsId;
        this.locationOnBoardBoilerCode = locationOnBoardBoilerCode;
        this.description = description;
        this.order = order;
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

    public String getLocationOnBoardBoilerCode() {
        return locationOnBoardBoilerCode;
    }

    public void setLocationOnBoardBoilerCode(String locationOnBoardBoilerCode) {
        this.locationOnBoardBoilerCode = locationOnBoardBoilerCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}

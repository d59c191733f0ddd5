/*
 * Holds one REF_PMSITEM row as plain fields that RefPMSItemDaoV1 fills from a cursor and binds
 * into statements. Boxed fields can be null and map to NULL columns, while pmsItemAsmsId is a
 * primitive long that always has a value, 0 if never set.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "REF_PMSITEM".
 */
public class RefPMSItemV1 {

    /**
     * Stays null until the entity is inserted; RefPMSItemDaoV1 then sets it from the new row id.
     */
    private Long id;
    private String jobNumber;
    private long pmsItemAsmsId;
    private String name;
    private String certificatePartAsmsId;
    /**
     * Three-state flag: null is stored as NULL, true as 1 and false as 0.
     */
    private Boolean creditedInTerm;
    private Integer number;
    private Boolean bvItem;

    public RefPMSItemV1() {
    }

    /**
     * Sets only the key, leaving pmsItemAsmsId at 0 and every other field null.
     */
    public RefPMSItemV1(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the table's column order, which is how readEntity fills it.
     */
    public RefPMSItemV1(Long id, String jobNumber, long pmsItemAsmsId, String name, String certificatePartAsmsId, Boolean creditedInTerm, Integer number, Boolean bvItem) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.pmsItemAsmsId = pmsItemAsmsId;
        this.name = name;
        this.certificatePartAsmsId = certificatePartAsmsId;
        this.creditedInTerm = creditedInTerm;
        this.number = number;
        this.bvItem = bvItem;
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

    public long getPmsItemAsmsId() {
        return pmsItemAsmsId;
    }

    public void setPmsItemAsmsId(long pmsItemAsmsId) {
        this.pmsItemAsmsId = pmsItemAsmsId;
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

    public Boolean getCreditedInTerm() {
        return creditedInTerm;
    }

    public void setCreditedInTerm(Boolean creditedInTerm) {
        this.creditedInTerm = creditedInTerm;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Boolean getBvItem() {
        return bvItem;
    }

    public void setBvItem(Boolean bvItem) {
        this.bvItem = bvItem;
    }

}

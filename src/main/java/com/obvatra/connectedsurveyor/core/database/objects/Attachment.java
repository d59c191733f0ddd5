/*
 * Holds one attachment row as plain fields read and written by AttachmentDao, which maps them to
 * columns 0 to 11 in declaration order. Every field is a wrapper type, so each may be null, and a
 * null is stored as SQL NULL rather than a default such as false or 0. The id stays null until the
 * entity is inserted, when AttachmentDao writes the new row id back through setId.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "ATTACHMENT".
 */
public class Attachment {

    private Long id;
    private String jobNumber;
    private Boolean isSynchronized;
    /**
     * Held as an Integer, while Boiler and Cell keep their asms ids as strings.
     */
    private Integer asmsId;
    private String type;
    /**
     * Maps to the column ORDER, an SQL keyword, which the CREATE TABLE in AttachmentDao
     * double-quotes.
     */
    private Integer order;
    private String description;
    private String filename;
    private Boolean isElectronic;
    private Boolean isSendToClient;
    /**
     * Stored as epoch milliseconds; the getters return the same Date object that was set, not a
     * copy, so changing it afterwards changes this entity too.
     */
    private Date creationDate;
    private Date updateDate;

    public Attachment() {
    }

    public Attachment(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow column order 0 to 11, the order in which AttachmentDao.readEntity passes
     * cursor values by position; swapping two same-typed arguments, such as description and
     * filename, would swap the data without any error.
     */
    public Attachment(Long id, String jobNumber, Boolean isSynchronized, Integer asmsId, String type, Integer order, String description, String filename, Boolean isElectronic, Boolean isSendToClient, Date creationDate, Date updateDate) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.isSynchronized = isSynchronized;
        this.asmsId = asmsId;
        this.type = type;
        this.order = order;
        this.description = description;
        this.filename = filename;
        this.isElectronic = isElectronic;
        this.isSendToClient = isSendToClient;
        this.creationDate = creationDate;
        this.updateDate = updateDate;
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

    public Boolean getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(Boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public Integer getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(Integer asmsId) {
        this.asmsId = asmsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Boolean getIsElectronic() {
        return isElectronic;
    }

    public void setIsElectronic(Boolean isElectronic) {
        this.isElectronic = isElectronic;
    }

    public Boolean getIsSendToClient() {
        return isSendToClient;
    }

    public void setIsSendToClient(Boolean isSendToClient) {
        this.isSendToClient = isSendToClient;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

}

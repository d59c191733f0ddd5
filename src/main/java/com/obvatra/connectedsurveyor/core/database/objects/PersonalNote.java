/*
 * Holds one row of the PERSONAL_NOTE table as a mutable bean that PersonalNoteDao fills from a
 * cursor and reads when binding statements. Every field is an object, so each may be null, which
 * the DAO stores as a NULL column.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import java.util.Date;

/**
 * Entity mapped to table "PERSONAL_NOTE".
 */
public class PersonalNote {

    /**
     * Null until inserted; PersonalNoteDao then sets it to the assigned row id.
     */
    private Long id;
    private Date creationDate;
    private String jobNumber;
    private String filename;
    private String type;
    private String tags;

    public PersonalNote() {
    }

    public PersonalNote(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the column order, which readEntity relies on when it passes cursor
     * values by position.
     */
    public PersonalNote(Long id, Date creationDate, String jobNumber, String filename, String type, String tags) {
        this.id = id;
        this.creationDate = creationDate;
        this.jobNumber = jobNumber;
        this.filename = filename;
        this.type = type;
        this.tags = tags;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

}

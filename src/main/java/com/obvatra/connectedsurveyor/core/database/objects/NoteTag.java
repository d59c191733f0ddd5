/*
 * Holds one NOTE_TAG row: an id, a job number and a value.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "NOTE_TAG".
 */
public class NoteTag {

    private Long id;
    /** Not-null value. */
    private String jobNumber;
    private String value;

    public NoteTag() {
    }

    public NoteTag(Long id) {
        this.id = id;
    }

    public NoteTag(Long id, String jobNumber, String value) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getJobNumber() {
        return jobNumber;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setJobNumber(String jobNumber) {
        // Stores whatever it is given, null included; the not-null rule in the comments is left to
        // the code that saves the tag.
        this.jobNumber = jobNumber;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

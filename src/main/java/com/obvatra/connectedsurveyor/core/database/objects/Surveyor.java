/*
 * Holds one surveyor's identity, contact details, role flags and job number as a plain data object
 * with no behaviour beyond storing and returning its fields.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class Surveyor {

    /**
     * Every field is a boxed or reference type, so any of them can be null, and a Boolean
     * therefore has three states: true, false and unset.
     */
    private Long id;
    private String asmsId;
    private String firstName;
    private String lastName;
    private String email;
    private String roles;
    private Boolean writer;
    private String monitoredBy;
    private Boolean exclusive;
    private Boolean lead;
    private String jobNumber;

    /**
     * Leaves every field null, so callers fill it through the setters.
     */
    public Surveyor() {
    }

    /**
     * Sets only the id, and every other field stays null.
     */
    public Surveyor(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments to the fields in the order given, with no checks, so nulls and empty
     * strings are stored as they are.
     */
    public Surveyor(Long id, String asmsId, String firstName, String lastName, String email, String roles, Boolean writer, String monitoredBy, Boolean exclusive, Boolean lead, String jobNumber) {
        this.id = id;
        this.asmsId = asmsId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.roles = roles;
        this.writer = writer;
        this.monitoredBy = monitoredBy;
        this.exclusive = exclusive;
        this.lead = lead;
        this.jobNumber = jobNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAsmsId() {
        return asmsId;
    }

    public void setAsmsId(String asmsId) {
        this.asmsId = asmsId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    /**
     * Returns the stored wrapper, which may be null, so unboxing it straight into a boolean throws
     * when the value was never set.
     */
    public Boolean getWriter() {
        return writer;
    }

    public void setWriter(Boolean writer) {
        this.writer = writer;
    }

    public String getMonitoredBy() {
        return monitoredBy;
    }

    public void setMonitoredBy(String monitoredBy) {
        this.monitoredBy = monitoredBy;
    }

    public Boolean getExclusive() {
        return exclusive;
    }

    public void setExclusive(Boolean exclusive) {
        this.exclusive = exclusive;
    }

    /**
     * Returns null when lead was never set, in the same way as writer and exclusive.
     */
    public Boolean getLead() {
        return lead;
    }

    public void setLead(Boolean lead) {
        this.lead = lead;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }
}

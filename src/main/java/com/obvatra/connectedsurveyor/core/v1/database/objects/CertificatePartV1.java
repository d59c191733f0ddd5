/*
 * Plain mutable holder for a certificate part: a Long id plus an asmsId, a due date and three
 * fields named for selection and group qualification. Every field has a boxed or reference type,
 * so each can be null to mean unset. No constructor or setter checks or converts its argument.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

public class CertificatePartV1 {

    private Long id;
    private String asmsId;
    /**
     * The constructor and setter keep the caller's Date object itself, so later changes to that
     * Date show through this field.
     */
    private java.util.Date dueDate;
    private Boolean selected;
    private String selectedAsScopeOf;
    private Boolean groupQualified;

    public CertificatePartV1() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public CertificatePartV1(Long id) {
        this.id = id;
    }

    public CertificatePartV1(Long id, String asmsId, java.util.Date dueDate, Boolean selected, String selectedAsScopeOf, Boolean groupQualified) {
        this.id = id;
        this.asmsId = asmsId;
        this.dueDate = dueDate;
        this.selected = selected;
        this.selectedAsScopeOf = selectedAsScopeOf;
        this.groupQualified = groupQualified;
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

    public java.util.Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(java.util.Date dueDate) {
        this.dueDate = dueDate;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getSelectedAsScopeOf() {
        return selectedAsScopeOf;
    }

    public void setSelectedAsScopeOf(String selectedAsScopeOf) {
        this.selectedAsScopeOf = selectedAsScopeOf;
    }

    public Boolean getGroupQualified() {
        return groupQualified;
    }

    public void setGroupQualified(Boolean groupQualified) {
        this.groupQualified = groupQualified;
    }

}

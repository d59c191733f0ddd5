/*
 * Holds one REF_TABLE_COLUMN row as five nullable fields, with plain getters and setters that do
 * no checks. RefTableColumnDaoV1 builds instances with the five-argument constructor or fills them
 * through the setters, and stores any null field as SQL NULL.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "REF_TABLE_COLUMN".
 */
public class RefTableColumnV1 {

    private Long parentItemId;
    private String parentItemAsmsId;
    private String header;
    private Integer number;
    private String type;

    /**
     * Leaves every field null until the setters fill it, as the in-place readEntity does.
     */
    public RefTableColumnV1() {
    }

    /**
     * The argument order follows the table's column order, which readEntity relies on when it
     * passes cursor values by position.
     */
    public RefTableColumnV1(Long parentItemId, String parentItemAsmsId, String header, Integer number, String type) {
        this.parentItemId = parentItemId;
        this.parentItemAsmsId = parentItemAsmsId;
        this.header = header;
        this.number = number;
        this.type = type;
    }

    public Long getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(Long parentItemId) {
        this.parentItemId = parentItemId;
    }

    public String getParentItemAsmsId() {
        return parentItemAsmsId;
    }

    public void setParentItemAsmsId(String parentItemAsmsId) {
        this.parentItemAsmsId = parentItemAsmsId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

/*
 * Holds one row of REF_TABLE_COLUMN: the parent item's asmsId and numeric id, a header, a number
 * and a type. RefTableColumnDao maps these fields to and from columns 0 to 4.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_TABLE_COLUMN".
 */
public class RefTableColumn {

    private String parentItemAsmsId;
    private String header;
    /**
     * An Integer, so a missing number stays null and the DAO writes it as NULL.
     */
    private Integer number;
    private String type;
    /**
     * A primitive long, so it is 0 until set, and the DAO always writes it.
     */
    private long parentItemId;

    public RefTableColumn() {
    }

    public RefTableColumn(String parentItemAsmsId, String header, Integer number, String type, long parentItemId) {
        this.parentItemAsmsId = parentItemAsmsId;
        this.header = header;
        this.number = number;
        this.type = type;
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

    public long getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(long parentItemId) {
        this.parentItemId = parentItemId;
    }

}

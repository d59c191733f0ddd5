/*
 * Holds one row of REF_TABLE_LINE: the parent item's asmsId and numeric id, a header and a number.
 * It has the same fields as RefTableColumn without the type, and RefTableLineDao maps them to
 * columns 0 to 3.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_TABLE_LINE".
 */
public class RefTableLine {

    private String parentItemAsmsId;
    private String header;
    /**
     * An Integer, so a missing number stays null instead of becoming 0.
     */
    private Integer number;
    /**
     * A primitive long, so it reads 0 until set, and the DAO always writes it.
     */
    private long parentItemId;

    public RefTableLine() {
    }

    public RefTableLine(String parentItemAsmsId, String header, Integer number, long parentItemId) {
        this.parentItemAsmsId = parentItemAsmsId;
        this.header = header;
        this.number = number;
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

    public long getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(long parentItemId) {
        this.parentItemId = parentItemId;
    }

}

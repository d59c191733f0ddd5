/*
 * Holds one string value placed by column and row and tied to an itemAsmsId and a job number, read
 * and written by CellDao in field order; every field may be null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "CELL".
 */
public class Cell {

    private Long id;
    private String jobNumber;
    private String itemAsmsId;
    /**
     * Column and row are plain Integers with no range check; nothing here prevents two cells with
     * the same item, column and row.
     */
    private Integer column;
    private Integer row;
    /**
     * Every cell value is kept as a string, whatever its content, and converting it is up to the
     * caller.
     */
    private String value;

    public Cell() {
    }

    public Cell(Long id) {
        this.id = id;
    }

    public Cell(Long id, String jobNumber, String itemAsmsId, Integer column, Integer row, String value) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.itemAsmsId = itemAsmsId;
        this.column = column;
        this.row = row;
        this.value = value;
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

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

    public Integer getColumn() {
        return column;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    public Integer getRow() {
        return row;
    }

    public void setRow(Integer row) {
        this.row = row;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

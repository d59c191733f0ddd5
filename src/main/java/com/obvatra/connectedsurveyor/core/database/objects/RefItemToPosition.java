/*
 * Holds one row of REF_ITEM_TO_POSITION as read and written by RefItemToPositionDao: a numeric
 * item id, an item ASMS id string and a position code that may be null. The DAO builds it with the
 * three-argument constructor and refills it through the setters.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class RefItemToPosition {
    private long itemId;
    private String itemAsmsId;
    private String positionCode;

    public RefItemToPosition() {}

    public RefItemToPosition(long itemId, String itemAsmsId, String positionCode) {
        this.itemId = itemId;
        this.itemAsmsId = itemAsmsId;
        this.positionCode = positionCode;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }
}

/*
 * Mutable holder that pairs an item, given by both its numeric itemId and its itemAsmsId string,
 * with one longitudinal position code. It provides a no-argument constructor and an all-fields
 * constructor and does no validation.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class RefItemToLongitudinalPosition {
    /**
     * Primitive long, so an object made with the no-argument constructor has itemId 0 until it is
     * set.
     */
    private long itemId;
    private String itemAsmsId;
    private String longitudinalPositionCode;

    public RefItemToLongitudinalPosition() {}
    public RefItemToLongitudinalPosition(long itemId, String itemAsmsId, String longitudinalPositionCode) {
        this.itemId = itemId;
        this.itemAsmsId = itemAsmsId;
        this.longitudinalPositionCode = longitudinalPositionCode;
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

    public String getLongitudinalPositionCode() {
        return longitudinalPositionCode;
    }
    public void setLongitudinalPositionCode(String longitudinalPositionCode) {
        this.longitudinalPositionCode = longitudinalPositionCode;
    }
}

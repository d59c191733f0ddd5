/*
 * Holds one link row of two long ids and a text id, read and written by RefFlagToItemDaoV1 through
 * these getters, setters and the three-argument constructor.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

public class RefFlagToItemV1 {

    private long flagId;
    private long itemId;
    private String itemAsmsId;

    /**
     * Leaves both ids at 0 and itemAsmsId null; itemAsmsId must be set before the DAO binds it.
     */
    public RefFlagToItemV1()
    {

    }

    public RefFlagToItemV1(long flagId, long itemId, String itemAsmsId)
    {
        this.flagId = flagId;
        this.itemId = itemId;
        this.itemAsmsId = itemAsmsId;
    }

    public long getFlagId() {
        return flagId;
    }

    public void setFlagId(long flagId) {
        this.flagId = flagId;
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
}

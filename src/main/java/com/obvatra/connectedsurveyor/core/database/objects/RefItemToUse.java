/*
 * Holds one row of REF_ITEM_TO_USE as mapped by RefItemToUseDao: a numeric item id, an item ASMS
 * id string, and a user code that the DAO stores as NULL when it is null.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class RefItemToUse {
    private long itemId;
    private String itemAsmsId;
    private String userCode;

    public RefItemToUse() {}

    public RefItemToUse(long itemId, String itemAsmsId, String userCode) {
        this.itemId = itemId;
        this.itemAsmsId = itemAsmsId;
        this.userCode = userCode;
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

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

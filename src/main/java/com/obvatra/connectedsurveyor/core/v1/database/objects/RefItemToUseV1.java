/*
 * Plain mutable holder for one REF_ITEM_TO_USE row: numeric and string item ids plus an optional
 * user code, filled either by the three-argument constructor or by the setters.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

public class RefItemToUseV1 
{

  private long itemId;
  private String itemAsmsId;
  /**
   * Null stands for an SQL NULL in the USER_CODE column.
   */
  private String userCode;

  public RefItemToUseV1() { }

  public RefItemToUseV1(long itemId, String itemAsmsId, String userCode)
  {
    this.itemId = itemId;
    this.itemAsmsId = itemAsmsId;
    this.userCode = userCode;
  }

  public long getItemId()
  {
    return itemId;
  }

  public void setItemId(long itemId)
  {
    this.itemId = itemId;
  }

  public String getItemAsmsId()
  {
    return itemAsmsId;
  }

  public void setItemAsmsId(String itemAsmsId)
  {
    this.itemAsmsId = itemAsmsId;
  }
  public String getUserCode()
  {
    return userCode;
  }

  public void setUserCode(String userCode)
  {
    this.userCode = userCode;
  }

}

/*
 * Plain mutable holder for one REF_ITEM_TO_POSITION row: a numeric item id, a string item id and
 * an optional position code.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

public class RefItemToPositionV1 
{

  private long itemId;
  private String itemAsmsId;
  private String positionCode;

  public RefItemToPositionV1() { }

  /**
   * Parameter order matches the column order that RefItemToPositionDaoV1.readEntity passes in.
   */
  public RefItemToPositionV1(long itemId, String itemAsmsId, String positionCode)
  {
    this.itemId = itemId;
    this.itemAsmsId = itemAsmsId;
    this.positionCode = positionCode;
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
  public String getPositionCode()
  {
    return positionCode;
  }

  public void setPositionCode(String positionCode)
  {
    this.positionCode = positionCode;
  }

}

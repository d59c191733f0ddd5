/*
 * Plain holder for one row that links an item to a longitudinal position code; the item is
 * identified both by a numeric id and by a string id. The fields can be filled either by the
 * three-argument constructor or by the no-argument constructor followed by the setters.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

public class RefItemToLongitudinalPositionV1 
{

  private long itemId;
  private String itemAsmsId;
  private String longitudinalPositionCode;

  public RefItemToLongitudinalPositionV1() { }

  /**
   * Arguments are stored as given, with no null checks.
   */
  public RefItemToLongitudinalPositionV1(long itemId, String itemAsmsId, String longitudinalPositionCode)
  {
    this.itemId = itemId;
    this.itemAsmsId = itemAsmsId;
    this.longitudinalPositionCode = longitudinalPositionCode;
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
  public String getLongitudinalPositionCode()
  {
    return longitudinalPositionCode;
  }

  public void setLongitudinalPositionCode(String longitudinalPositionCode)
  {
    this.longitudinalPositionCode = longitudinalPositionCode;
  }

}

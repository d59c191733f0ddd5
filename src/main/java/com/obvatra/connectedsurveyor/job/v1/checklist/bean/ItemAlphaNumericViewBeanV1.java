/*
 * Parcelable view bean that adds a title, a result and a unit to what ItemViewBeanV1 parcels. The
 * parent's data is always written and read first, then these three strings.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;

/**
 * Item answered by a free text or number, shown between a title and a unit label.
 */
public class ItemAlphaNumericViewBeanV1 extends ItemViewBeanV1 {

    /**
     * The fields are package-private, so other classes of this package can read and set them
     * directly.
     */
    String fieldTitle;
    String result;
    String fieldUnit;

    public ItemAlphaNumericViewBeanV1() {

    }

    /**
     * Reads in the order writeToParcel writes: parent data, then title, unit and result, which
     * differs from the field order.
     */
    public ItemAlphaNumericViewBeanV1(Parcel in) {
        super(in);
        fieldTitle = in.readString();
        fieldUnit = in.readString();
        result = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Any change to this order must also be made in the Parcel constructor, or the strings
        // come back in the wrong fields.
        dest.writeString(fieldTitle);
        dest.writeString(fieldUnit);
        dest.writeString(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemAlphaNumericViewBeanV1> CREATOR = new Creator<ItemAlphaNumericViewBeanV1>() {
        @Override
        public ItemAlphaNumericViewBeanV1 createFromParcel(Parcel in) {
            return new ItemAlphaNumericViewBeanV1(in);
        }

        @Override
        public ItemAlphaNumericViewBeanV1[] newArray(int size) {
            return new ItemAlphaNumericViewBeanV1[size];
        }
    };

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldUnit() {
        return fieldUnit;
    }

    public void setFieldUnit(String fieldUnit) {
        this.fieldUnit = fieldUnit;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

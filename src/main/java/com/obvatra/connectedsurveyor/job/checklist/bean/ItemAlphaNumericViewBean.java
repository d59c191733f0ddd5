/*
 * Checklist item that adds a field title, a unit and a text result to the base ItemViewBean
 * fields, parcelled after the base fields.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Item answered with a free text or number, shown between a field title and a unit.
 */
public class ItemAlphaNumericViewBean extends ItemViewBean {

    private String fieldTitle;

    private String fieldUnit;

    private String result;

    /**
     * Used when the item is read back through a generic Parcel list, so it comes back as this
     * subclass.
     */
    public static final Parcelable.Creator<ItemAlphaNumericViewBean> CREATOR
        = new Parcelable.Creator<ItemAlphaNumericViewBean>() {
        public ItemAlphaNumericViewBean createFromParcel(Parcel in) {
            return new ItemAlphaNumericViewBean(in);
        }

        public ItemAlphaNumericViewBean[] newArray(int size) {
            return new ItemAlphaNumericViewBean[size];
        }
    };

    public ItemAlphaNumericViewBean() {
        super();
    }

    public ItemAlphaNumericViewBean(Parcel in) {
        // The base fields are read first, then title, unit and result; this order must match
        // writeToParcel exactly, or the fields shift.
        super(in);
        fieldTitle = in.readString();
        fieldUnit = in.readString();
        result = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeString(fieldTitle);
        dest.writeString(fieldUnit);
        dest.writeString(result);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are needed.
        return 0;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String pFieldTitle) {
        fieldTitle = pFieldTitle;
    }

    public String getFieldUnit() {
        return fieldUnit;
    }

    public void setFieldUnit(String pFieldUnit) {
        fieldUnit = pFieldUnit;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String pResult) {
        result = pResult;
    }
}

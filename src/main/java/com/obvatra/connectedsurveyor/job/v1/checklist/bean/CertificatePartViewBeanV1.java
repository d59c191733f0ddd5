/*
 * Groups certificate items under one named part, with a logo id and a flag for whether the part
 * comes from CS, and passes the whole group through an Android Parcel. The no-arg constructor
 * starts with an empty LinkedList, so getItems returns a usable list until setItems replaces it.
 * Writing emits id, logoId, name, the item list and the flag as a byte, and reading must consume
 * the same order.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.LinkedList;
import java.util.List;

public class CertificatePartViewBeanV1 implements Parcelable, PickerItemV1 {
    private long id;
    private String name;
    private int logoId;
    private List<AbstractCsPmsItemViewBeanV1> items;
    private boolean isFromCS;

    public CertificatePartViewBeanV1() {
        this.items = new LinkedList<>();
    }

    public CertificatePartViewBeanV1(Parcel in) {
        id = in.readLong();
        logoId = in.readInt();
        name = in.readString();
        items = new LinkedList<>();
        // Each element is rebuilt with AbstractCsPmsItemViewBeanV1.CREATOR, so the restored list
        // holds instances of that class, filled with the fields that class reads.
        in.readTypedList(items, AbstractCsPmsItemViewBeanV1.CREATOR);
        isFromCS = in.readByte() != 0;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AbstractCsPmsItemViewBeanV1> getItems() {
        return items;
    }

    public void setItems(List<AbstractCsPmsItemViewBeanV1> items) {
        this.items = items;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public boolean isFromCS() {
        return isFromCS;
    }

    public void setFromCS(boolean fromCS) {
        isFromCS = fromCS;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(logoId);
        dest.writeString(name);
        // writeTypedList calls each element's own writeToParcel, preceded by a marker telling
        // whether the element is null.
        dest.writeTypedList(items);
        dest.writeByte((byte) (isFromCS ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CertificatePartViewBeanV1> CREATOR = new Creator<CertificatePartViewBeanV1>() {
        @Override
        public CertificatePartViewBeanV1 createFromParcel(Parcel in) {
            return new CertificatePartViewBeanV1(in);
        }

        @Override
        public CertificatePartViewBeanV1[] newArray(int size) {
            return new CertificatePartViewBeanV1[size];
        }
    };
}

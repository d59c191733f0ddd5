/*
 * Middle node of the checklist picker tree: a subchapter with an id and a name that owns a mixed
 * list of checklist items and parcels them together with itself.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Picker entry for a chapter's subchapter that holds its checklist items.
 */
public class SubchapterViewBeanV1 implements Parcelable, PickerItemV1 {
    private long id;
    private String name;
    /**
     * Can hold different ItemViewBeanV1 subtypes side by side, such as ItemAlphaNumericViewBeanV1.
     */
    private List<ItemViewBeanV1> items;

    /**
     * Starts with an empty list, so getItems returns a list until setItems replaces it.
     */
    public SubchapterViewBeanV1() {
        this.items = new LinkedList<>();
    }

    public SubchapterViewBeanV1(Parcel in) {
        id = in.readLong();
        name = in.readString();
        items = new LinkedList<>();
        // Each item is written with its class name, so it comes back as its own item type.
        in.readList(items, ItemViewBeanV1.class.getClassLoader());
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

    public List<ItemViewBeanV1> getItems() {
        return items;
    }

    public void setItems(List<ItemViewBeanV1> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // writeList is used rather than writeTypedList because the items are of different
        // subtypes; the order id, name, items must match the Parcel constructor.
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubchapterViewBeanV1> CREATOR = new Creator<SubchapterViewBeanV1>() {
        @Override
        public SubchapterViewBeanV1 createFromParcel(Parcel in) {
            return new SubchapterViewBeanV1(in);
        }

        @Override
        public SubchapterViewBeanV1[] newArray(int size) {
            return new SubchapterViewBeanV1[size];
        }
    };
}

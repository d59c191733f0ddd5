/*
 * Holds a subchapter's id, name and mixed list of ItemViewBean subclasses, and serves as a
 * PickerItem. Writing and reading use the same field order. The items list is parcelled
 * generically, so each item restores as its own subclass.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.LinkedList;
import java.util.List;

/**
 * Parcelable subchapter: a named node holding its items. Items are parcelled with their class
 * name, so each comes back as its own subclass (yes/no, alphanumeric, tables...).
 */
public class SubchapterViewBean implements Parcelable, PickerItem {

    private long id;

    private String name;

    private List<ItemViewBean> items;

    public SubchapterViewBean() {
        // Starts empty rather than null, so items can be added without a check.
        items = new LinkedList<>();
    }

    public SubchapterViewBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        items = new LinkedList<>();
        // readList appends into the given list, resolving each item's class by name through
        // ItemViewBean's class loader.
        in.readList(items, ItemViewBean.class.getClassLoader());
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

    public List<ItemViewBean> getItems() {
        return items;
    }

    public void setItems(List<ItemViewBean> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // writeList stores each item's class name with its data, so every item must be Parcelable
        // and its class must provide a CREATOR.
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel rebuild subchapters from ChapterViewBean's typed list.
     */
    public static final Parcelable.Creator<SubchapterViewBean> CREATOR = new Parcelable.Creator<SubchapterViewBean>() {
        @Override
        public SubchapterViewBean createFromParcel(Parcel source) {
            return new SubchapterViewBean(source);
        }

        @Override
        public SubchapterViewBean[] newArray(int size) {
            return new SubchapterViewBean[size];
        }
    };
}

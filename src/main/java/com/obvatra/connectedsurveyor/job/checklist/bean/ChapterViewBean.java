/*
 * Top level of a report tree: a chapter with an id, a name, two logo ids and an ordered list of
 * subchapters, usable as a PickerItem. Parceling is recursive. The subchapter list is written with
 * writeTypedList and rebuilt through SubchapterViewBean.CREATOR, so a chapter and all its
 * subchapters travel as one unit. FoldableItemViewBean walks these chapters in order to flatten a
 * report.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.LinkedList;
import java.util.List;

public class ChapterViewBean implements Parcelable, PickerItem {

    private long id;

    private String name;

    private int logoId;

    /**
     * Second logo id, parceled right after logoId. Both ints must keep this order on the writing
     * and the reading side.
     */
    private int fcLogoId;

    private List<SubchapterViewBean> subchapters;

    public ChapterViewBean() {
        subchapters = new LinkedList<>();
    }

    /**
     * Reads id, logoId, fcLogoId, name and then the subchapters, matching writeToParcel. A fresh
     * list is created first so that readTypedList has a list to fill.
     */
    public ChapterViewBean(Parcel in) {
        id = in.readLong();
        logoId = in.readInt();
        fcLogoId = in.readInt();
        name = in.readString();
        subchapters = new LinkedList<>();
        in.readTypedList(subchapters, SubchapterViewBean.CREATOR);
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, which FoldableItemViewBean iterates in order when building its flat
     * list.
     */
    public List<SubchapterViewBean> getSubchapters() {
        return subchapters;
    }

    public void setSubchapters(List<SubchapterViewBean> subchapters) {
        this.subchapters = subchapters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(logoId);
        dest.writeInt(fcLogoId);
        dest.writeString(name);
        // Writes the count and then each subchapter's own fields, which the constructor reads back
        // through SubchapterViewBean.CREATOR.
        dest.writeTypedList(subchapters);
    }

    public int getFcLogoId() {
        return fcLogoId;
    }

    public void setFcLogoId(int fcLogoId) {
        this.fcLogoId = fcLogoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChapterViewBean> CREATOR = new Parcelable.Creator<ChapterViewBean>() {
        @Override
        public ChapterViewBean createFromParcel(Parcel source) {
            return new ChapterViewBean(source);
        }

        @Override
        public ChapterViewBean[] newArray(int size) {
            return new ChapterViewBean[size];
        }
    };
}

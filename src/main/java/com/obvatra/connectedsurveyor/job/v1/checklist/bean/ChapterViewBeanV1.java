/*
 * Represents one chapter of a checklist report: an id, a name, two int logo ids and its ordered
 * subchapters, moved through an Android Parcel. Reading and writing follow the same sequence: id,
 * logoId, fcLogoId, name, then the typed subchapter list. A new field must therefore go at the
 * same position in both methods. The no-arg constructor starts with an empty list, so callers can
 * iterate the subchapters before any are set.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.LinkedList;
import java.util.List;

public class ChapterViewBeanV1 implements Parcelable, PickerItemV1 {
    private long id;
    private String name;
    private int logoId;
    private int fcLogoId;
    private List<SubchapterViewBeanV1> subchapters;

    public ChapterViewBeanV1() {
        this.subchapters = new LinkedList<>();
    }

    public ChapterViewBeanV1(Parcel in) {
        id = in.readLong();
    	logoId = in.readInt();
    	fcLogoId = in.readInt();
        name = in.readString();
        subchapters = new LinkedList<>();
        // Fills the freshly created list in place; each subchapter is rebuilt by
        // SubchapterViewBeanV1.CREATOR in the order it was written.
        in.readTypedList(subchapters, SubchapterViewBeanV1.CREATOR);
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

    public List<SubchapterViewBeanV1> getSubchapters() {
        return subchapters;
    }

    public void setSubchapters(List<SubchapterViewBeanV1> subchapters) {
        this.subchapters = subchapters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(logoId);
        // Must stay between logoId and name to match the read sequence in the Parcel constructor.
        dest.writeInt(fcLogoId);
        dest.writeString(name);
        dest.writeTypedList(subchapters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChapterViewBeanV1> CREATOR = new Creator<ChapterViewBeanV1>() {
        @Override
        public ChapterViewBeanV1 createFromParcel(Parcel in) {
            return new ChapterViewBeanV1(in);
        }

        @Override
        public ChapterViewBeanV1[] newArray(int size) {
            return new ChapterViewBeanV1[size];
        }
    };

    public int getFcLogoId() {
        return fcLogoId;
    }

    public void setFcLogoId(int fcLogoId) {
        this.fcLogoId = fcLogoId;
    }
}

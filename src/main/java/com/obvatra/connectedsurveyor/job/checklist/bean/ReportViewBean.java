/*
 * Holds a report's id, name, type and its ChapterViewBean list, and serves as a PickerItem through
 * getId and getName. The Parcel constructor and writeToParcel handle the fields in the same order,
 * and the chapters go through ChapterViewBean's CREATOR.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.LinkedList;
import java.util.List;

/**
 * Parcelable report: the top level of the checklist tree, a named and typed node holding its
 * chapters, parcelled recursively.
 */
public class ReportViewBean implements Parcelable, PickerItem {

    private long id;

    private String name;

    private String type;

    private List<ChapterViewBean> chapters;

    public ReportViewBean() {
        // The chapter list starts empty rather than null, so callers can add to it straight away.
        chapters = new LinkedList<>();
    }

    public ReportViewBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readString();
        // readTypedList fills the given list, so an empty one has to exist first.
        chapters = new LinkedList<>();
        // Read order is id, name, type, then chapters, matching writeToParcel.
        in.readTypedList(chapters, ChapterViewBean.CREATOR);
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ChapterViewBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterViewBean> chapters) {
        this.chapters = chapters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(type);
        // Written last as a typed list, so every element must be a ChapterViewBean to be read back
        // through its CREATOR.
        dest.writeTypedList(chapters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild reports, including when a report sits inside another parcel.
     */
    public static final Parcelable.Creator<ReportViewBean> CREATOR = new Parcelable.Creator<ReportViewBean>() {
        @Override
        public ReportViewBean createFromParcel(Parcel source) {
            return new ReportViewBean(source);
        }

        @Override
        public ReportViewBean[] newArray(int size) {
            return new ReportViewBean[size];
        }
    };
}

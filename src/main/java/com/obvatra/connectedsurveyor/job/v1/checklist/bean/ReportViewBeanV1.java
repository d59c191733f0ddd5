/*
 * Top node of the checklist picker tree: a report with an id, a name and a type that owns its
 * chapters and is parcelled together with them.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

import java.util.LinkedList;
import java.util.List;

/**
 * Picker entry for a checklist report (top level of the tree) that holds its chapters.
 */
public class ReportViewBeanV1 implements Parcelable, PickerItemV1 {
    private long id;
    private String name;
    private String type;
    /**
     * Never null after either constructor, though setChapters can replace it with any list.
     */
    private List<ChapterViewBeanV1> chapters;

    public ReportViewBeanV1() {
        this.chapters = new LinkedList<>();
    }

    public ReportViewBeanV1(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readString();
        chapters = new LinkedList<>();
        // The chapters are read with ChapterViewBeanV1.CREATOR to match writeTypedList, so every
        // element comes back as a ChapterViewBeanV1.
        in.readTypedList(chapters, ChapterViewBeanV1.CREATOR);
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

    public List<ChapterViewBeanV1> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterViewBeanV1> chapters) {
        this.chapters = chapters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, name, type, then chapters; the Parcel constructor reads in the
        // same order, and both must change together.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeTypedList(chapters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportViewBeanV1> CREATOR = new Creator<ReportViewBeanV1>() {
        @Override
        public ReportViewBeanV1 createFromParcel(Parcel in) {
            return new ReportViewBeanV1(in);
        }

        @Override
        public ReportViewBeanV1[] newArray(int size) {
            return new ReportViewBeanV1[size];
        }
    };
}

/*
 * Holds the basic identity and text of a checklist entry (id, name, the done-in-job and remark
 * strings, language and an int comment flag) and flattens them into an Android Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Subclasses call both
 * before handling their own fields, so reordering here breaks every subclass. Identity is the id
 * alone: two beans with the same id are equal whatever their text.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;

public class AbstractItemViewBeanV1 implements Parcelable, PickerItemV1 {
    private long id;
    private String name;
    private String mDoneInJob;
    private String mRemark;
    private String mLanguage;
    /**
     * Stored as an int rather than a boolean, and nothing here limits it to 0 or 1.
     */
    private int mIsComment;

    public AbstractItemViewBeanV1() {
    }

    public AbstractItemViewBeanV1(Parcel in) {
        id = in.readLong();
        name = in.readString();
        mDoneInJob = in.readString();
        mRemark = in.readString();
        mLanguage = in.readString();
        mIsComment = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(mDoneInJob);
        dest.writeString(mRemark);
        dest.writeString(mLanguage);
        dest.writeInt(mIsComment);
    }

    public int getIsComment() {
        return mIsComment;
    }

    public void setIsComment(int isComment) {
        mIsComment = isComment;
    }

    public static final Creator<AbstractItemViewBeanV1> CREATOR = new Creator<AbstractItemViewBeanV1>() {
        @Override
        public AbstractItemViewBeanV1 createFromParcel(Parcel in) {
            return new AbstractItemViewBeanV1(in);
        }

        @Override
        public AbstractItemViewBeanV1[] newArray(int size) {
            return new AbstractItemViewBeanV1[size];
        }
    };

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

    public String getDoneInJob() {
        return mDoneInJob;
    }

    public void setDoneInJob(String doneInJob) {
        mDoneInJob = doneInJob;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a parent-class instance, even
        // with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        AbstractItemViewBeanV1 itemViewBean = (AbstractItemViewBeanV1) o;

        return id == itemViewBean.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode
        // does; for id 0x100000002 that gives 1 ^ 2 = 3, and it stays consistent with equals
        // because both use only id.
        return (int) (id ^ (id >>> 32));
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }
}

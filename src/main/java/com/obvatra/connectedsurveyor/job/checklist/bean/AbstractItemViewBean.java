/*
 * Base bean for one checklist entry: id, name, done-in-job text, remark, language and an int
 * comment flag, shown to pickers through PickerItem. The Parcel constructor and writeToParcel
 * handle these six fields in one fixed order. Subclasses call both of them before handling their
 * own fields, so this order also sets where every subclass field sits in the parcel. Equality and
 * hashing depend on the id alone.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

public class AbstractItemViewBean implements Parcelable, PickerItem {

    private long id;

    private String name;

    private String mDoneInJob;

    private String mRemark;

    private String mLanguage;

    /**
     * Kept as an int rather than a boolean and passed through parceling unchanged.
     */
    private int mIsComment;

    public AbstractItemViewBean() {

    }

    /**
     * Read order must mirror writeToParcel: id, name, done-in-job, remark, language, comment flag.
     * A mismatch shifts every later value, including the values read by subclasses.
     */
    public AbstractItemViewBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        mDoneInJob = in.readString();
        mRemark = in.readString();
        mLanguage = in.readString();
        mIsComment = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the Parcel constructor.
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

    public void setIsComment(int mIsComment) {
        this.mIsComment = mIsComment;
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

    public String getDoneInJob() {
        return mDoneInJob;
    }

    public void setDoneInJob(String mDoneInJob) {
        this.mDoneInJob = mDoneInJob;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AbstractItemViewBean that = (AbstractItemViewBean) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AbstractItemViewBean> CREATOR = new Parcelable.Creator<AbstractItemViewBean>() {
        @Override
        public AbstractItemViewBean createFromParcel(Parcel source) {
            return new AbstractItemViewBean(source);
        }

        @Override
        public AbstractItemViewBean[] newArray(int size) {
            return new AbstractItemViewBean[size];
        }
    };
}

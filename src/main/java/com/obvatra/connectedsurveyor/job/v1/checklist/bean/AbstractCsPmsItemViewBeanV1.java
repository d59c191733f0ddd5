/*
 * Carries the checklist item state shared by certificate-related items and moves it through an
 * Android Parcel on top of the fields the parent class writes. The Parcel constructor and
 * writeToParcel must stay mirror images. The parent's fields come first, then certificateAsmsId,
 * the due date as epoch milliseconds, the done flag as one byte and the number as a long.
 * Subclasses append their own fields after these, so any change here shifts what they read.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;

import java.util.Date;

public class AbstractCsPmsItemViewBeanV1 extends AbstractItemViewBeanV1 {
    private String certificateAsmsId;
    private long mNumber;
    private boolean isDone;
    private Date dueDate;

    public AbstractCsPmsItemViewBeanV1() {
    }

    public AbstractCsPmsItemViewBeanV1(Parcel in) {
        super(in);
        certificateAsmsId = in.readString();
        // -1 marks a missing due date
        long tmpDate = in.readLong();
        if(tmpDate != -1)
            dueDate = new Date(tmpDate);
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isDone = in.readByte() != 0;
        mNumber = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(certificateAsmsId);
        if(dueDate != null)
            dest.writeLong(dueDate.getTime());
        else
            dest.writeLong(-1L);
        dest.writeByte((byte) (isDone ? 1 : 0));
        dest.writeLong(this.mNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds exactly this class, so a subclass needs its own CREATOR to come back with its extra
     * fields.
     */
    public static final Creator<AbstractCsPmsItemViewBeanV1> CREATOR = new Creator<AbstractCsPmsItemViewBeanV1>() {
        @Override
        public AbstractCsPmsItemViewBeanV1 createFromParcel(Parcel in) {
            return new AbstractCsPmsItemViewBeanV1(in);
        }

        @Override
        public AbstractCsPmsItemViewBeanV1[] newArray(int size) {
            return new AbstractCsPmsItemViewBeanV1[size];
        }
    };

    public long getNumber() {
        return mNumber;
    }

    public void setNumber(long number) {
        this.mNumber = number;
    }

    public boolean isDone(){
        return isDone;
    }

    public void setDone(boolean isDone){
        this.isDone = isDone;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getCertificateAsmsId() {
        return certificateAsmsId;
    }

    public void setCertificateAsmsId(String certificateAsmsId) {
        this.certificateAsmsId = certificateAsmsId;
    }
}

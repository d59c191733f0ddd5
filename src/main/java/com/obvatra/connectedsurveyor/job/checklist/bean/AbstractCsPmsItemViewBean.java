/*
 * Adds a due date, a postpone date, a done flag, a number and a certificate id to the base
 * checklist item, and carries them across Android Parcel boundaries. writeToParcel lets the parent
 * write its fields first and then appends these. The Parcel constructor reads everything back in
 * exactly that order, so the two must always change together. A null date travels as -1 in place
 * of its epoch milliseconds.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class AbstractCsPmsItemViewBean extends AbstractItemViewBean {

    private Date dueDate;

    private Date postPoneDate;

    private boolean isDone;

    private long mNumber;

    private String certificateAsmsId;

    public AbstractCsPmsItemViewBean() {
    }

    /**
     * super(in) consumes the inherited fields first. The reads after it must match writeToParcel:
     * certificate id, due date, postpone date, done byte, number.
     */
    public AbstractCsPmsItemViewBean(Parcel in) {
        super(in);
        certificateAsmsId = in.readString();
        long epochDueDate = in.readLong();
        // -1 means the date was null when written, so the field stays null. Any other value
        // becomes a Date at that instant; for example, 1700000000000 becomes a Date at that
        // millisecond.
        if (epochDueDate != -1L) {
            dueDate = new Date(epochDueDate);
        }

        long epochPostPoneDate = in.readLong();
        if (epochPostPoneDate != -1L) {
            postPoneDate = new Date(epochPostPoneDate);
        }

        // Booleans travel as one byte, and any non-zero byte reads back as true.
        isDone = in.readByte() != 0;

        mNumber = in.readLong();

    }

    public Date getPostPoneDate() {
        return postPoneDate;
    }

    public void setPostPoneDate(Date postPoneDate) {
        this.postPoneDate = postPoneDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the Parcel constructor's super(in) reads them before
        // anything here.
        super.writeToParcel(dest, flags);
        dest.writeString(certificateAsmsId);
        if (dueDate != null) {
            dest.writeLong(dueDate.getTime());
        }else {
            // Writing -1 for a missing date keeps one long per date in the parcel, so the reader
            // stays aligned and can restore null.
            dest.writeLong(-1);
        }
        if (postPoneDate != null) {
            dest.writeLong(postPoneDate.getTime());
        }else {
            dest.writeLong(-1);
        }
        // true is written as 1 and false as 0, which the constructor turns back into a boolean.
        dest.writeByte((byte) (isDone ? 1 : 0));
        dest.writeLong(mNumber);
    }

    public long getNumber() {
        return mNumber;
    }

    public void setNumber(long mNumber) {
        this.mNumber = mNumber;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances of this class from a Parcel. CertificatePartViewBean passes it to
     * readTypedList to restore its item list.
     */
    public static final Parcelable.Creator<AbstractCsPmsItemViewBean> CREATOR = new Parcelable.Creator<AbstractCsPmsItemViewBean>() {
        @Override
        public AbstractCsPmsItemViewBean createFromParcel(Parcel source) {
            return new AbstractCsPmsItemViewBean(source);
        }

        @Override
        public AbstractCsPmsItemViewBean[] newArray(int size) {
            return new AbstractCsPmsItemViewBean[size];
        }
    };
}

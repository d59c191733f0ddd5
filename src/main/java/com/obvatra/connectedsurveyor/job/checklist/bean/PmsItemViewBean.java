/*
 * Checklist item that appends two boolean flags, isBVItem and isCreditedInTerm, to the
 * AbstractCsPmsItemViewBean data when parcelled and reads them back in the same order.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PmsItemViewBean extends AbstractCsPmsItemViewBean {
    private boolean isBVItem;
    private boolean isCreditedInTerm;
    
    public static final Parcelable.Creator<PmsItemViewBean> CREATOR
        = new Parcelable.Creator<PmsItemViewBean>() {
        public PmsItemViewBean createFromParcel(Parcel in) {
            return new PmsItemViewBean(in);
        }

        public PmsItemViewBean[] newArray(int size) {
            return new PmsItemViewBean[size];
        }
    };

    public PmsItemViewBean() {
        super();
    }

    public PmsItemViewBean(Parcel in) {
        super(in);
        // Each flag is one byte read after the superclass data, and any nonzero value means true.
        isBVItem = (in.readByte() != 0);
        isCreditedInTerm = (in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, then the flags as 1 or 0 bytes, in the order the parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isBVItem ? 1 : 0));
        dest.writeByte((byte) (isCreditedInTerm ? 1 : 0));
    }

    public boolean isBVItem() {
        return isBVItem;
    }

    public void setBVItem(boolean pIsBVItem) {
        isBVItem = pIsBVItem;
    }

    public boolean isCreditedInTerm() {
        return isCreditedInTerm;
    }

    public void setCreditedInTerm(boolean pIsCreditedInTerm) {
        isCreditedInTerm = pIsCreditedInTerm;
    }
}

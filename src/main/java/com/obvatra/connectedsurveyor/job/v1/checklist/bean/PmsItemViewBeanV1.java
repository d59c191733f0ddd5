/*
 * Adds two boolean flags to the item defined by AbstractCsPmsItemViewBeanV1 and carries them in a
 * parcel after the superclass's data. The Parcel constructor reads them in the order writeToParcel
 * writes them, isBVItem first, so swapping one side alone would exchange the two values.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PmsItemViewBeanV1 extends AbstractCsPmsItemViewBeanV1 {
    private boolean isBVItem;
	private boolean isCreditedInTerm;

    public PmsItemViewBeanV1() {
		super();
    }
	
	public PmsItemViewBeanV1(Parcel in) {
	    super(in);
	    // Each flag is one byte; any nonzero value reads as true.
	    this.isBVItem = in.readByte() != 0;
	    this.isCreditedInTerm = in.readByte() != 0;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    super.writeToParcel(dest, flags);
	    dest.writeByte((byte) (this.isBVItem ? 1 : 0));
	    dest.writeByte((byte) (this.isCreditedInTerm ? 1 : 0));
    }

    public boolean isBVItem() {
        return isBVItem;
    }

    public void setBVItem(boolean isBVItem) {
        this.isBVItem = isBVItem;
    }

    public boolean isCreditedInTerm() {
        return isCreditedInTerm;
    }

    public void setCreditedInTerm(boolean isCreditedInTerm) {
        this.isCreditedInTerm = isCreditedInTerm;
    }

    @Override
	public int describeContents() {
		return 0;
	}
	

	/**
	 * Lets Android rebuild an instance through the Parcel constructor.
	 */
	public static final Parcelable.Creator<PmsItemViewBeanV1> CREATOR = new Parcelable.Creator<PmsItemViewBeanV1>() {
	    public PmsItemViewBeanV1 createFromParcel(Parcel in) {
	        return new PmsItemViewBeanV1(in);
	    }

	    public PmsItemViewBeanV1[] newArray(int size) {
	        return new PmsItemViewBeanV1[size];
	    }
	};
}

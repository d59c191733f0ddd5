/*
 * Extends the base checklist item with a list of proposition strings and a selected-proposition
 * int. It appends both to the base item's parcel data and reads them back in the same order, and a
 * parent item tags such children with type code 2.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ItemYesNoViewBeanV1 extends ItemViewBeanV1 {

	private List<String> propositions = new LinkedList<String>();
	private int selectedProposition;

	public ItemYesNoViewBeanV1() {
		super();
    }
	
	public ItemYesNoViewBeanV1(Parcel in) {
	    super(in);
	    // propositions already holds its empty initialized list here, since field initializers run
	    // once super(in) returns, so the strings are read straight into it.
	    in.readStringList(this.propositions);    
	    // Must stay after the list to match the order in writeToParcel.
	    this.selectedProposition = in.readInt();
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
	    super.writeToParcel(dest, flags);
	    dest.writeStringList(this.propositions);
	    dest.writeInt(this.selectedProposition);
    }
	
	public List<String> getPropositions() {
		return propositions;
	}

	public void setPropositions(List<String> propositions) {
		this.propositions = propositions;
	}

	public int getSelectedProposition() {
		return selectedProposition;
	}

	public void setSelectedProposition(int selectedProposition) {
		this.selectedProposition = selectedProposition;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	

	public static final Parcelable.Creator<ItemYesNoViewBeanV1> CREATOR = new Parcelable.Creator<ItemYesNoViewBeanV1>() {
	    public ItemYesNoViewBeanV1 createFromParcel(Parcel in) {
	        return new ItemYesNoViewBeanV1(in);
	    }

	    public ItemYesNoViewBeanV1[] newArray(int size) {
	        return new ItemYesNoViewBeanV1[size];
	    }
	};
}

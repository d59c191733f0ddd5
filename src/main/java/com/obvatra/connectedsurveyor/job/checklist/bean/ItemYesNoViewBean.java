/*
 * Yes/no checklist item that adds a list of proposition strings and an int selectedProposition to
 * the ItemViewBean data, parcelled after it in that order.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ItemYesNoViewBean extends ItemViewBean {

    /**
     * The parcel constructor fills this list in place, while setPropositions stores the caller's
     * list itself.
     */
    private List<String> propositions = new LinkedList<>();
    
    /**
     * Stays 0 until it is set or read from a parcel.
     */
    private int selectedProposition;

    public static final Parcelable.Creator<ItemYesNoViewBean> CREATOR
        = new Parcelable.Creator<ItemYesNoViewBean>() {
        public ItemYesNoViewBean createFromParcel(Parcel in) {
            return new ItemYesNoViewBean(in);
        }

        public ItemYesNoViewBean[] newArray(int size) {
            return new ItemYesNoViewBean[size];
        }
    };

    public ItemYesNoViewBean() {
        super();
    }

    /**
     * Field initializers have run once super(in) returns, so propositions is a non-null list for
     * readStringList. The two reads follow the order of writeToParcel.
     */
    public ItemYesNoViewBean(Parcel in) {
        super(in);
        in.readStringList(propositions);
        selectedProposition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(propositions);
        dest.writeInt(selectedProposition);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public List<String> getPropositions() {
        return propositions;
    }

    public void setPropositions(List<String> pPropositions) {
        propositions = pPropositions;
    }
    
    public int getSelectedProposition() {
        return selectedProposition;
    }

    public void setSelectedProposition(int pSelectedProposition) {
        selectedProposition = pSelectedProposition;
    }
}

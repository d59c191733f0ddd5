/*
 * Checklist item that combines a labelled field with a unit, a result string and a list of
 * propositions, along with an int selection. It extends ItemViewBean and parcels after the
 * parent's fields: propositions, field title, field unit, selected proposition and result. The
 * Parcel constructor reads these in the same order, so the two must change together.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ItemCombinedViewBean extends ItemViewBean {

    String fieldTitle;
    String fieldUnit;
    String result;
    /**
     * Created at declaration, so the Parcel constructor can fill it with readStringList directly
     * and the no-arg constructor gets an empty list.
     */
    List<String> propositions = new LinkedList<>();
    /**
     * Stored as an int and parceled between fieldUnit and result.
     */
    private int selectedProposition;

    public ItemCombinedViewBean() {
    }

    /**
     * super(in) consumes the parent's fields. Then it reads propositions, title, unit, selected
     * proposition and result, matching writeToParcel.
     */
    public ItemCombinedViewBean(Parcel in) {
        super(in);
        in.readStringList(propositions);
        fieldTitle = in.readString();
        fieldUnit = in.readString();
        selectedProposition = in.readInt();
        result = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The proposition list goes first, so it must also be the first thing read after
        // super(in).
        dest.writeStringList(propositions);
        dest.writeString(fieldTitle);
        dest.writeString(fieldUnit);
        dest.writeInt(selectedProposition);
        dest.writeString(result);
    }

    public List<String> getPropositions() {
        return propositions;
    }

    /**
     * Replaces the list instance outright; the next writeToParcel then writes whatever list was
     * set.
     */
    public void setPropositions(List<String> propositions) {
        this.propositions = propositions;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public String getFieldUnit() {
        return fieldUnit;
    }

    public void setFieldUnit(String fieldUnit) {
        this.fieldUnit = fieldUnit;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    /**
     * Rebuilds an ItemCombinedViewBean, including its inherited fields, from a Parcel.
     */
    public static final Parcelable.Creator<ItemCombinedViewBean> CREATOR = new Parcelable.Creator<ItemCombinedViewBean>() {
        @Override
        public ItemCombinedViewBean createFromParcel(Parcel source) {
            return new ItemCombinedViewBean(source);
        }

        @Override
        public ItemCombinedViewBean[] newArray(int size) {
            return new ItemCombinedViewBean[size];
        }
    };
}

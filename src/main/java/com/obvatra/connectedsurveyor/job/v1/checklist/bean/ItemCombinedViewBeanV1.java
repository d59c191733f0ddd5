/*
 * Extends the basic checklist item with a titled input field and sends it through an Android
 * Parcel after the parent's fields. The field has a list of proposition strings, a selected
 * proposition number, a result string and a unit label. Parcel order is propositions, fieldTitle,
 * fieldUnit, selectedProposition, result, which differs from the declaration order, so both
 * methods must be edited together.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;

import java.util.LinkedList;
import java.util.List;

public class ItemCombinedViewBeanV1 extends ItemViewBeanV1 {

    /**
     * These fields have package access, so classes in this package can change them without the
     * setters.
     */
    String fieldTitle;
    String result;
    /**
     * Defaults to 0 when never set, and nothing here checks it against the size of propositions.
     */
    private int selectedProposition;
    /**
     * Initialised at declaration so the Parcel constructor can fill it in place; field
     * initializers run right after super(in) and before the readStringList call.
     */
    List<String> propositions = new LinkedList<>();
    String fieldUnit; // meter for example

    public ItemCombinedViewBeanV1() {

    }

    public ItemCombinedViewBeanV1(Parcel in) {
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
        dest.writeStringList(propositions);
        dest.writeString(fieldTitle);
        dest.writeString(fieldUnit);
        dest.writeInt(selectedProposition);
        dest.writeString(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemCombinedViewBeanV1> CREATOR = new Creator<ItemCombinedViewBeanV1>() {
        @Override
        public ItemCombinedViewBeanV1 createFromParcel(Parcel in) {
            return new ItemCombinedViewBeanV1(in);
        }

        @Override
        public ItemCombinedViewBeanV1[] newArray(int size) {
            return new ItemCombinedViewBeanV1[size];
        }
    };

    public List<String> getPropositions() {
        return propositions;
    }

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
}

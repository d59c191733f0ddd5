/*
 * Checklist item that holds a table whose rows are lists of strings, along with column titles,
 * column type strings and a count title, and passes all of it across Android parcels. After the
 * ItemViewBean part, the parcel constructor reads the same fields in the same order that
 * writeToParcel writes them. Each row travels as its own string list, preceded by the row count.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ItemVariableLengthTableViewBean extends ItemViewBean {
    
    /**
     * Unlike the other two lists, this one is not replaced in the no-argument constructor, so it
     * keeps its field-initializer list. The parcel constructor fills that list in place.
     */
    List<String>  fieldTitles = new LinkedList<>();
    
    private List<String>  tableFieldTypes = new LinkedList<>();
    
    String countTitle;
    
    List<List<String>>  result = new LinkedList<>();

    public static final Parcelable.Creator<ItemVariableLengthTableViewBean> CREATOR
        = new Parcelable.Creator<ItemVariableLengthTableViewBean>() {
        public ItemVariableLengthTableViewBean createFromParcel(Parcel in) {
            return new ItemVariableLengthTableViewBean(in);
        }

        public ItemVariableLengthTableViewBean[] newArray(int size) {
            return new ItemVariableLengthTableViewBean[size];
        }
    };

    public ItemVariableLengthTableViewBean() {
        super();
        tableFieldTypes = new LinkedList<>();
        result = new LinkedList<>();
    }

    public ItemVariableLengthTableViewBean(Parcel in) {
        super(in);
        in.readStringList(fieldTitles);
        tableFieldTypes = new LinkedList<>();
        in.readStringList(tableFieldTypes);
        countTitle = in.readString();
        result = new LinkedList<>();
        // The row count is written first. For example, a 3-row result reads 3 here, then three
        // string lists, each into a fresh LinkedList added in order.
        int resultSize = in.readInt();
        for (int i = 0; i < resultSize; ++i) {
            LinkedList<String> subList = new LinkedList<>();
            in.readStringList(subList);
            result.add(subList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(fieldTitles);
        dest.writeStringList(tableFieldTypes);
        dest.writeString(countTitle);
        // The size must go before the rows so that the parcel constructor knows how many string
        // lists to read back.
        dest.writeInt(result.size());
        for (List<String> subResult : result) {
            dest.writeStringList(subResult);
        }
    }
    
    public List<String> getFieldTitles() {
        return fieldTitles;
    }

    public void setFieldTitles(List<String> pFieldTitles) {
        fieldTitles = pFieldTitles;
    }

    public String getCountTitle() {
        return countTitle;
    }

    public void setCountTitle(String pCountTitle) {
        countTitle = pCountTitle;
    }

    public List<List<String>> getResult() {
        return result;
    }

    public void setResult(List<List<String>> pResult) {
        result = pResult;
    }

    public List<String> getTableFieldTypes() {
        return tableFieldTypes;
    }

    public void setTableFieldTypes(List<String> pTableFieldTypes) {
        tableFieldTypes = pTableFieldTypes;
    }
}

/*
 * Holds a checklist item whose answer is a table with a variable number of rows. It adds column
 * titles, column types, row-count bounds, a count label and the entered rows to the base item
 * bean. It travels between Android components as a Parcelable: writeToParcel appends these fields
 * after the base item's data, and the Parcel constructor reads them back in the same order, so the
 * two must change together.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ItemVariableLengthTableViewBeanV1 extends ItemViewBeanV1 {

    /**
     * Both bounds start at -1 and keep that value until set; they go into and come out of the
     * parcel as plain ints, with no checks.
     */
    int minSize = -1;
    int maxSize = -1;
    List<String> fieldTitles = new LinkedList<String>();
    private List<String> tableFieldTypes;
    /**
     * Each inner list is one table row of string cells.
     */
    List<List<String>> result;
    String countTitle;

    public ItemVariableLengthTableViewBeanV1() {
        super();
        tableFieldTypes = new LinkedList<String>();
        result = new LinkedList<List<String>>();
    }

    /**
     * super(in) reads the base item's data first. fieldTitles already holds its empty list when
     * this body runs, because field initializers run once the super call returns.
     */
    public ItemVariableLengthTableViewBeanV1(Parcel in) {
        super(in);
        in.readStringList(this.fieldTitles);
        this.tableFieldTypes = new LinkedList<String>();
        in.readStringList(this.tableFieldTypes);
        minSize = in.readInt();
        maxSize = in.readInt();
        countTitle = in.readString();
        result = new LinkedList<List<String>>();
        // Rows are stored as a count followed by one string list per row; for two rows the reader
        // takes 2 and then reads two lists.
        int nb = in.readInt();
        for (int i = 0; i < nb; i++) {
            List<String> tmpResult = new LinkedList<String>();
            in.readStringList(tmpResult);
            result.add(tmpResult);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.fieldTitles);
        dest.writeStringList(this.tableFieldTypes);
        dest.writeInt(minSize);
        dest.writeInt(maxSize);
        dest.writeString(countTitle);
        // The row count must come before the rows, because the constructor uses it to know how
        // many lists to read.
        dest.writeInt(result.size());
        for (List<String> tmpResult : result) {
            dest.writeStringList(tmpResult);
        }
    }

    /**
     * Lets Android rebuild instances, including a child that a parent item tagged with type code
     * 6.
     */
    public static final Parcelable.Creator<ItemVariableLengthTableViewBeanV1> CREATOR = new Parcelable.Creator<ItemVariableLengthTableViewBeanV1>() {
        public ItemVariableLengthTableViewBeanV1 createFromParcel(Parcel in) {
            return new ItemVariableLengthTableViewBeanV1(in);
        }

        public ItemVariableLengthTableViewBeanV1[] newArray(int size) {
            return new ItemVariableLengthTableViewBeanV1[size];
        }
    };

    public List<String> getFieldTitles() {
        return fieldTitles;
    }

    public void setFieldTitles(List<String> fieldTitles) {
        this.fieldTitles = fieldTitles;
    }

    public int getMinSize() {
        return minSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public String getCountTitle() {
        return countTitle;
    }

    public void setCountTitle(String countTitle) {
        this.countTitle = countTitle;
    }

    public List<List<String>> getResult() {
        return result;
    }

    public void setResult(List<List<String>> result) {
        this.result = result;
    }

    public List<String> getTableFieldTypes() {
        return tableFieldTypes;
    }

    public void setTableFieldTypes(List<String> tableFieldTypes) {
        this.tableFieldTypes = tableFieldTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

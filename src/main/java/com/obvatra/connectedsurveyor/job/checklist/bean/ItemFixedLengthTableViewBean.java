/*
 * Checklist item holding a table: field titles, column titles, column field types and rows of
 * string values. It extends ItemViewBean. After the parent's fields, writeToParcel writes the
 * three string lists, then the row count, then each row as its own string list. The Parcel
 * constructor reads them back in that order, creating fresh lists before each read. Both
 * constructors leave every list non-null.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

public class ItemFixedLengthTableViewBean extends ItemViewBean {

    /**
     * Created at declaration rather than in a constructor, so it exists for both constructors. The
     * Parcel constructor reads straight into it.
     */
    List<String> fieldTitles = new LinkedList<>();
    List<String> tableTitles;
    List<String> tableFieldTypes;

    /**
     * Each inner list is one row of cell strings. Nothing in this class requires rows to share a
     * length or to match the number of titles.
     */
    List<List<String>> values;

    public ItemFixedLengthTableViewBean() {
        tableTitles = new LinkedList<>();
        tableFieldTypes = new LinkedList<>();
        values = new LinkedList<>();
    }

    public ItemFixedLengthTableViewBean(Parcel in) {
        super(in);
        // Read order after super(in): field titles, table titles, field types, row count, rows.
        in.readStringList(fieldTitles);
        tableTitles = new LinkedList<>();
        in.readStringList(tableTitles);
        tableFieldTypes = new LinkedList<>();
        in.readStringList(tableFieldTypes);
        values = new LinkedList<>();
        // Uses the row count written by writeToParcel to read that many lists. For example, a
        // count of 2 followed by ["a","b"] and ["c"] rebuilds two rows of lengths 2 and 1.
        int len = in.readInt();
        for (int i = 0; i < len; i++) {
            List<String> valueRow = new LinkedList<>();
            in.readStringList(valueRow);
            values.add(valueRow);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(fieldTitles);
        dest.writeStringList(tableTitles);
        dest.writeStringList(tableFieldTypes);
        // The count goes first because the rows are written as separate string lists, and the
        // reader needs it to know how many lists follow.
        dest.writeInt(values.size());
        for (List<String> valueRow : values) {
            dest.writeStringList(valueRow);
        }
    }

    public List<String> getFieldTitles() {
        return fieldTitles;
    }

    public void setFieldTitles(List<String> fieldTitles) {
        this.fieldTitles = fieldTitles;
    }

    public List<List<String>> getValues() {
        return values;
    }

    public void setValues(List<List<String>> values) {
        this.values = values;
    }

    public List<String> getTableTitles() {
        return tableTitles;
    }

    public void setTableTitles(List<String> tableTitles) {
        this.tableTitles = tableTitles;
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

    /**
     * Rebuilds an ItemFixedLengthTableViewBean, including its inherited fields and all rows, from
     * a Parcel.
     */
    public static final Parcelable.Creator<ItemFixedLengthTableViewBean> CREATOR = new Parcelable.Creator<ItemFixedLengthTableViewBean>() {
        @Override
        public ItemFixedLengthTableViewBean createFromParcel(Parcel source) {
            return new ItemFixedLengthTableViewBean(source);
        }

        @Override
        public ItemFixedLengthTableViewBean[] newArray(int size) {
            return new ItemFixedLengthTableViewBean[size];
        }
    };
}

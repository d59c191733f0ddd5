/*
 * Extends the basic checklist item with a table and carries it through an Android Parcel. The
 * table has field titles, column titles, per-column field types and rows, each row a list of
 * strings. The three flat lists are written with writeStringList, and the rows follow as a count
 * and then one string list per row; the Parcel constructor reads them back in the same sequence.
 * Nothing here ties row length to the number of titles or types.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;

import java.util.LinkedList;
import java.util.List;

public class ItemFixedLengthTableViewBeanV1 extends ItemViewBeanV1 {

    /**
     * Created at declaration, unlike the other lists, which each constructor creates; both paths
     * leave all four non-null.
     */
    List<String> fieldTitles = new LinkedList<>();
    List<String> tableTitles;
    List<String> tableFieldTypes;
    List<List<String>> values; // each string list represent the result values of a line

    public ItemFixedLengthTableViewBeanV1() {
        tableTitles = new LinkedList<>();
        tableFieldTypes = new LinkedList<>();
        values = new LinkedList<>();
    }

    public ItemFixedLengthTableViewBeanV1(Parcel in) {
        super(in);
        in.readStringList(fieldTitles);
        tableTitles = new LinkedList<>();
        in.readStringList(tableTitles);
        tableFieldTypes = new LinkedList<>();
        in.readStringList(tableFieldTypes);
        values = new LinkedList<>();
        // The count written before the rows says how many string lists follow: with rows ["1","2"]
        // and ["3","4"] the Parcel holds 2 and then each list in order, and this loop rebuilds two
        // rows.
        int valuesSize = in.readInt();
        for(int i = 0; i < valuesSize; i++) {
            List<String> list = new LinkedList<>();
            in.readStringList(list);
            values.add(list);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(fieldTitles);
        dest.writeStringList(tableTitles);
        dest.writeStringList(tableFieldTypes);
        // values must be non-null here because its size is read directly; an empty table writes 0
        // and no row lists.
        dest.writeInt(values.size());
        for(List<String> list : values) {
            dest.writeStringList(list);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemFixedLengthTableViewBeanV1> CREATOR = new Creator<ItemFixedLengthTableViewBeanV1>() {
        @Override
        public ItemFixedLengthTableViewBeanV1 createFromParcel(Parcel in) {
            return new ItemFixedLengthTableViewBeanV1(in);
        }

        @Override
        public ItemFixedLengthTableViewBeanV1[] newArray(int size) {
            return new ItemFixedLengthTableViewBeanV1[size];
        }
    };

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
}

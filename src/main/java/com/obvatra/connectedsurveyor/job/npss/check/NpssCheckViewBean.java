/*
 * Holds one check result for display: its message, whether it is an error or a warning, a
 * category, and optional extra data and field name, and it can travel in a Parcel. The string
 * constants name the categories, objects, conditions, placeholders, details, combined elements and
 * actions used with these checks. Parceling writes and reads the five fields in one fixed order.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import android.os.Parcel;
import android.os.Parcelable;

public class NpssCheckViewBean implements Parcelable {
    // Category
    public static final String SURVEY = "SURVEY SELECTION";
    public static final String JOB_INFORMATION = "JOB INFORMATION";
    public static final String JOB_DEFINITION = "JOB DEFINITION";
    public static final String REPAIRS = "REPAIRS";
    public static final String DAMAGES = "DAMAGES";
    public static final String SCHEME = "SCHEME";

    // Object
    public static final String PII = "PII";
    public static final String INSTRUCTIONS = "INSTRUCTIONS";
    public static final String CERTIFICATE = "CERTIFICATE";

    // Condition
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String STATUS = "STATUS";
    public static final String PLACE_OF_SURVEY = "PLACE_OF_SURVEY";
    public static final String SCOPE = "SCOPE";
    public static final String COUNTRY = "COUNTRY";

    // Replace - Name Place Holder
    public static final String END_DATE = "END_DATE";
    public static final String START_DATE = "START_DATE";
    public static final String REASON = "REASON";
    public static final String DATE = "DATE";
    public static final String HOURS = "HOURS";
    public static final String PERCENT = "PERCENT";
    public static final String INCIDENTS = "INCIDENTS";
    public static final String DAYS = "DAYS";
    public static final String DAMAGE_HOURS = "DAMAGE_HOURS";

    // Detail
    public static final String METHOD = "METHOD";
    public static final String POSTPONEMENT_SURVEY = "POSTPONEMENT_SURVEY";
    public static final String RADIO_AREA = "RADIO_AREA";
    public static final String TYPE = "TYPE";
    public static final String EXEMPTION = "EXEMPTION";
    public static final String POSTPONEMENT_CS = "POSTPONEMENT_CS";
    public static final String START_AND_END_DATE = "START_AND_END_DATE";
    public static final String SHIP_CHARACTERISTICS = "SHIP_CHARACTERISTICS";
    public static final String SURVEY_TODO = "SURVEY_TODO";

    // Combine element
    public static final String DATE_AND_TYPE = "DATE_AND_TYPE";
    public static final String DATE_AND_SCOPE = "DATE_AND_SCOPE";
    public static final String STATUS_AND_PERCENT = "STATUS_AND_PERCENT";

    // Action
    public static final String NEPTUNE = "NEPTUNE";
    public static final String JOB_EDIT_SURVEY = "JOB_EDIT_SURVEY";
    public static final String INFOCARD_CERTIFICATE_ADDITIONNAL = "INFOCARD_CERTIFICATE_ADDITIONNAL";
    public static final String INFOCARD_CERTIFICATE_DETAIL = "INFOCARD_CERTIFICATE_DETAIL";
    public static final String INFOCARD_CERTIFICATE_PART = "INFOCARD_CERTIFICATE_PART";
    public static final String INFOCARD_CERTIFICATE_DETAIL_NEW = "INFOCARD_CERTIFICATE_DETAIL_NEW";
    public static final String INFOCARD_LIST = "INFOCARD_LIST";
    public static final String INFOCARD_PII = "INFOCARD_PII";
    public static final String INFOCARD_CS_ITEM = "INFOCARD_CS_ITEM";
    public static final String EDIT_SURVEY = "EDIT_SURVEY";

    /**
     * Parcelable needs this; it rebuilds a bean through the Parcel constructor and makes typed
     * arrays.
     */
    public static final Parcelable.Creator<NpssCheckViewBean> CREATOR = new Parcelable.Creator<NpssCheckViewBean>() {
        @Override
        public NpssCheckViewBean createFromParcel(Parcel source) {
            return new NpssCheckViewBean(source);
        }

        @Override
        public NpssCheckViewBean[] newArray(int size) {
            return new NpssCheckViewBean[size];
        }
    };
    /**
     * A null category marks a check the adapter draws red with the inAsms2 label and refuses to
     * select.
     */
    private String category;
    /**
     * Rendered as HTML in the check row.
     */
    private String errorMessage;
    private String fieldInError;
    /**
     * True for an error, false for a warning; a group header shows the error icon if any child has
     * it set.
     */
    private boolean isError;
    private String extraData;

    /**
     * extraData and fieldInError stay null when a constructor does not take them.
     */
    public NpssCheckViewBean(String errorMessage, boolean isError, String category) {
        this.errorMessage = errorMessage;
        this.isError = isError;
        this.category = category;
    }

    public NpssCheckViewBean(String errorMessage, boolean isError, String category, String extraData) {
        this.errorMessage = errorMessage;
        this.isError = isError;
        this.category = category;
        this.extraData = extraData;
    }

    public NpssCheckViewBean(String errorMessage, boolean isError, String category, String extraData, String fieldInError) {
        this.errorMessage = errorMessage;
        this.isError = isError;
        this.category = category;
        this.extraData = extraData;
        this.fieldInError = fieldInError;
    }

    /**
     * Reads in the exact order writeToParcel writes: message, error flag as a byte, category,
     * extra data, field in error. Changing one side alone shifts every later field.
     */
    public NpssCheckViewBean(Parcel in) {
        this.errorMessage = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.isError = in.readByte() != 0;
        this.category = in.readString();
        this.extraData = in.readString();
        this.fieldInError = in.readString();
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean isError) {
        this.isError = isError;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFieldInError() {
        return fieldInError;
    }

    public void setFieldInError(String fieldInError) {
        this.fieldInError = fieldInError;
    }

    @Override
    public int describeContents() {
        // 0, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorMessage);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeString(this.category);
        dest.writeString(this.extraData);
        dest.writeString(this.fieldInError);
    }
}

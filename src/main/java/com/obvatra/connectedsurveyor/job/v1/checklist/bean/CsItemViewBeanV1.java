/*
 * Extends the certificate item with four labelled checkboxes, each with a label, a tooltip and a
 * checked state, plus a seen-in-previous-job flag and a letter. Parceling writes the inherited
 * fields first through super. Then come each checkbox's label, tooltip and state byte, then the
 * flag and the letter, and the Parcel constructor reads in that exact order. Getters and setters
 * only store and return values, with no checks or defaults beyond Java's null and false.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.bean;

import android.os.Parcel;

/**
 * The four checkbox groups are independent: setting one checked state leaves the others untouched,
 * and a state can be true even while its label is null.
 */
public class CsItemViewBeanV1 extends AbstractCsPmsItemViewBeanV1 {
    private String checkbox1;
    private String checkbox1Tooltip;
    private boolean isCheckbox1Checked;
    private String checkbox2;
    private String checkbox2Tooltip;
    private boolean isCheckbox2Checked;
    private String checkbox3;
    private String checkbox3Tooltip;
    private boolean isCheckbox3Checked;
    private String checkbox4;
    private String checkbox4Tooltip;
    private boolean isCheckbox4Checked;
    private boolean isSeenByCEPreviousJob;
    private String letter;

    public CsItemViewBeanV1() {
    }

    public CsItemViewBeanV1(Parcel in) {
        // The parent constructor consumes the inherited fields first, matching
        // super.writeToParcel, so the reads below start right after the inherited number.
        super(in);
        checkbox1 = in.readString();
        checkbox1Tooltip = in.readString();
        isCheckbox1Checked = in.readByte() != 0;
        checkbox2 = in.readString();
        checkbox2Tooltip = in.readString();
        isCheckbox2Checked = in.readByte() != 0;
        checkbox3 = in.readString();
        checkbox3Tooltip = in.readString();
        isCheckbox3Checked = in.readByte() != 0;
        checkbox4 = in.readString();
        checkbox4Tooltip = in.readString();
        isCheckbox4Checked = in.readByte() != 0;
        isSeenByCEPreviousJob = in.readByte() != 0;
        letter = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(checkbox1);
        dest.writeString(checkbox1Tooltip);
        dest.writeByte((byte) (isCheckbox1Checked ? 1 : 0));
        dest.writeString(checkbox2);
        dest.writeString(checkbox2Tooltip);
        dest.writeByte((byte) (isCheckbox2Checked ? 1 : 0));
        dest.writeString(checkbox3);
        dest.writeString(checkbox3Tooltip);
        dest.writeByte((byte) (isCheckbox3Checked ? 1 : 0));
        dest.writeString(checkbox4);
        dest.writeString(checkbox4Tooltip);
        dest.writeByte((byte) (isCheckbox4Checked ? 1 : 0));
        // Written after all four checkbox groups and before the letter; a new checkbox group must
        // be inserted at the same place in both methods.
        dest.writeByte((byte) (isSeenByCEPreviousJob ? 1 : 0));
        // A null letter is written as a null string and reads back as null, so an unset letter
        // survives the round trip.
        dest.writeString(letter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Objects read through this CREATOR come back as CsItemViewBeanV1 with every checkbox field,
     * while the parent CREATOR rebuilds only the inherited fields.
     */
    public static final Creator<CsItemViewBeanV1> CREATOR = new Creator<CsItemViewBeanV1>() {
        @Override
        public CsItemViewBeanV1 createFromParcel(Parcel in) {
            return new CsItemViewBeanV1(in);
        }

        @Override
        public CsItemViewBeanV1[] newArray(int size) {
            return new CsItemViewBeanV1[size];
        }
    };

    public String getCheckbox1() {
        return checkbox1;
    }

    public void setCheckbox1(String csp) {
        checkbox1 = csp;
    }

    public String getCheckbox1Tooltip() {
        return checkbox1Tooltip;
    }

    public void setCheckbox1Tooltip(String checkboxTooltip) {
        checkbox1Tooltip = checkboxTooltip;
    }

    public boolean isCheckbox1Checked() {
        return isCheckbox1Checked;
    }

    public void setCheckbox1Checked(boolean checked) {
        isCheckbox1Checked = checked;
    }

    public String getCheckbox2() {
        return checkbox2;
    }

    public void setCheckbox2(String damages) {
        checkbox2 = damages;
    }

    public String getCheckbox2Tooltip() {
        return checkbox2Tooltip;
    }

    public void setCheckbox2Tooltip(String checkboxTooltip) {
        checkbox2Tooltip = checkboxTooltip;
    }

    public boolean isCheckbox2Checked() {
        return isCheckbox2Checked;
    }

    public void setCheckbox2Checked(boolean checked) {
        isCheckbox2Checked = checked;
    }

    public String getCheckbox3() {
        return checkbox3;
    }

    public void setCheckbox3(String repair) {
        checkbox3 = repair;
    }

    public String getCheckbox3Tooltip() {
        return checkbox3Tooltip;
    }

    public void setCheckbox3Tooltip(String checkboxTooltip) {
        checkbox3Tooltip = checkboxTooltip;
    }

    public boolean isCheckbox3Checked() {
        return isCheckbox3Checked;
    }

    public void setCheckbox3Checked(boolean checked) {
        isCheckbox3Checked = checked;
    }

    public String getCheckbox4() {
        return checkbox4;
    }

    public void setCheckbox4(String defects) {
        checkbox4 = defects;
    }

    public String getCheckbox4Tooltip() {
        return checkbox4Tooltip;
    }

    public void setCheckbox4Tooltip(String checkboxTooltip) {
        checkbox4Tooltip = checkboxTooltip;
    }

    public boolean isCheckbox4Checked() {
        return isCheckbox4Checked;
    }

    public void setCheckbox4Checked(boolean checked) {
        isCheckbox4Checked = checked;
    }

    public boolean isSeenByCEPreviousJob() {
        return isSeenByCEPreviousJob;
    }

    public void setSeenByCEPreviousJob(boolean seenByCEPreviousJob) {
        isSeenByCEPreviousJob = seenByCEPreviousJob;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}

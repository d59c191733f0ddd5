/*
 * Checklist item with four labelled checkboxes, each holding its label text, tooltip and checked
 * state, plus a seen-in-previous-job flag and a letter. It extends AbstractCsPmsItemViewBean and
 * appends its fields after the inherited ones when parceling. The parcel therefore holds the base
 * item fields, then the due date, postpone date, done flag and number, and then these fourteen
 * values. The Parcel constructor and writeToParcel must keep the same order at all three levels,
 * or every later value shifts.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CsItemViewBean extends AbstractCsPmsItemViewBean {

    /**
     * Label for the first checkbox. Each of the four checkboxes uses the same triple of label,
     * tooltip and checked flag, parceled together in that order.
     */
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

    /**
     * Parceled as one byte, just after the fourth checkbox's checked flag and before letter.
     */
    private boolean isSeenByCEPreviousJob;

    /**
     * Last value in the parcel. Any new field must be written and read at the same position on
     * both sides.
     */
    private String letter;

    public CsItemViewBean() {
    }

    /**
     * super(in) first consumes all inherited fields. Then it reads the checkbox triples 1 to 4,
     * the seen flag and the letter. A skipped or reordered read here misaligns everything after
     * it; for example, a checked byte would be consumed as part of a string.
     */
    public CsItemViewBean(Parcel in) {
        super(in);
        checkbox1 = in.readString();
        checkbox1Tooltip = in.readString();
        // Any non-zero byte reads as checked.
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
        // Inherited fields go first because the Parcel constructor's super(in) reads them before
        // this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(checkbox1);
        dest.writeString(checkbox1Tooltip);
        // Checked is written as 1 and unchecked as 0. The same encoding is used for all four
        // checkboxes and the seen flag.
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
        dest.writeByte((byte) (isSeenByCEPreviousJob ? 1 : 0));
        // Writing letter last matches the constructor's final readString.
        dest.writeString(letter);
    }

    public String getCheckbox1() {
        return checkbox1;
    }

    public void setCheckbox1(String checkbox1) {
        this.checkbox1 = checkbox1;
    }

    public String getCheckbox1Tooltip() {
        return checkbox1Tooltip;
    }

    public void setCheckbox1Tooltip(String checkbox1Tooltip) {
        this.checkbox1Tooltip = checkbox1Tooltip;
    }

    /**
     * Returns only the checked state. The label and tooltip are separate fields and do not affect
     * it.
     */
    public boolean isCheckbox1Checked() {
        return isCheckbox1Checked;
    }

    public void setCheckbox1Checked(boolean checkbox1Checked) {
        isCheckbox1Checked = checkbox1Checked;
    }

    public String getCheckbox2() {
        return checkbox2;
    }

    public void setCheckbox2(String checkbox2) {
        this.checkbox2 = checkbox2;
    }

    public String getCheckbox2Tooltip() {
        return checkbox2Tooltip;
    }

    public void setCheckbox2Tooltip(String checkbox2Tooltip) {
        this.checkbox2Tooltip = checkbox2Tooltip;
    }

    public boolean isCheckbox2Checked() {
        return isCheckbox2Checked;
    }

    public void setCheckbox2Checked(boolean checkbox2Checked) {
        isCheckbox2Checked = checkbox2Checked;
    }

    public String getCheckbox3() {
        return checkbox3;
    }

    public void setCheckbox3(String checkbox3) {
        this.checkbox3 = checkbox3;
    }

    public String getCheckbox3Tooltip() {
        return checkbox3Tooltip;
    }

    public void setCheckbox3Tooltip(String checkbox3Tooltip) {
        this.checkbox3Tooltip = checkbox3Tooltip;
    }

    public boolean isCheckbox3Checked() {
        return isCheckbox3Checked;
    }

    public void setCheckbox3Checked(boolean checkbox3Checked) {
        isCheckbox3Checked = checkbox3Checked;
    }

    public String getCheckbox4() {
        return checkbox4;
    }

    public void setCheckbox4(String checkbox4) {
        this.checkbox4 = checkbox4;
    }

    public String getCheckbox4Tooltip() {
        return checkbox4Tooltip;
    }

    public void setCheckbox4Tooltip(String checkbox4Tooltip) {
        this.checkbox4Tooltip = checkbox4Tooltip;
    }

    public boolean isCheckbox4Checked() {
        return isCheckbox4Checked;
    }

    public void setCheckbox4Checked(boolean checkbox4Checked) {
        isCheckbox4Checked = checkbox4Checked;
    }

    /**
     * Reports whether the item was seen in a previous job. The flag is carried through parceling
     * as a byte.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a CsItemViewBean, including every inherited field, from a Parcel.
     */
    public static final Parcelable.Creator<CsItemViewBean> CREATOR = new Parcelable.Creator<CsItemViewBean>() {
        @Override
        public CsItemViewBean createFromParcel(Parcel source) {
            return new CsItemViewBean(source);
        }

        @Override
        public CsItemViewBean[] newArray(int size) {
            return new CsItemViewBean[size];
        }
    };
}

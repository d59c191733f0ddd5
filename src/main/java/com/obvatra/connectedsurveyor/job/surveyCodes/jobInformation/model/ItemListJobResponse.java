/*
 * Holds one selectable choice as a parcelable value whose only mutable part is the selected flag.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a check-box list: an id (incident type code or certificate part ASMS id), its
 * label and whether it is selected. Parcelable so the list can go to CheckBoxListActivity and
 * back.
 */
public class ItemListJobResponse implements Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them (id, label, then the selected byte);
     * changing one side without the other would mix up the fields.
     */
    public static final Parcelable.Creator<ItemListJobResponse> CREATOR = new Parcelable.Creator<ItemListJobResponse>() {
        @Override
        public ItemListJobResponse createFromParcel(Parcel source) {
            // Any nonzero byte reads back as selected.
            return new ItemListJobResponse(source.readString(), source.readString(), source.readByte() != 0);
        }

        @Override
        public ItemListJobResponse[] newArray(int size) {
            return new ItemListJobResponse[size];
        }
    };

    private String mId;
    private String mLabel;
    private boolean mSelected;

    public ItemListJobResponse(String id, String label, boolean selected) {
        mId = id;
        mLabel = label;
        mSelected = selected;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Set by CheckBoxListActivity.save from the list's checked positions.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLabel);
        // The flag travels as a byte: 1 for selected, 0 otherwise.
        dest.writeByte((byte) (mSelected ? 1 : 0));
    }
}

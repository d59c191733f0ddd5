/*
 * Groups a certificate part's checklist items with its id, name, logo id, a from-CS flag, mAsmsId
 * and a use code, and can be offered in a picker as a PickerItem. Both constructors create the
 * item list empty, so it is null only if setItems is given null. Parceling writes id, logo id,
 * name, item list, flag and mAsmsId. The Parcel constructor reads them back in that same order.
 * FoldableItemViewBean copies the items from this bean into its flat list.
 */
package com.obvatra.connectedsurveyor.job.checklist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;

import java.util.LinkedList;
import java.util.List;

public class CertificatePartViewBean implements Parcelable, PickerItem {

    private long id;

    private String name;

    private String useCode;

    private int logoId;

    private boolean isFromCS;

    /**
     * Holds the part's items in order. getItems returns this live list, so a caller that edits it
     * changes the bean directly.
     */
    private List<AbstractCsPmsItemViewBean> items;

    private String mAsmsId;

    public CertificatePartViewBean() {
        items = new LinkedList<>();
    }

    /**
     * Read order mirrors writeToParcel. readTypedList fills the fresh list using
     * AbstractCsPmsItemViewBean.CREATOR, so each entry is rebuilt as that class.
     */
    public CertificatePartViewBean(Parcel in) {
        id = in.readLong();
        logoId = in.readInt();
        name = in.readString();
        items = new LinkedList<>();
        in.readTypedList(items, AbstractCsPmsItemViewBean.CREATOR);
        // A non-zero byte means the part came from CS.
        isFromCS = in.readByte() != 0;
        mAsmsId = in.readString();
    }

    public String getUseCode() {
        return useCode;
    }

    public void setUseCode(String useCode) {
        this.useCode = useCode;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AbstractCsPmsItemViewBean> getItems() {
        return items;
    }

    public void setItems(List<AbstractCsPmsItemViewBean> items) {
        this.items = items;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public boolean isFromCS() {
        return isFromCS;
    }

    public void setFromCS(boolean fromCS) {
        isFromCS = fromCS;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(logoId);
        dest.writeString(name);
        // Writes the item count and then each item's own writeToParcel output, which the
        // constructor's readTypedList consumes in the same order.
        dest.writeTypedList(items);
        dest.writeByte((byte) (isFromCS ? 1 : 0));
        dest.writeString(mAsmsId);
    }

    public String getAsmsId() {
        return mAsmsId;
    }

    public void setAsmsId(String mAsmsId) {
        this.mAsmsId = mAsmsId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a part, including its item list, from a Parcel.
     */
    public static final Parcelable.Creator<CertificatePartViewBean> CREATOR = new Parcelable.Creator<CertificatePartViewBean>() {
        @Override
        public CertificatePartViewBean createFromParcel(Parcel source) {
            return new CertificatePartViewBean(source);
        }

        @Override
        public CertificatePartViewBean[] newArray(int size) {
            return new CertificatePartViewBean[size];
        }
    };
}

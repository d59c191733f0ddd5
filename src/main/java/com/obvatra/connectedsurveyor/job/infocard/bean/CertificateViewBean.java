/*
 * Holds the editable issuance details of a certificate, new or extended, and carries them between
 * Android components as a Parcelable. Both public constructors decide the action type and then
 * copy the same field set from the certificate. The action type decides which certificate date
 * feeds the editable expiry date and which one copyToCertificate writes back. The two dates are
 * parcelled as Serializable, so null needs no special marker.
 */
package com.obvatra.connectedsurveyor.job.infocard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.core.database.objects.Certificate;

import java.util.Date;

public class CertificateViewBean implements Parcelable {

    /**
     * Action type of the certificate (EXT or NEW)
     */
    private String mType;
    /**
     * Date of Actual Certificate for NEW
     *
     * Date of extension for EXT
     */
    private Date mExpiryDate;
    /**
     * mNoExpiryDate is taken as given by the caller and is not derived from the certificate's
     * dates.
     */
    private String mScopeOfIssuance;
    private String mUseCode;
    private String mNewType;
    private boolean mNoExpiryDate;
    /**
     * The certificate's current expiry date, kept for display; it is never written back to the
     * certificate.
     */
    private Date mExistingExpiryDate;
    private String mJobNumber;
    private String mCertificateIntegrationAsmsId;

    /**
     * The type comes from isNew rather than from the certificate, so the caller can override the
     * stored action type.
     */
    public CertificateViewBean(Certificate certificate, String useCode, boolean noExpiryDate, boolean isNew) {
        setUseCode(useCode);

        if(!isNew) {
            mType = "EXT";
        }
        else {
            mType = "NEW";
        }

        // For example, with isNew false the type is EXT and the editable date is the certificate's
        // extension date. With isNew true it is NEW and the new expiry date is used.
        if(!mType.equals("EXT")) {
            mExpiryDate = certificate.getNewExpiryDate();
        } else {
            mExpiryDate = certificate.getExtensionDate();
        }
        mExistingExpiryDate = certificate.getExpiryDate();
        mScopeOfIssuance = certificate.getScopeissuance();
        mNewType = certificate.getNewCertificatetype();
        mNoExpiryDate = noExpiryDate;
        mJobNumber = certificate.getJobNumber();
        mCertificateIntegrationAsmsId = certificate.getIntegrationAsmsId();
    }

    /**
     * The type is taken from the certificate. Any value other than EXT, including null, reads the
     * new expiry date.
     */
    public CertificateViewBean(Certificate certificate, String useCode, boolean noExpiryDate) {
        setUseCode(useCode);
        mType = certificate.getActionType();
        if (!"EXT".equals(mType)) {
            mExpiryDate = certificate.getNewExpiryDate();
        } else {
            mExpiryDate = certificate.getExtensionDate();
        }
        mExistingExpiryDate = certificate.getExpiryDate();
        mScopeOfIssuance = certificate.getScopeissuance();
        mNewType = certificate.getNewCertificatetype();
        mNoExpiryDate = noExpiryDate;
        mJobNumber = certificate.getJobNumber();
        mCertificateIntegrationAsmsId = certificate.getIntegrationAsmsId();
    }

    /**
     * Sets the action type and writes the editable date to the extension date for EXT, or to the
     * new expiry date for any other type. The no-expiry flag and the existing expiry date are not
     * written. The job number and integration id are then read back from the certificate into the
     * bean. The certificate is changed in memory and not saved here.
     */
    public void copyToCertificate(Certificate certificate) {
        certificate.setActionType(mType);
        certificate.setNewCertificatetype(mNewType);

        if("EXT".equals(mType)) {
            certificate.setExtensionDate(mExpiryDate);
        } else {
            certificate.setNewExpiryDate(mExpiryDate);
        }
        certificate.setScopeissuance(mScopeOfIssuance);
        mJobNumber = certificate.getJobNumber();
        mCertificateIntegrationAsmsId = certificate.getIntegrationAsmsId();
    }

    /**
     * Must read in writeToParcel's order; the setters used here only assign fields.
     */
    protected CertificateViewBean(Parcel in) {
        setUseCode(in.readString());
        setType(in.readString());
        setExpiryDate((Date)in.readSerializable());
        setScopeOfIssuance(in.readString());
        setNewType(in.readString());
        mNoExpiryDate = in.readByte() != 0;
        mExistingExpiryDate = (Date)in.readSerializable();
        mJobNumber = in.readString();
        mCertificateIntegrationAsmsId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUseCode());
        dest.writeString(getType());
        dest.writeSerializable(getExpiryDate());
        dest.writeString(getScopeOfIssuance());
        dest.writeString(getNewType());
        dest.writeByte((byte) (mNoExpiryDate ? 1 : 0));
        dest.writeSerializable(mExistingExpiryDate);
        dest.writeString(mJobNumber);
        dest.writeString(mCertificateIntegrationAsmsId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CertificateViewBean> CREATOR = new Creator<CertificateViewBean>() {
        @Override
        public CertificateViewBean createFromParcel(Parcel in) {
            return new CertificateViewBean(in);
        }

        @Override
        public CertificateViewBean[] newArray(int size) {
            return new CertificateViewBean[size];
        }
    };

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public Date getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        mExpiryDate = expiryDate;
    }

    public String getScopeOfIssuance() {
        return mScopeOfIssuance;
    }

    public void setScopeOfIssuance(String scopeOfIssuance) {
        mScopeOfIssuance = scopeOfIssuance;
    }

    public String getUseCode() {
        return mUseCode;
    }

    public void setUseCode(String useCode) {
        mUseCode = useCode;
    }

    public String getNewType() {
        return mNewType;
    }

    public void setNewType(String newType) {
        mNewType = newType;
    }

    public boolean isNoExpiryDate() {
        return mNoExpiryDate;
    }

    public void setNoExpiryDate(boolean noExpiryDate) {
        mNoExpiryDate = noExpiryDate;
    }

    public Date getExistingExpiryDate() {
        return mExistingExpiryDate;
    }

    public void setExistingExpiryDate(Date existingExpiryDate) {
        mExistingExpiryDate = existingExpiryDate;
    }

    public String getJobNumber() {
        return mJobNumber;
    }

    public void setJobNumber(String jobNumber) {
        mJobNumber = jobNumber;
    }

    public String getCertificateIntegrationAsmsId() {
        return mCertificateIntegrationAsmsId;
    }

    public void setCertificateIntegrationAsmsId(String certificateIntegrationAsmsId) {
        mCertificateIntegrationAsmsId = certificateIntegrationAsmsId;
    }
}

/*
 * Carries the editable fields of one certificate part between Android components as a Parcelable.
 * The constructor combines values from the stored part (Neptune flag, occasional survey, DOK and
 * tailshaft dates) with identifiers from the reference part (use code, job number, ASMS id). The
 * occasional-field applicability comes from an InfocardUtils check on the reference part. The
 * caller's initial-survey flag decides whether additional information applies.
 * copyToCertificatePart writes the editable values back onto a part. Parcel order must match
 * between the constructor and writeToParcel.
 */
package com.obvatra.connectedsurveyor.job.infocard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;

import java.util.Date;

public class CertificatePartViewBean implements Parcelable {

    private boolean isRecordedNeptune;
    private String occasionalSurvey;
    private boolean isOccasionalFieldApplicable;
    private boolean isAdditionalInfoApplicable;

    private String mUseCode;
    private String mJobNumber;
    private String mAsmsId;
    private Date mDOKDate;
    private Date mTailshaftDate;

    /**
     * isInitialSurvey is stored directly as the additional-info applicability flag.
     */
    public CertificatePartViewBean(CertificatePart certificatePart, RefCertificatePart refCertificateRefCertificatePart, boolean isInitialSurvey) {
        setAdditionalInfoApplicable(isInitialSurvey);
        // A null Neptune flag on the part counts as not recorded.
        setRecordedNeptune(certificatePart.getRecordedNeptune() != null && certificatePart.getRecordedNeptune());
        setOccasionalSurvey(certificatePart.getOccasionalSurvey());
        setOccasionalFieldApplicable(InfocardUtils.isOccasionalFieldApplicable(refCertificateRefCertificatePart));
        mUseCode = refCertificateRefCertificatePart.getUseCode();
        mJobNumber = refCertificateRefCertificatePart.getJobNumber();
        mAsmsId = refCertificateRefCertificatePart.getAsmsId();
        mDOKDate = certificatePart.getDokDate();
        mTailshaftDate = certificatePart.getTailshaftDate();
    }

    /**
     * Writes back only the four editable values; the identifiers and applicability flags stay in
     * the bean. The part is changed in memory and not saved here.
     */
    public void copyToCertificatePart(CertificatePart certificatePart) {
        certificatePart.setRecordedNeptune(isRecordedNeptune);
        certificatePart.setOccasionalSurvey(occasionalSurvey);
        certificatePart.setDokDate(mDOKDate);
        certificatePart.setTailshaftDate(mTailshaftDate);
    }

    /**
     * Reads in the same order writeToParcel writes, including the leading additional-info flag.
     */
    protected CertificatePartViewBean(Parcel in) {
        setAdditionalInfoApplicable(in.readByte() != 0);
        isRecordedNeptune = in.readByte() != 0;
        occasionalSurvey = in.readString();
        isOccasionalFieldApplicable = in.readByte() != 0;
        mUseCode = in.readString();
        mJobNumber = in.readString();
        mAsmsId = in.readString();
        // A stored -1 means the date was null when written; any other value is epoch milliseconds.
        long dokDate = in.readLong();
        if(dokDate != -1) {
            mDOKDate = new Date(dokDate);
        }
        long tailshaftDate = in.readLong();
        if(tailshaftDate != -1) {
            mTailshaftDate = new Date(tailshaftDate);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isAdditionalInfoApplicable() ? 1 : 0));
        dest.writeByte((byte) (isRecordedNeptune ? 1 : 0));
        dest.writeString(occasionalSurvey);
        dest.writeByte((byte) (isOccasionalFieldApplicable ? 1 : 0));
        dest.writeString(mUseCode);
        dest.writeString(mJobNumber);
        dest.writeString(mAsmsId);
        if(mDOKDate != null) {
            dest.writeLong(mDOKDate.getTime());
        }
        else {
            dest.writeLong(-1);
        }
        if(mTailshaftDate != null) {
            dest.writeLong(mTailshaftDate.getTime());
        }
        else {
            dest.writeLong(-1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CertificatePartViewBean> CREATOR = new Creator<CertificatePartViewBean>() {
        @Override
        public CertificatePartViewBean createFromParcel(Parcel in) {
            return new CertificatePartViewBean(in);
        }

        @Override
        public CertificatePartViewBean[] newArray(int size) {
            return new CertificatePartViewBean[size];
        }
    };

    public boolean isRecordedNeptune() {
        return isRecordedNeptune;
    }

    public void setRecordedNeptune(boolean isRecordedNeptune) {
        this.isRecordedNeptune = isRecordedNeptune;
    }

    public String getOccasionalSurvey() {
        return occasionalSurvey;
    }

    public void setOccasionalSurvey(String occasionalSurvey) {
        this.occasionalSurvey = occasionalSurvey;
    }

    public boolean isOccasionalFieldApplicable() {
        return isOccasionalFieldApplicable;
    }

    public void setOccasionalFieldApplicable(boolean isOccasionalFieldApplicable) {
        this.isOccasionalFieldApplicable = isOccasionalFieldApplicable;
    }

    public boolean isAdditionalInfoApplicable() {
        return isAdditionalInfoApplicable;
    }

    public void setAdditionalInfoApplicable(boolean isAdditionalInfoApplicable) {
        this.isAdditionalInfoApplicable = isAdditionalInfoApplicable;
    }

    public String getUseCode() {
        return mUseCode;
    }
    public Date getDOKDate() {
        return mDOKDate;
    }

    public void setDOKDate(Date DOKDate) {
        mDOKDate = DOKDate;
    }

    public Date getTailshaftDate() {
        return mTailshaftDate;
    }

    public void setTailshaftDate(Date tailshaftDate) {
        mTailshaftDate = tailshaftDate;
    }

    public String getJobNumber() {
        return mJobNumber;
    }

    public String getAsmsId() {
        return mAsmsId;
    }
}

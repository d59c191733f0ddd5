/*
 * Holds the editable additional-information fields for one certificate and carries them between
 * Android components as a Parcelable. The constructor reads the two flags and the endorsement date
 * from the certificate and reads the radio area from the job found by the certificate's job
 * number. The two applicability flags come from InfocardUtils checks over the reference
 * certificate parts. copyToCertificate later writes the edited values back: the flags and date go
 * onto the given certificate, and the radio area is saved on the job found by the stored job
 * number. The parcel read and write order must match field for field.
 */
package com.obvatra.connectedsurveyor.job.infocard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;

import java.util.Date;
import java.util.List;

public class AdditionalInfoBean implements Parcelable {

    /**
     * The four flags default to false; the two applicability flags are set once in the constructor
     * and have no setters.
     */
    private boolean isDraftOfRecord;
    private boolean isInitialSurvey;
    private boolean isEndorsementFieldApplicable;
    private boolean isRadioAreaFieldApplicable;
    private String mUseCode;
    private String mRadioArea;
    private Date mEndorsementDate;
    private String mJobNumber;

    public AdditionalInfoBean(Certificate certificate, List<RefCertificatePart> certificateRefCertificateParts, String useCode, String jobNumber) {
        mUseCode = useCode;
        isEndorsementFieldApplicable = InfocardUtils.isEndorsementFieldApplicable(certificateRefCertificateParts);
        // The radio area lives on the job record rather than on the certificate, so the job is
        // fetched just to seed the editable value.
        Job job = DBJobManager.getInstance().getJobForJobNumber(certificate.getJobNumber());
        setRadioArea(job.getRadioAreaId());
        isRadioAreaFieldApplicable = InfocardUtils.isRadioFieldApplicable(certificateRefCertificateParts);
        setEndorsementDate(certificate.getEndorsementDate());

        // The certificate exposes these flags as nullable Booleans; a null leaves the field at its
        // false default instead of failing on unboxing.
        if (certificate.getDraftOfRecord() != null) {
            setDraftOfRecord(certificate.getDraftOfRecord());
        }
        if (certificate.getInitialSurvey() != null) {
            setInitialSurvey(certificate.getInitialSurvey());
        }
        mJobNumber = jobNumber;
    }

    /**
     * Only the draft, initial-survey and endorsement-date values reach the certificate, which is
     * changed in memory and not saved here. The use code and the applicability flags are not
     * copied back. The radio area is saved at once by fetching the job again by mJobNumber and
     * passing it to updateJob.
     */
    public void copyToCertificate(Certificate certificate) {
        certificate.setDraftOfRecord(isDraftOfRecord());
        certificate.setInitialSurvey(isInitialSurvey());
        certificate.setEndorsementDate(getEndorsementDate());


        Job job = DBJobManager.getInstance().getJobForJobNumber(mJobNumber);
        job.setRadioAreaId(getRadioArea());
        DBJobManager.getInstance().updateJob(job);

    }

    public Date getEndorsementDate() {
        return mEndorsementDate;
    }

    public void setEndorsementDate(Date endorsementDate) {
        mEndorsementDate = endorsementDate;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any reordering on one side
     * shifts every later value.
     */
    protected AdditionalInfoBean(Parcel in) {
        mUseCode = in.readString();
        isDraftOfRecord = in.readByte() != 0;
        isInitialSurvey = in.readByte() != 0;
        isEndorsementFieldApplicable = in.readByte() != 0;
        isRadioAreaFieldApplicable = in.readByte() != 0;
        mRadioArea = in.readString();
        // The presence byte tells whether a millisecond long follows; when it is 0 no long was
        // written and the date stays null.
        boolean isDateChoosed = in.readByte() != 0;
        if (isDateChoosed) {
            mEndorsementDate = new Date(in.readLong());
        }
        mJobNumber = in.readString();
    }

    public boolean isDraftOfRecord() {
        return isDraftOfRecord;
    }

    public void setDraftOfRecord(boolean draftOfRecord) {
        isDraftOfRecord = draftOfRecord;
    }

    public boolean isInitialSurvey() {
        return isInitialSurvey;
    }

    public void setInitialSurvey(boolean initialSurvey) {
        isInitialSurvey = initialSurvey;
    }

    public boolean isEndorsementFieldApplicable() {
        return isEndorsementFieldApplicable;
    }

    public boolean isRadioAreaFieldApplicable() {
        return isRadioAreaFieldApplicable;
    }

    public String getRadioArea() {
        return mRadioArea;
    }

    public void setRadioArea(String radioArea) {
        mRadioArea = radioArea;
    }

    public String getJobNumber() {
        return mJobNumber;
    }

    public void setJobNumber(String jobNumber) {
        mJobNumber = jobNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUseCode);
        dest.writeByte((byte) (isDraftOfRecord ? 1 : 0));
        dest.writeByte((byte) (isInitialSurvey ? 1 : 0));
        dest.writeByte((byte) (isEndorsementFieldApplicable ? 1 : 0));
        dest.writeByte((byte) (isRadioAreaFieldApplicable ? 1 : 0));
        dest.writeString(mRadioArea);
        dest.writeByte((byte) (mEndorsementDate != null ? 1 : 0));
        if (mEndorsementDate != null) {
            dest.writeLong(mEndorsementDate.getTime());
        }
        dest.writeString(mJobNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild beans, and arrays of beans, from a parcel.
     */
    public static final Creator<AdditionalInfoBean> CREATOR = new Creator<AdditionalInfoBean>() {
        @Override
        public AdditionalInfoBean createFromParcel(Parcel in) {
            return new AdditionalInfoBean(in);
        }

        @Override
        public AdditionalInfoBean[] newArray(int size) {
            return new AdditionalInfoBean[size];
        }
    };

    public String getUseCode() {
        return mUseCode;
    }
}

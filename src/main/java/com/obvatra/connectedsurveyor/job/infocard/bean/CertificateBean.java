/*
 * Pairs a reference certificate definition with its stored certificate record and derives the
 * expiry-date state shown for it. The expiry date chosen in the app takes precedence over the
 * Neptune expiry date. Comparing the two dates tells whether the choice confirms or changes the
 * Neptune date. The static factory joins the two lists by integration id to build the pairs.
 */
package com.obvatra.connectedsurveyor.job.infocard.bean;

import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateBean {

    private RefCertificate mRefCertificate;
    private Certificate mCertificate;

    public CertificateBean(RefCertificate refCertificate, Certificate certificate) {
        mRefCertificate = refCertificate;
        mCertificate = certificate;
    }

    public RefCertificate getRefCertificate() {
        return mRefCertificate;
    }

    public void setRefCertificate(RefCertificate refCertificate) {
        mRefCertificate = refCertificate;
    }

    public Certificate getCertificate() {
        return mCertificate;
    }

    public void setCertificate(Certificate certificate) {
        mCertificate = certificate;
    }

    public String getName() {
        return mRefCertificate.getName();
    }

    public String getActionType() {
        return mCertificate.getActionType();
    }

    public Date getExpiryDateNeptune() {
        return mCertificate.getExpiryDateNeptune();
    }

    public Date  getExpiryDate() {
        return mCertificate.getExpiryDate();
    }

    /**
     * Returns the chosen expiry date when one is set, otherwise the Neptune date, which may itself
     * be null.
     */
    public Date calculateExpiryDate() {
        if(mCertificate.getExpiryDate() != null) {
            return mCertificate.getExpiryDate();
        }
        else {
            return mCertificate.getExpiryDateNeptune();
        }
    }

    public boolean isSelectedExpiryDate() {
        return mCertificate.getExpiryDate() != null;
    }

    /**
     * True only when both dates exist and differ in milliseconds; for example, a Neptune date of
     * 1000 ms and a chosen date of 2000 ms gives true.
     */
    public boolean isChangedExpiryDate() {
        return isSelectedExpiryDate() && mCertificate.getExpiryDateNeptune() != null && mCertificate.getExpiryDateNeptune().getTime() != mCertificate.getExpiryDate().getTime();
    }

    /**
     * True only when both dates exist and hold the same milliseconds; with either date null, both
     * this check and isChangedExpiryDate return false.
     */
    public boolean isValidatedExpiryDate() {
        return isSelectedExpiryDate() && mCertificate.getExpiryDateNeptune() != null && mCertificate.getExpiryDateNeptune().getTime() == mCertificate.getExpiryDate().getTime();
    }

    public void setExpiryDate(Date expiryDate) {
        mCertificate.setExpiryDate(expiryDate);
    }

    /**
     * Prefers the extension date and falls back to the new expiry date.
     */
    public Date getOtherCertDate() {
        if(mCertificate.getExtensionDate() != null) {
            return mCertificate.getExtensionDate();
        }
        else {
            return mCertificate.getNewExpiryDate();
        }
    }

    /**
     * Indexes certificates by integration ASMS id, so with a duplicate id the later certificate
     * wins. A reference certificate with a null id, or with no matching certificate, is skipped.
     * The result follows the order of refCertificates, and an empty input list gives an empty
     * result.
     */
    public static List<CertificateBean> getCertificateBeans(List<RefCertificate> refCertificates, List<Certificate> certificates) {
        List<CertificateBean> certificateBeans = new ArrayList<>();
        Map<String, Certificate> certificateMap = new HashMap<>();
        for(Certificate certificate : certificates) {
            certificateMap.put(certificate.getIntegrationAsmsId(), certificate);
        }

        for(RefCertificate refCertificate : refCertificates) {
            if(refCertificate.getCertificateIntegrationId() != null && certificateMap.get(refCertificate.getCertificateIntegrationId()) != null) {
                CertificateBean certificateBean = new CertificateBean(refCertificate, certificateMap.get(refCertificate.getCertificateIntegrationId()));
                certificateBeans.add(certificateBean);
            }
        }
        return certificateBeans;
    }
}

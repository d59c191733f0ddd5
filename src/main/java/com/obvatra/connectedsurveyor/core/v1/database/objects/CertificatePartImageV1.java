/*
 * Holds one CERTIFICATE_PART_IMAGE row: a certificatePartId, which is the table's key and must be
 * non-null before the DAO binds it, and an optional imageId, which is stored as NULL when unset.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/** 
 * <p>
 * Entity mapped to table "CERTIFICATE_PART_IMAGE".
 */
public class CertificatePartImageV1 {

    private String certificatePartId;
    private String imageId;

    public CertificatePartImageV1() {
    }

    /**
     * Leaves imageId null, so a row inserted from this instance has no image.
     */
    public CertificatePartImageV1(String certificatePartId) {
        this.certificatePartId = certificatePartId;
    }

    public CertificatePartImageV1(String certificatePartId, String imageId) {
        this.certificatePartId = certificatePartId;
        this.imageId = imageId;
    }

    public String getCertificatePartId() {
        return certificatePartId;
    }

    public void setCertificatePartId(String certificatePartId) {
        this.certificatePartId = certificatePartId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

}

/*
 * Holds one link from a certificate part id to an image id, as a plain value object with no
 * database logic of its own.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

public class CertificatePartImage {

    private String certificatePartId;
    private String imageId;

    public CertificatePartImage() {
    }

    public CertificatePartImage(String certificatePartId) {
        // Leaves imageId null, which the IMAGE_ID column allows.
        this.certificatePartId = certificatePartId;
    }

    /**
     * Sets both fields in the order the DAO reads the columns.
     */
    public CertificatePartImage(String certificatePartId, String imageId) {
        this.certificatePartId = certificatePartId;
        this.imageId = imageId;
    }

    /**
     * Not-null value.
     */
    public String getCertificatePartId() {
        return certificatePartId;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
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

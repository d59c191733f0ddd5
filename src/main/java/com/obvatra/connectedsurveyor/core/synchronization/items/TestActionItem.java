/*
 * Carries eleven device and user details as strings to TestXmlSerializer.writeUsingTestSerializer.
 * That method reads each getter once, in a fixed order, and writes one element per value. The
 * class has no logic and only the default constructor.
 */
package com.obvatra.connectedsurveyor.core.synchronization.items;

/**
 * Device and user details of the sync test mode, written to the test report.
 */
public class TestActionItem {

    /**
     * No field is required. A field left null becomes an empty element, so the report always holds
     * all eleven elements.
     */
    private String osDevice;

    private String versionNumber;

    /**
     * Written under OsConstants.KERNEL_NUMBER, not under a name matching this field.
     */
    private String kernelVersion;

    private String model;

    private String brand;

    private String timezone;

    private String appVersion;

    /**
     * Memory figures are kept as text, so the serializer writes them exactly as set, with no unit
     * or formatting added.
     */
    private String freeMemory;

    private String availableRam;

    private String mtpMode;

    /**
     * The last element written in the report.
     */
    private String userId;

    public String getOsDevice() {
        return osDevice;
    }

    public void setOsDevice(String osDevice) {
        this.osDevice = osDevice;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFreeMemory() {
        return freeMemory;
    }

    public void setFreeMemory(String freeMemory) {
        this.freeMemory = freeMemory;
    }

    public String getAvailableRam() {
        return availableRam;
    }

    public void setAvailableRam(String availableRam) {
        this.availableRam = availableRam;
    }

    public String getMtpMode() {
        return mtpMode;
    }

    public void setMtpMode(String mtpMode) {
        this.mtpMode = mtpMode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

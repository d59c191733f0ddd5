/*
 * Holds one boiler row as plain fields with getters and setters and no logic: nothing is checked,
 * converted or derived, so each getter returns exactly what was last set, and every field starts
 * null. Numbers and flags use wrapper types, so a measurement or flag may be absent rather than
 * zero or false. The full constructor takes the values in field order, id first.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "BOILER".
 */
public class Boiler {

    /**
     * The id starts null and is separate from boilerAsmsId; nothing here links the two.
     */
    private Long id;
    private String jobNumber;
    /** Not-null value. */
    private String boilerAsmsId;
    /**
     * The code fields below are free strings; no list of allowed values is checked in this class.
     */
    private String code;
    private String typeCode;
    private String funcCode;
    private String useCode;
    private String locationOnBoardBoilerCode;
    /**
     * Float fields keep single precision, about seven significant digits, so a value such as
     * 123.456789 is held as roughly 123.45679.
     */
    private Float boilerSurface;
    private String boilerLicence;
    private String reference;
    private Float pressure;
    private Float steamProd;
    /**
     * Boolean flags here are three-valued: true, false, or null when never set.
     */
    private Boolean thermalFluid;
    private String builderName;
    /**
     * Held as a whole number, unlike pressure and steamProd, so a fractional value cannot be kept
     * here.
     */
    private Integer steamTemp;
    private Boolean isClassed;

    public Boiler() {
    }

    public Boiler(Long id) {
        this.id = id;
    }

    /**
     * Arguments must follow field order, from id to isClassed; many are adjacent Strings or
     * Floats, so swapping, say, pressure and steamProd compiles but stores each in the other's
     * field.
     */
    public Boiler(Long id, String jobNumber, String boilerAsmsId, String code, String typeCode, String funcCode, String useCode, String locationOnBoardBoilerCode, Float boilerSurface, String boilerLicence, String reference, Float pressure, Float steamProd, Boolean thermalFluid, String builderName, Integer steamTemp, Boolean isClassed) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.boilerAsmsId = boilerAsmsId;
        this.code = code;
        this.typeCode = typeCode;
        this.funcCode = funcCode;
        this.useCode = useCode;
        this.locationOnBoardBoilerCode = locationOnBoardBoilerCode;
        this.boilerSurface = boilerSurface;
        this.boilerLicence = boilerLicence;
        this.reference = reference;
        this.pressure = pressure;
        this.steamProd = steamProd;
        this.thermalFluid = thermalFluid;
        this.builderName = builderName;
        this.steamTemp = steamTemp;
        this.isClassed = isClassed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    /** Not-null value. */
    public String getBoilerAsmsId() {
        return boilerAsmsId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setBoilerAsmsId(String boilerAsmsId) {
        // No null check is made here, so keeping the value non-null rests on callers.
        this.boilerAsmsId = boilerAsmsId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getUseCode() {
        return useCode;
    }

    public void setUseCode(String useCode) {
        this.useCode = useCode;
    }

    public String getLocationOnBoardBoilerCode() {
        return locationOnBoardBoilerCode;
    }

    public void setLocationOnBoardBoilerCode(String locationOnBoardBoilerCode) {
        this.locationOnBoardBoilerCode = locationOnBoardBoilerCode;
    }

    public Float getBoilerSurface() {
        return boilerSurface;
    }

    public void setBoilerSurface(Float boilerSurface) {
        this.boilerSurface = boilerSurface;
    }

    public String getBoilerLicence() {
        return boilerLicence;
    }

    public void setBoilerLicence(String boilerLicence) {
        this.boilerLicence = boilerLicence;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Float getPressure() {
        return pressure;
    }

    public void setPressure(Float pressure) {
        this.pressure = pressure;
    }

    public Float getSteamProd() {
        return steamProd;
    }

    public void setSteamProd(Float steamProd) {
        this.steamProd = steamProd;
    }

    public Boolean getThermalFluid() {
        return thermalFluid;
    }

    public void setThermalFluid(Boolean thermalFluid) {
        this.thermalFluid = thermalFluid;
    }

    public String getBuilderName() {
        return builderName;
    }

    public void setBuilderName(String builderName) {
        this.builderName = builderName;
    }

    public Integer getSteamTemp() {
        return steamTemp;
    }

    public void setSteamTemp(Integer steamTemp) {
        this.steamTemp = steamTemp;
    }

    public Boolean getIsClassed() {
        return isClassed;
    }

    public void setIsClassed(Boolean isClassed) {
        this.isClassed = isClassed;
    }

}

/*
 * Holds one COMPARTMENT row for CompartmentDaoV1, with its fields in the same order as the table's
 * columns and the full constructor's parameters. The id stays null until the DAO's insert writes
 * the SQLite row id back through setId. Identity is tied to that key: equals compares only id, and
 * hashCode is the same for every instance, so an entity keeps its hash bucket when insert fills in
 * the id.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/** 
 * <p>
 * Entity mapped to table "COMPARTMENT".
 */
public class CompartmentV1 {

    /**
     * Null until insert, when the DAO sets it to the new row id. While it is null, equals treats
     * the instance as unequal to every other instance.
     */
    private Long id;
    private String jobNumber;
    /**
     * Primitive, so it defaults to 0 when never set, and the DAO always writes it to the NOT NULL
     * column.
     */
    private long compartmentAsmsId;
    private String identification;
    private String useCode;
    private String positionCode;
    private String locationCode;
    private String longitudinalPositionCode;
    private String lastCoatingConditionCode;
    private String corrosionProtectionCode;
    private String coatingExtentCode;
    private Integer initialFrame;
    private Integer finalFrame;

    public CompartmentV1() {
    }

    public CompartmentV1(Long id) {
        this.id = id;
    }

    /**
     * Argument order must match CompartmentDaoV1.readEntity, which passes cursor columns 0 to 12
     * by position. Swapping two String parameters would still compile but put values in the wrong
     * fields.
     */
    public CompartmentV1(Long id, String jobNumber, long compartmentAsmsId, String identification, String useCode, String positionCode, String locationCode, String longitudinalPositionCode, String lastCoatingConditionCode, String corrosionProtectionCode, String coatingExtentCode, Integer initialFrame, Integer finalFrame) {
        this.id = id;
        this.jobNumber = jobNumber;
        this.compartmentAsmsId = compartmentAsmsId;
        this.identification = identification;
        this.useCode = useCode;
        this.positionCode = positionCode;
        this.locationCode = locationCode;
        this.longitudinalPositionCode = longitudinalPositionCode;
        this.lastCoatingConditionCode = lastCoatingConditionCode;
        this.corrosionProtectionCode = corrosionProtectionCode;
        this.coatingExtentCode = coatingExtentCode;
        this.initialFrame = initialFrame;
        this.finalFrame = finalFrame;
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

    public long getCompartmentAsmsId() {
        return compartmentAsmsId;
    }

    public void setCompartmentAsmsId(long compartmentAsmsId) {
        this.compartmentAsmsId = compartmentAsmsId;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getUseCode() {
        return useCode;
    }

    public void setUseCode(String useCode) {
        this.useCode = useCode;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getLongitudinalPositionCode() {
        return longitudinalPositionCode;
    }

    public void setLongitudinalPositionCode(String longitudinalPositionCode) {
        this.longitudinalPositionCode = longitudinalPositionCode;
    }

    public String getLastCoatingConditionCode() {
        return lastCoatingConditionCode;
    }

    public void setLastCoatingConditionCode(String lastCoatingConditionCode) {
        this.lastCoatingConditionCode = lastCoatingConditionCode;
    }

    public String getCorrosionProtectionCode() {
        return corrosionProtectionCode;
    }

    public void setCorrosionProtectionCode(String corrosionProtectionCode) {
        this.corrosionProtectionCode = corrosionProtectionCode;
    }

    public String getCoatingExtentCode() {
        return coatingExtentCode;
    }

    public void setCoatingExtentCode(String coatingExtentCode) {
        this.coatingExtentCode = coatingExtentCode;
    }

    public Integer getInitialFrame() {
        return initialFrame;
    }

    public void setInitialFrame(Integer initialFrame) {
        this.initialFrame = initialFrame;
    }

    public Integer getFinalFrame() {
        return finalFrame;
    }

    public void setFinalFrame(Integer finalFrame) {
        this.finalFrame = finalFrame;
    }


	/**
	 * Only id is compared, so two instances loaded from the same row are equal even if one has
	 * been edited. For example, two instances with id 5 and different job numbers are equal, while
	 * two new instances with null ids and identical fields are not.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // CompartmentV1.
        if (o == null || getClass() != o.getClass()) return false;

		CompartmentV1 that = (CompartmentV1) o;

        // An entity that has not yet been inserted (null id) is equal only to itself.
        return getId() != null && getId().equals(that.getId());
    }

    /**
     * Because every instance shares one hash, a HashSet of compartments relies on equals alone to
     * tell them apart.
     */
    @Override
    public int hashCode() {
        // Constant for the class, so unsaved entities can go into a hash-based collection
        // and the hash stays the same once insert assigns the id.
        return getClass().hashCode();
    }
}

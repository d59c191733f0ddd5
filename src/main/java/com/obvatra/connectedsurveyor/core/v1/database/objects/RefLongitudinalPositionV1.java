/*
 * Holds one REF_LONGITUDINAL_POSITION row as three strings: a job number, a use id and a name. No
 * key field exists, and the object does nothing beyond storing what the constructor or the setters
 * give it.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

/**
 * Entity mapped to table "REF_LONGITUDINAL_POSITION".
 */
public class RefLongitudinalPositionV1 {

    /** Not-null value. */
    private String jobNumber;
    /** Not-null value. */
    private String useId;
    /** Not-null value. */
    private String name;

    /**
     * Starts with all three fields null; each must be set through its setter before the object is
     * saved.
     */
    public RefLongitudinalPositionV1() {
    }

    public RefLongitudinalPositionV1(String jobNumber, String useId, String name) {
        this.jobNumber = jobNumber;
        this.useId = useId;
        this.name = name;
    }

    /** Not-null value. */
    public String getJobNumber() {
        return jobNumber;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    /** Not-null value. */
    public String getUseId() {
        return useId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUseId(String useId) {
        this.useId = useId;
    }

    /** Not-null value. */
    public String getName() {
        return name;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setName(String name) {
        this.name = name;
    }

}

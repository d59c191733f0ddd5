/*
 * Plain bean for one REF_PIICATEGORY_GROUP row holding three nullable strings, job number, name
 * and code, which RefPIICategoryGroupDao reads and writes in that column order.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_PIICATEGORY_GROUP".
 */
public class RefPIICategoryGroup {

    private String jobNumber;
    private String name;
    private String code;

    public RefPIICategoryGroup() {
    }

    /**
     * The parameter order jobNumber, name, code equals cursor columns 0, 1 and 2 in the DAO.
     */
    public RefPIICategoryGroup(String jobNumber, String name, String code) {
        this.jobNumber = jobNumber;
        this.name = name;
        this.code = code;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}

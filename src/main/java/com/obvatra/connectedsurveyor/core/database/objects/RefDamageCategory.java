/*
 * Holds one row of the damage category reference table: three nullable strings and a nullable
 * Integer named order, with no identifier field. RefDamageCategoryDao builds it from cursor rows
 * and reads it back through the getters.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

/**
 * Entity mapped to table "REF_DAMAGE_CATEGORY".
 */
public class RefDamageCategory {

    private String jobNumber;
    private String categoryCode;
    private String categoryDescription;
    /**
     * Boxed so that null can stand for a NULL column, which RefDamageCategoryDao keeps distinct
     * from 0 by checking isNull before getInt.
     */
    private Integer order;

    public RefDamageCategory() {
    }

    public RefDamageCategory(String jobNumber, String categoryCode, String categoryDescription, Integer order) {
        this.jobNumber = jobNumber;
        this.categoryCode = categoryCode;
        this.categoryDescription = categoryDescription;
        this.order = order;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

}

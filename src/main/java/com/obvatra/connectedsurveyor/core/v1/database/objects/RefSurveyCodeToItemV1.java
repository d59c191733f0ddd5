/*
 * Plain value object for one REF_SURVEY_CODE_TO_ITEM row, filled by RefSurveyCodeToItemDaoV1
 * through the four-argument constructor or the setters, and read back through the getters when
 * bound.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

public class RefSurveyCodeToItemV1 {

    private long surveyCodeId;
    private String surveyCodeAsmsId;
    private long itemId;
    private String itemAsmsId;

    public RefSurveyCodeToItemV1() {
    }

    /**
     * Parameter names follow the table's column names, and their order matches the DAO's column
     * indexes 0 to 3.
     */
    public RefSurveyCodeToItemV1(long survey_code_id, String survey_code_asms_id, long item_id, String item_asms_id) {
        this.surveyCodeId = survey_code_id;
        this.surveyCodeAsmsId = survey_code_asms_id;
        this.itemId = item_id;
        this.itemAsmsId = item_asms_id;
    }

    public long getSurveyCodeId() {
        return surveyCodeId;
    }

    public void setSurveyCodeId(long surveyCodeId) {
        this.surveyCodeId = surveyCodeId;
    }

    public String getSurveyCodeAsmsId() {
        return surveyCodeAsmsId;
    }

    public void setSurveyCodeAsmsId(String surveyCodeAsmsId) {
        this.surveyCodeAsmsId = surveyCodeAsmsId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemAsmsId() {
        return itemAsmsId;
    }

    public void setItemAsmsId(String itemAsmsId) {
        this.itemAsmsId = itemAsmsId;
    }
}

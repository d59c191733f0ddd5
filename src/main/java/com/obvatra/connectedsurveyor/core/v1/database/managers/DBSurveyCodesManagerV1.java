/*
 * Reads survey code reference rows and the per-job selection rows that mark which codes are
 * chosen, and writes selection changes back. Reference rows (RefSurveyCodeV1) and selection rows
 * (SurveyCodeV1) are linked by AsmsId and scoped by job number, so every join filters on the job
 * number on both sides. Writes go through updateSurveyCode or updateSurveyCodes, which hand off to
 * OutstandingPIIManagerV1 when a code is deselected. Callers share one instance from getInstance,
 * and all access uses the DAO session from DBBaseManagerV1.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.pii.managers.OutstandingPIIManagerV1;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBSurveyCodesManagerV1 extends DBBaseManagerV1 {

    /* INSTANCE */

    public static DBSurveyCodesManagerV1 instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * public static field can also be read or replaced directly.
     */
    public static DBSurveyCodesManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBSurveyCodesManagerV1();
        }
        return instance;
    }

    private Query<SurveyCodeV1> surveyCodeSelectedByAsmsIdQuery;

    /**
     * Returns every reference code whose JobNumber equals the argument, unsorted, or an empty list
     * when there are none.
     */
    public List<RefSurveyCodeV1> getAllSurveyCodeByJobNumber(String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder
                .where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber));
        return refSurveyCodeQueryBuilder.build().list();
    }

    /**
     * The row is written first, and the PII re-evaluation runs only afterwards and only when the
     * code is now deselected.
     */
    public void updateSurveyCode(SurveyCodeV1 surveyCodeV1) {
        getDaoSession().getSurveyCodeDao().update(surveyCodeV1);

        // If selected has been set to false, we need to reevaluate PII required. If it was set to true,
        // PII required shouldn't have changed.
        if (!surveyCodeV1.getSelected()) {
            OutstandingPIIManagerV1.getInstance().checkSelectedPiiAfterSurveyCodeChange(surveyCodeV1.getJobNumber());
        }
    }

    /**
     * All rows are written in one transaction. The PII re-evaluation then runs at most once per
     * call, for the job of the first deselected entry, because the loop breaks there. Example:
     * [selected, deselected, deselected] gives one check with the second entry's job number. An
     * empty or all-selected list triggers no check.
     */
    public void updateSurveyCodes(List<SurveyCodeV1> surveyCodeV1List) {
        getDaoSession().getSurveyCodeDao().updateInTx(surveyCodeV1List);

        // Check if any were set to false. If so, reevaluate PII required.
        for (SurveyCodeV1 surveyCodeV1 : surveyCodeV1List) {
            if (!surveyCodeV1.getSelected()) {
                OutstandingPIIManagerV1.getInstance().checkSelectedPiiAfterSurveyCodeChange(surveyCodeV1.getJobNumber());
                break;
            }
        }
    }

    /**
     * Conditions given together to where are ANDed, so only codes of this job whose AsmsId is in
     * the list match. Results are sorted ascending by UseCode.
     */
    public List<RefSurveyCodeV1> getAllSurveyCodeByAsmsIds(List<String> asmsIds, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder
                .where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                        RefSurveyCodeDaoV1.Properties.AsmsId.in(asmsIds))
                .orderAsc(RefSurveyCodeDaoV1.Properties.UseCode);
        return refSurveyCodeQueryBuilder.build().list();
    }

    /**
     * Same filter shape as the AsmsId variant, but it matches on UseCode; results are also sorted
     * by UseCode.
     */
    public List<RefSurveyCodeV1> getAllSurveyCodeByUseCode(List<String> useCodeList, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder
                .where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                        RefSurveyCodeDaoV1.Properties.UseCode.in(useCodeList))
                .orderAsc(RefSurveyCodeDaoV1.Properties.UseCode);
        return refSurveyCodeQueryBuilder.build().list();
    }

    /**
     * unique returns null when no row matches and throws DaoException when the job holds more than
     * one row with this AsmsId.
     */
    public RefSurveyCodeV1 getSurveyCodeByAsmsIds(String asmsId, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder
                .where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                        RefSurveyCodeDaoV1.Properties.AsmsId.eq(asmsId));
        return refSurveyCodeQueryBuilder.build().unique();
    }

    /**
     * True when the job has a reference code of type "Continuous" for this certificate part whose
     * linked selection row is selected. The inner join keeps a reference row only if a
     * SurveyCodeV1 with the same AsmsId, the same job number and Selected true exists. Repeating
     * the job filter on the joined table stops selection rows of other jobs that share an AsmsId
     * from counting.
     */
    public boolean hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsId(String certificatePartId, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder.where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                RefSurveyCodeDaoV1.Properties.CertificatePartIntegrationId.eq(certificatePartId),
                RefSurveyCodeDaoV1.Properties.Type.eq("Continuous"));

        Join<RefSurveyCodeV1, SurveyCodeV1> surveyCodeV1QueryBuilder = refSurveyCodeQueryBuilder
                .join(RefSurveyCodeDaoV1.Properties.AsmsId, SurveyCodeV1.class, SurveyCodeDaoV1.Properties.AsmsId);
        surveyCodeV1QueryBuilder.where(SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                SurveyCodeDaoV1.Properties.Selected.eq(true));

        // limit(1) stops at the first match because only existence matters.
        return !refSurveyCodeQueryBuilder.limit(1).list().isEmpty();
    }

    /**
     * Same join and selection test as the Continuous check, but the reference filter is
     * PlannedForMaintenance true instead of the type.
     */
    public boolean hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsId(String certificatePartId, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder.where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                RefSurveyCodeDaoV1.Properties.CertificatePartIntegrationId.eq(certificatePartId),
                RefSurveyCodeDaoV1.Properties.PlannedForMaintenance.eq(true));

        Join<RefSurveyCodeV1, SurveyCodeV1> surveyCodeV1QueryBuilder = refSurveyCodeQueryBuilder
                .join(RefSurveyCodeDaoV1.Properties.AsmsId, SurveyCodeV1.class, SurveyCodeDaoV1.Properties.AsmsId);
        surveyCodeV1QueryBuilder.where(SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber), SurveyCodeDaoV1.Properties.Selected.eq(true));

        return !refSurveyCodeQueryBuilder.limit(1).list().isEmpty();
    }

    /**
     * List form of the Continuous check: one selected match under any listed certificate part
     * gives true.
     */
    public boolean hasAtLeastOneCSSurveyCodeSelectedForCertificatePartAsmsIds(List<String> certificatePartIds, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder.where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                RefSurveyCodeDaoV1.Properties.CertificatePartIntegrationId.in(certificatePartIds),
                RefSurveyCodeDaoV1.Properties.Type.eq("Continuous"));

        Join<RefSurveyCodeV1, SurveyCodeV1> surveyCodeV1QueryBuilder = refSurveyCodeQueryBuilder
                .join(RefSurveyCodeDaoV1.Properties.AsmsId, SurveyCodeV1.class, SurveyCodeDaoV1.Properties.AsmsId);
        surveyCodeV1QueryBuilder.where(SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber), SurveyCodeDaoV1.Properties.Selected.eq(true));

        return !refSurveyCodeQueryBuilder.limit(1).list().isEmpty();
    }

    /**
     * List form of the PlannedForMaintenance check: true when any listed part has a selected,
     * maintenance-planned code.
     */
    public boolean hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsIds(List<String> certificatePartIds, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder.where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                RefSurveyCodeDaoV1.Properties.CertificatePartIntegrationId.in(certificatePartIds),
                RefSurveyCodeDaoV1.Properties.PlannedForMaintenance.eq(true));

        Join<RefSurveyCodeV1, SurveyCodeV1> surveyCodeV1QueryBuilder = refSurveyCodeQueryBuilder
                .join(RefSurveyCodeDaoV1.Properties.AsmsId, SurveyCodeV1.class, SurveyCodeDaoV1.Properties.AsmsId);
        surveyCodeV1QueryBuilder.where(SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber), SurveyCodeDaoV1.Properties.Selected.eq(true));

        return !refSurveyCodeQueryBuilder.limit(1).list().isEmpty();
    }

    /**
     * Uses the same AsmsId join and selected-and-same-job test as the checks above, but with no
     * limit and no ordering, so it returns every matching reference row.
     */
    public List<RefSurveyCodeV1> getSelectedSurveyCodesForJobNumber(String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession()
                .getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder.where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber));
        Join<RefSurveyCodeV1, SurveyCodeV1> surveyCodeV1QueryBuilder = refSurveyCodeQueryBuilder.
                join(RefSurveyCodeDaoV1.Properties.AsmsId, SurveyCodeV1.class, SurveyCodeDaoV1.Properties.AsmsId);
        surveyCodeV1QueryBuilder.where(SurveyCodeDaoV1.Properties.Selected.eq(true), SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber));
        return refSurveyCodeQueryBuilder.list();
    }

    /**
     * Matches this job's codes whose UseCode is in the list, unsorted. The overload below runs the
     * identical query with its arguments swapped, and getAllSurveyCodeByUseCode adds the UseCode
     * ordering.
     */
    public List<RefSurveyCodeV1> getRefSurveyCodesForUseCodes(String jobNumber, List<String> useCodes) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder
                .where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                        RefSurveyCodeDaoV1.Properties.UseCode.in(useCodes));

        return refSurveyCodeQueryBuilder.list();
    }

    public List<RefSurveyCodeV1> getRefSurveyCodesForUseCodes(List<String> useCodes, String jobNumber) {
        QueryBuilder<RefSurveyCodeV1> refSurveyCodeQueryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        refSurveyCodeQueryBuilder
                .where(RefSurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                        RefSurveyCodeDaoV1.Properties.UseCode.in(useCodes));

        return refSurveyCodeQueryBuilder.list();
    }

    /**
     * Returns the job's selected SurveyCodeV1 rows whose SelectedScope text contains the reference
     * code's UseCode anywhere, because % wildcards surround it in the LIKE pattern. Example: use
     * code "AB" matches a scope of "X,AB,Y". refSurveyCodeV1 must not be null.
     */
    public List<SurveyCodeV1> getScopeSelectorAsmsIdForScopedSurveyAsmsId(
            RefSurveyCodeV1 refSurveyCodeV1, String jobNumber) {
        QueryBuilder<SurveyCodeV1> queryBuilder = getDaoSession().getSurveyCodeDao().queryBuilder();
        queryBuilder
                .where(SurveyCodeDaoV1.Properties.JobNumber.eq(jobNumber),
                        SurveyCodeDaoV1.Properties.Selected.eq(true),
                        SurveyCodeDaoV1.Properties.SelectedScope.like("%" + refSurveyCodeV1.getUseCode() + "%"));

        return queryBuilder.build().list();
    }
}

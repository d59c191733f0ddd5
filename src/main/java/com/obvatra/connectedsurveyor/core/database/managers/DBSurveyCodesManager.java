/*
 * Reads a job's reference survey codes and its own survey code rows, and writes selection changes
 * back. Most reads start from the job's RefSurveyCode rows and inner-join SurveyCode rows on
 * AsmsId, filtering both sides by job number. The selection, postponement or scope state stored in
 * SurveyCode then decides which reference codes come back. The boolean checks run the same joined
 * query lazily and only test whether it is empty. Selection writes go through updateSurveyCodes,
 * which flags job data for regeneration and triggers the PII check.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCodeDao;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCodeDao;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBSurveyCodesManager extends DBBaseManager {
    private static DBSurveyCodesManager mInstance;

    public static DBSurveyCodesManager getInstance() {
        if(null == mInstance) {
            mInstance =  new DBSurveyCodesManager();
        }
        return mInstance;
    }

    /**
     * Every reference code of the job; no ordering is applied.
     */
    public List<RefSurveyCode> getAllSurveyCodeByJobNumber(String pJobNumber) {
        QueryBuilder<RefSurveyCode> queryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber)
        );
        return queryBuilder.build().list();
    }

    public List<RefSurveyCode> getSelectedSurveyCodesForJobNumber(String pJobNumber) {
        QueryBuilder<RefSurveyCode> builder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        builder.where(RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber));

        // Inner join on AsmsId: a reference code comes back only if the job has a SurveyCode with
        // the same AsmsId marked selected.
        Join vJoin = builder.join(RefSurveyCodeDao.Properties.AsmsId, SurveyCode.class, SurveyCodeDao.Properties.AsmsId);
        // Filtering SurveyCode by job as well stops a selected code of another job with the same
        // AsmsId from counting.
        vJoin.where(SurveyCodeDao.Properties.Selected.eq(true), SurveyCodeDao.Properties.JobNumber.eq(pJobNumber));

        return builder.list();
    }

    public void updateSurveyCode(SurveyCode pSurveyCode) {
        // Arrays.asList wraps the single code, and the job number is taken from the code itself.
        List<SurveyCode> vList = Arrays.asList(pSurveyCode);
        updateSurveyCodes(vList, pSurveyCode.getJobNumber());
    }

    public void updateSurveyCodes(List<SurveyCode> pSurveyCodes, String pJobNumber) {
        // When changing surveyCode selection, we flag the job's NPSS as needing regeneration
        DBJobManager.getInstance().updateNpssNeedRegenerate(pJobNumber);

        // All codes are written in one transaction. The rows are therefore stored with their new
        // values before any of the follow-up calls below are made.
        getDaoSession().getSurveyCodeDao().updateInTx(pSurveyCodes);

        boolean vPiiChecked = false;
        for (SurveyCode vSurveyCode : pSurveyCodes) {
            // Every code whose reference survey is mergeable makes this call, so it repeats once
            // per mergeable code. A null reference survey or a null mergeable flag counts as not
            // mergeable.
            if(vSurveyCode.getRefSurvey()!=null && vSurveyCode.getRefSurvey().getMergeable()!=null && vSurveyCode.getRefSurvey().getMergeable()){
                DBJobManager.getInstance().updateCreditedAndOutstandingNeedRegenerate(pJobNumber);
            }


            // getSelected is unboxed here, so a null value throws. The PII check depends only on
            // the job, so it runs once, for the first deselected code.
            if (!vPiiChecked && !vSurveyCode.getSelected()) {
                OutstandingPIIManager.getInstance().checkSelectedPiiAfterSurveyCodeChange(vSurveyCode.getJobNumber());
                vPiiChecked = true;
            }
        }
    }

    /**
     * Matches any AsmsId in the list and sorts the result by UseCode.
     */
    public List<RefSurveyCode> getAllSurveyCodeByAsmsIds(List<String> pAsms, String pJobNumber) {
        QueryBuilder<RefSurveyCode> queryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.AsmsId.in(pAsms)
        ).orderAsc(RefSurveyCodeDao.Properties.UseCode);
        return queryBuilder.build().list();
    }

    /**
     * Same shape as getAllSurveyCodeByAsmsIds, but matched on UseCode.
     */
    public List<RefSurveyCode> getAllSurveyCodeByUseCode(List<String> pUseCode, String pJobNumber) {
        QueryBuilder<RefSurveyCode> queryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.UseCode.in(pUseCode)
        ).orderAsc(RefSurveyCodeDao.Properties.UseCode);
        return queryBuilder.build().list();
    }

    public RefSurveyCode getSurveyCodeByAsmsIds(String pAsms, String pJobNumber) {
        QueryBuilder<RefSurveyCode> queryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.AsmsId.eq(pAsms)
        );
        // unique returns null when no row matches and throws a DaoException when more than one
        // does.
        return queryBuilder.build().unique();
    }

    public boolean hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsId(String pCertPartAsmsId, String pJobNumber) {
        // Wraps the single id in a list and delegates to the list overload, so both give the same
        // answer for one id.
        List<String> vList = Arrays.asList(pCertPartAsmsId);
        return hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsIds(vList, pJobNumber);
    }

    public boolean hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsId(String pCertPartAsmsId, String pJobNumber) {
        List<String> vList = Arrays.asList(pCertPartAsmsId);
        return hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsIds(vList, pJobNumber);
    }

    public boolean hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsIds(List<String> pCertificatePartAsmsId, String pJobNumber) {
        QueryBuilder<RefSurveyCode> vSurveyCodeBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        vSurveyCodeBuilder.where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.CertificatePartIntegrationId.in(pCertificatePartAsmsId)
        );
        // Join on AsmsId: only reference codes that have a selected SurveyCode in the same job
        // count.
        Join vSelectedJoin = vSurveyCodeBuilder.join(RefSurveyCodeDao.Properties.AsmsId, SurveyCode.class, SurveyCodeDao.Properties.AsmsId);
        vSelectedJoin.where(
                SurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                SurveyCodeDao.Properties.Selected.eq(true)
        );

        //Return true if at least one element is present.
        LazyList<RefSurveyCode> vLazyList = vSurveyCodeBuilder.listLazy();
        // The lazy list holds an open cursor, and isEmpty only needs the row count, so no entity
        // is loaded. Closing the list in finally releases the cursor whether or not the check
        // throws.
        try {
            return !vLazyList.isEmpty();
        } finally {
            vLazyList.close();
        }
    }

    /**
     * Single-id form, matched with eq instead of IN. Otherwise it repeats the join and the
     * emptiness test of the list version.
     */
    public boolean hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsIds(String pCertificatePartAsmsId, String pJobNumber) {
        QueryBuilder<RefSurveyCode> vSurveyCodeBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        vSurveyCodeBuilder.where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.CertificatePartIntegrationId.eq(pCertificatePartAsmsId)
        );
        Join vSelectedJoin = vSurveyCodeBuilder.join(RefSurveyCodeDao.Properties.AsmsId, SurveyCode.class, SurveyCodeDao.Properties.AsmsId);
        vSelectedJoin.where(
                SurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                SurveyCodeDao.Properties.Selected.eq(true)
        );

        //Return true if at least one element is present.
        LazyList<RefSurveyCode> vLazyList = vSurveyCodeBuilder.listLazy();
        try {
            return !vLazyList.isEmpty();
        } finally {
            vLazyList.close();
        }
    }

    public boolean hasAtLeastOneCSSurveyCodeSelectedForCertificateParts(List<RefCertificatePart> pCertificateParts, String pJobNumber) {
        // Collects each part's AsmsId. No further filter is added, so the answer equals that of
        // the list overload for those ids.
        List<String> vList = new ArrayList<String>();

        for(RefCertificatePart vPart : pCertificateParts){
            vList.add(vPart.getAsmsId());
        }

        return hasAtLeastOneSurveyCodeSelectedForCertificatePartAsmsIds(vList, pJobNumber);
    }

    public boolean hasAtLeastOnePMSSurveyCodeSelectedForCertificatePartAsmsIds(List<String> pCertificatePartAsmsId, String pJobNumber) {
        QueryBuilder<RefSurveyCode> vSurveyCodeBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        // Same as the general check, with one extra condition: the reference code must have
        // PlannedForMaintenance = true.
        vSurveyCodeBuilder.where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.CertificatePartIntegrationId.in(pCertificatePartAsmsId),
                RefSurveyCodeDao.Properties.PlannedForMaintenance.eq(true)
        );
        Join vSelectedJoin = vSurveyCodeBuilder.join(RefSurveyCodeDao.Properties.AsmsId, SurveyCode.class, SurveyCodeDao.Properties.AsmsId);
        vSelectedJoin.where(
                SurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                SurveyCodeDao.Properties.Selected.eq(true)
        );

        //Return true if at least one element is present.
        LazyList<RefSurveyCode> vLazyList = vSurveyCodeBuilder.listLazy();
        try {
            return !vLazyList.isEmpty();
        } finally {
            vLazyList.close();
        }
    }

    public List<RefSurveyCode> getSelectedByJobNbrAndCertPart(String pJobNumber, String pCertPartAsmsId) {
        QueryBuilder<RefSurveyCode> builder = getDaoSession().getRefSurveyCodeDao().queryBuilder();
        builder.where(RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.CertificatePartIntegrationId.eq(pCertPartAsmsId));

        Join vJoin = builder.join(RefSurveyCodeDao.Properties.AsmsId, SurveyCode.class, SurveyCodeDao.Properties.AsmsId);
        vJoin.where(SurveyCodeDao.Properties.Selected.eq(true), SurveyCodeDao.Properties.JobNumber.eq(pJobNumber));
        // Results are sorted by the reference Order column.
        builder.orderAsc(RefSurveyCodeDao.Properties.Order);
        return builder.list();
    }

    /**
     * Get all survey codes ref data that are
     * postponable and are applicable.
     * @param pJobNumber Job number.
     * @return List of RefSurveyCode.
     */
    public List<RefSurveyCode> getPostponableSurveyCodesForJobNumber(String pJobNumber) {
        QueryBuilder<RefSurveyCode> builder = getDaoSession().getRefSurveyCodeDao().queryBuilder();

        builder.where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.IsPostponableSurvey.eq(true),
                RefSurveyCodeDao.Properties.Applicable.eq(true)
        );

        // There is no Selected filter: a code qualifies if the job has any SurveyCode with its
        // AsmsId, selected or not.
        Join vJoin = builder.join(
                RefSurveyCodeDao.Properties.AsmsId,
                SurveyCode.class,
                SurveyCodeDao.Properties.AsmsId
        );
        vJoin.where(
                SurveyCodeDao.Properties.JobNumber.eq(pJobNumber)
        );
        builder.orderAsc(RefSurveyCodeDao.Properties.Order);
        return builder.list();
    }

    public List<RefSurveyCode> getPostponedSurveyCodesForJobNumber(String pJobNumber) {
        QueryBuilder<RefSurveyCode> builder = getDaoSession().getRefSurveyCodeDao().queryBuilder();

        builder.where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.IsPostponableSurvey.eq(true),
                RefSurveyCodeDao.Properties.Applicable.eq(true)
        );

        Join vJoin = builder.join(
                RefSurveyCodeDao.Properties.AsmsId,
                SurveyCode.class,
                SurveyCodeDao.Properties.AsmsId
        );
        // Only codes whose SurveyCode carries a postponement date come back. The result is sorted
        // by UseCode rather than Order.
        vJoin.where(
                SurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                SurveyCodeDao.Properties.PostponedDate.isNotNull()
        );
        builder.orderAsc(RefSurveyCodeDao.Properties.UseCode);
        return builder.list();
    }

    public List<RefSurveyCode> getAllPostponedSurveyCodesForJobNumber(final String pJobNumber) {
        QueryBuilder<RefSurveyCode> builder = getDaoSession().getRefSurveyCodeDao().queryBuilder();

        // Same as getPostponedSurveyCodesForJobNumber without the Applicable filter, so postponed
        // codes that are no longer applicable are included.
        builder.where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.IsPostponableSurvey.eq(true)
        );

        Join vJoin = builder.join(
                RefSurveyCodeDao.Properties.AsmsId,
                SurveyCode.class,
                SurveyCodeDao.Properties.AsmsId
        );
        vJoin.where(
                SurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                SurveyCodeDao.Properties.PostponedDate.isNotNull()
        );
        builder.orderAsc(RefSurveyCodeDao.Properties.UseCode);
        return builder.list();
    }

    /**
     * Find ref survey codes from a list of use codes
     * @param pJobNumber Job number.
     * @param pUseCodes List of use codes.
     * @return List of RefSurveyCode.
     */
    public List<RefSurveyCode> getRefSurveyCodesForUseCodes(String pJobNumber, List<String> pUseCodes) {
        // No ordering is applied, unlike getAllSurveyCodeByUseCode, which uses the same filter
        // sorted by UseCode.
        QueryBuilder<RefSurveyCode> queryBuilder = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.UseCode.in(pUseCodes)
        );
        return queryBuilder.list();
    }

    /**
     * Find ref survey code for a use code
     * @param pUseCode Use code.
     * @param pJobNumber Job number.
     * @return single RefSurveyCode.
     */
    public RefSurveyCode getRefSurveyCodeForUseCode(final String pUseCode, final String pJobNumber){
        QueryBuilder<RefSurveyCode> builder = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.UseCode.eq(pUseCode)
        );

        // unique returns null on no match and throws a DaoException when several rows share the
        // use code for the job.
        return builder.unique();
    }

    /**
     * Find ref survey codes from a list of use codes
     * @param pJobNumber Job number.
     * @param pUseCodes List of use codes
     * @return List of RefSurveyCode.
     */
    public List<RefSurveyCode> getRefSurveyCodesForUseCodes(List<String> pUseCodes, String pJobNumber){
        // Same query as the overload above, with the parameters in the opposite order.
        QueryBuilder<RefSurveyCode> builder = getDaoSession().getRefSurveyCodeDao().queryBuilder().where(
                RefSurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                RefSurveyCodeDao.Properties.UseCode.in(pUseCodes)
        );

        return builder.list();
    }

    /**
     * Get RefSurveyCode by id.
     * @param pId Id of the element to get.
     * @return RefSurveyCode.
     */
    public RefSurveyCode getRefSurveyCodeById(long pId) {
        // load looks the row up by primary key and returns null when no row has that id.
        return getDaoSession().getRefSurveyCodeDao().load(pId);
    }

    /**
     * Update RefSurveyCode in database.
     * @param pRefSurveyCode Element to update.
     */
    public void updateRefSurveyCode(RefSurveyCode pRefSurveyCode) {
        // Writes the row by its key. Unlike updateSurveyCodes, it triggers no regeneration flags
        // and no PII check.
        getDaoSession().getRefSurveyCodeDao().update(pRefSurveyCode);
    }

    public List<SurveyCode> getScopeSelectorAsmsIdForScopedSurveyAsmsId(final RefSurveyCode pRefSurveyCode, final String pJobNumber) {
        // Starts from SurveyCode rather than RefSurveyCode and returns the job's selected codes
        // whose SelectedScope text contains the reference code's UseCode.
        QueryBuilder<SurveyCode> builder = getDaoSession().getSurveyCodeDao().queryBuilder().where(
                SurveyCodeDao.Properties.JobNumber.eq(pJobNumber),
                SurveyCodeDao.Properties.Selected.eq(true),
                SurveyCodeDao.Properties.SelectedScope.like("%" + pRefSurveyCode.getUseCode() + "%")
        );
        return builder.build().list();
    }
}

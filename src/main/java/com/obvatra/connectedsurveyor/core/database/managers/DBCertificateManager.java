/*
 * Singleton for a job's Certificate rows, which are told apart by IntegrationAsmsId and by
 * ActionType "NEW" or "EXT", and for the RefCertificate and RefCertificatePart reference tables.
 * Ref certificates are split by ClassOrStatutory "C" or "S" and reach their parts through
 * CertificateIntegrationId, with both sides restricted to the same job. The selected lists keep
 * certificates having a part whose row Id is in a given set; getSelectedRefCertificateListByJobNbr
 * builds that set from the survey codes returned by SurveyCodesManager. insertOrUpdate flags the
 * job through DBJobManager before writing.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.CertificateDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificateDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.LinkedList;
import java.util.List;

public class DBCertificateManager extends DBBaseManager {
    private static DBCertificateManager instance;

    public static DBCertificateManager getInstance() {
        if (instance == null)
            instance = new DBCertificateManager();
        return instance;
    }

    public Certificate getCertificateByJobNbrAndAsmsId(String jobNumber, String asmsId) {

        QueryBuilder<Certificate> queryBuilder = getDaoSession().getCertificateDao().queryBuilder();
        queryBuilder.where(CertificateDao.Properties.JobNumber.eq(jobNumber), CertificateDao.Properties.IntegrationAsmsId.eq(asmsId));
        // Returns null when nothing matches, and throws if more than one certificate of the job
        // has this asms id.
        return queryBuilder.build().unique();
    }

    public List<RefCertificate> getCertificateClass(String jobNumber) {
        QueryBuilder<RefCertificate> queryBuilder = getDaoSession().getRefCertificateDao().queryBuilder();
        queryBuilder
                .where(RefCertificateDao.Properties.JobNumber.eq(jobNumber), RefCertificateDao.Properties.ClassOrStatutory.eq("C"));

        // Class certificates are those whose ClassOrStatutory is "C".
        return queryBuilder.list();
    }

    public List<RefCertificate> getCertificateStatutorySelected(String jobNumber, List<Long> ids) {
        QueryBuilder<RefCertificate> qb = getDaoSession().getRefCertificateDao().queryBuilder();
        qb.where(RefCertificateDao.Properties.JobNumber.eq(jobNumber), RefCertificateDao.Properties.ClassOrStatutory.eq("S"));
        // Keeps statutory certificates that have at least one part in this job whose row id is in
        // ids. distinct() returns a certificate with several matching parts only once.
        qb.join(RefCertificateDao.Properties.CertificateIntegrationId, RefCertificatePart.class, RefCertificatePartDao.Properties.CertificateIntegrationId)
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.Id.in(ids));

        return qb.distinct().list();
    }

    public void insertOrUpdate(Certificate certificate) {
        // The job is flagged for regeneration before the row is inserted or replaced by primary
        // key.
        DBJobManager.getInstance().updateNpssNeedRegenerate(certificate.getJobNumber());
        getDaoSession().getCertificateDao().insertOrReplace(certificate);
    }


    public List<RefCertificate> getRefCertificateListByJobNbrAndInList(String jobNumber,
                                                                       List<String> asmsIdList) {
        // Results are sorted by ascending Order.
        return getDaoSession().getRefCertificateDao().queryBuilder().where(RefCertificateDao.Properties.JobNumber.eq(jobNumber)
                , RefCertificateDao.Properties.CertificateIntegrationId.in(asmsIdList))
                .orderAsc(RefCertificateDao.Properties.Order)
                .build().list();
    }


    public List<Certificate> getCertificateListByJobNbrAndInList(String jobNumber, List<String> asmsIdList) {
        // IntegrationAsmsId is compared as text, so "10" sorts before "9".
        return getDaoSession().getCertificateDao().queryBuilder().where(CertificateDao.Properties.JobNumber.eq(jobNumber)
                , CertificateDao.Properties.IntegrationAsmsId.in(asmsIdList))
                .orderAsc(CertificateDao.Properties.IntegrationAsmsId)
                .build().list();
    }

    public List<Certificate> getIssuedCertList(String jobNumber) {
        // Issued certificates are those with ActionType "NEW".
        return getDaoSession().getCertificateDao().queryBuilder().where(CertificateDao.Properties.JobNumber.eq(jobNumber),
                CertificateDao.Properties.ActionType.eq("NEW")).list();
    }

    public RefCertificate getRefCertificateByJobNumberAndAsmsId(String jobNumber, String asmsId) {

        QueryBuilder<RefCertificate> qb = getDaoSession().getRefCertificateDao().queryBuilder();
        qb.where(RefCertificateDao.Properties.JobNumber.eq(jobNumber), RefCertificateDao.Properties.CertificateIntegrationId.eq(asmsId))
                .orderAsc(RefCertificateDao.Properties.Order);

        return qb.build().unique();
    }

    public RefCertificate getRefCertificateByJobNumberAndCertificatePartAsmsId(String jobNumber, String certificatePartAsmsId) {

        QueryBuilder<RefCertificate> qb = getDaoSession().getRefCertificateDao().queryBuilder();
        qb.where(RefCertificateDao.Properties.JobNumber.eq(jobNumber));
        // Finds the certificate that owns the part with this AsmsId in the same job. The result is
        // null when there is none, and greenDAO throws if the join yields several rows.
        qb.join(RefCertificateDao.Properties.CertificateIntegrationId, RefCertificatePart.class, RefCertificatePartDao.Properties.CertificateIntegrationId)
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.AsmsId.eq(certificatePartAsmsId));

        return qb.unique();
    }

    public Certificate getCertificateById(Long certificateId) {

        QueryBuilder<Certificate> qb = getDaoSession().getCertificateDao().queryBuilder();
        qb.where(CertificateDao.Properties.Id.eq(certificateId));

        // Looks up by primary key; the result is null when no row has that id.
        return qb.unique();
    }

    public List<RefCertificate> getSelectedRefCertificateListByJobNbr(String jobNumber) {

        //Get Selected SurveyCodes
        List<RefSurveyCode> selectedSurveyCodes = SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(jobNumber);

        //certificate ids
        List<Long> ids = new LinkedList<>();
        // Removes duplicate certificate ids. For example, codes with ids 3, 3 and 7 give [3, 7].
        // These values are then matched against RefCertificatePart.Id.
        for (RefSurveyCode s : selectedSurveyCodes) {
            if (!ids.contains(s.getCertificateId()))
                ids.add(s.getCertificateId());
        }

        //get certificates
        QueryBuilder<RefCertificate> qb = getDaoSession().getRefCertificateDao().queryBuilder();
        qb.where(RefCertificateDao.Properties.JobNumber.eq(jobNumber)).orderAsc(RefCertificateDao.Properties.Order);
        qb.join(RefCertificateDao.Properties.CertificateIntegrationId, RefCertificatePart.class, RefCertificatePartDao.Properties.CertificateIntegrationId)
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.Id.in(ids));
        // distinct() returns a certificate with several selected parts only once, sorted by Order.
        return qb.distinct().build().list();

    }

    public List<Certificate> getExtendedCertList(String jobNumber) {
        // Extended certificates are those with ActionType "EXT".
        return getDaoSession().getCertificateDao().queryBuilder().where(CertificateDao.Properties.JobNumber.eq(jobNumber),
                CertificateDao.Properties.ActionType.eq("EXT")).list();
    }
}

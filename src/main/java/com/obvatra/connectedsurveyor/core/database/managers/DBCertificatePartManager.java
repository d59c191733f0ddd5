package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificate;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificateDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class DBCertificatePartManager extends DBBaseManager
{
    /*  Singleton instance  */
    private static DBCertificatePartManager instance = null;

    /**
     * Called to get singleton instance of DBCertificatePartManager
     * @return Singleton instance
     */
    public static DBCertificatePartManager getInstance()
    {
        // Lazy initialisation has no synchronisation, so concurrent first calls can each create an
        // instance.
        if(null == instance)
        {
            instance = new DBCertificatePartManager();
        }
        return instance;
    }

    /**
     * Called to get CertificatesParts of jobNumber
     */
    public List<CertificatePart> getCertificatePartByJobNumber(String jobNumber)
    {
        return  getDaoSession().getCertificatePartDao().queryBuilder()
                .where(CertificatePartDao.Properties.JobNumber.eq(jobNumber))
                .build().list();
    }

    /**
     * Called to get CertificatePart of jobNumber and asmId
     */
    public CertificatePart getCertificatePartByJobNumberAndAsmId(String jobNumber, String asmId)
    {
        // unique() returns null when nothing matches and throws when more than one row matches the
        // job and asm id.
        return getDaoSession().getCertificatePartDao().queryBuilder()
                .where(CertificatePartDao.Properties.JobNumber.eq(jobNumber),
                        CertificatePartDao.Properties.IntegrationAsmsId.eq(asmId)).unique();
    }

    /**
     * Called to insert or update CertificatePart in database
     * @param certificatePart certificatePart to integrate
     */
    public void insertOrUpdate(CertificatePart certificatePart)
    {
        // The job is flagged for regeneration before the row is written, on every insert or
        // replace.
        DBJobManager.getInstance().updateNpssNeedRegenerate(certificatePart.getJobNumber());
        getDaoSession().getCertificatePartDao().insertOrReplace(certificatePart);
    }

    /**
     * Called to insert or update CertificateParts in database
     * @param certificateParts certificateParts to integrate
     */
    public void insertOrUpdate(List<CertificatePart> certificateParts)
    {
        if(certificateParts != null && !certificateParts.isEmpty())
        {
            // Only the first element's job number is marked for regeneration, so every part in the
            // list is expected to belong to the same job. A null or empty list writes nothing and
            // flags nothing.
            DBJobManager.getInstance().updateNpssNeedRegenerate(certificateParts.get(0).getJobNumber());
            getDaoSession().getCertificatePartDao().insertOrReplaceInTx(certificateParts);
        }
    }

    /**
     * Called to get all CertificatesParts in database
     * @return all CertificatesParts in database
     */
    public List<CertificatePart> getAll()
    {
        return getDaoSession().getCertificatePartDao().queryBuilder().list();
    }

    /**
     * Called to get CertificatePartList of jobNumber and with asmId in list
     */
    public List<CertificatePart> getCertificatePartsByJobNumberAndInAsmIds(String jobNumber, List<String> asmsIdList)
    {
        return getDaoSession().getCertificatePartDao().queryBuilder()
                .where(CertificatePartDao.Properties.JobNumber.eq(jobNumber),
                        CertificatePartDao.Properties.IntegrationAsmsId.in(asmsIdList)).list();
    }

    /**
     * Called to get list of RefCertificatePart of given job
     * @param jobNumber job id
     * @return List of RefCertificatePart
     */
    public List<RefCertificatePart> getByJobNbr(String jobNumber)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber))
                .build().list();
    }

    /**
     * Called to get array of ref certificateParts CLASS
     * @param jobNbr job ID
     * @return Array of ref certificateParts CLASS
     */
    public List<RefCertificatePart> getClassCertPartList(String jobNbr)
    {

        QueryBuilder<RefCertificatePart> refCertificatePartQueryBuilder = getDaoSession().getRefCertificatePartDao().queryBuilder();
        refCertificatePartQueryBuilder.where(RefCertificatePartDao.Properties.JobNumber.eq(jobNbr));

        // The join keeps only parts whose certificate in the same job has use code "CLAS".
        // Filtering on the job in the join stops certificates from other jobs with the same
        // integration id from matching.
        refCertificatePartQueryBuilder.join(RefCertificatePartDao.Properties.CertificateIntegrationId, RefCertificate.class,
                RefCertificateDao.Properties.CertificateIntegrationId)
                .where(RefCertificateDao.Properties.JobNumber.eq(jobNbr), RefCertificateDao.Properties.UseCode.eq("CLAS"));

        refCertificatePartQueryBuilder.orderAsc(RefCertificatePartDao.Properties.Order);

        return refCertificatePartQueryBuilder.list();
    }

    /**
     * Called to get array of ref certificateParts not CLASS
     * @param jobNbr job ID
     * @return Array of ref certificateParts not CLASS
     */
    public List<RefCertificatePart> getStatutoryCertPartList(String jobNbr)
    {
        QueryBuilder<RefCertificatePart> refCertificatePartQueryBuilder = getDaoSession().getRefCertificatePartDao().queryBuilder();
        refCertificatePartQueryBuilder.where(RefCertificatePartDao.Properties.JobNumber.eq(jobNbr));

        // This is the complement of getClassCertPartList: certificates whose use code differs from
        // "CLAS". Under SQL notEq semantics, a certificate with a null use code matches neither
        // list.
        refCertificatePartQueryBuilder.join(RefCertificatePartDao.Properties.CertificateIntegrationId, RefCertificate.class,
                RefCertificateDao.Properties.CertificateIntegrationId)
                .where(RefCertificateDao.Properties.JobNumber.eq(jobNbr), RefCertificateDao.Properties.UseCode.notEq("CLAS"));

        refCertificatePartQueryBuilder.orderAsc(RefCertificatePartDao.Properties.Order);

        return refCertificatePartQueryBuilder.list();
    }

    /**
     * Called to get array of ref certificateParts from certificate
     * @param jobNumber job ID
     * @param certificateAsmId Integration asmsId of certificate
     * @return Array of ref certificateParts from certificate
     */
    public List<RefCertificatePart> getRefCertificatePartListByJobNbrAndCertificateAsmId(String jobNumber, String certificateAsmId)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.CertificateIntegrationId.eq(certificateAsmId)).list();
    }

    /**
     * Called to get array of ref certificateParts from certificate
     * @param jobNumber job ID
     * @param certificateAsmId Integration asmsId of certificate
     * @return Array of ref certificateParts from certificate
     */
    public List<RefCertificatePart> getExistingRefCertificatePartListByJobNbrAndCertificateAsmId(String jobNumber,
                                                                                                 String certificateAsmId,
                                                                                                 List<Long> refCertificatePartIdsList)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.CertificateIntegrationId.eq(certificateAsmId))
                .whereOr(RefCertificatePartDao.Properties.Applicable.eq(true), RefCertificatePartDao.Properties.Id.in(refCertificatePartIdsList)).list();
    }

    /**
     * Called to get list of ref certificate part selected
     * @param jobNumber job number
     * @return List of ref certificate part selected
     */
    public List<RefCertificatePart> getListRefCertificatePartSelected(String jobNumber)
    {
        List<RefSurveyCode> refSurveyCodeList = SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(jobNumber);
        return getListRefCertificatePartSelected(refSurveyCodeList);
    }
    /**
     * Called to get list of ref certificate part selected
     * @param refSurveyCodeList list of ref survey codes
     * @return List of ref certificate part selected
     */
    public List<RefCertificatePart> getListRefCertificatePartSelected(List<RefSurveyCode> refSurveyCodeList)
    {
        List<Long> idParts = new LinkedList<>();
        for(RefSurveyCode sc : refSurveyCodeList){
            // This keeps each certificate id once, even when several survey codes share it.
            // Membership is checked with a linear scan, so the cost grows with the square of the
            // list size.
            if(!idParts.contains(sc.getCertificateId())) {
                idParts.add(sc.getCertificateId());
            }
        }

        // The ids come from survey code certificate ids and are matched against the
        // RefCertificatePart primary key.
        List<RefCertificatePart> refCertificatePartList = getInstance().getRefCertificatePartByIds(idParts);

        //sorting
        Collections.sort(refCertificatePartList, new Comparator<RefCertificatePart>() {
            @Override
            public int compare(RefCertificatePart part1, RefCertificatePart part2) {
                // Order is the primary key and id breaks ties, which gives a stable total order
                // even though the query already sorts by Order. If either value is null, the
                // unboxed compareTo throws.
                int order = part1.getOrder().compareTo(part2.getOrder());
                if (order != 0) {
                    return order;
                } else {
                    return part1.getId().compareTo(part2.getId());
                }
            }
        });

        return refCertificatePartList;
    }

    /**
     * Called to get list of ref certificate part selected and in certificate
     * @param jobNumber job number
     * @param certificateAsmsId Integration asmsId of certificate
     * @return List of ref certificate part selected
     */
    public List<RefCertificatePart> getListRefCertificatePartSelectedAndInCertif(String jobNumber, final String certificateAsmsId)
    {
        List<RefSurveyCode> refSurveyCodeList = SurveyCodesManager.getInstance().getSurveyCodeSelectedOrSelectedAsScope(jobNumber);

        List<Long> idParts = new LinkedList<>();
        for(RefSurveyCode sc : refSurveyCodeList){
            // The same duplicate-free id collection as in getListRefCertificatePartSelected(List),
            // but the lookup below is also limited to one certificate.
            if(!idParts.contains(sc.getCertificateId())) {
                idParts.add(sc.getCertificateId());
            }
        }

        List<RefCertificatePart> refCertificatePartList = getInstance().getRefCertificatePartByIdsAndCertificateAsmsId(idParts, certificateAsmsId);

        //sorting
        Collections.sort(refCertificatePartList, new Comparator<RefCertificatePart>() {
            @Override
            public int compare(RefCertificatePart part1, RefCertificatePart part2) {
                // The tie-break matches the other selected-parts sort, so both lists come out in
                // the same order.
                int order = part1.getOrder().compareTo(part2.getOrder());
                if (order != 0) {
                    return order;
                } else {
                    return part1.getId().compareTo(part2.getId());
                }
            }
        });

        return refCertificatePartList;
    }

    /**
     * Called to get array of ref certificateParts from certificate
     * @param jobNumber job ID
     * @param certificateAsmIds List of certificate asms id
     *           
     * @return Array of ref certificateParts from certificate
     */
    public List<RefCertificatePart> getRefCertificatePartListByJobNbrAndInCertificateAsmId(String jobNumber, List<String> certificateAsmIds)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.CertificateIntegrationId.in(certificateAsmIds))
                .orderAsc(RefCertificatePartDao.Properties.Order).list();
    }

    /**
     * Called to get ref certificate part by asmsId
     * @param asmsId Integration asmsId
     * @param jobNbr job ID number
     * @return  ref part which has this asmsId
     */
    public RefCertificatePart getRefCertificatePartByAsmsId(String asmsId, String jobNbr)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNbr),
                        RefCertificatePartDao.Properties.AsmsId.eq(asmsId)).build().unique();
    }

    /**
     * Get list of RefCertificatePart from ids list
     * @param ids list of RefCertificatePart ids
     * @return list of RefCertificatePart
     */
    public List<RefCertificatePart> getRefCertificatePartByIds(Collection<Long> ids)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.Id.in(ids)).orderAsc(RefCertificatePartDao.Properties.Order).build().list();
    }

    /**
     * Get list of RefCertificatePart from ids list and certificate AsmsId
     * @param ids list of RefCertificatePart ids
     * @param certificateAsmsId Integration asmsId of certificate
     * @return list of RefCertificatePart
     */
    public List<RefCertificatePart> getRefCertificatePartByIdsAndCertificateAsmsId(Collection<Long> ids, String certificateAsmsId)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.CertificateIntegrationId.eq(certificateAsmsId), RefCertificatePartDao.Properties.Id.in(ids)).orderAsc(RefCertificatePartDao.Properties.Order).build().list();
    }

    /**
     * Despite the parameter name, the value is matched against the primary key Id.
     */
    public RefCertificatePart getRefCertificatePartById(long asmsId)
    {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDao.Properties.Id.eq(asmsId)).build().unique();
    }

    public CertificatePart getCertificatePartByJobNumberAndUseCode(String jobNumber, String useCode)
    {
        QueryBuilder<CertificatePart> classCertPartQueryBuilder = getDaoSession().getCertificatePartDao().queryBuilder();
        classCertPartQueryBuilder.where(CertificatePartDao.Properties.JobNumber.eq(jobNumber));

        // This joins the part's IntegrationAsmsId to the ref part's AsmsId within the same job.
        // unique() throws if more than one part has this use code.
        classCertPartQueryBuilder.join(CertificatePartDao.Properties.IntegrationAsmsId, RefCertificatePart.class,
                RefCertificatePartDao.Properties.AsmsId)
                .where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber),
                        RefCertificatePartDao.Properties.UseCode.eq(useCode));

        return classCertPartQueryBuilder.build().unique();
    }
}

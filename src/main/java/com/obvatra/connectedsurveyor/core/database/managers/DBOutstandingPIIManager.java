/*
 * Reads and writes a job's outstanding PII records, the PiiCategory rows attached to each PII, and
 * the per-job reference tables of PII categories, category groups and category-to-part links, all
 * through the greenDAO session from DBBaseManager. Most queries filter by job number. Several
 * narrow PII to certificate parts by matching part AsmsId values from RefCertificatePart against
 * CertificatePartIntegrationId, either with an IN list or with a join. Methods that insert, update
 * or delete OutstandingPII rows first call DBJobManager's updateNpssNeedRegenerate for the PII's
 * job; the list update does so only when the list is non-empty. Deleting a PII also removes its
 * PiiCategory rows, which are found by the PII's job creation number and id.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPIIDao;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategory;
import com.obvatra.connectedsurveyor.core.database.objects.PiiCategoryDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePartDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategory;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryGroup;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryGroupDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryPartLink;
import com.obvatra.connectedsurveyor.core.database.objects.RefPIICategoryPartLinkDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.LinkedList;
import java.util.List;

public class DBOutstandingPIIManager extends DBBaseManager {

    /**
     * Shared manager, created lazily by getInstance on the first call and reused afterward.
     */
    private static DBOutstandingPIIManager instance;

    public static DBOutstandingPIIManager getInstance() {
        if (instance == null) {
            instance = new DBOutstandingPIIManager();
        }
        return instance;
    }

    /**
     * Returns every PII of the job attached to a single certificate part, in no set order.
     */
    public List<OutstandingPII> getOutstandingPIIByCertificatePartId(String idPart, String jobNumber) {
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                              .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                                     OutstandingPIIDao.Properties.CertificatePartIntegrationId.eq(idPart)).build().list();
    }

    /**
     * Get a list of PII that are in the parts specified
     * @param idParts The certificate part ids
     * @param jobNumber The job the PII belong
     * @return The list of PII in those parts
     */
    public List<OutstandingPII> getOutstandingPIIInCertificatePartsId(List<String> idParts, String jobNumber) {
        // in(idParts) becomes an SQL IN list, so a PII is returned once even if its part id
        // appears more than once in idParts.
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                        OutstandingPIIDao.Properties.CertificatePartIntegrationId.in(idParts)).build().list();
    }

    public OutstandingPII getOutstandingPIIById(long id) {
        // load fetches the row by primary key and returns null when no row has that id.
        return getDaoSession().getOutstandingPIIDao().load(id);
    }

    /**
     * Limited to new PII of one type in one part, sorted by Number ascending so callers get them
     * in numbering order.
     */
    public List<OutstandingPII> getListNewOutstandingPIIByCertificatePartId(String idPart, String jobNumber, String type) {
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                              .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                                     OutstandingPIIDao.Properties.CertificatePartIntegrationId.eq(idPart),
                                     OutstandingPIIDao.Properties.NewPII.eq(true),
                                     OutstandingPIIDao.Properties.Type.eq(type)).orderAsc(OutstandingPIIDao.Properties.Number)
                              .build().list();
    }

    /**
     * Returns a row count rather than a boolean: 0 means no match, and any positive value means at
     * least one PII exists with NewPII false and this job, creation job, part, type and number.
     */
    public long isExistNewOutstandingPIIByCertificatePartId(String idPart,
                                                            String jobNumber,
                                                            String jobCreationNumber,
                                                            String type,
                                                            int pii_number) {
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                              .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                                     OutstandingPIIDao.Properties.JobCreationNumber.eq(jobCreationNumber),
                                     OutstandingPIIDao.Properties.CertificatePartIntegrationId.eq(idPart),
                                     OutstandingPIIDao.Properties.NewPII.eq(false),
                                     OutstandingPIIDao.Properties.Type.eq(type),
                                     OutstandingPIIDao.Properties.Number.eq(pii_number)
                              ).count();
    }

    /**
     * Returns all PII of the job regardless of part, type or flags, in no set order.
     */
    public List<OutstandingPII> getListOutstandingPII(String jobNumber) {
        return getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber))
                              .build().list();
    }

    /**
     * Return a list of outstanding PII for that job that are in the certificate part ids list and that have not been dealt with
     * @param jobNumber The job the PII belong
     * @param ids The id of the RefCertificateParts tab
     * @return The list of outstanding PII
     */
    public List<OutstandingPII> getListOutstandingPIINotDealtWith(String jobNumber, List<String> ids) {
        // Same part filter as getOutstandingPIIInCertificatePartsId, with DealtWith false added.
        return getDaoSession().getOutstandingPIIDao().queryBuilder().
                where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber), OutstandingPIIDao.Properties.DealtWith.eq(false),
                        OutstandingPIIDao.Properties.CertificatePartIntegrationId.in(ids)).build().list();
    }

    /**
     * Tells whether the job has outstanding PII not dealt with in its selected certificate parts
     *
     * @param jobNumber The jobNumber
     * @return True or False
     */
    public boolean isPIIPdfActivated(String jobNumber) {
        // This first query only checks for emptiness: if the job has no PII at all, the method
        // returns false before it loads the selected certificate parts.
        List<OutstandingPII> listPII = getDaoSession().getOutstandingPIIDao().queryBuilder()
                                                      .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber)).list();

        if (listPII.isEmpty()) {
            return false;
        }

        // Only parts that DBCertificatePartManager returns as selected for the job are considered;
        // PII in any other part are ignored.
        List<RefCertificatePart> parts = DBCertificatePartManager.getInstance().getListRefCertificatePartSelected(jobNumber);

        List<String> partsId = new LinkedList<>();

        for (RefCertificatePart part : parts) {
            partsId.add(part.getAsmsId());
        }

        // listPII is reused for the narrowed query. For example, a job with three PII, two of them
        // in selected parts but both dealt with, gets an empty list here, and the method returns
        // false.
        listPII = getDaoSession().getOutstandingPIIDao().queryBuilder().where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                                                                              OutstandingPIIDao.Properties.CertificatePartIntegrationId
                                                                                      .in(partsId),
                                                                              OutstandingPIIDao.Properties.DealtWith.eq(false)).list();

        return !listPII.isEmpty();
    }

    /**
     * The job is flagged through updateNpssNeedRegenerate, then update writes the entity's fields
     * to its existing row by key.
     */
    public void updateOutstandingPII(OutstandingPII outstandingPII) {
        DBJobManager.getInstance().updateNpssNeedRegenerate(outstandingPII.getJobNumber());
        getDaoSession().getOutstandingPIIDao().update(outstandingPII);
    }


    /**
     * Delete the outstanding PII specified from the database, as well as all the related PII Category
     * @param outstandingPII The outstanding PII to delete
     */
    public void deleteOutstandingPII(OutstandingPII outstandingPII) {
        DBJobManager.getInstance().updateNpssNeedRegenerate(outstandingPII.getJobNumber());
        // The PII row is deleted first; the category lookup below uses the jobCreationNumber and
        // id read from the passed object, so the PII's job creation number, not its job number, is
        // matched against the category JobNumber column.
        getDaoSession().getOutstandingPIIDao().delete(outstandingPII);

        // Remove the PII Category of that outstanding PII
        getDaoSession().getPiiCategoryDao()
                       .deleteInTx(getListPIICategoryByJobNumberAndOutstandingPiiId(outstandingPII.getJobCreationNumber(),
                                                                                    outstandingPII.getId()));
    }

    /**
     * Delete all the Pii category related to the outstanding PII specified but do not delete the actual outstanding PII
     * @param outstandingPII The outstanding PII whose categories are deleted
     */
    public void deletePiiCategoryForOutstandingPII(OutstandingPII outstandingPII) {
        // Same category lookup and transactional delete as deleteOutstandingPII, but the PII row
        // stays in place; the job is still flagged through updateNpssNeedRegenerate.
        DBJobManager.getInstance().updateNpssNeedRegenerate(outstandingPII.getJobNumber());
        getDaoSession().getPiiCategoryDao()
                       .deleteInTx(getListPIICategoryByJobNumberAndOutstandingPiiId(outstandingPII.getJobCreationNumber(),
                                                                                    outstandingPII.getId()));
    }


    public void updateOutstandingPII(List<OutstandingPII> outstandingPIIs) {

        // The null and empty check guards get(0). Only the first element's job is flagged, so PII
        // of any other job in the same list leave that job unflagged.
        if (outstandingPIIs != null && !outstandingPIIs.isEmpty()) {
            DBJobManager.getInstance().updateNpssNeedRegenerate(outstandingPIIs.get(0).getJobNumber());
        }

        // updateInTx writes every entity in the list within one transaction.
        getDaoSession().getOutstandingPIIDao().updateInTx(outstandingPIIs);
    }

    public List<PiiCategory> getListPIICategoryByJobNumberAndOutstandingPiiId(String jobNumber, long outstandingPiiId) {
        // Matches PiiCategory rows on both JobNumber and OutstandingPiiId; both delete methods
        // pass the PII's job creation number as jobNumber.
        return getDaoSession().getPiiCategoryDao().queryBuilder()
                              .where(PiiCategoryDao.Properties.JobNumber.eq(jobNumber),
                                     PiiCategoryDao.Properties.OutstandingPiiId.eq(outstandingPiiId))
                              .list();

    }

    public RefPIICategory getRefPIICategoryByCategoryCode(String asmsId, String jobNumber) {
        // unique returns null when nothing matches and throws a greenDAO DaoException when more
        // than one row matches, so AsmsId has to be unique within a job.
        return getDaoSession().getRefPIICategoryDao().queryBuilder()
                              .where(RefPIICategoryDao.Properties.AsmsId.eq(asmsId), RefPIICategoryDao.Properties.JobNumber.eq(jobNumber))
                              .unique();
    }

    /**
     * @param asmsId The AsmsId of the category
     * @param jobNumber The JobNumber
     * @return The RefPIICategory
     */
    public RefPIICategory getRefPIICategoryPartByCategory(String asmsId, String jobNumber) {
        // Runs the same AsmsId and JobNumber query as getRefPIICategoryByCategoryCode, with the
        // same null and non-unique behavior.
        return getDaoSession().getRefPIICategoryDao().queryBuilder()
                              .where(RefPIICategoryDao.Properties.AsmsId.eq(asmsId), RefPIICategoryDao.Properties.JobNumber.eq(jobNumber))
                              .unique();
    }

    public List<RefPIICategory> getListRefPIICategoryByGroup(String groupAsmsId, String jobNumber) {
        // Returns the job's categories in one group, sorted by Description.
        return getDaoSession().getRefPIICategoryDao().queryBuilder()
                              .where(RefPIICategoryDao.Properties.GroupAsmsId.eq(groupAsmsId),
                                     RefPIICategoryDao.Properties.JobNumber.eq(jobNumber)).orderAsc(RefPIICategoryDao.Properties.Description)
                              .list();
    }

    public RefPIICategoryGroup getRefPIICategoryGroup(String summaryCode, String jobNumber) {
        // summaryCode is compared with the group's Code column; unique gives null when nothing
        // matches.
        return getDaoSession().getRefPIICategoryGroupDao().queryBuilder()
                              .where(RefPIICategoryGroupDao.Properties.Code.eq(summaryCode),
                                     RefPIICategoryGroupDao.Properties.JobNumber.eq(jobNumber)).unique();
    }

    public RefPIICategory getRefPIICategoryByCategoryAsmsIdAndJobNumber(String asmsId, String jobNumber) {
        // Also the same AsmsId and JobNumber lookup as getRefPIICategoryByCategoryCode.
        return getDaoSession().getRefPIICategoryDao().queryBuilder()
                              .where(RefPIICategoryDao.Properties.AsmsId.eq(asmsId), RefPIICategoryDao.Properties.JobNumber.eq(jobNumber))
                              .unique();
    }

    public List<RefPIICategoryGroup> getListRefPIICategoryGroup(String jobNumber) {
        // Returns all groups of the job, sorted by Name ascending.
        return getDaoSession().getRefPIICategoryGroupDao().queryBuilder()
                              .where(RefPIICategoryGroupDao.Properties.JobNumber.eq(jobNumber))
                              .orderAsc(RefPIICategoryGroupDao.Properties.Name).list();
    }

    public long insertNewPII(OutstandingPII newPII) {
        // Flags the job first; insertOrReplace then inserts the row or overwrites the one with the
        // same key and returns the row id.
        DBJobManager.getInstance().updateNpssNeedRegenerate(newPII.getJobNumber());
        return getDaoSession().getOutstandingPIIDao().insertOrReplace(newPII);
    }

    public void insertPIICategories(List<PiiCategory> newCategories) {
        // Inserts all categories in one transaction and does not flag the job.
        getDaoSession().getPiiCategoryDao().insertInTx(newCategories);
    }

    public OutstandingPII getExtendedPiiForNumbAndJobNumber(String defNumber, String jobNumber) {
        QueryBuilder<OutstandingPII> qb = getDaoSession().getOutstandingPIIDao().queryBuilder();
        // Finds the new PII whose JobNumberExtend and DefNumExtend equal the arguments; unique
        // returns null if there is none and throws if there are several.
        qb.where(OutstandingPIIDao.Properties.NewPII.eq(true),
                 OutstandingPIIDao.Properties.JobNumberExtend.eq(jobNumber),
                 OutstandingPIIDao.Properties.DefNumExtend.eq(defNumber));
        return qb.build().unique();
    }

    public OutstandingPII getUpgradedPiiForNumbAndJobNumber(String defNumber, String jobNumber) {
        QueryBuilder<OutstandingPII> qb = getDaoSession().getOutstandingPIIDao().queryBuilder();
        // Same shape as the extension lookup above, using the JobNumberUpgraded and DefNumUpgraded
        // columns.
        qb.where(OutstandingPIIDao.Properties.NewPII.eq(true),
                 OutstandingPIIDao.Properties.JobNumberUpgraded.eq(jobNumber),
                 OutstandingPIIDao.Properties.DefNumUpgraded.eq(defNumber));
        return qb.build().unique();
    }

    public OutstandingPII getParentExtendOutstandingPII(String defNumber, String jobNumber) {
        QueryBuilder<OutstandingPII> qb = getDaoSession().getOutstandingPIIDao().queryBuilder();
        // Looks the other way from getExtendedPiiForNumbAndJobNumber: it finds the job's non-new
        // PII flagged IsExtend whose PiiNumber equals defNumber.
        qb.where(OutstandingPIIDao.Properties.NewPII.eq(false),
                 OutstandingPIIDao.Properties.IsExtend.eq(true),
                 OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                 OutstandingPIIDao.Properties.PiiNumber.eq(defNumber));
        return qb.build().unique();
    }

    public OutstandingPII getParentUpgradeOutstandingPII(String defNumber, String jobNumber) {
        QueryBuilder<OutstandingPII> qb = getDaoSession().getOutstandingPIIDao().queryBuilder();
        // Counterpart of getParentExtendOutstandingPII, using IsUpgraded instead of IsExtend.
        qb.where(OutstandingPIIDao.Properties.NewPII.eq(false),
                 OutstandingPIIDao.Properties.IsUpgraded.eq(true),
                 OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                 OutstandingPIIDao.Properties.PiiNumber.eq(defNumber));
        return qb.build().unique();
    }


    public List<OutstandingPII> getNewRecCreatedInJobAndNotDealtWith(String jobNumber) {
        // Requiring both JobNumber and JobCreationNumber to equal jobNumber keeps only PII created
        // in this job; "Rec" is the literal Type value matched, and results are sorted by part id,
        // then by Number.
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                              .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                                     OutstandingPIIDao.Properties.JobCreationNumber.eq(jobNumber),
                                     OutstandingPIIDao.Properties.Type.eq("Rec"),
                                     OutstandingPIIDao.Properties.NewPII.eq(true),
                                     OutstandingPIIDao.Properties.DealtWith.eq(false)
                              ).orderAsc(OutstandingPIIDao.Properties.CertificatePartIntegrationId, OutstandingPIIDao.Properties.Number).build()
                              .list();
    }

    public List<OutstandingPII> getRecDealtWithOrExtended(String jobNumber) {
        // greenDAO ANDs the where conditions with the whereOr group, so a row must match the job,
        // have Type "Rec" and have DealtWith or IsExtend true. For example, an extended Rec PII
        // that is not dealt with is included, while one with both flags false is not.
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                              .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                                     OutstandingPIIDao.Properties.Type.eq("Rec")
                              ).whereOr(OutstandingPIIDao.Properties.DealtWith.eq(true), OutstandingPIIDao.Properties.IsExtend.eq(true))
                              .orderAsc(OutstandingPIIDao.Properties.CertificatePartIntegrationId,
                                        OutstandingPIIDao.Properties.Number).build()
                              .list();
    }

    /**
     * Retrieve the old outstanding PII from a previous job that are not dealt with nor extended in the current job
     * @param jobNumber The current job number
     * @param asmsIds The list of parts Asms ids to get the PII for
     * @return The list of old PII
     */
    public List<OutstandingPII> getOldPIIsInCertPart(String jobNumber, List<String> asmsIds) {
        // notEq on JobCreationNumber keeps only PII created in another job; they also need AsmsId
        // above 0 and NewPII, IsExtend and DealtWith all false.
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                              .where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                                     OutstandingPIIDao.Properties.JobCreationNumber.notEq(jobNumber),
                                     OutstandingPIIDao.Properties.AsmsId.gt(0),
                                     OutstandingPIIDao.Properties.NewPII.eq(false),
                                     OutstandingPIIDao.Properties.IsExtend.eq(false),
                                     OutstandingPIIDao.Properties.DealtWith.eq(false),
                                     OutstandingPIIDao.Properties.Type.eq("Rec"),
                                     OutstandingPIIDao.Properties.CertificatePartIntegrationId.in(asmsIds)
                              ).build().list();
    }

    /**
     * Get the PII related to a specific Certificate
     * @param jobNumber The jobNumber to which the PII belongs
     * @param certificateId The certificate id
     * @return A list of the PII of the job linked to the parts inside the specified certificate
     */
    public List<OutstandingPII> getOutstandingPIIByCertificateId(String jobNumber, String certificateId) {
        List<String> idPartsInCert = new LinkedList<>();
        // The first query collects the AsmsId of every part of the job whose
        // CertificateIntegrationId equals certificateId; those ids then drive the IN filter below.
        List<RefCertificatePart> partsInCert = getDaoSession().getRefCertificatePartDao().queryBuilder().
                where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber), RefCertificatePartDao.Properties.CertificateIntegrationId.eq(certificateId)).
                list();
        for (RefCertificatePart part : partsInCert) {
            idPartsInCert.add(part.getAsmsId());
        }

        // PII linked to one of the parts inside the certificate chosen
        List<OutstandingPII> listOutstandingPII = getDaoSession().getOutstandingPIIDao().queryBuilder().
                where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                        OutstandingPIIDao.Properties.CertificatePartIntegrationId.in(idPartsInCert)).build().list();

        // Two separate queries do what getOutstandingPIICreatedInJobByCertificateId does with a
        // join, but here every PII of the job is kept, not only the new ones created in it.
        return listOutstandingPII;
    }

    /**
     * Used to retrieve all the PII category group (Summary Code) that are available for the part.
     * @param jobNumber The jobNumber
     * @param partAsmsId The part integration id
     * @return A list of category group with their name
     */
    public List<RefPIICategoryGroup> getListRefPIICategoryGroupForCertificatePartAsmsId(String jobNumber, String partAsmsId) {
        // Starts from the job's categories; the join keeps only those whose AsmsId appears as
        // RefPiiCategoryAsmsId in a link row for this part and job.
        QueryBuilder<RefPIICategory> qb = getDaoSession().getRefPIICategoryDao().queryBuilder().where(RefPIICategoryDao.Properties.JobNumber.eq(jobNumber));
        qb.join(RefPIICategoryDao.Properties.AsmsId, RefPIICategoryPartLink.class, RefPIICategoryPartLinkDao.Properties.RefPiiCategoryAsmsId)
                .where(RefPIICategoryPartLinkDao.Properties.PartIntegrationId.eq(partAsmsId), RefPIICategoryPartLinkDao.Properties.JobNumber.eq(jobNumber));
        List<RefPIICategory> listCategory = qb.list();
        List<String> listGroupId = new LinkedList<>();
        // For all the RefPIICategory correct for the part selected get the group asms id to retrieve the RefPIICategoryGroup later
        for (RefPIICategory category : listCategory) {
            // listGroupId holds a group id once per category, so repeats occur when categories
            // share a group; the IN query below still returns each group only once.
            listGroupId.add(category.getGroupAsmsId());
        }
        // Category GroupAsmsId values are matched against the group's Code column, and the groups
        // are sorted by Name.
        return getDaoSession().getRefPIICategoryGroupDao().queryBuilder().where(RefPIICategoryGroupDao.Properties.JobNumber.eq(jobNumber),
                                                                                RefPIICategoryGroupDao.Properties.Code.in(listGroupId))
                              .orderAsc(RefPIICategoryGroupDao.Properties.Name).list();
    }


    public List<RefPIICategory> getListRefPIICategoryByGroupAndInCertificatePartAsmsId(String summaryCode,
                                                                                       String jobNumber,
                                                                                       String partAsmsId) {
        // summaryCode is matched against the category's GroupAsmsId, the same value that
        // getListRefPIICategoryGroupForCertificatePartAsmsId compares with a group's Code.
        QueryBuilder<RefPIICategory> qb = getDaoSession().getRefPIICategoryDao().queryBuilder()
                                                         .where(RefPIICategoryDao.Properties.GroupAsmsId.eq(summaryCode),
                                                                RefPIICategoryDao.Properties.JobNumber.eq(jobNumber));
        // Join between RefPIICategory and RefPIICategoryPartLink
        qb.join(RefPIICategoryDao.Properties.AsmsId, RefPIICategoryPartLink.class, RefPIICategoryPartLinkDao.Properties.RefPiiCategoryAsmsId)
          .where(RefPIICategoryPartLinkDao.Properties.PartIntegrationId.eq(partAsmsId), RefPIICategoryPartLinkDao.Properties.JobNumber.eq(jobNumber));
        // Sorted by Description like getListRefPIICategoryByGroup, which runs the same filter
        // without the part-link join.
        return qb.orderAsc(RefPIICategoryDao.Properties.Description).list();
    }


    /**
     * Get a list of all the Outstanding PII created in this job for the specified certificate
     * @param certificateAsmsId the Asms id of the certificate for which we want the outstanding PII
     * @param jobNumber The job number
     * @return The list of PII related to that certificate for this job
     */
    public List<OutstandingPII> getOutstandingPIICreatedInJobByCertificateId(String certificateAsmsId, String jobNumber) {
        // Get the new PII created in this job
        QueryBuilder<OutstandingPII> qb = getDaoSession().getOutstandingPIIDao().queryBuilder().
                where(OutstandingPIIDao.Properties.JobNumber.eq(jobNumber),
                        OutstandingPIIDao.Properties.JobCreationNumber.eq(jobNumber),
                        OutstandingPIIDao.Properties.NewPII.eq(true));

        // Join between OutstandingPII and RefCertificatePart
        qb.join(OutstandingPIIDao.Properties.CertificatePartIntegrationId, RefCertificatePart.class, RefCertificatePartDao.Properties.AsmsId).
                   where(RefCertificatePartDao.Properties.JobNumber.eq(jobNumber),
                        RefCertificatePartDao.Properties.CertificateIntegrationId.eq(certificateAsmsId));
        // The query has no distinct step, so a PII is returned once for each RefCertificatePart
        // row of the job and certificate whose AsmsId equals its part id.
        return qb.build().list();
    }
}

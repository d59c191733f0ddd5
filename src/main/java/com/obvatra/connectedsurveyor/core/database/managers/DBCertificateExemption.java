/*
 * Singleton that returns a job's Exemption rows whose ExemptionId is below zero and whose
 * CertificatePartIntegrationId is in a caller-supplied list, optionally leaving out given rows.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Exemption;
import com.obvatra.connectedsurveyor.core.database.objects.ExemptionDao;

import java.util.LinkedList;
import java.util.List;

public class DBCertificateExemption extends DBBaseManager {


    private static DBCertificateExemption instance;

    public static DBCertificateExemption getInstance() {
        if (instance == null) {
            instance = new DBCertificateExemption();
        }

        return instance;
    }


    public List<Exemption> getByJobNbrAndInCertificateList(String jobNumber, List<String> certificatePartIds) {
        return getDaoSession().getExemptionDao().queryBuilder().where(ExemptionDao.Properties.JobNumber.eq(jobNumber)
                , ExemptionDao.Properties.ExemptionId.lt(0), ExemptionDao.Properties.CertificatePartIntegrationId.in(certificatePartIds)).build().list();
    }

    public List<Exemption> getByJobNbrAndInCertificateListButNotInExemptionList(String jobNumber, List<String> certificatePartIds,
                                                                                List<Exemption> exemptionList) {
        // Collects the primary keys of the exemptions the caller already holds, so the query can
        // exclude them.
        List<Long> listIds = new LinkedList<>();
        for (Exemption exemption : exemptionList) {
            listIds.add(exemption.getId());
        }

        // Gives the same set as getByJobNbrAndInCertificateList minus the rows whose Id was
        // collected. For example, if the base query matches ids 4, 5 and 6 and exemptionList holds
        // 5, the result is 4 and 6.
        return getDaoSession().getExemptionDao().queryBuilder().where(ExemptionDao.Properties.JobNumber.eq(jobNumber)
                , ExemptionDao.Properties.ExemptionId.lt(0), ExemptionDao.Properties.CertificatePartIntegrationId.in(certificatePartIds),
                ExemptionDao.Properties.Id.notIn(listIds)).build().list();
    }

}

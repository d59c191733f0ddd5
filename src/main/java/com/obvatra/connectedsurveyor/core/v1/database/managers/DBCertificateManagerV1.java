/*
 * Looks up RefCertificatePartV1 rows through the shared greenDAO session, either as a batch by
 * local ids sorted by their Order column, or one at a time by ASMS id within a job.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;

import java.util.Collection;
import java.util.List;

public class DBCertificateManagerV1 extends DBBaseManagerV1 {

    public static DBCertificateManagerV1 instance;

    public static DBCertificateManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBCertificateManagerV1();
        }
        return instance;
    }

    /**
     * Builds an SQL IN over the given local ids and sorts the result ascending by Order, so the
     * order of the caller's collection is not kept.
     */
    public List<RefCertificatePartV1> getRefCertificatePartByIds(Collection<Long> certificatePartIds) {
        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDaoV1.Properties.Id.in(certificatePartIds))
                .orderAsc(RefCertificatePartDaoV1.Properties.Order).build().list();

    }

    /**
     * Returns null when the job has no part with that ASMS id; more than one match makes unique()
     * throw.
     */
    public RefCertificatePartV1 getRefCertificatePartByAsmsId(String certificatePartAsmsId, String jobNumber) {

        return getDaoSession().getRefCertificatePartDao().queryBuilder()
                .where(RefCertificatePartDaoV1.Properties.JobNumber.eq(jobNumber), RefCertificatePartDaoV1.Properties.AsmsId.eq(certificatePartAsmsId)).build().unique();
    }
}

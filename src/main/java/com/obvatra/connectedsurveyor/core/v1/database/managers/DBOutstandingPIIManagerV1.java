package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;

import java.util.List;

/**
 * Database manager class, operations relating to outstanding PII.
 */
public class DBOutstandingPIIManagerV1 extends DBBaseManagerV1 {

    /**
     * Shared instance created lazily by getInstance; the field is public and unsynchronized, so
     * two threads calling getInstance at once can each build their own manager.
     */
    public static DBOutstandingPIIManagerV1 instance;

    public static DBOutstandingPIIManagerV1 getInstance() {
        if(instance == null) {
            instance = new DBOutstandingPIIManagerV1();
        }
        return instance;
    }

    /**
     * Get list of outstanding PII by cert part id for a job.
     *
     * @param certificatePartIntegrationId certificate part integration id
     * @param bvProjectJobNumber job number
     * @return OutstandingPIIV1 List
     */
    public List<OutstandingPIIV1> getOutstandingPIIByCertificatePartId(String certificatePartIntegrationId, String bvProjectJobNumber) {
        // Both conditions must match, so a part id from another job returns nothing; an empty
        // list, not null, comes back when nothing matches.
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                .where(
                        OutstandingPIIDaoV1.Properties.JobNumber.eq(bvProjectJobNumber),
                        OutstandingPIIDaoV1.Properties.CertificatePartIntegrationId.eq(certificatePartIntegrationId))
                .build()
                .list();
    }

    /**
     * Get list of outstanding PII
     * Returns the outstanding PII that has the given job number but a job creation number different from it,
     * i.e. records created on a previous job.
     *
     * @return OutstandingPIIV1 List
     */
    public List<OutstandingPIIV1> getListOutstandingPIIForPreviousJobs(String bvProjectJob){
        // Matches rows whose job number equals the argument while the creation number differs, so
        // rows created on this same job are left out.
        return getDaoSession().getOutstandingPIIDao().queryBuilder()
                .where(
                        OutstandingPIIDaoV1.Properties.JobCreationNumber.notEq(bvProjectJob),
                        OutstandingPIIDaoV1.Properties.JobNumber.eq(bvProjectJob))
                .build()
                .list();
    }

    /**
     * Update the outstanding PII object
     *
     * @param outstandingPIIV1
     * @return void
     */
    public void updateOutstandingPII(OutstandingPIIV1 outstandingPIIV1) {
        getDaoSession().getOutstandingPIIDao().update(outstandingPIIV1);
    }

    /**
     * Updates the whole list in one transaction, so either every record is written or none is.
     */
    public void updateOutstandingPII(List<OutstandingPIIV1> outstandingPIIV1List) {
        getDaoSession().getOutstandingPIIDao().updateInTx(outstandingPIIV1List);
    }
}

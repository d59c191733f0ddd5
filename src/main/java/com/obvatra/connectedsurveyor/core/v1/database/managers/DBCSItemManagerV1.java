/*
 * Reads and writes CSItemV1 rows and reads RefCSItemV1 rows through the greenDAO session inherited
 * from DBBaseManagerV1. Most lookups pair an ASMS id with a job number, so one ASMS id can appear
 * once in each job. The single-result queries use unique(), which yields null when nothing matches
 * and throws when more than one row does. Callers reach the class through a lazily created shared
 * instance.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.CSItemV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCSItemV1;

import java.util.List;

public class DBCSItemManagerV1 extends DBBaseManagerV1 {
    public static DBCSItemManagerV1 instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DBCSItemManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBCSItemManagerV1();
        }
        return instance;
    }

    /**
     * Matches the local primary key Id, not the ASMS id.
     */
    public CSItemV1 getCSItemsByCsItemId(long csItemId) {
        return getDaoSession().getCSItemDao().queryBuilder().where(CSItemDaoV1.Properties.Id.eq(csItemId)).unique();
    }

    /**
     * csItemId is compared with the CsItemAsmsId column, ANDed with the job number.
     */
    public CSItemV1 getCSItemsByCsItemAsmsId(long csItemId, String jobNumber) {
        return getDaoSession().getCSItemDao().queryBuilder()
                .where(CSItemDaoV1.Properties.CsItemAsmsId.eq(csItemId), CSItemDaoV1.Properties.JobNumber.eq(jobNumber)).build().unique();

    }

    public List<RefCSItemV1> getRefCsItemsForJobNumber (String jobNumber) {
        return getDaoSession().getRefCSItemDao().queryBuilder().where(RefCSItemDaoV1.Properties.JobNumber.eq(jobNumber)).build().list();
    }

    /**
     * Returns the row id greenDAO assigns to the inserted entity.
     */
    public Long insert(CSItemV1 csItem) {

        return getDaoSession().getCSItemDao().insert(csItem);
    }


    /**
     * update matches on the primary key, so the entity must already carry its Id.
     */
    public void updateCSItem(CSItemV1 csItem) {
        getDaoSession().getCSItemDao().update(csItem);
    }

    public CSItemV1 getCSItemForItemAsmsIdAndJobNumber(long itemAsmsId, String jobNumber) {

        return  getDaoSession().getCSItemDao().queryBuilder()
                .where(CSItemDaoV1.Properties.CsItemAsmsId.eq(itemAsmsId), CSItemDaoV1.Properties.JobNumber.eq(jobNumber)).unique();
    }

    public List<RefCSItemV1> getRefCSItemsByCertificatePartId(String certificatePartId, String jobNumber) {
        return getDaoSession().getRefCSItemDao()
                .queryBuilder().where(RefCSItemDaoV1.Properties.CertificatePartAsmsId.eq(certificatePartId),
                        RefCSItemDaoV1.Properties.JobNumber.eq(jobNumber)).build().list();
    }
}

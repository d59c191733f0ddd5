/*
 * Reads and writes the damage incident types attached to a job's incidents, plus the reference
 * catalogue of incident types and their groups, all scoped by job number. Incident-type rows are
 * matched by job, type code and incident code. Reference types are tied to those rows, and to
 * groups through the link table, by inner joins on the incident type code.
 * deleteShipDamageIncidentTypesForJob reuses the job-and-incident lookup to find the rows it
 * removes in one transaction.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroup;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroupDao;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroupLink;
import com.obvatra.connectedsurveyor.core.database.objects.RefDamageIncidentTypeGroupLinkDao;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentType;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentTypeDao;

import de.greenrobot.dao.query.Join;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBShipDamageIncidentTypeManager extends DBBaseManager {

    private static DBShipDamageIncidentTypeManager mInstance;

    /**
     * Created on the first call and shared by every later caller.
     */
    public static DBShipDamageIncidentTypeManager getInstance() {
        if(null == mInstance) {
            mInstance = new DBShipDamageIncidentTypeManager();
        }

        return mInstance;
    }

    /**
     * Several rows may match all three values, so a list is returned; an empty list means none
     * match.
     */
    public List<ShipDamageIncidentType> getShipDamageIncidentTypeByTypeCodeAndInIncidentCode(final String pJobNumber, final String pTypeCode, final int pIncidentCode) {
        QueryBuilder<ShipDamageIncidentType> builder = getDaoSession().getShipDamageIncidentTypeDao().queryBuilder().where(
                ShipDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber),
                ShipDamageIncidentTypeDao.Properties.TypeCode.eq(pTypeCode),
                ShipDamageIncidentTypeDao.Properties.IncidentCode.eq(pIncidentCode)
        );
        return builder.build().list();
    }

    /**
     * Only the job and the incident code filter the result. The ShipDamageIncidentType rows decide
     * which reference types apply to that incident.
     */
    public List<RefDamageIncidentType> getRefShipDamageIncidentTypeByTypeCodeAndInIncidentCode(final String pJobNumber, final int pIncidentCode) {
        QueryBuilder<RefDamageIncidentType> refDamageIncidentTypeQueryBuilder = getDaoSession().getRefDamageIncidentTypeDao().queryBuilder()
                .where(
                        RefDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber)
                );

        // Inner join from IncidentTypeCode to the incident-type TypeCode. A reference type with no
        // matching incident-type row is left out.
        Join join = refDamageIncidentTypeQueryBuilder.join(
                RefDamageIncidentTypeDao.Properties.IncidentTypeCode,
                ShipDamageIncidentType.class,
                ShipDamageIncidentTypeDao.Properties.TypeCode
        );
        // Filtering the joined side by job as well stops an incident-type row of another job, with
        // the same codes, from pulling a reference type in.
        join.where(
                ShipDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber),
                ShipDamageIncidentTypeDao.Properties.IncidentCode.eq(pIncidentCode)
        );

        return refDamageIncidentTypeQueryBuilder.build().list();
    }


    /**
     * Returns every incident-type row of the job, across all of its incidents.
     */
    public List<ShipDamageIncidentType> getShipDamageIncidentsByJobNumber(final String pJobNumber) {
        QueryBuilder<ShipDamageIncidentType> builder = getDaoSession().getShipDamageIncidentTypeDao().queryBuilder().where(
                ShipDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber)
        );
        return builder.build().list();
    }

    public void deleteShipDamageIncidentType(final ShipDamageIncidentType pIncidentType) {
        // delete removes the row matching the entity's key.
        getDaoSession().getShipDamageIncidentTypeDao().delete(pIncidentType);
    }

    public long insertOrUpdateShipDamageIncidentType(final ShipDamageIncidentType pIncidentType) {
        // Inserts a new row or replaces the row with the same key; the returned value is the row
        // id.
        return getDaoSession().getShipDamageIncidentTypeDao().insertOrReplace(pIncidentType);
    }



    /**
     * The job's full reference type catalogue, with no group or incident filter.
     */
    public List<RefDamageIncidentType> getAll(final String pJobNumber) {
        return getDaoSession().getRefDamageIncidentTypeDao().queryBuilder().where(
                RefDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber)
        ).build().list();
    }

    /**
     * All reference groups of the job, unordered. Pass a group's code to
     * getListShipDamageIncidentTypeByGroupAndJob to get its types.
     */
    public List<RefDamageIncidentTypeGroup> getListRefIncidentTypeGroup(final String pJobNumber) {
        QueryBuilder<RefDamageIncidentTypeGroup> refIncidentTypeGroupQueryBuilder = getDaoSession().getRefDamageIncidentTypeGroupDao().queryBuilder();
        refIncidentTypeGroupQueryBuilder.where(
                RefDamageIncidentTypeGroupDao.Properties.JobNumber.eq(pJobNumber)
        );
        return refIncidentTypeGroupQueryBuilder.build().list();
    }

    /**
     * Reference types of one group: the join on IncidentTypeCode to the link table keeps only
     * types linked to pGroupCode for the same job.
     */
    public List<RefDamageIncidentType> getListShipDamageIncidentTypeByGroupAndJob(final String pGroupCode, final String pJobNumber) {
        QueryBuilder<RefDamageIncidentType> refDamageIncidentTypeQueryBuilder = getDaoSession().getRefDamageIncidentTypeDao().queryBuilder()
                .where(
                        RefDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber)
                );

        Join join = refDamageIncidentTypeQueryBuilder.join(
                RefDamageIncidentTypeDao.Properties.IncidentTypeCode,
                RefDamageIncidentTypeGroupLink.class,
                RefDamageIncidentTypeGroupLinkDao.Properties.IncidentTypeCode
        );
        // Both the group code and the job number must match on the link row. Otherwise a link from
        // another job with the same group code would also count.
        join.where(
                RefDamageIncidentTypeGroupLinkDao.Properties.IncidentTypeGroupCode.eq(pGroupCode),
                RefDamageIncidentTypeGroupLinkDao.Properties.JobNumber.eq(pJobNumber)
        );
        return refDamageIncidentTypeQueryBuilder.build().list();
    }

    /**
     * Uses the same filter as getAll. Calling list() on the builder builds and runs the query in
     * one step.
     */
    public List<RefDamageIncidentType> getListShipDamageIncidentTypeByJob(final String pJobNumber) {
        QueryBuilder<RefDamageIncidentType> refDamageIncidentTypeQueryBuilder = getDaoSession().getRefDamageIncidentTypeDao().queryBuilder()
                .where(
                        RefDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber)
                );
        return refDamageIncidentTypeQueryBuilder.list();
    }

    /**
     * Also used by deleteShipDamageIncidentTypesForJob to collect the rows it removes.
     */
    public List<ShipDamageIncidentType> getShipDamageIncidentTypesByJobNumberAndIncidentCode(final String pJobNumber, final int pIncidentCode) {
        QueryBuilder<ShipDamageIncidentType> builder = getDaoSession().getShipDamageIncidentTypeDao().queryBuilder().where(
                ShipDamageIncidentTypeDao.Properties.JobNumber.eq(pJobNumber),
                ShipDamageIncidentTypeDao.Properties.IncidentCode.eq(pIncidentCode)
        );
        return builder.build().list();
    }

    public void deleteShipDamageIncidentTypesForJob(final String pJobNumber, final int pIncidentCode) {
        List<ShipDamageIncidentType> vList = getShipDamageIncidentTypesByJobNumberAndIncidentCode(pJobNumber, pIncidentCode);
        // deleteInTx removes all listed rows in a single transaction; an empty list deletes
        // nothing.
        getDaoSession().getShipDamageIncidentTypeDao().deleteInTx(vList);
    }
}

/*
 * Stores and reads ship damage incidents through the DAO session: lookups by job number, the next
 * free incident code for a job, and inserting, replacing or deleting single incident rows. Each
 * method builds its own query, so no state is kept besides the shared instance.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncident;
import com.obvatra.connectedsurveyor.core.database.objects.ShipDamageIncidentDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBShipDamageIncidentManager extends DBBaseManager {
    private static DBShipDamageIncidentManager mInstance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DBShipDamageIncidentManager getInstance() {
        if(null == mInstance) {
            mInstance = new DBShipDamageIncidentManager();
        }

        return mInstance;
    }

    /**
     * Both CurrentJobNumber and JobNumber must equal the argument. Returns null when nothing
     * matches and only the first matching row when more than one row matches.
     */
    public ShipDamageIncident getShipDamageIncidentsByJobNumber(final String pJobNumber) {
        QueryBuilder<ShipDamageIncident> builder = getDaoSession().getShipDamageIncidentDao().queryBuilder().where(
                ShipDamageIncidentDao.Properties.CurrentJobNumber.eq(pJobNumber),
                ShipDamageIncidentDao.Properties.JobNumber.eq(pJobNumber)
        );
        // limit(1) means unique() sees at most one row, so several matches do not make it throw.
        return builder.limit(1).build().unique();
    }

    public Integer getNextShipDamageIncidentCodeByJobNumber(final String pJobNumber) {
        // Codes are sorted highest first, so the first row holds the job's current maximum. The
        // filter uses CurrentJobNumber only.
        QueryBuilder<ShipDamageIncident> builder = getDaoSession().getShipDamageIncidentDao().queryBuilder().where(
                ShipDamageIncidentDao.Properties.CurrentJobNumber.eq(pJobNumber)
        )
                .orderDesc(ShipDamageIncidentDao.Properties.IncidentCode);
        List<ShipDamageIncident> values = builder.build().list();
        // With no incidents for the job, numbering starts at 1. Otherwise codes 1, 2 and 5 give 5
        // + 1 = 6, so gaps are not reused.
        if(values.isEmpty()) {
            return 1;
        } else {
            ShipDamageIncident greatest = values.get(0);
            return greatest.getIncidentCode() + 1;
        }
    }

    public long insertOrUpdateShipDamageIncident(final ShipDamageIncident pIncident) {
        // insertOrReplace writes a new row or overwrites the row with the same key, and returns
        // the row id.
        return getDaoSession().getShipDamageIncidentDao().insertOrReplace(pIncident);
    }

    public void deleteShipDamageIncident(final ShipDamageIncident pIncident) {
        getDaoSession().getShipDamageIncidentDao().delete(pIncident);
    }
}

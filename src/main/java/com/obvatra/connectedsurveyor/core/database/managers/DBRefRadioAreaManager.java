/*
 * Reads radio area reference rows of a job through the greenDAO session, using one shared instance
 * created on first use.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefRadioArea;
import com.obvatra.connectedsurveyor.core.database.objects.RefRadioAreaDao;

import java.util.List;

public class DBRefRadioAreaManager extends DBBaseManager {
    private static DBRefRadioAreaManager instance;

    public static DBRefRadioAreaManager getInstance() {
        if (instance == null) {
            instance = new DBRefRadioAreaManager();
        }

        return instance;
    }

    /**
     * Returns every radio area of the job, or an empty list if it has none.
     */
    public List<RefRadioArea> getAllRadioAreas(String jobNumber) {
        return getDaoSession().getRefRadioAreaDao().queryBuilder()
                .where(RefRadioAreaDao.Properties.JobNumber.eq(jobNumber))
                .build()
                .list();
    }

    /**
     * Matches asmsId against the AsmsId column within the job. Returns null when nothing matches;
     * unique() throws if several rows do.
     */
    public RefRadioArea getRadioAreaById(String asmsId, String jobNumber) {
        return getDaoSession().getRefRadioAreaDao().queryBuilder()
                .where(RefRadioAreaDao.Properties.AsmsId.eq(asmsId),
                        RefRadioAreaDao.Properties.JobNumber.eq(jobNumber))
                .build()
                .unique();
    }
}

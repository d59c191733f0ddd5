/*
 * Lazily created singleton that returns a job number's Boiler rows through the shared DAO session.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Boiler;
import com.obvatra.connectedsurveyor.core.database.objects.BoilerDao;

import java.util.List;

public class DBBoilerManager extends DBBaseManager {

    private static DBBoilerManager instance;

    public static DBBoilerManager getInstance() {
        if (instance == null) {
            instance = new DBBoilerManager();
        }

        return instance;
    }

    /**
     * Gives an empty list when the job has no boilers, and sets no sort order.
     */
    public List<Boiler> getByJobNbr(String jobNumber) {
        return getDaoSession().getBoilerDao().queryBuilder().where(BoilerDao.Properties.JobNumber.eq(jobNumber)).list();
    }

}

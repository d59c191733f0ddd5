/*
 * Reads report reference rows of a job through one shared instance created on first use.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefReport;
import com.obvatra.connectedsurveyor.core.database.objects.RefReportDao;

import java.util.List;

public class DBReportManager extends DBBaseManager{
    private static DBReportManager instance;

    public static DBReportManager getInstance() {
        if (instance == null) {
            instance = new DBReportManager();
        }

        return instance;
    }

    /**
     * Returns the job's reports sorted ascending by their Order column, or an empty list if the
     * job has none.
     */
    public List<RefReport> getRefReportListByJobNumber(String jobNumber){
        return getDaoSession().getRefReportDao().queryBuilder()
                .where(RefReportDao.Properties.JobNumber.eq(jobNumber))
                .orderAsc(RefReportDao.Properties.Order)
                .build()
                .list();
    }
}

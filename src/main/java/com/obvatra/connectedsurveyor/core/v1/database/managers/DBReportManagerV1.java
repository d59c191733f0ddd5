/*
 * Reads a job's report reference rows, sorted ascending by their Order column, through a single
 * lazily created manager instance.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefReportV1;

import java.util.List;

/**
 * Database manager class, operations relating to list of reports.
 */
public class DBReportManagerV1 extends DBBaseManagerV1 {

    public static DBReportManagerV1 instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards. Because the
     * field is public, it can also be replaced directly.
     */
    public static DBReportManagerV1 getInstance() {
        if(instance == null) {
            instance = new DBReportManagerV1();
        }
        return instance;
    }

    /**
     * Get list of reports.
     *
     * @return RefReportV1 List
     */
    public List<RefReportV1> getRefReportListByJobNumber(String bvProjectJobNumber) {
        // Filters on job number and sorts ascending by Order, so the list follows the sequence
        // stored with each report. A job with no reports yields an empty list.
        return getDaoSession().getRefReportDao()
                .queryBuilder()
                .where(RefReportDaoV1.Properties.JobNumber.eq(bvProjectJobNumber))
                .orderAsc(RefReportDaoV1.Properties.Order)
                .build()
                .list();
    }
}

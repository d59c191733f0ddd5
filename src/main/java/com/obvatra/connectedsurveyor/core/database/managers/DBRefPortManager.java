/*
 * Looks up port reference rows of a job through the greenDAO session, using one shared instance
 * created on first use.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefPort;
import com.obvatra.connectedsurveyor.core.database.objects.RefPortDao;

import java.util.List;

public class DBRefPortManager extends DBBaseManager {
    private static DBRefPortManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DBRefPortManager getInstance() {
        if (instance == null)
            instance = new DBRefPortManager();

        return instance;
    }

    /**
     * Matches asmsId against the PortCode column within the job. Returns null for a null asmsId or
     * when no row matches; greenDAO's unique() throws if more than one row matches.
     */
    public RefPort getRefPortByAsmsIdAndJobNumber(String asmsId, String jobNumber) {
        if (asmsId != null) {
            return getDaoSession().getRefPortDao().queryBuilder()
                    .where(RefPortDao.Properties.PortCode.eq(asmsId),
                            RefPortDao.Properties.JobNumber.eq(jobNumber))
                    .unique();
        } else {
            return null;
        }
    }

    public List<RefPort> getRefPortsByCountryAndJobNumber(String countryCode, String jobNumber) {
        return getDaoSession().getRefPortDao().queryBuilder()
                .where(RefPortDao.Properties.CountryCode.eq(countryCode),
                        RefPortDao.Properties.JobNumber.eq(jobNumber))
                .list();
    }

    /**
     * Returns the port description, or an empty string when asmsId is null or empty or no port
     * matches; an empty asmsId never reaches the query.
     */
    public String getPortNameByAsmsIdAndJobNumber(String asmsId, String jobNumber) {
        if (asmsId != null && !asmsId.isEmpty()) {
            RefPort refPort = getRefPortByAsmsIdAndJobNumber(asmsId, jobNumber);

            if (refPort != null)
                return refPort.getPortDescription();
            else
                return "";
        } else {
            return "";
        }
    }
}

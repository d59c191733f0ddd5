/*
 * Queries service notation reference rows of a job, picking out those whose name starts with High
 * speed craft, through one shared instance created on first use.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.RefServiceNotation;
import com.obvatra.connectedsurveyor.core.database.objects.RefServiceNotationDao;

import java.util.LinkedList;
import java.util.List;

public class DBRefServiceNotationManager extends DBBaseManager {
    private static DBRefServiceNotationManager instance;

    public static DBRefServiceNotationManager getInstance() {
        if (instance == null) {
            instance = new DBRefServiceNotationManager();
        }

        return instance;
    }

    /**
     * Builds the list of asms ids from getHighSpeedCraftRefServiceNotations, in the order the
     * query returned them; the list is empty when none match.
     */
    public List<String> getHighSpeedCraftRefServiceNotationIds(String jobNumber) {
        List<String> result = new LinkedList<>();

        for (RefServiceNotation refServiceNotation : getHighSpeedCraftRefServiceNotations(jobNumber)) {
            result.add(refServiceNotation.getAsmsId());
        }

        return result;
    }

    /**
     * The LIKE pattern is a prefix match, and SQLite's LIKE ignores ASCII case by default, so a
     * name such as HIGH SPEED CRAFT A matches as well.
     */
    public List<RefServiceNotation> getHighSpeedCraftRefServiceNotations(String jobNumber) {
        return getDaoSession().getRefServiceNotationDao().queryBuilder()
                .where(RefServiceNotationDao.Properties.JobNumber.eq(jobNumber),
                        RefServiceNotationDao.Properties.Name.like("High speed craft%"))
                .build()
                .list();
    }

    /**
     * Keeps only the job's notations whose asms id appears in serviceNotationCodes.
     */
    public List<RefServiceNotation> getRefServiceNotationsInList(String jobNumber, List<String> serviceNotationCodes) {
        return getDaoSession().getRefServiceNotationDao().queryBuilder()
                .where(RefServiceNotationDao.Properties.JobNumber.eq(jobNumber),
                        RefServiceNotationDao.Properties.AsmsId.in(serviceNotationCodes))
                .build()
                .list();
    }
}

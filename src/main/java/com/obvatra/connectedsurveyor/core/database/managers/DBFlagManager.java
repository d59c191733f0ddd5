/*
 * Reads the flag table through a shared instance, returning all flags ordered by name or one flag
 * matched by its FlagId value.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.FlagDao;

import java.util.List;

public class DBFlagManager extends DBBaseManager {
    private static DBFlagManager instance;

    public static DBFlagManager getInstance() {
        if (instance == null) {
            instance = new DBFlagManager();
        }
        return instance;
    }

    public List<Flag> getAllFlags() {
        return getDaoSession().getFlagDao().queryBuilder().orderAsc(FlagDao.Properties.Name).build().list();
    }

    /**
     * Matches on the FlagId column rather than the primary key; returns null when no flag matches
     * and fails if several do.
     */
    public Flag getFlagById(String id) {
        return getDaoSession().getFlagDao().queryBuilder().where(FlagDao.Properties.FlagId.eq(id)).build().unique();
    }
}

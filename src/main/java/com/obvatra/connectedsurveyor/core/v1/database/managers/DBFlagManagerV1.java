/*
 * Reads FlagV1 rows through the shared session: either every flag sorted by name, or one flag by
 * its FlagId.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.core.v1.database.objects.FlagDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.FlagV1;

import java.util.List;

public class DBFlagManagerV1 extends DBBaseManagerV1 {

    public static DBFlagManagerV1 instance;

    public static DBFlagManagerV1 getInstance() {
        if (instance == null) {
            instance = new DBFlagManagerV1();
        }
        return instance;
    }


    /**
     * No job filter is applied here, so flags from all jobs come back.
     */
    public List<FlagV1> getAllFlags() {
        return getDaoSession().getFlagDao().queryBuilder().orderAsc(FlagDaoV1.Properties.Name).build().list();
    }

    /**
     * Returns null when no flag has that id; duplicates make unique() throw.
     */
    public FlagV1 getFlagById(String flagId) {
        return getDaoSession().getFlagDao().queryBuilder().where(FlagDaoV1.Properties.FlagId.eq(flagId)).build().unique();
    }
}

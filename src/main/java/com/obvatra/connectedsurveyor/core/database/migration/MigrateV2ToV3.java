package com.obvatra.connectedsurveyor.core.database.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obvatra.connectedsurveyor.core.constants.NewMenusConstants;
import com.obvatra.connectedsurveyor.core.database.objects.DaoMaster;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * Brings a file of schema 2, or of schema 1 through MigrateV1ToV2 first, to the schema the DAOs of
 * this build create: each column a DAO reads that the file lacks is added to its table, then each
 * missing table and index is created. Rows already there, users and their logins included, stay.
 */
public class MigrateV2ToV3 {

    public void applyMigration(SQLiteDatabase db, int currentVersion) {
        if (currentVersion < 2) {
            new MigrateV1ToV2().applyMigration(db, currentVersion);
            db.execSQL("UPDATE USER SET NEW_MENUS = ?", new Object[]{NewMenusConstants.V2_2_NEW_MENUS});
        }
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
            // A missing table is skipped, since ALTER TABLE on it would fail; createAllTables
            // builds it whole at the end.
            if (!tableExists(db, dao.getTablename())) {
                continue;
            }
            for (Property property : dao.getProperties()) {
                if (!MigrateV1ToV2.hasColumn(db, dao.getTablename(), property.columnName)) {
                    db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" ADD COLUMN \""
                            + property.columnName + "\" " + sqlType(property.type));
                }
            }
        }
        DaoMaster.createAllTables(db, true);
    }

    private boolean tableExists(SQLiteDatabase db, String table) {
        return DatabaseUtils.longForQuery(db,
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table}) > 0;
    }

    /**
     * Maps a property's Java type to the column type the DAOs' createTable uses, e.g. a Float such
     * as pressure becomes REAL and a Boolean becomes INTEGER, matching the 1 or 0 that bindValues
     * writes.
     */
    private String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == Float.class || type == float.class || type == Double.class || type == double.class) {
            return "REAL";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        // Long, Integer, Boolean and Date (epoch milliseconds) are all stored as INTEGER.
        return "INTEGER";
    }
}

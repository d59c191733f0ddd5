package com.obvatra.connectedsurveyor.core.database.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvatra.connectedsurveyor.core.database.objects.NoteTagDao;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNoteDao;

/**
 * Schema 1 to 2: the user gets the list of menus still marked new (USER.NEW_MENUS) and the
 * personal notes come in (PERSONAL_NOTE, NOTE_TAG).
 */
public class MigrateV1ToV2 {

    public void applyMigration(SQLiteDatabase db, int currentVersion) {
        // ALTER TABLE ADD COLUMN fails on a column that already exists, so this check lets the
        // upgrade run twice on the same database.
        if (!hasColumn(db, "USER", "NEW_MENUS")) {
            db.execSQL("ALTER TABLE \"USER\" ADD COLUMN \"NEW_MENUS\" TEXT");
        }
        PersonalNoteDao.createTable(db, true);
        NoteTagDao.createTable(db, true);
    }

    static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // Each table_info row describes one column; names match ignoring case, as SQLite's
                // do.
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }
}

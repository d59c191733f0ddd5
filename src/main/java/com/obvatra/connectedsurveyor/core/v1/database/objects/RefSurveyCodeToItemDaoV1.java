/*
 * Maps RefSurveyCodeToItemV1 link rows to the REF_SURVEY_CODE_TO_ITEM table; each row pairs a
 * survey code with an item, using both their numeric id and their asms id. The table has no
 * primary key, so the DAO's key type is Void. readKey, getKey and updateKeyAfterInsert all return
 * null, and rows have no key to look them up by; they are only written and read as whole rows.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class RefSurveyCodeToItemDaoV1 extends AbstractDao<RefSurveyCodeToItemV1, Void> {

    public static final String TABLENAME = "REF_SURVEY_CODE_TO_ITEM";

    /**
     * Four columns, all NOT NULL. The Property indexes 0 to 3 match the cursor offsets in
     * readEntity, and bind positions are those indexes plus one.
     */
    public static class Properties {
        public final static Property SurveyCodeId = new Property(0, long.class, "surveyCodeId", false, "SURVEY_CODE_ID");
        public final static Property SurveyCodeAsmsId = new Property(1, String.class, "surveyCodeAsmsId", false, "SURVEY_CODE_ASMS_ID");
        public final static Property ItemId = new Property(2, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(3, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
    }


    public RefSurveyCodeToItemDaoV1(DaoConfig config) {
        super(config);
    }

    public RefSurveyCodeToItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No key column and no index. Nothing here enforces uniqueness, so the same survey code
        // and item pair can be inserted more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_SURVEY_CODE_TO_ITEM\" (" +
                "\"SURVEY_CODE_ID\" INTEGER NOT NULL ," + // 0: surveyCodeId
                "\"SURVEY_CODE_ASMS_ID\" TEXT NOT NULL ," + // 1: surveyCodeAsmsId
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 2: itemId
                "\"ITEM_ASMS_ID\" TEXT NOT NULL );"); // 3: itemAsmsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_SURVEY_CODE_TO_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RefSurveyCodeToItemV1 entity) {
        // Every column is bound without a check; a null asms id would be rejected by bindString.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSurveyCodeId());
        stmt.bindString(2, entity.getSurveyCodeAsmsId());
        stmt.bindLong(3, entity.getItemId());
        stmt.bindString(4, entity.getItemAsmsId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }

    @Override
    public RefSurveyCodeToItemV1 readEntity(Cursor cursor, int offset) {
        RefSurveyCodeToItemV1 entity = new RefSurveyCodeToItemV1( //
                cursor.getLong(offset + 0), // surveyCodeId
                cursor.getString(offset + 1), // surveyCodeAsmsId
                cursor.getLong(offset + 2), // itemId
                cursor.getString(offset + 3) // itemAsmsId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RefSurveyCodeToItemV1 entity, int offset) {
        entity.setSurveyCodeId(cursor.getLong(offset + 0));
        entity.setSurveyCodeAsmsId(cursor.getString(offset + 1));
        entity.setItemId(cursor.getLong(offset + 2));
        entity.setItemAsmsId(cursor.getString(offset + 3));
    }

    /**
     * The rowId that SQLite assigns is dropped, since the entity has no field to hold it.
     */
    @Override
    protected Void updateKeyAfterInsert(RefSurveyCodeToItemV1 entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(RefSurveyCodeToItemV1 entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}

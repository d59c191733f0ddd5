/*
 * Maps RefSurveyCodeToItem rows, each pairing a survey code with an item by numeric id and by
 * string id, to the REF_SURVEY_CODE_TO_ITEM table through greenDAO's AbstractDao. The key type is
 * Void and the table declares no primary key, so all three key methods return null and rows are
 * written and read only as whole values. The Properties ordinals, the CREATE TABLE column order,
 * the one-based bind indices and the cursor offsets share one four-column order and must change
 * together.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_SURVEY_CODE_TO_ITEM".
*/
public class RefSurveyCodeToItemDao extends AbstractDao<RefSurveyCodeToItem, Void> {

    public static final String TABLENAME = "REF_SURVEY_CODE_TO_ITEM";

    /**
     * Properties of entity RefSurveyCodeToItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SurveyCodeId = new Property(0, long.class, "surveyCodeId", false, "SURVEY_CODE_ID");
        public final static Property SurveyCodeAsmsId = new Property(1, String.class, "surveyCodeAsmsId", false, "SURVEY_CODE_ASMS_ID");
        public final static Property ItemId = new Property(2, long.class, "itemId", false, "ITEM_ID");
        public final static Property ItemAsmsId = new Property(3, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
    }


    public RefSurveyCodeToItemDao(DaoConfig config) {
        super(config);
    }
    
    public RefSurveyCodeToItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no key, index or unique constraint, so the same pairing can be inserted more
        // than once; all four columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_SURVEY_CODE_TO_ITEM\" (" + //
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

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefSurveyCodeToItem entity) {
        // Clearing drops values left in the reused statement by the previous entity. Each bind
        // index is the Properties ordinal plus one, and both strings must be non-null because
        // bindString rejects null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSurveyCodeId());
        stmt.bindString(2, entity.getSurveyCodeAsmsId());
        stmt.bindLong(3, entity.getItemId());
        stmt.bindString(4, entity.getItemAsmsId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, there is nothing to read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RefSurveyCodeToItem readEntity(Cursor cursor, int offset) {
        // Columns are read without isNull checks because the schema forbids NULL in all four.
        RefSurveyCodeToItem entity = new RefSurveyCodeToItem( //
            cursor.getLong(offset + 0), // surveyCodeId
            cursor.getString(offset + 1), // surveyCodeAsmsId
            cursor.getLong(offset + 2), // itemId
            cursor.getString(offset + 3) // itemAsmsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefSurveyCodeToItem entity, int offset) {
        entity.setSurveyCodeId(cursor.getLong(offset + 0));
        entity.setSurveyCodeAsmsId(cursor.getString(offset + 1));
        entity.setItemId(cursor.getLong(offset + 2));
        entity.setItemAsmsId(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(RefSurveyCodeToItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RefSurveyCodeToItem entity) {
        // Always null, so entities of this type cannot be identified by key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps RefItem objects to and from rows of the REF_ITEM SQLite table, filling in the hooks that
 * the greenDAO AbstractDao base class calls when it inserts, loads and updates entities.
 * Properties fixes each field's ordinal and column name, createTable lays the columns out in that
 * same order, bindValues writes field N to statement parameter N+1, and both readEntity forms read
 * field N from cursor column offset+N. These four orderings must stay in step, or values land in
 * the wrong fields. The table has to exist before any other call, and an insert with a null id
 * gets its generated key copied back through updateKeyAfterInsert.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key type matches the Id property; getKey and readKey return it, and a null key means
 * the entity has no row yet.
 */
public class RefItemDao extends AbstractDao<RefItem, Long> {

    /**
     * createTable and dropTable write the quoted table name into their SQL instead of reading this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "REF_ITEM";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * The ordinals run 0 to 33 with no gaps and are the column positions that bindValues (ordinal
     * + 1) and readEntity (offset + ordinal) use. Only Id is flagged as the key, and it is stored
     * in the "_id" column.
     */
    public static class Properties{
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property SubChapterAsmsId = new Property(3, String.class, "subChapterAsmsId", false, "SUB_CHAPTER_ASMS_ID");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, and Integer properties in
         * plain INTEGER columns, as the CREATE TABLE statement shows.
         */
        public final static Property NaAvailable = new Property(7, Boolean.class, "naAvailable", false, "NA_AVAILABLE");
        public final static Property ExcludeForMergeable = new Property(8, Boolean.class, "excludeForMergeable", false, "EXCLUDE_FOR_MERGEABLE");
        public final static Property PermanentItem = new Property(9, Boolean.class, "permanentItem", false, "PERMANENT_ITEM");
        public final static Property ToBeReported = new Property(10, Boolean.class, "toBeReported", false, "TO_BE_REPORTED");
        public final static Property Nota = new Property(11, String.class, "nota", false, "NOTA");
        public final static Property AnnexType = new Property(12, String.class, "annexType", false, "ANNEX_TYPE");
        public final static Property AnnexName = new Property(13, String.class, "annexName", false, "ANNEX_NAME");
        public final static Property ParentItemAsmsId = new Property(14, String.class, "parentItemAsmsId", false, "PARENT_ITEM_ASMS_ID");
        public final static Property ParentRadioNumberCriteria = new Property(15, Integer.class, "parentRadioNumberCriteria", false, "PARENT_RADIO_NUMBER_CRITERIA");
        public final static Property Radio1Label = new Property(16, String.class, "radio1Label", false, "RADIO1_LABEL");
        public final static Property Radio2Label = new Property(17, String.class, "radio2Label", false, "RADIO2_LABEL");
        public final static Property Radio3Label = new Property(18, String.class, "radio3Label", false, "RADIO3_LABEL");
        public final static Property Radio4Label = new Property(19, String.class, "radio4Label", false, "RADIO4_LABEL");
        public final static Property TextPreviousLabel = new Property(20, String.class, "textPreviousLabel", false, "TEXT_PREVIOUS_LABEL");
        public final static Property TextAfterLabel = new Property(21, String.class, "textAfterLabel", false, "TEXT_AFTER_LABEL");
        public final static Property SourceItemId = new Property(22, String.class, "sourceItemId", false, "SOURCE_ITEM_ID");
        public final static Property SourceSurveyCode = new Property(23, String.class, "sourceSurveyCode", false, "SOURCE_SURVEY_CODE");
        public final static Property SourceAnnexRow = new Property(24, Integer.class, "sourceAnnexRow", false, "SOURCE_ANNEX_ROW");
        public final static Property TankUses = new Property(25, String.class, "tankUses", false, "TANK_USES");
        public final static Property TankPositions = new Property(26, String.class, "tankPositions", false, "TANK_POSITIONS");
        public final static Property TankLongPositions = new Property(27, String.class, "tankLongPositions", false, "TANK_LONG_POSITIONS");
        public final static Property Surveys = new Property(28, String.class, "surveys", false, "SURVEYS");
        public final static Property Flags = new Property(29, String.class, "flags", false, "FLAGS");
        public final static Property NumberLineLabel = new Property(30, String.class, "numberLineLabel", false, "NUMBER_LINE_LABEL");
        public final static Property TableNumberMin = new Property(31, Integer.class, "tableNumberMin", false, "TABLE_NUMBER_MIN");
        public final static Property TableNumberMax = new Property(32, Integer.class, "tableNumberMax", false, "TABLE_NUMBER_MAX");
        public final static Property AnnexMinRowCount = new Property(33, Integer.class, "annexMinRowCount", false, "ANNEX_MIN_ROW_COUNT");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public RefItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also hands the session to the base class.
     */
    public RefItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the table and the index, so a repeat call with ifNotExists
        // true leaves both existing objects alone instead of failing on either one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ITEM_ASMS_ID, JOB_NUMBER and SUB_CHAPTER_ASMS_ID are NOT NULL; every other column
        // may hold NULL, which is why bindValues skips them when the field is null. AUTOINCREMENT
        // makes SQLite never hand out an id again after its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_ASMS_ID\" TEXT NOT NULL ," + // 1: itemAsmsId
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 2: jobNumber
                "\"SUB_CHAPTER_ASMS_ID\" TEXT NOT NULL ," + // 3: subChapterAsmsId
                "\"CODE\" TEXT," + // 4: code
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"TYPE\" TEXT," + // 6: type
                "\"NA_AVAILABLE\" INTEGER," + // 7: naAvailable
                "\"EXCLUDE_FOR_MERGEABLE\" INTEGER," + // 8: excludeForMergeable
                "\"PERMANENT_ITEM\" INTEGER," + // 9: permanentItem
                "\"TO_BE_REPORTED\" INTEGER," + // 10: toBeReported
                "\"NOTA\" TEXT," + // 11: nota
                "\"ANNEX_TYPE\" TEXT," + // 12: annexType
                "\"ANNEX_NAME\" TEXT," + // 13: annexName
                "\"PARENT_ITEM_ASMS_ID\" TEXT," + // 14: parentItemAsmsId
                "\"PARENT_RADIO_NUMBER_CRITERIA\" INTEGER," + // 15: parentRadioNumberCriteria
                "\"RADIO1_LABEL\" TEXT," + // 16: radio1Label
                "\"RADIO2_LABEL\" TEXT," + // 17: radio2Label
                "\"RADIO3_LABEL\" TEXT," + // 18: radio3Label
                "\"RADIO4_LABEL\" TEXT," + // 19: radio4Label
                "\"TEXT_PREVIOUS_LABEL\" TEXT," + // 20: textPreviousLabel
                "\"TEXT_AFTER_LABEL\" TEXT," + // 21: textAfterLabel
                "\"SOURCE_ITEM_ID\" TEXT," + // 22: sourceItemId
                "\"SOURCE_SURVEY_CODE\" TEXT," + // 23: sourceSurveyCode
                "\"SOURCE_ANNEX_ROW\" INTEGER," + // 24: sourceAnnexRow
                "\"TANK_USES\" TEXT," + // 25: tankUses
                "\"TANK_POSITIONS\" TEXT," + // 26: tankPositions
                "\"TANK_LONG_POSITIONS\" TEXT," + // 27: tankLongPositions
                "\"SURVEYS\" TEXT," + // 28: surveys
                "\"FLAGS\" TEXT," + // 29: flags
                "\"NUMBER_LINE_LABEL\" TEXT," + // 30: numberLineLabel
                "\"TABLE_NUMBER_MIN\" INTEGER," + // 31: tableNumberMin
                "\"TABLE_NUMBER_MAX\" INTEGER," + // 32: tableNumberMax
                "\"ANNEX_MIN_ROW_COUNT\" INTEGER);"); // 33: annexMinRowCount
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_ITEM__id" +
                " ON REF_ITEM" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItem entity) {
        // The statement may be reused for several entities. Clearing it first makes every
        // parameter that is skipped below become NULL, instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite assigns the next rowid for the INTEGER
        // PRIMARY KEY. A non-null id is written as the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These three NOT NULL columns are bound without a null check. Android's bindString
        // rejects null with IllegalArgumentException, so these fields must be set before the
        // entity is written.
        stmt.bindString(2, entity.getItemAsmsId());
        stmt.bindString(3, entity.getJobNumber());
        stmt.bindString(4, entity.getSubChapterAsmsId());

        // Every nullable field from here on follows the same pattern: leaving the parameter
        // unbound stores NULL, because the bindings were cleared above.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Boolean naAvailable = entity.getNaAvailable();
        if (naAvailable != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(8, naAvailable ? 1L: 0L);
        }
 
        Boolean excludeForMergeable = entity.getExcludeForMergeable();
        if (excludeForMergeable != null) {
            stmt.bindLong(9, excludeForMergeable ? 1L: 0L);
        }
 
        Boolean permanentItem = entity.getPermanentItem();
        if (permanentItem != null) {
            stmt.bindLong(10, permanentItem ? 1L: 0L);
        }
 
        Boolean toBeReported = entity.getToBeReported();
        if (toBeReported != null) {
            stmt.bindLong(11, toBeReported ? 1L: 0L);
        }
 
        String nota = entity.getNota();
        if (nota != null) {
            stmt.bindString(12, nota);
        }
 
        String annexType = entity.getAnnexType();
        if (annexType != null) {
            stmt.bindString(13, annexType);
        }
 
        String annexName = entity.getAnnexName();
        if (annexName != null) {
            stmt.bindString(14, annexName);
        }
 
        String parentItemAsmsId = entity.getParentItemAsmsId();
        if (parentItemAsmsId != null) {
            stmt.bindString(15, parentItemAsmsId);
        }
 
        Integer parentRadioNumberCriteria = entity.getParentRadioNumberCriteria();
        if (parentRadioNumberCriteria != null) {
            // The Integer is unboxed and widened to long for binding; readEntity reads it back
            // with getInt.
            stmt.bindLong(16, parentRadioNumberCriteria);
        }
 
        String radio1Label = entity.getRadio1Label();
        if (radio1Label != null) {
            stmt.bindString(17, radio1Label);
        }
 
        String radio2Label = entity.getRadio2Label();
        if (radio2Label != null) {
            stmt.bindString(18, radio2Label);
        }
 
        String radio3Label = entity.getRadio3Label();
        if (radio3Label != null) {
            stmt.bindString(19, radio3Label);
        }
 
        String radio4Label = entity.getRadio4Label();
        if (radio4Label != null) {
            stmt.bindString(20, radio4Label);
        }
 
        String textPreviousLabel = entity.getTextPreviousLabel();
        if (textPreviousLabel != null) {
            stmt.bindString(21, textPreviousLabel);
        }
 
        String textAfterLabel = entity.getTextAfterLabel();
        if (textAfterLabel != null) {
            stmt.bindString(22, textAfterLabel);
        }
 
        String sourceItemId = entity.getSourceItemId();
        if (sourceItemId != null) {
            stmt.bindString(23, sourceItemId);
        }
 
        String sourceSurveyCode = entity.getSourceSurveyCode();
        if (sourceSurveyCode != null) {
            stmt.bindString(24, sourceSurveyCode);
        }
 
        Integer sourceAnnexRow = entity.getSourceAnnexRow();
        if (sourceAnnexRow != null) {
            stmt.bindLong(25, sourceAnnexRow);
        }
 
        String tankUses = entity.getTankUses();
        if (tankUses != null) {
            stmt.bindString(26, tankUses);
        }
 
        String tankPositions = entity.getTankPositions();
        if (tankPositions != null) {
            stmt.bindString(27, tankPositions);
        }
 
        String tankLongPositions = entity.getTankLongPositions();
        if (tankLongPositions != null) {
            stmt.bindString(28, tankLongPositions);
        }
 
        String surveys = entity.getSurveys();
        if (surveys != null) {
            stmt.bindString(29, surveys);
        }
 
        String flags = entity.getFlags();
        if (flags != null) {
            stmt.bindString(30, flags);
        }
 
        String numberLineLabel = entity.getNumberLineLabel();
        if (numberLineLabel != null) {
            stmt.bindString(31, numberLineLabel);
        }
 
        Integer tableNumberMin = entity.getTableNumberMin();
        if (tableNumberMin != null) {
            stmt.bindLong(32, tableNumberMin);
        }
 
        Integer tableNumberMax = entity.getTableNumberMax();
        if (tableNumberMax != null) {
            stmt.bindLong(33, tableNumberMax);
        }
 
        Integer annexMinRowCount = entity.getAnnexMinRowCount();
        if (annexMinRowCount != null) {
            // The last parameter index is 34, which is ordinal 33 plus one. A new column needs a
            // new ordinal, a new CREATE TABLE entry, a bind at ordinal + 1 and a read at offset +
            // ordinal.
            stmt.bindLong(34, annexMinRowCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first column of this entity's block in the row. A NULL there comes back
        // as a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefItem readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin: 0 for a plain query, and
        // higher when the row carries other columns first. The three NOT NULL columns at offsets 1
        // to 3 are read without a check. Every other column is checked with isNull first, so a
        // stored NULL becomes a Java null instead of whatever getString, getShort or getInt would
        // return for it.
        RefItem entity = new RefItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // itemAsmsId
            cursor.getString(offset + 2), // jobNumber
            cursor.getString(offset + 3), // subChapterAsmsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // naAvailable
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // excludeForMergeable
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // permanentItem
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // toBeReported
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nota
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // annexType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // annexName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // parentItemAsmsId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // parentRadioNumberCriteria
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // radio1Label
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // radio2Label
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // radio3Label
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // radio4Label
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // textPreviousLabel
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // textAfterLabel
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sourceItemId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sourceSurveyCode
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // sourceAnnexRow
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // tankUses
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // tankPositions
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // tankLongPositions
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // surveys
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // flags
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // numberLineLabel
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // tableNumberMin
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // tableNumberMax
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33) // annexMinRowCount
        );
        // Returns a new instance each time; the three-argument overload below fills an existing
        // one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefItem entity, int offset) {
        // Overwrites every field, including the id, from the row at offset, so an entity already
        // in memory takes on exactly the stored values. Nullable columns become null rather than
        // keeping the entity's old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setJobNumber(cursor.getString(offset + 2));
        entity.setSubChapterAsmsId(cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Example: a stored 1 gives true, a stored 0 gives false, and NULL leaves the field null.
        entity.setNaAvailable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setExcludeForMergeable(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setPermanentItem(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setToBeReported(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setNota(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnnexType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAnnexName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParentItemAsmsId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParentRadioNumberCriteria(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setRadio1Label(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRadio2Label(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRadio3Label(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRadio4Label(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTextPreviousLabel(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTextAfterLabel(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSourceItemId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSourceSurveyCode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSourceAnnexRow(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setTankUses(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTankPositions(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTankLongPositions(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSurveys(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFlags(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setNumberLineLabel(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTableNumberMin(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setTableNumberMax(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setAnnexMinRowCount(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefItem entity, long rowId) {
        // rowId is the rowid that SQLite reports for the insert. For an INTEGER PRIMARY KEY it is
        // the _id value itself, so the first row in a new table gets 1 and the entity's id becomes
        // 1. If the id was set before the insert, rowId equals that value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always returns true, which tells the base class that RefItem instances can be changed in
        // place, as updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}

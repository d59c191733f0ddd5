/*
 * Maps RefItemV1 objects to rows of the REF_ITEM SQLite table through greenDAO's AbstractDao,
 * keyed by the Long column _id. createTable and dropTable build or remove the schema. bindValues
 * writes an entity's 34 fields into an insert or update statement in column order. The two
 * readEntity overloads build or refill an entity from a cursor row in that same order, and
 * updateKeyAfterInsert copies the new row id back so getKey and later updates find the same row.
 * The column order in Properties, createTable, bindValues and readEntity must stay identical,
 * because every step addresses columns by position alone.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key type matches the nullable id field; a null id marks an entity that has not been
 * inserted yet.
 */
public class RefItemDaoV1 extends AbstractDao<RefItemV1, Long> {

    /**
     * The same table name is also written out as a literal inside the SQL strings below, so a
     * rename has to change both places.
     */
    public static final String TABLENAME = "REF_ITEM";

    /**
     * Properties of entity RefItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds, in order: the column position, the Java type, the entity field
         * name, whether it is the primary key, and the SQL column name. The position equals the
         * statement parameter index minus one in bindValues, and the cursor index minus offset in
         * readEntity. Only Id is flagged as primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ItemAsmsId, JobNumber and SubChapterAsmsId are the only fields that createTable declares
         * NOT NULL.
         */
        public final static Property ItemAsmsId = new Property(1, String.class, "itemAsmsId", false, "ITEM_ASMS_ID");
        public final static Property JobNumber = new Property(2, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property SubChapterAsmsId = new Property(3, String.class, "subChapterAsmsId", false, "SUB_CHAPTER_ASMS_ID");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        /**
         * Each Boolean property is stored as INTEGER 1 or 0 and read back as true for any non-zero
         * value.
         */
        public final static Property NaAvailable = new Property(7, Boolean.class, "naAvailable", false, "NA_AVAILABLE");
        public final static Property ExcludeForMergeable = new Property(8, Boolean.class, "excludeForMergeable", false, "EXCLUDE_FOR_MERGEABLE");
        public final static Property PermanentItem = new Property(9, Boolean.class, "permanentItem", false, "PERMANENT_ITEM");
        public final static Property ToBeReported = new Property(10, Boolean.class, "toBeReported", false, "TO_BE_REPORTED");
        public final static Property Nota = new Property(11, String.class, "nota", false, "NOTA");
        public final static Property AnnexType = new Property(12, String.class, "annexType", false, "ANNEX_TYPE");
        public final static Property AnnexName = new Property(13, String.class, "annexName", false, "ANNEX_NAME");
        /**
         * Stored as a plain INTEGER column; createTable declares no foreign key constraint for it.
         */
        public final static Property ParentItemId = new Property(14, Long.class, "parentItemId", false, "PARENT_ITEM_ID");
        public final static Property ParentItemAsmsId = new Property(15, String.class, "parentItemAsmsId", false, "PARENT_ITEM_ASMS_ID");
        /**
         * Each Integer property is bound as a long but read back with getInt, so its usable range
         * stays that of int.
         */
        public final static Property ParentRadioNumberCriteria = new Property(16, Integer.class, "parentRadioNumberCriteria", false, "PARENT_RADIO_NUMBER_CRITERIA");
        public final static Property Radio1Label = new Property(17, String.class, "radio1Label", false, "RADIO1_LABEL");
        public final static Property Radio2Label = new Property(18, String.class, "radio2Label", false, "RADIO2_LABEL");
        public final static Property Radio3Label = new Property(19, String.class, "radio3Label", false, "RADIO3_LABEL");
        public final static Property Radio4Label = new Property(20, String.class, "radio4Label", false, "RADIO4_LABEL");
        public final static Property TextPreviousLabel = new Property(21, String.class, "textPreviousLabel", false, "TEXT_PREVIOUS_LABEL");
        public final static Property TextAfterLabel = new Property(22, String.class, "textAfterLabel", false, "TEXT_AFTER_LABEL");
        public final static Property SourceItemId = new Property(23, String.class, "sourceItemId", false, "SOURCE_ITEM_ID");
        public final static Property SourceSurveyCode = new Property(24, String.class, "sourceSurveyCode", false, "SOURCE_SURVEY_CODE");
        public final static Property SourceAnnexRow = new Property(25, Integer.class, "sourceAnnexRow", false, "SOURCE_ANNEX_ROW");
        /**
         * The tank, survey and flag values are each stored as a single TEXT column; this class
         * never splits or parses their content.
         */
        public final static Property TankUses = new Property(26, String.class, "tankUses", false, "TANK_USES");
        public final static Property TankPositions = new Property(27, String.class, "tankPositions", false, "TANK_POSITIONS");
        public final static Property TankLongPositions = new Property(28, String.class, "tankLongPositions", false, "TANK_LONG_POSITIONS");
        public final static Property Surveys = new Property(29, String.class, "surveys", false, "SURVEYS");
        public final static Property Flags = new Property(30, String.class, "flags", false, "FLAGS");
        public final static Property NumberLineLabel = new Property(31, String.class, "numberLineLabel", false, "NUMBER_LINE_LABEL");
        public final static Property TableNumberMin = new Property(32, Integer.class, "tableNumberMin", false, "TABLE_NUMBER_MIN");
        public final static Property TableNumberMax = new Property(33, Integer.class, "tableNumberMax", false, "TABLE_NUMBER_MAX");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSessionV1 attached.
     */
    public RefItemDaoV1(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also hands the DaoSessionV1 to AbstractDao.
     */
    public RefItemDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and its index. Called with true on an existing
        // schema, nothing happens; called with false, execSQL fails if either one already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here is the order that bindValues and readEntity rely on. Declaring _id
        // as INTEGER PRIMARY KEY makes it an alias for SQLite's rowid, and AUTOINCREMENT keeps ids
        // from deleted rows from being reused.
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
                "\"PARENT_ITEM_ID\" INTEGER," + // 14: parentItemId
                "\"PARENT_ITEM_ASMS_ID\" TEXT," + // 15: parentItemAsmsId
                "\"PARENT_RADIO_NUMBER_CRITERIA\" INTEGER," + // 16: parentRadioNumberCriteria
                "\"RADIO1_LABEL\" TEXT," + // 17: radio1Label
                "\"RADIO2_LABEL\" TEXT," + // 18: radio2Label
                "\"RADIO3_LABEL\" TEXT," + // 19: radio3Label
                "\"RADIO4_LABEL\" TEXT," + // 20: radio4Label
                "\"TEXT_PREVIOUS_LABEL\" TEXT," + // 21: textPreviousLabel
                "\"TEXT_AFTER_LABEL\" TEXT," + // 22: textAfterLabel
                "\"SOURCE_ITEM_ID\" TEXT," + // 23: sourceItemId
                "\"SOURCE_SURVEY_CODE\" TEXT," + // 24: sourceSurveyCode
                "\"SOURCE_ANNEX_ROW\" INTEGER," + // 25: sourceAnnexRow
                "\"TANK_USES\" TEXT," + // 26: tankUses
                "\"TANK_POSITIONS\" TEXT," + // 27: tankPositions
                "\"TANK_LONG_POSITIONS\" TEXT," + // 28: tankLongPositions
                "\"SURVEYS\" TEXT," + // 29: surveys
                "\"FLAGS\" TEXT," + // 30: flags
                "\"NUMBER_LINE_LABEL\" TEXT," + // 31: numberLineLabel
                "\"TABLE_NUMBER_MIN\" INTEGER," + // 32: tableNumberMin
                "\"TABLE_NUMBER_MAX\" INTEGER);"); // 33: tableNumberMax
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_ITEM__id" + " ON" +
                " REF_ITEM (\"_id\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        // SQLite removes the table's index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefItemV1 entity) {
        // The compiled statement is reused for every entity, so clearing first resets each
        // parameter to NULL. Without this step, a null field would silently keep the previous
        // entity's value.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so each column's index is its Properties position plus
        // one. A null id leaves _id NULL, and SQLite then assigns the next id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These three NOT NULL columns are bound without a null check, so all three must be set on
        // the entity before an insert or update. Android's bindString rejects null with an
        // IllegalArgumentException.
        stmt.bindString(2, entity.getItemAsmsId());
        stmt.bindString(3, entity.getJobNumber());
        stmt.bindString(4, entity.getSubChapterAsmsId());
 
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
 
        // A Boolean becomes 1 or 0, while a null is left unbound and stored as SQL NULL. This way
        // true, false and unset all survive the round trip.
        Boolean naAvailable = entity.getNaAvailable();
        if (naAvailable != null) {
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
 
        // Bound with bindLong straight from the Long; a null value leaves PARENT_ITEM_ID as SQL
        // NULL.
        Long parentItemId = entity.getParentItemId();
        if (parentItemId != null) {
            stmt.bindLong(15, parentItemId);
        }
 
        String parentItemAsmsId = entity.getParentItemAsmsId();
        if (parentItemAsmsId != null) {
            stmt.bindString(16, parentItemAsmsId);
        }
 
        // The Integer is widened to long for binding; for example, 2 is stored as INTEGER 2 in
        // PARENT_RADIO_NUMBER_CRITERIA.
        Integer parentRadioNumberCriteria = entity.getParentRadioNumberCriteria();
        if (parentRadioNumberCriteria != null) {
            stmt.bindLong(17, parentRadioNumberCriteria);
        }
 
        String radio1Label = entity.getRadio1Label();
        if (radio1Label != null) {
            stmt.bindString(18, radio1Label);
        }
 
        String radio2Label = entity.getRadio2Label();
        if (radio2Label != null) {
            stmt.bindString(19, radio2Label);
        }
 
        String radio3Label = entity.getRadio3Label();
        if (radio3Label != null) {
            stmt.bindString(20, radio3Label);
        }
 
        String radio4Label = entity.getRadio4Label();
        if (radio4Label != null) {
            stmt.bindString(21, radio4Label);
        }
 
        String textPreviousLabel = entity.getTextPreviousLabel();
        if (textPreviousLabel != null) {
            stmt.bindString(22, textPreviousLabel);
        }
 
        String textAfterLabel = entity.getTextAfterLabel();
        if (textAfterLabel != null) {
            stmt.bindString(23, textAfterLabel);
        }
 
        String sourceItemId = entity.getSourceItemId();
        if (sourceItemId != null) {
            stmt.bindString(24, sourceItemId);
        }
 
        String sourceSurveyCode = entity.getSourceSurveyCode();
        if (sourceSurveyCode != null) {
            stmt.bindString(25, sourceSurveyCode);
        }
 
        Integer sourceAnnexRow = entity.getSourceAnnexRow();
        if (sourceAnnexRow != null) {
            stmt.bindLong(26, sourceAnnexRow);
        }
 
        String tankUses = entity.getTankUses();
        if (tankUses != null) {
            stmt.bindString(27, tankUses);
        }
 
        String tankPositions = entity.getTankPositions();
        if (tankPositions != null) {
            stmt.bindString(28, tankPositions);
        }
 
        String tankLongPositions = entity.getTankLongPositions();
        if (tankLongPositions != null) {
            stmt.bindString(29, tankLongPositions);
        }
 
        String surveys = entity.getSurveys();
        if (surveys != null) {
            stmt.bindString(30, surveys);
        }
 
        String flags = entity.getFlags();
        if (flags != null) {
            stmt.bindString(31, flags);
        }
 
        String numberLineLabel = entity.getNumberLineLabel();
        if (numberLineLabel != null) {
            stmt.bindString(32, numberLineLabel);
        }
 
        // Worked example: a tableNumberMin of 3 is bound at index 33, stored in TABLE_NUMBER_MIN,
        // and read back from cursor position offset + 32.
        Integer tableNumberMin = entity.getTableNumberMin();
        if (tableNumberMin != null) {
            stmt.bindLong(33, tableNumberMin);
        }
 
        Integer tableNumberMax = entity.getTableNumberMax();
        if (tableNumberMax != null) {
            stmt.bindLong(34, tableNumberMax);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block in the cursor; a NULL _id gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RefItemV1 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same reader works when
        // other columns come before them in the row. Nullable columns are checked with isNull
        // first, because getLong, getShort and getInt may return 0 for NULL and turn an absent
        // value into a real one. The three NOT NULL text columns are read directly.
        RefItemV1 entity = new RefItemV1( //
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
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // parentItemId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // parentItemAsmsId
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // parentRadioNumberCriteria
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // radio1Label
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // radio2Label
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // radio3Label
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // radio4Label
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // textPreviousLabel
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // textAfterLabel
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sourceItemId
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sourceSurveyCode
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // sourceAnnexRow
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // tankUses
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // tankPositions
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // tankLongPositions
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // surveys
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // flags
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // numberLineLabel
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // tableNumberMin
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33) // tableNumberMax
        );
        // Returns a new object; the overload below refills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefItemV1 entity, int offset) {
        // Every field is overwritten, nulls included, so nothing from the entity's earlier state
        // survives a refresh. The setter order follows the constructor arguments above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemAsmsId(cursor.getString(offset + 1));
        entity.setJobNumber(cursor.getString(offset + 2));
        entity.setSubChapterAsmsId(cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored number reads as true: for example, 2 gives true, 0 gives false and
        // NULL gives null.
        entity.setNaAvailable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setExcludeForMergeable(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setPermanentItem(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setToBeReported(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setNota(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnnexType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAnnexName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParentItemId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setParentItemAsmsId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParentRadioNumberCriteria(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRadio1Label(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRadio2Label(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRadio3Label(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRadio4Label(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTextPreviousLabel(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTextAfterLabel(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSourceItemId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSourceSurveyCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSourceAnnexRow(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setTankUses(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTankPositions(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTankLongPositions(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSurveys(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFlags(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setNumberLineLabel(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTableNumberMin(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setTableNumberMax(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefItemV1 entity, long rowId) {
        // rowId is the new row's SQLite rowid, which equals _id because _id is INTEGER PRIMARY
        // KEY. For example, inserting with a null id into a table whose highest id ever used is 41
        // gives rowId 42, which is stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefItemV1 entity) {
        // A null entity gives a null key instead of a NullPointerException. An entity not yet
        // inserted also gives null, because its id is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets AbstractDao run updates for this entity, locating each row by the key that getKey
        // returns.
        return true;
    }
    
}

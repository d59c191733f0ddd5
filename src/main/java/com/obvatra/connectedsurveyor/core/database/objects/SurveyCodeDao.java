/*
 * Maps SurveyCode entities to and from the SURVEY_CODE SQLite table through greenDAO: createTable
 * and dropTable manage the schema, bindValues writes an entity into a prepared statement, and the
 * two readEntity methods rebuild one from a cursor row. All of them depend on one fixed column
 * order, 0 to 18, which the Properties indexes, the CREATE TABLE text, the bind positions (index
 * plus one) and the cursor offsets must all follow. The deep methods join each row to
 * REF_SURVEY_CODE on REF_SURVEY_ID. They read the joined columns through the RefSurveyCode DAO
 * taken from the shared DaoSession.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* DAO for table "SURVEY_CODE".
*/
public class SurveyCodeDao extends AbstractDao<SurveyCode, Long> {

    public static final String TABLENAME = "SURVEY_CODE";

    /**
     * Properties of entity SurveyCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position in the table and in a row read by
         * readEntity, so inserting or reordering one means renumbering every later Property, bind
         * index and cursor offset together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property DueDate = new Property(3, Date.class, "dueDate", false, "DUE_DATE");
        public final static Property Selected = new Property(4, Boolean.class, "selected", false, "SELECTED");
        public final static Property SelectedScope = new Property(5, String.class, "selectedScope", false, "SELECTED_SCOPE");
        public final static Property GroupQualified = new Property(6, Boolean.class, "groupQualified", false, "GROUP_QUALIFIED");
        public final static Property MergeableStatus = new Property(7, String.class, "mergeableStatus", false, "MERGEABLE_STATUS");
        public final static Property PreviousMergeableStatus = new Property(8, String.class, "previousMergeableStatus", false, "PREVIOUS_MERGEABLE_STATUS");
        public final static Property PreviousMergeablePercentage = new Property(9, Integer.class, "previousMergeablePercentage", false, "PREVIOUS_MERGEABLE_PERCENTAGE");
        public final static Property Mergeablepercentage = new Property(10, Integer.class, "mergeablepercentage", false, "MERGEABLEPERCENTAGE");
        public final static Property NumberOfHours = new Property(11, Float.class, "numberOfHours", false, "NUMBER_OF_HOURS");
        public final static Property NumberDaysOfSurvey = new Property(12, Float.class, "numberDaysOfSurvey", false, "NUMBER_DAYS_OF_SURVEY");
        public final static Property NumberOfHoursDamage = new Property(13, Float.class, "numberOfHoursDamage", false, "NUMBER_OF_HOURS_DAMAGE");
        public final static Property PostponedDate = new Property(14, Date.class, "postponedDate", false, "POSTPONED_DATE");
        public final static Property LastSurveyDate = new Property(15, Date.class, "lastSurveyDate", false, "LAST_SURVEY_DATE");
        public final static Property ClassOrStatutory = new Property(16, String.class, "classOrStatutory", false, "CLASS_OR_STATUTORY");
        public final static Property MethodId = new Property(17, String.class, "methodId", false, "METHOD_ID");
        /**
         * Declared with primitive long, unlike the other columns, so this value is never null: it
         * is bound and read without a null check, matching the NOT NULL column.
         */
        public final static Property RefSurveyId = new Property(18, long.class, "refSurveyId", false, "REF_SURVEY_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and then attachEntity hands the entity
     * a null session and getSelectDeep cannot reach the RefSurveyCode DAO.
     */
    private DaoSession daoSession;


    public SurveyCodeDao(DaoConfig config) {
        super(config);
    }
    
    public SurveyCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, both the table and the two indexes are created only when missing,
        // so the method can run on an existing database without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SURVEY_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"ASMS_ID\" TEXT NOT NULL ," + // 2: asmsId
                "\"DUE_DATE\" INTEGER," + // 3: dueDate
                "\"SELECTED\" INTEGER," + // 4: selected
                "\"SELECTED_SCOPE\" TEXT," + // 5: selectedScope
                "\"GROUP_QUALIFIED\" INTEGER," + // 6: groupQualified
                "\"MERGEABLE_STATUS\" TEXT," + // 7: mergeableStatus
                "\"PREVIOUS_MERGEABLE_STATUS\" TEXT," + // 8: previousMergeableStatus
                "\"PREVIOUS_MERGEABLE_PERCENTAGE\" INTEGER," + // 9: previousMergeablePercentage
                "\"MERGEABLEPERCENTAGE\" INTEGER," + // 10: mergeablepercentage
                "\"NUMBER_OF_HOURS\" REAL," + // 11: numberOfHours
                "\"NUMBER_DAYS_OF_SURVEY\" REAL," + // 12: numberDaysOfSurvey
                "\"NUMBER_OF_HOURS_DAMAGE\" REAL," + // 13: numberOfHoursDamage
                "\"POSTPONED_DATE\" INTEGER," + // 14: postponedDate
                "\"LAST_SURVEY_DATE\" INTEGER," + // 15: lastSurveyDate
                "\"CLASS_OR_STATUTORY\" TEXT," + // 16: classOrStatutory
                "\"METHOD_ID\" TEXT," + // 17: methodId
                "\"REF_SURVEY_ID\" INTEGER NOT NULL );"); // 18: refSurveyId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SURVEY_CODE__id ON SURVEY_CODE" +
                " (\"_id\");");
        // Indexes JOB_NUMBER to speed up lookups of the codes that belong to one job.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SURVEY_CODE_JOB_NUMBER ON SURVEY_CODE" +
                " (\"JOB_NUMBER\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SURVEY_CODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SurveyCode entity) {
        // Clearing first leaves every parameter that is skipped below as NULL, so a null field is
        // never given a value left over from the previous entity bound to this reused statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite assigns a new AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // jobNumber and asmsId are bound without null checks because their columns are NOT NULL.
        stmt.bindString(2, entity.getJobNumber());
        stmt.bindString(3, entity.getAsmsId());
 
        // Dates are stored as epoch milliseconds in INTEGER columns, and readEntity turns them
        // back with new Date(long).
        Date dueDate = entity.getDueDate();
        if (dueDate != null) {
            stmt.bindLong(4, dueDate.getTime());
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            // Booleans are stored as 1 or 0, and null is kept distinct as SQL NULL. Example: TRUE
            // binds 1, which readEntity reads back as 1 != 0, that is true.
            stmt.bindLong(5, selected ? 1L: 0L);
        }
 
        String selectedScope = entity.getSelectedScope();
        if (selectedScope != null) {
            stmt.bindString(6, selectedScope);
        }
 
        Boolean groupQualified = entity.getGroupQualified();
        if (groupQualified != null) {
            stmt.bindLong(7, groupQualified ? 1L: 0L);
        }
 
        String mergeableStatus = entity.getMergeableStatus();
        if (mergeableStatus != null) {
            stmt.bindString(8, mergeableStatus);
        }
 
        String previousMergeableStatus = entity.getPreviousMergeableStatus();
        if (previousMergeableStatus != null) {
            stmt.bindString(9, previousMergeableStatus);
        }
 
        Integer previousMergeablePercentage = entity.getPreviousMergeablePercentage();
        if (previousMergeablePercentage != null) {
            stmt.bindLong(10, previousMergeablePercentage);
        }
 
        Integer mergeablepercentage = entity.getMergeablepercentage();
        if (mergeablepercentage != null) {
            stmt.bindLong(11, mergeablepercentage);
        }
 
        Float numberOfHours = entity.getNumberOfHours();
        if (numberOfHours != null) {
            // The Float value is widened to double for bindDouble and stored in a REAL column, and
            // readEntity narrows it back with getFloat.
            stmt.bindDouble(12, numberOfHours);
        }
 
        Float numberDaysOfSurvey = entity.getNumberDaysOfSurvey();
        if (numberDaysOfSurvey != null) {
            stmt.bindDouble(13, numberDaysOfSurvey);
        }
 
        Float numberOfHoursDamage = entity.getNumberOfHoursDamage();
        if (numberOfHoursDamage != null) {
            stmt.bindDouble(14, numberOfHoursDamage);
        }
 
        Date postponedDate = entity.getPostponedDate();
        if (postponedDate != null) {
            stmt.bindLong(15, postponedDate.getTime());
        }
 
        Date lastSurveyDate = entity.getLastSurveyDate();
        if (lastSurveyDate != null) {
            stmt.bindLong(16, lastSurveyDate.getTime());
        }
 
        String classOrStatutory = entity.getClassOrStatutory();
        if (classOrStatutory != null) {
            stmt.bindString(17, classOrStatutory);
        }
 
        String methodId = entity.getMethodId();
        if (methodId != null) {
            stmt.bindString(18, methodId);
        }
        // Parameter 19 is the last one and matches column index 18, which is the offset by one
        // that every bind here follows.
        stmt.bindLong(19, entity.getRefSurveyId());
    }

    @Override
    protected void attachEntity(SurveyCode entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base class has attached it, so the entity can
        // reach other DAOs through it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 of the row is _id, and a NULL there becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SurveyCode readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are NOT NULL and are read without an isNull check, while every nullable
        // column maps NULL to a null field. The offset lets the same code read a SurveyCode that
        // starts partway through a wider joined row.
        SurveyCode entity = new SurveyCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // jobNumber
            cursor.getString(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // dueDate
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // selected
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selectedScope
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // groupQualified
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mergeableStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // previousMergeableStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // previousMergeablePercentage
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // mergeablepercentage
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // numberOfHours
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // numberDaysOfSurvey
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // numberOfHoursDamage
            cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)), // postponedDate
            cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)), // lastSurveyDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // classOrStatutory
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // methodId
            cursor.getLong(offset + 18) // refSurveyId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SurveyCode entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructor
        // version, for use when a cached entity is refreshed from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setAsmsId(cursor.getString(offset + 2));
        entity.setDueDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setSelected(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSelectedScope(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupQualified(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setMergeableStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPreviousMergeableStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPreviousMergeablePercentage(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMergeablepercentage(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setNumberOfHours(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setNumberDaysOfSurvey(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setNumberOfHoursDamage(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setPostponedDate(cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)));
        entity.setLastSurveyDate(cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)));
        entity.setClassOrStatutory(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMethodId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRefSurveyId(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SurveyCode entity, long rowId) {
        // SQLite gives the new row's rowid as the insert result, and _id as INTEGER PRIMARY KEY
        // aliases rowid, so this is the stored key written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SurveyCode entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    
    /**
     * Built once on first use and then reused, since the column lists of both tables are fixed.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The joined table's columns follow this table's 19 columns in each result row, which
            // is the layout loadCurrentDeep relies on when it splits the row.
            SqlUtils.appendColumns(builder, "T0", daoSession.getRefSurveyCodeDao().getAllColumns());
            builder.append(" FROM SURVEY_CODE T");
            // A LEFT JOIN keeps a survey code even when no REF_SURVEY_CODE row has a matching _id,
            // and the T0 columns are then all NULL.
            builder.append(" LEFT JOIN REF_SURVEY_CODE T0 ON T.\"REF_SURVEY_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected SurveyCode loadCurrentDeep(Cursor cursor, boolean lock) {
        SurveyCode entity = loadCurrent(cursor, 0, lock);
        // The joined entity starts right after this table's columns. Example: with 19 SurveyCode
        // columns it reads from cursor index 19 onward.
        int offset = getAllColumns().length;

        RefSurveyCode refSurvey = loadCurrentOther(daoSession.getRefSurveyCodeDao(), cursor, offset);
        // The reference is set only when a RefSurveyCode was read from the joined columns, and
        // otherwise the entity's reference is left as it is.
        if (refSurvey != null) {
            entity.setRefSurvey(refSurvey);
        }

        return entity;    
    }

    public SurveyCode loadDeep(Long key) {
        // Checks that the table has a single-column primary key, which the one-element key array
        // below relies on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key goes in as a bound selection argument in text form, and SQLite compares it with
        // the integer _id.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no identity-scope lock is held on this single-row path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new SurveyCode objects. */
    public List<SurveyCode> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<SurveyCode> list = new ArrayList<SurveyCode>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries, which is why each row is then loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws. An empty
                // cursor skips both the lock and the unlock and returns an empty list.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, this takes ownership of the cursor and always closes it.
     */
    protected List<SurveyCode> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SurveyCode> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep select, so it must begin with WHERE
        // or another clause and refer to columns through the T and T0 aliases. Example: "WHERE
        // T.\"JOB_NUMBER\"=?" with one argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps RefCertificatePartV1 objects to and from rows of REF_CERTIFICATE_PART through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals fix each column's position:
 * readEntity reads column i at cursor offset+i, and bindValues binds it at statement index i+1.
 * createTable and dropTable manage the schema directly on a SQLiteDatabase. When the DAO is built
 * with a session, attachEntity hands that session to each entity it loads, which lets the entity
 * lazily load its survey codes and call delete, update and refresh on itself.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REF_CERTIFICATE_PART".
*/
public class RefCertificatePartDaoV1 extends AbstractDao<RefCertificatePartV1, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "REF_CERTIFICATE_PART";

    /**
     * Properties of entity RefCertificatePartV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the 0-based column position used by readEntity, and true marks
         * "_id" as the primary key. For example, AssetId at 14 is read at offset+14 and bound at
         * index 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property UseCode = new Property(3, String.class, "useCode", false, "USE_CODE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * The column name is a SQL keyword; createTable double-quotes every column name, which is
         * what lets ORDER be used as a column.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property CsListHeader1 = new Property(6, String.class, "csListHeader1", false, "CS_LIST_HEADER1");
        public final static Property CsListHeader2 = new Property(7, String.class, "csListHeader2", false, "CS_LIST_HEADER2");
        public final static Property CsListHeader3 = new Property(8, String.class, "csListHeader3", false, "CS_LIST_HEADER3");
        public final static Property CsListHeader4 = new Property(9, String.class, "csListHeader4", false, "CS_LIST_HEADER4");
        public final static Property CsListHeader1Tooltip = new Property(10, String.class, "csListHeader1Tooltip", false, "CS_LIST_HEADER1_TOOLTIP");
        public final static Property CsListHeader2Tooltip = new Property(11, String.class, "csListHeader2Tooltip", false, "CS_LIST_HEADER2_TOOLTIP");
        public final static Property CsListHeader3Tooltip = new Property(12, String.class, "csListHeader3Tooltip", false, "CS_LIST_HEADER3_TOOLTIP");
        public final static Property CsListHeader4Tooltip = new Property(13, String.class, "csListHeader4Tooltip", false, "CS_LIST_HEADER4_TOOLTIP");
        public final static Property AssetId = new Property(14, String.class, "assetId", false, "ASSET_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attachEntity detaches every entity and their getRefSurveys, delete, update and refresh
     * throw DaoException.
     */
    private DaoSessionV1 daoSession;


    /**
     * Builds the DAO without a session, so entities it loads get no session and cannot resolve
     * relations.
     */
    public RefCertificatePartDaoV1(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can pass it to every entity loaded through this DAO.
     */
    public RefCertificatePartDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only JOB_NUMBER and ASMS_ID are NOT NULL, which matches bindValues binding those two
        // without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_CERTIFICATE_PART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"ASMS_ID\" TEXT NOT NULL ," + // 2: asmsId
                "\"USE_CODE\" TEXT," + // 3: useCode
                "\"NAME\" TEXT," + // 4: name
                "\"ORDER\" INTEGER," + // 5: order
                "\"CS_LIST_HEADER1\" TEXT," + // 6: csListHeader1
                "\"CS_LIST_HEADER2\" TEXT," + // 7: csListHeader2
                "\"CS_LIST_HEADER3\" TEXT," + // 8: csListHeader3
                "\"CS_LIST_HEADER4\" TEXT," + // 9: csListHeader4
                "\"CS_LIST_HEADER1_TOOLTIP\" TEXT," + // 10: csListHeader1Tooltip
                "\"CS_LIST_HEADER2_TOOLTIP\" TEXT," + // 11: csListHeader2Tooltip
                "\"CS_LIST_HEADER3_TOOLTIP\" TEXT," + // 12: csListHeader3Tooltip
                "\"CS_LIST_HEADER4_TOOLTIP\" TEXT," + // 13: csListHeader4Tooltip
                "\"ASSET_ID\" TEXT);"); // 14: assetId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_CERTIFICATE_PART__id ON REF_CERTIFICATE_PART" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_CERTIFICATE_PART\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCertificatePartV1 entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, and
        // without the reset that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so NULL goes into the AUTOINCREMENT key and SQLite assigns
        // the next row id; updateKeyAfterInsert then copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check; Android's bindString rejects null with
        // IllegalArgumentException, so jobNumber and asmsId must be set before an insert or
        // update.
        stmt.bindString(2, entity.getJobNumber());
        stmt.bindString(3, entity.getAsmsId());
 
        String useCode = entity.getUseCode();
        if (useCode != null) {
            stmt.bindString(4, useCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        // The Integer is unboxed and widened to long, because SQLite binds all integers as 64-bit.
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
 
        String csListHeader1 = entity.getCsListHeader1();
        if (csListHeader1 != null) {
            stmt.bindString(7, csListHeader1);
        }
 
        String csListHeader2 = entity.getCsListHeader2();
        if (csListHeader2 != null) {
            stmt.bindString(8, csListHeader2);
        }
 
        String csListHeader3 = entity.getCsListHeader3();
        if (csListHeader3 != null) {
            stmt.bindString(9, csListHeader3);
        }
 
        String csListHeader4 = entity.getCsListHeader4();
        if (csListHeader4 != null) {
            stmt.bindString(10, csListHeader4);
        }
 
        String csListHeader1Tooltip = entity.getCsListHeader1Tooltip();
        if (csListHeader1Tooltip != null) {
            stmt.bindString(11, csListHeader1Tooltip);
        }
 
        String csListHeader2Tooltip = entity.getCsListHeader2Tooltip();
        if (csListHeader2Tooltip != null) {
            stmt.bindString(12, csListHeader2Tooltip);
        }
 
        String csListHeader3Tooltip = entity.getCsListHeader3Tooltip();
        if (csListHeader3Tooltip != null) {
            stmt.bindString(13, csListHeader3Tooltip);
        }
 
        String csListHeader4Tooltip = entity.getCsListHeader4Tooltip();
        if (csListHeader4Tooltip != null) {
            stmt.bindString(14, csListHeader4Tooltip);
        }
 
        // Index 15 is ordinal 14 plus one, since statement parameters are 1-based while Property
        // ordinals are 0-based.
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(15, assetId);
        }
    }

    @Override
    protected void attachEntity(RefCertificatePartV1 entity) {
        // Runs the base attach first, then gives the entity the session so its relation getter and
        // active methods have a DAO to use.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, and a NULL there becomes a null Long rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RefCertificatePartV1 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 15 columns begin in the cursor row; the arguments follow
        // the entity constructor's order, and every nullable column is checked with isNull so NULL
        // becomes null instead of 0 or an empty value.
        RefCertificatePartV1 entity = new RefCertificatePartV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // jobNumber
            cursor.getString(offset + 2), // asmsId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // useCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // csListHeader1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // csListHeader2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // csListHeader3
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // csListHeader4
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // csListHeader1Tooltip
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // csListHeader2Tooltip
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // csListHeader3Tooltip
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // csListHeader4Tooltip
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // assetId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RefCertificatePartV1 entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructing
        // readEntity, so refresh keeps the object's identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setAsmsId(cursor.getString(offset + 2));
        entity.setUseCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCsListHeader1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCsListHeader2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCsListHeader3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCsListHeader4(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCsListHeader1Tooltip(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCsListHeader2Tooltip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCsListHeader3Tooltip(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCsListHeader4Tooltip(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAssetId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RefCertificatePartV1 entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete
        // finds the right row; the boxed value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RefCertificatePartV1 entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this type may be updated and refreshed
        // through this DAO.
        return true;
    }
    
}

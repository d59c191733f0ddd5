/*
 * Maps RefCertificatePart to the SQLite table REF_CERTIFICATE_PART through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity into statement slots 1
 * to 20, and both readEntity methods read cursor columns offset+0 to offset+19 back into an
 * entity. Properties ordinals, table column order, bind slots (ordinal + 1) and cursor offsets
 * must all line up, so a new column has to be added at the same position in every one. After an
 * insert, updateKeyAfterInsert copies the row id into the entity. attachEntity hands the session
 * to the entity so that its relation and persistence shortcuts work.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REF_CERTIFICATE_PART".
 */
public class RefCertificatePartDao extends AbstractDao<RefCertificatePart, Long> {

    /**
     * Matches the quoted table name written into the createTable and dropTable SQL, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "REF_CERTIFICATE_PART";
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes that null on, leaving entities detached.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity RefCertificatePart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JobNumber = new Property(1, String.class, "jobNumber", false, "JOB_NUMBER");
        public final static Property AsmsId = new Property(2, String.class, "asmsId", false, "ASMS_ID");
        public final static Property CertificateIntegrationId = new Property(3, String.class, "certificateIntegrationId", false, "CERTIFICATE_INTEGRATION_ID");
        public final static Property UseCode = new Property(4, String.class, "useCode", false, "USE_CODE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * Java field "order" maps to column ORDER, a SQL keyword, which is why createTable quotes
         * every column name.
         */
        public final static Property Order = new Property(6, Integer.class, "order", false, "ORDER");
        public final static Property CsListHeader1 = new Property(7, String.class, "csListHeader1", false, "CS_LIST_HEADER1");
        public final static Property CsListHeader2 = new Property(8, String.class, "csListHeader2", false, "CS_LIST_HEADER2");
        public final static Property CsListHeader3 = new Property(9, String.class, "csListHeader3", false, "CS_LIST_HEADER3");
        public final static Property CsListHeader4 = new Property(10, String.class, "csListHeader4", false, "CS_LIST_HEADER4");
        public final static Property CsListHeader1Tooltip = new Property(11, String.class, "csListHeader1Tooltip", false, "CS_LIST_HEADER1_TOOLTIP");
        public final static Property CsListHeader2Tooltip = new Property(12, String.class, "csListHeader2Tooltip", false, "CS_LIST_HEADER2_TOOLTIP");
        public final static Property CsListHeader3Tooltip = new Property(13, String.class, "csListHeader3Tooltip", false, "CS_LIST_HEADER3_TOOLTIP");
        public final static Property CsListHeader4Tooltip = new Property(14, String.class, "csListHeader4Tooltip", false, "CS_LIST_HEADER4_TOOLTIP");
        public final static Property AssetId = new Property(15, String.class, "assetId", false, "ASSET_ID");
        public final static Property LetterCode = new Property(16, String.class, "letterCode", false, "LETTER_CODE");
        public final static Property Applicable = new Property(17, Boolean.class, "applicable", false, "APPLICABLE");
        public final static Property Damage = new Property(18, Boolean.class, "damage", false, "DAMAGE");
        public final static Property Surveymode = new Property(19, String.class, "surveymode", false, "SURVEYMODE");
    }

    public RefCertificatePartDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session so each entity this DAO attaches can reach other DAOs, such as
     * RefSurveyCodeDao for its survey codes.
     */
    public RefCertificatePartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Also used in the following CREATE INDEX. For example, ifNotExists true yields "CREATE
        // TABLE IF NOT EXISTS ..." and "CREATE INDEX IF NOT EXISTS IDX_REF_CERTIFICATE_PART__id
        // ...", so running it against an existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only JOB_NUMBER, ASMS_ID and CERTIFICATE_INTEGRATION_ID are NOT NULL; every other column
        // accepts NULL. Booleans use INTEGER columns holding 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"REF_CERTIFICATE_PART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOB_NUMBER\" TEXT NOT NULL ," + // 1: jobNumber
                "\"ASMS_ID\" TEXT NOT NULL ," + // 2: asmsId
                "\"CERTIFICATE_INTEGRATION_ID\" TEXT NOT NULL ," + // 3: certificateIntegrationId
                "\"USE_CODE\" TEXT," + // 4: useCode
                "\"NAME\" TEXT," + // 5: name
                "\"ORDER\" INTEGER," + // 6: order
                "\"CS_LIST_HEADER1\" TEXT," + // 7: csListHeader1
                "\"CS_LIST_HEADER2\" TEXT," + // 8: csListHeader2
                "\"CS_LIST_HEADER3\" TEXT," + // 9: csListHeader3
                "\"CS_LIST_HEADER4\" TEXT," + // 10: csListHeader4
                "\"CS_LIST_HEADER1_TOOLTIP\" TEXT," + // 11: csListHeader1Tooltip
                "\"CS_LIST_HEADER2_TOOLTIP\" TEXT," + // 12: csListHeader2Tooltip
                "\"CS_LIST_HEADER3_TOOLTIP\" TEXT," + // 13: csListHeader3Tooltip
                "\"CS_LIST_HEADER4_TOOLTIP\" TEXT," + // 14: csListHeader4Tooltip
                "\"ASSET_ID\" TEXT," + // 15: assetId
                "\"LETTER_CODE\" TEXT," + // 16: letterCode
                "\"APPLICABLE\" INTEGER," + // 17: applicable
                "\"DAMAGE\" INTEGER," + // 18: damage
                "\"SURVEYMODE\" TEXT);"); // 19: surveymode
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REF_CERTIFICATE_PART__id" +
                " ON REF_CERTIFICATE_PART" +
                " (\"_id\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true runs DROP TABLE IF EXISTS "REF_CERTIFICATE_PART", which
        // succeeds when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REF_CERTIFICATE_PART\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RefCertificatePart entity) {
        // Clears values left from the previous entity bound to a reused statement. A slot skipped
        // below because its field is null then stays NULL instead of keeping an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert writes NULL to _id and the AUTOINCREMENT key
        // supplies the value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots 2 to 4 are bound without a null check, matching their NOT NULL columns, so these
        // three fields must be set before saving.
        stmt.bindString(2, entity.getJobNumber());
        stmt.bindString(3, entity.getAsmsId());
        stmt.bindString(4, entity.getCertificateIntegrationId());

        String useCode = entity.getUseCode();
        if (useCode != null) {
            stmt.bindString(5, useCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer is widened to long, since SQLiteStatement binds integers only as long.
            stmt.bindLong(7, order);
        }

        String csListHeader1 = entity.getCsListHeader1();
        if (csListHeader1 != null) {
            stmt.bindString(8, csListHeader1);
        }

        String csListHeader2 = entity.getCsListHeader2();
        if (csListHeader2 != null) {
            stmt.bindString(9, csListHeader2);
        }

        String csListHeader3 = entity.getCsListHeader3();
        if (csListHeader3 != null) {
            stmt.bindString(10, csListHeader3);
        }

        String csListHeader4 = entity.getCsListHeader4();
        if (csListHeader4 != null) {
            stmt.bindString(11, csListHeader4);
        }

        String csListHeader1Tooltip = entity.getCsListHeader1Tooltip();
        if (csListHeader1Tooltip != null) {
            stmt.bindString(12, csListHeader1Tooltip);
        }

        String csListHeader2Tooltip = entity.getCsListHeader2Tooltip();
        if (csListHeader2Tooltip != null) {
            stmt.bindString(13, csListHeader2Tooltip);
        }

        String csListHeader3Tooltip = entity.getCsListHeader3Tooltip();
        if (csListHeader3Tooltip != null) {
            stmt.bindString(14, csListHeader3Tooltip);
        }

        String csListHeader4Tooltip = entity.getCsListHeader4Tooltip();
        if (csListHeader4Tooltip != null) {
            stmt.bindString(15, csListHeader4Tooltip);
        }

        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(16, assetId);
        }

        String letterCode = entity.getLetterCode();
        if (letterCode != null) {
            stmt.bindString(17, letterCode);
        }

        Boolean applicable = entity.getApplicable();
        if (applicable != null) {
            // true binds 1L and false binds 0L; readEntity maps any non-zero value back to true.
            stmt.bindLong(18, applicable ? 1L : 0L);
        }

        Boolean damage = entity.getDamage();
        if (damage != null) {
            stmt.bindLong(19, damage ? 1L : 0L);
        }

        String surveymode = entity.getSurveymode();
        if (surveymode != null) {
            // Slot 20 is the last column, ordinal 19.
            stmt.bindString(20, surveymode);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void attachEntity(RefCertificatePart entity) {
        // The base class registers the entity first, then the entity receives this DAO's session
        // so getRefSurveys, delete, update and refresh can use it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read as null when SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RefCertificatePart readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 20 columns start in the cursor row, so the columns can sit
        // after others in a wider row. With offset 0, id is column 0 and surveymode column 19. The
        // three NOT NULL columns are read without an isNull check. Booleans are read as short and
        // compared with 0, so a stored 1 becomes true.
        RefCertificatePart entity = new RefCertificatePart( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // jobNumber
                cursor.getString(offset + 2), // asmsId
                cursor.getString(offset + 3), // certificateIntegrationId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // useCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // order
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // csListHeader1
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // csListHeader2
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // csListHeader3
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // csListHeader4
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // csListHeader1Tooltip
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // csListHeader2Tooltip
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // csListHeader3Tooltip
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // csListHeader4Tooltip
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // assetId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // letterCode
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // applicable
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // damage
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // surveymode
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RefCertificatePart entity, int offset) {
        // Fills an existing instance instead of creating one, and overwrites every column field,
        // including with nulls. The entity's session and cached refSurveys are not touched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobNumber(cursor.getString(offset + 1));
        entity.setAsmsId(cursor.getString(offset + 2));
        entity.setCertificateIntegrationId(cursor.getString(offset + 3));
        entity.setUseCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrder(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCsListHeader1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCsListHeader2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCsListHeader3(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCsListHeader4(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCsListHeader1Tooltip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCsListHeader2Tooltip(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCsListHeader3Tooltip(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCsListHeader4Tooltip(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAssetId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLetterCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setApplicable(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setDamage(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setSurveymode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(RefCertificatePart entity, long rowId) {
        // Writes the row id SQLite returned from the insert into the entity, so later update,
        // delete, refresh and equals see the stored key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RefCertificatePart entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }

}

/*
 * Maps UserV1 to the USER table with greenDAO's AbstractDao, following one column order fixed by
 * the Properties ordinals across createTable, bindValues and the cursor reads. It keeps the
 * DaoSessionV1 it was built with and hands it to each entity in attachEntity. Only a DAO made
 * through the two-argument constructor passes a session on; the one-argument form leaves that
 * field null. Both dates are stored as epoch milliseconds in INTEGER columns.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDaoV1 extends AbstractDao<UserV1, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity UserV1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserLogin = new Property(1, String.class, "userLogin", false, "USER_LOGIN");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserPasswordHash = new Property(3, String.class, "userPasswordHash", false, "USER_PASSWORD_HASH");
        public final static Property LastSyncDate = new Property(4, java.util.Date.class, "lastSyncDate", false, "LAST_SYNC_DATE");
        public final static Property LastConnectionDate = new Property(5, java.util.Date.class, "lastConnectionDate", false, "LAST_CONNECTION_DATE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and that null is what attachEntity passes on.
     */
    private DaoSessionV1 daoSession;


    public UserDaoV1(DaoConfig config) {
        super(config);
    }
    
    public UserDaoV1(DaoConfig config, DaoSessionV1 daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Also prefixes the index statement, so ifNotExists covers both statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_LOGIN\" TEXT," + // 1: userLogin
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"USER_PASSWORD_HASH\" TEXT," + // 3: userPasswordHash
                "\"LAST_SYNC_DATE\" INTEGER," + // 4: lastSyncDate
                "\"LAST_CONNECTION_DATE\" INTEGER);"); // 5: lastConnectionDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER__id ON USER" +
                " (\"_id\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserV1 entity) {
        // Clears the previous entity's values from this reused statement, so every null field
        // below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userLogin = entity.getUserLogin();
        if (userLogin != null) {
            stmt.bindString(2, userLogin);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String userPasswordHash = entity.getUserPasswordHash();
        if (userPasswordHash != null) {
            // Bound as text exactly as the entity holds it; nothing is transformed here.
            stmt.bindString(4, userPasswordHash);
        }
 
        java.util.Date lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            // Converted to milliseconds since the epoch; readEntity reverses this with new
            // Date(long).
            stmt.bindLong(5, lastSyncDate.getTime());
        }
 
        java.util.Date lastConnectionDate = entity.getLastConnectionDate();
        if (lastConnectionDate != null) {
            stmt.bindLong(6, lastConnectionDate.getTime());
        }
    }

    /**
     * greenDAO calls this when an entity becomes attached, such as after it is loaded or inserted.
     * The base attach runs first, then the entity receives this DAO's session through
     * __setDaoSession; without that call, entities would not get the session reference.
     */
    @Override
    protected void attachEntity(UserV1 entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserV1 readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six columns starting at offset. Each NULL becomes null, and
        // each date column becomes a Date from its millisecond value.
        UserV1 entity = new UserV1( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userLogin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPasswordHash
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // lastSyncDate
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // lastConnectionDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserV1 entity, int offset) {
        // Refreshes an existing instance in place, using the same column order and NULL handling
        // as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserLogin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPasswordHash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastSyncDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setLastConnectionDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserV1 entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity; for example, if 3 is the largest id
        // the table has ever held, the next insert stores 4 here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserV1 entity) {
        // Null for a null entity and for one that has not been inserted yet.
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
    
}

/*
 * Builds and tears down the SQLite schema for a set of greenDAO DAO classes, and hands out
 * sessions over one open database. createAllTables and dropAllTables call each DAO's static
 * createTable or dropTable in turn. The constructor registers the same DAO classes with the base
 * class, so their configurations land in daoConfigMap, and newSession passes that map and the
 * database to a DaoSessionV1. OpenHelper ties the schema to Android's SQLiteOpenHelper lifecycle:
 * a new database file gets every table, and DevOpenHelper handles a version change by dropping
 * every table and creating it again, which discards stored rows. A DAO added to the schema has to
 * appear in all three lists.
 */
package com.obvatra.connectedsurveyor.core.v1.database.objects;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
*/
public class DaoMasterV1 extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper and to the base DAO master. Android compares it with the version
     * stored in the database file: it calls onCreate for a new file and onUpgrade when the stored
     * number is lower, for example a stored 7 against 8.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each createTable runs its own CREATE TABLE and CREATE INDEX statements. With ifNotExists
        // false, the first table that already exists makes execSQL throw, and the tables created
        // before it stay in place unless the call runs inside a transaction, as
        // SQLiteOpenHelper.onCreate does.
        UserDaoV1.createTable(db, ifNotExists);
        TechnicalParametersDaoV1.createTable(db, ifNotExists);
        JobDaoV1.createTable(db, ifNotExists);
        SurveyCodeDaoV1.createTable(db, ifNotExists);
        SurveyorDaoV1.createTable(db, ifNotExists);
        JobToSurveyorDaoV1.createTable(db, ifNotExists);
        ItemDaoV1.createTable(db, ifNotExists);
        CellDaoV1.createTable(db, ifNotExists);
        InstructionDaoV1.createTable(db, ifNotExists);
        TimeSheetDaoV1.createTable(db, ifNotExists);
        DayToTimeSheetDaoV1.createTable(db, ifNotExists);
        CSItemDaoV1.createTable(db, ifNotExists);
        PMSItemDaoV1.createTable(db, ifNotExists);
        OutstandingPIIDaoV1.createTable(db, ifNotExists);
        CompartmentDaoV1.createTable(db, ifNotExists);
        ItemToCompartmentDaoV1.createTable(db, ifNotExists);
        RefCertificatePartDaoV1.createTable(db, ifNotExists);
        RefSurveyCodeDaoV1.createTable(db, ifNotExists);
        RefSurveyCodeToItemDaoV1.createTable(db, ifNotExists);
        RefItemDaoV1.createTable(db, ifNotExists);
        RefTableLineDaoV1.createTable(db, ifNotExists);
        RefTableColumnDaoV1.createTable(db, ifNotExists);
        RefCSItemDaoV1.createTable(db, ifNotExists);
        RefPMSItemDaoV1.createTable(db, ifNotExists);
        RefSubChapterDaoV1.createTable(db, ifNotExists);
        RefChapterDaoV1.createTable(db, ifNotExists);
        RefReportDaoV1.createTable(db, ifNotExists);
        RefFlagToItemDaoV1.createTable(db, ifNotExists);
        RefItemToUseDaoV1.createTable(db, ifNotExists);
        RefItemToPositionDaoV1.createTable(db, ifNotExists);
        RefItemToLongitudinalPositionDaoV1.createTable(db, ifNotExists);
        RefUseDaoV1.createTable(db, ifNotExists);
        RefPositionDaoV1.createTable(db, ifNotExists);
        RefLongitudinalPositionDaoV1.createTable(db, ifNotExists);
        RefTankLocationDaoV1.createTable(db, ifNotExists);
        RefCoatingConditionDaoV1.createTable(db, ifNotExists);
        RefCorrosionProtectionDaoV1.createTable(db, ifNotExists);
        RefCoatingExtentDaoV1.createTable(db, ifNotExists);
        ChapterImageDaoV1.createTable(db, ifNotExists);
        CertificatePartImageDaoV1.createTable(db, ifNotExists);
        FlagDaoV1.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a table that is not present is skipped. With false, the first
        // missing table makes execSQL throw and stops the remaining drops.
        UserDaoV1.dropTable(db, ifExists);
        TechnicalParametersDaoV1.dropTable(db, ifExists);
        JobDaoV1.dropTable(db, ifExists);
        SurveyCodeDaoV1.dropTable(db, ifExists);
        SurveyorDaoV1.dropTable(db, ifExists);
        JobToSurveyorDaoV1.dropTable(db, ifExists);
        ItemDaoV1.dropTable(db, ifExists);
        CellDaoV1.dropTable(db, ifExists);
        InstructionDaoV1.dropTable(db, ifExists);
        TimeSheetDaoV1.dropTable(db, ifExists);
        DayToTimeSheetDaoV1.dropTable(db, ifExists);
        CSItemDaoV1.dropTable(db, ifExists);
        PMSItemDaoV1.dropTable(db, ifExists);
        OutstandingPIIDaoV1.dropTable(db, ifExists);
        CompartmentDaoV1.dropTable(db, ifExists);
        ItemToCompartmentDaoV1.dropTable(db, ifExists);
        RefCertificatePartDaoV1.dropTable(db, ifExists);
        RefSurveyCodeDaoV1.dropTable(db, ifExists);
        RefSurveyCodeToItemDaoV1.dropTable(db, ifExists);
        RefItemDaoV1.dropTable(db, ifExists);
        RefTableLineDaoV1.dropTable(db, ifExists);
        RefTableColumnDaoV1.dropTable(db, ifExists);
        RefCSItemDaoV1.dropTable(db, ifExists);
        RefPMSItemDaoV1.dropTable(db, ifExists);
        RefSubChapterDaoV1.dropTable(db, ifExists);
        RefChapterDaoV1.dropTable(db, ifExists);
        RefReportDaoV1.dropTable(db, ifExists);
        RefFlagToItemDaoV1.dropTable(db, ifExists);
        RefItemToUseDaoV1.dropTable(db, ifExists);
        RefItemToPositionDaoV1.dropTable(db, ifExists);
        RefItemToLongitudinalPositionDaoV1.dropTable(db, ifExists);
        RefUseDaoV1.dropTable(db, ifExists);
        RefPositionDaoV1.dropTable(db, ifExists);
        RefLongitudinalPositionDaoV1.dropTable(db, ifExists);
        RefTankLocationDaoV1.dropTable(db, ifExists);
        RefCoatingConditionDaoV1.dropTable(db, ifExists);
        RefCorrosionProtectionDaoV1.dropTable(db, ifExists);
        RefCoatingExtentDaoV1.dropTable(db, ifExists);
        ChapterImageDaoV1.dropTable(db, ifExists);
        CertificatePartImageDaoV1.dropTable(db, ifExists);
        FlagDaoV1.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because SQLiteOpenHelper leaves onUpgrade abstract and this class supplies only
     * onCreate. A concrete subclass such as DevOpenHelper decides how version changes are handled.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * The database version is fixed to SCHEMA_VERSION, so callers choose only the file name
         * and cursor factory. A null name gives an in-memory database in SQLiteOpenHelper.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls this only when the file has no schema yet, so plain CREATE
            // TABLE without IF NOT EXISTS is used and every table is expected to be absent.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Only forwards to OpenHelper; what sets this helper apart is its onUpgrade.
         */
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so that a table the stored schema never had does not abort the
            // upgrade, then rebuilds through onCreate. All rows in every table are lost, whatever
            // oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Takes a database that is already open, for example through an OpenHelper, and records
     * SCHEMA_VERSION with it in the base class.
     */
    public DaoMasterV1(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for each DAO class and stores it in daoConfigMap. A
        // DAO left out here is missing from the map that newSession hands to DaoSessionV1.
        registerDaoClass(UserDaoV1.class);
        registerDaoClass(TechnicalParametersDaoV1.class);
        registerDaoClass(JobDaoV1.class);
        registerDaoClass(SurveyCodeDaoV1.class);
        registerDaoClass(SurveyorDaoV1.class);
        registerDaoClass(JobToSurveyorDaoV1.class);
        registerDaoClass(ItemDaoV1.class);
        registerDaoClass(CellDaoV1.class);
        registerDaoClass(InstructionDaoV1.class);
        registerDaoClass(TimeSheetDaoV1.class);
        registerDaoClass(DayToTimeSheetDaoV1.class);
        registerDaoClass(CSItemDaoV1.class);
        registerDaoClass(PMSItemDaoV1.class);
        registerDaoClass(OutstandingPIIDaoV1.class);
        registerDaoClass(CompartmentDaoV1.class);
        registerDaoClass(ItemToCompartmentDaoV1.class);
        registerDaoClass(RefCertificatePartDaoV1.class);
        registerDaoClass(RefSurveyCodeDaoV1.class);
        registerDaoClass(RefSurveyCodeToItemDaoV1.class);
        registerDaoClass(RefItemDaoV1.class);
        registerDaoClass(RefTableLineDaoV1.class);
        registerDaoClass(RefTableColumnDaoV1.class);
        registerDaoClass(RefCSItemDaoV1.class);
        registerDaoClass(RefPMSItemDaoV1.class);
        registerDaoClass(RefSubChapterDaoV1.class);
        registerDaoClass(RefChapterDaoV1.class);
        registerDaoClass(RefReportDaoV1.class);
        registerDaoClass(RefFlagToItemDaoV1.class);
        registerDaoClass(RefItemToUseDaoV1.class);
        registerDaoClass(RefItemToPositionDaoV1.class);
        registerDaoClass(RefItemToLongitudinalPositionDaoV1.class);
        registerDaoClass(RefUseDaoV1.class);
        registerDaoClass(RefPositionDaoV1.class);
        registerDaoClass(RefLongitudinalPositionDaoV1.class);
        registerDaoClass(RefTankLocationDaoV1.class);
        registerDaoClass(RefCoatingConditionDaoV1.class);
        registerDaoClass(RefCorrosionProtectionDaoV1.class);
        registerDaoClass(RefCoatingExtentDaoV1.class);
        registerDaoClass(ChapterImageDaoV1.class);
        registerDaoClass(CertificatePartImageDaoV1.class);
        registerDaoClass(FlagDaoV1.class);
    }
    
    @Override
    public DaoSessionV1 newSession() {
        // Uses the Session identity scope, under which greenDAO keeps loaded entities per session,
        // so loading the same key twice in one session returns the same object.
        return new DaoSessionV1(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSessionV1 newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None so that every load
        // builds a fresh entity. db and daoConfigMap are shared with every other session from this
        // master.
        return new DaoSessionV1(db, type, daoConfigMap);
    }
    
}

/*
 * Ties the application's SQLite schema to greenDAO. Static helpers create or drop every entity
 * table by calling each DAO's own createTable or dropTable. An abstract SQLiteOpenHelper subclass
 * builds all tables when the database file is first created, and a development helper rebuilds
 * them on a version change. An instance wraps an open SQLiteDatabase and registers every DAO class
 * so the base class has a configuration per table. It then hands out DaoSession objects that share
 * that database and configuration map. SCHEMA_VERSION is the single number the helper and the
 * master both report, so raising it is what starts an upgrade.
 */
package com.obvatra.connectedsurveyor.core.database.objects;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the database file.
     * A higher value here makes Android call onUpgrade when the file is opened, so it must be
     * raised whenever any DAO's createTable changes the schema.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Runs the DAO table builders one after another on the given database. With ifNotExists
        // false, a table that already exists makes that DAO's execSQL throw, and the remaining
        // calls do not run.
        UserDao.createTable(db, ifNotExists);
        JobDao.createTable(db, ifNotExists);
        PreviousJobDao.createTable(db, ifNotExists);
        SurveyCodeDao.createTable(db, ifNotExists);
        SurveyorDao.createTable(db, ifNotExists);
        ItemDao.createTable(db, ifNotExists);
        CellDao.createTable(db, ifNotExists);
        InstructionDao.createTable(db, ifNotExists);
        TimeSheetDao.createTable(db, ifNotExists);
        DayToTimeSheetDao.createTable(db, ifNotExists);
        CSItemDao.createTable(db, ifNotExists);
        PMSItemDao.createTable(db, ifNotExists);
        OutstandingPIIDao.createTable(db, ifNotExists);
        // CompartmentDao.createTable also creates an index on _id, so a DAO call here can add more
        // than one schema object.
        CompartmentDao.createTable(db, ifNotExists);
        ItemToCompartmentDao.createTable(db, ifNotExists);
        BoilerDao.createTable(db, ifNotExists);
        HatchCoverDao.createTable(db, ifNotExists);
        ShipDamageIncidentDao.createTable(db, ifNotExists);
        ShipDamageIncidentTypeDao.createTable(db, ifNotExists);
        PiiCategoryDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        MemorandaDao.createTable(db, ifNotExists);
        CertificateDao.createTable(db, ifNotExists);
        CertificatePartDao.createTable(db, ifNotExists);
        ExemptionDao.createTable(db, ifNotExists);
        TransverseSectionTableDao.createTable(db, ifNotExists);
        HatchCoverStatusTableDao.createTable(db, ifNotExists);
        RefCertificatePartDao.createTable(db, ifNotExists);
        RefSurveyCodeDao.createTable(db, ifNotExists);
        RefItemDao.createTable(db, ifNotExists);
        RefTableLineDao.createTable(db, ifNotExists);
        RefTableColumnDao.createTable(db, ifNotExists);
        RefCSItemDao.createTable(db, ifNotExists);
        RefPMSItemDao.createTable(db, ifNotExists);
        RefSubChapterDao.createTable(db, ifNotExists);
        RefChapterDao.createTable(db, ifNotExists);
        RefReportDao.createTable(db, ifNotExists);
        RefUseDao.createTable(db, ifNotExists);
        RefPositionDao.createTable(db, ifNotExists);
        RefLongitudinalPositionDao.createTable(db, ifNotExists);
        RefTankLocationDao.createTable(db, ifNotExists);
        RefCoatingConditionDao.createTable(db, ifNotExists);
        RefCorrosionProtectionDao.createTable(db, ifNotExists);
        RefCoatingExtentDao.createTable(db, ifNotExists);
        ChapterImageDao.createTable(db, ifNotExists);
        CertificatePartImageDao.createTable(db, ifNotExists);
        RefCountryDao.createTable(db, ifNotExists);
        RefPortDao.createTable(db, ifNotExists);
        RefCertificateDao.createTable(db, ifNotExists);
        RefBoilerFunctionDao.createTable(db, ifNotExists);
        RefBoilerTypeDao.createTable(db, ifNotExists);
        RefLocationOnBoardBoilerDao.createTable(db, ifNotExists);
        RefHatchCoverTypeDao.createTable(db, ifNotExists);
        RefPIICategoryDao.createTable(db, ifNotExists);
        RefPIICategoryGroupDao.createTable(db, ifNotExists);
        RefPIICategoryPartLinkDao.createTable(db, ifNotExists);
        RefRadioAreaDao.createTable(db, ifNotExists);
        RefAttachementDao.createTable(db, ifNotExists);
        RefDamageCategoryDao.createTable(db, ifNotExists);
        RefDamageIncidentTypeDao.createTable(db, ifNotExists);
        RefDamageIncidentTypeGroupDao.createTable(db, ifNotExists);
        RefDamageIncidentTypeGroupLinkDao.createTable(db, ifNotExists);
        RefServiceNotationDao.createTable(db, ifNotExists);
        FlagDao.createTable(db, ifNotExists);
        PersonalNoteDao.createTable(db, ifNotExists);
        NoteTagDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Walks the same DAO list as createAllTables, in the same order. A DAO added to one list
        // must be added to the other and to the constructor's registrations. Otherwise a rebuild
        // leaves its old table behind, and the following createAllTables with ifNotExists false
        // fails on that table.
        UserDao.dropTable(db, ifExists);
        JobDao.dropTable(db, ifExists);
        PreviousJobDao.dropTable(db, ifExists);
        SurveyCodeDao.dropTable(db, ifExists);
        SurveyorDao.dropTable(db, ifExists);
        ItemDao.dropTable(db, ifExists);
        CellDao.dropTable(db, ifExists);
        InstructionDao.dropTable(db, ifExists);
        TimeSheetDao.dropTable(db, ifExists);
        DayToTimeSheetDao.dropTable(db, ifExists);
        CSItemDao.dropTable(db, ifExists);
        PMSItemDao.dropTable(db, ifExists);
        OutstandingPIIDao.dropTable(db, ifExists);
        CompartmentDao.dropTable(db, ifExists);
        ItemToCompartmentDao.dropTable(db, ifExists);
        BoilerDao.dropTable(db, ifExists);
        HatchCoverDao.dropTable(db, ifExists);
        ShipDamageIncidentDao.dropTable(db, ifExists);
        ShipDamageIncidentTypeDao.dropTable(db, ifExists);
        PiiCategoryDao.dropTable(db, ifExists);
        AttachmentDao.dropTable(db, ifExists);
        MemorandaDao.dropTable(db, ifExists);
        CertificateDao.dropTable(db, ifExists);
        CertificatePartDao.dropTable(db, ifExists);
        ExemptionDao.dropTable(db, ifExists);
        TransverseSectionTableDao.dropTable(db, ifExists);
        HatchCoverStatusTableDao.dropTable(db, ifExists);
        RefCertificatePartDao.dropTable(db, ifExists);
        RefSurveyCodeDao.dropTable(db, ifExists);
        RefItemDao.dropTable(db, ifExists);
        RefTableLineDao.dropTable(db, ifExists);
        RefTableColumnDao.dropTable(db, ifExists);
        RefCSItemDao.dropTable(db, ifExists);
        RefPMSItemDao.dropTable(db, ifExists);
        RefSubChapterDao.dropTable(db, ifExists);
        RefChapterDao.dropTable(db, ifExists);
        RefReportDao.dropTable(db, ifExists);
        RefUseDao.dropTable(db, ifExists);
        RefPositionDao.dropTable(db, ifExists);
        RefLongitudinalPositionDao.dropTable(db, ifExists);
        RefTankLocationDao.dropTable(db, ifExists);
        RefCoatingConditionDao.dropTable(db, ifExists);
        RefCorrosionProtectionDao.dropTable(db, ifExists);
        RefCoatingExtentDao.dropTable(db, ifExists);
        ChapterImageDao.dropTable(db, ifExists);
        CertificatePartImageDao.dropTable(db, ifExists);
        RefCountryDao.dropTable(db, ifExists);
        RefPortDao.dropTable(db, ifExists);
        RefCertificateDao.dropTable(db, ifExists);
        RefBoilerFunctionDao.dropTable(db, ifExists);
        RefBoilerTypeDao.dropTable(db, ifExists);
        RefLocationOnBoardBoilerDao.dropTable(db, ifExists);
        RefHatchCoverTypeDao.dropTable(db, ifExists);
        RefPIICategoryDao.dropTable(db, ifExists);
        RefPIICategoryGroupDao.dropTable(db, ifExists);
        RefPIICategoryPartLinkDao.dropTable(db, ifExists);
        RefRadioAreaDao.dropTable(db, ifExists);
        RefAttachementDao.dropTable(db, ifExists);
        RefDamageCategoryDao.dropTable(db, ifExists);
        RefDamageIncidentTypeDao.dropTable(db, ifExists);
        RefDamageIncidentTypeGroupDao.dropTable(db, ifExists);
        RefDamageIncidentTypeGroupLinkDao.dropTable(db, ifExists);
        RefServiceNotationDao.dropTable(db, ifExists);
        FlagDao.dropTable(db, ifExists);
        PersonalNoteDao.dropTable(db, ifExists);
        NoteTagDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it implements only onCreate. SQLiteOpenHelper leaves onUpgrade abstract, so
     * each concrete helper must decide how to move between schema versions.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Fixes the version this helper expects to SCHEMA_VERSION, so a database opened
            // through it is always checked against the current schema number.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only for a file with no stored version, where no
            // tables are expected yet, so the plain CREATE TABLE form is used.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Discards all stored data on any version increase and rebuilds the empty schema. Because
         * of that, it is only suitable while the schema is still changing.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Example: opening a file stored at version 2 with SCHEMA_VERSION 3 logs an upgrade
            // from 2 to 3, and then every table and all of its rows are removed.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true because a file written under an older schema may lack tables added
            // since then, and a plain DROP TABLE on a missing table would throw.
            dropAllTables(db, true);
            // Recreates every table at the current version. This must follow the drop, because
            // createAllTables with false would fail on any table still present.
            onCreate(db);
        }
    }

    /**
     * Construct with an open database, then call newSession. Every registration below must run
     * first, because sessions are built from the configuration map they fill.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass has the greenDAO base class build a DaoConfig for the DAO from its
        // static TABLENAME and Properties, then store it in daoConfigMap keyed by the class.
        registerDaoClass(UserDao.class);
        registerDaoClass(JobDao.class);
        registerDaoClass(PreviousJobDao.class);
        registerDaoClass(SurveyCodeDao.class);
        registerDaoClass(SurveyorDao.class);
        registerDaoClass(ItemDao.class);
        registerDaoClass(CellDao.class);
        registerDaoClass(InstructionDao.class);
        registerDaoClass(TimeSheetDao.class);
        registerDaoClass(DayToTimeSheetDao.class);
        registerDaoClass(CSItemDao.class);
        registerDaoClass(PMSItemDao.class);
        registerDaoClass(OutstandingPIIDao.class);
        registerDaoClass(CompartmentDao.class);
        registerDaoClass(ItemToCompartmentDao.class);
        registerDaoClass(BoilerDao.class);
        registerDaoClass(HatchCoverDao.class);
        registerDaoClass(ShipDamageIncidentDao.class);
        registerDaoClass(ShipDamageIncidentTypeDao.class);
        registerDaoClass(PiiCategoryDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(MemorandaDao.class);
        registerDaoClass(CertificateDao.class);
        registerDaoClass(CertificatePartDao.class);
        registerDaoClass(ExemptionDao.class);
        registerDaoClass(TransverseSectionTableDao.class);
        registerDaoClass(HatchCoverStatusTableDao.class);
        registerDaoClass(RefCertificatePartDao.class);
        registerDaoClass(RefSurveyCodeDao.class);
        registerDaoClass(RefItemDao.class);
        registerDaoClass(RefTableLineDao.class);
        registerDaoClass(RefTableColumnDao.class);
        registerDaoClass(RefCSItemDao.class);
        registerDaoClass(RefPMSItemDao.class);
        registerDaoClass(RefSubChapterDao.class);
        registerDaoClass(RefChapterDao.class);
        registerDaoClass(RefReportDao.class);
        registerDaoClass(RefUseDao.class);
        registerDaoClass(RefPositionDao.class);
        registerDaoClass(RefLongitudinalPositionDao.class);
        registerDaoClass(RefTankLocationDao.class);
        registerDaoClass(RefCoatingConditionDao.class);
        registerDaoClass(RefCorrosionProtectionDao.class);
        registerDaoClass(RefCoatingExtentDao.class);
        registerDaoClass(ChapterImageDao.class);
        registerDaoClass(CertificatePartImageDao.class);
        registerDaoClass(RefCountryDao.class);
        registerDaoClass(RefPortDao.class);
        registerDaoClass(RefCertificateDao.class);
        registerDaoClass(RefBoilerFunctionDao.class);
        registerDaoClass(RefBoilerTypeDao.class);
        registerDaoClass(RefLocationOnBoardBoilerDao.class);
        registerDaoClass(RefHatchCoverTypeDao.class);
        registerDaoClass(RefPIICategoryDao.class);
        registerDaoClass(RefPIICategoryGroupDao.class);
        registerDaoClass(RefPIICategoryPartLinkDao.class);
        registerDaoClass(RefRadioAreaDao.class);
        registerDaoClass(RefAttachementDao.class);
        registerDaoClass(RefDamageCategoryDao.class);
        registerDaoClass(RefDamageIncidentTypeDao.class);
        registerDaoClass(RefDamageIncidentTypeGroupDao.class);
        registerDaoClass(RefDamageIncidentTypeGroupLinkDao.class);
        registerDaoClass(RefServiceNotationDao.class);
        registerDaoClass(FlagDao.class);
        registerDaoClass(PersonalNoteDao.class);
        // A DAO left out of this list has no configuration, so sessions cannot create it even
        // though createAllTables builds its table.
        registerDaoClass(NoteTagDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope gives the session an identity map, so loading the same key twice through
        // one session returns the same entity object. Cached entities are not shared between
        // sessions.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example None to skip caching. Every session
        // still shares this master's database handle and configuration map.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

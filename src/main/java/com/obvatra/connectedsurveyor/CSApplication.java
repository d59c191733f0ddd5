/*
 * Sets up shared state when the process starts. It clears the connected flag, publishes itself as
 * the static instance and starts crash reporting, plus the Stetho inspector outside PROD. It then
 * restores the main database from a leftover backup, opens the older and newer databases and
 * copies users from the older one into the newer one. Other code reaches the two DAO sessions, the
 * last logged user and the connected flag through getInstance. restartDatabase swaps in new
 * sessions and a fresh user manager. stopSynchronization only works after activateSynchronization
 * has created the sync manager.
 */
package com.obvatra.connectedsurveyor;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.obvatra.connectedsurveyor.core.constants.ConnectedSurveyorConstants;
import com.obvatra.connectedsurveyor.core.constants.NewMenusConstants;
import com.obvatra.connectedsurveyor.core.database.helper.DBOpenHelper;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.DaoMaster;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.support.AppPropertiesManager;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.synchronization.managers.SyncManager;
import com.obvatra.connectedsurveyor.core.v1.database.helper.DBOpenHelperV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBUserManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoMasterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.UserV1;
import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class CSApplication extends Application {

    private static final String LOG_TAG = "CSApplication";
    /**
     * Created at the end of onCreate and replaced by restartDatabase; getUser_2 reads through it.
     */
    private DBUserManager mUserManager;


    /**
     * Filled by onCreate, so this returns null until the application object has been created.
     */
    public static synchronized CSApplication getInstance() {
        return instance;
    }

    static synchronized void setInstance(CSApplication instance) {
        CSApplication.instance = instance;
    }

    private static CSApplication instance;
    private boolean mIsConnected;

    private SyncManager mSyncManager;
    /**
     * Session on the newer database file; restartDatabase replaces it with a new one each time.
     */
    private DaoSession mDaoSession;           //new MJ DB
    private DaoSessionV1 mDaoSessionV1;       //old CS DB

    @Override
    public void onCreate() {
        super.onCreate();

        setConnected(false);
        // Published before setupDatabase, so getInstance already returns this object while the
        // databases open and the users are copied.
        setInstance(this);

        initFabric();
        initStetho();
        setupDatabase();
        mUserManager = new DBUserManager();

    }

    /**
     * Stetho allows to debug database in the chrome inspector
     */
    void initStetho() {
        // Stetho is set up only for the DEV, INT and UAT environments, so with ENVIRONMENT set to
        // PROD this block is skipped.
        if (BuildConfig.ENVIRONMENT.equals("DEV") ||
                BuildConfig.ENVIRONMENT.equals("INT") ||
                BuildConfig.ENVIRONMENT.equals("UAT")) {

            final Stetho.InitializerBuilder initializerBuilder =
                    Stetho.newInitializerBuilder(this);

            initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this));
            initializerBuilder.enableDumpapp(Stetho.defaultDumperPluginsProvider(this));
            Stetho.initialize(initializerBuilder.build());
        }
    }

    /**
     * Initialize Fabric
     */
    void initFabric() {
        Fabric.with(this, new Crashlytics());
    }

    /**
     * init the old and the new database connections and copy the old users into the new database
     */
    private void setupDatabase() {
        // Restore the database from its backup if one exists
        if(!AppPropertiesManager.isModeSupport()){
            // Outside support mode, a leftover backup file is copied over the main database and
            // then deleted, so the restore runs once. If the delete fails it is only logged, and
            // the restore repeats on the next start. If the copy fails it is logged and startup
            // goes on with whatever main file exists.
            String backupPath = this.getDatabasePath(ConnectedSurveyorConstants.DB_BACKUP_FILE_NAME).getPath();
            if (new File(backupPath).exists()) {
                try {
                    FileUtils.copyFile(new File(backupPath),new File(this.getDatabasePath(ConnectedSurveyorConstants.DB_FILE_NAME).getPath()));
                    if (!new File(backupPath).delete()){
                        Log.w(LOG_TAG,"Error while delete file at "+backupPath);
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG,e.getMessage(),e);
                }
            }
        }

        //open cs_database (V1)
        DBOpenHelperV1 csHelper = new DBOpenHelperV1(this, ConnectedSurveyorConstants.DB_FILE_NAME_V1,
                null);
        SQLiteDatabase csDb = csHelper.getWritableDatabase();
        this.mDaoSessionV1 = new DaoMasterV1(csDb).newSession();

        //open mj_database (new)
        DBOpenHelper mjHelper = new DBOpenHelper(this, ConnectedSurveyorConstants.DB_FILE_NAME, null);
        SQLiteDatabase mJdb = mjHelper.getWritableDatabase();
        this.mDaoSession = new DaoMaster(mJdb).newSession();

        final List<UserV1> list = DBUserManagerV1.getInstance().getAllUsers();

        DBUserManager dbUserManager1 = new DBUserManager();

        // Users are copied only when the older database holds more of them. With 3 old users and 2
        // new ones, all 3 are passed to insertOrUpdateByLogin. With 2 and 2, nothing is copied
        // even if the logins differ.
        if(list.size()>dbUserManager1.getAllUsers().size()){

            // Each new User gets a null first field, the old login, name, password hash, sync date
            // and connection date, and the V2_1_NEW_MENUS list.
            for (UserV1 item : list){
                //and insert the user to the new DB
               dbUserManager1.insertOrUpdateByLogin(new User(null,item.getUserLogin(),item.getUserName(),item.getUserPasswordHash(),item.getLastSyncDate(),item.getLastConnectionDate(),NewMenusConstants.V2_1_NEW_MENUS));
            }
        }

    }

    /**
     * reInit the database connections
     */
    public void restartDatabase() {

        //open cs_database (V1)
        this.getDatabasePath(ConnectedSurveyorConstants.DB_FILE_NAME_V1).getPath();
            // Reopens both databases the same way setupDatabase does, but skips the backup restore
            // and the user copy; the getters return the new sessions afterwards.
            DBOpenHelperV1 csHelper = new DBOpenHelperV1(this, ConnectedSurveyorConstants.DB_FILE_NAME_V1,
                    null);
            SQLiteDatabase csDb = csHelper.getWritableDatabase();
            this.mDaoSessionV1 = new DaoMasterV1(csDb).newSession();

        //open mj_database (new)
        DBOpenHelper mjHelper = new DBOpenHelper(this, ConnectedSurveyorConstants.DB_FILE_NAME, null);
        SQLiteDatabase mJdb = mjHelper.getWritableDatabase();
        this.mDaoSession = new DaoMaster(mJdb).newSession();

        // reset User cache
        mUserManager = new DBUserManager();
    }




    /**
     * Activate/start the synchronization using a sync manager
     */
    public void activateSynchronization()
            throws IllegalArgumentException {

        SyncLogger.logDebugIfNecessary("CSApplication activateSynchronization");

        // The sync root is Documents/ConnectedSurveyors/<login> in public external storage, so a
        // logged user must exist first; a login of abc gives Documents/ConnectedSurveyors/abc.
        File rootDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
                        + "/ConnectedSurveyors/" + getUser_2().getUserLogin()
        );

        // Each call creates a new SyncManager that replaces the earlier one, and the earlier one
        // is not deactivated here.
        this.mSyncManager = new SyncManager(rootDir);
        this.mSyncManager.activate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }

    public void stopSynchronization() {

        // mSyncManager is assigned only in activateSynchronization, so this call must come after
        // it.
        this.mSyncManager.deactivate(false);
    }


    /**
     * access the Mj Database
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * access the Old Database
     */
    public DaoSessionV1 getDaoSessionV1() {
        return mDaoSessionV1;
    }

    public User getUser_2() {
        // Delegates to the user manager set at the end of onCreate, so it cannot be used before
        // onCreate finishes.
        return mUserManager.getLastLoggedUsername();
    }

    /**
     * Whether the application is flagged as connected
     */
    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * @param isConnected whether the application is connected
     */
    public void setConnected(boolean isConnected) {
        this.mIsConnected = isConnected;
    }
}

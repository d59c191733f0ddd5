/*
 * Packs the app's data into a zip for support and loads such a bundle back onto a device, with a
 * way to return the device to its earlier state. sendDatas copies the database, the shared
 * documents folder and the shared preferences into a src folder in the external cache, zips it and
 * offers it by email. loadDatas moves the live documents folder aside, takes one-time backups,
 * swaps in the bundle's database and preferences, then restarts the database.
 * restoreConnectedSurveyorDirAfterSupportEnded puts the set-aside folder back and reloads the
 * saved preferences. All three do their file work in an AsyncTask behind a progress dialog that
 * cannot be cancelled.
 */
package com.obvatra.connectedsurveyor.core.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.SharedPreferencesUtils;
import com.obvatra.connectedsurveyor.core.utils.ZipUtils;
import com.obvatra.connectedsurveyor.job.list.events.SendDatasToSupportEvent;
import com.obvatra.connectedsurveyor.login.events.DownloadNewDataCompletedEvent;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class SupportManager {

    private static final String LOG_TAG = "SupportManager";
    private static final String EMAIL_SUPPORT = "support@helpdesk.example";
    private static final String SRC_DIR = "src";
    /**
     * Appended to the external cache path; the zip lands here and the files to pack go into its
     * src subfolder.
     */
    public static final String SUPPORT_DIR = "/support/";
    /**
     * The same file name is used inside bundles and for the one-time preferences backup in the
     * app's files dir.
     */
    public static final String SHARED_PREFERENCES_FILE_NAME = "shared_preferences";


    public static void sendDatas(final Activity activity, final SendDatasToSupportEvent event) {
        new AsyncTask() {
            ProgressDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and not cancelable, so the user waits until onPostExecute
                // dismisses it.
                mProgressDialog = ProgressDialog.show(activity, null, activity.getApplicationContext().getString(R.string.wait_send_datas_support), true, false);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    //Clean old support dir
                    File fileSrc = new File(getRootSupportDir(activity.getApplicationContext()) + SUPPORT_DIR + SRC_DIR);
                    if (fileSrc.exists()) {
                        // Deleting the parent removes the whole support folder, including zips
                        // from earlier sends, not just src.
                        FileUtils.deleteDirectory(fileSrc.getParentFile());
                    }
                    fileSrc.mkdirs();

                    //Copy DB
                    File dbFile = activity.getApplicationContext().getDatabasePath("mj_database");
                    FileUtils.copyFile(new File(dbFile.getPath()), new File(fileSrc.getPath(), "mj_database"));

                    //Copy File
                    File fileExterne = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/");
                    FileUtils.copyDirectory(fileExterne, new File(fileSrc.getPath() + "/ConnectedSurveyors/"));

                    //Copy Shared Preferences
                    SharedPreferencesUtils.saveSharedPreferencesToFile(activity.getApplicationContext(), new File(fileSrc.getPath(), SHARED_PREFERENCES_FILE_NAME));

                    //Zip
                    ZipUtils.compressToZipfile(getRootSupportDir(activity.getApplicationContext()) + SUPPORT_DIR + SRC_DIR, getRootSupportDir(activity.getApplicationContext()) + SUPPORT_DIR + getZipFileName(activity.getApplicationContext(), event));

                } catch (Exception e) {
                    // Errors are only logged, so onPostExecute still opens the chooser even if the
                    // zip was not written.
                    Log.e(LOG_TAG, e.getMessage(), e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // The chooser is built after packing ends; the attachment name is recomputed from
                // today's date and must match the one built in doInBackground for the zip to be
                // found.
                super.onPostExecute(o);
                //Send email via chooser
                ShareCompat.IntentBuilder.from(activity)
                        .setType("message/rfc822")
                        .addEmailTo(EMAIL_SUPPORT)
                        .setSubject(getSubject(activity))
                        .setText(getMessage(activity, event))
                        .addStream(Uri.fromFile(new File(getRootSupportDir(activity.getApplicationContext()) + SUPPORT_DIR + getZipFileName(activity.getApplicationContext(), event))))
                        .setChooserTitle("")
                        .startChooser();
                mProgressDialog.dismiss();
            }
        }.execute();
    }


    public static void loadDatas(final Activity activity, final String pathData, final boolean isZip) {
        new AsyncTask() {
            ProgressDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = ProgressDialog.show(activity, null, activity.getApplicationContext().getString(R.string.wait_load_datas_support), true, false);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // Declared outside the try so the catch can clean up the unzip folder.
                File tmpUnzipDir = null;
                // True only while the database copy runs, so the catch restores the backup only
                // when the live database may be half-written.
                boolean dbReplacing = false;
                try {
                    // Without a zip, pathData itself must be a database file.
                    String pathDataLoad = pathData;
                    File documentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    tmpUnzipDir = new File(documentDir.getAbsoluteFile() + "/tmpUnzip/src");
                    //seulement si le ficher est un fichier zip
                    if (isZip) {
                        if (!tmpUnzipDir.exists()) {
                            tmpUnzipDir.mkdirs();
                        }

                        File appDir = new File(documentDir.getAbsolutePath() + "/ConnectedSurveyors/");
                        // The live folder is set aside as the Old folder for
                        // restoreConnectedSurveyorDirAfterSupportEnded; if the rename does not
                        // succeed, the delete below still clears the live folder before the
                        // bundle's copy fills it.
                        appDir.renameTo(new File(documentDir.getAbsolutePath() + "/ConnectedSurveyorsOld/"));
                        FileUtils.deleteDirectory(appDir);

                        //Unzip et récupère le chemin de mj_database
                        ZipUtils.unzip(pathData, tmpUnzipDir);
                        // Bundles made by sendDatas hold the database as mj_database at their
                        // root.
                        pathDataLoad = tmpUnzipDir.getAbsolutePath() + "/mj_database";
                        FileUtils.copyDirectory(new File(tmpUnzipDir.getAbsolutePath() + "/ConnectedSurveyors/"), new File(documentDir.getAbsolutePath() + "/ConnectedSurveyors/"));

                        // Regenerates the properties file in the copied folder with support on,
                        // discarding the flags that came with the bundle.
                        AppPropertiesManager.createVersionPropertiesFile(true);
                    }

                    //Backup DB
                    File dataFileSave = activity.getApplicationContext().getDatabasePath("mj_database");
                    File dataFileSaveOld = new File(activity.getApplicationContext().getDatabasePath("mj_database_old").getPath());
                    // The backup is taken only once, so repeated loads keep the device's own
                    // database from before the first load rather than an earlier bundle.
                    if (!dataFileSaveOld.exists()) {
                        FileUtils.copyFile(new File(dataFileSave.getPath()), new File(activity.getApplicationContext().getDatabasePath("mj_database_old").getPath()));
                    }

                    //Backup Shared Preferences
                    File sharedPreferencesFileSave = new File(activity.getApplicationContext().getFilesDir(), SHARED_PREFERENCES_FILE_NAME);
                    // The same once-only rule applies: the preferences saved here are the ones
                    // restoreConnectedSurveyorDirAfterSupportEnded reloads and then deletes.
                    if (!sharedPreferencesFileSave.exists()) {
                        SharedPreferencesUtils.saveSharedPreferencesToFile(activity.getApplicationContext(), sharedPreferencesFileSave);
                    }

                    //Copy DB
                    dbReplacing = true;
                    FileUtils.copyFile(new File(pathDataLoad), new File(dataFileSave.getPath()));
                    dbReplacing = false;

                    if (isZip) {
                        //Shared Preferences
                        SharedPreferencesUtils.loadSharedPreferencesFromFile(activity.getApplicationContext(), new File(tmpUnzipDir.getAbsolutePath(), SHARED_PREFERENCES_FILE_NAME));
                        //To Clean
                        FileUtils.deleteDirectory(tmpUnzipDir);
                    }
                    // Reached only after every copy above has succeeded.
                    CSApplication.getInstance().restartDatabase();

                } catch (Exception e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                    //Restore DB from backup if it was partially replaced
                    if (dbReplacing) {
                        try {
                            // Copies the one-time backup back over the live database; a failure
                            // here is only logged.
                            FileUtils.copyFile(activity.getApplicationContext().getDatabasePath("mj_database_old"), activity.getApplicationContext().getDatabasePath("mj_database"));
                            CSApplication.getInstance().restartDatabase();
                        } catch (Exception restoreException) {
                            Log.e(LOG_TAG, restoreException.getMessage(), restoreException);
                        }
                    }
                    // isZip is checked because tmpUnzipDir is set even for plain database loads.
                    if (isZip && tmpUnzipDir != null) {
                        FileUtils.deleteQuietly(tmpUnzipDir);
                    }
                    return Boolean.FALSE;
                }

                return Boolean.TRUE;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                mProgressDialog.dismiss();
                // Listeners are told about the load only on success; a failure just closes the
                // dialog.
                if (Boolean.TRUE.equals(o)) {
                    EventBus.getDefault().post(new DownloadNewDataCompletedEvent());
                }
            }
        }.execute();
    }

    public static void restoreConnectedSurveyorDirAfterSupportEnded(final Activity activity) {
        new AsyncTask() {
            ProgressDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = ProgressDialog.show(activity, null, activity.getApplicationContext().getString(R.string.wait_load_datas_support), true, false);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                File documentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                File appDirOld = new File(documentDir.getAbsolutePath() + "/ConnectedSurveyorsOld/");
                File appDir = new File(documentDir.getAbsolutePath() + "/ConnectedSurveyors/");

                // Without an Old folder left by loadDatas, the documents folder is left as is and
                // only preferences are handled.
                if (appDirOld.exists()) {
                    try {
                        // The bundle's folder is removed before the rename, then the properties
                        // file is deleted and regenerated with support off.
                        FileUtils.deleteDirectory(appDir);
                        appDirOld.renameTo(appDir);
                        AppPropertiesManager.deletePropertyFile();
                        AppPropertiesManager.createVersionPropertiesFile(false);
                    } catch (IOException e) {
                        Log.e(LOG_TAG, e.getMessage(), e);
                    }
                }

                //Shared Preferences
                File sharedPreferencesFileSave = new File(activity.getApplicationContext().getFilesDir(), SHARED_PREFERENCES_FILE_NAME);
                if (sharedPreferencesFileSave.exists()) {
                    // The backup is deleted only when loading it succeeded, so a failed load can
                    // be retried on a later call.
                    if (SharedPreferencesUtils.loadSharedPreferencesFromFile(activity.getApplicationContext(), sharedPreferencesFileSave)) {
                        try {
                            FileUtils.forceDelete(sharedPreferencesFileSave);
                        } catch (IOException e) {
                            Log.e(LOG_TAG, e.getMessage(), e);
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                mProgressDialog.dismiss();
            }
        }.execute();
    }


    private static String getSubject(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Zero-padded 24-hour time, e.g. 9:05 in the morning becomes 09:05.
        String hours = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        String date = MyJobsDateUtils.formatDate(calendar.getTime(), "yyyyMMdd", Locale.getDefault());

        // Arguments fill the resource format in order: the PROD label, user login, yyyyMMdd date
        // and time.
        String subject = String.format(context.getString(R.string.support_subject), "PROD", CSApplication.getInstance().getUser_2().getUserLogin(), date, hours);
        return subject;
    }

    private static String getMessage(Context context, SendDatasToSupportEvent event) {
        // Fills the message format with the job number, ship name and register number from the
        // event.
        String message = String.format(context.getString(R.string.support_message), event.mJobNumber, event.mShipName, event.mRegisterNumber);
        return message;
    }

    private static final String getRootSupportDir(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, which makes this
        // call throw.
        return context.getExternalCacheDir().getPath();
    }

    private static final String getZipFileName(Context context, SendDatasToSupportEvent event) {
        Calendar calendar = Calendar.getInstance();
        String date = MyJobsDateUtils.formatDate(calendar.getTime(), "yyyyMMdd", Locale.getDefault());

        // The label is lowercased to prod and followed by the yyyyMMdd date, user login and
        // register number.
        String fileNameFormat = String.format(context.getString(R.string.support_name_file), "PROD".toLowerCase(), date, CSApplication.getInstance().getUser_2().getUserLogin(), event.mRegisterNumber);
        return fileNameFormat;
    }

}

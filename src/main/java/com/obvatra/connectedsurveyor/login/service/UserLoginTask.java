/*
 * Authenticates a user on a background thread, online when possible and otherwise against the
 * locally stored password hash. doInBackground calls the SOAP service when the device is connected
 * and support mode is off. On success it creates or updates the local user record and the folder
 * tree for that login on external storage. A service exception falls back to the offline check.
 * onPostExecute turns the result into an AuthSuccessEvent or an ErrorEvent, and cancellation
 * always posts an ErrorEvent.
 */
package com.obvatra.connectedsurveyor.login.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.support.AppPropertiesManager;
import com.obvatra.connectedsurveyor.core.synchronization.io.JobIO;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;
import com.obvatra.connectedsurveyor.core.utils.ConnectivityUtils;
import com.obvatra.connectedsurveyor.core.utils.HashUtils;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;
import com.obvatra.connectedsurveyor.login.events.AuthSuccessEvent;
import com.obvatra.connectedsurveyor.login.events.ErrorEvent;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UserLoginTask extends AsyncTask<Void, Void, UserLoginResult> {

    private static final String LOG_TAG = "UserLoginTask";

    private final String mLogin;
    private final String mPassword;

    private Context mContext;

    public UserLoginTask(String login, String password, Context context) {
        mLogin = login;
        mPassword = password;
        mContext = context;
    }


    @Override
    protected UserLoginResult doInBackground(Void... params) {
        UserLoginResult output = new UserLoginResult();
        // Support mode skips the service even when a connection exists; the offline path then also
        // bypasses the password check.
        if(ConnectivityUtils.isConnectedToInternet(mContext) && !AppPropertiesManager.isModeSupport()){
            try {
                boolean authenticated = LoginService.authenticate(mLogin, mPassword);
                if (authenticated) {
                    User userEntry = DBUserManager.getInstance().getUserByLogin(mLogin);
                    // A login never seen on this device gets a new record, and any leftover folder
                    // for that login is wiped first, so a new user starts with no old files.
                    if(userEntry == null){
                        userEntry = new User();
                        deleteFileIfNeeded();
                    }
                    createFileIfNeeded();
                    userEntry.setUserLogin(mLogin);
                    // Storing the hash of the password the service just accepted lets the same
                    // credentials work offline later.
                    userEntry.setUserPasswordHash(HashUtils.hashPassword(mPassword));
                    userEntry.setLastConnectionDate(new Date());
                    DBUserManager.getInstance().insertOrUpdateByLogin(userEntry);
                    output.success = true;
                } else {
                    output.success = false;
                    output.message = mContext.getString(R.string.error_incorrect_password);
                }
            } catch (Exception e) {
                // Any exception, including a network failure, falls back to the local check.
                // Passing true makes an unknown login report a service error instead of asking for
                // a first online login.
                output = attemptOfflineAuthentication(true);
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        } else {
            output = attemptOfflineAuthentication(false);
        }
        return output;
    }

    /**
     * If the hash matches, or support mode is on, it refreshes the folders, the last connection
     * date and the stored hash. A wrong password fails with the incorrect-password message. An
     * unknown login fails with a message chosen by serviceError.
     */
    private UserLoginResult attemptOfflineAuthentication(boolean serviceError) {
        UserLoginResult output = new UserLoginResult();
        User user = DBUserManager.getInstance().getUserByLogin(mLogin);
        if (user != null) {
            if (HashUtils.passwordMatch(mPassword, user.getUserPasswordHash()) || AppPropertiesManager.isModeSupport()) {
            	createFileIfNeeded();
                user.setLastConnectionDate(new Date());
                user.setUserPasswordHash(HashUtils.hashPassword(mPassword));
                DBUserManager.getInstance().insertOrUpdateByLogin(user);
                output.success = true;
            }else {
                    output.success = false;
                    output.message = mContext.getString(R.string.error_incorrect_password);
                }
        }else {
            output.success = false;
            if (serviceError) {
                output.message = mContext.getString(R.string.login_service_error);
            } else {
                output.message = mContext.getString(R.string.first_login_online);
            }
    }
       
        return output;
    }

    /**
     * Removes this login's folder under the public Documents directory. Failures are only logged,
     * so login goes on; if the check throws, the recursive delete is skipped.
     */
    private void deleteFileIfNeeded(){
        String mainFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath()
                + "/" + "ConnectedSurveyors" + "/" + mLogin + "" ;
        File mainFolder = new File(mainFolderPath);
        try {
            MediaScannerUtil.forceDeleteSyncFolder(mainFolder);
            NullCheckUtils.checkFileOrDirectory(mainFolder);
            deleteFile(mainFolder);
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Recursion deletes the children before their directory, because File.delete fails on a
     * directory that is not empty. The result of delete is ignored.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                File childFile = new File(file, child);
                deleteFile(childFile);
            }
        }
        file.delete();
    }

    private void createFileIfNeeded(){
        String mainFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath()
                + "/" + "ConnectedSurveyors" + "/" + mLogin + "" ;
        String appFolderPath = mainFolderPath + "/" + "toApp";
        String localFolderPath = mainFolderPath + "/" + "toLocal";
        String testFolderPath = mainFolderPath + "/" + "toTest";
        String filesFolderPath = mainFolderPath + "//" + "Files/";
        File mainFolder = new File(mainFolderPath);
        try {
            // When this check throws IllegalArgumentException, the four subfolders are created
            // with mkdirs, which also creates the main folder. Otherwise they are left as they
            // are.
            NullCheckUtils.checkFileOrDirectory(mainFolder);
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            File appFolder = new File(appFolderPath);
            appFolder.mkdirs();
            MediaScannerUtil.updateForFolder(appFolder);
            File localFolder = new File(localFolderPath);
            localFolder.mkdirs();
            MediaScannerUtil.updateForFolder(localFolder);
            File testFolder = new File(testFolderPath);
            testFolder.mkdirs();
            MediaScannerUtil.updateForFolder(testFolder);
            File filesFolder = new File(filesFolderPath);
            filesFolder.mkdirs();
            MediaScannerUtil.updateForFolder(filesFolder);
        }
        try {
        	
			// appJobList is deleted and recreated, so it holds only the current job numbers for
			// the application's user. Any error here is logged and ignored.
			File toApp = new File(mainFolder, "appJobList");
            if(toApp.exists()) {
                MediaScannerUtil.forceDeleteSyncFile(toApp);
            }
			toApp.createNewFile();
			
			JobIO.writeJobNumberLinesToFile(toApp, new DBJobManager().getAllJobNumbers(CSApplication.getInstance().getUser_2().getId()));
            MediaScannerUtil.updateForFolder(toApp);
        	
        } catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
        // clearDebug runs whether or not the folder steps succeeded.
        SyncLogger.clearDebug();
    }

    @Override
    protected void onPostExecute(final UserLoginResult output) {
        // Runs on the main thread; subscribers learn the outcome only through these events.
        if (output.success) {
            EventBus.getDefault().post(new AuthSuccessEvent(mLogin));
        } else {
            EventBus.getDefault().post(new ErrorEvent(output.message));
        }
    }

    @Override
    protected void onCancelled(UserLoginResult output) {
        // No result message is read on cancellation, so the event carries null.
        EventBus.getDefault().post(new ErrorEvent(null));
    }


}

/*
 * Looks up, inserts and updates user rows keyed by login through the shared DAO session, and finds
 * the most recently connected user.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.v1.database.objects.UserDaoV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.UserV1;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Users known to the Connected Surveyor application, both previously logged in and current.
 */
public class DBUserManagerV1 extends DBBaseManagerV1 {

    private static final String LOG_TAG = "DBUserManagerV1";

    /* INSTANCE */

    private static DBUserManagerV1 dbUser;


    /**
     * Returns null when no user has this login. unique throws DaoException when several rows share
     * the login, which sends control to the catch block.
     */
    public UserV1 getUserByLogin(String username) {
        UserDaoV1 usersDao = getUserDao();
        UserV1 matchedUser = null;
        try {
            matchedUser = usersDao.queryBuilder().where(UserDaoV1.Properties.UserLogin.eq(username)).unique();
        } catch (DaoException e) {
            // More than one user with this login: fall back to the first one
            Log.e(LOG_TAG, e.getMessage(), e);
            matchedUser = usersDao.queryBuilder().where(UserDaoV1.Properties.UserLogin.eq(username)).list().get(0);
        }
        return matchedUser;
    }

    /**
     * Sorts users by LastConnectionDate in descending order and keeps one row. Returns null when
     * the table is empty or the query fails; a failure is logged.
     */
    public UserV1 getLastLoggedUsername() {
        try {
            UserV1 lastConnected = getDaoSession().getUserDao().queryBuilder()
                    .limit(1).orderDesc(UserDaoV1.Properties.LastConnectionDate).build().unique();
            if (lastConnected != null) {
                return lastConnected;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Whether the user exists is decided by login, but update writes by the primary key held in
     * the passed object, so that object must carry the stored row's key.
     */
    public void insertOrUpdateByLogin(UserV1 user) {
        if (getUserByLogin(user.getUserLogin()) == null) {
            // insert
            getUserDao().insert(user);
        } else {
            // update
            getUserDao().update(user);
        }
    }

    private UserDaoV1 getUserDao() {
        return getDaoSession().getUserDao();
    }

    public static DBUserManagerV1 getInstance() {
        if (dbUser == null) {
            dbUser = new DBUserManagerV1();
        }
        return dbUser;
    }

    public List<UserV1> getAllUsers() {
        return getDaoSession().getUserDao().loadAll();
    }
}

package com.obvatra.connectedsurveyor.core.database.managers;

import android.util.Log;

import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.database.objects.UserDao;

import de.greenrobot.dao.DaoException;

import java.util.List;

public class DBUserManager extends DBBaseManager {
    private static final String LOG_TAG = "DBUserManager";
    private static DBUserManager instance;

    public static DBUserManager getInstance() {
        if (instance == null) {
            instance = new DBUserManager();
        }

        return instance;
    }

    /**
     * Falls back to the first match when the login is duplicated. If no user has the login,
     * unique() returns null and no exception is thrown.
     */
    public User getUserByLogin(String login) {
        UserDao userDao = getUserDao();
        User user;

        try {
            user = userDao.queryBuilder().where(UserDao.Properties.UserLogin.eq(login)).unique();
        } catch (DaoException e) { //user's table contains non-unique logins
            Log.e(LOG_TAG, e.getMessage(), e);
            user = userDao.queryBuilder().where(UserDao.Properties.UserLogin.eq(login))
                    .list().get(0);
        }

        return user;
    }

    /**
     * limit(1) keeps unique() from failing on multiple rows. Any exception is logged, and null is
     * returned.
     */
    public User getLastLoggedUsername() {
        User user = null;
        try {
            user = getDaoSession().getUserDao().queryBuilder().limit(1).orderDesc(UserDao.Properties.LastConnectionDate).build().unique();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return user;
    }

    /**
     * Looks the user up by login, not by ID. On insert, the new row ID is written onto the passed
     * object. On update, the passed object takes the stored row's key.
     */
    public void insertOrUpdateByLogin(User user) {
        User dbUser = getUserByLogin(user.getUserLogin());

        if (dbUser == null) { //user wasn't added to DB previously
            long userId = getUserDao().insert(user);
            user.setId(userId);
        } else {
            user.setId(dbUser.getId());
            getUserDao().update(user);
        }
    }

    private UserDao getUserDao() {
        return getDaoSession().getUserDao();
    }

    public List<User> getAllUsers(){
        return getUserDao().loadAll();
    }
}

/*
 * Base class that gives each manager subclass the application-wide DaoSession, which all of their
 * queries use.
 */
package com.obvatra.connectedsurveyor.core.database.managers;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;

public class DBBaseManager {

    protected DaoSession getDaoSession() {
        return CSApplication.getInstance().getDaoSession();
    }
}

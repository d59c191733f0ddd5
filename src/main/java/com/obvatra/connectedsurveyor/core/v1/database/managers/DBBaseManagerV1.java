/*
 * Hands subclasses the DaoSessionV1 held by the CSApplication singleton, fetched anew on each
 * call.
 */
package com.obvatra.connectedsurveyor.core.v1.database.managers;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;

public class DBBaseManagerV1 {

    protected DaoSessionV1 getDaoSession() {
        return CSApplication.getInstance().getDaoSessionV1();
    }

}

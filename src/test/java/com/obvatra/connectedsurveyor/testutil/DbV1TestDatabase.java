package com.obvatra.connectedsurveyor.testutil;

import android.database.sqlite.SQLiteDatabase;

import com.obvatra.connectedsurveyor.core.constants.ConnectedSurveyorConstants;
import com.obvatra.connectedsurveyor.core.v1.database.helper.DBOpenHelperV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoMasterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;

import org.robolectric.RuntimeEnvironment;

/** Opens cs_database the way CSApplication.setupDatabase / restartDatabase do (part dbv1). */
public final class DbV1TestDatabase {

    private DbV1TestDatabase() {
    }

    public static SQLiteDatabase open() {
        return new DBOpenHelperV1(RuntimeEnvironment.getApplication(),
                ConnectedSurveyorConstants.DB_FILE_NAME_V1, null).getWritableDatabase();
    }

    /** A session of its own, so what it reads comes from the file, not from another session's cache. */
    public static DaoSessionV1 newSession() {
        return new DaoMasterV1(open()).newSession();
    }
}

package com.obvatra.connectedsurveyor.core.v1.database.helper;

import android.app.Application;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoMasterV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.FlagDaoV1;
import com.obvatra.connectedsurveyor.testutil.DbV1TestDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.dao.AbstractDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * cs_database as CSApplication opens it: every table of DaoMasterV1 and the seeded look-up rows.
 * The plain Application keeps this test to the V1 database alone (CSApplication's own start is
 * tested by the lead).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBOpenHelperV1Test {

    @Test
    public void freshInstallCreatesEveryTableAndSeedsFlagsAndImagesOnce() {
        SQLiteDatabase db = DbV1TestDatabase.open();
        DaoSessionV1 session = new DaoMasterV1(db).newSession();

        assertEquals(41, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(dao.getTablename(), 1, DatabaseUtils.longForQuery(db,
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{dao.getTablename()}));
            dao.count(); // every column the DAO maps is there
        }
        assertEquals(201, session.getFlagDao().count());
        assertEquals(67, session.getChapterImageDao().count());
        assertEquals(6, session.getCertificatePartImageDao().count());
        assertEquals("ARUBA", session.getFlagDao().queryBuilder()
                .where(FlagDaoV1.Properties.FlagId.eq("ABW")).unique().getName().trim());
        assertEquals("surveyors_statement", session.getChapterImageDao().load("0570").getImageId());
        assertEquals("chapter_hull", session.getCertificatePartImageDao().load("01").getImageId());

        // the images the seed rows name are looked up by name (ItemManagerV1, FlagsUtils)
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Cursor c = db.rawQuery("SELECT IMAGE_ID FROM FLAG UNION SELECT 'ic_' || IMAGE_ID FROM CERTIFICATE_PART_IMAGE"
                + " UNION SELECT 'ic_chapter_' || IMAGE_ID FROM CHAPTER_IMAGE UNION SELECT 'ic_fc_' || IMAGE_ID FROM CHAPTER_IMAGE", null);
        while (c.moveToNext()) {
            assertNotEquals(c.getString(0), 0, res.getIdentifier(c.getString(0), "drawable", pkg));
        }
        c.close();

        // reopening (CSApplication.restartDatabase) keeps the rows without seeding again
        db.close();
        assertEquals(201, DbV1TestDatabase.newSession().getFlagDao().count());
        assertTrue(DbV1TestDatabase.open().isOpen());
    }
}

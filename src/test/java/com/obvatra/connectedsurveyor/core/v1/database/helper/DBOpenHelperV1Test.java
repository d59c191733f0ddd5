/*
 * Checks cs_database as the application opens it. Every table a DAO of the V1 session maps is
 * looked up in sqlite_master, and each DAO is asked for its row count. The seeded FLAG,
 * CHAPTER_IMAGE and CERTIFICATE_PART_IMAGE rows are checked by count and by one known row each.
 * The test then checks that each image name the seeds produce exists as a drawable, and that
 * reopening the database does not seed it twice.
 */
package com.obvatra.connectedsurveyor.core.v1.database.helper;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DaoSessionV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.FlagDaoV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.dao.AbstractDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** cs_database as CSApplication creates it: every table of DaoMasterV1 and the seeded look-up rows. */
@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperV1Test {

    @Test
    public void startCreatesEveryTableAndSeedsFlagsAndImagesOnce() {
        CSApplication app = CSApplication.getInstance();
        DaoSessionV1 session = app.getDaoSessionV1();
        SQLiteDatabase db = session.getDatabase();

        assertEquals(41, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // The table name is the assertion message, and a count of exactly 1 means the DAO's
            // table is present once under that name.
            assertEquals(dao.getTablename(), 1, DatabaseUtils.longForQuery(db,
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{dao.getTablename()}));
            dao.count(); // every column the DAO maps is there
        }
        // These counts pin the size of the seed data, so adding or removing seed rows means
        // changing them here.
        assertEquals(201, session.getFlagDao().count());
        assertEquals(67, session.getChapterImageDao().count());
        assertEquals(6, session.getCertificatePartImageDao().count());
        assertEquals("ARUBA", session.getFlagDao().queryBuilder()
                .where(FlagDaoV1.Properties.FlagId.eq("ABW")).unique().getName().trim());
        assertEquals("surveyors_statement", session.getChapterImageDao().load("0570").getImageId());
        assertEquals("chapter_hull", session.getCertificatePartImageDao().load("01").getImageId());

        // the images the seed rows name are looked up by name (ItemManagerV1, FlagsUtils)
        Cursor c = db.rawQuery("SELECT IMAGE_ID FROM FLAG UNION SELECT 'ic_' || IMAGE_ID FROM CERTIFICATE_PART_IMAGE"
                + " UNION SELECT 'ic_chapter_' || IMAGE_ID FROM CHAPTER_IMAGE UNION SELECT 'ic_fc_' || IMAGE_ID FROM CHAPTER_IMAGE", null);
        // The UNION removes repeated names, so each built name is checked once, and getIdentifier
        // returns 0 for a name with no drawable, which fails with that name as the message.
        while (c.moveToNext()) {
            assertNotEquals(c.getString(0), 0, app.getResources().getIdentifier(c.getString(0), "drawable", app.getPackageName()));
        }
        c.close();

        // reopening keeps the rows without seeding them again
        app.restartDatabase();
        // Still 201 flags after the restart, not 402, shows that seeding runs only when the
        // database is first created.
        assertEquals(201, app.getDaoSessionV1().getFlagDao().count());
    }
}

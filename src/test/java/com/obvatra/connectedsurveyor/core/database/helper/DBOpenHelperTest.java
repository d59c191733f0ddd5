/*
 * Checks the database open helper both on a fresh start and on upgrade from older schema versions.
 * Each upgrade test swaps the database file for one built by hand at an old version, closes it,
 * then restarts the database so the helper migrates it. It then checks that every DAO can query
 * its table and that old rows survive, with new columns either filled with defaults or left null.
 * The old handle has to be closed before restartDatabase, and replaceDatabaseFile has to come
 * first.
 */
package com.obvatra.connectedsurveyor.core.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.constants.ConnectedSurveyorConstants;
import com.obvatra.connectedsurveyor.core.constants.NewMenusConstants;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.DaoMaster;
import com.obvatra.connectedsurveyor.core.database.objects.DaoSession;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.FlagDao;
import com.obvatra.connectedsurveyor.core.database.objects.Item;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.core.database.objects.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import de.greenrobot.dao.AbstractDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBOpenHelperTest {

    @Test
    public void startCreatesEveryTableWithTheSeedRows() {
        DaoSession session = CSApplication.getInstance().getDaoSession();
        assertEveryTableReadable(session);
        // The seed row counts are fixed numbers, so adding or removing a seed row means updating
        // them here.
        assertEquals(201, session.getFlagDao().count());
        // unique() throws if more than one flag has this id.
        Flag noFlag = session.getFlagDao().queryBuilder().where(FlagDao.Properties.FlagId.eq("ZZZ")).unique();
        assertEquals("NO FLAG", noFlag.getName());
        Context context = CSApplication.getInstance();
        for (Flag flag : session.getFlagDao().loadAll()) {
            // Every flag's image id must name an existing drawable: getIdentifier returns 0 when
            // none matches, and the image id is the failure message.
            assertNotEquals(flag.getImageId(), 0,
                    context.getResources().getIdentifier(flag.getImageId(), "drawable", context.getPackageName()));
        }
        assertEquals(67, session.getChapterImageDao().count());
        // Chapter images are keyed by string ids, so load takes the id as a string.
        assertEquals("surveyors_statement", session.getChapterImageDao().load("0570").getImageId());
        assertEquals(6, session.getCertificatePartImageDao().count());
        assertEquals("inert_gas", session.getCertificatePartImageDao().load("11").getImageId());
    }

    @Test
    public void aVersion1FileIsUpgradedAndKeepsItsUsers() {
        SQLiteDatabase old = replaceDatabaseFile();
        // Version 1 USER table, without a NEW_MENUS column.
        old.execSQL("CREATE TABLE USER (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_LOGIN TEXT, USER_NAME TEXT,"
                + " USER_PASSWORD_HASH TEXT, LAST_SYNC_DATE INTEGER, LAST_CONNECTION_DATE INTEGER)");
        // Only the login, hash and last connection date are set; the other columns stay null.
        old.execSQL("INSERT INTO USER (USER_LOGIN, USER_PASSWORD_HASH, LAST_CONNECTION_DATE) VALUES ('jdoe', 'h1', 1000)");
        // Written to the file's user_version, which the helper compares with SCHEMA_VERSION on the
        // next open to decide on the upgrade.
        old.setVersion(1);
        old.close();

        // Reopens the file through the helper, which runs the upgrade.
        CSApplication.getInstance().restartDatabase();

        DaoSession session = CSApplication.getInstance().getDaoSession();
        assertEquals(DaoMaster.SCHEMA_VERSION, session.getDatabase().getVersion());
        assertEveryTableReadable(session);
        User user = DBUserManager.getInstance().getUserByLogin("jdoe");
        assertEquals("h1", user.getUserPasswordHash());
        // An upgraded version 1 user gets V2_2_NEW_MENUS, whose list must include PERSONAL_NOTES.
        assertEquals(NewMenusConstants.V2_2_NEW_MENUS, user.getNewMenus());
        assertTrue(user.getNewMenusList().contains(NewMenusConstants.PERSONAL_NOTES));
        PersonalNote note = new PersonalNote();
        note.setJobNumber("J1");
        note.setCreationDate(new Date());
        // The insert and count show the personal note table exists after the upgrade.
        session.getPersonalNoteDao().insert(note);
        assertEquals(1, session.getPersonalNoteDao().count());
    }

    @Test
    public void aVersion2FileGetsTheNewColumnsAndKeepsItsRows() {
        SQLiteDatabase old = replaceDatabaseFile();
        old.execSQL("CREATE TABLE USER (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_LOGIN TEXT, USER_NAME TEXT,"
                + " USER_PASSWORD_HASH TEXT, LAST_SYNC_DATE INTEGER, LAST_CONNECTION_DATE INTEGER, NEW_MENUS TEXT)");
        // This version already has NEW_MENUS, so the stored value must be kept instead of being
        // replaced by a default.
        old.execSQL("INSERT INTO USER (USER_LOGIN, NEW_MENUS) VALUES ('jdoe', 'LEGAL_MENTIONS')");
        // The version 2 ITEM table has no bookmarked column; the upgrade has to add it.
        old.execSQL("CREATE TABLE ITEM (_id INTEGER PRIMARY KEY AUTOINCREMENT, REMARK TEXT, JOB_NUMBER TEXT, ITEM_ASMS_ID TEXT)");
        old.execSQL("INSERT INTO ITEM (REMARK, JOB_NUMBER, ITEM_ASMS_ID) VALUES ('rusty', 'J1', 'I1')");
        old.setVersion(2);
        old.close();

        CSApplication.getInstance().restartDatabase();

        assertEveryTableReadable(CSApplication.getInstance().getDaoSession());
        assertEquals("LEGAL_MENTIONS", DBUserManager.getInstance().getUserByLogin("jdoe").getNewMenus());
        Item item = CSApplication.getInstance().getDaoSession().getItemDao().loadAll().get(0);
        assertEquals("rusty", item.getRemark());
        // The added column reads as null for the old row, not false.
        assertNull(item.getBookmarked());
        item.setBookmarked(true);
        DBItemManager.getInstance().updateItem(item);
        // Querying by the new column finds the row once it has been updated.
        List<Item> bookmarked = DBItemManager.getInstance().getBookmarkedItemsForJobNumber("J1");
        assertEquals("I1", bookmarked.get(0).getItemAsmsId());
    }

    /** Deletes the live mj_database and opens an empty file in its place, for an older schema. */
    private SQLiteDatabase replaceDatabaseFile() {
        Context context = CSApplication.getInstance();
        // The new file has user_version 0 until the caller sets it.
        context.deleteDatabase(ConnectedSurveyorConstants.DB_FILE_NAME);
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(ConnectedSurveyorConstants.DB_FILE_NAME), null);
    }

    /** count() runs a query on each DAO's table and column list, so a missing one throws. */
    private void assertEveryTableReadable(DaoSession session) {
        // Fails as soon as a DAO is added to or removed from the session without this count
        // changing.
        assertEquals(66, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.count();
            // Selects every mapped column through the DAO, so a column missing from the table
            // fails here even if count passed.
            dao.queryBuilder().limit(1).list();
        }
    }
}

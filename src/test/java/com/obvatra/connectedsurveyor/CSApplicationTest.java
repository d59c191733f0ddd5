/*
 * Checks that application start copies users from the V1 database into the current one even when
 * the current one already holds one of those logins. Two V1 users are stored, one of whose logins
 * is also already in the current database; after onCreate the shared login must not be duplicated
 * and the other one must arrive with its hash and menu list.
 */
package com.obvatra.connectedsurveyor;

import com.obvatra.connectedsurveyor.core.constants.NewMenusConstants;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.v1.database.objects.UserV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CSApplicationTest {

    @Test
    public void startCopiesTheOldUsersAlsoWhenOneLoginIsAlreadyThere() {
        CSApplication app = CSApplication.getInstance();
        app.getDaoSessionV1().getUserDao().insert(new UserV1(null, "jdoe", "John Doe", "h-old", null, new Date(1000)));
        app.getDaoSessionV1().getUserDao().insert(new UserV1(null, "asmith", "Ann Smith", "h-ann", null, new Date(2000)));
        // Only this login exists in both databases; the second V1 login exists in V1 only.
        app.getDaoSession().getUserDao().insert(new User(null, "jdoe", "John Doe", "h-new", null, new Date(3000), null));

        app.onCreate();

        DBUserManager users = new DBUserManager();
        // Two users and not three, so the shared login is not copied a second time.
        assertEquals(2, users.getAllUsers().size());
        assertEquals("h-ann", users.getUserByLogin("asmith").getUserPasswordHash());
        // A user copied from V1 gets the V2_1_NEW_MENUS menu list.
        assertEquals(NewMenusConstants.V2_1_NEW_MENUS, users.getUserByLogin("asmith").getNewMenus());
    }
}

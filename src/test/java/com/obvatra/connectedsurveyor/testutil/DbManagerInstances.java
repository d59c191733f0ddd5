package com.obvatra.connectedsurveyor.testutil;

import com.obvatra.connectedsurveyor.core.database.managers.DBChapterManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSubchapterManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The database managers are process-wide singletons, and DBItemManager, DBChapterManager and
 * DBSubchapterManager keep queries built on the first database they saw. Robolectric gives each
 * test a new application and database but keeps static fields, so a test that reaches these
 * managers drops their instances first.
 */
public final class DbManagerInstances {

    private DbManagerInstances() {
    }

    public static void reset() {
        for (Class<?> manager : new Class<?>[]{DBItemManager.class, DBChapterManager.class, DBSubchapterManager.class}) {
            for (Field field : manager.getDeclaredFields()) {
                if (field.getType() == manager && Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(manager.getName(), e);
                    }
                }
            }
        }
    }
}

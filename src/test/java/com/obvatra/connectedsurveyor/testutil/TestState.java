package com.obvatra.connectedsurveyor.testutil;

import android.os.FileObserver;
import android.support.v4.content.FileProvider;

import com.obvatra.connectedsurveyor.core.database.managers.DBChapterManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSubchapterManager;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBChapterManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBItemManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSubchapterManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFileObserver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric gives each test a new application and databases but keeps the static fields of the
 * classes loaded in its JVM. What earlier tests leave there, and this drops:
 * <ul>
 * <li>the default EventBus: activities never stopped would still take this test's events (and its
 * sticky events would still be there);</li>
 * <li>ButterKnife's click debouncer: it switches every click off until a runnable posted to the
 * clicked view runs, lost when a test ends before it;</li>
 * <li>the database managers that keep queries built on the first database they saw;</li>
 * <li>FileProvider's cache of the folders it serves, while each test has new folders;</li>
 * <li>the file watches of the synchronizations' FileObservers: Robolectric opens an inotify
 * instance for each observer and closes none, and the system's per-user limit (128 by default)
 * would end a long run.</li>
 * </ul>
 */
public final class TestState {

    private static final Class<?>[] MANAGERS = {DBItemManager.class, DBChapterManager.class, DBSubchapterManager.class,
            DBItemManagerV1.class, DBChapterManagerV1.class, DBSubchapterManagerV1.class, DBSurveyCodesManagerV1.class};

    private TestState() {
    }

    public static void reset() {
        try {
            set(EventBus.class.getDeclaredField("defaultInstance"), null);
            set(DebouncingOnClickListener.class.getDeclaredField("enabled"), true);
            for (Class<?> manager : MANAGERS) {
                for (Field field : manager.getDeclaredFields()) {
                    if (field.getType() == manager && Modifier.isStatic(field.getModifiers())) {
                        set(field, null);
                    }
                }
            }
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // The observers' watcher threads end quietly when interrupted, not when their watch closes.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("ShadowFileObserver".equals(thread.getName())) {
                    thread.interrupt();
                }
            }
            Field watchService = ShadowFileObserver.class.getDeclaredField("watchService");
            watchService.setAccessible(true);
            synchronized (ClosingFileObserver.OPEN) {
                for (ClosingFileObserver observer : ClosingFileObserver.OPEN) {
                    ((WatchService) watchService.get(observer)).close();
                }
                ClosingFileObserver.OPEN.clear();
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Robolectric's FileObserver, kept in a list so that reset can close its file watch. */
    @Implements(FileObserver.class)
    public static class ClosingFileObserver extends ShadowFileObserver {

        private static final List<ClosingFileObserver> OPEN = new ArrayList<>();

        public ClosingFileObserver() {
            synchronized (OPEN) {
                OPEN.add(this);
            }
        }
    }
}

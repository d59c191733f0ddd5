/*
 * Plays the desktop program's part of a folder synchronization. The constructor resets static
 * state, registers MediaStoreStandIn, stores the logged user, creates the shared folder and
 * subscribes to synchronization events, and release must follow to unsubscribe. sendSample and
 * sendToApp copy the job folder into toApp and then write the job list whole. awaitStatus and
 * awaitFile advance the main looper until the app reacts, and statuses collects every posted
 * status in order.
 */
package com.obvatra.connectedsurveyor.testutil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationEvent;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;

/**
 * The desktop side of a synchronization, for the sync tests: a logged user and the shared folder
 * Documents/ConnectedSurveyors/login, the sample drop of stubs/desktop-drop copied into toApp as the
 * desktop program does (the job folders first, the job list last), and the statuses the sync
 * manager posts. The main looper is advanced 3 s at a time so that the RefreshMedia polling runs,
 * which is what makes the folder observer see the files. Every test runs with its PublicStorage
 * (src/test/resources/robolectric.properties).
 */
public class SyncDesktopFixture {

    public static final String LOGIN = "jmartin";
    /**
     * JOB is the folder name in the drop and JOB_IN_DB the number the import stores; they differ
     * only in underscores versus slashes.
     */
    public static final String JOB = "MRS_19_0042";
    public static final String JOB_IN_DB = "MRS/19/0042";

    /**
     * Relative to the tests' working directory.
     */
    private static final File DROP = new File("stubs/desktop-drop");

    /**
     * Appended on whichever thread posts the event, since EventBus delivers on the poster's thread
     * by default, while the test thread reads it; the copy-on-write list allows both.
     */
    public final List<SynchronizationStatus> statuses = new CopyOnWriteArrayList<>();
    public final User user;
    public final File root;

    public SyncDesktopFixture() {
        TestState.reset();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Logged in after any user the test made before, even within the same millisecond.
        user = new User(null, LOGIN, "Jean Martin", "hash", null, new Date(System.currentTimeMillis() + 1), null);
        DBUserManager.getInstance().insertOrUpdateByLogin(user);
        // With PublicStorage this only names the login's folder under Documents; the mkdirs on
        // Files below creates it and its parents.
        root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" + LOGIN);
        new File(root, "Files").mkdirs();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onMessageEvent(SynchronizationEvent event) {
        statuses.add(event.mStatus);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public File file(String path) {
        return new File(root, path);
    }

    public List<String> lines(String path) throws IOException {
        return FileUtils.readLines(file(path), "UTF-8");
    }

    /**
     * Sends the sample drop: the job folder into toApp, then its job list (MRS_19_0042=N), with
     * the given edits (file, text, replacement, ...).
     */
    public void sendSample(String... edits) throws IOException {
        sendToApp(FileUtils.readFileToString(new File(DROP, "jobToAppList"), "UTF-8"), edits);
    }

    /**
     * Sends the sample job folder with the given edits (file, text, replacement, ...), then the job list.
     */
    public void sendToApp(String jobList, String... edits) throws IOException {
        File folder = file("toApp/" + JOB);
        FileUtils.copyDirectory(new File(DROP, JOB), folder);
        // Edits come in triples of file (relative to the job folder), text and replacement, and
        // String.replace changes every occurrence. EXPIRY_CONFIRMED, for instance, rewrites one
        // attribute in var.xml. A count that is not a multiple of 3 ends in an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < edits.length; i += 3) {
            File edited = new File(folder, edits[i]);
            FileUtils.writeStringToFile(edited, FileUtils.readFileToString(edited, "UTF-8").replace(edits[i + 1], edits[i + 2]), "UTF-8");
        }
        // Written last and whole, so the list appears only once the job folder is complete.
        write("toApp/jobToAppList", jobList + "\n");
    }

    /**
     * Writes a list file whole (written aside, then renamed), as the app must never read it half
     * written.
     */
    public void write(String path, String lines) throws IOException {
        // "toApp/jobToAppList", for example, is first written as "toApp/jobToAppList.part".
        File aside = file(path + ".part");
        FileUtils.writeStringToFile(aside, lines, "UTF-8");
        if (!aside.renameTo(file(path))) {
            throw new IOException("cannot write " + path);
        }
    }

    /**
     * Runs the polling until the status is posted (at most one minute of real time).
     */
    public void awaitStatus(SynchronizationStatus status) throws InterruptedException {
        // Each pass moves the looper clock 3 s, enough for the RefreshMedia polling to run, then
        // sleeps 100 ms of real time; statuses posted before the call count too, since the list is
        // never cleared.
        long end = System.currentTimeMillis() + 60000;
        while (!statuses.contains(status)) {
            if (System.currentTimeMillis() > end) {
                fail("no " + status + " after " + statuses);
            }
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(100);
        }
    }

    /**
     * Runs the polling until the file exists (at most one minute of real time).
     */
    public void awaitFile(String path) throws InterruptedException {
        // Same loop, ending when the file exists; the failure message lists the statuses seen so
        // far.
        long end = System.currentTimeMillis() + 60000;
        while (!file(path).exists()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + path + " after " + statuses);
            }
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(100);
        }
    }

    /**
     * Stands in for the device's media store: the sync asks it to scan each file it writes for the
     * desktop and to forget the files it deletes (Robolectric's own media store refuses to delete a
     * row it never saw).
     */
    public static class MediaStoreStandIn extends ContentProvider {

        /**
         * Maps a file path to the id its first scan gave it.
         */
        private final Map<String, Long> mFiles = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if (MediaStore.SCAN_FILE_CALL.equals(method)) {
                if (!mFiles.containsKey(arg)) {
                    // Ids follow first-scan order: the first path gets 1, the next 2, and a path
                    // scanned again keeps its id.
                    mFiles.put(arg, (long) mFiles.size() + 1);
                }
                // The reply puts, under Intent.EXTRA_STREAM, a content URI in the external Files
                // collection ending with that id.
                out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), mFiles.get(arg)));
            }
            // Any other method gets an empty Bundle.
            return out;
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
            // Returns 1 and forgets the path when the first selection argument is a path scanned
            // earlier; otherwise returns 0, null arguments included.
            return selectionArgs != null && mFiles.remove(selectionArgs[0]) != null ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Public storage as on a device: Environment.getExternalStoragePublicDirectory only names the
     * folder (Robolectric's own creates every folder of the path, so the sync's log file
     * sync_errors.txt would become a folder).
     */
    @Implements(Environment.class)
    public static class PublicStorage extends ShadowEnvironment {

        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // The base with null returns the storage root itself; a type is appended as a child
            // File, and nothing is created.
            File storage = ShadowEnvironment.getExternalStoragePublicDirectory(null);
            return type == null ? storage : new File(storage, type);
        }
    }
}

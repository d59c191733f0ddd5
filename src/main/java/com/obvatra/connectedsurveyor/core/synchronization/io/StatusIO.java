/*
 * Persists a three-line sync status file holding sync_status, to_receive and to_send, and appends
 * timestamped entries to a per-user error log. writeStatusLineToFile replaces one entry,
 * recomputes the overall status with SyncStatus.GLOBAL from the send and receive values, and
 * rewrites all three lines. readLineToGetStatus parses those lines back into a SyncStatusItem. The
 * writer and the error logger are synchronized on the StatusIO class.
 */
package com.obvatra.connectedsurveyor.core.synchronization.io;

import android.os.Environment;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.synchronization.constants.SyncStatus;
import com.obvatra.connectedsurveyor.core.synchronization.items.SyncStatusItem;
import com.obvatra.connectedsurveyor.core.utils.NullCheckUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public class StatusIO {

    private static final String LOG_TAG = StatusIO.class.getSimpleName();

    public static synchronized SyncStatusItem writeStatusLineToFile(SyncStatusItem syncStatusItem, File syncStatusFile,
                                                       String itemToCheck, String lineText) {

        NullCheckUtils.checkObject(syncStatusItem, "syncStatusItem");

        String syncStatus;
        String to_receive;
        String to_send;

        // For to_send, the new text is combined with the stored receive value; otherwise it is
        // passed as the receive argument together with the stored send value. Example: stored send
        // OK, receive OK, item to_send and text ERR give GLOBAL("ERR", "OK").
        if(!"sync_status".equals(itemToCheck)) {
            if("to_send".equals(itemToCheck)) {
                syncStatus = SyncStatus.GLOBAL(lineText, syncStatusItem.getReceive());
            } else {
                syncStatus = SyncStatus.GLOBAL(syncStatusItem.getSend(), lineText);
            }
        } else {
            syncStatus = lineText;
        }

        if("to_receive".equals(itemToCheck)) {
            to_receive = lineText;
        } else {
            to_receive = syncStatusItem.getReceive();
        }

        if("to_send".equals(itemToCheck)) {
            to_send = lineText;
        } else {
            to_send = syncStatusItem.getSend();
        }

        // All three lines are rewritten in fixed order on every call; a null stored value is
        // written as the literal text null, which reading back returns as that string, not as
        // null.
        List<String> statusLines = new ArrayList<>(3);
        statusLines.add(0, "sync_status=" + syncStatus);
        statusLines.add(1, "to_receive=" + to_receive);
        statusLines.add(2, "to_send=" + to_send);

        try {
            FileUtils.writeLines(syncStatusFile, statusLines);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        // The constructor takes status, send, receive, which differs from the file's line order.
        return new SyncStatusItem(syncStatus, to_send, to_receive);
    }

    public static SyncStatusItem writeErrorStatusLineToFile(SyncStatusItem syncStatusItem, File syncStatusFile,
                                               String itemToCheck) {
        // Marks the chosen entry as ERR through the same path, so the overall status is recomputed
        // as well.
        return writeStatusLineToFile(syncStatusItem, syncStatusFile,
                itemToCheck, "ERR");
    }

    public static SyncStatusItem readLineToGetStatus(File syncStatusFile) {
        NullCheckUtils.checkFileOrDirectory(syncStatusFile);
        String syncStatus = null;
        String to_send = null;
        String to_receive = null;
        LineIterator it = null;
        try {
            it = FileUtils.lineIterator(syncStatusFile, "UTF-8");
            while (it.hasNext()) {
                String line = it.nextLine();
                String[] splitArray = line.split("=");
                // Malformed lines, values containing '=' and unknown keys are ignored; a missing
                // key leaves its field null and a repeated key keeps its last value.
                if (splitArray.length == 2) {
                    String key = splitArray[0];
                    String value = splitArray[1];
                    if ("sync_status".equals(key)) {
                        syncStatus = value;
                    } else if ("to_receive".equals(key)) {
                        to_receive = value;
                    } else if ("to_send".equals(key)) {
                        to_send = value;
                    }
                }
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } finally {
            // closeQuietly also accepts the null iterator left behind when opening the file fails.
            LineIterator.closeQuietly(it);
        }
        return new SyncStatusItem(syncStatus, to_send, to_receive);
    }

    public synchronized static void logErrorToFile(String message) {
        User user = CSApplication.getInstance().getUser_2();
        if(user == null) {
            Log.e(LOG_TAG, "User must not be null");
            return;
        }
        File debugFile = Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" + user
                .getUserLogin() + "/sync_errors.txt");
        // createNewFile makes sure the file exists before reading. The whole log is then read, one
        // line is added and the whole file is rewritten, so each call takes time in proportion to
        // the file's size.
        try {
            debugFile.createNewFile();
            List<String> lines = FileUtils.readLines(debugFile);
            lines.add("---- "+new Date().toString()+" ### "+message);
            FileUtils.writeLines(debugFile, lines);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }
}

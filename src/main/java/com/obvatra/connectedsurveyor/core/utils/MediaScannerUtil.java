/*
 * Keeps the system media index in step with files the synchronization code writes or removes,
 * using the application singleton as the context. Files are indexed with
 * MediaScannerConnection.scanFile plus a scan-file broadcast. A folder is indexed by creating a
 * '_' placeholder inside it, scanning that, and deleting it from disk and MediaStore once its scan
 * completes. The deletion helpers remove files from disk first, then ask for the parent to be
 * rescanned and delete the file's MediaStore row by its _data path.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.core.synchronization.io.SyncLogger;

import java.io.File;
import java.io.IOException;

public class MediaScannerUtil {
	private final static String LOG_TAG = "MediaScannerUtil";

	public static final String FAKE_FILE_NAME = "_";

	public static void updateForFile(File mediaFile) {
		SyncLogger.logDebugIfNecessary("MediaScannerUtil updateForFile");
		// The scan callback only logs. The broadcast below is sent at once, without waiting for
		// the scan to finish.
		MediaScannerConnection.scanFile(CSApplication.getInstance().getApplicationContext(),
				new String[] { mediaFile.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						LoggerDebug.logDebug(LOG_TAG, String.format("UpdateForFile : Scanned path %s -> URI = %s",
								path, uri));
					}
				}
		);
		refreshSystemMediaScanDataBase(CSApplication.getInstance(), mediaFile);
	}
	/**
	 * Same as updateForFile without the broadcast, and it writes the same SyncLogger message.
	 */
	public static void updateForFileTest(File mediaFile) {
		SyncLogger.logDebugIfNecessary("MediaScannerUtil updateForFile");
		MediaScannerConnection.scanFile(CSApplication.getInstance().getApplicationContext(),
				new String[] { mediaFile.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						LoggerDebug.logDebug(LOG_TAG, String.format("UpdateForFile : Scanned path %s -> URI = %s",
								path, uri));
					}
				}
		);
	}


	public static void updateForFolder(File folder) {
		SyncLogger.logDebugIfNecessary("MediaScannerUtil updateForFolder");
		try {
			// The placeholder makes the scanner index the folder. Its completion callback runs
			// asynchronously, so the placeholder is deleted there rather than after scanFile
			// returns, and fakeFile is final so the callback can capture it.
			final File fakeFile = createFakeFile(folder);
			MediaScannerConnection.scanFile(CSApplication.getInstance().getApplicationContext(),
					new String[] { fakeFile.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							fakeFile.delete();
							LoggerDebug.logDebug(LOG_TAG, String.format("UpdateForFolder : Scanned path %s -> URI = %s",
									path, uri));
							// Removes the placeholder's row so the index keeps no entry for a file
							// that no longer exists.
							CSApplication.getInstance()
									.getContentResolver()
									.delete(MediaStore.Files.getContentUri("external"),
											MediaStore.MediaColumns.DATA + "=?",
											new String[]{fakeFile.getAbsolutePath()});
						}
					}
			);

		} catch (IOException e) {
			// Placeholder creation failed, so no scan is requested.
			SyncLogger.logDebugIfNecessary("MediaScannerUtil updateForFolder error:" + e.getMessage());
			Log.e(LOG_TAG, e.getMessage(), e);
		}
	}


	@NonNull
	public static File createFakeFile(File folder) throws IOException {
		SyncLogger.logDebugIfNecessary("MediaScannerUtil createFakeFile");
		// The result of createNewFile is ignored, so an existing '_' file is reused as the
		// placeholder.
		final File fakeFile = new File(folder, FAKE_FILE_NAME);
		fakeFile.createNewFile();
		return fakeFile;
	}


	/**
	 * Force delete the file and rescan the current folder
	 * @param syncFile
	 * @throws IOException
	 */
	public static void forceDeleteSyncFile(File syncFile) throws IOException {
		SyncLogger.logDebugIfNecessary("MediaScannerUtil forceDeleteSyncFile");
		if (syncFile.exists()) {
			// The parent is read before deletion so the rescan targets the folder that held the
			// file. A missing file is skipped without any action.
			File parent = syncFile.getParentFile();

			LoggerDebug.logDebug(LOG_TAG, "Deleting " + syncFile.getCanonicalPath());
			// Commons IO forceDelete throws IOException when the file cannot be removed, so the
			// index updates below run only after a successful delete.
			org.apache.commons.io.FileUtils.forceDelete(syncFile);
			refreshSystemMediaScanDataBase(CSApplication.getInstance(), parent);

			// Deletes any index row that still points at the removed path.
			CSApplication.getInstance().getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[] { syncFile.getAbsolutePath() });

		}
	}

	/**
	 * Recursively force delete all the files contained in a folder
	 * @param syncFile
	 * @throws IOException
	 */
	public static void forceDeleteSyncFolder(File syncFile) throws IOException, NullPointerException {
		SyncLogger.logDebugIfNecessary("MediaScannerUtil forceDeleteSyncFolder");
		if (syncFile.exists()) {
			// Only regular files are deleted; directories are walked but left in place. If
			// listFiles returns null, for example on an I/O error, the loop throws the declared
			// NullPointerException.
			if (syncFile.isDirectory()) {
					File[] subfiles = syncFile.listFiles();
					for (File subfile : subfiles) {
						forceDeleteSyncFolder(subfile);
					}
			} else {
				LoggerDebug.logDebug(LOG_TAG, "Will Delete " + syncFile.getName());
				forceDeleteSyncFile(syncFile);
			}
		}
	}

	/**
	 * Ask the system media scanner to scan the given file
	 *
	 * @param context
	 * @param file
	 */
	public static void refreshSystemMediaScanDataBase(Context context, File file) {
		SyncLogger.logDebugIfNecessary("MediaScannerUtil refreshSystemMediaScanDataBase");
		// Unlike MediaScannerConnection.scanFile, this broadcast gives no completion callback.
		Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanFileIntent.setData(Uri.fromFile(file));
		context.sendBroadcast(scanFileIntent);
	}


}

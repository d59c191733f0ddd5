/*
 * Registers every file and folder under one root with the media scanner and reports when all the
 * scans finish. The constructor opens a MediaScannerConnection. Once it connects, the tree is
 * walked depth-first: each regular file is scanned, and each directory gets a '_' placeholder that
 * is scanned in its place so the folder itself is indexed. Each scan request bumps nbFiles and
 * each completion bumps fileScanned; when they meet, the connection closes and the optional
 * listener fires. Placeholders are removed from disk and from MediaStore as their scans complete.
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

import java.io.File;
import java.io.IOException;

/**
 * This class helps you update the system media scanner database by scanning the files of a folder one by one
 * 
 * For this, use <code>MediaScanner scanner = new MediaScanner(context, mFolder, this);</code>
 * 
 * And get notified when it's done by implementing MediaScannerListener
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    
    private final static String LOG_TAG = "MediaScanner";

    private final File mFolder;
    private final MediaScannerConnection mScanner;
    private MediaScannerListener mListener = null;

    /**
     * Both counters are changed only inside the two synchronized callbacks. So completions cannot
     * be counted until the walk started by onMediaScannerConnected has counted every scan.
     */
    private int fileScanned = 0;
    private int nbFiles = 0;

    public MediaScanner(Context context, File folder) {
	this.mFolder = folder;

	this.mScanner = new MediaScannerConnection(context, this);
	this.mScanner.connect();
    }

    public MediaScanner(Context context, File folder, MediaScannerListener scanListener) {
	this.mFolder = folder;
	this.mListener = scanListener;

	this.mScanner = new MediaScannerConnection(context, this);
	this.mScanner.connect();
    }

    @Override
    public final synchronized void onMediaScannerConnected() {
	scanFile(mFolder);
    }

    private void scanFile(File folder) {
	if (folder.isDirectory() && folder.exists()) {
	    File[] mediaFiles = folder.listFiles();
	    if (mediaFiles != null) {
	    	for (File mediaFile : mediaFiles) {
	    		scanFile(mediaFile);
	    	}
	    }
	    
	    final File fakeFile;
	    try {
	    	// nbFiles is raised only after the placeholder exists, so a failed creation does not
	    	// leave the count waiting for a callback that never arrives.
	    	fakeFile = createFakeFile(folder);
	    	nbFiles++;
	    	scan(fakeFile);
		} catch (IOException e) {
			 Log.e(LOG_TAG, e.getMessage(), e);
		}
	    
	} else {
	    	LoggerDebug.logDebug(LOG_TAG, folder.getAbsolutePath());
	    nbFiles++;
	    scan(folder);
	}
    }

    private void scan(File mediaFile) {
    	// Each file is also announced with the scan-file broadcast. Only the connection's scan
    	// produces the onScanCompleted callback that is counted.
    	mScanner.scanFile(mediaFile.getAbsolutePath(), null);
    	CSApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mediaFile)));
    }
    
    @NonNull
    public File createFakeFile(File folder) throws IOException {
	final File fakeFile;
	fakeFile = new File(folder, "_");
	fakeFile.createNewFile();
	return fakeFile;
    }

    @Override
    public final synchronized void onScanCompleted(String path, Uri uri) {
    	File scanned = new File(path);
    	// Placeholders are recognised by the name '_'. After the file is deleted, its MediaStore
    	// row is removed too, so no entry remains for a missing file.
    	if (scanned.getName().equals("_")) {
    		if (scanned.exists()) {
    			LoggerDebug.logDebug(LOG_TAG, "Delete " + scanned.getAbsolutePath());
    			scanned.delete();
        		CSApplication.getInstance().getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{ scanned.getAbsolutePath() });
    		}
    	}
		fileScanned++;
		// The run ends on equality. For example, a folder with two files makes nbFiles 3 (two
		// files plus the placeholder), and the third completion disconnects.
		if (fileScanned == nbFiles) {
		    mScanner.disconnect();
		    LoggerDebug.logDebug(LOG_TAG, "Scan Complete");
		    if (mListener != null) {
				mListener.onScanComplete();
		    }
		}
    }

    public interface MediaScannerListener {
	void onScanComplete();
    }
}

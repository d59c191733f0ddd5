/*
 * Static helpers for the app's file handling: turning a content or document Uri into a filesystem
 * path, choosing an icon or MIME type from a file extension, building per-user and per-document
 * folders under the public Documents directory, deleting trees, and opening a file in another app.
 * The directory getters create their folder before returning it, so callers can write into the
 * result directly. Both preview methods fall back to getMIMEType when the path holds neither
 * '.pdf' nor '.xls'. They report their outcome as one of the PREVIEW_* codes, and they show a
 * toast themselves when no viewer can be started.
 */
package com.obvatra.connectedsurveyor.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;

import java.io.File;
import java.net.URISyntaxException;

import org.apache.commons.io.FilenameUtils;

/**
 * Static utils class for managing files
 */
public class FileUtils {

	private final static String LOG_TAG = "FileUtils";

	/**
	 * Result codes returned by previewFile and previewFile_OLD; PREVIEW_OK means the viewer
	 * activity was started.
	 */
	public static final int PREVIEW_OK = 0;
	public static final int PREVIEW_FILE_NOT_FOUND = 1;
	public static final int PREVIEW_ACTIVITY_NOT_STARTED = 2;
	public static final int PREVIEW_ACTIVITY_NOT_RESOLVED = 3;

	/**
	 * A private Constructor prevents any instantiation.
	 */
	private FileUtils() {
		super();
	}

	/**
	 * Get a file path from a Uri. This will get the path for Storage Access
	 * Framework Documents, as well as the _data field for the MediaStore and
	 * other file-based ContentProviders.
	 * 
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 * @throws URISyntaxException 
	 */
	public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
		// _uri starts as the input. For a provider document it is swapped for a MediaStore or
		// downloads collection Uri, and selection then narrows the query to one row. Any other Uri
		// is queried as is, with no selection.
		Uri _uri = uri;
		String selection = null;
	    String[] selectionArgs = null;

	    // Document Uris need to be resolved depending on their provider.
		if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {

		    // External storage document ids look like 'primary:Survey/a.pdf'. Only the text after
		    // the first colon is kept and appended to the primary external root, giving
		    // '<root>/Survey/a.pdf'. Because split cuts at every colon, a path that itself
		    // contains ':' is truncated at its second colon.
		    if (isExternalStorageDocument(uri)) {
		        final String docId = DocumentsContract.getDocumentId(uri);
		        final String[] split = docId.split(":");
		        return Environment.getExternalStorageDirectory() + "/" + split[1];
		    } else if (isDownloadsDocument(uri)) {
		    	  String id = DocumentsContract.getDocumentId(uri);
		    	  // Download ids are expected to be numeric. A non-numeric id is logged, and _uri
		    	  // stays the document Uri, which is then queried directly for _data.
		    	  try {
	                _uri = ContentUris.withAppendedId(
	                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
		    	  } catch (NumberFormatException e) {
		    	    Log.e(LOG_TAG, e.getMessage(), e);
		    	  }
		    } else if (isMediaDocument(uri)) {
		        // Media document ids look like 'image:42'. The prefix picks the collection and the
		        // number becomes the _id selection argument. An unknown prefix leaves _uri as the
		        // document Uri but still applies the _id selection.
		        final String docId = DocumentsContract.getDocumentId(uri);
		        final String[] split = docId.split(":");
		        final String type = split[0];

		        if ("image".equals(type)) {
		            _uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		        } else if ("video".equals(type)) {
		            _uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		        } else if ("audio".equals(type)) {
		            _uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		        }

		        selection = "_id=?";
		        selectionArgs = new String[] {
		            split[1]
		        };
		    }
		}

		// Every content Uri is read through its _data column. Any query failure, including a
		// missing column or a null cursor, is logged and ends in a null return.
		if ("content".equalsIgnoreCase(_uri.getScheme())) {
		    String[] projection = {
		        MediaStore.Images.Media.DATA
		    };

		    try {
		        Cursor cursor = context.getContentResolver()
		                .query(_uri, projection, selection, selectionArgs, null);
		        int column_index = cursor
		                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		        // Only the first matching row is read; an empty result falls through to null.
		        if (cursor.moveToFirst()) {
		            return cursor.getString(column_index);
		        }
		    } catch (Exception e) {
		    	Log.e(LOG_TAG, e.getMessage(), e);
		    }
		} else if ("file".equalsIgnoreCase(_uri.getScheme())) {
		    return _uri.getPath();
		}

    	// Reached for unsupported schemes, empty results and failed queries.
    	return null;
    }

    /**
     * @param uri
     *            The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri
     *            The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri
     *            The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
    
    /**
     * Calculates the free memory of the device. This is based on an inspection of the filesystem, which in android devices is stored in EXTERNAL memory blocks.
     * 
     * @return Number of bytes available on EXTERNAL storage
     */
    public static long getAvailableExternalMemorySize() {
        // Returns -1 rather than 0 when storage is not mounted, so "unknown" can be told apart
        // from "full".
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();            
            return path.getFreeSpace();
        } else {
            return -1;
        }
    }
    /**
     * Return the name contained in path.
     * 
     * @param path
     * @return
     */
    public static String getLastPathComponent(final String path){
    	// String.split drops trailing empty strings. So 'a/b/c.pdf' gives 'c.pdf', 'a/b/' gives
    	// 'b', and '/' gives an empty array, which is handled below. path must be non-null.
    	String[] segments = path.split("/");
        if (segments.length == 0)
            return "";
        return segments[segments.length-1];
    }

	/**
	 * Get icon related to file extension
	 * 
	 * @param filePath
	 * @return
	 */
	public static int getDrawableForExtension(String filePath) {
		int resId = R.drawable.ic_other;
		// FilenameUtils.getExtension returns the text after the last dot, or an empty string when
		// there is none, so names without an extension fall through to ic_other. The path must be
		// non-null, because the result is dereferenced without a check.
		String extension = FilenameUtils.getExtension(filePath);

		if (extension.equalsIgnoreCase("pdf")) {
			return R.drawable.ic_pdf;
		} else if (extension.equalsIgnoreCase("txt")) {
			return R.drawable.ic_txt;
		} else if (extension.toLowerCase().startsWith("ppt")) {
			return R.drawable.ic_ppt;
		} else if (extension.toLowerCase().startsWith("xls")) {
			return R.drawable.ic_xls;
		} else if (extension.toLowerCase().startsWith("doc")) {
			return R.drawable.ic_doc;
		} else if (extension.equalsIgnoreCase("png")
				|| extension.equalsIgnoreCase("jpeg")
				|| extension.equalsIgnoreCase("jpg")
				|| extension.equalsIgnoreCase("bmp")
				|| extension.equalsIgnoreCase("gif")) {
			return R.drawable.ic_img;
		}
		return resId;
	}
	
	public static String getMIMEType(String filePath) {
		String extension = FilenameUtils.getExtension(filePath);

		// getExtension gives null only for a null path, so a null path maps to the wildcard type.
		if (extension == null) {
			return "*/*";
		}

		if (extension.equalsIgnoreCase("pdf")) {
			return "application/pdf";
		} else if (extension.equalsIgnoreCase("txt")) {
			return "text/plain";
		} else if (extension.toLowerCase().startsWith("ppt")) {
			return "application/vnd.ms-powerpoint";
		} else if (extension.toLowerCase().startsWith("xls")) {
			return "application/vnd.ms-excel";
		} else if (extension.toLowerCase().startsWith("doc")) {
			return "application/msword";
		} else if (extension.equalsIgnoreCase("png")
				|| extension.equalsIgnoreCase("jpeg")
				|| extension.equalsIgnoreCase("jpg")
				|| extension.equalsIgnoreCase("bmp")
				|| extension.equalsIgnoreCase("gif")) {
			// Images get a wildcard subtype so that any image viewer can match.
			return "image/*";
		}
		return "*/*";
	}

	/**
	 * Get the directory where to save / retrieve attachment files for the specified doc entry
	 * 
	 * @param app
	 * @param docReference
	 * @return
	 */
	public static File getAttachmentDirectory(CSApplication app, String docReference) {
		File mediaStorageDir = null;
		// A null app or a null or empty reference returns null without touching storage.
		if(app==null || docReference==null || docReference.isEmpty()){
			return mediaStorageDir;
		}
		// The path is Documents/ConnectedSurveyors/<login>/Files/<reference>/Attachments. Slashes
		// in the reference become underscores so it stays one folder level, for example 'A/12'
		// becomes 'A_12'. File collapses the doubled slash after ConnectedSurveyors.
		mediaStorageDir = Environment.getExternalStoragePublicDirectory(
    		    Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" + "/"
    		+ app.getUser_2().getUserLogin() + "/Files/" + docReference.replace("/", "_") + "/Attachments/");
		// Create the storage directory
		if (mediaStorageDir != null){
			// The mkdirs result is ignored. The File is returned whether it was created, already
			// existed or could not be made.
			mediaStorageDir.mkdirs();
		}
		return mediaStorageDir;
	}
	
	/**
	 * Get the directory where to save / retrieve attachment files for the specified doc entry (Synchronization)
	 * 
	 * @param app
	 * @param docReference
	 * @return
	 */
	public static File getSyncAttachmentDirectory(CSApplication app, String docReference) {
		File mediaStorageDir = null;
		if(app==null || docReference==null || docReference.isEmpty()){
			return mediaStorageDir;
		}
		// Same layout as getAttachmentDirectory, but under toLocal instead of Files, so
		// synchronized attachments live in a separate tree.
		mediaStorageDir = Environment.getExternalStoragePublicDirectory(
    		    Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/"
    		+ app.getUser_2().getUserLogin() + "/toLocal/" + docReference.replace("/", "_") + "/Attachments/");
		// Create the storage directory
		if (mediaStorageDir != null){
			mediaStorageDir.mkdirs();
		}
		return mediaStorageDir;
	}
	/**
	 * Delete the specified file recursively
	 * 
	 * @param fileOrDirectory
	 */
	public static void deleteFileRecursive(File fileOrDirectory) {
	    // Children are deleted before their directory because File.delete fails on a non-empty
	    // directory. If listFiles returns null, the children are skipped and the directory's own
	    // delete then fails without notice. A missing path does nothing; a null argument throws.
	    if (fileOrDirectory.exists()) {
	    	if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null) {
		        for (File child : fileOrDirectory.listFiles())
		            deleteFileRecursive(child);
	    	}
	    	fileOrDirectory.delete();
	    }
	}
	
	/**
	 * Open the provided file
	 * 
	 * @param activity
	 * @param fileName
	 * @param saveDirectory
	 * @return one of the PREVIEW_* codes
	 */
	public static int previewFile_OLD(Activity activity, String fileName, File saveDirectory) {
		String fullFileName = null;
		File currentAttachFile = null;
		// With no directory, fileName alone is used as the full path. A null fileName leaves
		// currentAttachFile null and yields PREVIEW_FILE_NOT_FOUND. Whether the file exists on
		// disk is not checked.
		if(saveDirectory==null && fileName!=null){
			fullFileName = fileName;
		}else if(fileName!=null){
			fullFileName = saveDirectory.getAbsolutePath() + "/" + fileName;
		}
		if(fullFileName!=null){
			currentAttachFile = new File(fullFileName);
		}
		if(currentAttachFile!=null){
			Intent viewIntent = new Intent(Intent.ACTION_VIEW);
			// The MIME type is derived from fileName alone, not from the directory part.
			viewIntent.setDataAndType(Uri.fromFile(currentAttachFile), FileUtils.getMIMEType(fileName));
			viewIntent.setFlags(1073741824); //Intent.FLAG_ACTIVITY_NO_HISTORY
			// resolveActivity checks for a viewer first. The catch still handles startActivity
			// failing after resolution succeeded, returning a separate code.
			if(viewIntent.resolveActivity(activity.getPackageManager()) != null){
				try {
					activity.startActivity(viewIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, R.string.no_application_to_open_this_file, Toast.LENGTH_SHORT).show();
					Log.e(LOG_TAG, e.getMessage(), e);
					return PREVIEW_ACTIVITY_NOT_STARTED;
				}
			}else{
				Toast.makeText(activity, R.string.no_application_to_open_this_file, Toast.LENGTH_SHORT).show();
				return PREVIEW_ACTIVITY_NOT_RESOLVED;
			}
		}else{
			return PREVIEW_FILE_NOT_FOUND;
		}
		return PREVIEW_OK;
	}

	public static int previewFile(Activity activity, String fileName, File saveDirectory) {
		String fullFileName = null;
		File currentAttachFile = null;
		if(saveDirectory==null && fileName!=null){
			fullFileName = fileName;
		}else if(fileName!=null){
			fullFileName = saveDirectory.getAbsolutePath() + "/" + fileName;
		}
		if(fullFileName!=null){
			currentAttachFile = new File(fullFileName);
		}
		if(currentAttachFile!=null){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= 24) {
				// The authority must match a FileProvider registered as '<package>.provider' whose
				// paths cover this file. Otherwise getUriForFile throws IllegalArgumentException,
				// which is not caught here.
				Uri myPdfUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", currentAttachFile);
				// The type is picked by substring, not by extension. Any path containing '.pdf'
				// gets PDF, and any containing '.xls' (which includes '.xlsx') gets Excel.
				// Everything else goes to getMIMEType on fileName, so 'a.PDF' misses this test but
				// still gets application/pdf from the case-insensitive lookup.
				if (currentAttachFile.toString().contains(".pdf")) {
					intent.setDataAndType(myPdfUri, "application/pdf");
				} else if (currentAttachFile.toString().contains(".xls") || myPdfUri.toString().contains(".xlsx") || myPdfUri.toString().contains(".XLSX")) {
					intent.setDataAndType(myPdfUri, EXCEL_TYPE);
				} else {
					intent.setDataAndType(myPdfUri, FileUtils.getMIMEType(fileName));
				}
				// Grants the chosen viewer temporary read access to the content Uri; without it,
				// the viewer cannot open the file.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			}else {
				Uri myPdfUri = Uri.fromFile(currentAttachFile);
				if (currentAttachFile.toString().contains(".pdf")) {
					intent.setDataAndType(myPdfUri, PDF_TYPE);
				} else if (currentAttachFile.toString().contains(".xls") || myPdfUri.toString().contains(".xlsx") || myPdfUri.toString().contains(".XLSX")) {
					intent.setDataAndType(myPdfUri, EXCEL_TYPE);
				} else {
					intent.setDataAndType(myPdfUri, FileUtils.getMIMEType(fileName));
				}
			}
			Intent openFile = Intent.createChooser(intent, "Select").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no installed app handles the intent, a toast is shown and
			// PREVIEW_ACTIVITY_NOT_RESOLVED is returned without starting anything.
			if(intent.resolveActivity(activity.getPackageManager()) != null){
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, R.string.no_application_to_open_this_file, Toast.LENGTH_SHORT).show();
					Log.e(LOG_TAG, e.getMessage(), e);
					return PREVIEW_ACTIVITY_NOT_STARTED;
				}
			}else{
				Toast.makeText(activity, R.string.no_application_to_open_this_file, Toast.LENGTH_SHORT).show();
				return PREVIEW_ACTIVITY_NOT_RESOLVED;
			}
		}else{
			return PREVIEW_FILE_NOT_FOUND;
		}
		return PREVIEW_OK;
	}

	private static final String PDF_TYPE = "application/pdf";
	private static final String EXCEL_TYPE = "application/vnd.ms-excel";

	/**
	 * Get the directory where to save / retrieve personal notes files for the specified doc entry
	 * 
	 * @param app
	 * @param docReference
	 * @return
	 */
	public static File getPersonalNotesDirectory(CSApplication app, String docReference) {
		File mediaStorageDir = null;
		if(app==null || docReference==null || docReference.isEmpty()){
			return mediaStorageDir;
		}
		// Same layout as getAttachmentDirectory with Personal_Notes as the last folder, so notes
		// sit beside Attachments for the same reference.
		mediaStorageDir = Environment.getExternalStoragePublicDirectory(
    		    Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors/" + "/"
    		+ app.getUser_2().getUserLogin() + "/Files/" + docReference.replace("/", "_") + "/Personal_Notes/");
		// Create the storage directory
		if (mediaStorageDir != null){
			mediaStorageDir.mkdirs();
		}
		return mediaStorageDir;
	}
}

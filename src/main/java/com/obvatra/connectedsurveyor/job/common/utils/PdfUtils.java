/*
 * Builds the app's PDF reports (request-for-survey, initial ship status and PII, timesheets, item
 * lists, photo attachments) and opens or emails them through Android intents. Most generators
 * queue custom-drawn views in the shared static views list and then call generatePdfFromViews.
 * That method draws each queued view on its own A4 page, removes it from the list and writes the
 * file under a ConnectedSurveyors folder. The ISS, PII and item generators render to an
 * intermediate file and pass it to a helper that writes the final document; item PDFs are then
 * merged with iText. On Android N and later, files are handed to other apps as FileProvider
 * content URIs instead of file URIs.
 */
package com.obvatra.connectedsurveyor.job.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBTimesheetManager;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.job.common.pdf.ContentPDF;
import com.obvatra.connectedsurveyor.job.common.pdf.CoverPagePDF;
import com.obvatra.connectedsurveyor.job.common.pdf.ItemsPdfHelper;
import com.obvatra.connectedsurveyor.job.common.pdf.NoItemPDF;
import com.obvatra.connectedsurveyor.job.common.pdf.TableOfContentsPDF;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;
import com.obvatra.connectedsurveyor.job.iss.pdf.helper.ISSPdfHelper;
import com.obvatra.connectedsurveyor.job.iss.pdf.helper.PIIPdfHelper;
import com.obvatra.connectedsurveyor.job.iss.pdf.templates.CommonCoverPagePDF;
import com.obvatra.connectedsurveyor.job.iss.pdf.templates.IssContentPDF;
import com.obvatra.connectedsurveyor.job.iss.pdf.templates.PiiContentPDF;
import com.obvatra.connectedsurveyor.job.requestForSurvey.object.RFSObject;
import com.obvatra.connectedsurveyor.job.requestForSurvey.views.RFSTemplatePDF;
import com.obvatra.connectedsurveyor.job.timesheet.pdf.TimesheetTemplatePDF;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSmartCopy;
import com.scanlibrary.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PdfUtils {
    /**
     * Type tags become the middle part of generated file names, and generatePdfFromViews uses the
     * same "<job>_<type>_" prefix to find and delete earlier files for a job.
     */
    public static final String PDF_TYPE_RFS = "RFS";
    public static final String PDF_TYPE_ISS = "ISS";
    public static final String PDF_TYPE_TIMESHEET = "TIMESHEET";

    private static final String LOG_TAG = PdfUtils.class.getSimpleName();
    private static final String PDF_TYPE = "application/pdf";

    //AND RESOLUTION = 72
    public static final int A4_WIDTH_PT = 595;
    /**
     * A4 is 210 x 297 mm, which at 72 points per inch is 595 x 842; every PdfDocument page here is
     * created at that size.
     */
    public static final int A4_HEIGHT_PT = 842;

    /**
     * Fixed names of the final ISS and PII documents in a job's DocsToBeDelivered folder when not
     * in draft mode.
     */
    public static final String ISS_NAME = "ISS_Mobile.pdf";
    public static final String PII_NAME = "PII_Mobile.pdf";

    /**
     * Queue of views waiting to be rendered, one per page, in insertion order.
     * generatePdfFromViews empties it, and methods that start a new document first replace it with
     * an empty list through setViews.
     */
    private static List<View> views = new LinkedList<>();


    /**
     * Opens a file from the public Documents/ConnectedSurveyors initial ship status folder, which
     * is the same folder that initialShipStatusExists checks.
     */
    public static void readPdf(String pdfFileName, Activity activity) {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                + "/ConnectedSurveyors//InitialShipStatus/" + pdfFileName;

        readPdfwithAbsolutePath(path, activity);

    }

    /**
     * Opens the file through a plain file URI with no chooser and shows a toast first. When no app
     * resolves the intent or the start fails, a "no PDF application" message is shown instead.
     */
    public static void readPdfwithAbsolutePath_OLD(String path, Activity activity) {
        File file = new File(path);

        Intent target = new Intent(Intent.ACTION_VIEW);

        target.setDataAndType(Uri.fromFile(file), PDF_TYPE);
        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        ComponentName chooseAppIntent = target.resolveActivity(activity.getPackageManager());
        if (chooseAppIntent != null) {
            try {
                Toast.makeText(activity, "Opening PDF", Toast.LENGTH_SHORT).show();
                activity.startActivity(target);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.none_pdf_application, Toast.LENGTH_SHORT).show();
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        } else {
            Toast.makeText(activity, R.string.none_pdf_application, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Hands the PDF at the given absolute path to a viewer that the user picks.
     */
    public static void readPdfwithAbsolutePath(String path, Activity activity) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);

        Intent target = new Intent(Intent.ACTION_VIEW);

        // From Android N on, file URIs cannot be shared with other apps. A content URI from the
        // FileProvider registered under "<package>.provider" is used instead, and the receiving
        // app is granted read access to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".provider", file);
            target.setDataAndType(uri, PDF_TYPE);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            target.setDataAndType(uri, PDF_TYPE);

        }

        // Wrapping the intent in a chooser lets the user pick the viewer each time, and NEW_TASK
        // lets it start as a separate task.
        Intent intent = Intent.createChooser(target, "Select");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // If nothing resolves the chooser, or starting it throws, the user gets the "no PDF
        // application" toast rather than a crash.
        ComponentName chooseAppIntent = intent.resolveActivity(activity.getPackageManager());
        if (chooseAppIntent != null) {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.none_pdf_application, Toast.LENGTH_SHORT).show();
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        } else {
            Toast.makeText(activity, R.string.none_pdf_application, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Answers whether the named file is present in the same folder that readPdf opens from.
     */
    public static boolean initialShipStatusExists(String pdfFileName) {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS + "/ConnectedSurveyors//InitialShipStatus/" + pdfFileName).exists();
    }


    /**
     * Renders every queued view into a new A4 PDF named fileName inside the folder resolved by
     * getFilePath, and returns the full path of that file. The path is returned even when writing
     * fails, since the IOException is only logged.
     */
    public static String generatePdfFromViews(Context context, String jobNumber, boolean visibleToUser, String type, String path, String fileName) {
        path = getFilePath(visibleToUser, context, path);

        File pdfFile = new File(path);
        // mkdirs creates the whole folder chain on first use.
        if (!pdfFile.exists()) {
            pdfFile.mkdirs();

        }

        // create a new document
        PdfDocument document = new PdfDocument();

        // Each pass draws the head of the list on a new page numbered from 1 and then removes it,
        // so the loop ends with the queue empty. The log shows the page number against the number
        // of views still left.
        int i = 0;
        while (!views.isEmpty()) {
            i++;
            Log.i(LOG_TAG, "Page " + i + " out of " + views.size());
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(A4_WIDTH_PT, A4_HEIGHT_PT, i).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            // The view draws at whatever size it already has onto a page canvas measured in
            // points.
            views.get(0).draw(page.getCanvas());
            document.finishPage(page);
            views.remove(0);
        }
        views.clear();

        try {

            // remove older PDFs of the same job and type
            if (pdfFile.list().length != 0) {
                // Earlier outputs for the same job and type are deleted before writing. For job
                // "12/345" and type "RFS" the prefix is "12-345_RFS_", which matches any file that
                // getFileName built for that job and type, whatever its date and time.
                for (int j = 0; j < pdfFile.list().length; j++) {
                    if (pdfFile.list()[j].startsWith(jobNumber.replace("/", "-") + "_" + type + "_")) {
                        File oldPdf = new File(pdfFile.getAbsolutePath() + "/" + pdfFile.list()[j]);
                        oldPdf.delete();
                    }
                }
            }


            // write the document content
            document.writeTo(new FileOutputStream(pdfFile.getAbsolutePath() + "/" + fileName));


        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        // close the document
        document.close();
        return pdfFile.getAbsolutePath() + "/" + fileName;
    }

    /**
     * Resolves a folder under ConnectedSurveyors: the shared public Documents folder when
     * visibleToUser is true, otherwise the app's own external files folder. The path argument is
     * appended as given.
     */
    public static String getFilePath(boolean visibleToUser, Context context, String path) {
        File pdfFile;
        if (visibleToUser) {
            pdfFile = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS);
        } else {
            pdfFile = context.getExternalFilesDir(null);
        }
        path = pdfFile + "/ConnectedSurveyors/" + path;
        return path;
    }

    /**
     * Builds "<job>_<type>_<date>_<time>.pdf", with slashes in the job number turned into dashes
     * so the result is a single file name. For "12/345", "TIMESHEET", date D and time "0905" the
     * result is "12-345_TIMESHEET_D_0905.pdf".
     */
    public static String getFileName(String jobNumber, String type, String date, String time) {
        jobNumber = jobNumber.replace("/", "-");
        //jobNumber_type_date_time.pdf
        return jobNumber + "_" + type + "_" + date + "_" + time + ".pdf";
    }

    /**
     * Renders a single RFS template page and returns the path of the written file. isForDebug
     * doubles as visibleToUser, so debug output goes to public Documents and other output to the
     * app's own folder. The template gets the French layout flag only when the language is exactly
     * "FR".
     */
    public static String generateRFSPDF(Context context, RFSObject rfsObject, Path path, boolean isForDebug, String userName) {

        // Starting from an empty queue keeps views left over from another document out of this
        // one.
        setViews(new ArrayList<View>());

        //   /{data.UserName}/Files/{data.jobNumber}/Attachments/ => We need to replace / by _ on jobNumber
        views.add(new RFSTemplatePDF(context, rfsObject.mJobNumber, rfsObject.dateInsidePDF, rfsObject.mShipName, rfsObject.mShipRegisterNumber, rfsObject.mPlaceOfSurvey,
                rfsObject.mRole, rfsObject.mUndersignedName, rfsObject.surveyorLead, rfsObject.listSurveyCodes, rfsObject.language.equals("FR"), isForDebug, path));
        // The folder name replaces slashes in the job number with underscores, while getFileName
        // replaces them with dashes.
        String pdfFilePath = generatePdfFromViews(context, rfsObject.mJobNumber, isForDebug, PDF_TYPE_RFS, userName + "/Files/" + rfsObject.mJobNumber.replace("/", "_") + "/Attachments/", getFileName(rfsObject.mJobNumber, PDF_TYPE_RFS, rfsObject.date, rfsObject.time));

        return pdfFilePath;

    }

    /**
     * Builds one page per image file and returns a URI for the result that can be passed to other
     * apps. This method draws directly on its own PdfDocument; the shared views queue is only
     * reset.
     */
    public static Uri generateAttachementsPdf(Context context, List<String> filesPath, String jobNumber, String pdfName) {
        setViews(new ArrayList<View>());

        String path = getFilePath(true, context, jobNumber.replaceAll("/", "_") + "/Attachments/");

        File pdfFile = new File(path, pdfName);

        PdfDocument document = new PdfDocument();
        for (int i = 0; i < filesPath.size(); i++) {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(A4_WIDTH_PT, A4_HEIGHT_PT, i + 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Bitmap originalBitmap = BitmapUtils.getCorrectBitmap(BitmapFactory.decodeFile(filesPath.get(i)), filesPath.get(i));

            float orriginalWidth = originalBitmap.getWidth();
            float originalHeight = originalBitmap.getHeight();

            Canvas canvas = (page.getCanvas());

            float scale;

            boolean scaledByHeight;

            // An image larger than A4 in a dimension gets a 20% margin in that dimension; a
            // smaller image may use the full page size.
            float maximumWidth = A4_WIDTH_PT;
            float maximumHeight = A4_HEIGHT_PT;

            if (originalBitmap.getWidth() > A4_WIDTH_PT) {
                maximumWidth *= 0.8f;
            }

            if (originalBitmap.getHeight() > A4_HEIGHT_PT) {
                maximumHeight *= 0.8f;
            }

            // The scale fits the width first and falls back to fitting the height when the scaled
            // height still overflows; an image that already fits keeps scale 1. Example: 1200 x
            // 800 is wider than the page, so the width limit is 476, scale = 476 / 1200 ≈ 0.397,
            // and the scaled height ≈ 317 fits within 842, so the width decides.
            if (orriginalWidth > maximumWidth) {
                scale = maximumWidth / orriginalWidth;
                if (originalHeight * scale > maximumHeight) {
                    scale = maximumHeight / originalHeight;
                    scaledByHeight = true;
                } else {
                    scaledByHeight = false;
                }
            } else if (originalHeight > maximumHeight) {
                scale = maximumHeight / originalHeight;
                scaledByHeight = true;
            } else {
                scale = 1f;
                scaledByHeight = false;
            }


            // center the image on the page
            float logoXOffset = Math.abs(A4_WIDTH_PT - orriginalWidth * scale) / 2;
            // Each offset is half the leftover space on its axis. For the 1200 x 800 example, x =
            // (595 - 476) / 2 = 59.5 and y ≈ (842 - 317) / 2 ≈ 262. A 300 x 400 image stays
            // unscaled at (147.5, 221).
            float logoYOffset = Math.abs(A4_HEIGHT_PT - originalHeight * scale) / 2;


            if (scaledByHeight) {
                logoXOffset = Math.abs(A4_WIDTH_PT - orriginalWidth * scale) / 2;
                logoYOffset = Math.abs(A4_HEIGHT_PT - originalHeight * scale) / 2;
            }

            // Calling preScale after postTranslate makes the matrix scale first and then
            // translate, so the offsets stay in page points and are not scaled again.
            Matrix matrix = new Matrix();
            matrix.postTranslate(logoXOffset, logoYOffset);
            matrix.preScale(scale, scale);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(originalBitmap, matrix, paint);
            // Recycling releases each image's pixels as soon as it is drawn, instead of holding
            // them until garbage collection.
            originalBitmap.recycle();

            document.finishPage(page);

        }
        // The file is written only if its folder exists or can be created, but the URI is built in
        // either case.
        if (pdfFile.getParentFile().exists() || pdfFile.getParentFile().mkdirs()) {
            try {
                document.writeTo(new FileOutputStream(pdfFile));
            } catch (Exception ex) {
                Log.e(LOG_TAG, ex.getMessage(), ex);
            }
        }
        // close the document
        document.close();

        Uri uri = Uri.fromFile(pdfFile);

        // Same FileProvider rule as in readPdfwithAbsolutePath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", pdfFile);
        }

        return uri;
    }

    /**
     * Starts an email chooser with the file attached through a plain file URI. The second address
     * argument is used as the subject line.
     */
    public static void sendPDF_OLD(Activity activity, String surveyorEmail, String yourEmailAddress, String message, String filePath) {
        ShareCompat.IntentBuilder.from(activity)
                .setType("message/rfc822")
                .addEmailTo(surveyorEmail)
                .setSubject(yourEmailAddress)
                .setText(message)
                .addStream(Uri.fromFile(new File(filePath)))
                .setChooserTitle("")
                .startChooser();
    }

    /**
     * Sends the same email as sendPDF_OLD, but from Android N on the attachment is a FileProvider
     * content URI.
     */
    public static void sendPDF(Activity activity, String surveyorEmail, String yourEmailAddress, String message, String filePath) {
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".provider", file);
        }

        ShareCompat.IntentBuilder.from(activity)
                .setType("message/rfc822")
                .addEmailTo(surveyorEmail)
                .setSubject(yourEmailAddress)
                .setText(message)
                .addStream(uri)
                .setChooserTitle("")
                .startChooser();
    }

    /**
     * Sends several files through ACTION_SEND_MULTIPLE, with plain file URIs and the recipient
     * passed as a single string.
     */
    public static void sendPDF_OLD(Activity activity, String surveyorEmail, String yourEmailAddress, String message, List<String> filePath) {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, surveyorEmail);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (String imageName : filePath) {
            Uri imageUri = Uri.fromFile(new File(imageName));
            imageUris.add(imageUri);
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, yourEmailAddress);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Sends several files in one email. The recipient is passed as a one-element array, and each
     * path becomes a FileProvider content URI on Android N and later.
     */
    public static void sendPDF(Activity activity, String surveyorEmail, String yourEmailAddress, String message, List<String> filePath) {

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{surveyorEmail});
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (String imageName : filePath) {
            File file = new File(imageName);
            Uri uri = Uri.fromFile(file);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", file);
            }
            imageUris.add(uri);
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, yourEmailAddress);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }


    /**
     * Builds the initial ship status PDF: a cover page with surveyors from getSortedSurveyors and
     * the name of the ship's current flag, then the content view, rendered to "iss/final.pdf" in
     * the app's own folder. The helper then writes the numbered final file to getISSPdfPath; that
     * path is returned, or null if the step throws. The views are appended without resetting the
     * queue, so any view still queued is drawn ahead of them.
     */
    public static String generateISS(Context context, Job job, String path, boolean isForDebug) {
        ISSPdfHelper helper = new ISSPdfHelper(job, context);

        // Cover Page
        View coverPageView = new CommonCoverPagePDF(context, job, PdfUtils.getSortedSurveyors(job), DBFlagManager.getInstance().getFlagById(job.getShipCurrentFlagId()).getName(), isForDebug, true);
        views.add(coverPageView);

        // Content
        View contentView = new IssContentPDF(context, job, isForDebug, helper);
        views.add(contentView);

        File issPdf = new File(PdfUtils.generatePdfFromViews(context, job.getJobNumber(), false, PDF_TYPE_ISS, "iss", "final.pdf"));
        try {
            helper.addPageNumbers(issPdf, getISSPdfPath(context, job, isForDebug, path));
            return getISSPdfPath(context, job, isForDebug, path);
        } catch (DocumentException | IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Regenerates the non-debug ISS every time, and the PII only when it is activated for the job.
     * Otherwise the non-debug PII file from an earlier run is deleted so that it is not left among
     * the documents to deliver.
     */
    public static void generateNpssPdf(Context context, Job job, String path) {
        generateISS(context, job, path, false);

        if (DBOutstandingPIIManager.getInstance().isPIIPdfActivated(job.getJobNumber())) {
            generatePII(context, job, path, false);

        } else {
            // PII PDF is desactivated so we have to delete it
            File piiOldfile = new File(getPIIPdfPath(context, job, false, path));
            if (piiOldfile.exists()) {
                piiOldfile.delete();
            }
        }
    }

    /**
     * Follows the same flow as generateISS for the PII document, with the cover flag set to false,
     * an intermediate "pii/final_pii.pdf" and the final path from getPIIPdfPath.
     */
    public static String generatePII(Context context, Job job, String path, boolean isForDebug) {
        PIIPdfHelper helper = new PIIPdfHelper(job);

        // Cover Page
        View coverPageView = new CommonCoverPagePDF(context, job, PdfUtils.getSortedSurveyors(job), DBFlagManager.getInstance().getFlagById(job.getShipCurrentFlagId()).getName(), isForDebug, false);
        views.add(coverPageView);

        // Content
        View contentView = new PiiContentPDF(context, job, isForDebug, false, helper);
        views.add(contentView);

        File piiPdf = new File(PdfUtils.generatePdfFromViews(context, job.getJobNumber(), false, PDF_TYPE_ISS, "pii", "final_pii.pdf"));

        try {
            helper.addPageNumbers(piiPdf, getPIIPdfPath(context, job, isForDebug, path));
            return getPIIPdfPath(context, job, isForDebug, path);
        } catch (DocumentException | IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Uses the logged-in user's login as the per-user folder name.
     */
    public static String getPIIPdfPath(CSApplication context, Job job, boolean isForDebug) {
        return getPIIPdfPath(context, job, isForDebug, context.getUser_2().getUserLogin());
    }

    /**
     * Final PII location in the public Documents tree, under "<path>/Files/<job with
     * _>/DocsToBeDelivered". The draft file name is used in debug mode and PII_NAME otherwise.
     */
    public static String getPIIPdfPath(Context context, Job job, boolean isForDebug, String path) {
        if (isForDebug) {
            return getFilePath(true, context, "/" + path + "/Files/" + job.getJobNumber().replaceAll("/", "_") + "/DocsToBeDelivered") + "/PII - Draft - Mobile.pdf";
        } else {
            return getFilePath(true, context, "/" + path + "/Files/" + job.getJobNumber().replaceAll("/", "_") + "/DocsToBeDelivered") + "/" + PII_NAME;
        }
    }

    public static String getISSPdfPath(CSApplication context, Job job, boolean isForDebug) {
        return getISSPdfPath(context, job, isForDebug, context.getUser_2().getUserLogin());
    }

    /**
     * Mirrors getPIIPdfPath for the ISS file, using ISS_NAME in non-debug mode.
     */
    public static String getISSPdfPath(Context context, Job job, boolean isForDebug, String userName) {
        if (isForDebug) {
            return getFilePath(true, context, "/" + userName + "/Files/" + job.getJobNumber().replaceAll("/", "_") + "/DocsToBeDelivered") + "/ISS - Draft - Mobile.pdf";
        } else {
            return getFilePath(true, context, "/" + userName + "/Files/" + job.getJobNumber().replaceAll("/", "_") + "/DocsToBeDelivered") + "/" + ISS_NAME;
        }
    }

    /**
     * Orders surveyors for cover pages and timesheets. When the first compared surveyor's roles
     * contain "SUR" it goes first, else when the second's do it goes first; otherwise they are
     * ordered by last name, then first name, ignoring case. The list from TimesheetUtils is sorted
     * in place and returned.
     */
    private static List<Surveyor> getSortedSurveyors(Job job) {
        List<Surveyor> surveyors = TimesheetUtils.getInstance().getTimesheetSurveyors(job);
        Collections.sort(surveyors, new Comparator<Surveyor>() {
            @Override
            public int compare(Surveyor o1, Surveyor o2) {
                if (o1.getRoles().contains("SUR")) {
                    return -1;
                }
                if (o2.getRoles().contains("SUR")) {
                    return 1;
                }

                if (!o1.getLastName().toLowerCase().equals(o2.getLastName().toLowerCase())) {
                    return o1.getLastName().toLowerCase().compareTo(o2.getLastName().toLowerCase());
                }
                return o1.getFirstName().toLowerCase().compareTo(o2.getFirstName().toLowerCase());
            }
        });
        return surveyors;
    }

    /**
     * Builds one timesheet document for every surveyor with at least one day of work, with each
     * surveyor's days sorted by date and split across pages. The file time stamp is the current
     * hour and minute, so 9:05 gives "0905". A non-null userName selects the public Documents
     * folder.
     */
    public static String generateTimesheetPDF(Context context, Job job, String date, Path userName, String path) {
        setViews(new ArrayList<View>());
        java.util.Calendar c = java.util.Calendar.getInstance();
        String time = String.format("%02d%02d", c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));

        List<Surveyor> surveyors = getSortedSurveyors(job);
        // Only the very first page of the whole document, not the first page of each surveyor, is
        // built with firstPage true.
        boolean firstPage = true;
        for (Surveyor surveyor : surveyors) {
            if (DBTimesheetManager.getInstance().hasAtLeastOneDayOfWorkForJobNumberAndSurveyorAsmsId(job.getJobNumber(), surveyor.getAsmsId())) {
                TimeSheet timeSheet = DBTimesheetManager.getInstance().getTimeSheetByJobNumberAndSurveyorId(job.getJobNumber(), surveyor.getAsmsId());
                List<DayToTimeSheet> timeSheetList = DBTimesheetManager.getInstance().getNotEmptyDaysToTimeSheetByTimeSheetIdAndJobNumber(timeSheet.getTimeSheetId(), job.getJobNumber());
                Collections.sort(timeSheetList, new Comparator<DayToTimeSheet>() {
                    @Override
                    public int compare(DayToTimeSheet o1, DayToTimeSheet o2) {
                        return o1.getDate().compareTo(o2.getDate());
                    }
                });
                int pageNumber = 1;

                // 10 days per page, at least one page
                int maxPages = Math.max(1, (timeSheetList.size() + 9) / TimesheetTemplatePDF.NB_MAX_LINES_PER_PAGE);

                // With 10 lines per page, adding 9 before dividing rounds up: 23 days give (23 +
                // 9) / 10 = 3 pages, and an empty list still gives one page. Page n takes the
                // slice from (n-1)*limit up to min(size, n*limit), so page 3 gets days 20 to 22.
                while (pageNumber < maxPages + 1) {
                    List<DayToTimeSheet> dayToTimeSheets = timeSheetList.subList((pageNumber - 1) * TimesheetTemplatePDF.NB_MAX_LINES_PER_PAGE, Math.min(timeSheetList.size(), pageNumber * TimesheetTemplatePDF.NB_MAX_LINES_PER_PAGE));
                    TimesheetTemplatePDF timesheetTemplatePDF = new TimesheetTemplatePDF(context, job, surveyor, timeSheet, dayToTimeSheets, date, userName, pageNumber, maxPages, firstPage);
                    views.add(timesheetTemplatePDF);
                    pageNumber++;
                    firstPage = false;
                }
            }
        }
        String pdfFilePath = generatePdfFromViews(context, job.getJobNumber(), userName != null, PDF_TYPE_TIMESHEET, path + "/Files/" + job.getJobNumber().replace("/", "_") + "/Attachments/", getFileName(job.getJobNumber(), PDF_TYPE_TIMESHEET, date, time));
        return pdfFilePath;
    }


    /**
     * Builds one PDF per item bean and merges them in list order into the outstanding or credited
     * items file. The per-item files are deleted after copying, and the merged path is returned.
     * Beans whose PDF fails are left out.
     */
    public static String generateItemListPDF(Context context, boolean isForOutstanding, List<PdfItemViewBean> listToGenerate, String path, String jobNumber) {
        List<File> pdfFileList = new ArrayList<>();

        for (int i = 0; i < listToGenerate.size(); i++) {
            File itemPdf = generateItemPDF(listToGenerate.get(i), isForOutstanding, i, context, path);
            if (itemPdf != null) {
                pdfFileList.add(itemPdf);
            }
        }

        String finalFilePath = null;
        if (isForOutstanding) {
            finalFilePath = getOutstandingItemsfilePath(jobNumber, context, path);
        } else {
            finalFilePath = getCreditedItemsfilePath(jobNumber, context, path);
        }
        File finalFile = new File(finalFilePath);
        concatenatePdfs(pdfFileList, finalFile, true);
        return finalFilePath;

    }

    /**
     * Draws a cover page, then either a "no items" page when the bean has no chapters, or a table
     * of contents and the content. These are rendered to "item/item_temp_pdf_<pos>.pdf", and the
     * helper writes "item_final_pdf_<pos>.pdf" beside it; the position keeps the files of
     * different beans apart. Returns the final file, or null when rendering or the helper throws.
     */
    private static File generateItemPDF(PdfItemViewBean pdfItemViewBean, boolean isForOutstanding, int posItem, Context context, String path) {
        ItemsPdfHelper helper = new ItemsPdfHelper(pdfItemViewBean, path);

        // Cover Page
        View coverPageView = new CoverPagePDF(context, isForOutstanding, pdfItemViewBean, helper, false);
        views.add(coverPageView);

        if (pdfItemViewBean.getChapterCreditedItemViewBeanList() == null || pdfItemViewBean.getChapterCreditedItemViewBeanList().isEmpty()) {
            // No Items
            View noItemPage = new NoItemPDF(context, pdfItemViewBean, isForOutstanding);
            views.add(noItemPage);

        } else {

            // Table Of Contents
            View tableOfContentsView = new TableOfContentsPDF(context, pdfItemViewBean, isForOutstanding, helper);
            views.add(tableOfContentsView);

            // Content
            View contentView = new ContentPDF(context, pdfItemViewBean, helper, isForOutstanding);
            views.add(contentView);
        }

        File itemTempPdf = null;
        try {
            itemTempPdf = new File(PdfUtils.generatePdfFromViews(context, pdfItemViewBean.getJobNumber(), false, PDF_TYPE_TIMESHEET, "item", "item_temp_pdf_" + posItem + ".pdf"));
            helper.manipulatePdf(itemTempPdf, itemTempPdf.getParentFile().getAbsolutePath() + "/item_final_pdf_" + posItem + ".pdf");
            return new File(itemTempPdf.getParentFile().getAbsolutePath() + "/item_final_pdf_" + posItem + ".pdf");
        } catch (DocumentException | IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * We put many file in final A4 file file1 ,file2 , file3 -> finalfile
     *
     * @param infiles
     * @param outfile
     */
    private static void concatenatePdfs(List<File> infiles, File outfile, boolean deleteCopiedFiles) {
        // Parent folders are created first because FileOutputStream does not create them.
        if (!outfile.getParentFile().exists()) {
            outfile.getParentFile().mkdirs();
        }

        // initialize the pdf related variables
        Document document = new Document();
        FileOutputStream fos;
        PdfCopy copy;
        PdfReader reader;
        try {
            // initialize the output stream and writer

            fos = new FileOutputStream(outfile);
            // PdfSmartCopy copies whole pages and shares identical resources such as fonts and
            // images between the merged documents, which keeps the output smaller.
            copy = new PdfSmartCopy(document, fos);

            // open the document so that content can be written to it
            document.open();

            // iterate through each file
            for (File f : infiles) {
                // create a PdfReader instance to read from the input file
                reader = new PdfReader(f.getAbsolutePath());
                // add the contents of the input file to the output file
                copy.addDocument(reader);

                // close the reader and delete the input file object
                reader.close();
                // Each input reader is closed before its file is deleted.
                if (deleteCopiedFiles) {
                    f.delete();
                }
            }


            // Closing the document finishes the merged file; any error along the way is only
            // logged.
            document.close();

        } catch (DocumentException | IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }


    }

    /**
     * Merged outstanding items file in the user's public DocsToBeDelivered folder for the job.
     */
    public static String getOutstandingItemsfilePath(String jobNumber, Context context, String path) {
        return getFilePath(true, context, "/" + path + "/Files/" + jobNumber.replaceAll("/", "_")) + "/DocsToBeDelivered/Lists_of_Outstanding_Items.pdf";
    }

    /**
     * Merged credited items file, in the same folder as the outstanding items list.
     */
    public static String getCreditedItemsfilePath(String jobNumber, Context context, String path) {
        return getFilePath(true, context, "/" + path + "/Files/" + jobNumber.replaceAll("/", "_")) + "/DocsToBeDelivered/Lists_of_Credited_Items.pdf";
    }

    /**
     * Exposes the shared queue so other code can add views before generatePdfFromViews runs.
     */
    public static List<View> getViews() {
        return views;
    }

    /**
     * Replaces the queue; passing a new empty list discards any views still waiting.
     */
    public static void setViews(List<View> views) {
        PdfUtils.views = views;
    }
}

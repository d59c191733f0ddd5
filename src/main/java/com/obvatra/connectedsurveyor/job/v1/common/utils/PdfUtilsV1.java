/*
 * Builds PDF files from Android views drawn as A4 pages, and opens or emails them. generateRFSPDF
 * and generateTimesheetPDF build the page views: one RFS page, or timesheet pages for each
 * surveyor. Both pass these views to generatePdfFromViews, which picks the folder and file name,
 * deletes earlier files for the same job and kind, draws each view on its own page and writes the
 * file. readPdf and fileExists work on files in the InitialShipStatus folder under public
 * Documents, and sendPDF attaches a file path to an email chooser. All methods are static and the
 * class keeps no state.
 */
package com.obvatra.connectedsurveyor.job.v1.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBTimesheetManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.object.RFSObjectV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.views.RFSTemplatePDFV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.pdf.TimesheetTemplatePDFV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.utils.TimesheetUtilsV1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PdfUtilsV1 {

    private static final String LOG_TAG = "PdfUtilsV1";

    /**
     * A4 page size in PostScript points (1/72 inch), used for every page that generatePdfFromViews
     * creates.
     */
    public static final int A4_WIDTH_PT = 595;
    public static final int A4_HEIGHT_PT = 842;
    private static final String PDF_TYPE = "application/pdf";

    /**
     * Looks only in the InitialShipStatus folder under the public Documents directory; fileExists
     * resolves the same path, so it can be checked first.
     */
    public static void readPdf(String fileName, Activity activity) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/ConnectedSurveyors/" + "/InitialShipStatus/" + fileName;
        readPdfwithAbsolutePath(path, activity);
    }

    public static void readPdfwithAbsolutePath(String path, Activity activity) {
        File file = new File(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), PDF_TYPE);
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // resolveActivity checks whether any app handles PDF viewing; the catch still covers the
        // case where startActivity cannot launch one, and both paths show the same toast.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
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

    public static boolean fileExists(String fileName) {
        // The subfolder and file name are folded into the type argument, which gives the same path
        // that readPdf builds.
        File mFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS+ "/ConnectedSurveyors/" + "/InitialShipStatus/" + fileName);
        return mFile.exists();
    }

    /**
     * Writes one A4 page per view, in list order, to a single PDF and returns its path. areReports
     * picks the public Documents tree over the app's own external files directory, and
     * isRequestForSurvey picks the RFS subfolder and name over the Timesheets ones. Example:
     * jobNumber "AB/12", not RFS, gives "AB-12_TIMESHEET_<date>_<time>.pdf"; slashes become dashes
     * so they are not read as folder separators.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String generatePdfFromViews(Context context, List<View> listOfViews, String jobNumber, boolean isRequestForSurvey, String date, String time, boolean areReports, String subfolderForSignature){

        String currentFolderPath = areReports?  (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/ConnectedSurveyors/" + subfolderForSignature) : (context.getExternalFilesDir(null) + "/ConnectedSurveyors/" + subfolderForSignature);
        String finalPath;
        String fileName;

        if(isRequestForSurvey) {
            finalPath = currentFolderPath + "/RFS";
            fileName = getRFSFileName(jobNumber, date, time) + ".pdf";
        } else {
            finalPath = currentFolderPath + "/Timesheets";
            fileName = jobNumber.replace("/","-") + "_TIMESHEET_" + date + "_" + time + ".pdf";
        }

        File folder = new File(finalPath);

        if(!folder.exists()){
            folder.mkdirs();
        }

        PdfDocument document = new PdfDocument();

        for (int pageNumber = 0; pageNumber < listOfViews.size(); pageNumber++) {
            // PDF page numbers are 1-based, hence pageNumber + 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(A4_WIDTH_PT, A4_HEIGHT_PT, pageNumber + 1).create();

            PdfDocument.Page page = document.startPage(pageInfo);

            View view = listOfViews.get(pageNumber);
            // draw does no measuring or layout, so each view renders at whatever size and layout
            // it already has.
            view.draw(page.getCanvas());
            document.finishPage(page);
        }

        FileOutputStream fileOutputStream = null;

        try {
            //DELETE OLD FILES
            if(isRequestForSurvey && folder.list().length != 0) {
                for (int i = 0; i < folder.list().length; i++) {
                    String name = jobNumber.replace("/", "-") + "_RFS_";
                    if (folder.list()[i].startsWith(name)) {
                        File oldFile = new File(folder.getAbsolutePath() + "/" + folder.list()[i]);
                        oldFile.delete();
                    }
                }
            } else if(!isRequestForSurvey && folder.list().length != 0){
                for (int i = 0; i < folder.list().length; i++) {
                    String name = jobNumber.replace("/", "-") + "_TIMESHEET_";
                    if(folder.list()[i].startsWith(name)) {
                        File oldFile = new File(folder.getAbsolutePath() + "/" + folder.list()[i]);
                        oldFile.delete();
                    }
                }
            }

            // Generate PDF
            File file = new File(folder.getAbsolutePath() + "/" + fileName);

            fileOutputStream = new FileOutputStream(file);
            document.writeTo(fileOutputStream);

        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        // close releases the document's pages and runs whether or not writing succeeded, because
        // exceptions are caught above.
        document.close();

        // The path is returned even if writing failed; a failure shows only in the log.
        return folder.getAbsolutePath() + "/" + fileName;

    }

    /**
     * Example: jobNumber "AB/12" gives "AB-12_RFS_<date>_<time>", without the .pdf suffix that
     * generatePdfFromViews adds.
     */
    public static String getRFSFileName(String jobNumber, String date, String time) {
        String fileName;
        fileName = jobNumber.replace("/", "-") + "_RFS_" + date + "_" + time;
        return fileName;
    }

    public static String generateRFSPDF(Context appContext, RFSObjectV1 rfs, Path signature, boolean areReports, String subfolderForSignature) {
        List<View> listOfViews = new LinkedList<View>();
        // One template view makes a one-page PDF; the French flag is true only for the exact,
        // case-sensitive language "FR".
        RFSTemplatePDFV1 RFSView = new RFSTemplatePDFV1(appContext,rfs.mJobNumber,rfs.dateInsidePDF,rfs.mShipName,rfs.mShipRegisterNumber,rfs.mPlaceOfSurvey,rfs.mRole,rfs.mUndersignedName, rfs.surveyorLead, rfs.listSurveyCodes, rfs.language.equals("FR"), areReports, signature);
        listOfViews.add(RFSView);

        // The date and time from the RFS object go into the file name through getRFSFileName.
        return PdfUtilsV1.generatePdfFromViews(appContext, listOfViews, rfs.mJobNumber, true, rfs.date, rfs.time, areReports, subfolderForSignature);
    }

    /**
     * Opens a chooser of email apps with the file at path sender attached; the message/rfc822 type
     * limits the list to apps that handle mail, and the chooser title is empty.
     */
    public static void sendPDF(Activity callingActivity, String addressTo, String topic, String body, String sender) {
        ShareCompat.IntentBuilder.from(callingActivity)
                .setType("message/rfc822")
                .addEmailTo(addressTo)
                .setSubject(topic)
                .setText(body)
                .addStream(Uri.fromFile(new File(sender)))
                .setChooserTitle("")
                .startChooser();
    }

    public static String generateTimesheetPDF(Context context, JobV1 job, String date, Path signaturePath, String subfolderForSignature){
        //Saving time so that we can add the time to the file name
        Calendar now = Calendar.getInstance();
        // Two-digit hour and minute, so 9:05 becomes "0905" in the file name.
        String hour = String.format("%02d", now.get(Calendar.HOUR_OF_DAY));
        String minute = String.format("%02d", now.get(Calendar.MINUTE));
        String time = hour + minute;

        List<View> listOfViews = new LinkedList<View>();
        List<SurveyorV1> surveyors = TimesheetUtilsV1.getInstance().getTimesheetSurveyors(job);

        // A surveyor whose roles contain "SUR" goes first; the others are ordered by last name and
        // then first name, both ignoring case.
        Collections.sort(surveyors, new Comparator<SurveyorV1>() {
            @Override
            public int compare(SurveyorV1 surveyor1, SurveyorV1 surveyor2) {
                if (surveyor1.getRoles().contains("SUR")) {
                    return -1;
                } else if (surveyor2.getRoles().contains("SUR")) {
                    return 1;
                } else if (!surveyor1.getLastName().toLowerCase().equals(surveyor2.getLastName().toLowerCase())) {
                    return surveyor1.getLastName().toLowerCase().compareTo(surveyor2.getLastName().toLowerCase());
                } else {
                    return surveyor1.getFirstName().toLowerCase().compareTo(surveyor2.getFirstName().toLowerCase());
                }
            }
        });
        int index = 0;
        for (SurveyorV1 surveyorV1 : surveyors) {
            // Surveyors with no day of work get no page at all.
            if (DBTimesheetManagerV1.getInstance().hasAtLeastOneDayOfWorkForJobNumberAndSurveyorAsmsId(job.getJobNumber(), surveyorV1.getAsmsId())){
                TimeSheetV1 timeSheet = DBTimesheetManagerV1.getInstance().getTimeSheetByJobNumberAndSurveyorId(job.getJobNumber(), surveyorV1.getAsmsId());
                List<DayToTimeSheetV1> notEmptyDaysToTimeSheet = DBTimesheetManagerV1.getInstance().getNotEmptyDaysToTimeSheetByTimeSheetIdAndJobNumber(timeSheet.getTimeSheetId(), job.getJobNumber());
                // Days are sorted by date so the pages read in date order.
                Collections.sort(notEmptyDaysToTimeSheet, new Comparator<DayToTimeSheetV1>() {
                    @Override
                    public int compare(DayToTimeSheetV1 dayToTimeSheet1, DayToTimeSheetV1 dayToTimeSheet2) {
                        return dayToTimeSheet1.getDate().compareTo(dayToTimeSheet2.getDate());
                    }
                });
                // Splits days into pages of ten. 25 days gives 3 pages (10, 10, 5), 20 days gives 2.
                int nbrOfPages = Math.max(1, (notEmptyDaysToTimeSheet.size() + 9) / TimesheetTemplatePDFV1.NB_MAX_LINES_PER_PAGE);
                for (int i = 0; i < nbrOfPages; i++){
                    // subList is a view of the sorted list covering [i*N, min(size, (i+1)*N));
                    // with zero days, the single page gets an empty list.
                    List<DayToTimeSheetV1> daysOfPage = notEmptyDaysToTimeSheet.subList(i*TimesheetTemplatePDFV1.NB_MAX_LINES_PER_PAGE, Math.min(notEmptyDaysToTimeSheet.size(), (i+1)*TimesheetTemplatePDFV1.NB_MAX_LINES_PER_PAGE));

                    TimesheetTemplatePDFV1 templatePDF;
                    // i + 1 and nbrOfPages number the pages within this surveyor; index == 0 is
                    // true only for the very first page of the whole document.
                    templatePDF = new TimesheetTemplatePDFV1(context, job, surveyorV1, timeSheet, daysOfPage, date, signaturePath, i + 1, nbrOfPages, index == 0);
                    listOfViews.add(templatePDF);
                    index++;
                }
            }
        }

        // With a signature path, areReports is true and the file goes to the public Documents
        // tree; without one, it goes to the app's own external files directory.
        return PdfUtilsV1.generatePdfFromViews(context, listOfViews, job.getJobNumber(), false, date, time, signaturePath != null, subfolderForSignature);
    }
}

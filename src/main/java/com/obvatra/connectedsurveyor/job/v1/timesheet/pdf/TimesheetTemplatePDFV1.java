/*
 * Renders one page of a timesheet onto a Canvas using absolute coordinates. onDraw paints the logo
 * and header text, then calls drawSurveyor, which lays out the surveyor name, an optional page
 * counter, the day table (through drawTableHeader, drawLine and their cell helpers) and the
 * attendance totals; it then calls drawSignature and draws the footer. Text rows in the header and
 * table area are stacked by adding each returned StaticLayout's height to the previous y, while
 * the signature block and footer sit at fixed y values. Each instance receives one page's days,
 * its page number, the page count and a first-page flag. The paints built in the constructor are
 * shared by every drawing method.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.TemplatePdfV1;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Classe TimesheetTemplatePDF
 *
 */

public class TimesheetTemplatePDFV1 extends TemplatePdfV1 {
    /**
     * Six columns make one table row: 6 × 82.833 ≈ 497, the same width as the footer box drawn
     * from LEFT_MARGIN to LEFT_MARGIN + 497.
     */
    private static final float COLUMN_WIDTH = 82.833f;
    public static final int NB_MAX_LINES_PER_PAGE = 10;
    private static final String LOG_TAG = "TimesheetTemplatePDFV1";
    /**
     * The header is split into a top band of (int)(55 / 3.0f) = 18 and a lower row of 55 - 18 =
     * 37.
     */
    private static final int HEADER_HEIGHT = 55;
    private static final int LEFT_MARGIN = 49;
    /**
     * Height of each day row; each day in mDays moves the next row down by this amount, so ten
     * rows take 270.
     */
    private static final int LINE_HEIGHT = 27;
    private final TimeSheetV1 mTimesheet;
    private final List<DayToTimeSheetV1> mDays;
    private final int mNbPage;
    private final int mPageNumber;
    private final Paint mLinePaint;
    private final TextPaint mBold10TextPaint;
    private final TextPaint mBold12TextPaint;
    private final TextPaint mNormal12TextPaint;
    private final TextPaint mUnderlinedBold12TextPaint;
    private final TextPaint mNormal8TextPaint;
    /**
     * Translated in place by drawSignature when mIsFirstPage is set, so the Path object handed to
     * the constructor itself changes.
     */
    Path mSignaturePath;
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private JobV1 mJob;
    private SurveyorV1 mSurveyor;
    /**
     * Signature date string, inserted as-is into the date label without parsing or formatting.
     */
    private String mDate;
    /**
     * Controls only whether drawSignature moves the signature path below the date before drawing
     * it.
     */
    private boolean mIsFirstPage;
    private Paint mDrawPaint;

    /**
     * TimesheetTemplatePDF
     * @param context Context
     * @param mJob JobV1
     * @param mSurveyor SurveyorV1
     * @param timeSheet TimeSheetV1
     * @param days List / DayToTimeSheetV1
     * @param mSurveyorSignatureDate String
     * @param mSurveyorSignaturePath Path
     * @param pageNumber int
     * @param nbPage int
     * @param isFirstPage boolean
     */
    public TimesheetTemplatePDFV1(Context context, JobV1 mJob, SurveyorV1 mSurveyor, TimeSheetV1 timeSheet, List<DayToTimeSheetV1> days,
                                  String mSurveyorSignatureDate, Path mSurveyorSignaturePath, int pageNumber, int nbPage, boolean isFirstPage) {
        // Only stores its arguments and builds paints; nothing is drawn until onDraw runs.
        super(context);
        this.mJob = mJob;
        this.mSurveyor = mSurveyor;
        mTimesheet = timeSheet;
        mDays = days;
        mDate = mSurveyorSignatureDate;
        mSignaturePath = mSurveyorSignaturePath;
        mNbPage = nbPage;
        mPageNumber = pageNumber;
        mIsFirstPage = isFirstPage;

        mDrawPaint = new Paint();
        mDrawPaint.setAntiAlias(false);
        mDrawPaint.setFilterBitmap(true);
        mDrawPaint.setDither(true);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mBold10TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBold10TextPaint.setColor(Color.BLACK);
        mBold10TextPaint.setTextSize(10f);
        mBold10TextPaint.setTypeface(getTypeFaceBold());

        mBold12TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBold12TextPaint.setColor(Color.BLACK);
        mBold12TextPaint.setTextSize(12f);
        mBold12TextPaint.setDither(true);
        mBold12TextPaint.setSubpixelText(true);
        mBold12TextPaint.setTypeface(getTypeFaceBold());

        mNormal12TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mNormal12TextPaint.setColor(Color.BLACK);
        mNormal12TextPaint.setTextSize(12f);
        mNormal12TextPaint.setDither(true);
        mNormal12TextPaint.setSubpixelText(true);
        mNormal12TextPaint.setTypeface(getTypeFaceNormal());

        // Unlike the other text paints, this one is built with the underline flag alone and no
        // anti-alias flag.
        mUnderlinedBold12TextPaint = new TextPaint(TextPaint.UNDERLINE_TEXT_FLAG);
        mUnderlinedBold12TextPaint.setColor(Color.BLACK);
        mUnderlinedBold12TextPaint.setTextSize(12f);
        mUnderlinedBold12TextPaint.setSubpixelText(true);
        mUnderlinedBold12TextPaint.setTypeface(getTypeFaceBold());

        mNormal8TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mNormal8TextPaint.setColor(Color.BLACK);
        mNormal8TextPaint.setTextSize(8f);
        mNormal8TextPaint.setTypeface(getTypeFaceNormal());
    }

    /**
     * onDraw
     * @param canvas Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // The logo is decoded again on every onDraw call. DENSITY_NONE stops the canvas from
        // rescaling the bitmap for screen density, so only the matrix below sets its size.
        Bitmap myBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.raw.ic_logo_bv_raw);
        myBitmap.setDensity(Bitmap.DENSITY_NONE);

        RectF dst = new RectF();
        dst.set(0, 0, 75, 91);

        RectF src = new RectF(0, 0, myBitmap.getWidth(), myBitmap.getHeight());
        Matrix m = new Matrix();
        // Fits the bitmap inside a 75 × 91 box while keeping its aspect ratio, then shifts it to
        // (49, 53). For a 150 × 150 bitmap: scale = min(75/150, 91/150) = 0.5, giving 75 × 75
        // centred at y offset (91 - 75) / 2 = 8, which lands at (49, 61)–(124, 136).
        m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        m.postTranslate(LEFT_MARGIN, 53);

        canvas.drawBitmap(myBitmap, m, paint);

        // The shared 12-size paint is shrunk for this one line and restored right after; without
        // the restore, every later mNormal12TextPaint text would be drawn at size 10.
        mNormal12TextPaint.setTextSize(10);
        drawText(canvas, 400, getContext().getString(R.string.labelHeader_pdf_en).toUpperCase(), 225, 86, mNormal12TextPaint, false);
        mNormal12TextPaint.setTextSize(12);

        int longueurTextTimesheet = 595;
        // The title is laid out across the full 595-wide page starting at x = 0.
        drawText(canvas, longueurTextTimesheet, getContext().getString(R.string.timesheet), 0, 140, mUnderlinedBold12TextPaint, true);

        String jobNumberName = getContext().getString(R.string.job_number_colon, mJob.getJobNumber());
        int widthJobNumberName = getWidthFromTextAndPaint(jobNumberName, mBold10TextPaint);
        StaticLayout nameJobNumberLayout = drawText(canvas, widthJobNumberName, jobNumberName, LEFT_MARGIN, 160, mBold10TextPaint, true);

        // Each following line starts at the previous line's y plus that layout's height plus a
        // small gap, so long values that wrap push everything below them down.
        int fourthLineY = 160 + nameJobNumberLayout.getHeight() + 3;
        String jobNumberReference = getContext().getString(R.string.bv_number, mJob.getShipRegisterNumber());
        int widthJobReference = getWidthFromTextAndPaint(jobNumberReference, mBold10TextPaint);
        drawText(canvas, widthJobReference, jobNumberReference, LEFT_MARGIN, fourthLineY, mBold10TextPaint, true);

        String jobShipName = getContext().getString(R.string.ship_name_colon, mJob.getShipName());
        int widthShipName = getWidthFromTextAndPaint(jobShipName, mBold10TextPaint);

        // The ship name sits on the same row as the reference, 50 to the right of the reference's
        // measured width.
        StaticLayout nameJobShipNameLayout = drawText(canvas, widthShipName, jobShipName, LEFT_MARGIN + widthJobReference + 50, fourthLineY, mBold10TextPaint, true);

        int fifthLineY = fourthLineY + nameJobShipNameLayout.getHeight() + 10;

        String mSurveySuccessfully = getContext().getString(R.string.labelSurveySigned_pdf_en);
        int widthSurveySuccessfullyText = getWidthFromTextAndPaint(mSurveySuccessfully, mNormal12TextPaint);
        drawText(canvas, widthSurveySuccessfullyText, mSurveySuccessfully, LEFT_MARGIN, fifthLineY, mNormal12TextPaint, true);

        String undersigned = mJob.getTimeSheetUndersigned();
        int widthUndersigned = getWidthFromTextAndPaint(undersigned, mBold12TextPaint);
        // This sentence is built from four pieces on one y. Each piece's x is the previous x plus
        // the previous piece's width plus 3. For example, a label 200 wide puts the undersigned
        // name at 49 + 200 + 3 = 252.
        StaticLayout nameUndersignedLayout = drawText(canvas, widthUndersigned, undersigned, LEFT_MARGIN + widthSurveySuccessfullyText + 3, fifthLineY, mBold12TextPaint, false);

        String toAs = getContext().getString(R.string.labelRole_pdf_en);
        int widthRole = getWidthFromTextAndPaint(toAs, mNormal12TextPaint);
        StaticLayout signedAsLayout = drawText(canvas, widthRole, toAs, LEFT_MARGIN + widthSurveySuccessfullyText + 3 + nameUndersignedLayout.getWidth() + 3, fifthLineY, mNormal12TextPaint, true);

        String actingAs = mJob.getTimeSheetActingAs();
        int widthActingAs = getWidthFromTextAndPaint(actingAs, mBold12TextPaint);
        StaticLayout nameActingAsLayout = drawText(canvas, widthActingAs, actingAs, LEFT_MARGIN + widthSurveySuccessfullyText + 3 + nameUndersignedLayout.getWidth() + 3 + signedAsLayout.getWidth() + 3, fifthLineY, mBold12TextPaint, false);

        String surveyorHasPerformedTxt = getContext().getString(R.string.confirm_visit);
        int widthSurveyorHasPerformedTxt = getWidthFromTextAndPaint(surveyorHasPerformedTxt, mNormal12TextPaint);
        // This line goes below the signed-as sentence, using the acting-as layout's height as the
        // sentence's height.
        StaticLayout nameSurveyorHasPerformedLayout = drawText(canvas, widthSurveyorHasPerformedTxt, surveyorHasPerformedTxt, LEFT_MARGIN, fifthLineY + nameActingAsLayout.getHeight() + 3, mNormal12TextPaint, true);

        // dessin du bloc tableau
        drawSurveyor(fifthLineY + nameActingAsLayout.getHeight() + 3 + nameSurveyorHasPerformedLayout.getHeight() + 10, canvas);
        // The signature block is drawn at a fixed y of 677, whatever height the table above takes.
        drawSignature(canvas);

        // Footer
        TextPaint footer2Paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        footer2Paint.setColor(Color.BLACK);
        footer2Paint.setTextSize(10f);
        footer2Paint.setTypeface(getTypeFaceItalic());

        // Baseline for the footer; the footer lines and the box around them are all placed
        // relative to this fixed value.
        int footer2Y = 782;

        int width = getWidthFromTextAndPaint(getContext().getString(R.string.labelFooter2_pdf_en), footer2Paint);
        drawText(canvas, width, getContext().getString(R.string.labelFooter2_pdf_en), LEFT_MARGIN + 3, footer2Y, footer2Paint, false);

        TextPaint italicUnderlinePaint = new TextPaint(TextPaint.UNDERLINE_TEXT_FLAG);
        italicUnderlinePaint.setColor(Color.BLACK);
        italicUnderlinePaint.setTextSize(14f);
        italicUnderlinePaint.setTypeface(getTypeFaceNormal());

        int width2 = getWidthFromTextAndPaint(getContext().getString(R.string.labelFooter3_pdf_en), italicUnderlinePaint);
        // The 14-size underlined text follows footer2 on the same row, 4 to the right of footer2's
        // width and raised by 3.
        StaticLayout layout = drawText(canvas, width2, getContext().getString(R.string.labelFooter3_pdf_en), LEFT_MARGIN + 4 + width, footer2Y - 3, italicUnderlinePaint, false);

        // Footer1 goes above the other two footer texts: its y is 782 + 5 minus the footer3 layout
        // height.
        drawText(canvas, getWidthFromTextAndPaint(getContext().getString(R.string.labelFooter1_pdf_en), mNormal12TextPaint), getContext().getString(R.string.labelFooter1_pdf_en),
                LEFT_MARGIN + 3, footer2Y + 5 - layout.getHeight(), mNormal12TextPaint, false);

        Paint rectanglePaint = new Paint();
        rectanglePaint.setColor(Color.BLACK);
        rectanglePaint.setStrokeWidth(1);
        rectanglePaint.setStyle(Paint.Style.STROKE);
        // The box spans x from 49 to 546 and y from just above footer1 down to 799, enclosing all
        // three footer texts.
        canvas.drawRect(LEFT_MARGIN, footer2Y + 4 - layout.getHeight(), LEFT_MARGIN + 497, footer2Y + 17, rectanglePaint);
    }

    /**
     * Draws the place, the date and, if a path was given, the signature on a fixed line at y =
     * 677.
     */
    private void drawSignature(Canvas canvas) {
        int lineHeight = 677;
        int lineHeightIFirstLine = lineHeight;

        String at = getContext().getString(R.string.at, mJob.getTimeSheetSignaturePlace());
        int atWidth = getWidthFromTextAndPaint(at, mNormal12TextPaint);
        drawText(canvas, atWidth, at, LEFT_MARGIN, lineHeight, mNormal12TextPaint, false);

        String date = getContext().getString(R.string.date_signature, mDate);
        int dateWidth = getWidthFromTextAndPaint(date, mNormal12TextPaint);

        int widthDixPage = 595;
        // The date is centred on a 595-wide page unless that would overlap the place text. With
        // atWidth 120 and dateWidth 100: max(49 + 120 + 10, (595 - 100) / 2) = max(179, 247) =
        // 247. With atWidth 250: max(309, 247) = 309.
        int xDate = Math.max(LEFT_MARGIN + atWidth + 10, (widthDixPage - dateWidth) / 2);
        StaticLayout staticSignatureDate = drawText(canvas, dateWidth, date, xDate, lineHeight, mNormal12TextPaint, false);

        // Without a path, only the place and the date are drawn.
        if (mSignaturePath != null) {
            try {
                Paint paint = new Paint();
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                if (mIsFirstPage) {
                    // On decale le dessin dans la première ligne
                    Matrix move = new Matrix();
                    // Moves the path's origin to just under the date: x = xDate, y = 677 + date
                    // height + 5. Path.transform rewrites the path itself, so pages not flagged as
                    // first draw the path at whatever coordinates it already holds.
                    move.setTranslate(xDate, lineHeightIFirstLine + staticSignatureDate.getHeight() + 5);
                    mSignaturePath.transform(move);
                }

                canvas.drawPath(mSignaturePath, paint);
            } catch (Exception e) {
                // A failure while drawing the signature is logged and the rest of the page is
                // still drawn.
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the y just below the last attendance line, which is 6 below the sea-attendance text.
     */
    private int drawSurveyor(int startY, Canvas canvas) {
        int median = LEFT_MARGIN;
        String surveyorName = getContext().getString(R.string.surveyor_column, mSurveyor.getFirstName(), mSurveyor.getLastName());
        StaticLayout surveyorLayout = drawText(canvas, getWidthFromTextAndPaint(surveyorName, mBold10TextPaint), surveyorName, median, startY, mBold10TextPaint, true);
        if (mNbPage > 1) {
            String pageStr = getContext().getString(R.string.nb_page, mPageNumber, mNbPage);
            // Right-aligns the page counter so it ends 2 before x = 546, the right edge of the
            // footer box. A text width of 60.3 rounds up to 61, giving x1 = 546 - 61 - 2 = 483.
            int x1 = 546 - (int) Math.ceil(mBold12TextPaint.measureText(pageStr)) - 2;

            drawText(canvas, (int) Math.ceil(mBold12TextPaint.measureText(pageStr)), pageStr, x1, startY - 2, mBold12TextPaint, true);
        }

        // Leaves one blank line, the height of the surveyor name, between the name and the table.
        int y1 = startY + surveyorLayout.getHeight() * 2;
        // Si la liste des jours n'est pas vide
        if (!mDays.isEmpty()) {
            drawTableHeader(canvas, y1);

            //Ajout des lignes du tableau
            y1 += HEADER_HEIGHT;
            for (DayToTimeSheetV1 day : mDays) {
                drawLine(day, canvas, y1);
                y1 = y1 + LINE_HEIGHT;
            }
            // non working day due to national/local regulation
            surveyorLayout = drawText(canvas, getWidthFromTextAndPaint(getResources()
                    .getString(R.string.non_working_local_regulation), mNormal8TextPaint), getResources()
                    .getString(R.string.non_working_local_regulation), median, y1, mNormal8TextPaint, true);
        }

        // Uses surveyorLayout's height, which is the footnote's height when days were drawn.
        int aLineY = y1 + surveyorLayout.getHeight() + 6;

        // attendance
        int widthAttendance = getWidthFromTextAndPaint(getResources()
                .getString(R.string.attendance_two_points), mNormal12TextPaint);
        StaticLayout attendance = drawText(canvas, widthAttendance, getResources().getString(R.string.attendance_two_points),
                median, aLineY, mNormal12TextPaint, true);

        //thickness measurements
        int thickMeasLineY = aLineY + attendance.getHeight() + 3;
        int widththickMea = getWidthFromTextAndPaint(getResources()
                .getString(R.string.thickness_measurements, mTimesheet.getThickMeasAttendanceHours()), mNormal12TextPaint);
        StaticLayout thickMeasAttendance = drawText(canvas, widththickMea, getResources()
                .getString(R.string.thickness_measurements, mTimesheet.getThickMeasAttendanceHours()),
                median, thickMeasLineY, mNormal12TextPaint, true);

        //nb Days
        int nbDaysOnBoardV = thickMeasLineY + thickMeasAttendance.getHeight();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Prints at most two decimals and forces a dot as the separator even under locales that
        // use a comma: for example, 1.333 gives "1.33" and 2.5 gives "2.5".
        String nbDays = decimalFormat.format(mTimesheet.getSeaAttendanceHours()).replace(",", ".");
        int widthDays = getWidthFromTextAndPaint(getResources()
                .getString(R.string.nb_days_attendance_at_sea, nbDays), mNormal12TextPaint);
        StaticLayout nbDaysV = drawText(canvas, widthDays, getResources()
                .getString(R.string.nb_days_attendance_at_sea, nbDays),
                median, nbDaysOnBoardV, mNormal12TextPaint, true);

        return nbDaysOnBoardV + nbDaysV.getHeight() + 6;
    }

    /**
     * Draws a 55-high header: a full-height date column, a two-column "survey time" band over
     * periodical and occasional, a two-column "of which" band over the 50% and 100% overtime
     * columns, and a full-height travel column. Adding COLUMN_WIDTH to the int startX truncates
     * each step, so the columns start at x 49, 131, 213, 295, 377 and 459, the same positions
     * drawLine computes.
     */
    private void drawTableHeader(Canvas canvas, int startY) {
        int startX = LEFT_MARGIN;
        drawHeaderCell(startY, startX, HEADER_HEIGHT, COLUMN_WIDTH, getResources().getString(R.string.date_dd_mm_yyyy), canvas);

        startX += COLUMN_WIDTH;
        int height = startY;
        drawHeaderCell(height, startX, (int) (HEADER_HEIGHT / 3.0f), COLUMN_WIDTH * 2, getResources().getString(R.string.survey_time), canvas);

        // Lower cells start at (int)(startY + 18.33), which is startY + 18, and are 37 high.
        height = (int) (height + (HEADER_HEIGHT / 3.0f));
        drawHeaderCell(height, startX, HEADER_HEIGHT - (int) (HEADER_HEIGHT / 3.0f), COLUMN_WIDTH, getResources().getString(R.string.survey_periodical_single_line), canvas);

        startX = (int) (startX + COLUMN_WIDTH);
        drawHeaderCell(height, startX, HEADER_HEIGHT - (int) (HEADER_HEIGHT / 3.0f), COLUMN_WIDTH, getResources().getString(R.string.survey_occasional_single_line), canvas);

        startX = (int) (startX + COLUMN_WIDTH);
        drawHeaderCell(startY, startX, (int) (HEADER_HEIGHT / 3.0f), COLUMN_WIDTH * 2, getResources().getString(R.string.of_which), canvas);

        drawHeaderCell(height, startX, HEADER_HEIGHT - (int) (HEADER_HEIGHT / 3.0f), COLUMN_WIDTH, getResources().getString(R.string.over_time_50_single_line), canvas);

        startX = (int) (startX + COLUMN_WIDTH);
        drawHeaderCell(height, startX, HEADER_HEIGHT - (int) (HEADER_HEIGHT / 3.0f), COLUMN_WIDTH, getResources().getString(R.string.over_time_100_single_line), canvas);

        startX = (int) (startX + COLUMN_WIDTH);
        drawHeaderCell(startY, startX, HEADER_HEIGHT, COLUMN_WIDTH, getResources().getString(R.string.travel_time), canvas);

        // The "(1)" marker is placed at a fixed x of 413, inside the "of which" band that runs
        // from 295 to about 460, 1 below the header top.
        drawText(canvas, getWidthFromTextAndPaint(getResources().getString(R.string.parenthesis_1), mNormal8TextPaint), getResources().getString(R.string.parenthesis_1),
                413, startY + 1, mNormal8TextPaint, true);
    }

    private void drawHeaderCell(int startY, int startX, int height, float width, String label, Canvas canvas) {
        Paint paintAdd = new Paint();
        paintAdd.setStrokeWidth(2);
        paintAdd.setColor(Color.BLACK);
        paintAdd.setStyle(Paint.Style.STROKE);

        //Création du quadrillage
        canvas.drawRect(startX, startY, startX + width, startY + height, paintAdd);
        paintAdd.setColor(getResources().getColor(R.color.grey));
        paintAdd.setStyle(Paint.Style.FILL);
        canvas.drawRect(startX, startY, startX + width, startY + height, paintAdd);

        Rect bounds = new Rect();
        mBold12TextPaint.getTextBounds(label, 0, label.length(), bounds);
        // Text is centred across the cell width; the vertical value passed is 25.5 for the full
        // 55-high cells, 7 for the 18-high bands and 16.5 for the 37-high cells.
        drawCenteredText(canvas, (int) width, label, startX, startY, (height - 4.0f) / 2.0f, mBold12TextPaint);
    }

    /**
     * Draws one row of six white cells: the date formatted as dd/MM/yyyy, then five floats printed
     * with Float.toString, so 2f appears as "2.0" and 0.5f as "0.5".
     */
    private void drawLine(DayToTimeSheetV1 day, Canvas canvas, int startY) {
        //Création d'un jour de prestation
        int startX = LEFT_MARGIN;
        drawCell(startY, startX, sdf.format(day.getDate()), canvas);

        startX += COLUMN_WIDTH;
        drawCell(startY, startX, Float.toString(day.getPeriodicalSurvey()), canvas);

        startX += COLUMN_WIDTH;
        drawCell(startY, startX, Float.toString(day.getOccasionalSurvey()), canvas);

        startX += COLUMN_WIDTH;
        drawCell(startY, startX, Float.toString(day.getOvertimeHalf()), canvas);

        startX += COLUMN_WIDTH;
        drawCell(startY, startX, Float.toString(day.getOvertimeFull()), canvas);

        startX += COLUMN_WIDTH;
        drawCell(startY, startX, Float.toString(day.getTravelTime()), canvas);
    }

    /**
     * Every data cell has the same size, COLUMN_WIDTH by LINE_HEIGHT. Its text is centred over a
     * width of 82 with a fixed vertical value of 11.5, whatever the text is.
     */
    private void drawCell(int startY, int startX, String text, Canvas canvas) {
        Paint paintAdd = new Paint();
        paintAdd.setStrokeWidth(2);
        paintAdd.setColor(Color.BLACK);
        paintAdd.setStyle(Paint.Style.STROKE);

        float endX = startX + COLUMN_WIDTH;
        float endY = startY + LINE_HEIGHT;
        canvas.drawRect(startX, startY, endX, endY, paintAdd);
        paintAdd.setColor(getResources().getColor(R.color.white));
        paintAdd.setStyle(Paint.Style.FILL);
        canvas.drawRect(startX, startY, endX, endY, paintAdd);

        Rect bounds = new Rect();
        mBold12TextPaint.getTextBounds(text, 0, text.length(), bounds);
        drawCenteredText(canvas, 82, text, startX, startY, 11.5f, mBold12TextPaint);
    }
}

/*
 * Renders one page of a timesheet onto a Canvas in fixed page coordinates, 595 units wide with a
 * 49-unit left margin. onDraw lays out the logo, the heading, the job references and the
 * undersigned statement from top to bottom, and most blocks take their y from the height of the
 * layout drawn just before them. It then hands off to drawSurveyor for the surveyor heading, the
 * day table and the attendance totals. drawSignature and the boxed footer sit at fixed y values
 * near the bottom, so they do not move with the table. Text measuring and placement go through
 * helpers inherited from TemplatePdf.
 */
package com.obvatra.connectedsurveyor.job.timesheet.pdf;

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
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.job.common.utils.TemplatePdf;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class TimesheetTemplatePDF extends TemplatePdf {

    private static final String LOG_TAG = "TimesheetTemplatePDF";

    /**
     * Formats each row's date as day/month/year; it is created per instance and shared by every
     * drawLine call.
     */
    private SimpleDateFormat sdf;

    /**
     * Left x of every left-aligned block; the footer box ends at 595 - 49 = 546, mirroring it on
     * the right.
     */
    private static final int LEFT_MARGIN = 49;
    /**
     * Full height of the table header. The two grouped titles use its top 55 / 3 = 18 units in
     * integer division, and their sub-headers use the remaining 37.
     */
    private static final int HEADER_HEIGHT = 55;
    /**
     * Height of each day row; rows are stacked with no gap between them.
     */
    private static final int LINE_HEIGHT = 27;
    /**
     * Six columns at this width would span 497 units, but each left edge is truncated to int, so
     * the last column ends near 541.8.
     */
    private static final float COLUMN_WIDTH = 82.833f;

    /**
     * Exposed for callers that split days over pages; drawSurveyor itself draws every element of
     * mDays without checking this limit.
     */
    public static final int NB_MAX_LINES_PER_PAGE = 10;

    private Job mJob;
    private Surveyor mSurveyor;
    private final TimeSheet mTimesheet;
    /**
     * Rows drawn on this page; an empty list leaves out the whole table and its footnote.
     */
    private final List<DayToTimeSheet> mDays;
    /**
     * Already formatted text that is inserted into the signature date line.
     */
    private String mDate;
    /**
     * Signature stroke in its own coordinates; on the first page drawSignature shifts it in place
     * to sit under the date.
     */
    Path mSignaturePath;
    /**
     * The page counter is drawn only when this is above 1.
     */
    private final int mNbPage;
    private final int mPageNumber;
    private boolean mIsFirstPage;


    private Paint mDrawPaint;
    private final Paint mLinePaint;
    private final TextPaint mBold10TextPaint;
    private final TextPaint mBold12TextPaint;
    /**
     * onDraw changes this paint to size 10 for the header line and sets it back to 12 right after,
     * because all later text drawn with it expects size 12.
     */
    private final TextPaint mNormal12TextPaint;
    private final TextPaint mUnderlinedBold12TextPaint;
    private final TextPaint mNormal8TextPaint;

    public TimesheetTemplatePDF(Context context, Job job, Surveyor surveyor, TimeSheet timesheet, List<DayToTimeSheet> days,
                                String date, Path signaturePath, int pageNumber, int nbPage, boolean isFirstPage) {
        super(context);
        sdf = new SimpleDateFormat("dd/MM/yyyy");

        mJob = job;
        mSurveyor = surveyor;
        mTimesheet = timesheet;
        mDays = days;
        mDate = date;

        mSignaturePath = signaturePath;
        mNbPage = nbPage;
        mPageNumber = pageNumber;
        mIsFirstPage = isFirstPage;

        mDrawPaint = new Paint();
        mDrawPaint.setAntiAlias(false);
        mDrawPaint.setFilterBitmap(true);
        mDrawPaint.setDither(true);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setStrokeWidth(1f);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mBold10TextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mBold10TextPaint.setColor(Color.BLACK);
        mBold10TextPaint.setTextSize(10);
        mBold10TextPaint.setTypeface(getTypeFaceBold());

        mBold12TextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mBold12TextPaint.setColor(Color.BLACK);
        mBold12TextPaint.setTextSize(12);
        mBold12TextPaint.setDither(true);
        mBold12TextPaint.setSubpixelText(true);
        mBold12TextPaint.setTypeface(getTypeFaceBold());

        mNormal12TextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mNormal12TextPaint.setColor(Color.BLACK);
        mNormal12TextPaint.setTextSize(12);
        mNormal12TextPaint.setDither(true);
        mNormal12TextPaint.setSubpixelText(true);
        mNormal12TextPaint.setTypeface(getTypeFaceNormal());

        mUnderlinedBold12TextPaint = new TextPaint(Paint.UNDERLINE_TEXT_FLAG);
        mUnderlinedBold12TextPaint.setColor(Color.BLACK);
        mUnderlinedBold12TextPaint.setTextSize(12);
        mUnderlinedBold12TextPaint.setSubpixelText(true);
        mUnderlinedBold12TextPaint.setTypeface(getTypeFaceBold());

        mNormal8TextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mNormal8TextPaint.setColor(Color.BLACK);
        mNormal8TextPaint.setTextSize(8);
        mNormal8TextPaint.setTypeface(getTypeFaceNormal());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(false);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);

        // The logo is decoded on each draw and recycled once drawn, which releases the bitmap's
        // memory right after use. DENSITY_NONE stops the canvas from rescaling it by screen
        // density.
        Bitmap logoBv = BitmapFactory.decodeResource(getContext().getResources(), R.raw.ic_logo_bv_raw);
        logoBv.setDensity(Bitmap.DENSITY_NONE);

        RectF bvDestinationRect = new RectF(0, 0, 75, 91);
        RectF bvSourceRect = new RectF(0, 0, logoBv.getWidth(), logoBv.getHeight());

        int bvPosX = LEFT_MARGIN;
        int bvPosY = 53;

        // Scales the logo into a 75 by 91 box, keeping its aspect ratio and centring it in the
        // box, then moves the box to (49, 53).
        Matrix mBVTransform = new Matrix();
        mBVTransform.setRectToRect(bvSourceRect, bvDestinationRect, Matrix.ScaleToFit.CENTER);
        mBVTransform.postTranslate(bvPosX, bvPosY);

        canvas.drawBitmap(logoBv, mBVTransform, mPaint);

        logoBv.recycle();

        int headposY = 86;

        String fileNumber = getContext().getString(R.string.labelHeader_pdf_en);
        fileNumber = fileNumber.toUpperCase();
        // The shared 12-size paint is shrunk to 10 for this line only and restored on the next
        // line.
        mNormal12TextPaint.setTextSize(10);
        drawText(canvas, 400, fileNumber.toUpperCase(), 225, headposY, mNormal12TextPaint, false);
        mNormal12TextPaint.setTextSize(12);

        headposY = 140;
        String timesheetStr = getContext().getString(R.string.timesheet);
        // Laid out over the full 595 page width starting from x 0.
        drawText(canvas, 595, timesheetStr, 0, headposY, mUnderlinedBold12TextPaint, true);

        headposY += 20;
        int posY = headposY;

        int posX = LEFT_MARGIN;

        String ref;
        // The job number goes on the first reference row; the next row starts 3 units below this
        // row's measured height.
        ref = getContext().getString(R.string.job_number_colon, mJob.getJobNumber());

        int jobNumberColonWidth = getWidthFromTextAndPaint(ref, mBold10TextPaint);

        StaticLayout textLayout = drawText(canvas, jobNumberColonWidth, ref, posX, headposY, mBold10TextPaint, true);

        posY = headposY + textLayout.getHeight() + 3;


        ref = getContext().getString(R.string.bv_number, mJob.getShipRegisterNumber());
        int registerNumberColonWidth = getWidthFromTextAndPaint(ref, mBold10TextPaint);

        drawText(canvas, registerNumberColonWidth, ref, posX, posY, mBold10TextPaint, true);

        // The ship name sits on the same row as the register number, 50 units to its right.
        posX += registerNumberColonWidth + 50;

        // headposY is reset to this row so that the ship name's height plus 10 decides where the
        // statement starts.
        headposY = posY;

        ref = getContext().getString(R.string.ship_name_colon, mJob.getShipName());
        int clientColonWidth = getWidthFromTextAndPaint(ref, mBold10TextPaint);
        textLayout = drawText(canvas, clientColonWidth, ref, posX, posY, mBold10TextPaint, true);

        headposY += 10 + textLayout.getHeight();


        // The statement is a run of four pieces on one row: a label, the bold undersigned name, a
        // role label and the bold acting-as text. Each piece starts 3 units after the width of the
        // piece before it.
        int labelSurveySignedWidth = getWidthFromTextAndPaint(getContext().getString(R.string.labelSurveySigned_pdf_en), mNormal12TextPaint);


        String factureDescription = getContext().getString(R.string.labelSurveySigned_pdf_en);

        posX = LEFT_MARGIN;

        textLayout = drawText(canvas, labelSurveySignedWidth, factureDescription, posX, headposY, mNormal12TextPaint, true);

        posX += labelSurveySignedWidth + 3;
        int undersignedWidth = getWidthFromTextAndPaint(mJob.getTimeSheetUndersigned(), mBold12TextPaint);

        textLayout = drawText(canvas, undersignedWidth, mJob.getTimeSheetUndersigned(), posX, headposY, mBold12TextPaint, false);

        posX += textLayout.getWidth() + 3;

        int labelRoleWidth = getWidthFromTextAndPaint(getContext().getString(R.string.labelRole_pdf_en), mNormal12TextPaint);
        textLayout = drawText(canvas, labelRoleWidth, getContext().getString(R.string.labelRole_pdf_en), posX, headposY, mNormal12TextPaint, true);

        posX += textLayout.getWidth() + 3;

        int actingAsWidth = getWidthFromTextAndPaint(mJob.getTimeSheetActingAs(), mBold12TextPaint);
        textLayout = drawText(canvas, actingAsWidth, mJob.getTimeSheetActingAs(), posX, headposY, mBold12TextPaint, false);

        // The row advance uses only the height of the last piece.
        headposY += textLayout.getHeight() + 3;

        int confirmVisitWidth = getWidthFromTextAndPaint(getContext().getString(R.string.confirm_visit), mNormal12TextPaint);
        textLayout = drawText(canvas, confirmVisitWidth, getContext().getString(R.string.confirm_visit), LEFT_MARGIN, headposY, mNormal12TextPaint, true);

        headposY += textLayout.getHeight() + 10;

        // The signature and footer below use fixed y values, so however far the table extends,
        // they do not move.
        drawSurveyor(headposY, canvas);

        drawSignature(canvas);

        TextPaint italicFooterPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        italicFooterPaint.setColor(Color.BLACK);
        italicFooterPaint.setTextSize(10);
        italicFooterPaint.setTypeface(getTypeFaceItalic());

        // The footer is built from the bottom up. The italic line goes at y 782 with the
        // underlined label right after it, and the first label is placed above them, raised by the
        // underlined label's height.
        ref = getContext().getString(R.string.labelFooter2_pdf_en);
        drawText(canvas, getWidthFromTextAndPaint(ref, italicFooterPaint), ref, LEFT_MARGIN + 3, 782, italicFooterPaint, false);
        TextPaint footerBoldPaint = new TextPaint(Paint.UNDERLINE_TEXT_FLAG);
        footerBoldPaint.setColor(Color.BLACK);
        footerBoldPaint.setTextSize(14);
        footerBoldPaint.setTypeface(getTypeFaceNormal());

        ref = getContext().getString(R.string.labelFooter3_pdf_en);
        int labelFooter3Width = getWidthFromTextAndPaint(ref, footerBoldPaint);

        // The italic line starts at margin + 3, so placing the label at its width + margin + 4
        // leaves a 1-unit gap.
        posX = getWidthFromTextAndPaint(getContext().getString(R.string.labelFooter2_pdf_en), italicFooterPaint) + LEFT_MARGIN + 4;

        StaticLayout cliLayout = drawText(canvas, labelFooter3Width, ref, posX, 779, footerBoldPaint, false);

        ref = getContext().getString(R.string.labelFooter1_pdf_en);

        int labelFooter1Width = getWidthFromTextAndPaint(ref, mNormal12TextPaint);
        // 787 minus the underlined label's height puts this line just above the bottom footer row.
        drawText(canvas, labelFooter1Width, ref, LEFT_MARGIN + 3, 787 - cliLayout.getHeight(), mNormal12TextPaint, false);

        // The box top is one unit above that line and its bottom is at 799, spanning x 49 to 546
        // to frame the footer texts.
        int boxX = LEFT_MARGIN;
        int boxY = 786 - cliLayout.getHeight();

        Paint footerBoxPaint = new Paint();
        footerBoxPaint.setColor(Color.BLACK);
        footerBoxPaint.setStrokeWidth(1f);
        footerBoxPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(boxX, boxY, 546, 799, footerBoxPaint);
    }

    /**
     * Writes the place and the date on one row at y 677, then draws the signature path under the
     * date.
     */
    private void drawSignature(Canvas canvas) {
        int signatureCoordY = 677;

        String signaturePlace = getContext().getString(R.string.at, mJob.getTimeSheetSignaturePlace());
        int signaturePlaceWidth = getWidthFromTextAndPaint(signaturePlace, mNormal12TextPaint);
        drawText(canvas, signaturePlaceWidth, signaturePlace, LEFT_MARGIN, signatureCoordY, mNormal12TextPaint, false);

        String signatureDate = getContext().getString(R.string.date_signature, mDate);
        int signatureDateWidth = getWidthFromTextAndPaint(signatureDate, mNormal12TextPaint);

        // Despite its name this is an x: the start that centres the date on the 595-wide page. For
        // example, a 120-wide date gives 297 - 60 = 237.
        int centeredY = 595 / 2 - signatureDateWidth / 2;

        int maxXforLocation = LEFT_MARGIN + 10 + signaturePlaceWidth;
        // Keeps the date at least 10 units right of the place text; with a 200-wide place, 49 + 10
        // + 200 = 259 wins over 237.
        int finalX = Math.max(maxXforLocation, centeredY);

        StaticLayout textViewDate = drawText(canvas, signatureDateWidth, signatureDate, finalX, signatureCoordY, mNormal12TextPaint, false);
        if (mSignaturePath != null) {
            try {

                Paint drawPaint = new Paint();

                drawPaint.setStrokeWidth(1f);
                drawPaint.setStyle(Paint.Style.STROKE);
                drawPaint.setStrokeCap(Paint.Cap.ROUND);
                drawPaint.setStrokeJoin(Paint.Join.ROUND);

                // Path.transform with a single argument changes the path itself, so the shift is
                // applied only on the first page. If later pages receive the same Path, it is
                // already in place, and shifting it again would move it further.
                if (mIsFirstPage) {
                    Matrix matrix = new Matrix();
                    // Moves the path's origin to the date's x and to 5 units below the bottom of
                    // the date.
                    matrix.setTranslate(finalX, (signatureCoordY + textViewDate.getHeight() + 5));
                    mSignaturePath.transform(matrix);
                }
                canvas.drawPath(mSignaturePath, drawPaint);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Draws the surveyor heading, the optional page counter, the day table with its footnote and
     * the attendance lines, each below the one before. It returns the y after the last line.
     */
    private int drawSurveyor(int headPosY, Canvas canvas) {
        String surveyor = getContext().getString(R.string.surveyor_column, mSurveyor.getFirstName(), mSurveyor.getLastName());
        int textWidth = getWidthFromTextAndPaint(surveyor, mBold10TextPaint);
        StaticLayout textLayout = drawText(canvas, textWidth, surveyor, LEFT_MARGIN, headPosY, mBold10TextPaint, true);

        if (mNbPage > 1) {
            String nbPage = getContext().getString(R.string.nb_page, mPageNumber, mNbPage);
            // Right-aligns the counter 2 units inside the right margin: a 60-wide counter starts
            // at 595 - 49 - 60 - 2 = 484. It is drawn 2 units above the heading row.
            int nbPageX = 595 - LEFT_MARGIN - (int) Math.ceil(mBold12TextPaint.measureText(nbPage)) - 2;
            int nbPageY = headPosY - 2;
            drawText(canvas, (int) Math.ceil(mBold12TextPaint.measureText(nbPage)), nbPage, nbPageX, nbPageY, mBold12TextPaint, true);
        }

        // Advances by two heading heights, which leaves one blank line before the table.
        headPosY += 2 * textLayout.getHeight();

        if (!mDays.isEmpty()) {
            drawTableHeader(canvas, headPosY);

            // Rows start right under the 55-tall header and are stacked 27 apart, so ten rows take
            // 270 units.
            headPosY += HEADER_HEIGHT;

            for (DayToTimeSheet day : mDays) {
                drawLine(day, canvas, headPosY);
                headPosY += LINE_HEIGHT;
            }
            textWidth = getWidthFromTextAndPaint(getResources().getString(R.string.non_working_local_regulation), mNormal8TextPaint);
            textLayout = drawText(canvas, textWidth, getResources().getString(R.string.non_working_local_regulation), LEFT_MARGIN, headPosY, mNormal8TextPaint, true);
        }

        // When mDays is empty, textLayout still holds the heading, so the gap before the
        // attendance text uses the heading's height.
        headPosY += textLayout.getHeight() + 6;

        String text = getResources().getString(R.string.attendance_two_points);
        textWidth = getWidthFromTextAndPaint(text, mNormal12TextPaint);
        textLayout = drawText(canvas, textWidth, text, LEFT_MARGIN, headPosY, mNormal12TextPaint, true);

        headPosY += textLayout.getHeight() + 3;
        String attendanceOne = getResources().getString(R.string.thickness_measurements, mTimesheet.getThickMeasAttendanceHours());
        textWidth = getWidthFromTextAndPaint(attendanceOne, mNormal12TextPaint);
        textLayout = drawText(canvas, textWidth, attendanceOne, LEFT_MARGIN, headPosY, mNormal12TextPaint, true);

        headPosY += textLayout.getHeight();

        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Shows up to two decimals with trailing zeros dropped, and turns any comma from the
        // default locale into a dot: 2.5 prints 2.5, 3.0 prints 3 and 1.256 prints 1.26.
        String nbDaysAtSea = decimalFormat.format(mTimesheet.getSeaAttendanceHours()).replace(",", ".");
        String attendanceTwo = getResources().getString(R.string.nb_days_attendance_at_sea, nbDaysAtSea);
        textWidth = getWidthFromTextAndPaint(attendanceTwo, mNormal12TextPaint);
        textLayout = drawText(canvas, textWidth, attendanceTwo, LEFT_MARGIN, headPosY, mNormal12TextPaint, true);

        headPosY += textLayout.getHeight() + 6;
        return headPosY;
    }

    /**
     * Draws the grey header. Date and travel are full-height columns at the two ends, and between
     * them are two groups, each with an 18-tall title spanning two columns over 37-tall
     * sub-headers.
     */
    private void drawTableHeader(Canvas canvas, int headPosY) {
        String date = getResources().getString(R.string.date_dd_mm_yyyy);
        drawHeaderCell(headPosY, LEFT_MARGIN, HEADER_HEIGHT, COLUMN_WIDTH, date, canvas);

        // Each x is truncated to int, just as drawLine's compound += does, so header and row cells
        // share the left edges 49, 131, 213, 295, 377 and 459.
        int cellX = (int) (LEFT_MARGIN + COLUMN_WIDTH);

        String surveyTime = getResources().getString(R.string.survey_time);
        // Title cell of the survey group: the top 55 / 3 = 18 units, two columns wide.
        drawHeaderCell(headPosY, cellX, HEADER_HEIGHT / 3, 2 * COLUMN_WIDTH, surveyTime, canvas);

        String surveyPeriodical = getResources().getString(R.string.survey_periodical_single_line);
        // Sub-headers start 18 below the top and fill the remaining 55 - 18 = 37.
        drawHeaderCell(headPosY + HEADER_HEIGHT / 3, cellX, HEADER_HEIGHT - HEADER_HEIGHT / 3, COLUMN_WIDTH, surveyPeriodical, canvas);

        cellX = (int) (cellX + COLUMN_WIDTH);

        String surveyOccasional = getResources().getString(R.string.survey_occasional_single_line);
        drawHeaderCell(headPosY + HEADER_HEIGHT / 3, cellX, HEADER_HEIGHT - HEADER_HEIGHT / 3, COLUMN_WIDTH, surveyOccasional, canvas);

        cellX = (int) (cellX + COLUMN_WIDTH);

        String ofWhich = getResources().getString(R.string.of_which);
        drawHeaderCell(headPosY, cellX, HEADER_HEIGHT / 3, 2 * COLUMN_WIDTH, ofWhich, canvas);

        String overTime50 = getResources().getString(R.string.over_time_50_single_line);
        drawHeaderCell(headPosY + HEADER_HEIGHT / 3, cellX, HEADER_HEIGHT - HEADER_HEIGHT / 3, COLUMN_WIDTH, overTime50, canvas);

        cellX = (int) (cellX + COLUMN_WIDTH);

        String overTime100 = getResources().getString(R.string.over_time_100_single_line);
        drawHeaderCell(headPosY + HEADER_HEIGHT / 3, cellX, HEADER_HEIGHT - HEADER_HEIGHT / 3, COLUMN_WIDTH, overTime100, canvas);

        cellX = (int) (cellX + COLUMN_WIDTH);

        String travelTime = getResources().getString(R.string.travel_time);
        drawHeaderCell(headPosY, cellX, HEADER_HEIGHT, COLUMN_WIDTH, travelTime, canvas);

        String parenthesis1 = getResources().getString(R.string.parenthesis_1);
        // Footnote marker at the fixed x 413, inside the group cell that spans from about 377 to
        // 543.
        drawText(canvas, getWidthFromTextAndPaint(parenthesis1, mNormal8TextPaint), parenthesis1, 413, headPosY + 1, mNormal8TextPaint, true);
    }

    /**
     * yOffset is the cell's height, not an offset; width is a float so that one cell can span two
     * columns.
     */
    private void drawHeaderCell(int top, int x, int yOffset, float width, String text, Canvas canvas) {

        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(2f);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);

        // The 2-unit stroke is centred on the edges, and the grey fill drawn next over the same
        // rectangle covers its inner half, leaving a 1-unit border outside.
        canvas.drawRect(x, top, x + width, top + yOffset, mPaint);

        mPaint.setColor(getResources().getColor(R.color.grey));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, top, x + width, top + yOffset, mPaint);


        Rect bounds = new Rect();
        mBold12TextPaint.getTextBounds(text, 0, text.length(), bounds);

        // The vertical offset is half the height minus 4: 25.5 for 55, 7 for 18 and 16.5 for 37.
        drawCenteredText(canvas, (int) width, text, x, top, (yOffset - 4f) / (float) 2, mBold12TextPaint);
    }

    /**
     * Draws one 27-tall row of six cells in the header's column order: date, periodical,
     * occasional, overtime half, overtime full and travel.
     */
    private void drawLine(DayToTimeSheet day, Canvas canvas, int headPosY) {
        int posX = LEFT_MARGIN;
        int posY = headPosY;

        drawCell(posY, posX, sdf.format(day.getDate()), canvas);

        // The compound += truncates the float sum to int at each step, which matches
        // drawTableHeader's casts.
        posX += COLUMN_WIDTH;

        // Float.toString always keeps at least one decimal, so 8 hours shows as 8.0 and 7.5 as
        // 7.5.
        drawCell(posY, posX, Float.toString(day.getPeriodicalSurvey()), canvas);

        posX += COLUMN_WIDTH;

        drawCell(posY, posX, Float.toString(day.getOccasionalSurvey()), canvas);

        posX += COLUMN_WIDTH;

        drawCell(posY, posX, Float.toString(day.getOvertimeHalf()), canvas);

        posX += COLUMN_WIDTH;

        drawCell(posY, posX, Float.toString(day.getOvertimeFull()), canvas);

        posX += COLUMN_WIDTH;

        drawCell(posY, posX, Float.toString(day.getTravelTime()), canvas);
    }


    /**
     * Uses the same border-then-fill order as drawHeaderCell, but with a white fill; the text
     * offset is (27 - 4) / 2 = 11.5.
     */
    private void drawCell(int top, int x, String text, Canvas canvas) {

        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(2f);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);

        float right = x + COLUMN_WIDTH;
        float bottom = top + LINE_HEIGHT;
        canvas.drawRect(x, top, right, bottom, mPaint);

        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, top, right, bottom, mPaint);


        Rect bounds = new Rect();
        mBold12TextPaint.getTextBounds(text, 0, text.length(), bounds);

        drawCenteredText(canvas, (int) COLUMN_WIDTH, text, x, top, (LINE_HEIGHT - 4f) / 2, mBold12TextPaint);
    }
}

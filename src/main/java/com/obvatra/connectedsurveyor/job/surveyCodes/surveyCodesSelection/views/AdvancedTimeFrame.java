/*
 * Draws a horizontal timeline that places a due date, an optional from/to window and a reference
 * date, and shows a snackbar when the yellow band is long-pressed. The full constructor stores the
 * dates and geometry and calls init, which builds the paints, derives lineWidth and unit and
 * installs the gesture detector. onDraw then compares due, from and to to pick one of four
 * layouts, each drawing its labels, coloured bands and reference marker. Drawing writes
 * mRectYellow, which the long-press handler later reads and may widen, so a press can only react
 * after a yellow band has been drawn.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdvancedTimeFrame extends View {
    /**
     * Tag passed to LoggerDebug when drawYellowIndicatorInTimeline receives a case number it does
     * not handle.
     */
    private static final String LOG_TAG = "AdvancedTimeFrame";
    /**
     * Date shown by the reference marker; on every draw it is compared with due, from and to, and
     * it is formatted as a label below the line.
     */
    private Date mRefDate;
    private Date mDueDate;
    /**
     * From and to bound the window; onDraw picks its layout only from whether each equals
     * mDueDate, compared by millisecond value through Date.equals.
     */
    private Date mFromDate;
    private Date mToDate;
    /**
     * At density below 3 this is 4dp converted, e.g. 8px at density 2; at density 3 or more it is
     * a fixed 15px rather than the 12px that scaling would give.
     */
    int radiusPoint = getContext().getResources().getDisplayMetrics().density < 3 ? getInPX(4) : 15;
    /**
     * Same density split: 20px at density 2, but a fixed 60px from density 3 upward; it sets how
     * far the end points sit inside the margins.
     */
    int paddingLarge = getContext().getResources().getDisplayMetrics().density < 3 ? getInPX(10) : 60;
    /**
     * Inset of the single-date line, and the gap between a reference tick and its caption.
     */
    int paddingSmall = getInPX(10);
    /**
     * Raw pixels, not density scaled; keeps coloured bands from touching marker circles.
     */
    int spacing = 2;
    int spacingBeforeDateValue = getInPX(3);
    /**
     * Thickness of the coloured bands; it is also added to each margin in the constructor and
     * subtracted twice more in init. Touch rectangles use (strokeRectRoot / 2) * 4 with integer
     * division, e.g. 13 gives 6 * 4 = 24px above and below the line.
     */
    int strokeRectRoot = getInPX(5);
    /**
     * Length of the tick drawn downward from a reference marker to its labels.
     */
    int heightDashLines = getInPX(18);
    /**
     * Pattern used with Locale.ENGLISH for every date label drawn by this view.
     */
    String dateFormat = "dd/MM/yyyy";
    /**
     * Drawable width in pixels, set once in init; every x position in the draw methods is computed
     * from it.
     */
    int lineWidth;
    /**
     * A quarter of lineWidth; drawCase1 places the reference marker at roughly unit, 2 * unit or 3
     * * unit.
     */
    int unit;
    /**
     * Hit area for the long press, taller than the drawn yellow band; null until a yellow band is
     * drawn, and the red branches of drawCase1 leave it unchanged.
     */
    Rect mRectYellow;
    /**
     * TextPaint is used for shapes as well as text; the Dynamic paints draw date values in bold,
     * the others draw captions in normal weight, and the Dash paints stroke 2px lines.
     */
    TextPaint paintTextContentDynamic, paintTextContentDynamicRed, paintTextContentDynamicBlue, paintTextContentRed, paintTextContentBlue, paintTextContent, paintPointBlack, paintPointBlue, paintLine, paintRectYellow, paintRectRed, paintDashBlack, paintDashBlue, paintDashRed;
    /**
     * The timeline sits at mHeightFrame / 2, using integer division.
     */
    private int mHeightFrame;
    /**
     * Both margins already include strokeRectRoot once they are set in the constructor.
     */
    private int mMarginLeft;
    private int mMarginRight;
    /**
     * Read only in init, to derive lineWidth.
     */
    private int mWidthFrame;
    /**
     * Divisors for the yellow band: a value N makes the band cover the last 1/N of the segment,
     * with mRangerBefore used when the due date is the window end and mRangerAfter otherwise.
     */
    private int mRangerBefore;
    private int mRangerAfter;
    /**
     * Its root view hosts the snackbar, so it must be non-null by the time a long press lands in
     * the yellow area.
     */
    View mAnchorView;
    /**
     * Created in init; onTouchEvent hands it every touch event.
     */
    GestureDetector mGestureDetector;


    /**
     * The attribute constructors do not call init and set no dates, while onDraw and onTouchEvent
     * read those fields, so drawing relies on the full constructor.
     */
    public AdvancedTimeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedTimeFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets every field the drawing code reads; init must run last because it derives lineWidth
     * from mWidthFrame and the adjusted margins.
     */
    public AdvancedTimeFrame(Context context, Date referenceDate, Date dueDate, Date fromDate, Date toDate, int width, int height, int marginLeft, int marginRight, int rangerBefore, int rangerAfter, View anchorView) {
        super(context);
        this.mRefDate = referenceDate;
        this.mDueDate = dueDate;
        this.mFromDate = fromDate;
        this.mToDate = toDate;
        this.mHeightFrame = height;
        // With init also subtracting strokeRectRoot twice, the stroke is removed four times from
        // the width: width 1000, margins 20 and stroke 10 give 1000 - 30 - 30 - 20 = 920.
        this.mMarginLeft = marginLeft + strokeRectRoot;
        this.mMarginRight = marginRight + strokeRectRoot;
        this.mWidthFrame = width;
        this.mRangerBefore = rangerBefore;
        this.mRangerAfter = rangerAfter;
        mAnchorView = anchorView;
        init();
    }

    /**
     * Replaces the view whose root hosts the snackbar; it takes effect on the next long press.
     */
    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    /**
     * Builds the paints, the line geometry and the gesture detector once; all text paints share
     * one dimension resource for size, so date values and captions have the same height.
     */
    private void init() {
        // paint for time frame text content -> dynamic (dates)
        paintTextContentDynamic = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The red and blue copies that follow differ from this paint only in colour.
        paintTextContentDynamic.setColor(ContextCompat.getColor(getContext(), R.color.black_light));
        paintTextContentDynamic.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContentDynamic.setDither(true);
        paintTextContentDynamic.setSubpixelText(true);
        paintTextContentDynamic.setTypeface(getTypeFaceBold());

        // paint for time frame text content -> dynamic (dates) red
        paintTextContentDynamicRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentDynamicRed.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContentDynamicRed.setDither(true);
        paintTextContentDynamicRed.setSubpixelText(true);
        paintTextContentDynamicRed.setTypeface(getTypeFaceBold());
        paintTextContentDynamicRed.setColor(Color.RED);

        // paint for time frame text content -> dynamic (dates) blue
        paintTextContentDynamicBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentDynamicBlue.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContentDynamicBlue.setDither(true);
        paintTextContentDynamicBlue.setSubpixelText(true);
        paintTextContentDynamicBlue.setTypeface(getTypeFaceBold());
        paintTextContentDynamicBlue.setColor(ContextCompat.getColor(getContext(), R.color.blue_darker));

        // paint for time frame text content -> static
        paintTextContent = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContent.setColor(ContextCompat.getColor(getContext(), R.color.black_light));
        paintTextContent.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContent.setDither(true);
        paintTextContent.setSubpixelText(true);
        paintTextContent.setTypeface(getTypeFaceNormal());

        // paint for time frame text content -> static red
        paintTextContentRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentRed.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContentRed.setColor(Color.RED);
        paintTextContentRed.setDither(true);
        paintTextContentRed.setSubpixelText(true);
        paintTextContentRed.setTypeface(getTypeFaceNormal());

        // paint for time frame text content -> static blue
        paintTextContentBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentBlue.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContentBlue.setDither(true);
        paintTextContentBlue.setSubpixelText(true);
        paintTextContentBlue.setTypeface(getTypeFaceNormal());
        paintTextContentBlue.setColor(ContextCompat.getColor(getContext(), R.color.blue_light));


        // paint for grey line in time frame
        paintLine = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // drawLine uses this stroke width, so the grey timeline is 5dp thick.
        paintLine.setColor(ContextCompat.getColor(getContext(), R.color.grey));
        paintLine.setStrokeWidth(getInPX(5));

        // paint for yellow rect in timeframe
        paintRectYellow = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintRectYellow.setColor(ContextCompat.getColor(getContext(), R.color.yellow_light));


        // paint for red rect in timeframe
        paintRectRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintRectRed.setColor(Color.RED);


        // paint for marker lines used to separate due date, from date, to date ...
        paintDashBlack = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintDashBlack.setColor(ContextCompat.getColor(getContext(), R.color.black_light));
        // STROKE style makes the Path ticks render as lines instead of filled areas.
        paintDashBlack.setStyle(Paint.Style.STROKE);
        paintDashBlack.setStrokeWidth(2);

        // paint for marker lines used to separate due date, from date, to date ...
        paintDashBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintDashBlue.setStyle(Paint.Style.STROKE);
        paintDashBlue.setStrokeWidth(2);
        paintDashBlue.setColor(ContextCompat.getColor(getContext(), R.color.blue_light));

        // paint for marker lines used to separate due date, from date, to date ...
        paintDashRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintDashRed.setStyle(Paint.Style.STROKE);
        paintDashRed.setStrokeWidth(2);
        paintDashRed.setColor(Color.RED);


        // paint for circles (intersection point in axis)
        paintPointBlack = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintPointBlack.setColor(ContextCompat.getColor(getContext(), R.color.black_light));

        // Blue fill for reference markers; a reference date after the window is drawn with
        // paintRectRed instead.
        paintPointBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintPointBlue.setColor(ContextCompat.getColor(getContext(), R.color.blue_light));


        // usable line width, split into four units
        lineWidth = mWidthFrame - mMarginLeft - mMarginRight - (strokeRectRoot * 2);
        // With lineWidth 920, unit is 230; integer division drops any remainder, so 4 * unit can
        // be up to 3px short of lineWidth.
        unit = lineWidth / 4;

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep tracking the gesture, which
                // long-press detection needs.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // 32dp in pixels, e.g. 64 at density 2.
                int minSizeForTouchEventsInDense = (int) (32 * getContext().getResources().getDisplayMetrics().density);

                // widen a too small yellow area so it stays touchable
                if (mRectYellow != null && mRectYellow.width() < minSizeForTouchEventsInDense) {
                    // Widens the stored rectangle in place by half the minimum on each side, so a
                    // width w becomes w + 64 at density 2; after that it is wide enough, so later
                    // presses do not widen it again until a draw replaces it.
                    int left = mRectYellow.left;
                    int right = mRectYellow.right;
                    int top = mRectYellow.top;
                    int bottom = mRectYellow.bottom;
                    left -= minSizeForTouchEventsInDense / 2;
                    right += minSizeForTouchEventsInDense / 2;
                    mRectYellow.set(left, top, right, bottom);
                }

                // Touch coordinates are truncated to int for the hit test.
                if (mRectYellow != null && mRectYellow.contains((int) e.getX(), (int) e.getY())) {
                    // Shows the overdue_soon string on the anchor's root view for the long
                    // duration.
                    Snackbar.make(mAnchorView.getRootView(), getResources().getString(R.string.overdue_soon), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Overridable typeface hooks, read only while init builds the paints.
     */
    protected Typeface getTypeFaceBold() {
        return Typeface.DEFAULT_BOLD;
    }

    protected Typeface getTypeFaceNormal() {
        return Typeface.DEFAULT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout is chosen from equality of due with from and to; the three branches below
        // plus this test cover every combination, so exactly one layout is drawn.
        super.onDraw(canvas);

        if (mDueDate.equals(mFromDate) && mDueDate.equals(mToDate)) { // CASE 1
            // draw line representing time line
            canvas.drawLine(mMarginLeft + paddingSmall, mHeightFrame / 2, lineWidth - mMarginRight - paddingSmall, mHeightFrame / 2, paintLine);
            // Single-date layout: the line is inset only by paddingSmall and no end points are
            // drawn.
            drawCase1(canvas);


        } else {

            // draw line representing time line
            canvas.drawLine(mMarginLeft + paddingLarge, mHeightFrame / 2, lineWidth - mMarginRight - paddingLarge, mHeightFrame / 2, paintLine);
            // drawing start and end dates represented by points (intersection with the line)
            canvas.drawCircle(mMarginLeft + paddingLarge + radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlack);
            // End points sit at mMarginLeft + paddingLarge + radiusPoint and lineWidth -
            // mMarginRight - paddingLarge - radiusPoint; the from/to labels are centred on these
            // same x values.
            canvas.drawCircle(lineWidth - mMarginRight - paddingLarge - radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlack);


            // Tick 5dp tall rising from the top of the left end point; labels are stacked above
            // it.
            Path path = new Path();
            path.moveTo(mMarginLeft + paddingLarge + radiusPoint, mHeightFrame / 2 - radiusPoint);
            path.lineTo(mMarginLeft + paddingLarge + radiusPoint, (mHeightFrame / 2 - radiusPoint - getInPX(5)));
            canvas.drawPath(path, paintDashBlack);

            Path path1 = new Path();
            path1.moveTo(lineWidth - mMarginRight - paddingLarge - radiusPoint, mHeightFrame / 2 - radiusPoint);
            path1.lineTo(lineWidth - mMarginRight - paddingLarge - radiusPoint, (mHeightFrame / 2 - radiusPoint - getInPX(5)));
            canvas.drawPath(path1, paintDashBlack);


            // Due date lies apart from both bounds, so it gets its own centre point.
            if (!mDueDate.equals(mFromDate) && !mDueDate.equals(mToDate)) { // CASE 2-1
                drawCase2_1(canvas);

            } else if (mDueDate.equals(mFromDate) && !mDueDate.equals(mToDate)) { // CASE 2-2
                // Due date coincides with the start, so it takes the left end point.
                drawCase2_2(canvas);

            } else if (!mDueDate.equals(mFromDate) && mDueDate.equals(mToDate)) { // CASE 2-3
                // Due date coincides with the end, so it takes the right end point.
                drawCase2_3(canvas);

            }
        }
    }

    /**
     * Draws the due date at lineWidth / 2, then colours the line red when the reference is on or
     * after due and yellow when before, and places the reference marker in the left, middle or
     * right quarter.
     */
    private void drawCase1(Canvas canvas) {

        // drawing Due date representing by point (intersection with the line)
        canvas.drawCircle(lineWidth / 2, mHeightFrame / 2, radiusPoint, paintPointBlack);
        // draw a due date marker line (from line to point)
        Path path = new Path();
        path.moveTo(lineWidth / 2, mHeightFrame / 2 - radiusPoint);
        path.lineTo(lineWidth / 2, (mHeightFrame / 2 - radiusPoint - getInPX(5)));
        canvas.drawPath(path, paintDashBlack);

        // Date value sits just above the tick, centred by subtracting half its measured width; the
        // caption sits one text size higher.
        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), lineWidth / 2 - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - spacingBeforeDateValue - getInPX(5), paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.due_date), lineWidth / 2 - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // On or after the due date the band is red; otherwise one of the yellow branches below
        // runs.
        if (mRefDate.getTime() >= mDueDate.getTime()) {
            if (mRefDate.getTime() == mDueDate.getTime()) {

                // Reference equals due: red runs from just right of the due point to the end of
                // the short line.
                canvas.drawRect(lineWidth / 2 + radiusPoint + spacing, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth - mMarginRight - paddingSmall, mHeightFrame / 2 + strokeRectRoot / 2, paintRectRed);


            } else {
                // Reference after due: the red band is split around the marker at 3 * unit -
                // radiusPoint. With lineWidth 920, unit 230 and radius 8 the pieces run 470..672
                // and 692..end, leaving 672..692 for the circle spanning 674..690.
                canvas.drawRect(lineWidth / 2 + radiusPoint + spacing, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth / 2 + unit - radiusPoint * 2 - spacing, mHeightFrame / 2 + strokeRectRoot / 2, paintRectRed);


                canvas.drawRect(lineWidth / 2 + unit + spacing, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth - mMarginRight - paddingSmall, mHeightFrame / 2 + strokeRectRoot / 2, paintRectRed);
            }
        } else if (mRefDate.getTime() > addNbMonthsAndReturnTimeMillis(mDueDate.getTime(), -1)) {
            if (mRefDate.getTime() == mDueDate.getTime()) {
                canvas.drawRect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);

                // The touch area spans the whole yellow extent and is taller than the 2 *
                // (strokeRectRoot / 2) drawn thickness.
                mRectYellow = new Rect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - strokeRectRoot / 2 * 4, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2 * 4);

            } else {
                // Reference within the month before due: yellow is split around the marker
                // spanning unit..unit + 2 * radiusPoint; with unit 230 and radius 8 the pieces run
                // 131..228 and 248..450.
                canvas.drawRect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - strokeRectRoot / 2, unit - spacing, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);

                canvas.drawRect(unit + radiusPoint * 2 + spacing, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);

                // One hit area covers both pieces and the gap between them.
                mRectYellow = new Rect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - strokeRectRoot / 2 * 4, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2 * 4);

            }
            // drawing cases due date -1 months from ref date
        } else if (mRefDate.getTime() == addNbMonthsAndReturnTimeMillis(mDueDate.getTime(), -1)) {
            // Reference exactly one calendar month before due: a single band starts just right of
            // the marker.
            canvas.drawRect(unit + radiusPoint * 2, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);
            mRectYellow = new Rect(unit + radiusPoint * 2, mHeightFrame / 2 - strokeRectRoot / 2 * 4, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2 * 4);
        } else if (mRefDate.getTime() < addNbMonthsAndReturnTimeMillis(mDueDate.getTime(), -1)) {
            // Reference more than a month before due: the band starts further right, at 1.5 * unit
            // + radiusPoint, so it is shorter.
            canvas.drawRect(unit + unit / 2 + radiusPoint, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);
            mRectYellow = new Rect(unit + unit / 2 + radiusPoint, mHeightFrame / 2 - strokeRectRoot / 2 * 4, lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + strokeRectRoot / 2 * 4);
        }

        // place reference date before, after or on the due date (CASE 1)
        if (mRefDate.getTime() < mDueDate.getTime()) {


            // Reference before due: blue marker at unit + radiusPoint with a tick hanging
            // downward; both labels are centred on that x.
            canvas.drawCircle(unit + radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path path2 = new Path();
            path2.moveTo(unit + radiusPoint, mHeightFrame / 2 + radiusPoint);
            path2.lineTo(unit + radiusPoint, (mHeightFrame / 2 + radiusPoint + heightDashLines));
            canvas.drawPath(path2, paintDashBlue);

            // Caption baseline sits paddingSmall below the tick end; the date value is one caption
            // size plus spacingBeforeDateValue lower.
            canvas.drawText(getContext().getString(R.string.reference_date), (unit + radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2, mHeightFrame / 2 + radiusPoint + heightDashLines + paddingSmall, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), (unit + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2, mHeightFrame / 2 + radiusPoint + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);

        } else if (mRefDate.getTime() > mDueDate.getTime()) {

            // Reference after due: marker at 3 * unit - radiusPoint, which matches the gap left in
            // the red band.
            canvas.drawCircle(unit * 3 - radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path path2 = new Path();
            path2.moveTo(unit * 3 - radiusPoint, mHeightFrame / 2 + radiusPoint);
            path2.lineTo(unit * 3 - radiusPoint, (mHeightFrame / 2 + radiusPoint + heightDashLines));
            canvas.drawPath(path2, paintDashBlue);

            canvas.drawText(getContext().getString(R.string.reference_date), (unit * 3 - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2, mHeightFrame / 2 + radiusPoint + heightDashLines + paddingSmall, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), (unit * 3 - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2, mHeightFrame / 2 + radiusPoint + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);

        } else {
            // Reference equals due: marker at 2 * unit, which can fall a few pixels left of
            // lineWidth / 2, e.g. 460 against 461 when lineWidth is 922.
            canvas.drawCircle(unit * 2, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path path2 = new Path();
            path2.moveTo(unit * 2, mHeightFrame / 2 + radiusPoint);
            path2.lineTo(unit * 2, (mHeightFrame / 2 + radiusPoint + heightDashLines));
            canvas.drawPath(path2, paintDashBlue);

            canvas.drawText(getContext().getString(R.string.reference_date), unit * 2 - getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2, mHeightFrame / 2 + radiusPoint + heightDashLines + paddingSmall, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), unit * 2 - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2, mHeightFrame / 2 + radiusPoint + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);

        }
    }

    /**
     * Due date is drawn at the centre with from and to on the end points; the yellow band and the
     * reference marker then use due as the dividing point between two halves.
     */
    private void drawCase2_1(Canvas canvas) {
        canvas.drawCircle(lineWidth / 2, mHeightFrame / 2, radiusPoint, paintPointBlack);
        // draw a due date marker line (from line to point)
        Path path = new Path();
        path.moveTo(lineWidth / 2, mHeightFrame / 2 - radiusPoint);
        path.lineTo(lineWidth / 2, (mHeightFrame / 2 - radiusPoint - getInPX(5)));
        canvas.drawPath(path, paintDashBlack);

        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), lineWidth / 2 - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.due_date), lineWidth / 2 - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);


        // From labels are centred on the left end point x.
        canvas.drawText(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH), (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.from), (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.from), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // To labels are centred on the right end point x.
        canvas.drawText(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH), (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.to), (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.to), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // draw yellow rect
        drawYellowIndicatorInTimeline(canvas, 1);

        // draw reference date circle
        drawReferenceDateInTimeLine(canvas, mFromDate, mToDate, mDueDate);


    }

    /**
     * Due date shares the left end point with from, so the reference is interpolated over a single
     * span without a middle date.
     */
    private void drawCase2_2(Canvas canvas) {
        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue, paintTextContentDynamic);
        // This caption is offset by spacing + heightDashLines instead of the 5dp tick height, so
        // it sits higher than the "to" caption.
        canvas.drawText(getContext().getString(R.string.due_date), (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        canvas.drawText(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH), (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.to), (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.to), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);


        // draw yellow rect
        drawYellowIndicatorInTimeline(canvas, 2);

        // draw reference date circle
        drawReferenceDateInTimeLine(canvas, mDueDate, mToDate, null);

    }

    /**
     * Due date is the right end point; the yellow band is sized from mRangerBefore, and the
     * reference spans from the start to due.
     */
    private void drawCase2_3(Canvas canvas) {
        canvas.drawText(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH), (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.from), (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.from), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.due_date), (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2, mHeightFrame / 2 - radiusPoint - getInPX(5) - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);


        // draw yellow rect
        drawYellowIndicatorInTimeline(canvas, 3);

        // draw reference date circle
        drawReferenceDateInTimeLine(canvas, mFromDate, mDueDate, null);

    }

    /**
     * Places the reference marker in one of three zones: before minDate, after maxDate, or
     * interpolated between them. A null midDate interpolates over the whole line; otherwise
     * midDate is pinned to lineWidth / 2 and each half is scaled separately.
     */
    private void drawReferenceDateInTimeLine(Canvas canvas, Date minDate, Date maxDate, Date midDate) {
        float xPos;
        // Before the window: a fixed spot halfway into the left padding, with labels starting at
        // the marker x so they extend to the right.
        if (mRefDate.getTime() < minDate.getTime()) {
            canvas.drawCircle(paddingLarge / 2 + radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlue);

            Path path = new Path();
            path.moveTo(paddingLarge / 2 + radiusPoint, mHeightFrame / 2 + radiusPoint);
            path.lineTo(paddingLarge / 2 + radiusPoint, (mHeightFrame / 2 + radiusPoint + heightDashLines));
            canvas.drawPath(path, paintDashBlue);

            canvas.drawText(getContext().getString(R.string.reference_date), paddingLarge / 2 + radiusPoint, mHeightFrame / 2 + radiusPoint + heightDashLines + paddingSmall, paintTextContentBlue);
            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), (paddingLarge / 2 + radiusPoint), mHeightFrame / 2 + radiusPoint + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);
        } else if (mRefDate.getTime() > maxDate.getTime()) {
            // After the window: a red marker halfway into the right padding, with labels ending at
            // the marker x because the full measured width is subtracted.
            canvas.drawCircle(lineWidth - paddingLarge / 2 - radiusPoint, mHeightFrame / 2, radiusPoint, paintRectRed);

            Path path = new Path();
            path.moveTo(lineWidth - paddingLarge / 2 - radiusPoint, mHeightFrame / 2 + radiusPoint);
            path.lineTo(lineWidth - paddingLarge / 2 - radiusPoint, (mHeightFrame / 2 + radiusPoint + heightDashLines));
            canvas.drawPath(path, paintDashRed);

            canvas.drawText(getContext().getString(R.string.reference_date), (lineWidth - paddingLarge / 2 - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentRed), mHeightFrame / 2 + radiusPoint + heightDashLines + paddingSmall, paintTextContentRed);
            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), (lineWidth - paddingLarge / 2 - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicRed), mHeightFrame / 2 + radiusPoint + heightDashLines + paintTextContentRed.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicRed);
        } else {

            long dateInterval;
            if (midDate != null) {
                // Chooses the half holding the reference: after midDate uses midDate..maxDate,
                // otherwise minDate..midDate, so a reference equal to midDate counts as left.
                long deltaTime = mRefDate.getTime() > midDate.getTime() ? maxDate.getTime() : minDate.getTime();

                dateInterval = Math.abs(deltaTime - midDate.getTime());
            } else {
                // Without a midDate the whole window maps onto the line.
                dateInterval = maxDate.getTime() - minDate.getTime();
            }


            // milliseconds per pixel on the segment holding the reference date
            long interval = dateInterval / (midDate != null ? (lineWidth / 2 - paddingLarge - mMarginLeft - radiusPoint) : ((lineWidth - paddingLarge * 2 - mMarginRight - mMarginLeft) - radiusPoint * 2));
            // interval above is whole milliseconds per pixel, rounded down. modUnit is the
            // distance to minDate on the left half, or to maxDate on the right half and when there
            // is no midDate.
            long modUnit = Math.abs(mRefDate.getTime() - (midDate != null && mRefDate.getTime() <= midDate.getTime() ? minDate.getTime() : maxDate.getTime()));

            // Pixel offset is whole-number long division, added to the left end point, or to
            // lineWidth / 2 for the right half.
            xPos = (modUnit / interval) + (midDate != null ? (mRefDate.getTime() > midDate.getTime() ? (lineWidth / 2) : (paddingLarge + mMarginLeft + radiusPoint)) : (paddingLarge + mMarginLeft + radiusPoint));

            // offsets measured from the end date are mirrored from the right side
            if (midDate != null) {
                if (mRefDate.getTime() > midDate.getTime()) {
                    // Right-half offsets were measured back from maxDate, so they are subtracted
                    // from the right end point. Example: from day 0, due day 10, to day 20, ref
                    // day 15, lineWidth 920, paddingLarge 20, margins 30, radius 8: half length
                    // 402, interval 2,149,253, offset 201, xPos 862 - 201 = 661.
                    xPos = (float) lineWidth - paddingLarge - mMarginRight - radiusPoint - (xPos - (lineWidth / 2));
                }
            } else {
                // Mirroring gives lineWidth - paddingLarge - mMarginLeft - radiusPoint - offset,
                // the right end point minus the offset when margins are equal. Example over 30
                // days and 804px, ref 10 days before the end: interval 3,223,880, offset 268, xPos
                // 920 - 326 = 594.
                xPos = (float) lineWidth - xPos;
            }


            // The marker is drawn at the float x, while the offset inside it was already truncated
            // to whole pixels.
            canvas.drawCircle(xPos, mHeightFrame / 2, radiusPoint, paintPointBlue);

            Path path = new Path();
            path.moveTo(xPos, mHeightFrame / 2 + radiusPoint);
            path.lineTo(xPos, (mHeightFrame / 2 + radiusPoint + heightDashLines));
            canvas.drawPath(path, (paintDashBlue));

            // Both labels are centred on xPos + radiusPoint, one radius right of the marker
            // centre.
            canvas.drawText(getContext().getString(R.string.reference_date), radiusPoint + (xPos - getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2), mHeightFrame / 2 + radiusPoint + heightDashLines + paddingSmall, paintTextContentBlue);
            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), (xPos + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2, mHeightFrame / 2 + radiusPoint + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);
        }
    }

    /**
     * Draws the yellow band ending near the right end point and starting at a fraction (N - 1) / N
     * along its segment, then stores a taller copy as the long-press hit area.
     */
    private void drawYellowIndicatorInTimeline(Canvas canvas, int yCase) {
        float xPos;
        switch (yCase) {
            case 1:
                // Segment runs from just right of the centre point; mRangerAfter 4 starts the band
                // three quarters along it.
                xPos = (float) (mRangerAfter - 1) / mRangerAfter * (lineWidth / 2 - paddingLarge - mMarginLeft - mMarginRight - radiusPoint * 2) + (lineWidth / 2 + radiusPoint);
                canvas.drawRect(xPos, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);


                // touch area of the yellow rect
                mRectYellow = new Rect((int) xPos, mHeightFrame / 2 - strokeRectRoot / 2 * 4, lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + strokeRectRoot / 2 * 4);

                break;
            case 2:
                // Whole line after the left end point: with lineWidth 920, paddingLarge 20,
                // margins 30, radius 8 and mRangerAfter 4, the segment is 788px, so xPos = 0.75 *
                // 788 + 66 = 657 and the band runs to 854.
                xPos = (float) (mRangerAfter - 1) / mRangerAfter * (lineWidth - paddingLarge * 2 - mMarginLeft - mMarginRight - radiusPoint * 4) + (paddingLarge + mMarginLeft + radiusPoint * 2);
                canvas.drawRect(xPos, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);


                // touch area of the yellow rect
                mRectYellow = new Rect((int) xPos, mHeightFrame / 2 - strokeRectRoot / 2 * 4, lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + strokeRectRoot / 2 * 4);

                break;
            case 3:
                // Same geometry as case 2, but the fraction comes from mRangerBefore; a value of 1
                // makes the band cover the whole segment.
                xPos = (float) (mRangerBefore - 1) / mRangerBefore * (lineWidth - paddingLarge * 2 - mMarginLeft - mMarginRight - radiusPoint * 4) + (paddingLarge + mMarginLeft + radiusPoint * 2);
                canvas.drawRect(xPos, mHeightFrame / 2 - strokeRectRoot / 2, lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + strokeRectRoot / 2, paintRectYellow);


                // touch area of the yellow rect
                mRectYellow = new Rect((int) xPos, mHeightFrame / 2 - strokeRectRoot / 2 * 4, lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + strokeRectRoot / 2 * 4);

                break;
            default:
                // Unknown case: only logs, draws no band and leaves mRectYellow as it was.
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    /**
     * Converts dp to pixels, truncating: 5dp at density 2.75 gives 13.
     */
    private int getInPX(int dpValue) {
        return (int) (dpValue * (getContext().getResources().getDisplayMetrics().density));
    }

    /**
     * Measured text width truncated to int; used to centre or right-align labels.
     */
    protected int getWidthFromTextAndPaint(String text, Paint paint) {
        return (int) paint.measureText(text);
    }

    /**
     * Shifts by calendar months in the default time zone, keeping the time of day; Calendar clamps
     * the day, so 31 March minus one month gives the last day of February.
     */
    private long addNbMonthsAndReturnTimeMillis(long dateTime, int nbMonths) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dateTime));
        cal.add(Calendar.MONTH, nbMonths);
        Date date = cal.getTime();

        return date.getTime();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector, and its result decides whether the view consumes the
        // event.
        return mGestureDetector.onTouchEvent(event);
    }
}

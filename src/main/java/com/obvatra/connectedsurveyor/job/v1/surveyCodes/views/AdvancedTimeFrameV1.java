/*
 * Draws a horizontal timeline comparing a reference date with a due date and, when they differ, a
 * from/to window around it, and shows a Snackbar when the user long-presses the yellow "due soon"
 * band. The full constructor stores the dates and frame geometry, then init() builds the paints,
 * the derived widths and the gesture detector. onDraw picks one layout by comparing the due date
 * with the from and to dates and hands off to drawCase1 or one of the drawCase2_* methods. Those
 * methods place the reference marker and the coloured indicators, and they record the yellow
 * band's touch rectangle in mRectYellow for the long-press handler to read.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.Snackbar;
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

/**
 * Every drawing coordinate is in pixels. The timeline axis runs along y = mHeightFrame / 2. Date
 * labels sit above the axis and reference-date labels sit below it.
 */
public class AdvancedTimeFrameV1 extends View {

    private static final String LOG_TAG = "AdvancedTimeFrameV1";

    /**
     * Compared by equals() in onDraw to choose the layout and by getTime() to position the
     * reference marker; all four must be non-null before the first draw.
     */
    private Date mRefDate, mDueDate, mFromDate, mToDate;
    /**
     * The margins already include strokeRectRoot, added in the full constructor, and init()
     * subtracts them from mWidthFrame to get lineWidth.
     */
    private int mHeightFrame, mMarginLeft, mMarginRight, mWidthFrame;
    /**
     * Used only as denominators in drawYellowIndicatorInTimeline: mRangerAfter for case types 1
     * and 2, mRangerBefore for case type 3.
     */
    private int mRangerBefore, mRangerAfter;
    /* the anchor view used to display the more information Snackbar */
    View mAnchorView;

    TextPaint paintTextContent, paintTextContentBlue, paintTextContentRed;
    TextPaint paintTextContentDynamic, paintTextContentDynamicBlue, paintTextContentDynamicRed;
    TextPaint paintLine, paintRectYellow, paintRectRed;
    TextPaint paintDashBlack, paintDashBlue, paintDashRed, paintPointBlack, paintPointBlue;

    // Gesture detection
    GestureDetector mGestureDetector;

    /**
     * Drawable width derived once in init(); the due date in the middle layouts is drawn at
     * lineWidth / 2.
     */
    int lineWidth;
    /**
     * A quarter of lineWidth (integer division), used by drawCase1 to place the reference marker
     * and yellow bands at quarter positions. For example lineWidth 952 gives unit 238.
     */
    int unit;

    /**
     * Field initialisers run after the View super constructor, so getContext() is already
     * available here. Below density 3 the values are scaled from dp; at density 3 or above they
     * are fixed pixel counts (15 and 100).
     */
    int radiusPoint = getContext().getResources().getDisplayMetrics().density < 3.0f ? getInPX(4) : 15;
    int paddingLarge = getContext().getResources().getDisplayMetrics().density < 3.0f ? getInPX(25) : 100;
    int paddingSmall = getInPX(10);
    /**
     * A raw pixel gap that is not scaled by density; it separates points, dash lines and bands.
     */
    int spacing = 2;
    /**
     * Extra vertical gap between a label line and its date value, and also the gap between the
     * reference label and its date.
     */
    int spacingBeforeDateValue = getInPX(3);
    int strokeRectRoot = getInPX(1);
    /* height of the dash lines */
    int heightDashLines = getInPX(30);
    /**
     * Touch area of the last drawn yellow band, recreated on every draw that paints one. It is
     * taller than the painted band (plus or minus 4 * radiusPoint instead of radiusPoint) so it is
     * easier to long-press, and it is null until a yellow band has been drawn.
     */
    Rect mRectYellow;

    /**
     * Pattern passed to MyJobsDateUtils.formatDate with Locale.ENGLISH for every date drawn on the
     * timeline.
     */
    String dateFormat = "dd/MM/yyyy";

    public AdvancedTimeFrameV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedTimeFrameV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor fills the dates and geometry and calls init(). wFrame and hFrame are
     * the pixel width and height the drawing assumes; they are not read from the view's measured
     * size.
     */
    public AdvancedTimeFrameV1(Context context, Date dRef, Date dDue, Date dFrom, Date dTo, int wFrame, int hFrame, int marginLeft, int marginRight,
                               int rangerBefore, int rangerAfter, View anchorView) {
        super(context);
        mRefDate = dRef;
        mDueDate = dDue;
        mFromDate = dFrom;
        mToDate = dTo;
        mHeightFrame = hFrame;
        // Each margin is widened by the root stroke width. At density 2, a margin of 20 becomes
        // 22.
        mMarginLeft = marginLeft + strokeRectRoot;
        mMarginRight = marginRight + strokeRectRoot;
        mWidthFrame = wFrame;
        mRangerBefore = rangerBefore;
        mRangerAfter = rangerAfter;
        mAnchorView = anchorView;

        // Must run after the fields above are assigned, because init() derives lineWidth and unit
        // from mWidthFrame and the margins.
        init();
    }

    /**
     * Replaces the view whose root view hosts the Snackbar shown on long press.
     */
    public void setAnchorView (View anchorView) {
        mAnchorView = anchorView;
    }

    /**
     * Builds the text, line, band, dash and point paints, then computes lineWidth and unit and
     * installs the gesture detector. The Dynamic text paints are bold and sized for date values;
     * the others use normal weight and label size. The Red and Blue variants differ only in
     * colour.
     */
    private void init() {
        paintTextContentDynamic = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentDynamic.setColor(Color.BLACK);
        paintTextContentDynamic.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_date_timeframe_suvey_code_details));
        paintTextContentDynamic.setDither(true);
        paintTextContentDynamic.setSubpixelText(true);
        paintTextContentDynamic.setTypeface(getTypeFaceBold());

        paintTextContentDynamicRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentDynamicRed.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_date_timeframe_suvey_code_details));
        paintTextContentDynamicRed.setDither(true);
        paintTextContentDynamicRed.setSubpixelText(true);
        paintTextContentDynamicRed.setTypeface(getTypeFaceBold());
        paintTextContentDynamicRed.setColor(Color.RED);

        paintTextContentDynamicBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentDynamicBlue.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_date_timeframe_suvey_code_details));
        paintTextContentDynamicBlue.setDither(true);
        paintTextContentDynamicBlue.setSubpixelText(true);
        paintTextContentDynamicBlue.setTypeface(getTypeFaceBold());
        // Resources.getColor(int, Theme) exists from API 23 (M). Older releases use the
        // single-argument form, and the same split is repeated for each blue or yellow paint
        // below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paintTextContentDynamicBlue.setColor( getResources().getColor(R.color.blue_light, null) );
        } else {
            paintTextContentDynamicBlue.setColor( getResources().getColor(R.color.blue_light) );
        }

        paintTextContent = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContent.setColor(Color.BLACK);
        paintTextContent.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContent.setDither(true);
        paintTextContent.setSubpixelText(true);
        paintTextContent.setTypeface(getTypeFaceNormal());

        paintTextContentRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentRed.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContentRed.setColor(Color.RED);
        paintTextContentRed.setDither(true);
        paintTextContentRed.setSubpixelText(true);
        paintTextContentRed.setTypeface(getTypeFaceNormal());

        paintTextContentBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextContentBlue.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_label_timeframe_suvey_code_details));
        paintTextContentBlue.setDither(true);
        paintTextContentBlue.setSubpixelText(true);
        paintTextContentBlue.setTypeface(getTypeFaceNormal());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paintTextContentBlue.setColor( getResources().getColor(R.color.blue_light, null) );
        } else {
            paintTextContentBlue.setColor( getResources().getColor(R.color.blue_light) );
        }

        // Solid 2dp stroke used for the axis and the bracket chevrons.
        paintLine = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(Color.BLACK);
        paintLine.setStrokeWidth(getInPX(2));

        paintRectYellow = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paintRectYellow.setColor( getResources().getColor(R.color.yellow_light, null) );
        } else {
            paintRectYellow.setColor( getResources().getColor(R.color.yellow_light) );
        }

        paintRectRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintRectRed.setColor(Color.RED);

        // The three dashed paints share the same 5dp-on, 2dp-off pattern and 1dp stroke and differ
        // only in colour. They draw the vertical ticks that link points to their labels.
        paintDashBlack = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintDashBlack.setColor(Color.BLACK);
        paintDashBlack.setStyle(Paint.Style.STROKE);
        paintDashBlack.setStrokeWidth(getInPX(1));
        paintDashBlack.setPathEffect(new DashPathEffect(new float[]{getInPX(5), getInPX(2)}, 0));

        paintDashBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintDashBlue.setStyle(Paint.Style.STROKE);
        paintDashBlue.setStrokeWidth(getInPX(1));
        paintDashBlue.setPathEffect(new DashPathEffect(new float[]{getInPX(5), getInPX(2)}, 0));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paintDashBlue.setColor( getResources().getColor(R.color.blue_light, null) );
        } else {
            paintDashBlue.setColor( getResources().getColor(R.color.blue_light) );
        }

        paintDashRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintDashRed.setStyle(Paint.Style.STROKE);
        paintDashRed.setStrokeWidth(getInPX(1));
        paintDashRed.setPathEffect(new DashPathEffect(new float[]{getInPX(5), getInPX(2)}, 0));
        paintDashRed.setColor(Color.RED);

        paintPointBlack = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintPointBlack.setColor(Color.BLACK);

        paintPointBlue = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paintPointBlue.setColor( getResources().getColor(R.color.blue_light, null) );
        } else {
            paintPointBlue.setColor( getResources().getColor(R.color.blue_light) );
        }

        // Worked example at density 2: wFrame 1000 with margins 20 and 20 gives mMarginLeft =
        // mMarginRight = 22 and strokeRectRoot = 2, so lineWidth = 1000 - 22 - 22 - 4 = 952.
        lineWidth = mWidthFrame - mMarginLeft - mMarginRight - strokeRectRoot * 2;
        unit = lineWidth / 4;

        // Only onDown and onLongPress do any work; every other callback returns false or is empty.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            // Returning true claims the down event; onTouchEvent passes this result back to the
            // framework, so later events of the gesture reach the detector and a long press can be
            // recognised.
            @Override
            public boolean onDown(MotionEvent e) {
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
                // Minimum touch width of 32dp, converted with the current density; at density 2
                // this is 64 px.
                int snackbarRectYellowMinWidth = (int) (32.0f * getContext().getResources().getDisplayMetrics().density); // 32dp
                // increase the clickable area of the yellow indicator
                if (mRectYellow != null && mRectYellow.width() < snackbarRectYellowMinWidth) {
                    // A narrow band is widened by half the minimum on each side. For example, a 10
                    // px band at density 2 grows by 32 px left and right to 74 px. The change is
                    // made to mRectYellow itself and lasts until the next draw replaces the
                    // rectangle.
                    int halfMinW = snackbarRectYellowMinWidth / 2;
                    int newLeft = mRectYellow.left;
                    int newRight = mRectYellow.right + halfMinW;
                    int newTop = mRectYellow.top;
                    int newBottom = mRectYellow.bottom;
                    mRectYellow.set(newLeft - halfMinW, newTop, newRight, newBottom);
                }

                // The hit test uses the enlarged rectangle, which includes the vertical padding
                // added when it was created.
                if (mRectYellow != null && mRectYellow.contains( (int) e.getX(), (int) e.getY() )) {
                    // The Snackbar is attached to the anchor's root view, so mAnchorView must be
                    // set before a long press.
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
     * Each call loads arial.ttf from the assets again and derives a bold style from it; init()
     * calls this for three paints.
     */
    protected Typeface getTypeFaceBold() {
        Typeface tfBase = Typeface.createFromAsset(getContext().getAssets(), "arial.ttf");
        return Typeface.create(tfBase, Typeface.BOLD);
    }

    /**
     * Same as getTypeFaceBold but with normal weight, used for the label paints.
     */
    protected Typeface getTypeFaceNormal() {
        Typeface tfBase = Typeface.createFromAsset(getContext().getAssets(), "arial.ttf");
        return Typeface.create(tfBase, Typeface.NORMAL);
    }

    /**
     * Case 1 draws a short axis inset by paddingSmall. Case 2 insets the axis by paddingLarge on
     * both sides so a reference date outside the window can be drawn in the outer padding at
     * paddingLarge / 2. The three inner branches cover every way the due date can differ from the
     * from/to pair.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Case 1:
        // - Due date == From date == To date
        if (mDueDate.equals(mFromDate) && mDueDate.equals(mToDate)) {
            // Axis for the single-date layout, running from paddingSmall + mMarginLeft to
            // lineWidth - paddingSmall - mMarginRight.
            canvas.drawLine(paddingSmall + mMarginLeft, mHeightFrame / 2, lineWidth - paddingSmall - mMarginRight, mHeightFrame / 2, paintLine);
            drawCase1(canvas);

        // Case 2:
        // - Due date != From date != To date;
        // - Due date == From date != To date;
        // - Due date != From date == To date
        } else {
            // Axis for the window layouts. Its two black end points mark the from and to
            // positions, and every Case 2 label is centred on them.
            canvas.drawLine(paddingLarge + mMarginLeft, mHeightFrame / 2, lineWidth - paddingLarge - mMarginRight, mHeightFrame / 2, paintLine);

            // point
            canvas.drawCircle(paddingLarge + mMarginLeft + radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlack);
            canvas.drawCircle(lineWidth - paddingLarge - mMarginRight - radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlack);

            // line
            Path pLineLeftPoint = new Path();
            // The tick starts radiusPoint + spacing above the axis, just clear of the point, and
            // rises by heightDashLines. The labels drawn later sit above its top end.
            pLineLeftPoint.moveTo(paddingLarge + mMarginLeft + radiusPoint, mHeightFrame / 2 - radiusPoint - spacing);
            pLineLeftPoint.lineTo(paddingLarge + mMarginLeft + radiusPoint, mHeightFrame / 2 - radiusPoint - spacing - heightDashLines);
            canvas.drawPath(pLineLeftPoint, paintDashBlack);

            Path pLineRightPoint = new Path();
            pLineRightPoint.moveTo(lineWidth - paddingLarge - mMarginRight - radiusPoint, mHeightFrame / 2 - radiusPoint - spacing);
            pLineRightPoint.lineTo(lineWidth - paddingLarge - mMarginRight - radiusPoint, mHeightFrame / 2 - radiusPoint - spacing - heightDashLines);
            canvas.drawPath(pLineRightPoint, paintDashBlack);

            // brackets
            // left
            canvas.drawLine(paddingLarge + mMarginLeft + radiusPoint * 2, mHeightFrame / 2,
                    paddingLarge + mMarginLeft + radiusPoint * 2 + radiusPoint * 2, mHeightFrame / 2 - getInPX(5), paintLine);
            // Each bracket is a chevron of two strokes that meet on the axis at 2 * radiusPoint
            // inside the end point and open inward by 2 * radiusPoint horizontally and 5dp
            // vertically.
            canvas.drawLine(paddingLarge + mMarginLeft + radiusPoint * 2, mHeightFrame / 2,
                    paddingLarge + mMarginLeft + radiusPoint * 2 + radiusPoint * 2, mHeightFrame / 2 + getInPX(5), paintLine);
            // right
            canvas.drawLine(lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2,
                    lineWidth - paddingLarge - mMarginRight - radiusPoint * 2 - radiusPoint * 2, mHeightFrame / 2 - getInPX(5), paintLine);
            canvas.drawLine(lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2,
                lineWidth - paddingLarge - mMarginRight - radiusPoint * 2 - radiusPoint * 2, mHeightFrame / 2 + getInPX(5), paintLine);

            // Dispatches to the layout whose labels match which window edge the due date coincides
            // with: neither edge, the from edge, or the to edge.
            if (!mDueDate.equals(mFromDate) && !mDueDate.equals(mToDate)) {
                drawCase2_1(canvas);
            } else if (mDueDate.equals(mFromDate) && !mDueDate.equals(mToDate)) {
                drawCase2_2(canvas);
            } else if (!mDueDate.equals(mFromDate) && mDueDate.equals(mToDate)) {
                drawCase2_3(canvas);
            }
        }
    }


    /**
     * Draws the due date at the centre of the axis, places the blue reference marker a quarter to
     * either side or at the centre, then paints red overdue bands to the right or yellow due-soon
     * bands to the left. The yellow branches also store mRectYellow for the long-press handler.
     */
    private void drawCase1(Canvas canvas) {
        // Due date
        canvas.drawCircle(lineWidth / 2, mHeightFrame / 2, radiusPoint, paintPointBlack);
        // The tick goes upward from the due point. The date value's baseline is placed spacing
        // above the tick's top, and the "due date" label sits above that by the date text size
        // plus spacingBeforeDateValue.
        Path pLine = new Path();
        pLine.moveTo(lineWidth / 2, mHeightFrame / 2 - radiusPoint - spacing);
        pLine.lineTo(lineWidth / 2, mHeightFrame / 2 - radiusPoint - spacing - heightDashLines);
        canvas.drawPath(pLine, paintDashBlack);
        // The x position centres the text horizontally on the due point by subtracting half its
        // measured width.
        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH),
                (lineWidth / 2 - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2),
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.due_date),
                (lineWidth / 2 - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2),
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // Reference date
        if (mRefDate.getTime() < mDueDate.getTime()) {
            // A reference date before the due date goes just right of the first quarter mark, at
            // unit + radiusPoint (246 px for lineWidth 952 at density 2). Its tick and labels go
            // below the axis.
            canvas.drawCircle(unit + radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path pLineUnit = new Path();
            pLineUnit.moveTo(unit + radiusPoint, mHeightFrame / 2 + radiusPoint + spacing);
            pLineUnit.lineTo(unit + radiusPoint, mHeightFrame / 2 + radiusPoint + spacing + heightDashLines);
            canvas.drawPath(pLineUnit, paintDashBlue);

            canvas.drawText(getContext().getString(R.string.reference_date), unit + radiusPoint - (getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paddingSmall, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), unit + radiusPoint - (getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);
            
        } else if (mRefDate.getTime() > mDueDate.getTime()) {
            // A reference date after the due date is mirrored to unit * 3 - radiusPoint, for
            // example 706 px when unit is 238 and radiusPoint is 8.
            canvas.drawCircle(unit * 3 - radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path pLineUnit = new Path();
            pLineUnit.moveTo(unit * 3 - radiusPoint, mHeightFrame / 2 + radiusPoint + spacing);
            pLineUnit.lineTo(unit * 3 - radiusPoint, mHeightFrame / 2 + radiusPoint + spacing + heightDashLines);
            canvas.drawPath(pLineUnit, paintDashBlue);

            canvas.drawText(getContext().getString(R.string.reference_date), unit * 3 - radiusPoint - (getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paddingSmall, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), unit * 3 - radiusPoint - (getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);

        } else {
            // An equal reference date is drawn at unit * 2, on the due point itself.
            canvas.drawCircle(unit * 2, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path pLineUnit = new Path();
            pLineUnit.moveTo(unit * 2, mHeightFrame / 2 + radiusPoint + spacing);
            pLineUnit.lineTo(unit * 2, mHeightFrame / 2 + radiusPoint + spacing + heightDashLines);
            canvas.drawPath(pLineUnit, paintDashBlue);

            canvas.drawText(getContext().getString(R.string.reference_date), unit * 2 - (getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paddingSmall, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), unit * 2 - (getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);

        }

        // Indicators
        if (mRefDate.getTime() >= mDueDate.getTime()) {
            // The red band begins just right of the due point. When the dates are equal, one band
            // runs to the right end of the axis.
            if (mRefDate.getTime() == mDueDate.getTime()) {
                // overdue
                canvas.drawRect(lineWidth / 2 + radiusPoint + spacing, mHeightFrame / 2 - radiusPoint,
                        lineWidth - paddingSmall - mMarginRight, mHeightFrame / 2 + radiusPoint, paintRectRed);

            } else {
                // overdue
                canvas.drawRect(lineWidth / 2 + radiusPoint + spacing, mHeightFrame / 2 - radiusPoint,
                        lineWidth / 2 + unit - radiusPoint * 2 - spacing, mHeightFrame / 2 + radiusPoint, paintRectRed);
                // When the reference date is later, the red is split so the marker at unit * 3 -
                // radiusPoint stays visible. With unit 238 and radiusPoint 8, the first band ends
                // at 696, the marker spans 698 to 714, and the second band starts at 716.
                canvas.drawRect(lineWidth / 2 + unit + spacing, mHeightFrame / 2 - radiusPoint,
                        lineWidth - paddingSmall - mMarginRight, mHeightFrame / 2 + radiusPoint, paintRectRed);
            }

        } else if (mRefDate.getTime() > addNbMonthsAndReturnTimeMillis(mDueDate.getTime(), -1)) {
            // This branch handles a reference date earlier than the due date but less than one
            // calendar month before it, as computed by addNbMonthsAndReturnTimeMillis with -1.
            if (mRefDate.getTime() == mDueDate.getTime()) {
                // due soon
                canvas.drawRect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - radiusPoint,
                        lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint, paintRectYellow);

                // The touch rectangle covers the same horizontal span as the band but extends 4 *
                // radiusPoint above and below the axis.
                mRectYellow = new Rect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - radiusPoint * 4,
                        lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint * 4);

            } else {
                // due soon
                canvas.drawRect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - radiusPoint,
                        unit - spacing, mHeightFrame / 2 + radiusPoint,
                        paintRectYellow);
                // The yellow is drawn in two pieces around the reference marker at unit +
                // radiusPoint. With unit 238 and radiusPoint 8, the first piece spans 135 to 236
                // and the second starts at 256, leaving the marker (238 to 254) uncovered.
                canvas.drawRect(unit + radiusPoint * 2 + spacing, mHeightFrame / 2 - radiusPoint,
                        lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint,
                        paintRectYellow);

                // A single touch rectangle spans both yellow pieces and the gap between them.
                mRectYellow = new Rect(unit / 2 + radiusPoint * 2, mHeightFrame / 2 - radiusPoint * 4,
                        lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint * 4);
            }

        } else if (mRefDate.getTime() == addNbMonthsAndReturnTimeMillis(mDueDate.getTime(), -1)) {
            // due soon
            canvas.drawRect(unit + radiusPoint * 2, mHeightFrame / 2 - radiusPoint,
                    lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint,
                    paintRectYellow);

            // When the reference date is exactly one month before the due date, the yellow runs
            // from just right of the marker to just left of the due point.
            mRectYellow = new Rect(unit + radiusPoint * 2, mHeightFrame / 2 - radiusPoint * 4,
                    lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint * 4);
            
        } else if (mRefDate.getTime() < addNbMonthsAndReturnTimeMillis(mDueDate.getTime(), -1)) {
            // due soon
            canvas.drawRect(unit + unit / 2 + radiusPoint, mHeightFrame / 2 - radiusPoint,
                    lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint,
                    paintRectYellow);

            // When the reference date is more than a month before the due date, the yellow starts
            // later, at unit + unit / 2 + radiusPoint, and the marker at unit + radiusPoint stays
            // outside it.
            mRectYellow = new Rect(unit + unit / 2 + radiusPoint, mHeightFrame / 2 - radiusPoint * 4,
                    lineWidth / 2 - radiusPoint - spacing, mHeightFrame / 2 + radiusPoint * 4);
        }
    }

    /**
     * Used when the due date lies strictly between the from and to dates. The due date is labelled
     * at the centre and the from and to dates over the two end points. The reference date is then
     * positioned with the due date as the midpoint, and the yellow band is placed in the right
     * half.
     */
    private void drawCase2_1(Canvas canvas) {
        // Due date
        canvas.drawCircle(lineWidth / 2, mHeightFrame / 2, radiusPoint, paintPointBlack);
        Path pLine = new Path();
        pLine.moveTo(lineWidth / 2, mHeightFrame / 2 - radiusPoint - spacing);
        pLine.lineTo(lineWidth / 2, mHeightFrame / 2 - radiusPoint - spacing - heightDashLines);
        canvas.drawPath(pLine, paintDashBlack);
        // The due-date labels use the same vertical layout as drawCase1, with the value just above
        // the tick and the label one text line higher.
        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH),
                (lineWidth / 2 - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2),
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.due_date),
                (lineWidth / 2 - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2),
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // From date
        canvas.drawText(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH),
                (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.from),
                (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.from), paintTextContent) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // To date
        canvas.drawText(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH),
                (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.to),
                (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.to), paintTextContent) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // Passes from, to and due as d1, d2 and d3. Because d3 is non-null, the reference marker
        // is interpolated within the half of the axis on its side of the due date.
        drawReferenceDateInTimeLine(canvas, mFromDate, mToDate, mDueDate);

        // Case type 1 places the yellow band between the due point and the right end.
        drawYellowIndicatorInTimeline(canvas, 1);
    }

    /**
     * Used when the due date equals the from date. The due date is labelled over the left end
     * point and the to date over the right, and no centre point is drawn.
     */
    private void drawCase2_2(Canvas canvas) {
        // Due date == From date
        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH),
                (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.due_date),
                (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // To date
        canvas.drawText(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH),
                (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mToDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.to),
                (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.to), paintTextContent) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // d3 is null, so the reference date is interpolated across the whole axis between due and
        // to.
        drawReferenceDateInTimeLine(canvas, mDueDate, mToDate, null);

        // Case type 2 scales the yellow band across the whole axis using mRangerAfter.
        drawYellowIndicatorInTimeline(canvas, 2);
    }

    /**
     * Used when the due date equals the to date. The from date is labelled on the left and the due
     * date on the right.
     */
    private void drawCase2_3(Canvas canvas) {
        // From date
        canvas.drawText(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH),
                (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mFromDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.from),
                (paddingLarge + mMarginLeft + radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.from), paintTextContent) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // Due date
        canvas.drawText(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH),
                (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mDueDate, dateFormat, Locale.ENGLISH), paintTextContentDynamic) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacing, paintTextContentDynamic);
        canvas.drawText(getContext().getString(R.string.due_date),
                (lineWidth - paddingLarge - mMarginRight - radiusPoint) - getWidthFromTextAndPaint(getContext().getString(R.string.due_date), paintTextContent) / 2,
                mHeightFrame / 2 - radiusPoint - spacing - heightDashLines - spacingBeforeDateValue - paintTextContentDynamic.getTextSize(), paintTextContent);

        // The reference marker is interpolated across the whole axis between from and due.
        drawReferenceDateInTimeLine(canvas, mFromDate, mDueDate, null);

        // Case type 3 is like type 2 but uses mRangerBefore for the fraction.
        drawYellowIndicatorInTimeline(canvas, 3);
    }

    /**
     * Places the reference marker relative to d1 (left end) and d2 (right end), with d3 as an
     * optional midpoint drawn at lineWidth / 2. A date before d1 goes in the left outer padding,
     * and a date after d2 goes in red in the right outer padding. Otherwise its x is interpolated
     * linearly in time.
     */
    private void drawReferenceDateInTimeLine(Canvas canvas, Date d1, Date d2, Date d3){
        
        // Outside-left case. The marker sits at paddingLarge / 2 + radiusPoint, and its labels
        // start at that x instead of being centred, which keeps them from running past the left
        // edge.
        if (mRefDate.getTime() < d1.getTime()) {
            canvas.drawCircle(paddingLarge / 2 + radiusPoint, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path pLineUnit = new Path();
            pLineUnit.moveTo(paddingLarge / 2 + radiusPoint, mHeightFrame / 2 + radiusPoint + spacing);
            pLineUnit.lineTo(paddingLarge / 2 + radiusPoint, mHeightFrame / 2 + radiusPoint + spacing + heightDashLines);
            canvas.drawPath(pLineUnit, paintDashBlue);

            canvas.drawText(getContext().getString(R.string.reference_date), paddingLarge / 2 + radiusPoint,
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paddingSmall + spacing, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paddingLarge / 2 + radiusPoint,
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue + spacing, paintTextContentDynamicBlue);

        } else if (mRefDate.getTime() > d2.getTime()) {
            // Outside-right case, drawn with the red paints. The labels end at the marker's x
            // because their full measured width is subtracted, which keeps the text inside the
            // right edge.
            canvas.drawCircle(lineWidth - paddingLarge / 2 - radiusPoint, mHeightFrame / 2, radiusPoint, paintRectRed);

            Path pLineRefDate = new Path();
            pLineRefDate.moveTo(lineWidth - paddingLarge / 2 - radiusPoint, mHeightFrame / 2 + radiusPoint + spacing);
            pLineRefDate.lineTo(lineWidth - paddingLarge / 2 - radiusPoint, mHeightFrame / 2 + radiusPoint + spacing + heightDashLines);
            canvas.drawPath(pLineRefDate, paintDashRed);

            canvas.drawText(getContext().getString(R.string.reference_date), lineWidth - paddingLarge / 2 - radiusPoint
                            - getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentRed), mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paddingSmall,
                    paintTextContentRed);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), lineWidth - paddingLarge / 2 - radiusPoint
                            - getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicRed),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paintTextContentRed.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicRed);

        } else {
            // The time span used for interpolation. With a midpoint d3 it is the half on the
            // reference date's side (d3 to d2 or d1 to d3); without one it is d1 to d2.
            long distTime12 = 0;
            if (d3 != null) {
                if (mRefDate.getTime() > d3.getTime()) {
                    distTime12 = Math.abs(d2.getTime() - d3.getTime());
                } else {
                    distTime12 = Math.abs(d1.getTime() - d3.getTime());
                }
            } else {
                distTime12 = d2.getTime() - d1.getTime();
            }
            // Pixel length matching that span: with a midpoint it is half the drawable line,
            // otherwise the whole axis between the paddings and margins.
            int lineWidth2 = (d3 != null) ? (lineWidth / 2 - paddingLarge - mMarginLeft) : (lineWidth  - paddingLarge * 2 - (mMarginRight  + mMarginLeft));
            int radiusPoint2 = (d3 != null) ? radiusPoint : radiusPoint * 2;
            // Milliseconds per pixel, computed with long division, which truncates. Worked example
            // without a midpoint: lineWidth 952, paddingLarge 50 and margins 22 give lineWidth2 =
            // 808; minus radiusPoint2 16 this is 792, so a 10-day span of 864,000,000 ms gives
            // 1,090,909 ms per pixel.
            long unitRefDatePx12 = distTime12 / (lineWidth2 -radiusPoint2);
            // The offset is measured from d1 when the reference date is in the left half of a
            // midpoint layout. In every other case it is measured from d2, and the next lines
            // mirror it back from the right.
            if (d3 != null && mRefDate.getTime() <= d3.getTime()) {
                distTime12 = Math.abs(mRefDate.getTime() - d1.getTime());
            } else {
                distTime12 = Math.abs(mRefDate.getTime() - d2.getTime());
            }
            // The offset is converted to pixels (long division again) and shifted to a base
            // position: lineWidth / 2 for the right half, otherwise the left end point. Continuing
            // the example, 2.5 days before d2 is 216,000,000 ms, which gives 198 px, so x = 198 +
            // 50 + 22 + 8 = 278.
            float xRefDate = distTime12 / unitRefDatePx12 + (d3 != null && mRefDate.getTime() > d3.getTime() ? lineWidth / 2 : paddingLarge + mMarginLeft + radiusPoint);
            // Offsets measured from d2 are flipped. In the right half, x becomes the right end
            // point minus the distance past the centre. With no midpoint, x becomes lineWidth - x,
            // so the example's 278 becomes 674. A left-half midpoint position is kept as is.
            xRefDate = (d3 != null && mRefDate.getTime() > d3.getTime()) ? (lineWidth - paddingLarge  - mMarginRight - radiusPoint - (xRefDate - lineWidth / 2)):(d3 == null ? lineWidth-xRefDate : xRefDate);
            canvas.drawCircle(xRefDate, mHeightFrame / 2, radiusPoint, paintPointBlue);
            Path pLineRefDate = new Path();
            pLineRefDate.moveTo(xRefDate, mHeightFrame / 2 + radiusPoint + spacing);
            pLineRefDate.lineTo(xRefDate, mHeightFrame / 2 + radiusPoint + spacing + heightDashLines);
            canvas.drawPath(pLineRefDate, paintDashBlue);

            // Both labels are centred on xRefDate + radiusPoint rather than on xRefDate itself.
            canvas.drawText(getContext().getString(R.string.reference_date), radiusPoint + xRefDate
                    - (getWidthFromTextAndPaint(getContext().getString(R.string.reference_date), paintTextContentBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paddingSmall, paintTextContentBlue);

            canvas.drawText(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), xRefDate + radiusPoint
                            - (getWidthFromTextAndPaint(MyJobsDateUtils.formatDate(mRefDate, dateFormat, Locale.ENGLISH), paintTextContentDynamicBlue) / 2),
                    mHeightFrame / 2 + radiusPoint + spacing + heightDashLines + paintTextContentBlue.getTextSize() + paddingSmall + spacingBeforeDateValue, paintTextContentDynamicBlue);
        }
    }

    /**
     * Draws the yellow band along the axis so that it ends 2 * radiusPoint before the right end
     * point, and stores the matching, taller touch rectangle in mRectYellow. The (float) cast on
     * the numerator makes the ranger fraction a real division; without it, integer division would
     * give 0 for any ranger value above 1.
     */
    private void drawYellowIndicatorInTimeline(Canvas canvas, int caseType) {
        float indiDue12 = 0;
        switch (caseType) {
            case 1:
                // Case type 1: the start is the due point plus (mRangerAfter - 1) / mRangerAfter
                // of the right half's width. With lineWidth 952, paddingLarge 50, margins 22 and
                // radiusPoint 8, the half width is 366; mRangerAfter 4 gives 0.75 * 366 = 274.5,
                // so the band starts at 758.5 and ends at 864. A ranger value of 1 starts the band
                // at the due point.
                indiDue12 = lineWidth / 2 + radiusPoint + (float) (mRangerAfter - 1) / mRangerAfter *  (lineWidth / 2 - paddingLarge - mMarginLeft - mMarginRight - radiusPoint * 2);
                canvas.drawRect(indiDue12, mHeightFrame / 2 - radiusPoint,
                        lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + radiusPoint, paintRectYellow);
                mRectYellow = new Rect((int)indiDue12, mHeightFrame / 2 - radiusPoint * 4,
                        lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + radiusPoint * 4);
                break;

            case 2:
                // Case type 2: the same fraction is applied to the whole axis, measured from just
                // inside the left end point.
                indiDue12 = paddingLarge + mMarginLeft + radiusPoint * 2
                        + (float) (mRangerAfter - 1) / mRangerAfter * (lineWidth - paddingLarge * 2 - mMarginLeft - mMarginRight - radiusPoint * 4);
                canvas.drawRect(indiDue12, mHeightFrame / 2 - radiusPoint,
                        lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + radiusPoint, paintRectYellow);
                mRectYellow = new Rect((int) indiDue12, mHeightFrame / 2 - radiusPoint * 4,
                        lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + radiusPoint * 4);
                break;

            case 3:
                // Case type 3 differs from type 2 only in using mRangerBefore.
                indiDue12 = paddingLarge + mMarginLeft + radiusPoint * 2
                        +  (float) (mRangerBefore - 1) / mRangerBefore * (lineWidth - paddingLarge * 2 - mMarginLeft - mMarginRight - radiusPoint * 4);
                canvas.drawRect(indiDue12, mHeightFrame / 2 - radiusPoint,
                        lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + radiusPoint, paintRectYellow);
                // The float start is truncated to int for the touch rectangle.
                mRectYellow = new Rect((int) indiDue12, mHeightFrame / 2 - radiusPoint * 4,
                        lineWidth - paddingLarge - mMarginRight - radiusPoint * 2, mHeightFrame / 2 + radiusPoint * 4);
                break;
                
            // No other case type is passed by the drawing methods; an unknown value only logs and
            // draws nothing.
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating. For example, 4dp
     * at density 2.625 gives 10 px.
     */
    private int getInPX(int granularity) {
        return (int) (granularity * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Measured width of the text with the given paint, truncated to whole pixels and used to
     * centre or right-align labels.
     */
    protected int getWidthFromTextAndPaint(String dateTimeStr, Paint paintTextContentDynamic) {
        return (int) paintTextContentDynamic.measureText(dateTimeStr);
    }

    /**
     * Moves a timestamp by whole calendar months in the default time zone. Calendar clamps the day
     * of month, so subtracting one month from March 31 gives the last day of February.
     */
    private long addNbMonthsAndReturnTimeMillis(long timeMillis, int nbMonth) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timeMillis));
        c.add(Calendar.MONTH, nbMonth);
        return c.getTime().getTime();
    }

    /**
     * Every touch event goes to the gesture detector, and its return value decides whether the
     * view keeps receiving the gesture (see onDown).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}

/*
 * Draws a horizontal progress bar that splits survey progress into a grey share for previous
 * surveys, a red share for the current job and an uncovered remainder. It also builds a row of
 * text labels inside an anchor layout. The constructor stores pixel sizes and the two percentages,
 * where -1 marks an absent share, derives the remaining share, and then creates the paints and a
 * gesture detector. onDraw paints the bar and records a hit rectangle for each share, and a long
 * press reads those rectangles to show a Snackbar naming the share touched. compile, called
 * separately, uses the same percentages to choose which labels to add to the anchor.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;

public class AdvancedProgressionFrame extends View {

    //==============================================================================================
    // ATTRIBUTES
    //==============================================================================================

    FrameLayout mAnchorView;
    /**
     * Pixel width of the whole bar, which stands for 100%, or for the sum of both shares when that
     * sum exceeds 100.
     */
    private int mWidthFrame;
    /**
     * Y coordinate of the bar's bottom edge; every shape is drawn upward from it.
     */
    private int mHeightFrame;

    /* STYLE */
    TextPaint paintRectRed;
    TextPaint paintRectGrey;
    /**
     * Dark grey paint for the thin base line, which shows through wherever no share is painted, so
     * it reads as the remaining part.
     */
    TextPaint paintLine;

    /* DATA DISPLAY */
    private int mMyJobPercent;
    /**
     * -1 means the share is absent: it is neither drawn nor labelled.
     */
    private int mPreviousPercent;
    /**
     * Set by getRemainingPercent in the constructor; -1 when the two shares reach 100 or more.
     */
    int mRemainingPercent;

    /* RECT DRAW */
    Rect mRectPrevious;
    /**
     * Hit areas rebuilt on each draw and read by the long-press handler; they stay null until the
     * first draw, so an earlier long press shows nothing.
     */
    Rect mRectCurrent;
    Rect mRectRemaining;


    /* MARGIN */
    private final int mMargin;

    /* SIZE RECT */
    int strokeRectRoot = getInPX(10);
    /**
     * Bar thickness of 16 dp in pixels, with the 10 dp base line declared just above; field
     * initialisers run after super(context), so getContext() already works here.
     */
    int strokeRect = getInPX(16);

    /**
     * Receives every touch from onTouchEvent; only long presses lead to any action.
     */
    GestureDetector mGestureDetector;

    //==============================================================================================
    // CONSTRUCTOR
    //==============================================================================================

    public AdvancedProgressionFrame(Context context, int width, int height, int margin, int previousPercent, int mJobPercent, FrameLayout view) {
        super(context);
        this.mMargin = margin;


        this.mWidthFrame = width;
        this.mHeightFrame = height;


        this.mPreviousPercent = previousPercent;
        this.mMyJobPercent = mJobPercent;
        this.mAnchorView = view;
        // Fills mRemainingPercent, which onDraw and buildRemaining read; the returned value is
        // ignored here.
        getRemainingPercent();

        init();
    }


    //==============================================================================================
    // FUNCTIONS
    //==============================================================================================


    public int getRemainingPercent() {
        // An absent share counts as -1 and so lowers the sum by one. Previous -1 with job 40 sums
        // to 39, below 100, so remaining becomes 100 - 40 = 60. Previous 70 with job 30 sums to
        // 100, so remaining is -1.
        if (mMyJobPercent + mPreviousPercent >= 100) {
            mRemainingPercent = -1;
        } else {
            mRemainingPercent = 100;
            if (mPreviousPercent != -1) {
                mRemainingPercent -= mPreviousPercent;
            }
            if (mMyJobPercent != -1) {
                mRemainingPercent -= mMyJobPercent;
            }

        }
        return mRemainingPercent;
    }

    /**
     * Init ALL OBJECT to controller
     */
    private void init() {

        // Paints for the base line (dark grey), the job share (dark red) and the previous share
        // (the frame-progression grey).
        paintLine = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(ContextCompat.getColor(getContext(), R.color.grey_darker));
        paintRectRed = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintRectRed.setColor(ContextCompat.getColor(getContext(), R.color.red_dark));
        paintRectGrey = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintRectGrey.setColor(ContextCompat.getColor(getContext(), R.color.grey_frame_progression));


        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Returning true for the down event keeps the detector receiving the rest of the
                // gesture, which it needs in order to recognise a long press.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                // 32 dp in pixels: a share narrower than this is widened by half of it on each
                // side before the hit test, so a sliver such as 2% can still be pressed.
                int minClickSize = (int) (32 * getContext().getResources().getDisplayMetrics().density);

                // previous
                if (mRectPrevious != null && mRectPrevious.width() < minClickSize) {
                    // This mutates the stored rect, so it keeps its widened size on later long
                    // presses until the next draw.
                    mRectPrevious.set(mRectPrevious.left - minClickSize / 2, mRectPrevious.top, mRectPrevious.right + minClickSize / 2, mRectPrevious.bottom);
                }
                // Snackbars attach to the anchor's root view and repeat the share's label text.
                if (mRectPrevious != null && mRectPrevious.contains((int) event.getX(), (int) event.getY())) {
                    Snackbar.make(mAnchorView.getRootView(),getResources().getString(R.string.previous_surveys),Snackbar.LENGTH_LONG).show();
                }

                // current
                if (mRectCurrent != null && mRectCurrent.width() < minClickSize) {
                    mRectCurrent.set(mRectCurrent.left - minClickSize / 2, mRectCurrent.top, mRectCurrent.right + minClickSize / 2, mRectCurrent.bottom);
                }
                // The three checks are independent, so a point inside overlapping widened areas
                // triggers more than one Snackbar.
                if (mRectCurrent != null && mRectCurrent.contains((int) event.getX(), (int) event.getY())) {
                    Snackbar.make(mAnchorView.getRootView(),getResources().getString(R.string.your_job),Snackbar.LENGTH_LONG).show();
                }

                // remaining
                if (mRectRemaining != null && mRectRemaining.width() < minClickSize) {
                    mRectRemaining.set(mRectRemaining.left - minClickSize / 2, mRectRemaining.top, mRectRemaining.right + minClickSize / 2, mRectRemaining.bottom);
                }
                if (mRectRemaining != null && mRectRemaining.contains((int) event.getX(), (int) event.getY())) {
                    Snackbar.make(mAnchorView.getRootView(),getResources().getString(R.string.remaining_survey),Snackbar.LENGTH_LONG).show();
                }

            }

            @Override
            public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
                return false;
            }
        });

    }








    private TextView buildPrevious() {
        TextView tvPreview = new TextView(getContext());
        // Label text is the share name, a line break, then the percentage, such as 30%.
        tvPreview.setText(getContext().getString(R.string.previous_surveys) + "\n" + mPreviousPercent + "%");
        tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_label_progression_frame));
        tvPreview.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_frame_progression));
        tvPreview.setTypeface(Typeface.DEFAULT_BOLD);
        tvPreview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        return tvPreview;
    }

    private TextView buildYourJob() {
        TextView tvMyJob = new TextView(getContext());
        tvMyJob.setText(getContext().getString(R.string.your_job) + "\n" + mMyJobPercent + "%");
        tvMyJob.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_label_progression_frame));
        tvMyJob.setTextColor(ContextCompat.getColor(getContext(), R.color.red_dark));
        tvMyJob.setTypeface(Typeface.DEFAULT_BOLD);
        tvMyJob.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        return tvMyJob;
    }

    private TextView buildRemaining() {
        TextView tvRemaining = new TextView(getContext());
        tvRemaining.setText(getContext().getString(R.string.remaining_survey) + "\n" + mRemainingPercent + "%");
        tvRemaining.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_label_progression_frame));
        tvRemaining.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_darker));
        tvRemaining.setTypeface(Typeface.DEFAULT_BOLD);
        tvRemaining.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        return tvRemaining;
    }


    /**
     * Give the width of a rectangle percentage of job
     *
     * @param percentage
     * @return float with the width of a percentage of job
     */
    private float getWidthRect(int percentage) {
        // Shares below 1%, including the -1 absent marker, get zero width.
        if (percentage < 1) {
            return 0f;
        }
        // Scales against 100, or against the sum of both shares when it exceeds 100, so the bar
        // never overflows. Width 400 with previous 70 and job 50 gives a sum of 120, so previous
        // spans 400*70/120 ≈ 233 px and previous plus job spans the full 400.
        return (float) mWidthFrame * (float) percentage / (mMyJobPercent + mPreviousPercent > 100 ? mMyJobPercent + mPreviousPercent : 100);
    }


    protected Typeface getTypeFaceBold() {
        return Typeface.DEFAULT_BOLD;
    }


    /**
     * Draw order matters: the base line goes first and the shares are painted over it, so the line
     * stays visible only across the remainder. The line is centred in the 16 dp bar, spanning from
     * 13 dp to 3 dp above the bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //******Line of progression
        canvas.drawRect(mMargin, mHeightFrame - ((strokeRect - strokeRectRoot) / 2) - strokeRectRoot,
                mMargin + mWidthFrame, mHeightFrame - ((strokeRect - strokeRectRoot) / 2),
                paintLine);

        // Creating first rectangle (grey) of means percentage of job.
        if (mPreviousPercent != -1) {
            canvas.drawRect(mMargin, mHeightFrame - strokeRect,
                    mMargin + getWidthRect(mPreviousPercent), mHeightFrame,
                    paintRectGrey);
            // Casting the float edges to int can make the hit rectangle up to one pixel narrower
            // than the painted area.
            mRectPrevious = new Rect(mMargin, mHeightFrame - strokeRect, mMargin + (int) getWidthRect(mPreviousPercent), mHeightFrame);
        }

        // Creating second rectangle (red) of job percentage
        // Switch for two percentages cases (Previous & Current, and Only current).
        if (mMyJobPercent != -1) {
            // With a previous share, the job share starts where that share ends and runs to their
            // combined width; without one, it starts at the margin.
            if (mPreviousPercent != -1) {
                canvas.drawRect(mMargin + getWidthRect(mPreviousPercent), mHeightFrame - strokeRect,
                        mMargin + getWidthRect(mPreviousPercent + mMyJobPercent), mHeightFrame,
                        paintRectRed);
                mRectCurrent = new Rect(mMargin + (int) getWidthRect(mPreviousPercent), mHeightFrame - strokeRect, mMargin + (int) getWidthRect(mPreviousPercent + mMyJobPercent), mHeightFrame);
            } else {
                canvas.drawRect(mMargin, mHeightFrame - strokeRect,
                        mMargin + getWidthRect(mMyJobPercent), mHeightFrame,
                        paintRectRed);
                mRectCurrent = new Rect(mMargin, mHeightFrame - strokeRect, mMargin + (int) getWidthRect(mMyJobPercent), mHeightFrame);
            }
        }

        // Remaining is never painted; only its hit area is stored, running from the end of both
        // shares to the bar's right end. With previous 30 and job 20 on a 400 px bar, remaining is
        // 50 and the area starts at getWidthRect(50) = 200.
        if (mRemainingPercent != -1) {
            mRectRemaining = new Rect(mMargin + (int) getWidthRect(100 - mRemainingPercent), mHeightFrame - strokeRect, mMargin + mWidthFrame, mHeightFrame);
        }

    }

    /**
     * Converts dp to pixels with the display density, truncating any fraction.
     */
    private int getInPX(int size) {
        return (int) (size * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * @param text
     * @param paint
     * @return the width of the text measured with the paint
     */
    protected int getWidthFromTextAndPaint(String text, Paint paint) {
        // measureText returns a float; the cast drops the fraction.
        return (int) paint.measureText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result decides whether this view keeps receiving the gesture.
        return mGestureDetector.onTouchEvent(event);
    }



    //==============================================================================================
    // PUBLIC FUNCTIONS
    //==============================================================================================

    /**
     * INIT POINT
     */
    public void compile() {

        // Each call adds a new label row to mAnchorView, so calling it twice duplicates the
        // labels. Labels sit in columns of weight 1, and a Space of weight 1 or 2 keeps each label
        // in its left, middle or right third.
        LinearLayout llWrapper = new LinearLayout(getContext());
        llWrapper.setOrientation(LinearLayout.HORIZONTAL);

        mAnchorView.addView(llWrapper);
        //Test Cases
        if (mPreviousPercent != -1 && mMyJobPercent != -1 && mPreviousPercent + mMyJobPercent < 100) {
            // Both shares present and below 100 combined: previous, job and remaining fill three
            // columns.
            llWrapper.addView(buildPrevious(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(buildYourJob(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(buildRemaining(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        } else if (mPreviousPercent == -1 && mMyJobPercent != -1 && mMyJobPercent < 100) {
            // Job alone under 100: job on the left, remaining on the right.
            llWrapper.addView(buildYourJob(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(buildRemaining(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        } else if (mPreviousPercent == -1 && mMyJobPercent != -1 && mMyJobPercent >= 100) {
            // Job alone at 100 or more: only the job label, pushed into the right third.
            llWrapper.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            llWrapper.addView(buildYourJob(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        }else if (mPreviousPercent != -1 && mMyJobPercent != -1 && mPreviousPercent + mMyJobPercent >= 100) {
            // Both shares present, reaching 100 or more: no remaining label, with previous on the
            // left and job on the right.
            llWrapper.addView(buildPrevious(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(buildYourJob(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        }else if (mPreviousPercent != -1 && mMyJobPercent == -1 && mPreviousPercent >= 100) {
            // Previous alone at 100 or more: only its label, in the right third.
            llWrapper.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            llWrapper.addView(buildPrevious(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        } else if (mPreviousPercent != -1 && mMyJobPercent == -1 && mPreviousPercent < 100) {
            // Previous alone under 100: previous on the left, remaining on the right.
            llWrapper.addView(buildPrevious(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            llWrapper.addView(buildRemaining(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        } else if (mPreviousPercent == -1 && mMyJobPercent == -1) {
            // Neither share present: only remaining, which getRemainingPercent set to 100, in the
            // right third.
            llWrapper.addView(new Space(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            llWrapper.addView(buildRemaining(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

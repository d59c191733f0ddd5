/*
 * Draws the shared frame of each report page onto a Canvas. onDraw lets TemplatePdf draw first,
 * then paints the header (optional draft watermark, rounded red title bar, grey band with ship
 * name and register number) and the footer (logo, message, generation date, report number) over
 * it. The constructor builds every paint once. The single mPath is shared scratch space: each
 * block builds a shape, draws it and resets it. drawSubtitle returns a running y position, and
 * isSpaceAvailable checks it against a fixed page limit.
 */
package com.obvatra.connectedsurveyor.job.iss.pdf.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.common.utils.TemplatePdf;

import java.util.Date;

/**
 * CommonContentPDF is a base PDF layout.
 * Each page gets a header (red title box, ship name and BV number) and a footer
 * (BV logo, generation date and report number).
 */
public class CommonContentPDF extends TemplatePdf {

    public static final int INTER_SECTION_SPACE = 20;
    /**
     * Formatted once in the constructor, so every page drawn by one instance shows the same date.
     */
    protected final String mGenerationDate;

    protected Paint mDrawPaint;
    protected final Paint mLinePaint;
    protected final TextPaint mBlack9TextPaint;
    protected final TextPaint mBlack10TextPaint;
    protected final TextPaint mBlack8TextPaint;
    protected final TextPaint mBoldTextPaint;
    protected final TextPaint mBold8TextPaint;
    protected final TextPaint mBlueTextPaint;
    /**
     * Its colour is set again before each use (red, grey, blue), so the grey set in the
     * constructor lasts only until the first header is drawn.
     */
    protected Paint mFillPaint;
    protected TextPaint mGreyTextPaint;
    protected TextPaint mWhiteTitletextPaint;
    protected Job mJob;

    /**
     * Callers must leave this path empty, because the next shape is appended to whatever it still
     * holds.
     */
    protected final Path mPath;

    protected final boolean mIsDraft;
    // Used to get the correct title for the pdf
    protected final boolean mIsIss;

    public CommonContentPDF(Context context, Job job, boolean isDraft, boolean isISS) {
        super(context);

        mJob = job;

        mGenerationDate = MyJobsDateUtils.formatDate(new Date());
        mIsDraft = isDraft;
        mIsIss = isISS;

        mDrawPaint = new Paint();
        mDrawPaint.setAntiAlias(false);
        mDrawPaint.setFilterBitmap(true);
        mDrawPaint.setDither(true);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mBlack9TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBlack9TextPaint.setColor(Color.BLACK);
        mBlack9TextPaint.setTypeface(getTypeFaceNormal());
        mBlack9TextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_9));

        mBlack10TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBlack10TextPaint.setColor(Color.BLACK);
        mBlack10TextPaint.setTypeface((getTypeFaceNormal()));
        mBlack10TextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_10));

        mBlack8TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBlack8TextPaint.setColor(Color.BLACK);
        mBlack8TextPaint.setTypeface(getTypeFaceNormal());
        mBlack8TextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_8));

        mBoldTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBoldTextPaint.setColor(Color.BLACK);
        mBoldTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_10));
        mBoldTextPaint.setDither(true);
        mBoldTextPaint.setSubpixelText(true);
        mBoldTextPaint.setTypeface(getTypeFaceBold());

        mBold8TextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBold8TextPaint.setColor(Color.BLACK);
        mBold8TextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_8));
        mBold8TextPaint.setDither(true);
        mBold8TextPaint.setSubpixelText(true);
        mBold8TextPaint.setTypeface(getTypeFaceBold());

        mBlueTextPaint = new TextPaint();
        mBlueTextPaint.setColor(getContext().getResources().getColor(R.color.blue_pdf));
        mBlueTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_12));
        mBlueTextPaint.setSubpixelText(true);
        mBlueTextPaint.setTypeface(getTypeFaceBold());

        mFillPaint = new Paint();
        mFillPaint.setColor(getContext().getResources().getColor(R.color.grey_pdf_header));
        mFillPaint.setStyle(Paint.Style.FILL);

        mGreyTextPaint = new TextPaint();
        mGreyTextPaint.setColor(getResources().getColor(R.color.grey_pdf_draft));
        mGreyTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_128));
        mGreyTextPaint.setSubpixelText(true);
        mGreyTextPaint.setTypeface(getTypeFaceNormal());

        mWhiteTitletextPaint = new TextPaint();
        mWhiteTitletextPaint.setColor(Color.WHITE);
        mWhiteTitletextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_text_size_12));
        mWhiteTitletextPaint.setSubpixelText(true);
        mWhiteTitletextPaint.setTypeface(getTypeFaceBold());

        mPath = new Path();
        // WINDING fill means that overlapping parts of a closed outline are all filled, with no
        // holes.
        mPath.setFillType(Path.FillType.WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Header contains red line and Title box
        drawHeader(canvas);
        drawFooter(canvas);
    }

    /**
     * Draw "Draft" watermark and title box with job information on the top of each page
     */
    private void drawHeader(Canvas canvas) {
        // Paint draft watermark
        if (mIsDraft) {
            // The watermark runs along a 45-degree line rising from (198, 581) to (498, 281), so
            // the large grey text sits diagonally across the middle of the page.
            mPath.moveTo(198, 581);
            mPath.lineTo(498, 281);
            canvas.drawTextOnPath(getContext().getString(R.string.draft), mPath, 0, 0, mGreyTextPaint);
            // Resetting here keeps the watermark line out of the red title box path built next.
            mPath.reset();
        }

        // Draw red title box at top of page
        mPath.moveTo(41, 52);
        mPath.lineTo(556, 52);
        mPath.lineTo(556, 38);
        // The oval spans x 539–556 and y 31–50. Starting at 0 degrees and sweeping −90 turns from
        // the right edge into the top edge, which rounds the top-right corner. Passing false joins
        // the arc to the current point with a line instead of starting a new contour.
        RectF arcRedTopRight = new RectF(539, 31, 556, 50);
        mPath.arcTo(arcRedTopRight, 0, -90, false);
        mPath.lineTo(47, 31);
        RectF arcRedTopLeft = new RectF(41, 31, 58, 50);
        // Sweeping from −90 to −180 turns from the top edge down into the left side at x 41. The
        // final lineTo then returns to (41, 52) and closes the bar.
        mPath.arcTo(arcRedTopLeft, -90, -90, false);
        mPath.lineTo(41, 52);
        // The colour is set here because the shared fill paint may still hold the colour from an
        // earlier call.
        mFillPaint.setColor(getContext().getResources().getColor(R.color.red_pdf_header));
        canvas.drawPath(mPath, mFillPaint);
        mPath.reset();


        //DRAW LIGHT GREY BOX
        String headerTitle = mIsIss ? getResources().getString(R.string.iss) : getResources().getString(R.string.planned_insp_items);
        drawText(canvas, 595, headerTitle, 0, 35, mWhiteTitletextPaint, true);
        // The grey band spans y 52–72, directly under the red bar and over the same x range. The
        // ship name and register number are drawn inside it at y 56.
        mPath.moveTo(41, 52);
        mPath.lineTo(556, 52);
        mPath.lineTo(556, 72);
        mPath.lineTo(41, 72);
        mPath.lineTo(41, 52);
        mFillPaint.setColor(getContext().getResources().getColor(R.color.grey_footer));
        canvas.drawPath(mPath, mFillPaint);
        mPath.reset();
        drawText(canvas, mJob.getShipName(), 50, 56, mBoldTextPaint);

        String bvNumberTxt = getContext().getString(R.string.bv_nr, mJob.getShipRegisterNumber());
        // Right-aligned at x 547, which is 9 units inside the band's right edge at 556. This
        // mirrors the ship name's 9-unit inset at x 50.
        drawTextRightAligned(canvas, bvNumberTxt, 547, 56, mBoldTextPaint);
    }

    /**
     * Draw BV logo at the bottom center of each page
     */
    private void drawFooterLogo(Canvas canvas) {
        Paint drawPaint = new Paint();
        drawPaint.setAntiAlias(false);
        drawPaint.setFilterBitmap(true);
        drawPaint.setDither(true);

        // The bitmap is decoded on every call and recycled at the end, so no bitmap is kept
        // between pages.
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.raw.ic_logo_bv_raw);
        // DENSITY_NONE stops the canvas from rescaling the bitmap for screen density, so only the
        // matrix sets its size.
        bmp.setDensity(Bitmap.DENSITY_NONE);

        RectF dstRectf = new RectF(0, 0, 44, 55);
        RectF src = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());

        Matrix btm = new Matrix();
        // FILL scales width and height independently to 44 × 55, so the source aspect ratio is not
        // kept. The translation then puts the logo's top-left corner at (279, 758).
        btm.setRectToRect(src, dstRectf, Matrix.ScaleToFit.FILL);
        btm.postTranslate(279, 758);
        canvas.drawBitmap(bmp, btm, drawPaint);

        // Recycling is safe here only because the bitmap is not used after the draw call.
        bmp.recycle();
    }

    /**
     * Draw footer text and BV logo
     */
    private void drawFooter(Canvas canvas) {
        drawFooterLogo(canvas);

        // The footer message and the date are stacked 14 units apart, at y 793 and 807.
        drawText(canvas, getContext().getString(R.string.footer_msg1_2), 51, 793, mBlack9TextPaint);
        drawText(canvas, mGenerationDate, 51, 807, mBlack9TextPaint);
        String reportNrTxt = getContext().getString(R.string.report_n, mJob.getJobNumber());
        drawTextRightAligned(canvas, reportNrTxt, 544, 793, mBlack9TextPaint);
    }

    /**
     * Paint a blue subtitle
     *
     * @return the new start height
     */
    protected int drawSubtitle(Canvas canvas, int startHeight, String title) {
        StaticLayout staticLayout = drawText(canvas, title, 51, startHeight, mBlueTextPaint);
        // Example: with startHeight 100 and a layout 16 high, the underline is drawn at y 117 and
        // the method returns 120.
        startHeight += staticLayout.getHeight() + 1;
        mPath.moveTo(50, startHeight);
        mPath.lineTo(544, startHeight);
        mFillPaint.setColor(getContext().getResources().getColor(R.color.blue_pdf));
        canvas.drawPath(mPath, mFillPaint);
        mPath.reset();

        return startHeight + 3;
    }

    protected boolean isSpaceAvailable(int lastItemHeight, int nextItemHeight) {
        // The comparison is strict: a last item ending at 700 plus a next item 50 high gives 750,
        // which returns false. The footer logo starts at y 758.
        return lastItemHeight + nextItemHeight < 750;
    }
}

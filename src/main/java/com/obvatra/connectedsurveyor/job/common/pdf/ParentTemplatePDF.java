package com.obvatra.connectedsurveyor.job.common.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.utils.TemplatePdf;
import com.obvatra.connectedsurveyor.job.creditedItems.bean.PdfItemViewBean;

/**
 * Base for PDF page templates: draws an optional header and always a footer, and offers text,
 * cell, box and logo helpers that all draw on the canvas captured in onDraw.
 */
public class ParentTemplatePDF extends TemplatePdf {


    public static final int LEFT_MARGIN = 59;
    static int footerHeight = 71;
    /**
     * 842 is the A4 page height in points, so content should end above the footer: 842 - 71 = 771,
     * the same y as the footer rule.
     */
    static int pdfEndY = 842 - footerHeight;

    /**
     * Shared by every text helper; each call resets size, colour and typeface, so callers must not
     * rely on settings left by a previous call.
     */
    protected TextPaint mTextPaint;
    private Paint mDrawPain;
    protected Canvas mCanvas;

    private boolean showHeader;
    private PdfItemViewBean mCreditedItem;
    boolean isOutstandingItem;

    private Typeface mTypefaceNewRomanBold;


    /**
     * The credited item is required when showHeader is true, since the header reads its title,
     * register number and ship name.
     */
    public ParentTemplatePDF(Context context, boolean showHeader, PdfItemViewBean creditedItem, boolean isOutstandingItem) {
        super(context);
        createTexPaint();
        initDrawPaint();
        this.showHeader = showHeader;
        mCreditedItem = creditedItem;
        this.isOutstandingItem = isOutstandingItem;
        // Loads the Times New Roman asset once per instance and keeps the bold style for the
        // table-of-contents helpers.
        mTypefaceNewRomanBold = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "timesNewRoman.ttf"), Typeface.BOLD);

    }

    private void createTexPaint() {
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        // Size in points at page scale; the helpers overwrite this before drawing.
        mTextPaint.setTextSize(7);
        mTextPaint.setDither(true);
        mTextPaint.setSubpixelText(true);
        mTextPaint.setTypeface(getTypeFaceNormal());
    }

    private void initDrawPaint() {
        mDrawPain = new Paint();
        mDrawPain.setAntiAlias(false);
        mDrawPain.setFilterBitmap(true);
        mDrawPain.setDither(true);
    }

    /**
     * Stores the canvas before drawing, since every helper draws on mCanvas and would fail if
     * called before the first onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.mCanvas = canvas;

        if (showHeader)
            drawPageHeader();

        drawPageFooter();
    }

    /**
     * Rule at y=52 under the header line drawn at y=40; the right-hand text ends at x=536, the
     * same end as the rule.
     */
    protected void drawPageHeader() {
        drawHorizontalLine(52, Color.BLACK, 1);

        if (isOutstandingItem) {
            drawBoldText(getContext().getString(R.string.header_msg1_outstanding, mCreditedItem.getTitle()), 8, LEFT_MARGIN + 1, 40, Color.BLACK);
        } else {
            drawBoldText(getContext().getString(R.string.header_msg1_credited, mCreditedItem.getTitle()), 8, LEFT_MARGIN + 1, 40, Color.BLACK);
        }

        drawBoldAtRight(getContext().getString(R.string.header_msg2, mCreditedItem.getRegisterNumber(), mCreditedItem.getShipName()), 8, 40, Color.BLACK);
    }

    /**
     * Footer layout: rule at y=771 (the content limit pdfEndY), logo box 19x30 placed 9pt right of
     * the margin and 4pt below the rule, text lines at y=776 and y=791.
     */
    private void drawPageFooter() {
        // Decoded on every page and recycled after drawing, so the bitmap must not be used after
        // the draw call.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.raw.ic_logo_bv_monochrom);
        mCanvas.drawLine(LEFT_MARGIN, 771, 538, 771, mDrawPain);


        //Logo at the start of the page footer
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        RectF dstF = new RectF(0, 0, 19, 30);
        RectF srcF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix m = new Matrix();
        // CENTER keeps the logo's aspect ratio inside the 19x30 box instead of stretching it.
        m.setRectToRect(srcF, dstF, Matrix.ScaleToFit.CENTER);
        m.postTranslate(LEFT_MARGIN + 9, 771 + 4);
        mCanvas.drawBitmap(bitmap, m, mDrawPain);
        bitmap.recycle();

        //Footer texts
        drawBoldText(getContext().getString(R.string.footer_msg1), 8, LEFT_MARGIN + 120, 776, Color.BLACK);
        drawNormalText(getContext().getString(R.string.footer_msg2), 7, LEFT_MARGIN + 43, 791, Color.BLACK);
    }

    /**
     * Draw the text not bold.
     * set bottom at height measured
     *
     * @param text        text to draw
     * @param size        text size
     * @param xLeftMargin xleft position
     * @param yTopMargin  ytop position
     * @return :layout of the text drawn
     */
    public StaticLayout drawNormalText(String text, float size, int xLeftMargin, int yTopMargin, int color) {
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(color);
        mTextPaint.setTypeface(getTypeFaceNormal());
        int itemWidth = getWidthFromTextAndPaint(text, mTextPaint);

        return drawText(mCanvas, itemWidth, text, xLeftMargin, yTopMargin, mTextPaint, false);
    }

    /**
     * Unlike drawNormalText, the layout width is given, so long text wraps within that width.
     */
    public StaticLayout drawNormalInFixedArea(String text, int size, int xLeftMargin, int yTopMargin, int color, int width) {
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(color);
        mTextPaint.setTypeface(getTypeFaceNormal());
        return drawText(mCanvas, width, text, xLeftMargin, yTopMargin, mTextPaint, false);
    }

    /**
     * Draw the text bold.
     * set bottom at height measured
     *
     * @param text        text to draw
     * @param size        text size
     * @param xLeftMargin xleft position
     * @param yTopMargin  ytop position
     * @return :layout of the text drawn
     */
    public StaticLayout drawBoldText(String text, int size, int xLeftMargin, int yTopMargin, int color) {
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(color);
        mTextPaint.setTypeface(getTypeFaceBold());
        int itemWidth = getWidthFromTextAndPaint(text, mTextPaint);
        return drawText(mCanvas, itemWidth, text, xLeftMargin, yTopMargin, mTextPaint, false);
    }

    /**
     * Draw the text align right
     * set bottom at height measured
     *
     * @param text
     * @param size
     * @param FootermsgYPosition
     * @param color
     */
    public StaticLayout drawBoldAtRight(String text, int size, int FootermsgYPosition, int color) {
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(color);
        mTextPaint.setTypeface(getTypeFaceBold());

        int itemWidth = getWidthFromTextAndPaint(text, mTextPaint);

        // Right-aligns by placing the left edge at 536 minus the measured width; text wider than
        // 536 would start at a negative x.
        return drawText(mCanvas, itemWidth, text, 536 - itemWidth, FootermsgYPosition, mTextPaint, false);
    }


    /**
     * Draw the page title centered
     * set bottom at height measured
     *
     * @param mTitle
     */
    public StaticLayout drawTitleCentred(String mTitle, int top_margin) {
        mTextPaint.setTextSize(12);
        mTextPaint.setTypeface(getTypeFaceBold());
        mTextPaint.setColor(Color.GRAY);

        // Centres within 477pt starting at the left margin, so 59 to 536, the same span as the
        // header rule.
        return drawCenteredText(mCanvas, 477, mTitle, LEFT_MARGIN, top_margin, 0, mTextPaint);
    }

    /**
     * @param title        Draw an underlined bold title txt at the given x and y coordinates
     * @param titleYCoord: Y coordinate
     * @param titleXCoord: X coordinate
     * @param isCentered   isCentered true => draw centered
     */
    public void drawUnderLineTxt(String title, int titleYCoord, int titleXCoord, boolean isCentered) {
        // setFlags replaces all flags, dropping anti-aliasing, which is restored afterwards; the
        // final value is ANTI_ALIAS_FLAG only, without the subpixel flag set in createTexPaint.
        mTextPaint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(12);
        mTextPaint.setTypeface(getTypeFaceBold());
        // Centred mode uses the full 595pt page width, so titleXCoord is usually 0; otherwise the
        // text is right-aligned and titleXCoord is ignored.
        if (isCentered)
            drawCenteredText(mCanvas, 595, title, titleXCoord, titleYCoord, 0, mTextPaint);
        else
            drawBoldAtRight(title, 12, titleYCoord, Color.BLACK);
        mTextPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
    }

    /**
     * Draw an horizontale line
     *
     * @param y           y from the top
     * @param strokeWidth
     */
    public void drawHorizontalLine(int y, int color, int strokeWidth) {
        mDrawPain.setColor(color);
        mDrawPain.setStrokeWidth(strokeWidth);
        mDrawPain.setStyle(Paint.Style.STROKE);
        mCanvas.drawLine(LEFT_MARGIN + 1, y, 536, y, mDrawPain);

    }


    /**
     * Draw a table cell
     *
     * @param top       use to draw cell
     * @param left      use to draw cell
     * @param colWidth  with of the cell
     * @param string    of the text in the column
     * @param isBold    isBold
     * @param textColor txtColor
     * @param txtWidth  size of the text in the column
     */
    public void drawCell(int top, int left, float colWidth, CharSequence string, boolean isBold, int textColor, int txtWidth) {
        // Header cells (bold) are 20pt tall on a grey fill, body cells are 14pt on white.
        int cellHeight = isBold ? 20 : 14;
        mDrawPain.setColor(Color.BLACK);
        mDrawPain.setStrokeWidth(1);
        mDrawPain.setStyle(Paint.Style.STROKE);
        // The border is drawn first and then covered by the fill of the same rectangle, so the
        // filled rect overlaps the inner half of the stroke.
        mCanvas.drawRect(left, top, left + colWidth, top + cellHeight, mDrawPain);

        if (isBold) {
            mDrawPain.setColor(getResources().getColor(R.color.grey));
            mDrawPain.setStyle(Paint.Style.FILL);
        } else {
            mDrawPain.setColor(getResources().getColor(R.color.white));
            mDrawPain.setStyle(Paint.Style.FILL);
        }
        mCanvas.drawRect(left, top, left + colWidth, top + cellHeight, mDrawPain);
        Rect bounds = new Rect();
        // A null text leaves an empty filled cell.
        if (string != null) {
            mTextPaint.getTextBounds(string.toString(), 0, string.length(), bounds);
            mTextPaint.setTextSize(txtWidth);
            mTextPaint.setColor(textColor);
            if (isBold) {
                drawBoldCenteredTxt(string, (int) colWidth, left, top, cellHeight);
            } else
                drawNormalCenteredTxt(string, (int) colWidth, left, top, cellHeight);
        }
    }

    /**
     * Draw a centered text at specific x, y coord
     *
     * @param title
     * @param colWidth
     * @param left
     * @param top
     * @param cellHeight
     */
    public void drawBoldCenteredTxt(CharSequence title, int colWidth, int left, int top, int cellHeight) {
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(title.toString(), 0, title.length(), bounds);
        mTextPaint.setTypeface(ParentTemplatePDF.this.getTypeFaceBold());
        // Vertical offset (cellHeight - 4) / 2, e.g. 8pt for a 20pt cell and 5pt for a 14pt cell.
        drawCenteredText(mCanvas, colWidth, title, left, top, (cellHeight - 4f) / 2f, mTextPaint);
    }

    /**
     * Here txtWidth is used as the text size, not as a width.
     */
    public StaticLayout drawCenteredTxt(String title, int colWidth, int left, int top, int txtWidth, Typeface typeFace, int color) {
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(title, 0, title.length(), bounds);
        mTextPaint.setTypeface(typeFace);
        mTextPaint.setTextSize(txtWidth);
        mTextPaint.setColor(color);
        
        return drawCenteredText(mCanvas, colWidth, title, left, top, 0, mTextPaint);
    }


    /**
     * Draw a text not bold at specific y coord
     *
     * @param title
     * @param colWidth
     * @param left
     * @param top
     * @param cellHeight
     */
    public StaticLayout drawNormalCenteredTxt(CharSequence title, int colWidth, int left, int top, int cellHeight) {
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(title.toString(), 0, title.length(), bounds);
        mTextPaint.setTypeface(ParentTemplatePDF.this.getTypeFaceNormal());

        return drawCenteredText(mCanvas, colWidth, title, left, top, (cellHeight - 4f) / 2f, mTextPaint);

    }

    /**
     * Draw document title
     *
     * @param title
     * @param left
     * @param top
     * @param cellHeight
     */
    public void drawDocTitle(String title, int left, int top, int cellHeight) {

        // Size 22 is kept because drawBoldCenteredTxt changes only the typeface.
        mTextPaint.setColor(getResources().getColor(R.color.grey_pdf_list));
        mTextPaint.setTextSize(22);
        drawBoldCenteredTxt(title, 480, left, top, cellHeight);
    }

    /**
     * Draw a rectangle
     *
     * @param Xpos
     * @param Ypos
     * @param width
     * @param height
     */
    public void drawRect(int Xpos, int Ypos, float width, float height) {
        mDrawPain.setStrokeWidth(1);
        mDrawPain.setColor(Color.GRAY);
        mDrawPain.setStyle(Paint.Style.STROKE);
        mCanvas.drawRect(Xpos, Ypos, Xpos + width, Ypos + height, mDrawPain);
    }


    /**
     * Draw a rectangle and a label inside it
     *
     * @param label:xPos
     * @param xPos
     * @param yPos
     * @param height
     */
    public void drawLabelInBox(String label, int xPos, int yPos, int height) {
        //draw a square
        mDrawPain.setStrokeWidth(1);
        mDrawPain.setColor(Color.BLACK);
        mDrawPain.setStyle(Paint.Style.STROKE);
        // The box is fixed at 483pt wide while the label is centred in 463pt starting 2pt inside.
        mCanvas.drawRect(xPos, yPos, xPos + 483, yPos + height, mDrawPain);

        //draw configuration label
        mTextPaint.setTextSize(12);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(getTypeFaceBold());
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(label, 0, label.length(), bounds);
        drawCenteredText(mCanvas, 463, label, xPos + 2, yPos, (height - 4f) / 2f, mTextPaint);
    }

    /**
     * Draw the bv logo
     *
     * @param top
     */
    public void drawCenteredLogo(int top) {
        mDrawPain.setAntiAlias(false);
        mDrawPain.setFilterBitmap(true);
        mDrawPain.setDither(true);
        /**
         * LOGO
         */
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.raw.ic_logo_bv_raw);
        int logoWidth = 85;
        // Horizontal centre from the canvas width, e.g. (595 - 85) / 2 = 255 on an A4-width
        // canvas.
        int logoXCoord = (mCanvas.getWidth() - logoWidth) / 2;

        bitmap.setDensity(Bitmap.DENSITY_NONE);
        RectF dstF = new RectF(0, 0, 85, 105);
        RectF srcF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix m = new Matrix();
        m.setRectToRect(srcF, dstF, Matrix.ScaleToFit.CENTER);
        m.postTranslate(logoXCoord, top);
        mCanvas.drawBitmap(bitmap, m, mDrawPain);
        bitmap.recycle();
    }

    public Typeface getNewRomanBold() {
        return mTypefaceNewRomanBold;
    }

    public StaticLayout drawNewRomanBoldText(String text, int size, int xLeftMargin, int yTopMargin, int color) {
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(color);
        mTextPaint.setTypeface(getNewRomanBold());

        int itemWidth = getWidthFromTextAndPaint(text, mTextPaint);

        return drawText(mCanvas, itemWidth, text, xLeftMargin, yTopMargin, mTextPaint, false);
    }

    /**
     * Measures without drawing: wraps the text to colWidth with line spacing 1 and extra 1, so
     * callers can check whether it fits before drawing.
     */
    public int getTextExpectedHeight(String text, int size, int colWidth, Typeface typeFace) {
        mTextPaint.setTextSize(size);
        mTextPaint.setTypeface(typeFace);

        Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;

        StaticLayout layout = new StaticLayout(text, mTextPaint, colWidth, align, 1, 1, true);
        return layout.getHeight();
    }


}

/*
 * Abstract View base for subclasses that draw page content as text on a Canvas, with four Arial
 * typeface variants loaded once per instance. Every constructor calls init, so the typefaces exist
 * before a subclass draws. Each drawing helper builds a StaticLayout that wraps the text to a
 * width, translates the canvas to the target point, draws, and restores the canvas so the offset
 * does not leak into later drawing. The layout is returned so callers can read its height and
 * place the next element below. The right-aligned, page-centred and single-line helpers only work
 * out a width or x, then delegate to drawText.
 */
package com.obvatra.connectedsurveyor.job.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public abstract class TemplatePdf extends View {

    private Typeface mTypeface;
    private Typeface mTypefaceBold;
    private Typeface mTypefaceItalic;
    private Typeface mTypefaceBoldItalic;

    public TemplatePdf(Context context) {
        super(context);
        init();
    }

    public TemplatePdf(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplatePdf(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // All four variants derive from this one asset font, so arial.ttf must be present in the
        // app's assets.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "arial.ttf");
        mTypefaceBold = Typeface.create(tf, Typeface.BOLD);
        mTypeface = Typeface.create(tf, Typeface.NORMAL);
        mTypefaceBoldItalic = Typeface.create(tf, Typeface.BOLD_ITALIC);
        mTypefaceItalic = Typeface.create(tf, Typeface.ITALIC);
    }

    /**
     * Behaves the same as drawText with center false: text wider than width wraps onto further
     * lines. The returned layout's height tells the caller how far down the text reached.
     */
    protected StaticLayout drawTextInWidthAndGoToLineIfNecessary(Canvas canvas, int width, String text, final int x, final int y, TextPaint textPaint) {
        StaticLayout staticLayout = new StaticLayout(text,
                textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                1, //space multiplier
                1, //space addition
                true //include pad
        );
        // The save/restore pair undoes the translate, so later draws use the caller's own
        // coordinates.
        canvas.save();
        canvas.translate(x, y); //position on the canvas where the text will be drawn
        staticLayout.draw(canvas);
        canvas.restore();
        return staticLayout;
    }

    protected StaticLayout drawText(Canvas canvas, int width, String text, final int x, final int y, TextPaint textPaint, boolean center) {

        final StaticLayout staticLayout = new StaticLayout(text,
                textPaint,
                width,
                center ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL,
                1, //space multiplier
                1, //space addition
                true //include pad
        );
        canvas.save();
        canvas.translate(x, y); //position on the canvas where the text will be drawn
        staticLayout.draw(canvas);
        canvas.restore();
        return staticLayout;
    }

    protected StaticLayout drawTextRightAligned(Canvas canvas, String text, int startX, int startY, TextPaint textPaint) {
        // Rounding up keeps the text on one line. For example, text measuring 40.2 gives width 41,
        // and with startX 300 the text spans x 259 to 300.
        int width = (int) Math.ceil(textPaint.measureText(text));
        int x = startX - width;
        return drawText(canvas, width, text, x, startY, textPaint, true);
    }

    protected StaticLayout drawTextCenteredHorizontallyInPage(Canvas canvas, String text, int y, TextPaint textPaint) {
        int x = 0;
        // The text is centred within a fixed width of 595 that starts at x 0.
        return drawText(canvas, 595, text, x, y, textPaint, true);
    }

    protected StaticLayout drawText(Canvas canvas, String text, final int x, final int y, TextPaint textPaint) {
        int width = (int) Math.ceil(textPaint.measureText(text));
        // Width is the measured text width rounded up, so the text sits on one line.
        return drawText(canvas, width, text, x, y, textPaint, true);
    }

    public float getTextHeight(CharSequence text, Paint paint) {
        Rect rect = new Rect();
        // The height comes from the bounding box of the glyphs actually present, so it varies with
        // the text's content, not just the font size.
        paint.getTextBounds(text.toString(), 0, text.length(), rect);
        return rect.height();
    }

    protected StaticLayout drawCenteredText(Canvas canvas, int width, CharSequence text, int x, int y, float cellHeight, TextPaint textPaint) {
        // Centered inside cell
        StaticLayout staticLayout = new StaticLayout(text,
                textPaint,
                width,
                Layout.Alignment.ALIGN_CENTER,
                1, //space multiplier
                1, //space addition
                true //include pad
        );
        canvas.save();
        float textHeight = getTextHeight(text, textPaint);
        int lines = staticLayout.getLineCount();
        //since x and y are the top left corner of the text,
        //we have the fudge the y a bit to make sure were actually centered
        canvas.translate(x, y + (float) (cellHeight - lines * textHeight / 1.5)); //position on the canvas where the text will be drawn
        staticLayout.draw(canvas);
        canvas.restore();

        return staticLayout;
    }

    protected Typeface getTypeFaceBold() {
        return mTypefaceBold;
    }

    protected Typeface getTypeFaceNormal() {
        return mTypeface;
    }

    protected Typeface getTypeFaceBoldItalic() {
        return mTypefaceBoldItalic;
    }

    protected Typeface getTypeFaceItalic() {
        return mTypefaceItalic;
    }

    protected int getWidthFromTextAndPaint(String text, Paint textPaint) {
        // This truncates the measured width, unlike the drawing helpers, which round it up.
        return (int) textPaint.measureText(text);
    }

    protected String replaceTextIfNull(String matchingApp) {
        // A null value becomes "-", so an empty field still shows a visible placeholder.
        return matchingApp == null ? "-" : matchingApp;
    }
}

package com.obvatra.connectedsurveyor.job.v1.common.utils;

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

/**
 * Base for views that draw PDF content; subclasses place text through these helpers on any
 * supplied canvas.
 */
public abstract class TemplatePdfV1 extends View {
    public TemplatePdfV1(Context context) {
        super(context);
    }

    public TemplatePdfV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplatePdfV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws text onto some canvas.
     *
     * @param canvas    Canvas to draw on
     * @param width     Layout width
     * @param text      Text to draw
     * @param x         Horizontal offset
     * @param y         Vertical offset
     * @param textPaint Paint used for the text
     * @param center    {@code true} to center align the text
     * @return The layout that was drawn
     */
    protected StaticLayout drawText(Canvas canvas, int width, String text, int x, int y, TextPaint textPaint, boolean center) {
        StaticLayout staticLayout;

        // Both branches wrap at width and add no extra line spacing; only the alignment differs.
        if (center) {
            staticLayout = new StaticLayout(text, textPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
        } else {
            staticLayout = new StaticLayout(text, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
        }
        // The translate is undone by restore, so later draws on the same canvas keep their own
        // origin.
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
        // The returned layout lets callers read getHeight() to place the next block below.
        return staticLayout;
    }

    /**
     * Returns the height of the supplied text content that would be drawn on the canvas.
     *
     * @param text  The text to have its unaltered height ascertained, prior to layout on canvas.
     * @param paint The {@link Paint} used to measure the bounds of text content on canvas.
     */
    private float getTextHeight(String text, Paint paint) {
        // Bounds are those of the glyphs actually in text, so "ace" measures shorter than "Ag" at
        // the same size; empty text gives a height of zero.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Draws text onto some canvas.
     *
     * @param canvas    Canvas to draw on
     * @param width     Layout width
     * @param text      Text to draw
     * @param x         Horizontal offset
     * @param y         Vertical offset
     * @param centreX   Additional vertical offset the text is centred around
     * @param textPaint Supplies the Typeface font/style, and size in pixels.
     * @return {@link StaticLayout} representing center aligned {@code text}, with text wrapped where
     * there are new line characters or white spaces. Current layout provides padding on the x-axis.
     */
    protected StaticLayout drawCenteredText(Canvas canvas, int width, String text, int x, int y, float centreX, TextPaint textPaint) {
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);

        // Necessary for vertical alignment.
        canvas.save();

        // Formula works as lines of text are overlaid on top of each other.
        // Assumes left/right padding of {@link width}.
        float textHeight = getTextHeight(text, textPaint);
        // Line count comes from the wrapped layout, so a narrower width raises the offset.
        int lines = staticLayout.getLineCount();

        // Offset moves the block up by two thirds of the total glyph height, e.g. centreX 50,
        // height 12 and 2 lines give 50 - 24 / 1.5 = 34.
        float textYCenteredTemp = (float) (centreX - ((textHeight * lines) / 1.5));
        canvas.translate(x, y + textYCenteredTemp);

        staticLayout.draw(canvas);
        canvas.restore();

        return staticLayout;
    }

    /**
     * Get bold font for PDF
     */
    protected Typeface getTypeFaceBold() {
        // Each call loads the font from assets again; the asset must be present or creation fails.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "arial.ttf");
        return Typeface.create(font, Typeface.BOLD);

    }

    /**
     * Get normal font for PDF
     */
    protected Typeface getTypeFaceNormal() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "arial.ttf");
        return Typeface.create(font, Typeface.NORMAL);

    }

    /**
     * Get italic font for PDF
     */
    protected Typeface getTypeFaceItalic() {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "arial.ttf");
        return Typeface.create(font, Typeface.ITALIC);

    }

    /**
     * Advance width is truncated toward zero, so 12.9 pixels becomes 12.
     */
    protected int getWidthFromTextAndPaint(String string, Paint paint) {
        return (int) paint.measureText(string);
    }
}

/*
 * Draws a span's text in white over a dark red rounded rectangle sized to the text. getSize
 * reserves the text's width, rounded to whole pixels, and leaves the font metrics untouched, so
 * line height does not change. draw fills the box from the line's top to its bottom, then paints
 * the text on the baseline.
 */
package com.obvatra.connectedsurveyor.job.memoranda.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.obvatra.connectedsurveyor.R;

/**
 * Class which manages the drawing a text and its background with rounded corner.
 *
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    /**
     * Used as both the x and y corner radius, in canvas pixels.
     */
    private static int CORNER_RADIUS = 8;
    private int backgroundColor = 0;
    private int textColor = 0;

    public RoundedBackgroundSpan(Context context) {
        backgroundColor = context.getResources().getColor(R.color.red_dark);
        textColor = context.getResources().getColor(R.color.white);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        // The rectangle uses the unrounded text width, so it can differ from getSize by under one
        // pixel; e.g. a width of 40.4 reserves 40 pixels but draws a 40.4-pixel box.
        RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        // The shared paint is left set to the text color after drawing.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

}

/*
 * Draws a thin stroked rectangle over the area last passed to setHaveTouch while a touch is
 * flagged, and draws nothing otherwise.
 */
package com.obvatra.connectedsurveyor.job.attachements.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawingView extends View {

    private boolean haveTouch = false;
    private Rect touchArea;
    /**
     * Both constructors set the same fixed colour, stroke style and 2-pixel width, so the
     * rectangle is outlined, not filled.
     */
    private Paint paint = new Paint();

    public DrawingView(Context context) {
        super(context);
        paint.setColor(0xEED7D7D7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        haveTouch = false;

    }

    /**
     * This only stores the flag and the area; the rectangle appears on this view's next draw.
     */
    public void setHaveTouch(boolean FingerOnScreen, Rect rec) {
        this.haveTouch = FingerOnScreen;
        this.touchArea = rec;
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xEED7D7D7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        haveTouch = false;


    }

    /**
     * touchArea must be non-null whenever haveTouch is true, because its edges are read directly.
     */
    @Override
    public void onDraw(Canvas canvas) {

        // if finger is touching screen
        if (haveTouch) {

            // draw rectangle around area where user is clicking
            canvas.drawRect(touchArea.left, touchArea.top, touchArea.right, touchArea.bottom, paint);
        }
    }
}

package com.obvatra.connectedsurveyor.job.v1.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

/**
 * Records a signature as a Path while also painting it into a backing bitmap that persists across
 * redraws.
 */
public class SignatureViewV1 extends View {
    public static final int DIM_RECT_SIGNING_RFS = 100;
    public static final int DIM_RECT_SIGNING_TIMESHEET = 50;
    private static final String LOG_TAG = "SignatureViewV1";
    private static final int TOUCH_TOLERANCE = 4;
    private static final int STROKE_WIDTH = 2;
    private float curX;
    private float curY;

    private int bgColor;

    private Path mPath;

    private Paint mPaint;

    private Canvas mCanvas;


    private OnSignedListener mOnSignedListener;

    private Bitmap mBitmap;

    private boolean isDragged = false;

    private int mHeight;


    public SignatureViewV1(Context context) {
        super(context);
        init();
    }

    public SignatureViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Scale {@link Path} to fit the signing boundary.
     *
     * @param mPath     Path to scale in place
     * @param timesheet If {@code true} scale to the timesheet signing area; {@code false} scale to
     *                  the RFS signing area.
     * @return The scaled path
     */
    public static Path scalePath(Path mPath, boolean timesheet) {
        // Both rectangles come from the same path, so the min/max merge below leaves rect
        // unchanged.
        RectF rectF = new RectF();
        mPath.computeBounds(rectF, true);

        RectF rect = new RectF();
        mPath.computeBounds(rect, true);


        rect.bottom = Math.max(rect.bottom, rectF.bottom);
        rect.top = Math.min(rect.top, rectF.top);
        rect.left = Math.min(rect.left, rectF.left);
        rect.right = Math.max(rect.right, rectF.right);


        float rectSignatureWidth = Math.abs(rect.right - rect.left);
        float rectSignatureHeight = Math.abs(rect.top - rect.bottom);

        // The longer side sets the scale, keeping the aspect ratio unless the timesheet height cap
        // applies.
        float maxW = Math.max(rectSignatureWidth, rectSignatureHeight);

        Matrix mMatrix = new Matrix();
        int dimension;


        if (timesheet) {
            dimension = DIM_RECT_SIGNING_TIMESHEET;
        } else {
            dimension = DIM_RECT_SIGNING_RFS;
        }

        // Use negative to translate into +ve, then 6 to allow for a little bit of margin.
        mMatrix.postTranslate(-rect.left + 6, -rect.top + 6);


        int finalDimension;
        // A wider timesheet signature gets double the width of the area
        if (timesheet && rectSignatureWidth > rectSignatureHeight) {
            // E.g. timesheet 50 becomes 100, minus 12 gives 88 for a wide signature; RFS stays 100
            // - 12 = 88.
            finalDimension = (dimension * 2);
        } else {
            finalDimension = dimension;
        }

        // Allow margin.
        finalDimension -= 12;

        // An empty path or a single point has width and height 0, giving an infinite scale.
        float scale = (float) (finalDimension) / maxW;
        float scaleHeight = scale;

        if (timesheet) {
            // Check if scale is greater than max height allowed
            float dimLimit = dimension - 12;
            float newHeight = rectSignatureHeight * scale;
            // Caps timesheet height at 38: a 200 by 100 path scales 0.44, height 44 exceeds 38, so
            // the vertical scale becomes 0.38.
            if (newHeight > dimLimit) {
                scaleHeight = dimLimit / rectSignatureHeight;
            }
        }


        mMatrix.postScale(scale, scaleHeight);
        // The path is changed in place, so repeated calls on the view's own path rescale it again.
        mPath.transform(mMatrix);

        return mPath;
    }

    private void init() {
        setFocusable(true);
        bgColor = Color.WHITE; //Default background color
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // XOR with 0xFFFFFF inverts the RGB bits and keeps alpha, so white background gives black
        // ink.
        mPaint.setColor(bgColor ^ 0xFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed after the first layout, so mHeight is not refreshed on later resizes;
                // until then it is 0 and every touch is rejected.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = getHeight(); //height is ready
            }
        });

    }

    /**
     * Set OnSignedListener in order to know when the user started, has signed and when has
     * cleared signature
     *
     * @param listener Listener to notify
     */
    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /**
     * Clear signature drawn in the view
     */
    public void clearSignature() {
        if (mOnSignedListener != null) {
            mOnSignedListener.onClear();
        }
        if (mCanvas != null) {
            mCanvas.drawColor(bgColor);
            mPath.reset();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bitmap only grows, copying old content so drawing survives the view shrinking and
        // growing again.
        int curW = mBitmap != null ? mBitmap.getWidth() : 0;
        int curH = mBitmap != null ? mBitmap.getHeight() : 0;

        if (curW >= w && curH >= h) {
            return;
        }

        if (curW < w) curW = w;
        if (curH < h) curH = h;

        Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas();

        newCanvas.setBitmap(newBitmap);
        if (mBitmap != null) {
            newCanvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            newCanvas.drawColor(bgColor);
        }
        mBitmap = newBitmap;
        mCanvas = newCanvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw relies on onSizeChanged having created mBitmap first.
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.drawPath(mPath, mPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        /**
         * Notify the listener when the touch is released
         */
        if (event.getAction() == MotionEvent.ACTION_UP && mOnSignedListener != null) {
            mOnSignedListener.onSigned();
        }
        // Only vertical bounds are checked; x may lie outside the view.
        if (touchY < 0 || touchY > mHeight) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(touchX, touchY);
                if (mOnSignedListener != null) {
                    mOnSignedListener.onStartSigning();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                if (mOnSignedListener != null) {
                    mOnSignedListener.onSigned();
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }

        invalidate();
        return true;
    }

    /**
     * Here we init the path where we will move to when tapped
     *
     * @param xCord x coord of tap
     * @param yCord y coord of tap
     */
    private void touchDown(float xCord, float yCord) {
        mPath.moveTo(xCord, yCord);
        curX = xCord;
        curY = yCord;
        isDragged = false;
    }


    /**
     * Draw on current page
     *
     * @param xCord x coord of touch
     * @param yCord y coord of touch
     */
    private void touchMove(float xCord, float yCord) {
        float dx = Math.abs(xCord - curX);
        float dy = Math.abs(yCord - curY);
        // Moves shorter than 4 pixels on both axes are dropped to smooth the stroke.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves to the midpoint, using the previous point as control, for a smooth line.
            mPath.quadTo(curX, curY, (xCord + curX) / 2, (yCord + curY) / 2);
            curX = xCord;
            curY = yCord;
            isDragged = true;

        }
    }

    /**
     * Create path of drawing
     */
    private void touchUp() {
        if (isDragged) {
            mPath.lineTo(curX, curY);
        } else {
            // A tap with no drag gets a 2-pixel diagonal so a dot is visible.
            mPath.lineTo(curX + 2, curY + 2);
        }

        // The stroke is painted into the bitmap, but mPath still keeps it for scaling.
        mCanvas.drawPath(mPath, mPaint);

    }

    /**
     * Get path scaled to the signing area
     *
     * @param isTS {@code true} to scale for the timesheet signing area
     */
    public Path getPath(boolean isTS) {
        return scalePath(mPath, isTS);
    }


    /**
     * Listener to know when user is signing and has stopped
     * {@link #onStartSigning()}, {@link #onSigned()}, {@link #onClear()}
     */
    public interface OnSignedListener {


        void onStartSigning();


        void onSigned();


        void onClear();

    }
}

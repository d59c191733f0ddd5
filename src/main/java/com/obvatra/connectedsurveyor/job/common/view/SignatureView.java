/*
 * Captures a handwritten signature: touches build a smoothed Path, each finished stroke is stamped
 * onto a backing bitmap, and onDraw paints that bitmap plus the live path. onSizeChanged must run
 * before drawing, touchUp or a clear repaint, because it creates the bitmap and its canvas. save
 * stores the bitmap as a private PNG that the static helpers read back, and scalePath fits the
 * path into a small fixed box.
 */
package com.obvatra.connectedsurveyor.job.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SignatureView extends View {

    private static final String LOG_TAG = "SignatureView";
    /**
     * Also used by scalePath as the margin kept between the path and the box edges.
     */
    private static final int STROKE_WIDTH = 6;
    /**
     * A move counts only when it differs from the last recorded point by at least this many pixels
     * on one axis, filtering jitter.
     */
    private static final int TOUCH_TOLERANCE = 4;
    private static final String SIGNATURE_FILE_NAME = "signature.png";
    /**
     * Box sides for scalePath: 100 in general; the timesheet case is 50 high with up to twice that
     * in width.
     */
    public static final int DIM_RECT_SIGNING_RFS = 100;
    public static final int DIM_RECT_SIGNING_TIMESHEET = 50;

    private Paint mPaint;
    private Bitmap mBitmap;
    private Path mPath;
    private Canvas mCanvas;
    private float curX, curY;
    private boolean isDragged = false;
    /**
     * Set once after the first layout; it is 0 before that, so until then any touch with y above 0
     * is rejected.
     */
    private int mHeight;
    private int bgColor;

    private OnSignedListener mOnSignedListener;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Moves the path's bounding box to start at (STROKE_WIDTH, STROKE_WIDTH), then scales so the
     * longer side fits the box minus a margin on each side; the timesheet case may squash height
     * further. The path passed in is transformed in place and that same object is returned.
     */
    public static Path scalePath(Path path, boolean isTimeSheet) {
        RectF b = new RectF();
        path.computeBounds(b, true);

        RectF drawingBoundsRect = new RectF();
        path.computeBounds(drawingBoundsRect, true);

        drawingBoundsRect.bottom = Math.max(drawingBoundsRect.bottom, b.bottom);
        drawingBoundsRect.top = Math.min(drawingBoundsRect.top, b.top);
        drawingBoundsRect.left = Math.min(drawingBoundsRect.left, b.left);
        drawingBoundsRect.right = Math.max(drawingBoundsRect.right, b.right);

        float widthDrawn = Math.abs(drawingBoundsRect.right - drawingBoundsRect.left);
        float heightDrawn = Math.abs(drawingBoundsRect.top - drawingBoundsRect.bottom);
        // Scaling by the longer side keeps the aspect ratio; an empty path has zero bounds, which
        // makes the factor below infinite.
        float originMax = Math.max(widthDrawn, heightDrawn);

        Matrix translationMatrix = new Matrix();
        // Calculate Final Value for Max Width or Height
        int maxPx = DIM_RECT_SIGNING_RFS;
        if (isTimeSheet) {
            maxPx = DIM_RECT_SIGNING_TIMESHEET;
        }
        translationMatrix.postTranslate(-drawingBoundsRect.left + STROKE_WIDTH, -drawingBoundsRect.top + STROKE_WIDTH);

        // Calculate the value to set width;
        int width = maxPx ;
        // A timesheet signature wider than tall gets a box twice as wide; e.g. a 400x200 drawing
        // gives width 100 - 12 = 88 and factor 88/400 = 0.22.
        if (isTimeSheet && widthDrawn > heightDrawn) {
            width = DIM_RECT_SIGNING_TIMESHEET*2;
        }
        width = width - STROKE_WIDTH * 2;
        float multiplyWidth = width / originMax;
        float multiplyHeight = multiplyWidth;
        // Calculate the value to set height;
        if (isTimeSheet) {
            int height = DIM_RECT_SIGNING_TIMESHEET - STROKE_WIDTH * 2;
            if (heightDrawn * multiplyWidth > height) {
                multiplyHeight = height / heightDrawn;
            }
        }
        translationMatrix.postScale(multiplyWidth, multiplyHeight);

        path.transform(translationMatrix);
        return path;
    }

    public void init() {

        setFocusable(true);
        bgColor = Color.WHITE;

        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // XOR with white's RGB bits gives opaque black, 0xFF000000, so strokes contrast with the
        // background.
        mPaint.setColor(0xFFFFFF ^ bgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();

        // The listener removes itself on the first layout pass, so later size changes do not
        // update mHeight.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                SignatureView.this.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                mHeight = getHeight();
            }
        });

    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /**
     * The listener is told even before a bitmap exists; the repaint and path reset need the canvas
     * from onSizeChanged.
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

    /**
     * Only ever grows the bitmap: e.g. 800x400 with a new size of 600x500 becomes 800x500, old
     * pixels kept at the top-left; a smaller size keeps the bitmap as is. The first bitmap is
     * filled with bgColor.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {

        Bitmap newBitmap = null;
        int widthNew = 0;
        int heightNew = 0;


        widthNew = mBitmap != null ? mBitmap.getWidth() : 0;
        heightNew = mBitmap != null ? mBitmap.getHeight() : 0;

        if (widthNew < width || heightNew < height) {
            widthNew = Math.max(widthNew, width);
            heightNew = Math.max(heightNew, height);

            newBitmap = Bitmap.createBitmap(widthNew, heightNew, Bitmap.Config.ARGB_8888);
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

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mPath holds every stroke since the last clear, so it redraws strokes already on the
        // bitmap as well as the one in progress.
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Runs before the range check, so a release outside it still reports; a release inside
        // also reaches the switch below, which calls onSigned again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // call when releases the finger
            if (mOnSignedListener != null)
                mOnSignedListener.onSigned();
        }

        // Returning false for a down outside 0..mHeight means Android delivers no further events
        // of that gesture to this view.
        if (y < 0 || y > mHeight) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                if (mOnSignedListener != null)
                    mOnSignedListener.onStartSigning();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                if (mOnSignedListener != null)
                    mOnSignedListener.onSigned();
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
        invalidate();
        return true;
    }

    private void touchDown(float x, float y) {
        mPath.moveTo(x, y);
        curX = x;
        curY = y;
        isDragged = false;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - curX);
        float dy = Math.abs(y - curY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves to the midpoint of the last and new points with the last point as control,
            // smoothing the line between samples.
            mPath.quadTo(curX, curY, (x + curX) / 2, (y + curY) / 2);
            curX = x;
            curY = y;
            isDragged = true;
        }
    }

    private void touchUp() {
        // A tap without movement would leave a zero-length path, so a 2-pixel diagonal makes it a
        // visible dot.
        if (isDragged) {
            mPath.lineTo(curX, curY);
        } else {
            // handle single point
            mPath.lineTo(curX + 2, curY + 2);
        }
        // Commits the whole accumulated path onto the bitmap; requires mCanvas from onSizeChanged.
        mCanvas.drawPath(mPath, mPaint);
    }

    /**
     * scalePath transforms mPath itself, so after this call the view draws and later extends the
     * scaled path.
     */
    public Path getPath(boolean isTimeSheet) {
        return scalePath(mPath, isTimeSheet);
    }



    /**
     * Replaces any earlier signature.png in private storage (mode 0); with no bitmap yet, a new
     * 320x480 bitmap with nothing drawn is written. PNG ignores the quality value, and errors are
     * only logged.
     */
    public void save() {
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.RGB_565);
        }
        try {
            FileOutputStream mFileOutputStream = getContext().openFileOutput(
                    SIGNATURE_FILE_NAME, 0);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, mFileOutputStream);
            mFileOutputStream.flush();
            mFileOutputStream.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap loadSignature(Context context) {
        Bitmap ret = null;
        try {
            File file = context.getFileStreamPath(SIGNATURE_FILE_NAME);
            if (file.exists()) {
                ret = BitmapFactory.decodeStream(new FileInputStream(file));
            }
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return ret;
    }

    public static File loadSignatureFile(Context context) {

        return context.getFileStreamPath(SIGNATURE_FILE_NAME);
    }

    public static boolean isAPreviousSignatureExist(Context context) {
        File f = context.getFileStreamPath(SIGNATURE_FILE_NAME);
        return f.exists();
    }

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }
}

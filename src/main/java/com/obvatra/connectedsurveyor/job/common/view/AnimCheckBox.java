/*
 * Custom view that draws a grey circle outline which, when checked, fills with a red disc and a
 * white tick. The checked state lives in mChecked, while mProgress drives the drawing. setChecked
 * either jumps mProgress to 0 or 1 or animates it there, and every frame calls invalidate so
 * onDraw repaints from the current value. Taps go through the click listener into setChecked with
 * animation.
 */
package com.obvatra.connectedsurveyor.job.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obvatra.connectedsurveyor.R;

/**
 * Round check box whose tick can be drawn in with a short animation. A tap toggles it; every
 * change of state, by a tap or by setChecked, is reported to the listener.
 */
public class AnimCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onChange(boolean checked);
    }

    private static final long ANIMATION_DURATION = 200L;

    /**
     * Shared between the outline and the fill, so onDraw resets its style and colour before
     * drawing each circle.
     */
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private boolean mChecked;
    /** 0 draws the empty box, 1 the full tick. */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public AnimCheckBox(Context context) {
        this(context, null);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        // Widths are in dp scaled to pixels; at density 2 the outline is 4 px wide and the tick 6
        // px.
        mCirclePaint.setStrokeWidth(2 * density);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeWidth(3 * density);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setColor(ContextCompat.getColor(context, R.color.white));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked, true);
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked, boolean animate) {
        if (mAnimator != null) {
            // Stops a running animation so two animators never write mProgress at the same time.
            mAnimator.cancel();
        }
        final boolean changed = checked != mChecked;
        mChecked = checked;
        if (animate && changed) {
            // Starts from the current mProgress, so a reversal mid-animation, for example at 0.6,
            // runs back from 0.6 instead of jumping.
            mAnimator = ValueAnimator.ofFloat(mProgress, checked ? 1f : 0f);
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mProgress = checked ? 1f : 0f;
            invalidate();
        }
        // Fires only on a real change, whether animated or not; setting the same state again is
        // silent.
        if (changed && mListener != null) {
            mListener.onChange(checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 24 dp; resolveSize keeps an exact size given by the parent and caps the size
        // at an at-most limit.
        final int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float size = Math.min(getWidth(), getHeight());
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        // Inset by the stroke width so the outline is not clipped; a 48 px view at density 2 gives
        // a radius of 24 - 4 = 20 px.
        final float radius = size / 2f - mCirclePaint.getStrokeWidth();

        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.grey));
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        if (mProgress > 0f) {
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
            // The fill grows with mProgress; at 0.5 it draws a disc of half the radius.
            canvas.drawCircle(cx, cy, radius * mProgress, mCirclePaint);

            mTickPath.reset();
            // The tick's corners are fractions of the radius, so the tick scales with the view.
            mTickPath.moveTo(cx - radius * 0.45f, cy);
            mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            // The tick fades in with the fill; mProgress 0.5 gives alpha 127.
            mTickPaint.setAlpha((int) (255 * mProgress));
            canvas.drawPath(mTickPath, mTickPaint);
        }
    }
}

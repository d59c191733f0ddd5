/*
 * A TabItem whose view is one centred, bold TextView. Each of the four state hooks sets a text
 * colour and picks a background drawable by position: the left-rounded variant when first, the
 * right-rounded variant when last, and the plain variant otherwise. Unselected uses white
 * backgrounds with grey_darker text, and selected uses pink with black_light. Disabled uses
 * grey_light, and disabled-selected uses pink_light, both with grey text.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;

public class TextTabItem extends TabItem {
    private TextView mTextView;

    /**
     * The parameter order (selected, first, last) differs from the superclass order (first, last,
     * selected); the call reorders them.
     */
    public TextTabItem(Context context, boolean isSelected, boolean isFirst, boolean isLast) {
        super(context, isFirst, isLast, isSelected);
    }

    public TextTabItem(Context context, String tag, boolean isSelected, boolean isFirst, boolean isLast) {
        super(context, tag, isFirst, isLast, isSelected);
    }

    @Override
    protected void initView() {
        // Runs from the TabItem constructor before this class's constructor body, which is why the
        // TextView is created here. getContext already works because init sets the context before
        // calling initView.
        mTextView = new TextView(getContext());
        mTextView.setGravity(Gravity.CENTER);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling twice.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.generic_text_size));
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    protected void displayDisabled(boolean isFirst, boolean isLast) {
        mTextView.setTextColor(getContext().getResources().getColor(R.color.grey));
        // First is tested before last, so a lone tab that is both first and last gets only the
        // left-rounded background; the same order holds in every hook.
        if (isFirst) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.grey_light_rectangle_with_grey_light_border_and_left_rounded_corners));
        } else if (isLast) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.grey_light_rectangle_with_grey_light_border_and_right_rounded_corners));
        } else {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.grey_light_rectangle_with_grey_light_border));
        }
    }

    /**
     * Same grey text as displayDisabled; only the pink_light backgrounds differ.
     */
    protected void displayDisabledSelected(boolean isFirst, boolean isLast) {
        mTextView.setTextColor(getContext().getResources().getColor(R.color.grey));
        if (isFirst) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_light_rectangle_with_grey_light_border_and_left_rounded_corners));
        } else if (isLast) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_light_rectangle_with_grey_light_border_and_right_rounded_corners));
        } else {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_light_rectangle_with_grey_light_border));
        }
    }

    protected void displaySelected(boolean isFirst, boolean isLast) {
        mTextView.setTextColor(getContext().getResources().getColor(R.color.black_light));
        if (isFirst) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle_with_grey_border_and_left_rounded_corners));
        } else if (isLast) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle_with_grey_border_and_right_rounded_corners));
        } else {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.pink_rectangle_with_grey_border));
        }
    }

    protected void displayUnselected(boolean isFirst, boolean isLast) {
        mTextView.setTextColor(getContext().getResources().getColor(R.color.grey_darker));
        if (isFirst) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_with_grey_border_and_left_rounded_corners));
        } else if (isLast) {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_with_grey_border_and_right_rounded_corners));
        } else {
            mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.white_rectangle_with_grey_border));
        }
    }

    @Override
    public View getView() {
        return mTextView;
    }

    /**
     * Changing the text leaves the colour and background of the current state as they are.
     */
    public void setText(String text) {
        mTextView.setText(text);
    }
}

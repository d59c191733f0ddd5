/*
 * Builds a subchapter header in code: a bold TextView with a rounded grey background and a minimum
 * height, wrapped in a LinearLayout that supplies horizontal and top margins. The caller places
 * getContainer() in its own hierarchy. compile can then be called repeatedly to set the name and
 * show or hide the header, depending on whether any of the subchapter's items counts as active
 * under ItemBusinessRules.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.commons;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;

public class SubChapterHolder {
    private TextView text;
    private final LinearLayout container;

    public SubChapterHolder(Activity context) {
        text = new TextView(context);
        text.setPadding(context.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0, context.getResources().getDimensionPixelSize(R.dimen.spacing_normal), 0);
        // The dimension is already in pixels and is applied with COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.generic_text_size));
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextColor(context.getResources().getColor(R.color.grey_darker));
        text.setBackground(context.getResources().getDrawable(R.drawable.rectangle_grey_lighter_with_rounded_corners));
        text.setGravity(Gravity.CENTER_VERTICAL);

        container = new LinearLayout(context);
        // These params position the TextView inside the container; the container gets no layout
        // params here, so its own size depends on where the caller adds it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        text.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.subchapter_in_list_height));

        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        container.addView(text, params);
    }

    public View getContainer() {
        return container;
    }

    public void compile(SubchapterViewBean subchapterViewBean) {
        text.setText(subchapterViewBean.getName());
        // Only the TextView's visibility changes; the container stays wherever the caller attached
        // it.
        if (shouldDisplaySubchapter(subchapterViewBean)) {
            text.setVisibility(View.VISIBLE);
        }
        else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Stops at the first active item; an empty item list returns false, so a subchapter without
     * items is hidden.
     */
    static boolean shouldDisplaySubchapter(SubchapterViewBean subchapterViewBean) {
        for (ItemViewBean itemViewBean : subchapterViewBean.getItems()) {
            if (ItemBusinessRules.isItemActive(itemViewBean)) {
                return true;
            }
        }
        return false;
    }
}

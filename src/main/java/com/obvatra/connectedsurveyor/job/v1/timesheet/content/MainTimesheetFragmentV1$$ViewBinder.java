/*
 * Connects MainTimesheetFragmentV1 to its inflated layout through ButterKnife. bind looks up each
 * required view by resource id in the source, casts it to the field's declared type and stores it
 * on the fragment. It then attaches debounced click listeners that call onClickVisualisePdf and
 * onClickOnSend. unbind clears every field that bind set, so it pairs with an earlier bind on the
 * same target.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class MainTimesheetFragmentV1$$ViewBinder<T extends MainTimesheetFragmentV1> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field or method and appears in the finder's message
        // when a required view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.scroll_content, "field 'scrollContent'");
        target.scrollContent = (LinearLayout) finder.castView(view, R.id.scroll_content, "field 'scrollContent'");
        view = finder.findRequiredView(source, R.id.bottom_buttons, "field 'mContainerButtons'");
        target.mContainerButtons = (LinearLayout) finder.castView(view, R.id.bottom_buttons, "field 'mContainerButtons'");
        // Fields declared as plain View are stored without a castView call; this one,
        // mBottomContainer and mCumulatedTimeTable are such fields.
        view = finder.findRequiredView(source, R.id.generate_and_sign_again, "field 'mGenerateAgain'");
        target.mGenerateAgain = view;
        view = finder.findRequiredView(source, R.id.generation_date, "field 'mGenerationDate'");
        target.mGenerationDate = (TextView) finder.castView(view, R.id.generation_date, "field 'mGenerationDate'");
        view = finder.findRequiredView(source, R.id.generate_and_sign, "field 'mGenerateAndSign'");
        target.mGenerateAndSign = view;
        view = finder.findRequiredView(source, R.id.pen, "field 'mPen'");
        target.mPen = (ImageView) finder.castView(view, R.id.pen, "field 'mPen'");
        view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
        target.mBottomContainer = view;
        view = finder.findRequiredView(source, R.id.generate_text, "field 'mGenerateText'");
        target.mGenerateText = (TextView) finder.castView(view, R.id.generate_text, "field 'mGenerateText'");
        view = finder.findRequiredView(source, R.id.generate_arrow, "field 'mArrow'");
        target.mArrow = (ImageView) finder.castView(view, R.id.generate_arrow, "field 'mArrow'");
        view = finder.findRequiredView(source, R.id.cumulated_time, "field 'cumulatedTime'");
        target.cumulatedTime = (TextView) finder.castView(view, R.id.cumulated_time, "field 'cumulatedTime'");
        // These four ids and total_travel_time also appear inside each surveyor button. bind runs
        // in onCreateView before those buttons are added, so these lookups resolve to the layout's
        // own totals row.
        view = finder.findRequiredView(source, R.id.timesheet_ps, "field 'ps'");
        target.ps = (TextView) finder.castView(view, R.id.timesheet_ps, "field 'ps'");
        view = finder.findRequiredView(source, R.id.timesheet_os, "field 'os'");
        target.os = (TextView) finder.castView(view, R.id.timesheet_os, "field 'os'");
        view = finder.findRequiredView(source, R.id.timesheet_ot_50, "field 'ot50'");
        target.ot50 = (TextView) finder.castView(view, R.id.timesheet_ot_50, "field 'ot50'");
        view = finder.findRequiredView(source, R.id.timesheet_ot_100, "field 'ot100'");
        target.ot100 = (TextView) finder.castView(view, R.id.timesheet_ot_100, "field 'ot100'");
        view = finder.findRequiredView(source, R.id.total_travel_time, "field 'mTotalTravelTime'");
        target.mTotalTravelTime = (TextView) finder.castView(view, R.id.total_travel_time, "field 'mTotalTravelTime'");
        view = finder.findRequiredView(source, R.id.cumulated_time_table, "field 'mCumulatedTimeTable'");
        target.mCumulatedTimeTable = view;
        // The same view is both the mVisualizeInPdf field and the click target, so one lookup
        // feeds both.
        view = finder.findRequiredView(source, R.id.visualise_pdf, "field 'mVisualizeInPdf' and method 'onClickVisualisePdf'");
        target.mVisualizeInPdf = (TextView) finder.castView(view, R.id.visualise_pdf, "field 'mVisualizeInPdf'");
        // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the
        // first one has been handled, so a quick double tap triggers the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClickVisualisePdf();
            }
        });
        // The send view is only a click target and has no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.send, "method 'onClickOnSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clickedView
            ) {
                target.onClickOnSend();
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.scrollContent = null;
        target.mContainerButtons = null;
        target.mGenerateAgain = null;
        target.mGenerationDate = null;
        target.mGenerateAndSign = null;
        target.mPen = null;
        target.mBottomContainer = null;
        target.mGenerateText = null;
        target.mArrow = null;
        target.cumulatedTime = null;
        target.ps = null;
        target.os = null;
        target.ot50 = null;
        target.ot100 = null;
        target.mTotalTravelTime = null;
        target.mCumulatedTimeTable = null;
        target.mVisualizeInPdf = null;
    }
}

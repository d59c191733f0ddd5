/*
 * Connects the views of the job timesheet screen's layout to the fields of a
 * MainTimesheetFragment, wires the "visualise PDF" and "send" buttons to the fragment's handlers,
 * and clears the field references again on unbind. The fragment runs bind on its inflated layout
 * in onCreateView and runs unbind in onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.timesheet.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * Binder for MainTimesheetFragment. It works on any subclass of the fragment, because the fields
 * and handlers it touches are package-visible members of that class.
 */
public class MainTimesheetFragment$$ViewBinder<T extends MainTimesheetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id under source and assigns it to the matching field. Because findRequiredView
   * is used, a layout lacking any of these ids makes binding fail instead of leaving a null field.
   * The description string passed with each lookup is only the text used in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. Each castView must therefore follow its
    // own findRequiredView before the next lookup overwrites view.
    view = finder.findRequiredView(source, R.id.scroll_content, "field 'scrollContent'");
    target.scrollContent = finder.castView(view, R.id.scroll_content, "field 'scrollContent'");
    view = finder.findRequiredView(source, R.id.bottom_buttons, "field 'mContainerButtons'");
    target.mContainerButtons = finder.castView(view, R.id.bottom_buttons, "field 'mContainerButtons'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.mGenerateAgain = finder.findRequiredView(source, R.id.generate_and_sign_again, "field 'mGenerateAgain'");
    view = finder.findRequiredView(source, R.id.generation_date, "field 'mGenerationDate'");
    target.mGenerationDate = finder.castView(view, R.id.generation_date, "field 'mGenerationDate'");
    target.mGenerateAndSign = finder.findRequiredView(source, R.id.generate_and_sign, "field 'mGenerateAndSign'");
    view = finder.findRequiredView(source, R.id.pen, "field 'mPen'");
    target.mPen = finder.castView(view, R.id.pen, "field 'mPen'");
    target.mBottomContainer = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.generate_text, "field 'mGenerateText'");
    target.mGenerateText = finder.castView(view, R.id.generate_text, "field 'mGenerateText'");
    view = finder.findRequiredView(source, R.id.generate_arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.generate_arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.cumulated_time, "field 'cumulatedTime'");
    target.cumulatedTime = finder.castView(view, R.id.cumulated_time, "field 'cumulatedTime'");
    view = finder.findRequiredView(source, R.id.timesheet_ps, "field 'ps'");
    target.ps = finder.castView(view, R.id.timesheet_ps, "field 'ps'");
    view = finder.findRequiredView(source, R.id.timesheet_os, "field 'os'");
    target.os = finder.castView(view, R.id.timesheet_os, "field 'os'");
    view = finder.findRequiredView(source, R.id.timesheet_ot_50, "field 'ot50'");
    target.ot50 = finder.castView(view, R.id.timesheet_ot_50, "field 'ot50'");
    view = finder.findRequiredView(source, R.id.timesheet_ot_100, "field 'ot100'");
    target.ot100 = finder.castView(view, R.id.timesheet_ot_100, "field 'ot100'");
    view = finder.findRequiredView(source, R.id.total_travel_time, "field 'mTotalTravelTime'");
    target.mTotalTravelTime = finder.castView(view, R.id.total_travel_time, "field 'mTotalTravelTime'");
    target.mCumulatedTimeTable = finder.findRequiredView(source, R.id.cumulated_time_table, "field 'mCumulatedTimeTable'");
    // This view is both stored in a field and given a click listener, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.visualise_pdf, "field 'mVisualizeInPdf' and method 'onClickVisualisePdf'");
    target.mVisualizeInPdf = finder.castView(view, R.id.visualise_pdf, "field 'mVisualizeInPdf'");
    // ButterKnife's debouncing listener drops clicks that arrive before it has reset after the
    // previous one, so rapid taps do not open the PDF twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickVisualisePdf();
      }
    });
    // The send button is only given a listener and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.send, "method 'onClickOnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickOnSend();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the fragment keeps no references to the views of a
   * destroyed layout. The click listeners stay on the views themselves.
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

/*
 * Binds an InstructionsFragment to its inflated layout. The instructions list view is assigned to
 * the target's field, and the job details and survey code buttons get click listeners that call
 * the target's matching methods. Each lookup uses findRequiredView, so a layout that lacks one of
 * these ids fails at bind time. Unbinding clears only the list field, and the button listeners
 * stay on their views.
 */
package com.obvatra.connectedsurveyor.job.instructions.list;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class InstructionsFragment$$ViewBinder<T extends InstructionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instructions_list, "field 'mInstructionsListView'");
    target.mInstructionsListView = finder.castView(view, R.id.instructions_list, "field 'mInstructionsListView'");
    view = finder.findRequiredView(source, R.id.job_details_button, "method 'displayJobDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.displayJobDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.survey_code_button, "method 'displaySurveyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.displaySurveyCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mInstructionsListView = null;
  }
}

/*
 * Binds the fragment's list view by id and wires the job details and survey code buttons to the
 * fragment's matching methods. The click listeners debounce, so a rapid repeat click on a button
 * is ignored. Unbind clears only the list view field, since the buttons are not kept in fields.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.list;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class InstructionsFragmentV1$$ViewBinder<T extends InstructionsFragmentV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instructions_list, "field 'mInstructionsListView'");
    target.mInstructionsListView = finder.castView(view, R.id.instructions_list, "field 'mInstructionsListView'");
    // The button is looked up here only to attach its listener.
    view = finder.findRequiredView(source, R.id.job_details_button, "method 'displayJobDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.displayJobDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.survey_code_button, "method 'displaySurveyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.displaySurveyCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mInstructionsListView = null;
  }
}

/*
 * Binds the help list row holder's views for ButterKnife: bind finds the title and content views
 * in the row, throwing with the quoted field description when an id is missing and casting each to
 * its field's type, and unbind nulls both fields.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class JobQuestionComplexHelpDialog$HelpAdapter$HelpContentView$$ViewBinder<T extends JobQuestionComplexHelpDialog.HelpAdapter.HelpContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mContent = null;
  }
}

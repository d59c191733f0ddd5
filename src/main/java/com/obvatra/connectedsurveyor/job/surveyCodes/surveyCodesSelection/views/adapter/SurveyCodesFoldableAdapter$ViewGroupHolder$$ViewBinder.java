/*
 * Binds a group-row holder's arrow image and certificate label to the views with ids arrow and
 * textViewHeaderSection, with the Finder reporting any missing view; unbind clears both fields
 * again.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class SurveyCodesFoldableAdapter$ViewGroupHolder$$ViewBinder<T extends SurveyCodesFoldableAdapter.ViewGroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    // castView converts the found view to the field's declared type, and the quoted text names the
    // field in any error that Finder raises.
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.textViewHeaderSection, "field 'mCertificateLabel'");
    target.mCertificateLabel = finder.castView(view, R.id.textViewHeaderSection, "field 'mCertificateLabel'");
  }

  @Override public void unbind(T target) {
    target.mArrow = null;
    target.mCertificateLabel = null;
  }
}

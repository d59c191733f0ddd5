/*
 * Binds the checkbox, use-code label and row layout of a scope-list row to ScopeListAdapter's
 * ViewHolder fields, and unbind clears the same three fields. Each view is looked up by id with
 * findRequiredView, so a missing id fails instead of leaving a null field.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;

public class ScopeListAdapter$ViewHolder$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.ScopeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each found view is cast to its field's type, with the field name used in any failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.textViewLabelCode, "field 'mLabelCode'");
    target.mLabelCode = finder.castView(view, R.id.textViewLabelCode, "field 'mLabelCode'");
    view = finder.findRequiredView(source, R.id.scopeRow, "field 'mScopeRow'");
    target.mScopeRow = finder.castView(view, R.id.scopeRow, "field 'mScopeRow'");
  }

  @Override public void unbind(T target) {
    target.mCheckBox = null;
    target.mLabelCode = null;
    target.mScopeRow = null;
  }
}

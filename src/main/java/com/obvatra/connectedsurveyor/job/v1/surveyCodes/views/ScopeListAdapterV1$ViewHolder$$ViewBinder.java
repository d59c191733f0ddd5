/*
 * Binds the scope row's check box, code label and row layout to the holder's fields, and nulls
 * them again in unbind. Each lookup is required, so a layout missing checkBox, textViewLabelCode
 * or scopeRow fails at bind time. castView must match the field types AnimCheckBox, TextView and
 * RelativeLayout.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;

// Generated code from Butter Knife. Do not modify!
public class ScopeListAdapterV1$ViewHolder$$ViewBinder<T extends ScopeListAdapterV1.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.textViewLabelCode, "field 'mLabelCode'");
    target.mLabelCode = finder.castView(view, R.id.textViewLabelCode, "field 'mLabelCode'");
    view = finder.findRequiredView(source, R.id.scopeRow, "field 'mScopeRow'");
    target.mScopeRow = finder.castView(view, R.id.scopeRow, "field 'mScopeRow'");
  }

  /**
   * Clears only the three references that bind set.
   */
  @Override public void unbind(T target) {
    target.mCheckBox = null;
    target.mLabelCode = null;
    target.mScopeRow = null;
  }
}

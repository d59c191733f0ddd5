/*
 * Connects a SurveyCodeViewHolder to its row views and releases them. bind looks up each of the
 * eight views by id in the source with findRequiredView, passing a description of the target field
 * for the error raised when the view is missing. It then casts the view to the field's type and
 * stores it. unbind sets the same eight fields back to null.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class SurveyCodeViewHolder$$ViewBinder<T extends SurveyCodeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by one lookup and one cast, in order, so a missing id fails at the first
   * absent view, before the later fields are filled.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.ContentRow, "field 'mLayoutRow'");
    target.mLayoutRow = finder.castView(view, R.id.ContentRow, "field 'mLayoutRow'");
    view = finder.findRequiredView(source, R.id.imageViewOverdue, "field 'mOverdueIcon'");
    target.mOverdueIcon = finder.castView(view, R.id.imageViewOverdue, "field 'mOverdueIcon'");
    view = finder.findRequiredView(source, R.id.scope_code, "field 'mButtonScope'");
    target.mButtonScope = finder.castView(view, R.id.scope_code, "field 'mButtonScope'");
    view = finder.findRequiredView(source, R.id.textViewBadgeScope, "field 'mBadgeScope'");
    target.mBadgeScope = finder.castView(view, R.id.textViewBadgeScope, "field 'mBadgeScope'");
    view = finder.findRequiredView(source, R.id.textViewLabelCode, "field 'mLabelCode'");
    target.mLabelCode = finder.castView(view, R.id.textViewLabelCode, "field 'mLabelCode'");
    view = finder.findRequiredView(source, R.id.details_code, "field 'mButtonDetail'");
    target.mButtonDetail = finder.castView(view, R.id.details_code, "field 'mButtonDetail'");
    view = finder.findRequiredView(source, R.id.textViewHeaderSection, "field 'mSectionHeader'");
    target.mSectionHeader = finder.castView(view, R.id.textViewHeaderSection, "field 'mSectionHeader'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mCheckBox = null;
    target.mLayoutRow = null;
    target.mOverdueIcon = null;
    target.mButtonScope = null;
    target.mBadgeScope = null;
    target.mLabelCode = null;
    target.mButtonDetail = null;
    target.mSectionHeader = null;
  }
}

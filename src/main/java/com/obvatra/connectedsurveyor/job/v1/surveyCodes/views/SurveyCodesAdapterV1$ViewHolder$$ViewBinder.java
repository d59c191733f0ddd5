/*
 * Binds each view field of a SurveyCodesAdapterV1 row holder to its widget in the inflated row,
 * and clears those fields again. bind resolves eight ids through the finder and casts each view to
 * its field's type. unbind nulls the same eight fields so the holder stops referring to the row's
 * views.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;

//Generated code from Butter Knife. Do not modify!
public class SurveyCodesAdapterV1$ViewHolder$$ViewBinder<T extends SurveyCodesAdapterV1.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a row layout that lacks any of these ids fails here instead
   * of leaving a null field. The quoted field name is the text reported in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Must clear exactly the fields that bind sets, so a field added to the holder needs a line in
   * both methods.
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

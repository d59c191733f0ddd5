/*
 * Binds each view of a selection-list row, found by its id in the inflated layout, to the matching
 * field of MySelectionAdapter's ViewHolder, and clears those fields again. ButterKnife calls bind
 * when the holder is built from a row view and unbind when the binding is released. Both methods
 * cover the same ten fields.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class MySelectionAdapter$ViewHolder$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.MySelectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails rather than leaving a field null when
   * the layout lacks that id. The view is then cast to the field's declared type, and the quoted
   * field name appears in any failure message. A layout without, say, R.id.update therefore cannot
   * produce a half-filled holder.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ContentRow, "field 'mLayoutRow'");
    target.mLayoutRow = finder.castView(view, R.id.ContentRow, "field 'mLayoutRow'");
    view = finder.findRequiredView(source, R.id.imageViewOverdue, "field 'mOverdueIcon'");
    target.mOverdueIcon = finder.castView(view, R.id.imageViewOverdue, "field 'mOverdueIcon'");
    view = finder.findRequiredView(source, R.id.imageViewClear, "field 'mDeleteIcon'");
    target.mDeleteIcon = finder.castView(view, R.id.imageViewClear, "field 'mDeleteIcon'");
    view = finder.findRequiredView(source, R.id.textViewLabelCode, "field 'mLabelCode'");
    target.mLabelCode = finder.castView(view, R.id.textViewLabelCode, "field 'mLabelCode'");
    view = finder.findRequiredView(source, R.id.scope_code, "field 'mButtonScope'");
    target.mButtonScope = finder.castView(view, R.id.scope_code, "field 'mButtonScope'");
    view = finder.findRequiredView(source, R.id.textViewBadgeScope, "field 'mBadgeScope'");
    target.mBadgeScope = finder.castView(view, R.id.textViewBadgeScope, "field 'mBadgeScope'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.details_code, "field 'mButtonDetail'");
    target.mButtonDetail = finder.castView(view, R.id.details_code, "field 'mButtonDetail'");
    view = finder.findRequiredView(source, R.id.textViewHeaderSection, "field 'mSectionHeader'");
    target.mSectionHeader = finder.castView(view, R.id.textViewHeaderSection, "field 'mSectionHeader'");
    view = finder.findRequiredView(source, R.id.update, "field 'mUpdate'");
    target.mUpdate = finder.castView(view, R.id.update, "field 'mUpdate'");
  }

  /**
   * Sets every field bound above back to null so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.mLayoutRow = null;
    target.mOverdueIcon = null;
    target.mDeleteIcon = null;
    target.mLabelCode = null;
    target.mButtonScope = null;
    target.mBadgeScope = null;
    target.mDescription = null;
    target.mButtonDetail = null;
    target.mSectionHeader = null;
    target.mUpdate = null;
  }
}

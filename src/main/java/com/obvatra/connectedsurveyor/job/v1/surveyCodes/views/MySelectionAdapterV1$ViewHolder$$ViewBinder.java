/*
 * Binds the seven views of a my-selection row to the holder's fields by resource id, and nulls the
 * same fields in unbind. Each lookup is required, so a row layout missing any of these ids fails
 * during bind rather than leaving a null field. castView converts each view to the type of the
 * field it is assigned to, so the ids in the layout and the holder's field types must match. The
 * quoted field names are used only in the failure messages.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

// Generated code from Butter Knife. Do not modify!
public class MySelectionAdapterV1$ViewHolder$$ViewBinder<T extends MySelectionAdapterV1.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per new row from the holder constructor, with source being the inflated row view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewOverdue, "field 'mOverdueIcon'");
    target.mOverdueIcon = finder.castView(view, R.id.imageViewOverdue, "field 'mOverdueIcon'");
    view = finder.findRequiredView(source, R.id.imageViewClear, "field 'mDeleteIcon'");
    target.mDeleteIcon = finder.castView(view, R.id.imageViewClear, "field 'mDeleteIcon'");
    view = finder.findRequiredView(source, R.id.textViewLabelCode, "field 'mLabelCode'");
    target.mLabelCode = finder.castView(view, R.id.textViewLabelCode, "field 'mLabelCode'");
    view = finder.findRequiredView(source, R.id.textViewScope, "field 'mLabelScope'");
    target.mLabelScope = finder.castView(view, R.id.textViewScope, "field 'mLabelScope'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.details_code, "field 'mButtonDetail'");
    target.mButtonDetail = finder.castView(view, R.id.details_code, "field 'mButtonDetail'");
    view = finder.findRequiredView(source, R.id.textViewHeaderSection, "field 'mSectionHeader'");
    target.mSectionHeader = finder.castView(view, R.id.textViewHeaderSection, "field 'mSectionHeader'");
  }

  /**
   * Releases exactly the seven references that bind assigned, leaving the holder without any
   * views.
   */
  @Override public void unbind(T target) {
    target.mOverdueIcon = null;
    target.mDeleteIcon = null;
    target.mLabelCode = null;
    target.mLabelScope = null;
    target.mDescription = null;
    target.mButtonDetail = null;
    target.mSectionHeader = null;
  }
}

/*
 * Fills the row holder's five view fields from a row layout by id and clears them again on unbind.
 * findRequiredView fails when an id is absent, so each id here must exist in the inflated row.
 * castView converts each found view to its field's type.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.instructions.common.view.InstructionStatusToggle;

public class InstructionItemViewHolderV1$$ViewBinder<T extends InstructionItemViewHolderV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instruction_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.instruction_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.instruction_description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.instruction_description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.instruction_status, "field 'mItemResult'");
    target.mItemResult = finder.castView(view, R.id.instruction_status, "field 'mItemResult'");
    view = finder.findRequiredView(source, R.id.instruction_comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.instruction_comment, "field 'mComment'");
    view = finder.findRequiredView(source, R.id.description_container, "field 'mDescriptionContainer'");
    // The container is stored as a plain View, so no cast is needed.
    target.mDescriptionContainer = view;
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mDescription = null;
    target.mItemResult = null;
    target.mComment = null;
    target.mDescriptionContainer = null;
  }
}

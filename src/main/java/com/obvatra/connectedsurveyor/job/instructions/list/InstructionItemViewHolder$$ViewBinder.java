/*
 * Connects InstructionItemViewHolder's fields to the views of one inflated row. Every view is
 * required, so bind throws if the row lacks an id or holds a view of the wrong type.
 * description_container is stored as a plain View without a cast.
 */
package com.obvatra.connectedsurveyor.job.instructions.list;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class InstructionItemViewHolder$$ViewBinder<T extends InstructionItemViewHolder> implements ButterKnife.ViewBinder<T> {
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
    target.mDescriptionContainer = view;
  }

  /**
   * Clears the five view references; the holder's position field is left as it is.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mDescription = null;
    target.mItemResult = null;
    target.mComment = null;
    target.mDescriptionContainer = null;
  }
}

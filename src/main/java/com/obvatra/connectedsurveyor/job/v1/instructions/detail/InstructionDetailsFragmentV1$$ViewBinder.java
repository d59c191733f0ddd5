/*
 * Connects the instruction detail fragment's four view fields and two click handlers to a root
 * view, and clears those fields again on unbind. bind looks up each id as a required view, casts
 * it to the field's type and stores it on the target. The comment view gets both a field and a
 * click listener, while the back button gets only a listener. unbind nulls only the fields, so the
 * listeners stay attached to their views.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.instructions.common.view.InstructionStatusToggle;

public class InstructionDetailsFragmentV1$$ViewBinder<T extends InstructionDetailsFragmentV1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.instruction_details_title, "field 'mInstructionTitle'");
    target.mInstructionTitle = finder.<TextView>castView(view, R.id.instruction_details_title, "field 'mInstructionTitle'");
    view = finder.findRequiredView(source, R.id.instruction_details_message, "field 'mInstructionMessage'");
    target.mInstructionMessage = finder.<TextView>castView(view, R.id.instruction_details_message, "field 'mInstructionMessage'");
    view = finder.findRequiredView(source, R.id.instruction_status, "field 'mItemResult'");
    target.mItemResult = finder.<InstructionStatusToggle>castView(view, R.id.instruction_status, "field 'mItemResult'");
    view = finder.findRequiredView(source, R.id.instruction_comment, "field 'mInstructionComment' and method 'displayInstructionComment'");
    target.mInstructionComment = finder.<TextView>castView(view, R.id.instruction_comment, "field 'mInstructionComment'");
    // The debouncing listener filters out rapid repeated taps, so a quick double tap triggers the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.displayInstructionComment();
      }
    });
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'displayInstructionsFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.displayInstructionsFragment();
      }
    });
  }

  @Override
  public void unbind(final T target) {
    // Only the four fields are cleared here; the fragment must not touch them after unbind.
    target.mInstructionTitle = null;
    target.mInstructionMessage = null;
    target.mItemResult = null;
    target.mInstructionComment = null;
  }
}

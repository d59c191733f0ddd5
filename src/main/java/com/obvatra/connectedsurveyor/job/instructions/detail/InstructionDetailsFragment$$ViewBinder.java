/*
 * Connects InstructionDetailsFragment's annotated fields to views in its inflated layout. Clicks
 * on the comment view go to displayInstructionComment and clicks on last_screen_button go to
 * displayInstructionsFragment. bind throws if a required id is missing or a view has the wrong
 * type, and the quoted field and method names appear in that error message.
 */
package com.obvatra.connectedsurveyor.job.instructions.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class InstructionDetailsFragment$$ViewBinder<T extends InstructionDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instruction_details_title, "field 'mInstructionTitle'");
    target.mInstructionTitle = finder.castView(view, R.id.instruction_details_title, "field 'mInstructionTitle'");
    view = finder.findRequiredView(source, R.id.instruction_details_message, "field 'mInstructionMessage'");
    target.mInstructionMessage = finder.castView(view, R.id.instruction_details_message, "field 'mInstructionMessage'");
    view = finder.findRequiredView(source, R.id.instruction_status, "field 'mItemResult'");
    target.mItemResult = finder.castView(view, R.id.instruction_status, "field 'mItemResult'");
    view = finder.findRequiredView(source, R.id.instruction_comment, "field 'mInstructionComment' and method 'displayInstructionComment'");
    target.mInstructionComment = finder.castView(view, R.id.instruction_comment, "field 'mInstructionComment'");
    // The debouncing listener ignores taps that arrive in quick succession, so a rapid double tap
    // on the comment view does not open the remark screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.displayInstructionComment();
      }
    });
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'displayInstructionsFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.displayInstructionsFragment();
      }
    });
  }

  /**
   * Clears only the four field references; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mInstructionTitle = null;
    target.mInstructionMessage = null;
    target.mItemResult = null;
    target.mInstructionComment = null;
  }
}

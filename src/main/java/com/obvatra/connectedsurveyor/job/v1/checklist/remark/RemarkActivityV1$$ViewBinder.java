/*
 * Connects RemarkActivityV1's layout views to its fields and click handlers, and clears those
 * fields again. bind looks up each view by id under source through the Finder, casts it where the
 * field needs a specific widget type, and stores it on the target. Views with a click method get a
 * debouncing listener that forwards the tap to that method on the target. unbind nulls the seven
 * view fields but leaves the listeners attached to the views.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.remark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class RemarkActivityV1$$ViewBinder<T extends RemarkActivityV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the hierarchy, and the quoted description names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = finder.<EditText>castView(view, R.id.edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.edit_text_container, "field 'mEditTextContainer'");
    // The container is kept as a plain View, so no cast step is needed.
    target.mEditTextContainer = view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'mButtonSave' and method 'saveChange'");
    target.mButtonSave = finder.<Button>castView(view, R.id.buttonSave, "field 'mButtonSave'");
    // The debouncing listener ignores further clicks arriving in quick succession, so a double tap
    // does not run saveChange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.saveChange();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSaveAndClose, "field 'mButtonSaveAndClose' and method 'saveChangeAndClose'");
    target.mButtonSaveAndClose = finder.<Button>castView(view, R.id.buttonSaveAndClose, "field 'mButtonSaveAndClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.saveChangeAndClose();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'mButtonCancel' and method 'clickCancel'");
    target.mButtonCancel = finder.<Button>castView(view, R.id.buttonCancel, "field 'mButtonCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.item_number, "field 'mItemNumber'");
    target.mItemNumber = finder.<TextView>castView(view, R.id.item_number, "field 'mItemNumber'");
    view = finder.findRequiredView(source, R.id.remark_for, "field 'mRemarkFor'");
    target.mRemarkFor = finder.<TextView>castView(view, R.id.remark_for, "field 'mRemarkFor'");
    // The back image and the talk icon only get click handlers and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.talk, "method 'onClickOnSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickOnSearchRightLogo();
      }
    });
  }

  /**
   * Only the fields are nulled; the target must not touch these views after this call.
   */
  @Override public void unbind(T target) {
    target.mEditText = null;
    target.mEditTextContainer = null;
    target.mButtonSave = null;
    target.mButtonSaveAndClose = null;
    target.mButtonCancel = null;
    target.mItemNumber = null;
    target.mRemarkFor = null;
  }
}

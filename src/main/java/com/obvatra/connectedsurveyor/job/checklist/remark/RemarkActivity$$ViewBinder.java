/*
 * Wires RemarkActivity's views and click handlers to an inflated layout. bind looks up each id in
 * source through the finder, stores the view in the matching field of target, and for the four
 * buttons plus the back image and talk view attaches a debouncing listener that calls the matching
 * RemarkActivity method. unbind later clears the seven stored fields.
 */
package com.obvatra.connectedsurveyor.job.checklist.remark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class RemarkActivity$$ViewBinder<T extends RemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the description string names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.edit_text_container, "field 'mEditTextContainer'");
    target.mEditTextContainer = view;
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'mButtonSave' and method 'saveChange'");
    target.mButtonSave = finder.castView(view, R.id.buttonSave, "field 'mButtonSave'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one has
    // been handled, so a quick double tap calls saveChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveChange();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonSaveAndClose, "field 'mButtonSaveAndClose' and method 'saveChangeAndClose'");
    target.mButtonSaveAndClose = finder.castView(view, R.id.buttonSaveAndClose, "field 'mButtonSaveAndClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveChangeAndClose();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'mButtonCancel' and method 'clickCancel'");
    target.mButtonCancel = finder.castView(view, R.id.buttonCancel, "field 'mButtonCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.item_number, "field 'mItemNumber'");
    target.mItemNumber = finder.castView(view, R.id.item_number, "field 'mItemNumber'");
    view = finder.findRequiredView(source, R.id.remark_for, "field 'mRemarkFor'");
    target.mRemarkFor = finder.castView(view, R.id.remark_for, "field 'mRemarkFor'");
    // The back image and talk view are bound only to methods, so no field is assigned for them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.talk, "method 'onClickOnSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnSearchRightLogo();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners attached in bind stay on their views.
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

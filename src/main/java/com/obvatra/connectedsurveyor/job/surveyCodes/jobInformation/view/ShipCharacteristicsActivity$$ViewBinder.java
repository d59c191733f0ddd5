/*
 * Wires ShipCharacteristicsActivity's views and click handlers for ButterKnife. bind looks up each
 * id, throwing with the quoted description if one is missing, and stores the views in the
 * activity's fields. It routes clicks on the three buttons, the back image and the talk icon to
 * the matching activity methods. Each listener is a DebouncingOnClickListener, which ignores a
 * click that arrives while a previous one is still pending.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class ShipCharacteristicsActivity$$ViewBinder<T extends ShipCharacteristicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.edit_text_container, "field 'mEditTextContainer'");
    // The container is stored as a plain View, so no cast is needed.
    target.mEditTextContainer = view;
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'mButtonSave' and method 'saveChange'");
    target.mButtonSave = finder.castView(view, R.id.buttonSave, "field 'mButtonSave'");
    // One lookup serves both the field and the listener, so the save button's view is found only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.saveChange();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonSaveAndClose, "field 'mButtonSaveAndClose' and method 'saveChangeAndClose'");
    target.mButtonSaveAndClose = finder.castView(view, R.id.buttonSaveAndClose, "field 'mButtonSaveAndClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.saveChangeAndClose();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'mButtonCancel' and method 'clickCancel'");
    target.mButtonCancel = finder.castView(view, R.id.buttonCancel, "field 'mButtonCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.item_number, "field 'mItemNumber'");
    target.mItemNumber = finder.castView(view, R.id.item_number, "field 'mItemNumber'");
    view = finder.findRequiredView(source, R.id.remark_for, "field 'mRemarkFor'");
    target.mRemarkFor = finder.castView(view, R.id.remark_for, "field 'mRemarkFor'");
    // The back image and the talk icon are bound only to methods, with no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.talk, "method 'onClickOnSearchRightLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickOnSearchRightLogo();
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners set in bind stay on the views. The activity
   * reaches this through ButterKnife.unbind in onDestroy.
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

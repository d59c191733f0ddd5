/*
 * Connects the certificate level screen's fields to views in its layout and sends clicks to its
 * handler methods. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. The date picker and validate button get both a field and a click
 * listener. The two cancel views only get listeners and are not kept as fields. unbind clears the
 * eight view fields on the target.
 */
package com.obvatra.connectedsurveyor.job.infocard.view;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class CertificateLevelActivity$$ViewBinder<T extends CertificateLevelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source and uses the quoted description
   * in its message, so every id listed here has to exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.expiry_date_picker, "field 'mDatePicker' and method 'onDatePickerClicked'");
    target.mDatePicker = finder.castView(view, R.id.expiry_date_picker, "field 'mDatePicker'");
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls onDatePickerClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDatePickerClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.type_spinner, "field 'mTypeSpinner'");
    target.mTypeSpinner = finder.castView(view, R.id.type_spinner, "field 'mTypeSpinner'");
    view = finder.findRequiredView(source, R.id.scope_of_issuance_spinner, "field 'mScopeOfIssuanceSpinner'");
    target.mScopeOfIssuanceSpinner = finder.castView(view, R.id.scope_of_issuance_spinner, "field 'mScopeOfIssuanceSpinner'");
    view = finder.findRequiredView(source, R.id.date_label, "field 'mDateLabel'");
    target.mDateLabel = finder.castView(view, R.id.date_label, "field 'mDateLabel'");
    view = finder.findRequiredView(source, R.id.type_label, "field 'mTypeLabel'");
    target.mTypeLabel = finder.castView(view, R.id.type_label, "field 'mTypeLabel'");
    view = finder.findRequiredView(source, R.id.scope_of_issuance_label, "field 'mScopeOfIssuanceLabel'");
    target.mScopeOfIssuanceLabel = finder.castView(view, R.id.scope_of_issuance_label, "field 'mScopeOfIssuanceLabel'");
    view = finder.findRequiredView(source, R.id.validate_button, "field 'mValidateButton' and method 'onValidateClicked'");
    target.mValidateButton = finder.castView(view, R.id.validate_button, "field 'mValidateButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onValidateClicked();
      }
    });
    // Only a listener is attached here, because the header cancel view has no matching field on
    // the target.
    view = finder.findRequiredView(source, R.id.header_cancel, "method 'onHeaderCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onHeaderCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancelButtonClicked();
      }
    });
  }

  /**
   * Clears every field that bind set and leaves the click listeners on the views as they are.
   */
  @Override public void unbind(T target) {
    target.mHeaderTitle = null;
    target.mDatePicker = null;
    target.mTypeSpinner = null;
    target.mScopeOfIssuanceSpinner = null;
    target.mDateLabel = null;
    target.mTypeLabel = null;
    target.mScopeOfIssuanceLabel = null;
    target.mValidateButton = null;
  }
}

/*
 * Wires the fragment's layout to its fields when binding and clears them when unbinding. bind
 * looks up each view by id in the source, casts it to the field's declared type and stores it on
 * the target. Three of the views also get click listeners that call the target's date, preview and
 * sign handlers. unbind nulls the same thirteen fields, so the target holds no views once the
 * layout is torn down.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * Generic over T, so one binder serves RFSNoGeneratedFragmentV1 and any subclass of it. Because
 * fields are assigned directly, the bound fields in the target must not be private.
 */
public class RFSNoGeneratedFragmentV1$$ViewBinder<T extends RFSNoGeneratedFragmentV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the quoted field when the id is absent
    // from the source, so every id listed here must exist in the layout. The string is only used
    // in that error message.
    view = finder.findRequiredView(source, R.id.tabs_languages, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs_languages, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.required_fields, "field 'mRequiredFields'");
    target.mRequiredFields = finder.castView(view, R.id.required_fields, "field 'mRequiredFields'");
    view = finder.findRequiredView(source, R.id.undersigned_name_label, "field 'mUndersignedNameLabel'");
    target.mUndersignedNameLabel = finder.castView(view, R.id.undersigned_name_label, "field 'mUndersignedNameLabel'");
    view = finder.findRequiredView(source, R.id.undersigned_name, "field 'mUndersignedNameEditText'");
    target.mUndersignedNameEditText = finder.castView(view, R.id.undersigned_name, "field 'mUndersignedNameEditText'");
    view = finder.findRequiredView(source, R.id.acting_capacity_label, "field 'mActingCapacityLabel'");
    target.mActingCapacityLabel = finder.castView(view, R.id.acting_capacity_label, "field 'mActingCapacityLabel'");
    view = finder.findRequiredView(source, R.id.acting_capacity, "field 'mActingCapacityEditText'");
    target.mActingCapacityEditText = finder.castView(view, R.id.acting_capacity, "field 'mActingCapacityEditText'");
    view = finder.findRequiredView(source, R.id.signature_date_label, "field 'mSignatureDateLabel'");
    target.mSignatureDateLabel = finder.castView(view, R.id.signature_date_label, "field 'mSignatureDateLabel'");
    // The description names both a field and a method because this view also carries a click
    // handler. The listener goes on the found view, which is the same object as the cast field.
    view = finder.findRequiredView(source, R.id.signature_date, "field 'mSignatureDate' and method 'setSignatureDate'");
    target.mSignatureDate = finder.castView(view, R.id.signature_date, "field 'mSignatureDate'");
    // Butterknife's debouncing listener drops taps that arrive before the previous one has been
    // cleared on the main thread. A fast double tap therefore calls setSignatureDate once; the
    // same holds for the preview and sign buttons below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSignatureDate();
      }
    });
    view = finder.findRequiredView(source, R.id.visualise_pdf, "field 'mPreviewPDF' and method 'previewPDF'");
    target.mPreviewPDF = finder.castView(view, R.id.visualise_pdf, "field 'mPreviewPDF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previewPDF();
      }
    });
    view = finder.findRequiredView(source, R.id.sign, "field 'mSignDoc' and method 'signPDF'");
    target.mSignDoc = finder.castView(view, R.id.sign, "field 'mSignDoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signPDF();
      }
    });
    view = finder.findRequiredView(source, R.id.root_fragment_no_generated_rfs, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_fragment_no_generated_rfs, "field 'mRootView'");
    // mContainerView is declared as a plain View, so no cast step is needed.
    target.mContainerView = finder.findRequiredView(source, R.id.container_fragment_no_generated_rfs, "field 'mContainerView'");
    view = finder.findRequiredView(source, R.id.acting_spinner, "field 'mActingSpinner'");
    target.mActingSpinner = finder.castView(view, R.id.acting_spinner, "field 'mActingSpinner'");
  }

  /**
   * Call this only after the layout is gone. Any later use of these fields by the target meets
   * null.
   */
  @Override public void unbind(T target) {
    target.mTabs = null;
    target.mRequiredFields = null;
    target.mUndersignedNameLabel = null;
    target.mUndersignedNameEditText = null;
    target.mActingCapacityLabel = null;
    target.mActingCapacityEditText = null;
    target.mSignatureDateLabel = null;
    target.mSignatureDate = null;
    target.mPreviewPDF = null;
    target.mSignDoc = null;
    target.mRootView = null;
    target.mContainerView = null;
    target.mActingSpinner = null;
  }
}

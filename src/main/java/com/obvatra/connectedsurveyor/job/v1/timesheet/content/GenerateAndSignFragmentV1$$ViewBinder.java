/*
 * Generated ButterKnife binder that connects the timesheet sign screen's layout views to fields of
 * GenerateAndSignFragmentV1 and routes three clicks to its methods. bind looks up each view by
 * resource id in the source, casts it to the field's declared type and stores it on the target. It
 * also attaches listeners for the preview, sign and back buttons. unbind clears the stored view
 * fields so the fragment no longer holds the views after they are destroyed.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.content;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;

/**
 * The type parameter lets the same binder serve the fragment or any subclass, since it only
 * touches package-visible fields and public methods declared on GenerateAndSignFragmentV1.
 */
public class GenerateAndSignFragmentV1$$ViewBinder<T extends GenerateAndSignFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * The fragment calls this from onCreateView through ButterKnife.bind. Every lookup uses
   * findRequiredView, so a layout missing any listed id fails at bind time, with the quoted
   * description naming the field or method, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.required_fields, "field 'requiredFields'");
    target.requiredFields = (TextView) finder.castView(view, R.id.required_fields, "field 'requiredFields'");
    view = (View) finder.findRequiredView(source, R.id.undersigned_name_label, "field 'undersignedNameLabel'");
    target.undersignedNameLabel = (TextView) finder.castView(view, R.id.undersigned_name_label, "field 'undersignedNameLabel'");
    view = (View) finder.findRequiredView(source, R.id.acting_capacity_label, "field 'actingCapacityLabel'");
    target.actingCapacityLabel = (TextView) finder.castView(view, R.id.acting_capacity_label, "field 'actingCapacityLabel'");
    view = (View) finder.findRequiredView(source, R.id.undersigned_name, "field 'undersignedName'");
    target.undersignedName = (EditText) finder.castView(view, R.id.undersigned_name, "field 'undersignedName'");
    view = (View) finder.findRequiredView(source, R.id.acting_capacity, "field 'actingCapacity'");
    target.actingCapacity = (EditText) finder.castView(view, R.id.acting_capacity, "field 'actingCapacity'");
    view = (View) finder.findRequiredView(source, R.id.signature_place_label, "field 'signaturePlaceLabel'");
    target.signaturePlaceLabel = (TextView) finder.castView(view, R.id.signature_place_label, "field 'signaturePlaceLabel'");
    view = (View) finder.findRequiredView(source, R.id.signature_place, "field 'signaturePlace'");
    target.signaturePlace = (EditText) finder.castView(view, R.id.signature_place, "field 'signaturePlace'");
    view = (View) finder.findRequiredView(source, R.id.signature_date_label, "field 'signatureDateLabel'");
    target.signatureDateLabel = (TextView) finder.castView(view, R.id.signature_date_label, "field 'signatureDateLabel'");
    view = (View) finder.findRequiredView(source, R.id.signature_date, "field 'signatureDate'");
    target.signatureDate = (TextView) finder.castView(view, R.id.signature_date, "field 'signatureDate'");
    // This one view is both stored in a field and given a click handler. The description names
    // both so a lookup failure points at each use.
    view = (View) finder.findRequiredView(source, R.id.visualise_pdf, "field 'mPreviewPDF' and method 'previewPDF'");
    target.mPreviewPDF = (TextView) finder.castView(view, R.id.visualise_pdf, "field 'mPreviewPDF'");
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one has been
    // handled, so a fast double tap does not start two previews or two signature screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previewPDF();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sign, "field 'mSignDoc' and method 'signPDF'");
    target.mSignDoc = (Button) finder.castView(view, R.id.sign, "field 'mSignDoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signPDF();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.acting_spinner, "field 'mActingSpinner'");
    target.mActingSpinner = (CustomSpinner) finder.castView(view, R.id.acting_spinner, "field 'mActingSpinner'");
    // The back button only needs a click handler, so it is looked up without being stored. That is
    // why it has no matching line in unbind.
    view = (View) finder.findRequiredView(source, R.id.last_screen_button, "method 'onPressOnLastScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnLastScreen();
      }
    });
  }

  /**
   * Only fields are reset here. Listeners set in bind stay on the views and are discarded along
   * with them.
   */
  @Override public void unbind(T target) {
    target.requiredFields = null;
    target.undersignedNameLabel = null;
    target.actingCapacityLabel = null;
    target.undersignedName = null;
    target.actingCapacity = null;
    target.signaturePlaceLabel = null;
    target.signaturePlace = null;
    target.signatureDateLabel = null;
    target.signatureDate = null;
    target.mPreviewPDF = null;
    target.mSignDoc = null;
    target.mActingSpinner = null;
  }
}

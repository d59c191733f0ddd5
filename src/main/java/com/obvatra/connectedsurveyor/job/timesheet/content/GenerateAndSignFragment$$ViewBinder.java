/*
 * Connects the fragment's layout views to its fields and click handlers, and clears those fields
 * again. bind looks up each view by resource id within source through the finder, casts it to the
 * field's declared type and stores it on the target. The preview, sign and back-navigation views
 * also get debouncing click listeners that call the matching target method. unbind nulls each
 * field that bind assigned, so after it the fragment holds no view references until bind runs
 * again.
 */
package com.obvatra.connectedsurveyor.job.timesheet.content;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;

public class GenerateAndSignFragment$$ViewBinder<T extends GenerateAndSignFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, so each id listed here has to exist
   * in the inflated layout; the trailing string describes the field or method for that failure's
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.required_fields, "field 'requiredFields'");
    target.requiredFields = finder.castView(view, R.id.required_fields, "field 'requiredFields'");
    view = finder.findRequiredView(source, R.id.undersigned_name_label, "field 'undersignedNameLabel'");
    target.undersignedNameLabel = finder.castView(view, R.id.undersigned_name_label, "field 'undersignedNameLabel'");
    view = finder.findRequiredView(source, R.id.acting_capacity_label, "field 'actingCapacityLabel'");
    target.actingCapacityLabel = finder.castView(view, R.id.acting_capacity_label, "field 'actingCapacityLabel'");
    view = finder.findRequiredView(source, R.id.undersigned_name, "field 'undersignedName'");
    target.undersignedName = finder.castView(view, R.id.undersigned_name, "field 'undersignedName'");
    view = finder.findRequiredView(source, R.id.acting_capacity, "field 'actingCapacity'");
    target.actingCapacity = finder.castView(view, R.id.acting_capacity, "field 'actingCapacity'");
    view = finder.findRequiredView(source, R.id.signature_place_label, "field 'signaturePlaceLabel'");
    target.signaturePlaceLabel = finder.castView(view, R.id.signature_place_label, "field 'signaturePlaceLabel'");
    view = finder.findRequiredView(source, R.id.signature_place, "field 'signaturePlace'");
    target.signaturePlace = finder.castView(view, R.id.signature_place, "field 'signaturePlace'");
    view = finder.findRequiredView(source, R.id.signature_date_label, "field 'signatureDateLabel'");
    target.signatureDateLabel = finder.castView(view, R.id.signature_date_label, "field 'signatureDateLabel'");
    view = finder.findRequiredView(source, R.id.signature_date, "field 'signatureDate'");
    target.signatureDate = finder.castView(view, R.id.signature_date, "field 'signatureDate'");
    view = finder.findRequiredView(source, R.id.visualise_pdf, "field 'mPreviewPDF' and method 'previewPDF'");
    target.mPreviewPDF = finder.castView(view, R.id.visualise_pdf, "field 'mPreviewPDF'");
    // The same view both fills mPreviewPDF and gets the listener; the debouncing listener ignores
    // clicks that follow quickly after one it has accepted, so a double tap starts previewPDF
    // once.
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
    view = finder.findRequiredView(source, R.id.acting_spinner, "field 'mActingSpinner'");
    target.mActingSpinner = finder.castView(view, R.id.acting_spinner, "field 'mActingSpinner'");
    // The back-navigation view is looked up only to attach its listener; no field keeps it, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'onPressOnLastScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnLastScreen();
      }
    });
  }

  /**
   * Nulls the view fields so the fragment stops referring to views of a destroyed layout; the
   * listeners set in bind stay on those views.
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

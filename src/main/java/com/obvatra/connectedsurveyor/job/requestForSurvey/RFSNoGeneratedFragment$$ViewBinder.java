/*
 * Binds the request-for-survey fragment's view fields by finding each required id in the source
 * view and casting it to the field's type, and hooks three views to fragment methods through click
 * listeners. bind must run before the fragment reads any of these fields, and unbind clears them
 * all so the fragment stops holding view references after its view is torn down.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;

public class RFSNoGeneratedFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.requestForSurvey.RFSNoGeneratedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails when an id is absent from the layout, using the
   * description string to name the field in its error, so a layout missing any of these ids cannot
   * bind at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The description names both the field and the click method, because this one lookup supplies
    // the view for the field and for the listener below.
    view = finder.findRequiredView(source, R.id.signature_date, "field 'mSignatureDate' and method 'setSignatureDate'");
    target.mSignatureDate = finder.castView(view, R.id.signature_date, "field 'mSignatureDate'");
    // The debouncing listener collapses rapid repeated taps, so the date picker is not opened
    // several times by one burst of clicks.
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
    // Tapping the sign button calls signPDF, which saves the request and opens the signature
    // screen; debouncing keeps a double tap from doing that twice.
    view = finder.findRequiredView(source, R.id.sign, "field 'mSignDoc' and method 'signPDF'");
    target.mSignDoc = finder.castView(view, R.id.sign, "field 'mSignDoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signPDF();
      }
    });
    view = finder.findRequiredView(source, R.id.root_fragment_no_generated_rfs, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_fragment_no_generated_rfs, "field 'mRootView'");
    // No cast is needed here because the target field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.container_fragment_no_generated_rfs, "field 'mContainerView'");
    target.mContainerView = view;
    view = finder.findRequiredView(source, R.id.acting_spinner, "field 'mActingSpinner'");
    target.mActingSpinner = finder.castView(view, R.id.acting_spinner, "field 'mActingSpinner'");
  }

  /**
   * Nulls all thirteen bound fields; the click listeners set in bind stay attached to the views
   * themselves.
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

/*
 * Connects JobDetailsFragment's annotated view fields and click methods to the inflated
 * job-details layout through ButterKnife. bind walks a fixed list of view ids in the source,
 * fetches each view with the Finder, casts it to the field's declared type and assigns it to the
 * target. Two of the views also get debounced click listeners that call back into the fragment.
 * unbind nulls the same fields, so the target keeps no view references afterwards. bind must
 * therefore run before any field is read, and the fields cannot be used after unbind.
 */
package com.obvatra.connectedsurveyor.job.detail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * The type bound on T lets one binder serve JobDetailsFragment and any subclass, since every field
 * and method it touches is reached through target.
 */
public class JobDetailsFragment$$ViewBinder<T extends JobDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is missing from source, findRequiredView fails with an
   * error naming the field from the description string, and castView fails the same way when the
   * view's class doesn't match the field type. A layout change therefore shows up at bind time
   * rather than as a later null dereference. target is final so the anonymous listeners can
   * capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_date_text, "field 'mStartDate'");
    target.mStartDate = finder.castView(view, R.id.start_date_text, "field 'mStartDate'");
    view = finder.findRequiredView(source, R.id.end_date_text, "field 'mEndDate'");
    target.mEndDate = finder.castView(view, R.id.end_date_text, "field 'mEndDate'");
    view = finder.findRequiredView(source, R.id.port_text, "field 'mPort'");
    target.mPort = finder.castView(view, R.id.port_text, "field 'mPort'");
    view = finder.findRequiredView(source, R.id.place_text, "field 'mPlace'");
    target.mPlace = finder.castView(view, R.id.place_text, "field 'mPlace'");
    view = finder.findRequiredView(source, R.id.marine_center_text, "field 'mMarineCenter'");
    target.mMarineCenter = finder.castView(view, R.id.marine_center_text, "field 'mMarineCenter'");
    view = finder.findRequiredView(source, R.id.connecting_district_text, "field 'mConnectingDistrict'");
    target.mConnectingDistrict = finder.castView(view, R.id.connecting_district_text, "field 'mConnectingDistrict'");
    view = finder.findRequiredView(source, R.id.ssom_text, "field 'mSSOM'");
    target.mSSOM = finder.castView(view, R.id.ssom_text, "field 'mSSOM'");
    view = finder.findRequiredView(source, R.id.lead_surveyor_text, "field 'mLeadSurveyor'");
    target.mLeadSurveyor = finder.castView(view, R.id.lead_surveyor_text, "field 'mLeadSurveyor'");
    view = finder.findRequiredView(source, R.id.other_surveyors, "field 'mOtherSurveyors'");
    target.mOtherSurveyors = finder.castView(view, R.id.other_surveyors, "field 'mOtherSurveyors'");
    view = finder.findRequiredView(source, R.id.pdf_link, "field 'mInitialStatusPdf'");
    // pdf_link is bound to mInitialStatusPdf; the fragment later either gives it a click listener
    // or hides it, depending on whether the PDF file exists.
    target.mInitialStatusPdf = finder.castView(view, R.id.pdf_link, "field 'mInitialStatusPdf'");
    view = finder.findRequiredView(source, R.id.service_notation_text, "field 'mServiceNotation'");
    target.mServiceNotation = finder.castView(view, R.id.service_notation_text, "field 'mServiceNotation'");
    view = finder.findRequiredView(source, R.id.under_conversion_label, "field 'mUnderConversionLabel'");
    // mUnderConversionLabel and mUnderConversionText are declared as plain View, so the found view
    // is assigned directly with no cast step.
    target.mUnderConversionLabel = view;
    view = finder.findRequiredView(source, R.id.under_conversion_text, "field 'mUnderConversionText'");
    target.mUnderConversionText = view;
    view = finder.findRequiredView(source, R.id.esp_text, "field 'mESP'");
    target.mESP = finder.castView(view, R.id.esp_text, "field 'mESP'");
    view = finder.findRequiredView(source, R.id.call_sign_text, "field 'mCallSign'");
    target.mCallSign = finder.castView(view, R.id.call_sign_text, "field 'mCallSign'");
    view = finder.findRequiredView(source, R.id.port_registry_text, "field 'mPortOfRegistry'");
    target.mPortOfRegistry = finder.castView(view, R.id.port_registry_text, "field 'mPortOfRegistry'");
    view = finder.findRequiredView(source, R.id.grt_text, "field 'mGRT'");
    target.mGRT = finder.castView(view, R.id.grt_text, "field 'mGRT'");
    view = finder.findRequiredView(source, R.id.dwt_text, "field 'mDWT'");
    target.mDWT = finder.castView(view, R.id.dwt_text, "field 'mDWT'");
    view = finder.findRequiredView(source, R.id.imo_text, "field 'mIMO'");
    target.mIMO = finder.castView(view, R.id.imo_text, "field 'mIMO'");
    view = finder.findRequiredView(source, R.id.keel_laying_date_text, "field 'mKeelLayingDate'");
    target.mKeelLayingDate = finder.castView(view, R.id.keel_laying_date_text, "field 'mKeelLayingDate'");
    view = finder.findRequiredView(source, R.id.date_of_build_text, "field 'mDateOfBuild'");
    target.mDateOfBuild = finder.castView(view, R.id.date_of_build_text, "field 'mDateOfBuild'");
    view = finder.findRequiredView(source, R.id.owner_text, "field 'mOwner'");
    target.mOwner = finder.castView(view, R.id.owner_text, "field 'mOwner'");
    view = finder.findRequiredView(source, R.id.owner_address, "field 'mOwnerAddress'");
    target.mOwnerAddress = finder.castView(view, R.id.owner_address, "field 'mOwnerAddress'");
    view = finder.findRequiredView(source, R.id.manager_text, "field 'mManager'");
    target.mManager = finder.castView(view, R.id.manager_text, "field 'mManager'");
    view = finder.findRequiredView(source, R.id.manager_adress, "field 'mManagerAddress'");
    target.mManagerAddress = finder.castView(view, R.id.manager_adress, "field 'mManagerAddress'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mRequesterName'");
    target.mRequesterName = finder.castView(view, R.id.name_text, "field 'mRequesterName'");
    view = finder.findRequiredView(source, R.id.role_text, "field 'mRequesterRole'");
    target.mRequesterRole = finder.castView(view, R.id.role_text, "field 'mRequesterRole'");
    // The phone view backs both a field and the clickPhone handler, so its description names both
    // for any lookup error. The same found view receives the listener right after the cast.
    view = finder.findRequiredView(source, R.id.phone_text, "field 'mRequesterPhone' and method 'clickPhone'");
    target.mRequesterPhone = finder.castView(view, R.id.phone_text, "field 'mRequesterPhone'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a quick double tap calls clickPhone once rather than opening the dialer
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "field 'mRequesterEmail'");
    target.mRequesterEmail = finder.castView(view, R.id.email_text, "field 'mRequesterEmail'");
    view = finder.findRequiredView(source, R.id.start_button, "field 'mStartButton'");
    target.mStartButton = finder.castView(view, R.id.start_button, "field 'mStartButton'");
    // The edit label has only a click method and no field, so it is looked up but never stored on
    // the target; that is also why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.edit_job_details_label, "method 'editJobDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editJobDetails();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. Listeners attached in bind are not
   * removed here and stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mStartDate = null;
    target.mEndDate = null;
    target.mPort = null;
    target.mPlace = null;
    target.mMarineCenter = null;
    target.mConnectingDistrict = null;
    target.mSSOM = null;
    target.mLeadSurveyor = null;
    target.mOtherSurveyors = null;
    target.mInitialStatusPdf = null;
    target.mServiceNotation = null;
    target.mUnderConversionLabel = null;
    target.mUnderConversionText = null;
    target.mESP = null;
    target.mCallSign = null;
    target.mPortOfRegistry = null;
    target.mGRT = null;
    target.mDWT = null;
    target.mIMO = null;
    target.mKeelLayingDate = null;
    target.mDateOfBuild = null;
    target.mOwner = null;
    target.mOwnerAddress = null;
    target.mManager = null;
    target.mManagerAddress = null;
    target.mRequesterName = null;
    target.mRequesterRole = null;
    target.mRequesterPhone = null;
    target.mRequesterEmail = null;
    target.mStartButton = null;
  }
}

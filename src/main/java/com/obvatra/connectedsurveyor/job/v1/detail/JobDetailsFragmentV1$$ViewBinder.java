/*
 * Connects the job-details fragment's layout to its fields and click handlers using ButterKnife.
 * bind looks up each view by id inside source, casts it to the field's declared type and stores it
 * on the target, then attaches debounced click listeners that forward to the target's clickPhone
 * and changeFlag. unbind later clears the stored view fields so the fragment stops referring to a
 * view hierarchy it no longer shows.
 */
package com.obvatra.connectedsurveyor.job.v1.detail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class JobDetailsFragmentV1$$ViewBinder<T extends JobDetailsFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this, view) in onCreateView, so the fields below are null until
   * this returns. findRequiredView fails when an id is absent from source, and the quoted
   * description names the field or method in that error, so the layout must contain every id
   * listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type (TextView or Button), so an id that resolves to
    // a different widget class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.ship_type, "field 'mShipType'");
    target.mShipType = finder.castView(view, R.id.ship_type, "field 'mShipType'");
    view = finder.findRequiredView(source, R.id.register_label, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.register_label, "field 'mRegister'");
    view = finder.findRequiredView(source, R.id.imo_label, "field 'mIMO'");
    target.mIMO = finder.castView(view, R.id.imo_label, "field 'mIMO'");
    view = finder.findRequiredView(source, R.id.port_label, "field 'mPort'");
    target.mPort = finder.castView(view, R.id.port_label, "field 'mPort'");
    view = finder.findRequiredView(source, R.id.place_label, "field 'mPlace'");
    target.mPlace = finder.castView(view, R.id.place_label, "field 'mPlace'");
    view = finder.findRequiredView(source, R.id.pdf_link, "field 'mInitialStatusPdf'");
    target.mInitialStatusPdf = finder.castView(view, R.id.pdf_link, "field 'mInitialStatusPdf'");
    view = finder.findRequiredView(source, R.id.start_date, "field 'mStartDate'");
    target.mStartDate = finder.castView(view, R.id.start_date, "field 'mStartDate'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'mEndDate'");
    target.mEndDate = finder.castView(view, R.id.end_date, "field 'mEndDate'");
    view = finder.findRequiredView(source, R.id.owner_text, "field 'mVesselOwner'");
    target.mVesselOwner = finder.castView(view, R.id.owner_text, "field 'mVesselOwner'");
    view = finder.findRequiredView(source, R.id.manager_text, "field 'mVesselManager'");
    target.mVesselManager = finder.castView(view, R.id.manager_text, "field 'mVesselManager'");
    view = finder.findRequiredView(source, R.id.service_notation_text, "field 'mVesselServiceNotation'");
    target.mVesselServiceNotation = finder.castView(view, R.id.service_notation_text, "field 'mVesselServiceNotation'");
    view = finder.findRequiredView(source, R.id.marine_center_text, "field 'mMarineCenter'");
    target.mMarineCenter = finder.castView(view, R.id.marine_center_text, "field 'mMarineCenter'");
    view = finder.findRequiredView(source, R.id.connecting_district_text, "field 'mConnectingDistrict'");
    target.mConnectingDistrict = finder.castView(view, R.id.connecting_district_text, "field 'mConnectingDistrict'");
    view = finder.findRequiredView(source, R.id.lead_surveyor_text, "field 'mLeadSurveyor'");
    target.mLeadSurveyor = finder.castView(view, R.id.lead_surveyor_text, "field 'mLeadSurveyor'");
    view = finder.findRequiredView(source, R.id.other_surveyors, "field 'mOtherSurveyors'");
    target.mOtherSurveyors = finder.castView(view, R.id.other_surveyors, "field 'mOtherSurveyors'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mRequesterName'");
    target.mRequesterName = finder.castView(view, R.id.name_text, "field 'mRequesterName'");
    view = finder.findRequiredView(source, R.id.role_text, "field 'mRequesterRole'");
    target.mRequesterRole = finder.castView(view, R.id.role_text, "field 'mRequesterRole'");
    // This view gets both a field and a click handler, so the error description names both.
    view = finder.findRequiredView(source, R.id.phone_text, "field 'mRequesterPhone' and method 'clickPhone'");
    target.mRequesterPhone = finder.castView(view, R.id.phone_text, "field 'mRequesterPhone'");
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not open the
    // dialer twice; doClick receives the clicked view but only calls the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "field 'mRequesterEmail'");
    target.mRequesterEmail = finder.castView(view, R.id.email_text, "field 'mRequesterEmail'");
    view = finder.findRequiredView(source, R.id.start_button, "field 'mStartButton'");
    target.mStartButton = finder.castView(view, R.id.start_button, "field 'mStartButton'");
    // change_flag_label gets only a click listener and no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.change_flag_label, "method 'changeFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeFlag();
      }
    });
  }

  /**
   * Only nulls the stored fields; the click listeners set in bind stay attached to their views,
   * which are discarded with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mShipType = null;
    target.mRegister = null;
    target.mIMO = null;
    target.mPort = null;
    target.mPlace = null;
    target.mInitialStatusPdf = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mVesselOwner = null;
    target.mVesselManager = null;
    target.mVesselServiceNotation = null;
    target.mMarineCenter = null;
    target.mConnectingDistrict = null;
    target.mLeadSurveyor = null;
    target.mOtherSurveyors = null;
    target.mRequesterName = null;
    target.mRequesterRole = null;
    target.mRequesterPhone = null;
    target.mRequesterEmail = null;
    target.mStartButton = null;
  }
}

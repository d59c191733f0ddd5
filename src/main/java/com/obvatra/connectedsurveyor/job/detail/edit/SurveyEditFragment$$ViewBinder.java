/*
 * Wires the fragment's view fields to the views in its inflated layout, and later undoes that
 * wiring. bind looks up each id in the source view, casts the view to the field's declared type
 * and assigns it; it also attaches the click handler for the country container. unbind sets the
 * same thirteen fields back to null, so the fragment stops holding views once its view is gone.
 * The fragment reaches these through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.CustomSpinner;

/**
 * T is bounded by SurveyEditFragment, so the binder can assign the fragment's package-private
 * fields directly.
 */
public class SurveyEditFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.detail.edit.SurveyEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each id is looked up as required, and the quoted
    // description names the field, and for the container also the method, that depends on it.
    View view;
    view = finder.findRequiredView(source, R.id.start_date_label, "field 'mStartDateLabel'");
    // castView converts the found view to the field's type, here a TextView. A mismatch between
    // layout and field type shows up here rather than at a later use.
    target.mStartDateLabel = finder.castView(view, R.id.start_date_label, "field 'mStartDateLabel'");
    view = finder.findRequiredView(source, R.id.end_date_label, "field 'mEndDateLabel'");
    target.mEndDateLabel = finder.castView(view, R.id.end_date_label, "field 'mEndDateLabel'");
    view = finder.findRequiredView(source, R.id.country_label, "field 'mCountryLabel'");
    target.mCountryLabel = finder.castView(view, R.id.country_label, "field 'mCountryLabel'");
    view = finder.findRequiredView(source, R.id.country_container, "field 'countryContainer' and method 'onClickCountry'");
    // The container field is a plain View, so it is assigned without a cast.
    target.countryContainer = view;
    // The debouncing listener ignores a click that follows too closely on the one before. A quick
    // double tap therefore cannot open the country screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCountry();
        }
      });
    view = finder.findRequiredView(source, R.id.country_text, "field 'mCountry'");
    target.mCountry = finder.castView(view, R.id.country_text, "field 'mCountry'");
    view = finder.findRequiredView(source, R.id.port_of_survey_label, "field 'mPortOfSurveyLabel'");
    target.mPortOfSurveyLabel = finder.castView(view, R.id.port_of_survey_label, "field 'mPortOfSurveyLabel'");
    view = finder.findRequiredView(source, R.id.port_of_survey_text, "field 'mPortOfSurvey'");
    target.mPortOfSurvey = finder.castView(view, R.id.port_of_survey_text, "field 'mPortOfSurvey'");
    view = finder.findRequiredView(source, R.id.port_of_survey_spinner, "field 'mPortOfSurveySpinner'");
    target.mPortOfSurveySpinner = finder.castView(view, R.id.port_of_survey_spinner, "field 'mPortOfSurveySpinner'");
    view = finder.findRequiredView(source, R.id.place_of_survey_text, "field 'mPlaceOfSurvey'");
    target.mPlaceOfSurvey = finder.castView(view, R.id.place_of_survey_text, "field 'mPlaceOfSurvey'");
    view = finder.findRequiredView(source, R.id.place_of_survey_old, "field 'mPlaceOfSurveyOld'");
    target.mPlaceOfSurveyOld = finder.castView(view, R.id.place_of_survey_old, "field 'mPlaceOfSurveyOld'");
    view = finder.findRequiredView(source, R.id.start_date, "field 'mStartDate'");
    target.mStartDate = finder.castView(view, R.id.start_date, "field 'mStartDate'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'mEndDate'");
    target.mEndDate = finder.castView(view, R.id.end_date, "field 'mEndDate'");
    // mainLayout is fetched only so its touch listener can be set in onCreateView.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the fragment keeps no reference to views from its
    // destroyed layout.
    target.mStartDateLabel = null;
    target.mEndDateLabel = null;
    target.mCountryLabel = null;
    target.countryContainer = null;
    target.mCountry = null;
    target.mPortOfSurveyLabel = null;
    target.mPortOfSurvey = null;
    target.mPortOfSurveySpinner = null;
    target.mPlaceOfSurvey = null;
    target.mPlaceOfSurveyOld = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mainLayout = null;
  }
}

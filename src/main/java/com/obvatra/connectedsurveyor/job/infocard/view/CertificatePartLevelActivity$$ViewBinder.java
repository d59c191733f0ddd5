/*
 * Connects the activity's fields to views of its inflated layout by id, and routes taps on three
 * ids to its handler methods; unbind later clears the fields again. Each lookup uses
 * findRequiredView, which fails with an error quoting the description string when the id is
 * absent, so bind must run after the layout has been set. Field values pass through castView,
 * which casts the found view to the field's declared type.
 */
package com.obvatra.connectedsurveyor.job.infocard.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;

/**
 * T is bounded by the activity class so the binder can write that class's package-private fields
 * and call its public handlers directly.
 */
public class CertificatePartLevelActivity$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.infocard.view.CertificatePartLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeaderTitle = finder.castView((View) finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'"), R.id.header_title, "field 'mHeaderTitle'");
    target.mSurveyNeptuneTabs = finder.castView((View) finder.findRequiredView(source, R.id.survey_neptune_tabs, "field 'mSurveyNeptuneTabs'"), R.id.survey_neptune_tabs, "field 'mSurveyNeptuneTabs'");
    // The field is declared as plain View, so the found view is assigned with a simple cast
    // instead of castView; mContent and mDelete below follow the same pattern.
    target.mOccasionalLabel = (View) finder.findRequiredView(source, R.id.occasional_survey_label, "field 'mOccasionalLabel'");
    target.mCounter = finder.castView((View) finder.findRequiredView(source, R.id.occasional_survey_counter, "field 'mCounter'"), R.id.occasional_survey_counter, "field 'mCounter'");
    target.mOccasionalEditText = finder.castView((View) finder.findRequiredView(source, R.id.occasional_survey_edit_text, "field 'mOccasionalEditText'"), R.id.occasional_survey_edit_text, "field 'mOccasionalEditText'");
    target.mTalk = finder.castView((View) finder.findRequiredView(source, R.id.talk, "field 'mTalk'"), R.id.talk, "field 'mTalk'");
    target.mExtraDateLabel = finder.castView((View) finder.findRequiredView(source, R.id.extra_date_label, "field 'mExtraDateLabel'"), R.id.extra_date_label, "field 'mExtraDateLabel'");
    target.mExtraDatePicker = finder.castView((View) finder.findRequiredView(source, R.id.extra_date_picker, "field 'mExtraDatePicker'"), R.id.extra_date_picker, "field 'mExtraDatePicker'");
    target.mOccasionalContainer = finder.castView((View) finder.findRequiredView(source, R.id.occasional_survey_container, "field 'mOccasionalContainer'"), R.id.occasional_survey_container, "field 'mOccasionalContainer'");
    View view;
    // A single lookup serves both the field and the click handler, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.validate_button, "field 'mValidateButton' and method 'onValidateButton'");
    target.mValidateButton = finder.castView(view, R.id.validate_button, "field 'mValidateButton'");
    // The debouncing listener drops further taps that arrive before the main thread re-enables it
    // after a handled tap, so a quick double tap runs onValidateButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onValidateButton();
      }
    });
    target.mContent = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mDelete = (View) finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mOccasionalSpinner = finder.castView((View) finder.findRequiredView(source, R.id.occasional_survey_spinner, "field 'mOccasionalSpinner'"), R.id.occasional_survey_spinner, "field 'mOccasionalSpinner'");
    // The two cancel ids are looked up only to attach handlers; no field keeps them, so unbind has
    // nothing to reset for them.
    view = finder.findRequiredView(source, R.id.header_cancel, "method 'onHeaderCancelClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onHeaderCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCancelButtonClicked();
      }
    });
  }

  /**
   * Sets to null each of the thirteen fields assigned in bind; the views themselves and their
   * listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.mHeaderTitle = null;
    target.mSurveyNeptuneTabs = null;
    target.mOccasionalLabel = null;
    target.mCounter = null;
    target.mOccasionalEditText = null;
    target.mTalk = null;
    target.mExtraDateLabel = null;
    target.mExtraDatePicker = null;
    target.mOccasionalContainer = null;
    target.mValidateButton = null;
    target.mContent = null;
    target.mDelete = null;
    target.mOccasionalSpinner = null;
  }
}

/*
 * Connects an AdditionalInfoLevelActivity to its set content view. bind looks up each required
 * view by id, casts it into the matching field of the target, and attaches debounced click
 * listeners. Those listeners call the target's handlers for the endorsement date picker, the
 * validate button, the header cancel and the cancel button. Each lookup passes a description that
 * ButterKnife uses in its error when a required view is missing, so bind can only succeed after
 * the layout has been inflated. unbind clears the eight view fields but leaves the listeners on
 * the views.
 */
package com.obvatra.connectedsurveyor.job.infocard.view;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;

/**
 * Note: This class was automatically generated, please do not modify!
 */
public class AdditionalInfoLevelActivity$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.infocard.view.AdditionalInfoLevelActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs more than a field assignment, so it is looked up only
        // once.
        View view;
        target.mHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'"), R.id.header_title, "field 'mHeaderTitle'");
        target.mDraftOfRecordTabs = finder.castView(finder.findRequiredView(source, R.id.draft_of_record_tabs, "field 'mDraftOfRecordTabs'"), R.id.draft_of_record_tabs, "field 'mDraftOfRecordTabs'");
        target.mInitialSurveyTabs = finder.castView(finder.findRequiredView(source, R.id.initial_survey_tabs, "field 'mInitialSurveyTabs'"), R.id.initial_survey_tabs, "field 'mInitialSurveyTabs'");
        target.mEndorsementLabel = finder.castView(finder.findRequiredView(source, R.id.endorsement_label, "field 'mEndorsementLabel'"), R.id.endorsement_label, "field 'mEndorsementLabel'");
        // This view is both the field's value and the click target, so its description names the
        // field and the method.
        view = finder.findRequiredView(source, R.id.endorsement_date_picker, "field 'mEndorsementDatePicker' and method 'onDatePickerClicked'");
        target.mEndorsementDatePicker = finder.castView(view, R.id.endorsement_date_picker, "field 'mEndorsementDatePicker'");
        // A debouncing listener ignores a second click that arrives before the first has been
        // processed, so a quick double tap opens one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onDatePickerClicked();
            }
        });
        target.mRadioAreaLabel = finder.castView(finder.findRequiredView(source, R.id.radio_area_label, "field 'mRadioAreaLabel'"), R.id.radio_area_label, "field 'mRadioAreaLabel'");
        target.mRadioSpinner = finder.castView(finder.findRequiredView(source, R.id.radio_area_spinner, "field 'mRadioSpinner'"), R.id.radio_area_spinner, "field 'mRadioSpinner'");
        view = finder.findRequiredView(source, R.id.validate_button, "field 'mValidateButton' and method 'onValidateButton'");
        target.mValidateButton = finder.castView(view, R.id.validate_button, "field 'mValidateButton'");
        // The same debouncing keeps a double tap on validate from calling onValidateButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onValidateButton();
            }
        });
        // Only a method is bound here, with no field, so unbind has nothing to clear for this
        // view.
        view = finder.findRequiredView(source, R.id.header_cancel, "method 'onHeaderCancelClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onHeaderCancelClicked();
            }
        });
        // Also method-only: the cancel button is never stored on the target.
        view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onCancelButtonClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding the views after unbinding; the click
        // listeners set in bind are not removed.
        target.mHeaderTitle = null;
        target.mDraftOfRecordTabs = null;
        target.mInitialSurveyTabs = null;
        target.mEndorsementLabel = null;
        target.mEndorsementDatePicker = null;
        target.mRadioAreaLabel = null;
        target.mRadioSpinner = null;
        target.mValidateButton = null;
    }
}

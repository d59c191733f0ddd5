/*
 * Connects each view field of UpdateProgressionActivity to its view in the inflated layout, and
 * wires the save, back and cancel clicks to the activity's methods. The activity calls
 * ButterKnife.bind from onCreate after setContentView, which runs bind once, and
 * ButterKnife.unbind from onDestroy, which runs unbind to drop the view references. bind looks up
 * every id in the source and fails at the first one missing from the layout, so the layout and the
 * activity's @Bind fields must stay in step.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.view.View;

import com.obvatra.connectedsurveyor.R;

/**
 * T is bounded by UpdateProgressionActivity, so the binder writes straight into the activity's
 * package-private fields. Those fields must stay non-private and in this package.
 */
public class UpdateProgressionActivity$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.UpdateProgressionActivity> implements butterknife.ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

		// One local is reused for every lookup. After each pair of lines it still holds the view
		// just found, and the click-listener steps rely on that.
		View view;
		view = finder.findRequiredView(source, R.id.code_label, "field 'mCodeLabel'");
		target.mCodeLabel = finder.castView(view, R.id.code_label, "field 'mCodeLabel'");
		view = finder.findRequiredView(source, R.id.code_desc, "field 'mCodeDesc'");
		target.mCodeDesc = finder.castView(view, R.id.code_desc, "field 'mCodeDesc'");
		view = finder.findRequiredView(source, R.id.mergeable_status_label, "field 'mMergeableStatusLabel'");
		target.mMergeableStatusLabel = finder.castView(view, R.id.mergeable_status_label, "field 'mMergeableStatusLabel'");
		view = finder.findRequiredView(source, R.id.mergeable_status_text, "field 'mMergeableStatusText'");
		target.mMergeableStatusText = finder.castView(view, R.id.mergeable_status_text, "field 'mMergeableStatusText'");
		view = finder.findRequiredView(source, R.id.mergeable_status_spinner, "field 'mMergeableStatusSpinner'");
		target.mMergeableStatusSpinner = finder.castView(view, R.id.mergeable_status_spinner, "field 'mMergeableStatusSpinner'");
		view = finder.findRequiredView(source, R.id.your_job_percent_label, "field 'mYourJobPercentLabel'");
		target.mYourJobPercentLabel = finder.castView(view, R.id.your_job_percent_label, "field 'mYourJobPercentLabel'");
		view = finder.findRequiredView(source, R.id.your_job_percent_text, "field 'mYourJobPercentText'");
		target.mYourJobPercentText = finder.castView(view, R.id.your_job_percent_text, "field 'mYourJobPercentText'");
		view = finder.findRequiredView(source, R.id.previous_survey_percent_text, "field 'mPreviousSurveyPercentText'");
		target.mPreviousSurveyPercentText = finder.castView(view, R.id.previous_survey_percent_text, "field 'mPreviousSurveyPercentText'");
		view = finder.findRequiredView(source, R.id.total_surveys_percent_text, "field 'mTotalSurveysPercentText'");
		target.mTotalSurveysPercentText = finder.castView(view, R.id.total_surveys_percent_text, "field 'mTotalSurveysPercentText'");
		view = finder.findRequiredView(source, R.id.number_hours_of_survey_label, "field 'mNumberHoursOfSurveyLabel'");
		target.mNumberHoursOfSurveyLabel = finder.castView(view, R.id.number_hours_of_survey_label, "field 'mNumberHoursOfSurveyLabel'");
		view = finder.findRequiredView(source, R.id.number_hours_of_survey_text, "field 'mNumberHoursOfSurveyText'");
		target.mNumberHoursOfSurveyText = finder.castView(view, R.id.number_hours_of_survey_text, "field 'mNumberHoursOfSurveyText'");
		view = finder.findRequiredView(source, R.id.number_days_label, "field 'mNumberDaysLabel'");
		target.mNumberDaysLabel = finder.castView(view, R.id.number_days_label, "field 'mNumberDaysLabel'");
		view = finder.findRequiredView(source, R.id.number_days_text, "field 'mNumberDaysText'");
		target.mNumberDaysText = finder.castView(view, R.id.number_days_text, "field 'mNumberDaysText'");
		view = finder.findRequiredView(source, R.id.number_hours_damage_label, "field 'mNumberHoursDamageLabel'");
		target.mNumberHoursDamageLabel = finder.castView(view, R.id.number_hours_damage_label, "field 'mNumberHoursDamageLabel'");
		view = finder.findRequiredView(source, R.id.number_hours_damage_text, "field 'mNumberHoursDamageText'");
		target.mNumberHoursDamageText = finder.castView(view, R.id.number_hours_damage_text, "field 'mNumberHoursDamageText'");
		// The save view both fills mButtonSaveChanges and gets a click handler, so its description
		// names the field and the method together.
		view = finder.findRequiredView(source, R.id.save, "field 'mButtonSaveChanges' and method 'saveChanges'");
		target.mButtonSaveChanges = finder.castView(view, R.id.save, "field 'mButtonSaveChanges'");
		// The listener goes on the view just found, which is the object now held in
		// mButtonSaveChanges. The debouncing base class drops further taps that arrive before the
		// main thread has re-enabled it after the previous one, so a quick double tap runs
		// saveChanges once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.saveChanges();
			}
		});
		view = finder.findRequiredView(source, R.id.time, "field 'mTimeLabel'");
		target.mTimeLabel = finder.castView(view, R.id.time, "field 'mTimeLabel'");
		view = finder.findRequiredView(source, R.id.time_layout, "field 'mTimeLayout'");
		target.mTimeLayout = finder.castView(view, R.id.time_layout, "field 'mTimeLayout'");
		view = finder.findRequiredView(source, R.id.mergeable_progression, "field 'mProgressionLabel'");
		target.mProgressionLabel = finder.castView(view, R.id.mergeable_progression, "field 'mProgressionLabel'");
		view = finder.findRequiredView(source, R.id.mergeable_progression_layout, "field 'mProgressionLayout'");
		target.mProgressionLayout = finder.castView(view, R.id.mergeable_progression_layout, "field 'mProgressionLayout'");
		view = finder.findRequiredView(source, R.id.mergeable_status_layout, "field 'mMergeableStatusLayout'");
		// mMergeableStatusLayout is declared as a plain View, so the found view is assigned
		// without castView. The same holds for mOccasionalSurveyLabel, mainLayout, mDelete and
		// mMethod.
		target.mMergeableStatusLayout = view;
		view = finder.findRequiredView(source, R.id.occasional_survey_label, "field 'mOccasionalSurveyLabel'");
		target.mOccasionalSurveyLabel = view;
		view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
		target.mainLayout = view;
		view = finder.findRequiredView(source, R.id.occasional_survey_counter, "field 'mCounter'");
		target.mCounter = finder.castView(view, R.id.occasional_survey_counter, "field 'mCounter'");
		view = finder.findRequiredView(source, R.id.occasional_survey_edit_text, "field 'mOccasionalEditText'");
		target.mOccasionalEditText = finder.castView(view, R.id.occasional_survey_edit_text, "field 'mOccasionalEditText'");
		view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
		target.mDelete = view;
		view = finder.findRequiredView(source, R.id.occasional_survey_spinner, "field 'mOccasionalSpinner'");
		target.mOccasionalSpinner = finder.castView(view, R.id.occasional_survey_spinner, "field 'mOccasionalSpinner'");
		view = finder.findRequiredView(source, R.id.method, "field 'mMethod'");
		target.mMethod = view;
		view = finder.findRequiredView(source, R.id.method_spinner, "field 'mMethodSpinner'");
		target.mMethodSpinner = finder.castView(view, R.id.method_spinner, "field 'mMethodSpinner'");
		view = finder.findRequiredView(source, R.id.talk, "field 'mTalk'");
		target.mTalk = finder.castView(view, R.id.talk, "field 'mTalk'");
		view = finder.findRequiredView(source, R.id.occasional_survey_container, "field 'mOccasionalContainer'");
		target.mOccasionalContainer = finder.castView(view, R.id.occasional_survey_container, "field 'mOccasionalContainer'");
		// The back image and the cancel view only get click handlers and are not stored in fields,
		// so unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickBack();
			}
		});
		view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cancel();
			}
		});
	}

	/**
	 * Nulls every field that bind filled, so the activity stops referencing its views after
	 * onDestroy. The click listeners stay on the views themselves, and nothing here removes them.
	 */
	@Override
	public void unbind(final T target) {
		target.mCodeLabel = null;
		target.mCodeDesc = null;
		target.mMergeableStatusLabel = null;
		target.mMergeableStatusText = null;
		target.mMergeableStatusSpinner = null;
		target.mYourJobPercentLabel = null;
		target.mYourJobPercentText = null;
		target.mPreviousSurveyPercentText = null;
		target.mTotalSurveysPercentText = null;
		target.mNumberHoursOfSurveyLabel = null;
		target.mNumberHoursOfSurveyText = null;
		target.mNumberDaysLabel = null;
		target.mNumberDaysText = null;
		target.mNumberHoursDamageLabel = null;
		target.mNumberHoursDamageText = null;
		target.mButtonSaveChanges = null;
		target.mTimeLabel = null;
		target.mTimeLayout = null;
		target.mProgressionLabel = null;
		target.mProgressionLayout = null;
		target.mMergeableStatusLayout = null;
		target.mOccasionalSurveyLabel = null;
		target.mainLayout = null;
		target.mCounter = null;
		target.mOccasionalEditText = null;
		target.mDelete = null;
		target.mOccasionalSpinner = null;
		target.mMethod = null;
		target.mMethodSpinner = null;
		target.mTalk = null;
		target.mOccasionalContainer = null;
	}

}

/*
 * Connects InfocardWithDetailFragment's annotated fields and click handlers to the views of an
 * inflated layout. bind looks up each view by id in source through the Finder, casts it to the
 * field's type and stores it on the target. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards the click to one of the fragment's handler methods.
 * unbind clears the same fields afterwards. The fragment triggers bind from onCreateView through
 * ButterKnife.bind(this, view), so every field is set before the rest of onCreateView reads it.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * T is bounded by the fragment class, so the binder writes the fragment's package-private fields
 * and calls its handlers directly; that access only compiles because the binder sits in the same
 * package.
 */
public class InfocardWithDetailFragment$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.infocard.InfocardWithDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes binding throw
   * instead of leaving a null field. The quoted text only names the field or method in that error
   * message. castView reports a descriptive failure when the found view's class does not match the
   * field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every lookup, and each listener is attached to the
    // view found just before it, so a lookup and its setOnClickListener must stay next to each
    // other.
    View view;
    // Lookup is by id alone; the quoted field name affects only the error text, never which view
    // is found.
    view = finder.findRequiredView(source, R.id.certificate_spinner, "field 'mCertificateSpinner'");
    target.mCertificateSpinner = finder.castView(view, R.id.certificate_spinner, "field 'mCertificateSpinner'");
    // A view that backs both a field and a handler is looked up once, and its description names
    // both uses, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.issue_certificate, "field 'mIssueButton' and method 'onIssueCertificateClicked'");
    target.mIssueButton = finder.castView(view, R.id.issue_certificate, "field 'mIssueButton'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a post to the view, so a second click on any bound view before that post runs is
    // ignored and a double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is final so the anonymous listener can capture it; each click calls the handler
          // on the fragment instance that was bound here.
          target.onIssueCertificateClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.extend_certificate, "field 'mExtendButton' and method 'onExtendCertificateClicked'");
    target.mExtendButton = finder.castView(view, R.id.extend_certificate, "field 'mExtendButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onExtendCertificateClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.certificate_part_spinner, "field 'mCertificatePartSpinner'");
    target.mCertificatePartSpinner = finder.castView(view, R.id.certificate_part_spinner, "field 'mCertificatePartSpinner'");
    view = finder.findRequiredView(source, R.id.certificate_part_spinner_layout, "field 'mCertPartSpinnerLayout'");
    target.mCertPartSpinnerLayout = finder.castView(view, R.id.certificate_part_spinner_layout, "field 'mCertPartSpinnerLayout'");
    view = finder.findRequiredView(source, R.id.certificate_container, "field 'mCertificateContainer'");
    target.mCertificateContainer = finder.castView(view, R.id.certificate_container, "field 'mCertificateContainer'");
    view = finder.findRequiredView(source, R.id.certificate_level_detail_container, "field 'mCertLevelDetailContainer'");
    target.mCertLevelDetailContainer = finder.castView(view, R.id.certificate_level_detail_container, "field 'mCertLevelDetailContainer'");
    view = finder.findRequiredView(source, R.id.edit_certificate, "field 'mEditCertificate' and method 'onEditCertificate'");
    target.mEditCertificate = finder.castView(view, R.id.edit_certificate, "field 'mEditCertificate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditCertificate();
        }
      });
    view = finder.findRequiredView(source, R.id.reset_certificate, "field 'mResetCertificate' and method 'onResetCertificateClick'");
    target.mResetCertificate = finder.castView(view, R.id.reset_certificate, "field 'mResetCertificate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onResetCertificateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.certificate_level_title, "field 'mCertLevelTitle'");
    target.mCertLevelTitle = finder.castView(view, R.id.certificate_level_title, "field 'mCertLevelTitle'");
    view = finder.findRequiredView(source, R.id.type_layout, "field 'mTypeLayout'");
    target.mTypeLayout = finder.castView(view, R.id.type_layout, "field 'mTypeLayout'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.type_text, "field 'mTypeText'");
    view = finder.findRequiredView(source, R.id.expiry_date_text, "field 'mExpiryDateText'");
    target.mExpiryDateText = finder.castView(view, R.id.expiry_date_text, "field 'mExpiryDateText'");
    view = finder.findRequiredView(source, R.id.expiry_date_label, "field 'mExpiryDateLabel'");
    target.mExpiryDateLabel = finder.castView(view, R.id.expiry_date_label, "field 'mExpiryDateLabel'");
    view = finder.findRequiredView(source, R.id.scope_issuance_layout, "field 'mScopeLayout'");
    target.mScopeLayout = finder.castView(view, R.id.scope_issuance_layout, "field 'mScopeLayout'");
    view = finder.findRequiredView(source, R.id.scope_text, "field 'mScopeText'");
    target.mScopeText = finder.castView(view, R.id.scope_text, "field 'mScopeText'");
    view = finder.findRequiredView(source, R.id.certificate_part_description_layout, "field 'mCertPartDescriptionLayout'");
    target.mCertPartDescriptionLayout = finder.castView(view, R.id.certificate_part_description_layout, "field 'mCertPartDescriptionLayout'");
    view = finder.findRequiredView(source, R.id.certificate_part_additional_info_layout, "field 'mCertPartInfoLayout'");
    target.mCertPartInfoLayout = finder.castView(view, R.id.certificate_part_additional_info_layout, "field 'mCertPartInfoLayout'");
    view = finder.findRequiredView(source, R.id.reason_container, "field 'mReasonContainer'");
    target.mReasonContainer = finder.castView(view, R.id.reason_container, "field 'mReasonContainer'");
    view = finder.findRequiredView(source, R.id.reason_text, "field 'mReasonTextView'");
    target.mReasonTextView = finder.castView(view, R.id.reason_text, "field 'mReasonTextView'");
    view = finder.findRequiredView(source, R.id.radio_area_container, "field 'mRadioLayout'");
    target.mRadioLayout = finder.castView(view, R.id.radio_area_container, "field 'mRadioLayout'");
    view = finder.findRequiredView(source, R.id.endorsement_date_container, "field 'mEndorsementDateContainer'");
    target.mEndorsementDateContainer = finder.castView(view, R.id.endorsement_date_container, "field 'mEndorsementDateContainer'");
    view = finder.findRequiredView(source, R.id.endorsement_date_text, "field 'mEndorsementDateText'");
    target.mEndorsementDateText = finder.castView(view, R.id.endorsement_date_text, "field 'mEndorsementDateText'");
    view = finder.findRequiredView(source, R.id.radio_text, "field 'mRadioTextView'");
    target.mRadioTextView = finder.castView(view, R.id.radio_text, "field 'mRadioTextView'");
    view = finder.findRequiredView(source, R.id.record_neptune_text, "field 'mRecordNeptuneText'");
    target.mRecordNeptuneText = finder.castView(view, R.id.record_neptune_text, "field 'mRecordNeptuneText'");
    view = finder.findRequiredView(source, R.id.record_neptune_container, "field 'mRecordNeptuneContainer'");
    target.mRecordNeptuneContainer = finder.castView(view, R.id.record_neptune_container, "field 'mRecordNeptuneContainer'");
    view = finder.findRequiredView(source, R.id.extra_date_label, "field 'mExtraDateLabel'");
    target.mExtraDateLabel = finder.castView(view, R.id.extra_date_label, "field 'mExtraDateLabel'");
    view = finder.findRequiredView(source, R.id.extra_date_value, "field 'mExtraDateValue'");
    target.mExtraDateValue = finder.castView(view, R.id.extra_date_value, "field 'mExtraDateValue'");
    view = finder.findRequiredView(source, R.id.extra_date_container, "field 'mExtraDateContainer'");
    // The field is declared as plain View, so no castView step is needed and the found view is
    // stored as is.
    target.mExtraDateContainer = view;
    view = finder.findRequiredView(source, R.id.draft_text, "field 'mDraftOfRecordText'");
    target.mDraftOfRecordText = finder.castView(view, R.id.draft_text, "field 'mDraftOfRecordText'");
    view = finder.findRequiredView(source, R.id.initial_survey_text, "field 'mInitialSurveyText'");
    target.mInitialSurveyText = finder.castView(view, R.id.initial_survey_text, "field 'mInitialSurveyText'");
    view = finder.findRequiredView(source, R.id.surveys_text, "field 'mSurveysText'");
    target.mSurveysText = finder.castView(view, R.id.surveys_text, "field 'mSurveysText'");
    view = finder.findRequiredView(source, R.id.surveys_postponed_text, "field 'mSurveysPostponedText'");
    target.mSurveysPostponedText = finder.castView(view, R.id.surveys_postponed_text, "field 'mSurveysPostponedText'");
    view = finder.findRequiredView(source, R.id.surveys_postponed_container, "field 'mPostponedSurveysContainer'");
    target.mPostponedSurveysContainer = finder.castView(view, R.id.surveys_postponed_container, "field 'mPostponedSurveysContainer'");
    view = finder.findRequiredView(source, R.id.cs_items_shortcut_button, "field 'mCsButton' and method 'onCSItemsShortcutClicked'");
    target.mCsButton = finder.castView(view, R.id.cs_items_shortcut_button, "field 'mCsButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCSItemsShortcutClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.pms_items_shortcut_button, "field 'mPmsButton' and method 'onPMSItemsShortcutClicked'");
    target.mPmsButton = finder.castView(view, R.id.pms_items_shortcut_button, "field 'mPmsButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPMSItemsShortcutClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.pii_shortcut_button, "field 'mPiiButton' and method 'onPIIShortcutClicked'");
    target.mPiiButton = finder.castView(view, R.id.pii_shortcut_button, "field 'mPiiButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPIIShortcutClicked();
        }
      });
    // This button gets no listener here; the fragment sets its click handler itself in
    // handleCheckMap, and only when there are check results to show.
    view = finder.findRequiredView(source, R.id.npss_checks_button, "field 'mCheckButton'");
    target.mCheckButton = finder.castView(view, R.id.npss_checks_button, "field 'mCheckButton'");
    view = finder.findRequiredView(source, R.id.npss_checks_ok, "field 'mCheckOk'");
    // As with mExtraDateContainer, the field type is View, so no cast is done.
    target.mCheckOk = view;
    // The last three lookups only attach a click handler and store no field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.edit_certificate_part, "method 'onEditCertificatePart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditCertificatePart();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_additional_info, "method 'onEditAdditionalInfoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditAdditionalInfoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.back_to_infocard_list, "method 'onBackToInfocardListClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackToInfocardListClicked();
        }
      });
  }

  /**
   * Nulls the 39 fields assigned in bind, in the same order, so the fragment keeps no view
   * references after unbinding. The click listeners attached in bind are not removed and stay on
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.mCertificateSpinner = null;
    target.mIssueButton = null;
    target.mExtendButton = null;
    target.mCertificatePartSpinner = null;
    target.mCertPartSpinnerLayout = null;
    target.mCertificateContainer = null;
    target.mCertLevelDetailContainer = null;
    target.mEditCertificate = null;
    target.mResetCertificate = null;
    target.mCertLevelTitle = null;
    target.mTypeLayout = null;
    target.mTypeText = null;
    target.mExpiryDateText = null;
    target.mExpiryDateLabel = null;
    target.mScopeLayout = null;
    target.mScopeText = null;
    target.mCertPartDescriptionLayout = null;
    target.mCertPartInfoLayout = null;
    target.mReasonContainer = null;
    target.mReasonTextView = null;
    target.mRadioLayout = null;
    target.mEndorsementDateContainer = null;
    target.mEndorsementDateText = null;
    target.mRadioTextView = null;
    target.mRecordNeptuneText = null;
    target.mRecordNeptuneContainer = null;
    target.mExtraDateLabel = null;
    target.mExtraDateValue = null;
    target.mExtraDateContainer = null;
    target.mDraftOfRecordText = null;
    target.mInitialSurveyText = null;
    target.mSurveysText = null;
    target.mSurveysPostponedText = null;
    target.mPostponedSurveysContainer = null;
    target.mCsButton = null;
    target.mPmsButton = null;
    target.mPiiButton = null;
    target.mCheckButton = null;
    target.mCheckOk = null;
  }
}

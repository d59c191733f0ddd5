/*
 * Wires the views of an RFSGeneratedFragmentV1 layout into that fragment's fields and hooks four
 * of them to its click methods. bind looks up each view by id in the source, casts it to the
 * field's type and assigns it, and the edit, visualise_pdf, send and scope_survey_code views also
 * get a listener that calls showEditView, previewPDF, sendFinalRFS and showListCodes. unbind nulls
 * the same thirteen fields that bind sets, and runs when the fragment calls ButterKnife.unbind in
 * onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.v1.requestForSurvey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * Typed on T so the same binder also serves subclasses of RFSGeneratedFragmentV1, since only
 * fields and methods declared there are touched.
 */
public class RFSGeneratedFragmentV1$$ViewBinder<T extends RFSGeneratedFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused, so each clickable view is looked up once and serves both its field
   * and its click listener.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method so a missing id in the inflated layout
    // fails at bind time with a message pointing at the binding, rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.edit, "field 'mButtonEdit' and method 'showEditView'");
    target.mButtonEdit = finder.castView(view, R.id.edit, "field 'mButtonEdit'");
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled, so a double tap opens the edit dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showEditView();
      }
    });
    view = finder.findRequiredView(source, R.id.visualise_pdf, "field 'mTextViewVisualisePDF' and method 'previewPDF'");
    target.mTextViewVisualisePDF = finder.castView(view, R.id.visualise_pdf, "field 'mTextViewVisualisePDF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previewPDF();
      }
    });
    view = finder.findRequiredView(source, R.id.send, "field 'mButtonSend' and method 'sendFinalRFS'");
    target.mButtonSend = finder.castView(view, R.id.send, "field 'mButtonSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendFinalRFS();
      }
    });
    view = finder.findRequiredView(source, R.id.scope_survey_code, "field 'mScopeCodes' and method 'showListCodes'");
    target.mScopeCodes = finder.castView(view, R.id.scope_survey_code, "field 'mScopeCodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showListCodes();
      }
    });
    // Views from here on are display-only, so they are found and cast inline with no listener
    // attached.
    target.mLastGenerationDate = finder.castView(finder.findRequiredView(source, R.id.generationInfo, "field 'mLastGenerationDate'"), R.id.generationInfo, "field 'mLastGenerationDate'");
    target.mFlag = finder.castView(finder.findRequiredView(source, R.id.generationFlag, "field 'mFlag'"), R.id.generationFlag, "field 'mFlag'");
    target.mJobNumber = finder.castView(finder.findRequiredView(source, R.id.jobnumber_text, "field 'mJobNumber'"), R.id.jobnumber_text, "field 'mJobNumber'");
    target.mPlaceSurvey = finder.castView(finder.findRequiredView(source, R.id.place_survey_text, "field 'mPlaceSurvey'"), R.id.place_survey_text, "field 'mPlaceSurvey'");
    target.mShipName = finder.castView(finder.findRequiredView(source, R.id.ship_text, "field 'mShipName'"), R.id.ship_text, "field 'mShipName'");
    target.mShipRegister = finder.castView(finder.findRequiredView(source, R.id.register_text, "field 'mShipRegister'"), R.id.register_text, "field 'mShipRegister'");
    target.mUndersignedName = finder.castView(finder.findRequiredView(source, R.id.undersigned_text, "field 'mUndersignedName'"), R.id.undersigned_text, "field 'mUndersignedName'");
    target.mUndersignedRole = finder.castView(finder.findRequiredView(source, R.id.role_text, "field 'mUndersignedRole'"), R.id.role_text, "field 'mUndersignedRole'");
    target.mLeaderSurveyor = finder.castView(finder.findRequiredView(source, R.id.leader_text, "field 'mLeaderSurveyor'"), R.id.leader_text, "field 'mLeaderSurveyor'");
  }

  /**
   * After this the fragment's view fields are null, so click methods or setText calls must not run
   * once the view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mButtonEdit = null;
    target.mTextViewVisualisePDF = null;
    target.mButtonSend = null;
    target.mScopeCodes = null;
    target.mLastGenerationDate = null;
    target.mFlag = null;
    target.mJobNumber = null;
    target.mPlaceSurvey = null;
    target.mShipName = null;
    target.mShipRegister = null;
    target.mUndersignedName = null;
    target.mUndersignedRole = null;
    target.mLeaderSurveyor = null;
  }
}

/*
 * Connects RFSGeneratedFragment's view fields and click handlers to the views of its layout, for
 * use with ButterKnife. bind finds each id inside source through the finder, casts the view to the
 * field's type and stores it on target. Four of the views also get a debouncing click listener
 * that forwards the click to a method of the fragment. The other nine views only display data.
 * unbind clears the same thirteen fields so the fragment keeps no view references once its view is
 * torn down.
 */
package com.obvatra.connectedsurveyor.job.requestForSurvey;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * The type bound T also admits subclasses of RFSGeneratedFragment, and they get the same fields
 * and handlers.
 */
public class RFSGeneratedFragment$$ViewBinder<T extends RFSGeneratedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind, and every id below is looked up inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails, and its error message uses the
    // description text to name the field and method.
    view = finder.findRequiredView(source, R.id.edit, "field 'mButtonEdit' and method 'showEditView'");
    // castView checks that the view matches the field's declared type, here Button. A mismatch
    // fails and names the field.
    target.mButtonEdit = finder.castView(view, R.id.edit, "field 'mButtonEdit'");
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap calls showEditView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final, so the anonymous listener can capture it and call the fragment's
        // handler.
        target.showEditView();
      }
    });
    // Tapping the PDF label calls previewPDF.
    view = finder.findRequiredView(source, R.id.visualise_pdf, "field 'mTextViewVisualisePDF' and method 'previewPDF'");
    target.mTextViewVisualisePDF = finder.castView(view, R.id.visualise_pdf, "field 'mTextViewVisualisePDF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.previewPDF();
      }
    });
    // The send button calls sendFinalRFS, which starts an email with the PDF attached.
    view = finder.findRequiredView(source, R.id.send, "field 'mButtonSend' and method 'sendFinalRFS'");
    target.mButtonSend = finder.castView(view, R.id.send, "field 'mButtonSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendFinalRFS();
      }
    });
    // The survey-code label is both displayed and clickable, and a tap opens the code list.
    view = finder.findRequiredView(source, R.id.scope_survey_code, "field 'mScopeCodes' and method 'showListCodes'");
    target.mScopeCodes = finder.castView(view, R.id.scope_survey_code, "field 'mScopeCodes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showListCodes();
      }
    });
    // From here on, the views only show data and get no listener.
    view = finder.findRequiredView(source, R.id.generationInfo, "field 'mLastGenerationDate'");
    target.mLastGenerationDate = finder.castView(view, R.id.generationInfo, "field 'mLastGenerationDate'");
    view = finder.findRequiredView(source, R.id.generationFlag, "field 'mFlag'");
    target.mFlag = finder.castView(view, R.id.generationFlag, "field 'mFlag'");
    view = finder.findRequiredView(source, R.id.jobnumber_text, "field 'mJobNumber'");
    target.mJobNumber = finder.castView(view, R.id.jobnumber_text, "field 'mJobNumber'");
    view = finder.findRequiredView(source, R.id.place_survey_text, "field 'mPlaceSurvey'");
    target.mPlaceSurvey = finder.castView(view, R.id.place_survey_text, "field 'mPlaceSurvey'");
    view = finder.findRequiredView(source, R.id.ship_text, "field 'mShipName'");
    target.mShipName = finder.castView(view, R.id.ship_text, "field 'mShipName'");
    view = finder.findRequiredView(source, R.id.register_text, "field 'mShipRegister'");
    target.mShipRegister = finder.castView(view, R.id.register_text, "field 'mShipRegister'");
    view = finder.findRequiredView(source, R.id.undersigned_text, "field 'mUndersignedName'");
    target.mUndersignedName = finder.castView(view, R.id.undersigned_text, "field 'mUndersignedName'");
    view = finder.findRequiredView(source, R.id.role_text, "field 'mUndersignedRole'");
    target.mUndersignedRole = finder.castView(view, R.id.role_text, "field 'mUndersignedRole'");
    view = finder.findRequiredView(source, R.id.leader_text, "field 'mLeaderSurveyor'");
    target.mLeaderSurveyor = finder.castView(view, R.id.leader_text, "field 'mLeaderSurveyor'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views.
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

/*
 * Binds the survey code fragment's view fields to views in its inflated layout and wires two click
 * handlers, then clears those fields again on unbind. bind looks up each required id through the
 * finder, casts the found view to the field's type, and for the flag label and the selection
 * layout attaches a click listener that calls the fragment's changeFlag or switchMySelection.
 * unbind nulls every field that bind set, so the fragment keeps no views once its view is gone.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class SurveyCodesFragmentV1$$ViewBinder<T extends SurveyCodesFragmentV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same looked-up view serves both the field and the click listener, so it is held in view
    // rather than looked up twice.
    view = finder.findRequiredView(source, R.id.change_flag_label, "field 'mChangeFlag' and method 'changeFlag'");
    target.mChangeFlag = finder.castView(view, R.id.change_flag_label, "field 'mChangeFlag'");
    // The listener comes from ButterKnife's debouncing base, which guards against a double tap
    // running changeFlag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeFlag();
      }
    });
    target.mLabelSelection = finder.castView(finder.findRequiredView(source, R.id.textView1, "field 'mLabelSelection'"), R.id.textView1, "field 'mLabelSelection'");
    target.mTextViewBadge = finder.castView(finder.findRequiredView(source, R.id.textViewBadge, "field 'mTextViewBadge'"), R.id.textViewBadge, "field 'mTextViewBadge'");
    target.mImageViewNext = finder.castView(finder.findRequiredView(source, R.id.imageViewArrowNext, "field 'mImageViewNext'"), R.id.imageViewArrowNext, "field 'mImageViewNext'");
    target.mImageViewBack = finder.castView(finder.findRequiredView(source, R.id.imageViewArrowBack, "field 'mImageViewBack'"), R.id.imageViewArrowBack, "field 'mImageViewBack'");
    target.mPIIAlert = finder.castView(finder.findRequiredView(source, R.id.piiAlert, "field 'mPIIAlert'"), R.id.piiAlert, "field 'mPIIAlert'");
    // view is reused here for the selection layout, which is both the mSwitch field and the target
    // of switchMySelection.
    view = finder.findRequiredView(source, R.id.RelativeLayoutSelection, "field 'mSwitch' and method 'switchMySelection'");
    target.mSwitch = finder.castView(view, R.id.RelativeLayoutSelection, "field 'mSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchMySelection();
      }
    });
  }

  /**
   * Every field set in bind is cleared here; a field added to bind needs a matching line.
   */
  @Override public void unbind(T target) {
    target.mChangeFlag = null;
    target.mLabelSelection = null;
    target.mTextViewBadge = null;
    target.mImageViewNext = null;
    target.mImageViewBack = null;
    target.mPIIAlert = null;
    target.mSwitch = null;
  }
}

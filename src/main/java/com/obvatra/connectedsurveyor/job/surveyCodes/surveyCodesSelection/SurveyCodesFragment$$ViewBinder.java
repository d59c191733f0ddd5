/*
 * Connects SurveyCodesFragment's header views to its fields and click methods. bind finds seven
 * views by id and stores each in a package-visible field. Three of them, the flag label, the PII
 * alert and the selection row, also get debounced click listeners that call changeFlag, showPII
 * and switchMySelection. unbind nulls all seven fields but leaves the listeners on the views, so
 * it only releases the fragment's references.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class SurveyCodesFragment$$ViewBinder<T extends SurveyCodesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The flag label is looked up once and serves both the field and the listener, which is why
    // the description names both; a missing id fails the whole bind.
    view = finder.findRequiredView(source, R.id.change_flag_label, "field 'mChangeFlag' and method 'changeFlag'");
    target.mChangeFlag = finder.castView(view, R.id.change_flag_label, "field 'mChangeFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFlag();
      }
    });
    view = finder.findRequiredView(source, R.id.textView1, "field 'mLabelSelection'");
    target.mLabelSelection = finder.castView(view, R.id.textView1, "field 'mLabelSelection'");
    view = finder.findRequiredView(source, R.id.textViewBadge, "field 'mTextViewBadge'");
    target.mTextViewBadge = finder.castView(view, R.id.textViewBadge, "field 'mTextViewBadge'");
    view = finder.findRequiredView(source, R.id.imageViewArrowNext, "field 'mImageViewNext'");
    target.mImageViewNext = finder.castView(view, R.id.imageViewArrowNext, "field 'mImageViewNext'");
    view = finder.findRequiredView(source, R.id.imageViewArrowBack, "field 'mImageViewBack'");
    target.mImageViewBack = finder.castView(view, R.id.imageViewArrowBack, "field 'mImageViewBack'");
    view = finder.findRequiredView(source, R.id.piiAlert, "field 'mPIIAlert' and method 'showPII'");
    target.mPIIAlert = finder.castView(view, R.id.piiAlert, "field 'mPIIAlert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPII();
      }
    });
    // The selection row is stored as mSwitch, whose tag later records which child view is shown.
    // Its clicks go through switchMySelection, where the badge check can ignore them.
    view = finder.findRequiredView(source, R.id.RelativeLayoutSelection, "field 'mSwitch' and method 'switchMySelection'");
    target.mSwitch = finder.castView(view, R.id.RelativeLayoutSelection, "field 'mSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMySelection();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mChangeFlag = null;
    target.mLabelSelection = null;
    target.mTextViewBadge = null;
    target.mImageViewNext = null;
    target.mImageViewBack = null;
    target.mPIIAlert = null;
    target.mSwitch = null;
  }
}

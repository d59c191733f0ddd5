/*
 * Binds the signature screen's views to the activity. Each id is looked up as required, cast to
 * its field type and stored. Three views also get debounced click listeners, which call showHelp,
 * onEraseClicked and close. The help icon and the erase button serve as both field and click
 * target, while the close control is bound only for its click. Unbind nulls the eight view fields
 * but leaves the listeners attached to the views.
 */
package com.obvatra.connectedsurveyor.job.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.SignatureView;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.helpIcon, "field 'mHelpIcon' and method 'showHelp'");
    target.mHelpIcon = (ImageView) finder.castView(view, R.id.helpIcon, "field 'mHelpIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.showHelp();
      }
    });
    // The pad is cast to the app's own SignatureView type, so the layout must use that class at
    // this id.
    view = (View) finder.findRequiredView(source, R.id.signature_pad, "field 'mSignaturePad'");
    target.mSignaturePad = (SignatureView) finder.castView(view, R.id.signature_pad, "field 'mSignaturePad'");
    view = (View) finder.findRequiredView(source, R.id.previous_signature, "field 'mPreviousSignature'");
    target.mPreviousSignature = (ImageView) finder.castView(view, R.id.previous_signature, "field 'mPreviousSignature'");
    // The cancel button is bound only as a field; its click listener is set in the activity's
    // onCreate.
    view = (View) finder.findRequiredView(source, R.id.buttonCancel, "field 'mCancelButton'");
    target.mCancelButton = (Button) finder.castView(view, R.id.buttonCancel, "field 'mCancelButton'");
    view = (View) finder.findRequiredView(source, R.id.buttonErase, "field 'mClearButton' and method 'onEraseClicked'");
    target.mClearButton = (Button) finder.castView(view, R.id.buttonErase, "field 'mClearButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.onEraseClicked();
      }
    });
    // The generate button gets no listener here either; the activity attaches one itself in
    // onCreate.
    view = (View) finder.findRequiredView(source, R.id.buttonGenerate, "field 'mGenerateButton'");
    target.mGenerateButton = (Button) finder.castView(view, R.id.buttonGenerate, "field 'mGenerateButton'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.dialog_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.close();
      }
    });
  }

  /**
   * After unbind, code still holding the activity sees null fields, and the activity's
   * onPostExecute checks for this.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mHelpIcon = null;
    target.mSignaturePad = null;
    target.mPreviousSignature = null;
    target.mCancelButton = null;
    target.mClearButton = null;
    target.mGenerateButton = null;
    target.mProgressBar = null;
  }
}

/*
 * Connects FlagsChangeActivity to its layout through ButterKnife. bind looks up each view by id,
 * stores the six widget fields on the target and attaches listeners that forward taps to the
 * activity's handler methods. findRequiredView fails with the quoted description if an id is
 * missing, so the layout must contain every listed view. unbind clears only the six fields, after
 * which the activity no longer holds references to those views.
 */
package com.obvatra.connectedsurveyor.flag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class FlagsChangeActivity$$ViewBinder<T extends com.obvatra.connectedsurveyor.flag.FlagsChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for each lookup, and each listener is attached to the view just
   * found before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewFlag, "field 'mImageViewCurrentFlag'");
    target.mImageViewCurrentFlag = finder.castView(view, R.id.imageViewFlag, "field 'mImageViewCurrentFlag'");
    view = finder.findRequiredView(source, R.id.textViewFlag, "field 'mLabelCurrentFlag'");
    target.mLabelCurrentFlag = finder.castView(view, R.id.textViewFlag, "field 'mLabelCurrentFlag'");
    view = finder.findRequiredView(source, R.id.listViewFlag, "field 'mListViewFlag' and method 'onItemClick'");
    target.mListViewFlag = finder.castView(view, R.id.listViewFlag, "field 'mListViewFlag'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(position);
        }
      });
    view = finder.findRequiredView(source, R.id.editTextSearchFlag, "field 'mEditTextSearch'");
    target.mEditTextSearch = finder.castView(view, R.id.editTextSearchFlag, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.imageViewSearch, "field 'mImageViewSearch' and method 'searchFlagByName'");
    target.mImageViewSearch = finder.castView(view, R.id.imageViewSearch, "field 'mImageViewSearch'");
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step posted by
    // the previous click has run on the main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.searchFlagByName();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'mButtonSave' and method 'saveChange'");
    target.mButtonSave = finder.castView(view, R.id.buttonSave, "field 'mButtonSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.saveChange();
        }
      });
    // Back and cancel only get click handlers and the activity keeps no field for them, so unbind
    // has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonCancel, "method 'clickCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.clickCancel();
        }
      });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mImageViewCurrentFlag = null;
    target.mLabelCurrentFlag = null;
    target.mListViewFlag = null;
    target.mEditTextSearch = null;
    target.mImageViewSearch = null;
    target.mButtonSave = null;
  }
}

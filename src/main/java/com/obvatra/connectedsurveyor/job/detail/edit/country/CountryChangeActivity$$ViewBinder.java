/*
 * Wires CountryChangeActivity's widgets and handlers when onCreate calls ButterKnife.bind(this).
 * It assigns five view fields and routes list item taps, search, save, back and cancel clicks to
 * the activity's methods. Every lookup is required, so a missing id fails the bind instead of
 * leaving a field null. unbind, reached from onDestroy, nulls the same five fields.
 */
package com.obvatra.connectedsurveyor.job.detail.edit.country;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class CountryChangeActivity$$ViewBinder<T extends CountryChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_country, "field 'mLabelCurrentCountry'");
    target.mLabelCurrentCountry = finder.castView(view, R.id.current_country, "field 'mLabelCurrentCountry'");
    view = finder.findRequiredView(source, R.id.listViewCountry, "field 'mListViewCountry' and method 'onItemClick'");
    target.mListViewCountry = finder.castView(view, R.id.listViewCountry, "field 'mListViewCountry'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> parent,
        View itemView,
        int position,
        long id
      ) {
        // Only the position is passed on; the parent, row view and id are dropped.
        target.onItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.imageViewSearch, "field 'mImageViewSearch' and method 'searchFlagByName'");
    target.mImageViewSearch = finder.castView(view, R.id.imageViewSearch, "field 'mImageViewSearch'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap runs searchFlagByName once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.searchFlagByName();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'mButtonSave' and method 'saveChange'");
    target.mButtonSave = finder.castView(view, R.id.buttonSave, "field 'mButtonSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.saveChange();
        }
      });
    // Back and cancel are looked up only to attach listeners and no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imageViewBack, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonCancel, "method 'clickCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.clickCancel();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mLabelCurrentCountry = null;
    target.mListViewCountry = null;
    target.mEditTextSearch = null;
    target.mImageViewSearch = null;
    target.mButtonSave = null;
  }
}

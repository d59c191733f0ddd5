/*
 * Connects the search field, clear/mic icon, scroll-up arrow and list of the PMS items fragment to
 * views in its layout, and routes clicks on three views to the fragment's handlers. bind runs when
 * the fragment's view is created, and unbind nulls the same four fields when that view is
 * destroyed.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class PostponementPMSItemsFragment$$ViewBinder<T extends PostponementPMSItemsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is missing from source,
   * and castView assigns the view as the field's type. The click listeners are debouncing, so
   * rapid repeated taps reach the handler once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
    target.mSearchRightLogo = finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnSearchRightLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp' and method 'scrollUp'");
    target.mScrollUp = finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scrollUp();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    // The search view only gets a click handler and is stored in no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnSearch();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mEditTextSearch = null;
    target.mSearchRightLogo = null;
    target.mScrollUp = null;
    target.mListView = null;
  }
}

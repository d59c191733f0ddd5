/*
 * Binds the postponement CS-items fragment to its inflated layout. For each view id, bind looks
 * the view up in the source, casts it into the matching package-visible field of the fragment, and
 * attaches debouncing click listeners that call the fragment's handler methods on four views.
 * unbind releases the eight view fields so the fragment does not hold the destroyed view
 * hierarchy.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

/**
 * The bound T lets bind and unbind write the fragment's package-visible view fields directly, for
 * the fragment or any subclass.
 */
public class PostponementCSItemsFragment$$ViewBinder<T extends PostponementCSItemsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // inflated layout, so a layout change surfaces at bind time rather than as a later null view.
    view = finder.findRequiredView(source, R.id.spinner_certif, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner_certif, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
    target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
    view = finder.findRequiredView(source, R.id.open_search, "field 'openSearchArrow' and method 'onPressOnOpenSearch'");
    target.openSearchArrow = finder.castView(view, R.id.open_search, "field 'openSearchArrow'");
    // DebouncingOnClickListener collapses rapid repeat taps into one handler call, so the search
    // container animation is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnOpenSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
    target.mSearchRightLogo = finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnSearchRightLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.expandable_listview_postponed_cs_items, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.expandable_listview_postponed_cs_items, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp' and method 'scrollUp'");
    target.mScrollUp = finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scrollUp();
      }
    });
    view = finder.findRequiredView(source, R.id.no_items, "field 'mNoItemsText'");
    target.mNoItemsText = finder.castView(view, R.id.no_items, "field 'mNoItemsText'");
    // This view is bound only to a click method and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnSearch();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and go away with the
   * discarded view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mSpinner = null;
    target.mSearchContainer = null;
    target.openSearchArrow = null;
    target.mEditTextSearch = null;
    target.mSearchRightLogo = null;
    target.mExpandableListView = null;
    target.mScrollUp = null;
    target.mNoItemsText = null;
  }
}

/*
 * Fills the fragment's view fields from views found by id in the inflated layout and attaches
 * click listeners that call the fragment's handler methods. bind looks up each required view,
 * casts it into the matching field and, for four of the views, adds a click listener. unbind
 * clears the same fields after the fragment's view is gone.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

public class ItemListByChapterFragmentV1$$ViewBinder<T extends ItemListByChapterFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so every one of these ids must exist in the layout given as source;
   * the quoted text names the field or method in the error raised when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapter, "field 'mChapter'");
    target.mChapter = finder.castView(view, R.id.chapter, "field 'mChapter'");
    view = finder.findRequiredView(source, R.id.subchapter, "field 'mSubchapter'");
    target.mSubchapter = finder.castView(view, R.id.subchapter, "field 'mSubchapter'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
    target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
    view = finder.findRequiredView(source, R.id.open_search, "field 'openSearchArrow' and method 'onPressOnOpenSearch'");
    target.openSearchArrow = finder.castView(view, R.id.open_search, "field 'openSearchArrow'");
    // The listener is attached to the view just looked up, before `view` is reused, so each lookup
    // and its listener must stay together in this order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's debouncing listener ignores a repeated click arriving in the same frame, so
      // a double tap calls the handler once.
      @Override public void doClick(
        View p0
      ) {
        target.onPressOnOpenSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.last_screen_button, "field 'lastScreenButton' and method 'onPressOnLastScreen'");
    target.lastScreenButton = finder.castView(view, R.id.last_screen_button, "field 'lastScreenButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPressOnLastScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
    target.mSearchRightLogo = finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOnSearchRightLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'");
    target.mScrollUp = finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    // The search button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPressOnSearch();
      }
    });
  }

  /**
   * Clears exactly the nine fields that bind set; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mChapter = null;
    target.mSubchapter = null;
    target.mSearchContainer = null;
    target.openSearchArrow = null;
    target.lastScreenButton = null;
    target.mEditTextSearch = null;
    target.mSearchRightLogo = null;
    target.mListView = null;
    target.mScrollUp = null;
  }
}

/*
 * Wires the chapter item list fragment's layout views into its fields and click handlers, then
 * clears those fields again. bind looks up each id through the finder, casts the view to the
 * field's type, and on four of the views sets a debouncing click listener that calls the matching
 * fragment method. unbind sets the nine view fields back to null, so the fragment keeps no view
 * references after its view is torn down.
 */
package com.obvatra.connectedsurveyor.job.checklist.content;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

@SuppressWarnings("ALL")
public class ItemListByChapterFragment$$ViewBinder<T extends ItemListByChapterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised when the view is missing or has the
    // wrong type, so it names the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.chapter, "field 'mChapter'");
    target.mChapter = finder.castView(view, R.id.chapter, "field 'mChapter'");
    view = finder.findRequiredView(source, R.id.subchapter, "field 'mSubchapter'");
    target.mSubchapter = finder.castView(view, R.id.subchapter, "field 'mSubchapter'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
    target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
    view = finder.findRequiredView(source, R.id.open_search, "field 'openSearchArrow' and method 'onPressOnOpenSearch'");
    target.openSearchArrow = finder.castView(view, R.id.open_search, "field 'openSearchArrow'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls onPressOnOpenSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressOnOpenSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.last_screen_button, "field 'lastScreenButton' and method 'onPressOnLastScreen'");
    target.lastScreenButton = finder.castView(view, R.id.last_screen_button, "field 'lastScreenButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressOnLastScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
    target.mSearchRightLogo = finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSearchRightLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'");
    target.mScrollUp = finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    // R.id.search has no backing field and only its click handler is bound, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPressOnSearch();
      }
    });
  }

  /**
   * Only the fields are reset here; the click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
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

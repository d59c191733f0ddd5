/*
 * Connects the search-result fragment's views to its fields and click methods. Each view is looked
 * up by id in the given source and cast to its field's type. bind must run before the fragment
 * uses these fields. unbind sets them back to null, and the fragment's own null checks then decide
 * whether delayed work still touches a view.
 */
package com.obvatra.connectedsurveyor.job.checklist.content;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SquareLogoAndTextLayout;

public class ItemListSearchResultFragment$$ViewBinder<T extends ItemListSearchResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView gets a text naming the field or method, which ButterKnife puts in its error
   * when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'");
    target.mEditTextSearch = finder.castView(view, R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
    target.mSearchRightLogo = finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
    // DebouncingOnClickListener drops quick repeated clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnSearchRightLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.result_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.result_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'");
    target.mScrollUp = finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    view = finder.findRequiredView(source, R.id.current_chapter, "field 'mChapterIndicator'");
    target.mChapterIndicator = finder.castView(view, R.id.current_chapter, "field 'mChapterIndicator'");
    // The last-screen and search buttons are bound only for their clicks; no field keeps them.
    view = finder.findRequiredView(source, R.id.last_screen_button, "method 'onPressOnLastScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnLastScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnSearch();
      }
    });
  }

  /**
   * Only the five view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mEditTextSearch = null;
    target.mSearchRightLogo = null;
    target.mListView = null;
    target.mScrollUp = null;
    target.mChapterIndicator = null;
  }
}

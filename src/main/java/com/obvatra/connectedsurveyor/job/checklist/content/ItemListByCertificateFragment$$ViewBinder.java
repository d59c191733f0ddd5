/*
 * Connects the certificate item-list fragment to the views in its layout. bind looks up each view
 * id in source, casts it to the type of the matching fragment field and stores it there. For the
 * four clickable views, bind also attaches a listener that calls the fragment's handler method.
 * unbind later sets the same nine fields back to null. bind must run before the fragment reads any
 * of these fields.
 */
package com.obvatra.connectedsurveyor.job.checklist.content;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;

@SuppressWarnings("unchecked")
public class ItemListByCertificateFragment$$ViewBinder<T extends ItemListByCertificateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can call its handlers; source is the layout root
   * the fragment passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.certificate, "field 'mCertificate'");
    target.mCertificate = finder.castView(view, R.id.certificate, "field 'mCertificate'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'");
    target.mSearchContainer = finder.castView(view, R.id.search_container, "field 'mSearchContainer'");
    view = finder.findRequiredView(source, R.id.open_search, "field 'openSearchArrow' and method 'onPressOnOpenSearch'");
    target.openSearchArrow = finder.castView(view, R.id.open_search, "field 'openSearchArrow'");
    // The debouncing listener suppresses rapid repeat clicks, so each tap runs onPressOnOpenSearch
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnOpenSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.last_screen_button, "field 'lastScreenButton' and method 'onPressOnLastScreen'");
    target.lastScreenButton = finder.castView(view, R.id.last_screen_button, "field 'lastScreenButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnLastScreen();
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
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'");
    target.mScrollUp = finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    // The search view gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnSearch();
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mCertificate = null;
    target.mSpinner = null;
    target.mSearchContainer = null;
    target.openSearchArrow = null;
    target.lastScreenButton = null;
    target.mEditTextSearch = null;
    target.mSearchRightLogo = null;
    target.mListView = null;
    target.mScrollUp = null;
  }
}

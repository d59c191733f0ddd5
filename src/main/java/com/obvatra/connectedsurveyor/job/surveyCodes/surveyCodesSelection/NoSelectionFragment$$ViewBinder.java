/*
 * Connects each view field of a NoSelectionFragment to the view with the matching id in the
 * inflated layout, and sends clicks on five views to the fragment's handler methods. bind sets
 * twelve fields, and unbind sets the same twelve back to null. The fragment must therefore not
 * read these fields after unbind.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;

/**
 * Binding the views
 */
public class NoSelectionFragment$$ViewBinder<T extends NoSelectionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and castView throws if the view is
   * not of the field's type. The quoted string names the field or method in that error message.
   * Click listeners are DebouncingOnClickListener instances, which drop rapid repeated clicks, so
   * each handler runs once per distinct tap.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and its click handler, so the same view object gets the
    // listener that the field points to.
    view = finder.findRequiredView(source, R.id.textViewControl, "field 'mControlActivation' and method 'clickActivationControl'");
    target.mControlActivation = finder.castView(view, R.id.textViewControl, "field 'mControlActivation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickActivationControl();
      }
    });
    target.mTabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
    target.mSelectAllToDo = finder.castView(finder.findRequiredView(source, R.id.checkBoxAllToDo, "field 'mSelectAllToDo'"), R.id.checkBoxAllToDo, "field 'mSelectAllToDo'");
    // The field type is plain View, so no cast is needed.
    target.mSpacingView = finder.findRequiredView(source, R.id.spacing_view_bottom_tabs, "field 'mSpacingView'");
    target.mListViewCodes = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListViewCodes'"), R.id.listView, "field 'mListViewCodes'");
    target.mExpandableListViewCodes = finder.castView(finder.findRequiredView(source, R.id.expandable_listview, "field 'mExpandableListViewCodes'"), R.id.expandable_listview, "field 'mExpandableListViewCodes'");
    view = finder.findRequiredView(source, R.id.textViewCheckAllTodo, "field 'mTextViewCheckAll' and method 'clickTextViewCheckAllTodo'");
    target.mTextViewCheckAll = finder.castView(view, R.id.textViewCheckAllTodo, "field 'mTextViewCheckAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTextViewCheckAllTodo();
      }
    });
    target.mSearchContainer = finder.castView(finder.findRequiredView(source, R.id.search_container, "field 'mSearchContainer'"), R.id.search_container, "field 'mSearchContainer'");
    view = finder.findRequiredView(source, R.id.open_search, "field 'openSearchArrow' and method 'onPressOnOpenSearch'");
    target.openSearchArrow = finder.castView(view, R.id.open_search, "field 'openSearchArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnOpenSearch();
      }
    });
    target.mEditTextSearch = finder.castView(finder.findRequiredView(source, R.id.editTextSearch, "field 'mEditTextSearch'"), R.id.editTextSearch, "field 'mEditTextSearch'");
    view = finder.findRequiredView(source, R.id.search_right_logo, "field 'mSearchRightLogo' and method 'onClickOnSearchRightLogo'");
    target.mSearchRightLogo = finder.castView(view, R.id.search_right_logo, "field 'mSearchRightLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOnSearchRightLogo();
      }
    });
    target.mCountResults = finder.castView(finder.findRequiredView(source, R.id.count_results, "field 'mCountResults'"), R.id.count_results, "field 'mCountResults'");
    // This view has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search, "method 'onPressOnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPressOnSearch();
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views, which are
   * discarded with the fragment's view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mControlActivation = null;
    target.mTabs = null;
    target.mSelectAllToDo = null;
    target.mSpacingView = null;
    target.mListViewCodes = null;
    target.mExpandableListViewCodes = null;
    target.mTextViewCheckAll = null;
    target.mSearchContainer = null;
    target.openSearchArrow = null;
    target.mEditTextSearch = null;
    target.mSearchRightLogo = null;
    target.mCountResults = null;
  }
}

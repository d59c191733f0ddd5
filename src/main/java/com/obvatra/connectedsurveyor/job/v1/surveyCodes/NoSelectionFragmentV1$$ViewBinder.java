/*
 * Connects a NoSelectionFragmentV1 to its layout. It looks up six views by id and stores them in
 * the target's fields, and two of those views also get click handlers that call back into the
 * target.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;

public class NoSelectionFragmentV1$$ViewBinder<T extends NoSelectionFragmentV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click handler, so the same view is cast into
    // mControlActivation and given the listener.
    view = finder.findRequiredView(source, R.id.textViewControl, "field 'mControlActivation' and method 'clickActivationControl'");
    target.mControlActivation = finder.castView(view, R.id.textViewControl, "field 'mControlActivation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickActivationControl();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.checkBoxAllToDo, "field 'mSelectAllToDo'");
    target.mSelectAllToDo = finder.castView(view, R.id.checkBoxAllToDo, "field 'mSelectAllToDo'");
    // The spacing view is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.spacing_view_bottom_tabs, "field 'mSpacingView'");
    target.mSpacingView = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListViewCodes'");
    target.mListViewCodes = finder.castView(view, R.id.listView, "field 'mListViewCodes'");
    view = finder.findRequiredView(source, R.id.textViewCheckAllTodo, "field 'mTextViewCheckAll' and method 'clickTextViewCheckAllTodo'");
    target.mTextViewCheckAll = finder.castView(view, R.id.textViewCheckAllTodo, "field 'mTextViewCheckAll'");
    // Tapping the label toggles the select-all box through clickTextViewCheckAllTodo; repeat taps
    // in quick succession are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTextViewCheckAllTodo();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mControlActivation = null;
    target.mTabs = null;
    target.mSelectAllToDo = null;
    target.mSpacingView = null;
    target.mListViewCodes = null;
    target.mTextViewCheckAll = null;
  }
}

/*
 * Binds the four view fields of the general checklist fragment to views in an inflated layout, and
 * clears them again. bind looks up each view by id through the ButterKnife finder and casts it to
 * the field's type, and unbind sets the same four fields back to null.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.general;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.SquareLogoAndTextLayoutV1;

public class GeneralCheckListFragmentV1$$ViewBinder<T extends com.obvatra.connectedsurveyor.job.v1.checklist.content.general.GeneralCheckListFragmentV1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail when the id is absent or the view has another type, and
    // the quoted text names the field in ButterKnife's error.
    view = finder.findRequiredView(source, R.id.expandable_listview, "field 'mExpandableListView'");
    target.mExpandableListView = finder.<ExpandableListView>castView(view, R.id.expandable_listview, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.<ListView>castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'");
    target.mScrollUp = finder.<ImageView>castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    view = finder.findRequiredView(source, R.id.current_chapter, "field 'mChapterIndicator'");
    target.mChapterIndicator = finder.<SquareLogoAndTextLayoutV1>castView(view, R.id.current_chapter, "field 'mChapterIndicator'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so the fragment's delayed runnables test
    // mChapterIndicator and mListView for null before using them.
    target.mExpandableListView = null;
    target.mListView = null;
    target.mScrollUp = null;
    target.mChapterIndicator = null;
  }
}

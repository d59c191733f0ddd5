/*
 * Binds the four views that GeneralCheckListFragment needs from its inflated layout and later
 * releases them. bind looks up each id through the Butter Knife Finder and casts the result to the
 * field's type, so a missing view or a wrong type fails at bind time rather than leaving a null or
 * mistyped field.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.general;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SquareLogoAndTextLayout;

// Generated code from Butter Knife. Do not modify!
public class GeneralCheckListFragment$$ViewBinder<T extends GeneralCheckListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned one id at a time, reusing the single local view for each lookup before the
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandable_listview, "field 'mExpandableListView'");
    target.mExpandableListView = (ExpandableListView) finder.castView(view, R.id.expandable_listview, "field 'mExpandableListView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.arrow_scroll_up, "field 'mScrollUp'");
    target.mScrollUp = (ImageView) finder.castView(view, R.id.arrow_scroll_up, "field 'mScrollUp'");
    view = finder.findRequiredView(source, R.id.current_chapter, "field 'mChapterIndicator'");
    target.mChapterIndicator = (SquareLogoAndTextLayout) finder.castView(view, R.id.current_chapter, "field 'mChapterIndicator'");
  }

  /**
   * Nulls the same four fields, so the fragment keeps no view references after its view is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mExpandableListView = null;
    target.mListView = null;
    target.mScrollUp = null;
    target.mChapterIndicator = null;
  }
}

/*
 * Binds the three row views of a tag list item into a TagListAdapter.ViewHolder and clears them
 * again. bind looks up each view by id in the given source and casts it to its field's type, and
 * unbind sets the same three fields back to null.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.taglist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;

public class TagListAdapter$ViewHolder$$ViewBinder<T extends TagListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so the finder's error can say which field a
    // missing or mistyped view belongs to.
    view = (View) finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = (AnimCheckBox) finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    view = (View) finder.findRequiredView(source, R.id.textViewLabelCode, "field 'mLabelCode'");
    target.mLabelCode = (TextView) finder.castView(view, R.id.textViewLabelCode, "field 'mLabelCode'");
    view = (View) finder.findRequiredView(source, R.id.scopeRow, "field 'mScopeRow'");
    target.mScopeRow = view;
  }

  @Override public void unbind(T target) {
    target.mCheckBox = null;
    target.mLabelCode = null;
    target.mScopeRow = null;
  }
}

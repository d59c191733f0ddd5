/*
 * Wires the title text and the expand arrow of a group row into GroupViewHolder by resource id,
 * and nulls both fields on unbind.
 */
package com.obvatra.connectedsurveyor.job.attachements.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class AttachmentListAdapter$GroupViewHolder$$ViewBinder<T extends AttachmentListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookup fails if either id is missing from the row layout, so the group row layout must
   * define both title and arrow.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.arrow = null;
  }
}

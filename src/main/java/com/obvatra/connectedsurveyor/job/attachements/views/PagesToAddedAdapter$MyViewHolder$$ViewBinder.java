/*
 * Wires a page cell's thumbnail, page number, delete icon and drag handle into MyViewHolder by
 * resource id, and nulls all four fields on unbind. Each lookup fails if its id is missing from
 * the cell layout, and each cast fails if the view is not of the field's type. The quoted text
 * names the field in that error.
 */
package com.obvatra.connectedsurveyor.job.attachements.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class PagesToAddedAdapter$MyViewHolder$$ViewBinder<T extends PagesToAddedAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'mImageViewThumb'");
    target.mImageViewThumb = finder.castView(view, R.id.thumb, "field 'mImageViewThumb'");
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = finder.castView(view, R.id.number, "field 'mNumber'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.drag_drop, "field 'mDragDrop'");
    target.mDragDrop = finder.castView(view, R.id.drag_drop, "field 'mDragDrop'");
  }

  @Override public void unbind(T target) {
    target.mImageViewThumb = null;
    target.mNumber = null;
    target.mDelete = null;
    target.mDragDrop = null;
  }
}

/*
 * Sets MenuItemV1's four package-private view fields from the children with ids logo, label, arrow
 * and info, and sets them back to null on unbind.
 */
package com.obvatra.connectedsurveyor.job.v1.common.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class MenuItemV1$$ViewBinder<T extends MenuItemV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent; castView then casts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
  }

  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mLabel = null;
    target.mArrow = null;
    target.mInfo = null;
  }
}

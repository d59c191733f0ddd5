/*
 * Fills the MenuItem's view fields from its inflated layout and clears them again. bind looks up
 * each id in source through the finder and casts it to the field's type. The row and new-badge
 * views are plain View fields, so they need no cast. unbind nulls every field that bind set.
 */
package com.obvatra.connectedsurveyor.job.common.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class MenuItem$$ViewBinder<T extends MenuItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description the finder reports if this required id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.menu_item, "field 'mMenuItem'");
    target.mMenuItem = view;
    view = finder.findRequiredView(source, R.id.sub_menu_item, "field 'mSubMenuItem'");
    target.mSubMenuItem = finder.castView(view, R.id.sub_menu_item, "field 'mSubMenuItem'");
    view = finder.findRequiredView(source, R.id.new_menu, "field 'mNew'");
    target.mNew = view;
  }

  @Override public void unbind(T target) {
    target.mLogo = null;
    target.mLabel = null;
    target.mArrow = null;
    target.mInfo = null;
    target.mMenuItem = null;
    target.mSubMenuItem = null;
    target.mNew = null;
  }
}

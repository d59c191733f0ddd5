/*
 * Wires a check row's views into a CheckHolder: bind finds each required view by resource id in
 * the row and casts it into the matching holder field, and unbind clears those same five fields
 * again.
 */
package com.obvatra.connectedsurveyor.job.npss.check;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class ExpandableListNpssChecksAdapter$CheckHolder$$ViewBinder<T extends ExpandableListNpssChecksAdapter.CheckHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the row
   * layout must hold all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = (ImageView) finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.check_description, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.check_description, "field 'text'");
    view = finder.findRequiredView(source, R.id.in_asms_2, "field 'inAsms2'");
    target.inAsms2 = (TextView) finder.castView(view, R.id.in_asms_2, "field 'inAsms2'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = (ImageView) finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    // container stays a plain View, so no cast is needed.
    target.container = view;
  }

  /**
   * Dropping every reference lets the holder stop pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.logo = null;
    target.text = null;
    target.inAsms2 = null;
    target.arrow = null;
    target.container = null;
  }
}

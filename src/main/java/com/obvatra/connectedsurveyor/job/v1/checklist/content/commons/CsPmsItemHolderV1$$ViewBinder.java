/*
 * Fills the holder's view fields from an inflated layout and clears them again. bind looks up each
 * id in source, converts it with castView where the field is typed as TextView or CheckBox, and
 * stores it on target. Fields declared as plain View are stored as found. unbind nulls the same
 * fifteen fields, so bind must run before the holder's views are used.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.commons;

import android.view.View;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class CsPmsItemHolderV1$$ViewBinder<T extends CsPmsItemHolderV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if source has no view with this id, and the description string names
    // the field in that error. castView then converts the view to the field's declared type and
    // uses the same description if the type does not match.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.date_title, "field 'dateTitle'");
    target.dateTitle = finder.castView(view, R.id.date_title, "field 'dateTitle'");
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'");
    // bottomContainer is declared as a plain View, so no cast is needed; the same holds for strip,
    // interventionContainer, checkboxContainer, separator and container.
    target.bottomContainer = view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.color_strip, "field 'strip'");
    target.strip = view;
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.intervention_container, "field 'interventionContainer'");
    target.interventionContainer = view;
    view = finder.findRequiredView(source, R.id.checkbox_container, "field 'checkboxContainer'");
    target.checkboxContainer = view;
    view = finder.findRequiredView(source, R.id.separator, "field 'separator'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.done, "field 'done'");
    target.done = finder.castView(view, R.id.done, "field 'done'");
    view = finder.findRequiredView(source, R.id.checkbox_1, "field 'checkbox1'");
    target.checkbox1 = finder.castView(view, R.id.checkbox_1, "field 'checkbox1'");
    view = finder.findRequiredView(source, R.id.checkbox_2, "field 'checkbox2'");
    target.checkbox2 = finder.castView(view, R.id.checkbox_2, "field 'checkbox2'");
    view = finder.findRequiredView(source, R.id.checkbox_3, "field 'checkbox3'");
    target.checkbox3 = finder.castView(view, R.id.checkbox_3, "field 'checkbox3'");
    view = finder.findRequiredView(source, R.id.checkbox_4, "field 'checkbox4'");
    target.checkbox4 = finder.castView(view, R.id.checkbox_4, "field 'checkbox4'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  /**
   * Nulls exactly the fields that bind sets, one for one, so the holder stops referencing the
   * layout's views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.dateTitle = null;
    target.bottomContainer = null;
    target.date = null;
    target.strip = null;
    target.remark = null;
    target.interventionContainer = null;
    target.checkboxContainer = null;
    target.separator = null;
    target.done = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.checkbox4 = null;
    target.container = null;
  }
}

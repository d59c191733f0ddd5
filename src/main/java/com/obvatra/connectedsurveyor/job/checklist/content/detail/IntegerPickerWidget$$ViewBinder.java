/*
 * Looks up the picker's minus, value and plus views by id in the layout the widget inflated and
 * stores them in its fields; unbind clears those fields again.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class IntegerPickerWidget$$ViewBinder<T extends IntegerPickerWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, and castView
   * fails the same way if the value view is not a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minus, "field 'minus'");
    target.minus = view;
    view = finder.findRequiredView(source, R.id.value, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.value, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    target.plus = view;
  }

  @Override public void unbind(T target) {
    target.minus = null;
    target.valueView = null;
    target.plus = null;
  }
}

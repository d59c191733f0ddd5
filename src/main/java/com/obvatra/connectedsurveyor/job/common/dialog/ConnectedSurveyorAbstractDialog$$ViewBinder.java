/*
 * Wires the base dialog's views into its fields and clears them again: bind looks up each view by
 * id in the source and assigns it to the matching field of the target, and unbind nulls the same
 * seven fields. Each lookup is a required one, so bind must run after the dialog's content view is
 * set, or a missing id makes it fail.
 */
package com.obvatra.connectedsurveyor.job.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class ConnectedSurveyorAbstractDialog$$ViewBinder<T extends ConnectedSurveyorAbstractDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_close, "field 'closeIcon'");
    target.closeIcon = finder.castView(view, R.id.dialog_close, "field 'closeIcon'");
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'title'");
    target.title = finder.castView(view, R.id.dialog_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dialog_title_complement, "field 'titleComplement'");
    target.titleComplement = finder.castView(view, R.id.dialog_title_complement, "field 'titleComplement'");
    view = finder.findRequiredView(source, R.id.dialog_main_container, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.dialog_main_container, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.dialog_root_container, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.dialog_root_container, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.dialog_left_logo, "field 'leftLogo'");
    target.leftLogo = finder.castView(view, R.id.dialog_left_logo, "field 'leftLogo'");
    // The header is kept as a plain View, so it is assigned without a cast; the dialog only
    // attaches a touch listener to it.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = view;
  }

  /**
   * Nulls every field that bind set, so the target no longer holds references to these views.
   */
  @Override public void unbind(T target) {
    target.closeIcon = null;
    target.title = null;
    target.titleComplement = null;
    target.mainLayout = null;
    target.rootLayout = null;
    target.leftLogo = null;
    target.header = null;
  }
}

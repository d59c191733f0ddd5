/*
 * Binds a SelectJobAdapter row holder. bind finds the flag image, ship-name text and job-number
 * text by id in the given source and stores them in the holder's three fields, and unbind sets
 * those same fields back to null.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class SelectJobAdapter$ViewHolder$$ViewBinder<T extends SelectJobAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries the target field's description so that a missing id can be reported
    // against that field; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.flag, "field 'mFlag'");
    target.mFlag = finder.castView(view, R.id.flag, "field 'mFlag'");
    view = finder.findRequiredView(source, R.id.ship_name, "field 'mShipName'");
    target.mShipName = finder.castView(view, R.id.ship_name, "field 'mShipName'");
    view = finder.findRequiredView(source, R.id.job_number, "field 'mJobNumber'");
    target.mJobNumber = finder.castView(view, R.id.job_number, "field 'mJobNumber'");
  }

  @Override public void unbind(T target) {
    target.mFlag = null;
    target.mShipName = null;
    target.mJobNumber = null;
  }
}

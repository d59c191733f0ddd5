/*
 * Binds the six views of one surveyor row to a SurveyorButtonHolder and nulls them on unbind.
 * Lookups are made under the row's own inflated view. The ids this row shares with the fragment's
 * totals table (timesheet_ps, timesheet_os, the two overtime ids and total_travel_time) therefore
 * resolve to the row's own text views, not to the table's.
 */
package com.obvatra.connectedsurveyor.job.timesheet.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

/**
 * A missing id in the row layout makes findRequiredView fail while the holder is being
 * constructed.
 */
public class MainTimesheetFragment$SurveyorButtonHolder$$ViewBinder<T extends MainTimesheetFragment.SurveyorButtonHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.completion_date, "field 'completionDate'");
    target.completionDate = finder.castView(view, R.id.completion_date, "field 'completionDate'");
    view = finder.findRequiredView(source, R.id.timesheet_ps, "field 'ps'");
    target.ps = finder.castView(view, R.id.timesheet_ps, "field 'ps'");
    view = finder.findRequiredView(source, R.id.timesheet_os, "field 'os'");
    target.os = finder.castView(view, R.id.timesheet_os, "field 'os'");
    view = finder.findRequiredView(source, R.id.timesheet_ot_50, "field 'ot50'");
    target.ot50 = finder.castView(view, R.id.timesheet_ot_50, "field 'ot50'");
    view = finder.findRequiredView(source, R.id.timesheet_ot_100, "field 'ot100'");
    target.ot100 = finder.castView(view, R.id.timesheet_ot_100, "field 'ot100'");
    view = finder.findRequiredView(source, R.id.total_travel_time, "field 'mTotalTravelTime'");
    target.mTotalTravelTime = finder.castView(view, R.id.total_travel_time, "field 'mTotalTravelTime'");
  }

  /**
   * Clears exactly the six fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.completionDate = null;
    target.ps = null;
    target.os = null;
    target.ot50 = null;
    target.ot100 = null;
    target.mTotalTravelTime = null;
  }
}

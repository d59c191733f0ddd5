/*
 * Binds the six TextViews inside one surveyor button view to a SurveyorButtonHolder. bind finds
 * each required view by id within the given source, casts it to TextView and stores it on the
 * holder. unbind nulls the same six fields, so it undoes exactly what bind set.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.content;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;

public class MainTimesheetFragmentV1$SurveyorButtonHolder$$ViewBinder<T extends MainTimesheetFragmentV1.SurveyorButtonHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups are scoped to the source, so ids that the fragment's totals row also uses
        // resolve to this button's own views.
        view = finder.findRequiredView(source, R.id.completion_date, "field 'completionDate'");
        target.completionDate = (TextView) finder.castView(view, R.id.completion_date, "field 'completionDate'");
        view = finder.findRequiredView(source, R.id.timesheet_ps, "field 'ps'");
        target.ps = (TextView) finder.castView(view, R.id.timesheet_ps, "field 'ps'");
        view = finder.findRequiredView(source, R.id.timesheet_os, "field 'os'");
        target.os = (TextView) finder.castView(view, R.id.timesheet_os, "field 'os'");
        view = finder.findRequiredView(source, R.id.timesheet_ot_50, "field 'ot50'");
        target.ot50 = (TextView) finder.castView(view, R.id.timesheet_ot_50, "field 'ot50'");
        view = finder.findRequiredView(source, R.id.timesheet_ot_100, "field 'ot100'");
        target.ot100 = (TextView) finder.castView(view, R.id.timesheet_ot_100, "field 'ot100'");
        view = finder.findRequiredView(source, R.id.total_travel_time, "field 'mTotalTravelTime'");
        target.mTotalTravelTime = (TextView) finder.castView(view, R.id.total_travel_time, "field 'mTotalTravelTime'");
    }

    /**
     * Only the references are cleared; the views themselves stay in the hierarchy.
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

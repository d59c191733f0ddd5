/*
 * Shows the given jobs in a dialog list with a close button. Tapping a job opens JobActivity for
 * that job on its personal notes screen with recording requested, then dismisses the dialog.
 * getMainView inflates the layout and must assign mListView before updateListView attaches the
 * adapter and the click listener to it.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

import java.util.List;

public class SelectJobDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Held apart from the dialog's context because it is the object that starts the next activity
     * and sets its transition.
     */
    private final Activity mActivity;
    private final List<Job> mJobs;

    private ListView mListView;

    public SelectJobDialog(Activity activity, List<Job> jobs) {
        super(activity);
        mActivity = activity;
        mJobs = jobs;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_job_dialog, null);
        mListView = (ListView) view.findViewById(R.id.list_view);
        updateListView();
        return view;
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.tap_select_job);
    }

    private void updateListView() {
        SelectJobAdapter adapter = new SelectJobAdapter(mJobs, getContext());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mActivity, JobActivity.class);
                // The position indexes mJobs directly, which lines up with the rows because the
                // adapter was built from this same list.
                intent.putExtra("JOB", mJobs.get(position).getJobNumber());
                intent.putExtra("FRAGMENT_TO_DISPLAY", "PERSONAL_NOTES");
                intent.putExtra("START_RECORDING", true);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a JobActivity already runs in the task, the
                // activities above it are closed and it receives this intent instead of a second
                // copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                mActivity.startActivity(intent);
                SelectJobDialog.this.dismiss();
            }
        });
    }
}

/*
 * Builds one list of JobViewBean rows from the logged user's jobs in both databases, and rebuilds
 * it on every resume and after every synchronization that ends. Rows, menus and dialogs post
 * EventBus events, which the handlers here turn into dialogs, activity launches or a support send.
 * These handlers run only between onStart and onStop. Every launch goes through openJob, which
 * passes the job number and the screen to show.
 */
package com.obvatra.connectedsurveyor.job.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.ExtraDataConstants;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBRefPortManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.support.SupportManager;
import com.obvatra.connectedsurveyor.core.utils.StoragePermissionUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.common.ConnectedHeader;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationEvent;
import com.obvatra.connectedsurveyor.job.common.dialog.synchronization.SynchronizationStatus;
import com.obvatra.connectedsurveyor.job.common.events.JobDetailsEvent;
import com.obvatra.connectedsurveyor.job.common.events.ShowDialogFlagEvent;
import com.obvatra.connectedsurveyor.job.detail.dialog.FlagInformationDialog;
import com.obvatra.connectedsurveyor.job.list.dialog.JobMenuDialog;
import com.obvatra.connectedsurveyor.job.list.dialog.JobMenuDialogV1;
import com.obvatra.connectedsurveyor.job.list.events.JobMenuDialogEntrySelectedEvent;
import com.obvatra.connectedsurveyor.job.list.events.SendDatasToSupportEvent;
import com.obvatra.connectedsurveyor.job.list.events.ShowJobMenuEvent;
import com.obvatra.connectedsurveyor.job.list.views.JobListAdapter;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The logged user's jobs of both generations (mj_database and cs_database), under the connected
 * header (synchronize, log out). Opens a job in JobActivity or JobActivityV1 on the screen chosen
 * from the row or its job menu, shows flag information and sends a job's data to the support.
 */
public class JobListActivity extends AppCompatActivity {

    /**
     * The adapter is given this same list instance, so loadJobs refills it in place and never
     * replaces it.
     */
    private final List<JobViewBean> mJobs = new ArrayList<>();
    private JobListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);

        ConnectedHeader header = (ConnectedHeader) getFragmentManager().findFragmentById(R.id.connected_header);
        header.setTitle(getString(R.string.my_jobs));
        // The login from the intent is shown beside the title.
        header.setTitleComplement(getIntent().getStringExtra(ExtraDataConstants.LOGIN));

        mAdapter = new JobListAdapter(mJobs, this);
        ((ListView) findViewById(R.id.job_list)).setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only while shown: JobActivity handles the JobDetailsEvent it posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A job may have changed in JobActivity (ship, flag, dates, instructions, PII).
        loadJobs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void loadJobs() {
        // Clearing first keeps repeated loads, on every resume or synchronization, from
        // duplicating rows.
        mJobs.clear();
        User user = CSApplication.getInstance().getUser_2();
        for (Job job : DBJobManager.getInstance().getJobsForUser(user.getId())) {
            // A Job stores only a port id, so the name is looked up per job by port id and job
            // number.
            String portName = DBRefPortManager.getInstance().getPortNameByAsmsIdAndJobNumber(job.getPortId(), job.getJobNumber());
            mJobs.add(new JobViewBean(job, portName));
        }
        for (JobV1 job : DBJobManagerV1.getInstance().getJobsForUser(user.getId())) {
            // JobV1 rows carry their own port name and need no lookup.
            mJobs.add(new JobViewBean(job));
        }
        // Sorts the list with JobComparator.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Both extras are always set; the target activity decides which screen to open from
     * FRAGMENT_TO_DISPLAY.
     */
    private void openJob(Class<?> activity, String jobNumber, String fragmentToDisplay) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(ExtraDataConstants.JOB, jobNumber);
        intent.putExtra(ExtraDataConstants.FRAGMENT_TO_DISPLAY, fragmentToDisplay);
        startActivity(intent);
    }

    @Subscribe
    public void onMessageEvent(ShowJobMenuEvent event) {
        // The dialog gets a fresh database read of the job, from the manager that matches the
        // row's generation, not the row's bean.
        if (event.mJob.isV1()) {
            new JobMenuDialogV1(this, DBJobManagerV1.getInstance().getJobForJobNumber(event.mJob.getJobNumber())).show();
        } else {
            new JobMenuDialog(this, DBJobManager.getInstance().getJobForJobNumber(event.mJob.getJobNumber())).show();
        }
    }

    @Subscribe
    public void onMessageEvent(JobMenuDialogEntrySelectedEvent event) {
        // The V1 job is checked first; when both are null the selection is ignored.
        if (event.mJobV1 != null) {
            openJob(JobActivityV1.class, event.mJobV1.getJobNumber(), event.mEntrySelected);
        } else if (event.mJob != null) {
            openJob(JobActivity.class, event.mJob.getJobNumber(), event.mEntrySelected);
        }
    }

    @Subscribe
    public void onMessageEvent(JobDetailsEvent event) {
        // A row's details always open the details fragment, in the activity that matches the job's
        // generation.
        openJob(event.isV1() ? JobActivityV1.class : JobActivity.class, event.getJobId(),
                ExtraDataConstants.JOB_DETAILS_FRAGMENT);
    }

    @Subscribe
    public void onMessageEvent(ShowDialogFlagEvent event) {
        new FlagInformationDialog(this, event.getFlag()).show();
    }

    @Subscribe
    public void onMessageEvent(SendDatasToSupportEvent event) {
        SupportManager.sendDatas(this, event);
    }

    /**
     * Synchronization events come from file observer and timer threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SynchronizationEvent event) {
        // The list is reloaded after an import, a sync or a test that succeeds, and after an
        // error; any other status leaves it as it is.
        if (event.mStatus == SynchronizationStatus.SUCCESS_IMPORT || event.mStatus == SynchronizationStatus.SUCCESS
                || event.mStatus == SynchronizationStatus.SUCCESS_TEST || event.mStatus == SynchronizationStatus.ERROR) {
            loadJobs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage permission asked before a synchronization.
        if (requestCode == RequestCodes.REQ_CODE_PERMISSSIONS) {
            // Results for other request codes only reach the superclass.
            StoragePermissionUtils.getInstance().onRequestPermissionsResult(this, grantResults);
        }
    }
}

/*
 * Hosts the timesheet screens for one job as a stack of child fragments in R.id.main_container,
 * with the main timesheet fragment pushed first on a fresh start. EventBus events push the
 * generate-and-sign or fill-timesheet screens on top, and back presses and a completed signature
 * pop the top one. Only the top fragment is shown; those beneath are hidden, not removed. The
 * stack is saved and restored through the child fragment manager.
 */
package com.obvatra.connectedsurveyor.job.timesheet;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.common.BackPressedListener;
import com.obvatra.connectedsurveyor.job.requestForSurvey.events.SignatureEvent;
import com.obvatra.connectedsurveyor.job.timesheet.content.FillTimesheetFragment;
import com.obvatra.connectedsurveyor.job.timesheet.content.GenerateAndSignFragment;
import com.obvatra.connectedsurveyor.job.timesheet.content.MainTimesheetFragment;
import com.obvatra.connectedsurveyor.job.timesheet.event.GenerateAndSignEvent;
import com.obvatra.connectedsurveyor.job.timesheet.event.SurveyorClickedEvent;
import com.obvatra.connectedsurveyor.job.timesheet.event.TimeSheetGeneratedEvent;
import com.obvatra.connectedsurveyor.job.timesheet.object.TimesheetObject;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimesheetFragment extends Fragment implements BackPressedListener {

    private Job mJob;
    /**
     * Child fragments in display order, with the last element on top. The list is kept across view
     * recreation while this instance lives, and it is rebuilt from saved state only when null.
     */
    private List<Fragment> mFragmentStack;

    /**
     * Latest generated timesheet for the job, loaded when the view is created and reloaded after a
     * signature.
     */
    private TimesheetObject mTimesheetObjectLastGenerated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_timesheet, container, false);

        // Registered here and unregistered in onDestroyView, so the subscriptions last exactly as
        // long as the view.
        EventBus.getDefault().register(this);
        if (mFragmentStack == null) {
            mFragmentStack = new LinkedList<>();
            if (savedInstanceState != null) {
                // Keys mirror onSaveInstanceState: a stack of two is read from FRAGMENT_STACK_0
                // and FRAGMENT_STACK_1, bottom first.
                int count = savedInstanceState.getInt("FRAGMENT_STACK_SIZE");
                for (int i = 0; i < count; i++) {
                    mFragmentStack.add(getChildFragmentManager().getFragment(savedInstanceState, "FRAGMENT_STACK_" + i));
                }
            }
        }

        String jobNumber = this.getArguments().getString("JOB");
        // Requires the "JOB" argument and an existing job, since mJob is dereferenced immediately
        // after.
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);

        mTimesheetObjectLastGenerated = TimesheetUtils.getInstance().getLastTimesheetGenerated(getActivity().getApplicationContext(), mJob.getJobNumber());

        //init fragment to show
        if (mFragmentStack.isEmpty()) {
            // A restored stack already holds its fragments, so the main screen is pushed only when
            // nothing was restored.
            Fragment mainTimesheetFragment = new MainTimesheetFragment();
            Bundle bundleOfJob = new Bundle();
            bundleOfJob.putString("JOB", mJob.getJobNumber());
            mainTimesheetFragment.setArguments(bundleOfJob);
            addFragment(mainTimesheetFragment);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFragmentStack != null) {
            // Commits run later, so pending adds are executed first; putFragment only accepts
            // fragments already attached to the child manager.
            getChildFragmentManager().executePendingTransactions();
            outState.putInt("FRAGMENT_STACK_SIZE", mFragmentStack.size());
            for (int i = 0; i < mFragmentStack.size(); i++) {
                getChildFragmentManager().putFragment(outState, "FRAGMENT_STACK_" + i, mFragmentStack.get(i));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Changes the process-wide default locale, so date formats created afterwards with the
        // default locale produce English names.
        Locale.setDefault(Locale.ENGLISH);

        // check if signature has been done
        if (EventBus.getDefault().getStickyEvent(SignatureEvent.class) != null) {

            // A sticky SignatureEvent marks a completed signature: the timesheet is reloaded, the
            // job's generation date is stamped and saved, the top screen is popped, and
            // TimeSheetGeneratedEvent is posted.
            mTimesheetObjectLastGenerated = TimesheetUtils.getInstance().getLastTimesheetGenerated(getActivity().getApplicationContext(), mJob.getJobNumber());

            //update last time sheet generation date
            mJob.setTimeSheetGenerationDate(new Date());
            DBJobManager.getInstance().updateJob(mJob);

            // back to main timesheet fragment
            onBackPressed();

            EventBus.getDefault().post(new TimeSheetGeneratedEvent());

            // Removing the sticky event stops the next onStart from repeating the save and pop.
            EventBus.getDefault().removeStickyEvent(SignatureEvent.class);
        }
    }


    @Subscribe
    public void onClickGenerateAndSign(GenerateAndSignEvent event) {
        Fragment generateAndSignFragment = new GenerateAndSignFragment();

        Bundle bundleOfJob = new Bundle();
        bundleOfJob.putString("JOB", mJob.getJobNumber());
        generateAndSignFragment.setArguments(bundleOfJob);

        addFragment(generateAndSignFragment);
    }

    @Subscribe
    public void onClickSurveyor(SurveyorClickedEvent event) {
        Fragment fillTimesheetFragment = new FillTimesheetFragment();

        Bundle bundle = new Bundle();
        bundle.putString("JOB", mJob.getJobNumber());
        bundle.putString("SURVEYOR", event.mSurveyor.getAsmsId());
        fillTimesheetFragment.setArguments(bundle);

        addFragment(fillTimesheetFragment);
    }


    /**
     * Hides the current top in its own transaction before adding the new one, so the hidden
     * fragment keeps its state for onBackPressed to show again. The list is updated at once, even
     * though both commits run later.
     */
    private void addFragment(Fragment myFragment) {

        if (!mFragmentStack.isEmpty()) {
            getChildFragmentManager().beginTransaction()
                    .hide(mFragmentStack.get(mFragmentStack.size() - 1)).commit();
        }

        getChildFragmentManager().beginTransaction()
                .add(R.id.main_container, myFragment).commit();
        mFragmentStack.add(myFragment);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With [main, generate] this removes generate, shows main and returns true. With only [main]
     * it returns false, so the host handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        if (mFragmentStack.size() > 1) {
            getChildFragmentManager().beginTransaction()
                    .remove(mFragmentStack.get(mFragmentStack.size() - 1)).commit();
            mFragmentStack.remove(mFragmentStack.size() - 1);
            getChildFragmentManager().beginTransaction()
                    .show(mFragmentStack.get(mFragmentStack.size() - 1)).commit();
            return true;
        } else {
            return false;
        }
    }

    public TimesheetObject getTimesheetObjectLastGenerated() {
        return mTimesheetObjectLastGenerated;
    }

    public void setTimesheetObjectLastGenerated(TimesheetObject mTimesheetObjectLastGenerated) {
        this.mTimesheetObjectLastGenerated = mTimesheetObjectLastGenerated;
    }

}

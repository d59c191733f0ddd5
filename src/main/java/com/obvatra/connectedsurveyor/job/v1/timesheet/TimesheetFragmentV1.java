package com.obvatra.connectedsurveyor.job.v1.timesheet;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.v1.common.BackPressedListenerV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.events.SignatureEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.content.FillTimesheetFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.content.GenerateAndSignFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.content.MainTimesheetFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.GenerateAndSignEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.SurveyorClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.TimeSheetGeneratedEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.object.TimesheetObjectV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.utils.TimesheetUtilsV1;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts a stack of child fragments for one job's timesheet; the first one added (the main
 * timesheet screen) stays at the bottom, and later screens are pushed on top by bus events and
 * popped by back presses.
 */
public class TimesheetFragmentV1 extends Fragment implements BackPressedListenerV1 {

    /******************************************************************************************
     * VARIABLES
     ******************************************************************************************/

    //full job, get with arguments
    private JobV1 mJob;

    //fragment stack, to navigate between them
    private List<Fragment> mFragmentStack;

    //TIMESHEET
    private TimesheetObjectV1 mTimesheetObjectLastGenerated;

    public TimesheetFragmentV1(){}


    /******************************************************************************************
     * LIFE CYCLE
     ******************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The job number argument must be present and match a stored job, since mJob is read
        // without a null check here and in every handler below.
        View view =  inflater.inflate(R.layout.fragment_timesheet, container, false);
        // Registration is paired with the unregister in onDestroyView, so the click subscribers
        // only receive events while this view exists.
        EventBus.getDefault().register(this);

        //initialize the fragment stack, taking back the children the child manager still holds
        if (mFragmentStack == null) {
            mFragmentStack = new LinkedList<>();
            for (Fragment restored = getChildFragmentManager().findFragmentByTag("0"); restored != null;
                 restored = getChildFragmentManager().findFragmentByTag(String.valueOf(mFragmentStack.size()))) {
                mFragmentStack.add(restored);
            }
        }

        //GET DATA FROM BUNDLE
        String  jobNumber      = getArguments().getString("JOB");

        //FIND JOB FULL OBJECT USING ITS JOB NUMBER
        mJob = new DBJobManagerV1().getJobForJobNumber(jobNumber);

        //TIMESHEET
        //check if there is a preexisting timesheet generated.
        mTimesheetObjectLastGenerated = TimesheetUtilsV1.getInstance().getLastTimesheetGenerated(getActivity().getApplicationContext(), mJob.getJobNumber());

        if (mFragmentStack.isEmpty()) {
            //MAIN TIMESHEET FRAGMENT
            MainTimesheetFragmentV1 mainTimeSheetFragment = new MainTimesheetFragmentV1();
            Bundle mainTimeSheetBundle = new Bundle();
            mainTimeSheetBundle.putString("JOB", mJob.getJobNumber());
            mainTimeSheetFragment.setArguments(mainTimeSheetBundle);

            //ADD FRAGMENT
            addFragment(mainTimeSheetFragment);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This changes the process-wide default locale, which affects every later default-locale
        // formatting in the app, including the date adapter's formatter if it is built after this
        // runs.
        Locale.setDefault(Locale.ENGLISH);

        //see if timesheet generation/signature was returned
        if(EventBus.getDefault().getStickyEvent(SignatureEventV1.class) != null){
            //re-initialize timesheet object for last generation
            mTimesheetObjectLastGenerated = TimesheetUtilsV1.getInstance().getLastTimesheetGenerated(getActivity().getApplicationContext(), mJob.getJobNumber());

            //save timesheet generation date
            mJob.setTimeSheetGenerationDate(new Date());
            // The generation date is set on the in-memory job and written back before the stack is
            // popped, so the main screen shown next sees the saved job.
            DBJobManagerV1.getInstance().updateJob(mJob);

            //pop backstack
            onBackPressed();

            // Posted after the pop, so listeners react while the main screen is visible again; the
            // sticky signature event is removed last so the branch runs once per signature.
            EventBus.getDefault().post(new TimeSheetGeneratedEventV1());

            //remove event
            EventBus.getDefault().removeStickyEvent(SignatureEventV1.class);
        }
    }

    /******************************************************************************************
     * CLICK EVENT
     ******************************************************************************************/

    @Subscribe
    public void onClickGenerateAndSign(GenerateAndSignEventV1 event){
        //add generate and sign fragment
        GenerateAndSignFragmentV1 generateAndSignFragment = new GenerateAndSignFragmentV1();
        Bundle generateAndSignBundle = new Bundle();
        generateAndSignBundle.putString("JOB", mJob.getJobNumber());
        generateAndSignFragment.setArguments(generateAndSignBundle);


        //add fragment
        addFragment(generateAndSignFragment);
    }

    /**
     * The event's surveyor must be non-null, since its id is read directly for the fill screen's
     * arguments.
     */
    @Subscribe
    public void onClickSurveyor(SurveyorClickedEventV1 event){
        //FILL TIMESHEET FRAGMENT
        FillTimesheetFragmentV1 fillTimesheetFragmentV1 = new FillTimesheetFragmentV1();
        Bundle fillTimesheetBundle = new Bundle();
        fillTimesheetBundle.putString("JOB", mJob.getJobNumber());
        fillTimesheetBundle.putString("SURVEYOR", event.mSurveyor.getAsmsId());
        fillTimesheetFragmentV1.setArguments(fillTimesheetBundle);

        //add fragment
        addFragment(fillTimesheetFragmentV1);
    }


    /******************************************************************************************
     * NAVIGATION
     ******************************************************************************************/

    private void addFragment(Fragment fragmentToAdd){
        //before adding, save the last fragment as invisible
        if(!mFragmentStack.isEmpty()) {
            // The previous top is hidden rather than removed, so its state survives and
            // onBackPressed can show it again.
            getChildFragmentManager().beginTransaction().hide(mFragmentStack.get(mFragmentStack.size() - 1)).commit();
        }

        //finally add the new fragment launched
        getChildFragmentManager().beginTransaction().add(R.id.main_container, fragmentToAdd, String.valueOf(mFragmentStack.size())).commit();
        // Kept in step with the child transactions: the last entry is always the visible fragment.
        mFragmentStack.add(fragmentToAdd);
    }

    /**
     * When press back, pop the last fragment in our stack, and show the one just before
     * @return if we could go back (to avoid closing activity)
     */
    @Override
    public boolean onBackPressed(){

        //only remove if stack size is bigger than 1 (if one there, the first fragment must stay on stack)
        //if 0, no need to go back ? not displayed, so nothing on the layout !
        if(mFragmentStack.size() > 1) {
            //get current fragment and remove it
            getChildFragmentManager().beginTransaction().remove(mFragmentStack.get(mFragmentStack.size() - 1)).commit();
            // Removing by index on the list; the size check above keeps the bottom fragment, so
            // after this at least one entry remains to show.
            mFragmentStack.remove(mFragmentStack.size() - 1);

            //get the new last one
            getChildFragmentManager().beginTransaction().show(mFragmentStack.get(mFragmentStack.size() - 1)).commit();

            //fragment was not last in our hierarchy, we can go back without closing the activity
            return true;
        }else{
            //fragment was last in our hierarchy, we must close the activity
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /******************************************************************************************
     * GETTER / SETTER
     ******************************************************************************************/

    public TimesheetObjectV1 getTimesheetObjectLastGenerated() {
        return mTimesheetObjectLastGenerated;
    }

    /**
     * Callers can replace the cached timesheet; onStart overwrites it again whenever a signature
     * event is pending.
     */
    public void setTimesheetObjectLastGenerated(TimesheetObjectV1 timesheetObjectV1) {
        this.mTimesheetObjectLastGenerated = timesheetObjectV1;
    }

}

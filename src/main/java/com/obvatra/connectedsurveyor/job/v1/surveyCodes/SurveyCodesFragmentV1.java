/*
 * Fragment that shows a job's survey codes in one of two child views swapped into
 * R.id.content_view: the full code list (NoSelectionFragmentV1) or the user's selection
 * (MySelectionFragmentV1). onCreateView loads the job named by the "JOB" argument and its codes,
 * then picks the starting view by whether any code is selected. Two pieces of UI state drive the
 * toggle: the Integer tag on mSwitch records which view is showing, and the badge's selected state
 * records whether the selection is non-empty. While started, the fragment listens on the EventBus
 * for clear and update events that recount or reset the selection and toggle back to the list when
 * it empties.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBSurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyCodeV1;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ClearListMySelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.UpdateListMySelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Class :
 * Fragment of list of survey code
 */
public class SurveyCodesFragmentV1 extends Fragment{

    private static final String LOG_TAG = "SurveyCodesFragmentV1";

    @Bind(R.id.change_flag_label)
    TextView mChangeFlag;
    @Bind(R.id.textView1)
    TextView mLabelSelection;
    @Bind(R.id.textViewBadge)
    TextView mTextViewBadge;
    @Bind(R.id.imageViewArrowNext)
    ImageView mImageViewNext;
    @Bind(R.id.imageViewArrowBack)
    ImageView mImageViewBack;
    @Bind(R.id.piiAlert)
    TextView mPIIAlert;

    @Bind(R.id.RelativeLayoutSelection)
    RelativeLayout mSwitch;

    /**
     * Loaded once in onCreateView; the event handlers read and change the selected flag of each
     * entry's survey code in place.
     */
    public List<RefSurveyCodeV1> mSurveyCodeList;
    public JobV1 mJob;
    /**
     * These equal VIEW_SELECT_CODES and VIEW_MY_SELECTION, so comparing the mSwitch tag with
     * TAG_DELETE_FROM_LIST is true exactly while the my-selection view is showing.
     */
    public static final int TAG_ADD_TO_LIST = 0;
    public static final int TAG_DELETE_FROM_LIST = 1;

    /**
     * Stored as the Integer tag of mSwitch to tell which child view is displayed.
     */
    private static final int VIEW_SELECT_CODES =0;
    private static final int VIEW_MY_SELECTION =1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_survey_codes, container, false);
        // Binding must come before checkMyListSelection, which writes to the badge and switch
        // fields.
        ButterKnife.bind(this,rootView);

        // Requires the arguments bundle to carry the job number under "JOB".
        String jobNumber = getArguments().getString("JOB");
        mJob = new DBJobManagerV1().getJobForJobNumber(jobNumber);
        mSurveyCodeList = DBSurveyCodesManagerV1.getInstance().getAllSurveyCodeByJobNumber(mJob.getJobNumber());

        // Needs both the bound views and mSurveyCodeList, so it runs last.
        this.checkMyListSelection();
        return rootView;
    }

    /**
     * Check myList and load the corresponding view
     */
    private void checkMyListSelection(){
        // Counts the entries the manager reports as selected; e.g. 3 selected codes put "3" on the
        // badge and open the selection view.
        int nbItem = SurveyCodesManagerV1.getInstance().getMySelectionSurveyCodes(mSurveyCodeList).size();

        if(nbItem!=0){
            //nbItem!=0 --> my list is not empty
            mTextViewBadge.setText(String.valueOf(nbItem));
            // The badge's selected state doubles as the "selection not empty" flag that
            // switchMySelection checks.
            mTextViewBadge.setSelected(true);
            mSwitch.setTag(VIEW_MY_SELECTION);
            loadMySelectionView();

        }else {
            //nbItem==0 --> my list is empty
            mTextViewBadge.setText("0");
            mTextViewBadge.setSelected(false);
            mSwitch.setTag(VIEW_SELECT_CODES);
            loadSelectCodesView();
        }
    }

    @OnClick(R.id.change_flag_label)
    public void changeFlag(){

        FlagsUtils.changeFlag(getActivity(), mJob.getShipCurrentFlagId());
    }

    @OnClick(R.id.RelativeLayoutSelection)
    public void switchMySelection(){
        // With an empty selection a tap does nothing, so the user stays on the full list.
        if (mTextViewBadge.isSelected() == false) {
            //no survey codes in myselection
            return;
        }
        // The tag is a boxed Integer, so equals compares by value: tag 1 loads the list, tag 0
        // loads the selection.
        if(mSwitch.getTag().equals(VIEW_MY_SELECTION)){
            loadSelectCodesView();
        }else {
            loadMySelectionView();
        }
    }

    /**
     * Load myselection view
     */
    private void loadMySelectionView(){

        this.refreshVisibilityViews(VIEW_MY_SELECTION);
        MySelectionFragmentV1 fragment = new MySelectionFragmentV1();
        // replace removes whatever child is in content_view, so only one of the two views is ever
        // attached.
        getChildFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commit();
    }

    /**
     * Load no selection view of codes list
     */
    private void loadSelectCodesView(){
        this.refreshVisibilityViews(VIEW_SELECT_CODES);
        NoSelectionFragmentV1 fragment = new NoSelectionFragmentV1();
        getChildFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commit();
    }

    /**
     * Refresh views depending on the status list
     * @param view view being displayed (VIEW_SELECT_CODES or VIEW_MY_SELECTION)
     */
    private void refreshVisibilityViews(int view){

        // Every load path passes through here, which keeps the tag in step with the displayed
        // view.
        mSwitch.setTag(view);
        switch (view){
            case VIEW_SELECT_CODES:
                mChangeFlag.setVisibility(View.VISIBLE);
                // The label names the view a tap on the switch leads to, not the one shown.
                mLabelSelection.setText(getString(R.string.my_selection));
                mTextViewBadge.setVisibility(View.VISIBLE);
                mImageViewBack.setVisibility(View.INVISIBLE);
                mImageViewNext.setVisibility(View.VISIBLE);
                mPIIAlert.setVisibility(View.GONE);
                break;
            case VIEW_MY_SELECTION:
                mChangeFlag.setVisibility(View.GONE);
                mLabelSelection.setText(getString(R.string.select_survey_codes));
                mTextViewBadge.setVisibility(View.INVISIBLE);
                mImageViewBack.setVisibility(View.VISIBLE);
                mImageViewNext.setVisibility(View.INVISIBLE);
                // The PII alert only appears in the selection view, and only when the host
                // activity reports outstanding items.
                this.checkShowingAlertPII();
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG,"DEFAULT");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view is destroyed.
        ButterKnife.unbind(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        // register event bus for receive & post events
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister event bus for receive & post events
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventClearListMySelection(ClearListMySelectionEventV1 event) {

        // Deselects every code, saves them in one batch, then returns to the list view.
        List<SurveyCodeV1> scopedList =new ArrayList<>();
        for(RefSurveyCodeV1 refSurveyCode : mSurveyCodeList){
            refSurveyCode.getSurveyCode().setSelected(false);
            scopedList.add(refSurveyCode.getSurveyCode());
        }
        DBSurveyCodesManagerV1.getInstance().updateSurveyCodes(scopedList);
        // Must run while the badge is still selected, otherwise switchMySelection returns early
        // and the view does not toggle.
        this.switchMySelection();
        mTextViewBadge.setText(String.valueOf(0));
        mTextViewBadge.setSelected(false);
        // This fragment is registered too, so it receives this event and recounts 0 selected; its
        // tag is then VIEW_SELECT_CODES, so it only deselects the badge.
        EventBus.getDefault().post(new UpdateListMySelectionEventV1());
    }

    /**
     * Check PII action
     * alert or not of my list selection or not
     */
    private void checkShowingAlertPII(){
        // Assumes the host activity is a JobActivityV1; another host would throw
        // ClassCastException.
        JobActivityV1 jobActivity = (JobActivityV1)getActivity();

        if (jobActivity.mOutstandingPIIList.isEmpty() == false){
            mPIIAlert.setVisibility(View.VISIBLE);
        }else{
            mPIIAlert.setVisibility(View.GONE);
        }
    }

    /**
     * Recounts selected codes after another view changes a selection and refreshes the badge, the
     * PII alert and, when empty, the displayed view.
     */
    @Subscribe
    public void onEventMessageUpdateListMySelection(UpdateListMySelectionEventV1 event) {

        //use CollectionUtils (aside core) to get number of survey code checked
        Collection<RefSurveyCodeV1> scopedList = CollectionUtils.select(mSurveyCodeList, new Predicate<RefSurveyCodeV1>() {
            @Override
            public boolean evaluate(RefSurveyCodeV1 refSurveyCode) {
                return refSurveyCode.getSurveyCode().getSelected();
            }
        });

        int countCheckedItem =scopedList.size();
        mTextViewBadge.setText(String.valueOf(countCheckedItem));

        // The PII alert is only refreshed while the selection view is shown, since the list view
        // hides it.
        if(Integer.valueOf(VIEW_MY_SELECTION).equals(mSwitch.getTag())){
            this.checkShowingAlertPII();
        }

        // Example: removing the last code while the selection view shows gives count 0 and tag 1,
        // so the list view loads before the badge is deselected; the badge must still be selected
        // when switchMySelection runs.
        if(countCheckedItem ==0){
            // my list is empty
            if(Integer.valueOf(TAG_DELETE_FROM_LIST).equals(mSwitch.getTag())){
                //remove all myselection card from list in select code view
                this.switchMySelection();
                mTextViewBadge.setSelected(false);
            }else{
                mTextViewBadge.setSelected(false);
            }
        }else{
            // A non-empty selection re-enables the switch to the selection view.
            mTextViewBadge.setSelected(true);
        }
    }
}

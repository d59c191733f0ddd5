/*
 * Hosts one job's survey code screen and toggles its content area between the selected-codes list
 * (MySelectionFragment) and the code picker (NoSelectionFragment). onCreateView loads the job and
 * all its survey codes into public fields that the child fragments read, then checkMyListSelection
 * picks the first child. The current child is recorded as an Integer tag on mSwitch, and the
 * badge's selected state decides whether a header click may switch. EventBus events, received
 * between onStart and onStop, clear or recount the selection and switch back to the picker when
 * nothing is selected.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.app.Fragment;
import android.app.FragmentManager;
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
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.events.PIIEvent;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ClearListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SurveyCodesFragment extends Fragment {

    private static final String LOG_TAG = SurveyCodesFragment.class.getSimpleName();
    public static final int TAG_ADD_TO_LIST = 0;
    public static final int TAG_DELETE_FROM_LIST = 1;

    /**
     * These values are stored as the mSwitch tag to mark which child fragment fills content_view.
     */
    private static final int VIEW_SELECT_CODES = 0;
    private static final int VIEW_MY_SELECTION = 1;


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
     * Set only from the arguments in onCreateView, where at most one of the two ids is set;
     * MySelectionFragment reads mAsmsId to scroll to a code.
     */
    public String mAsmsId;
    public String mTodoAsmsId;

    public Job mJob;
    /**
     * Holds all survey codes of the job and is shared with the child fragments; their selected
     * flags are the source of the badge count.
     */
    public List<RefSurveyCode> mSurveyCodeList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey_codes, container, false);
        ButterKnife.bind(this, rootView);
        String jobNumber = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        // The else-if makes the ids exclusive: if both keys are present, only mAsmsId is kept.
        if(getArguments().containsKey("SURVEY_CODE_ASMS_ID")) mAsmsId =  getArguments().getString("SURVEY_CODE_ASMS_ID");
        else if(getArguments().containsKey("SURVEY_CODE_TODO_ASMS_ID")) mTodoAsmsId =  getArguments().getString("SURVEY_CODE_TODO_ASMS_ID");
        // Must be loaded before checkMyListSelection, since both the count and the child fragment
        // created there read this list.
        mSurveyCodeList = DBSurveyCodesManager.getInstance().getAllSurveyCodeByJobNumber(mJob.getJobNumber());
        checkMyListSelection();
        return rootView;
    }

    private void checkMyListSelection() {
        // Show My Selection if I have codes selected
        int sizeList = SurveyCodesManager.getInstance().getMySelectionSurveyCodes(mSurveyCodeList).size();
        mTextViewBadge.setText(String.valueOf(sizeList));
        if (sizeList != 0 && mTodoAsmsId == null) {
            mTextViewBadge.setSelected(true);
            mSwitch.setTag(Integer.valueOf(VIEW_MY_SELECTION));
            loadMySelectionView();
        } else {
            mTextViewBadge.setSelected(sizeList != 0);
            mSwitch.setTag(Integer.valueOf(VIEW_SELECT_CODES));
            loadSelectCodesView();
        }
    }

    @OnClick(R.id.change_flag_label)
    public void changeFlag() {
        FlagsUtils.changeFlag(getActivity(), mJob.getShipCurrentFlagId());
    }


    @OnClick(R.id.piiAlert)
    public void showPII() {
        EventBus.getDefault().post(new PIIEvent());
    }

    @OnClick(R.id.RelativeLayoutSelection)
    public void switchMySelection() {
        // The badge is kept selected exactly when codes are selected, so with none the click does
        // nothing.
        if (!mTextViewBadge.isSelected())
            return;

        // equals compares the boxed tag by value; the tag is set in checkMyListSelection and
        // refreshVisibilityViews before any click arrives.
        if (mSwitch.getTag().equals(Integer.valueOf(VIEW_MY_SELECTION))) {
            loadSelectCodesView();
        } else {
            loadMySelectionView();
        }
    }

    private void loadMySelectionView() {
        refreshVisibilityViews(VIEW_MY_SELECTION);
        MySelectionFragment mySelectionFragment = new MySelectionFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        // replace swaps out whichever child is in content_view. commit runs the transaction later,
        // after this fragment's list fields are set.
        fragmentManager.beginTransaction().replace(R.id.content_view, mySelectionFragment).commit();
    }

    private void loadSelectCodesView() {
        refreshVisibilityViews(VIEW_SELECT_CODES);
        NoSelectionFragment noSelectionFragment = new NoSelectionFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_view, noSelectionFragment).commit();
    }

    /**
     * Each view hides the controls of the other one. My Selection shows the select_survey_codes
     * text and evaluates the PII alert; the picker shows the my_selection text and hides the
     * alert.
     */
    private void refreshVisibilityViews(int view) {
        mSwitch.setTag(Integer.valueOf(view));
        switch (view) {
            case VIEW_MY_SELECTION:
                mChangeFlag.setVisibility(View.GONE);
                mLabelSelection.setText(getString(R.string.select_survey_codes));
                mTextViewBadge.setVisibility(View.INVISIBLE);
                mImageViewBack.setVisibility(View.VISIBLE);
                mImageViewNext.setVisibility(View.INVISIBLE);
                checkShowingAlertPII();
                break;
            case VIEW_SELECT_CODES:
                mChangeFlag.setVisibility(View.VISIBLE);
                mLabelSelection.setText(getString(R.string.my_selection));
                mTextViewBadge.setVisibility(View.VISIBLE);
                mImageViewBack.setVisibility(View.INVISIBLE);
                mImageViewNext.setVisibility(View.VISIBLE);
                mPIIAlert.setVisibility(View.GONE);
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventClearListMySelection(ClearListMySelectionEvent clearListMySelectionEvent) {
        List<SurveyCode> surveyCodeList = new ArrayList<>();
        // Every code of the job is unselected and written back in one update, not only the
        // selected ones.
        for (RefSurveyCode refSurveyCode :  mSurveyCodeList) {
            refSurveyCode.getSurveyCode().setSelected(false);
            surveyCodeList.add(refSurveyCode.getSurveyCode());
        }
        DBSurveyCodesManager.getInstance().updateSurveyCodes(surveyCodeList, mJob.getJobNumber());
        // switchMySelection runs while the badge is still selected, so it is not ignored and
        // leaves My Selection when that is current; deselecting first would block the switch.
        switchMySelection();
         /* Set badge */
        mTextViewBadge.setText(String.valueOf(0));
        mTextViewBadge.setSelected(false);
        // This fragment also receives the update: with a count of 0 and the picker now showing, it
        // only keeps the badge unselected, while a still-registered MySelectionFragment reloads
        // its list.
        EventBus.getDefault().post(new UpdateListMySelectionEvent());
    }

    private void checkShowingAlertPII() {
        // Casts the host to JobActivity. A non-empty outstanding PII list sets the alert's left
        // icon from its state for this job; an empty list hides the alert.
        if (!((JobActivity) getActivity()).getOutstandingPIIList().isEmpty()) {
            int resId = OutstandingPIIManager.getInstance().getResIdByState(((JobActivity) getActivity()).getOutstandingPIIList(),mJob);
            mPIIAlert.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            mPIIAlert.setVisibility(View.VISIBLE);
        } else {
            mPIIAlert.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMessageUpdateListMySelection(UpdateListMySelectionEvent event) {
          /* Refresh onglets */
        int numberSelection = CollectionUtils.select(mSurveyCodeList, new Predicate<RefSurveyCode>() {
            @Override
            public boolean evaluate(RefSurveyCode refSurveyCode) {
                return refSurveyCode.getSurveyCode().getSelected();
            }
        }).size();
        mTextViewBadge.setText(String.valueOf(numberSelection));
      /* Refresh PII label*/
        if (Integer.valueOf(VIEW_MY_SELECTION).equals(mSwitch.getTag())) {
            checkShowingAlertPII();
        }
         /* Refresh switch */
        if (numberSelection == 0) {
            // When the count drops to zero in My Selection, the view switches back to the picker.
            // The switch happens before the badge is deselected because switchMySelection ignores
            // clicks once the badge is unselected.
            if (Integer.valueOf(VIEW_MY_SELECTION).equals(mSwitch.getTag())) {
                switchMySelection();
                mTextViewBadge.setSelected(false);
            } else {
                mTextViewBadge.setSelected(false);
            }
        } else {
            mTextViewBadge.setSelected(true);
        }
    }
}

/*
 * Shows the survey codes in the user's selection as a counted list, and lets the user go on to the
 * checklist or RFS screen or clear the selection. It reads the code list and the job from its
 * parent, which must be a SurveyCodesFragmentV1, and filters the list through
 * SurveyCodesManagerV1. The buttons only post EventBus events. While started, the fragment also
 * listens on the bus to show a code's details, and to rebuild the list and its count when an
 * update event arrives.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.CheckListEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.RFSEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.RemoveFromMySelectionDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.SurveyCodeDetailsDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ClearListMySelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogSurveyCodesDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.UpdateListMySelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.views.MySelectionAdapterV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySelectionFragmentV1 extends Fragment {

    @Bind(R.id.textViewNumber)
    TextView                  mNumberSelection;
    @Bind(R.id.listView)
    ListView                  mListViewCodes;

    private MySelectionAdapterV1 mCodesAdapter;

    /**
     * Holds the list the adapter was built from. Later refreshes replace the adapter's items
     * without updating this field.
     */
    List<RefSurveyCodeV1>     mRefSurveyCodes;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View                   view = inflater.inflate(R.layout.fragment_my_selection_survey_codes, container, false);



        // Must run before any view field is touched, since mNumberSelection and mListViewCodes
        // stay null until they are bound.
        ButterKnife.bind(this, view);

        mRefSurveyCodes = SurveyCodesManagerV1.getInstance().getMySelectionSurveyCodes(((SurveyCodesFragmentV1) getParentFragment()).mSurveyCodeList);

        mNumberSelection.setText(getString(R.string.number_with_parenthese, mRefSurveyCodes.size()));

        mCodesAdapter = new MySelectionAdapterV1(getActivity(), mRefSurveyCodes, ((SurveyCodesFragmentV1) getParentFragment()).mJob);

        mListViewCodes.setAdapter(mCodesAdapter);


        return view;
    }

    @OnClick(R.id.start_button)
    public void showCheckList() {
        // Passes the parent job's number to the checklist event's subscribers; this fragment does
        // not open the screen itself.
        EventBus.getDefault().post(new CheckListEventV1(((SurveyCodesFragmentV1) getParentFragment()).mJob.getJobNumber()));
    }

    @OnClick(R.id.rfs_button)
    public void showRFSPage() {
        EventBus.getDefault().post(new RFSEventV1());
    }

    @Subscribe
    public void onEvent(ShowDialogSurveyCodesDetailsEventV1 event) {
        final SurveyCodeDetailsDialogV1 detailsDialog = new SurveyCodeDetailsDialogV1(getActivity(), event.mRefSurveyCode, ((SurveyCodesFragmentV1) getParentFragment()).mJob);
        detailsDialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsDialog.dismiss();
            }
        });

        detailsDialog.show();
    }

    /**
     * Recomputes the selection from the parent's current list rather than patching the old one. It
     * then takes the count from the adapter, so the label and the list always agree.
     */
    @Subscribe
    public void onEventMessageUpdateListMySelection(UpdateListMySelectionEventV1 event) {
        mCodesAdapter.setItems(SurveyCodesManagerV1.getInstance().getMySelectionSurveyCodes(((SurveyCodesFragmentV1) getParentFragment()).mSurveyCodeList));
        mNumberSelection.setText(getString(R.string.number_with_parenthese, mCodesAdapter.getCount()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are live only between onStart and onStop. Update events posted while the
        // fragment is stopped are not delivered here, and the list keeps its last contents.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.removeAll)
    public void clickOnDeleteAll() {
        final RemoveFromMySelectionDialogV1 dialog = new RemoveFromMySelectionDialogV1(getActivity(), true);
        dialog.setNo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming only posts ClearListMySelectionEventV1 and closes the dialog. Emptying the
        // selection and refreshing this list are left to that event's subscribers.
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClearListMySelectionEventV1());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onStop has already unregistered from the bus by now, so no subscriber can reach the view
        // fields after they are cleared here.
        ButterKnife.unbind(this);
    }

}

/*
 * Shows the survey codes selected for one job and offers actions on them, as a child of
 * SurveyCodesFragment whose mJob, mSurveyCodeList and mAsmsId it reads through getParentFragment.
 * onCreateView filters the parent's list into mRefSurveyCodes, fills the adapter and scrolls to
 * the code named by the parent's ASMS id. Dialogs and list refreshes are driven by EventBus
 * events, received only between onStart and onStop. A confirmed remove-all does not clear anything
 * here: it posts ClearListMySelectionEvent for the parent, and the UpdateListMySelectionEvent that
 * follows reloads the list and count here.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.job.common.events.CheckListEvent;
import com.obvatra.connectedsurveyor.job.common.events.RFSEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.AddScopesToSurveyCodesDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.RemoveFromMySelectionDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.SurveyCodeDetailsDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ClearListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogAddScopesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogMergeableProgressionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSurveyCodesDetailsEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateProgressionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.MySelectionAdapter;
import com.tapadoo.alerter.OnHideAlertListener;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySelectionFragment extends Fragment {


    @Bind(R.id.textViewNumber)
    TextView mNumberSelection;


    @Bind(R.id.listView)
    ListView mListViewCodes;

    /**
     * In onCreateView this same list is handed to the adapter; after each update it becomes a
     * separate LinkedList copy of the adapter's items, and clickOnDeleteAll reads it.
     */
    List<RefSurveyCode> mRefSurveyCodes;
    private MySelectionAdapter mCodesAdapter;
    /**
     * The last opened details dialog, kept so onStart can refresh it after a progression update;
     * it is null until the first details event.
     */
    private SurveyCodeDetailsDialog mDetailsDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_selection_survey_codes, container, false);
        ButterKnife.bind(this, rootView);
        // The cast requires the parent to be SurveyCodesFragment, whose mSurveyCodeList is already
        // loaded because the parent fills it in its own onCreateView before committing this
        // fragment.
        mRefSurveyCodes = SurveyCodesManager.getInstance().getMySelectionSurveyCodes(((SurveyCodesFragment) getParentFragment()).mSurveyCodeList);
        mNumberSelection.setText(getString(R.string.number_with_parenthese, mRefSurveyCodes.size()));
        mCodesAdapter = new MySelectionAdapter(getActivity(), mRefSurveyCodes, ((SurveyCodesFragment) getParentFragment()).mJob,((SurveyCodesFragment) getParentFragment()).mAsmsId);
        mListViewCodes.setAdapter(mCodesAdapter);
        // Only the first comma-separated part of mAsmsId is matched: with "7,9" the row whose ASMS
        // id is "7" is selected. If several rows match, the last one wins because the loop does
        // not stop.
        if (((SurveyCodesFragment) getParentFragment()).mAsmsId != null) {
            for (int i = 0; i < mRefSurveyCodes.size(); i++) {
                if (mRefSurveyCodes.get(i).getAsmsId().equals(((SurveyCodesFragment) getParentFragment()).mAsmsId.split(",")[0])) {
                    mListViewCodes.setSelection(i);
                }
            }
        }
        return rootView;
    }

    @OnClick(R.id.start_button)
    public void showCheckList() {
        EventBus.getDefault().post(new CheckListEvent(((SurveyCodesFragment) getParentFragment()).mJob.getJobNumber()));
    }

    @OnClick(R.id.rfs_button)
    public void showRFSPage() {
        EventBus.getDefault().post(new RFSEvent());
    }

    /**
     * Opens a details dialog for the event's code and the parent's job, passing false as the last
     * flag. Its yes button only closes it, and the dialog is kept in mDetailsDialog for onStart.
     */
    @Subscribe
    public void onEvent(ShowDialogSurveyCodesDetailsEvent event) {
        mDetailsDialog = new SurveyCodeDetailsDialog(getActivity(), event.mRefSurveyCode, ((SurveyCodesFragment) getParentFragment()).mJob, false);
        mDetailsDialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDetailsDialog.dismiss();
            }
        });
        mDetailsDialog.show();
    }


    @Subscribe
    public void onEvent(ShowDialogMergeableProgressionEvent event) {
        // CLEAR_TOP with SINGLE_TOP reuses an UpdateProgressionActivity already on the task
        // instead of stacking a second one; only the code's id travels in the extra.
        Intent intent = new Intent(getActivity(), UpdateProgressionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("REF_SURVEY_CODE_ID", event.mRefSurveyCode.getId());
        startActivity(intent);
    }


    @Subscribe
    public void onEvent(ShowDialogAddScopesEvent event) {
        AddScopesToSurveyCodesDialog dialog = new AddScopesToSurveyCodesDialog(getActivity(), event.mRefSurveyCode);
        // Redraws every row once the dialog closes, however it is dismissed, without reloading the
        // list itself.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCodesAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    @Subscribe
    public void onEventMessageUpdateListMySelection(UpdateListMySelectionEvent event) {
        // Recomputes the selection from the parent's in-memory list, whose selected flags are set
        // before this event is posted, so rows and count follow those flags.
        List<RefSurveyCode> codes = SurveyCodesManager.getInstance().getMySelectionSurveyCodes(((SurveyCodesFragment) getParentFragment()).mSurveyCodeList);
        mCodesAdapter.setItems(codes);
        mRefSurveyCodes = new LinkedList<>(codes);
        // The count is read from the adapter after setItems, so it matches the rows on screen.
        mNumberSelection.setText(getString(R.string.number_with_parenthese, mCodesAdapter.getCount()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sticky event is checked before register is called. The work is posted to a Handler
        // so that the dialog refresh and the alert run after onStart has finished.
        if (EventBus.getDefault().getStickyEvent(UpdateProgressionEvent.class) != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mDetailsDialog != null) {
                        mDetailsDialog.update();
                    }
                    AlertUtils
                            .getInstance(getActivity())
                            .showUpdateAlert(getActivity(),
                                    getString(R.string.progression_updated), new OnHideAlertListener() {
                                        @Override
                                        public void onHide() {
                                            RefSurveyCode refSurveyCode = EventBus.getDefault()
                                                    .getStickyEvent(RefSurveyCode.class);
                                            if (refSurveyCode != null) {
                                                onEvent(new ShowDialogSurveyCodesDetailsEvent(refSurveyCode));
                                                EventBus.getDefault().removeStickyEvent(
                                                        RefSurveyCode.class);
                                            }
                                            EventBus.getDefault().removeStickyEvent(
                                                    UpdateProgressionEvent.class);
                                        }
                                    });
                }
            });

        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.removeAll)
    public void clickOnDeleteAll() {
        RemoveFromMySelectionDialog selectionDialog = new RemoveFromMySelectionDialog(getActivity(), true);
        List<String> certificatePartList = new LinkedList<>();
        // Collects each certificate part id once; codes in parts A, A and B give [A, B].
        for(RefSurveyCode refSurveyCode : mRefSurveyCodes) {
            if(!certificatePartList.contains(refSurveyCode.getCertificatePartIntegrationId())) certificatePartList.add(refSurveyCode.getCertificatePartIntegrationId());
        }
        // If any outstanding PII exists in those parts for this job, the dialog is rebuilt with an
        // extra true flag; otherwise the two-argument dialog is kept.
        if (!DBOutstandingPIIManager.getInstance().getOutstandingPIIInCertificatePartsId(certificatePartList, ((SurveyCodesFragment) getParentFragment()).mJob.getJobNumber()).isEmpty()){
            selectionDialog = new RemoveFromMySelectionDialog(getActivity(), true, true);
        }
        // A final reference is needed so the anonymous listeners below can close whichever dialog
        // was chosen.
        final RemoveFromMySelectionDialog dialog = selectionDialog;
        dialog.setNo(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SurveyCodesFragment handles this event: it unselects all codes and then posts
                // the list update back to this fragment.
                EventBus.getDefault().post(new ClearListMySelectionEvent());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

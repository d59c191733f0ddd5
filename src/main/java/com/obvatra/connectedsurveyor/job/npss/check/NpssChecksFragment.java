package com.obvatra.connectedsurveyor.job.npss.check;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Certificate;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.job.common.BackPressedListener;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.DocsToBeDeliveredEvent;
import com.obvatra.connectedsurveyor.job.infocard.InfocardFragment;
import com.obvatra.connectedsurveyor.job.infocard.InfocardWithDetailFragment;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.UpdateProgressionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the NPSS check results of a job per category (arguments "JOB", optional "NPSS_CHECK" map;
 * the checks run again when it is absent). A row opens the screen where the check is fixed: the
 * job screens through NpssShortcutEvent, the certificate in the infocard detail, the survey
 * progression in UpdateProgressionActivity. Back returns to docs to be delivered when opened from
 * there ("DOCS_TO_BE_DELIVERED_FRAGMENT"), else to the infocard.
 */
public class NpssChecksFragment extends Fragment implements BackPressedListener {

    private static final String INFOCARD_FRAGMENT = "INFOCARD_FRAGMENT";

    private ExpandableListView mListView;
    private Job mJob;
    private HashMap<String, List<NpssCheckViewBean>> mCheckMap;
    private List<String> mCategories;
    private List<List<NpssCheckViewBean>> mChecks;
    private boolean mIsFromDocs;
    private String mSelectedCertAsmsId;
    private long mSelectedRefCertPartId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_npss_checks, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.npss_checks_list);
        view.findViewById(R.id.last_screen_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        EventBus.getDefault().register(this);

        mJob = new DBJobManager().getJobForJobNumber(getArguments().getString("JOB"));
        mIsFromDocs = getArguments().containsKey("DOCS_TO_BE_DELIVERED_FRAGMENT");
        mSelectedCertAsmsId = getArguments().getString("SELECTED_CERTIFICATE");
        mSelectedRefCertPartId = getArguments().getLong("REF_CERTIFICATE_PART_ID", -1);

        mCheckMap = (HashMap<String, List<NpssCheckViewBean>>) getArguments().getSerializable("NPSS_CHECK");
        if (mCheckMap != null) {
            showChecks();
        } else {
            EventBus.getDefault().post(new ShowProgressEvent(true));
            new NpssCheckTask(mJob, getActivity()).execute((Void) null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(NpssChecksReadyEvent event) {
        mCheckMap = event.result != null ? event.result : new LinkedHashMap<String, List<NpssCheckViewBean>>();
        EventBus.getDefault().post(new ShowProgressEvent(false));
        showChecks();
    }

    private void showChecks() {
        mCategories = new ArrayList<>();
        mChecks = new ArrayList<>();
        for (Map.Entry<String, List<NpssCheckViewBean>> entry : mCheckMap.entrySet()) {
            mCategories.add(entry.getKey());
            mChecks.add(entry.getValue());
        }
        mListView.setAdapter(new ExpandableListNpssChecksAdapter(mCategories, mChecks, getActivity()));
        for (int i = 0; i < mCategories.size(); i++) {
            mListView.expandGroup(i);
        }
        // Coming back from a shortcut, the list opens at the category that was left.
        int fromCategory = mCategories.indexOf(getArguments().getString("FROM_NPSS_CHECK_CATEGORY"));
        if (fromCategory != -1) {
            mListView.setSelectedGroup(fromCategory);
        }
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NpssCheckViewBean check = mChecks.get(groupPosition).get(childPosition);
                if (check.getCategory() == null) {
                    return false;
                }
                openCheck(mCategories.get(groupPosition), check);
                return true;
            }
        });
    }

    /**
     * The check's category names the screen where it is fixed and its extra data the object there.
     */
    private void openCheck(String groupCategory, NpssCheckViewBean check) {
        switch (check.getCategory()) {
            case NpssCheckViewBean.INFOCARD_CERTIFICATE_DETAIL:
            case NpssCheckViewBean.INFOCARD_CERTIFICATE_DETAIL_NEW:
                Certificate certificate = DBCertificateManager.getInstance().getCertificateById(Long.valueOf(check.getExtraData()));
                displayInfocardDetail(certificate.getIntegrationAsmsId(), -1);
                break;
            case NpssCheckViewBean.INFOCARD_CERTIFICATE_ADDITIONNAL:
                displayInfocardDetail(check.getExtraData(), -1);
                break;
            case NpssCheckViewBean.INFOCARD_CERTIFICATE_PART:
                RefCertificatePart refCertificatePart = DBCertificatePartManager.getInstance()
                        .getRefCertificatePartByAsmsId(check.getExtraData(), mJob.getJobNumber());
                displayInfocardDetail(refCertificatePart.getCertificateIntegrationId(), refCertificatePart.getId());
                break;
            case NpssCheckViewBean.EDIT_SURVEY:
                Intent intent = new Intent(getActivity(), UpdateProgressionActivity.class);
                intent.putExtra("REF_SURVEY_CODE_ID", Long.valueOf(check.getExtraData()));
                intent.putExtra("FIELD_IN_ERROR", check.getFieldInError());
                startActivity(intent);
                break;
            case NpssCheckViewBean.PII:
                // Outstanding PII checks carry the PII id, as the infocard PII checks do.
                postShortcut(NpssCheckViewBean.INFOCARD_PII, groupCategory, check);
                break;
            default:
                postShortcut(check.getCategory(), groupCategory, check);
                break;
        }
    }

    private void postShortcut(String destination, String groupCategory, NpssCheckViewBean check) {
        EventBus.getDefault().post(new NpssShortcutEvent(destination, check.getExtraData(), mSelectedRefCertPartId,
                mSelectedCertAsmsId, groupCategory, mCheckMap, mIsFromDocs));
    }

    private void displayInfocardDetail(String certificateAsmsId, long refCertificatePartId) {
        InfocardWithDetailFragment fragment = new InfocardWithDetailFragment();
        Bundle args = new Bundle();
        args.putString("JOB", mJob.getJobNumber());
        args.putString("SELECTED_CERTIFICATE", certificateAsmsId);
        args.putLong("REF_CERTIFICATE_PART_ID", refCertificatePartId);
        args.putSerializable("NPSS_CHECK", mCheckMap);
        fragment.setArguments(args);
        ((JobActivity) getActivity()).setCurrentFragmentTag(INFOCARD_FRAGMENT);
        ((JobActivity) getActivity()).setCurrentBackPressedListener(fragment);
        getActivity().getFragmentManager().beginTransaction().replace(R.id.main_window, fragment, INFOCARD_FRAGMENT).commit();
    }

    @Override
    public boolean onBackPressed() {
        if (mIsFromDocs) {
            EventBus.getDefault().post(new DocsToBeDeliveredEvent(mCheckMap));
        } else if (mSelectedCertAsmsId != null) {
            displayInfocardDetail(mSelectedCertAsmsId, mSelectedRefCertPartId);
        } else {
            InfocardFragment fragment = new InfocardFragment();
            Bundle args = new Bundle();
            args.putString("JOB", mJob.getJobNumber());
            fragment.setArguments(args);
            ((JobActivity) getActivity()).setCurrentFragmentTag(INFOCARD_FRAGMENT);
            ((JobActivity) getActivity()).setCurrentBackPressedListener(null);
            getActivity().getFragmentManager().beginTransaction().replace(R.id.main_window, fragment, INFOCARD_FRAGMENT).commit();
        }
        return true;
    }
}

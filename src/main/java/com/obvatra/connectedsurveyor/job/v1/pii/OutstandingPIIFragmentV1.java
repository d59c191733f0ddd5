/*
 * Shows the host activity's outstanding PII in an expandable list grouped by certificate part, and
 * shows tooltips when ShowToolTipEventV1 events arrive. onCreateView inflates the layout and binds
 * the list view. It then sorts the activity's shared list in place, collects the distinct
 * certificate parts, attaches a header and an adapter over both lists, and expands every group.
 * Events are received only between onStart and onStop. The host must be a JobActivityV1, whose
 * mOutstandingPIIList this fragment reads and reorders.
 */
package com.obvatra.connectedsurveyor.job.v1.pii;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.ToolTipUtils;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefCertificatePartV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.job.v1.pii.events.ShowToolTipEventV1;
import com.obvatra.connectedsurveyor.job.v1.pii.utils.ListOutstandingPIIUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.pii.views.ExpandableListViewPIIAdapterV1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment to select outstanding PII
 */
public class OutstandingPIIFragmentV1 extends Fragment {

    /**
     * List of certificate part which will be displayed in views
     */
    List<RefCertificatePartV1> mRefCertificatePartList = new ArrayList<>();

    /**
     * Expandable list view
     */
    @Bind(R.id.listViewPII)
    ExpandableListView mExpandableListViewPII;

    /**
     * List view adapter
     */
    private ExpandableListViewPIIAdapterV1 mPIIAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_outstanding_pii_v1, container, false);

        // injection view fields
        ButterKnife.bind(this, view);

        // inits datas
        initDatas();

        // inits adapter
        ViewGroup header = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.header_expandable_list_pii_v1, mExpandableListViewPII, false);
        // The header is added before setAdapter, which older Android list views require.
        mExpandableListViewPII.addHeaderView(header);
        // The adapter gets the activity's list object itself, already sorted by initDatas, plus
        // the distinct parts collected from it.
        mPIIAdapter = new ExpandableListViewPIIAdapterV1(getActivity().getApplicationContext(), ((JobActivityV1) getActivity()).mOutstandingPIIList, mRefCertificatePartList);
        mExpandableListViewPII.setAdapter(mPIIAdapter);

        // expand all groups in listview
        for (int i = 0; i < mPIIAdapter.getGroupCount(); i++) {
            // Expanding each group means no PII is hidden behind a collapsed group when the screen
            // opens.
            mExpandableListViewPII.expandGroup(i);
        }

        return view;
    }

    /**
     * Method to init datas
     */
    private void initDatas() {

        // sort list
        ListOutstandingPIIUtilsV1.sortListPII(((JobActivityV1) getActivity()).mOutstandingPIIList);

        // gets all certificate part, and put it in list
        for (OutstandingPIIV1 outstandingPII : ((JobActivityV1) getActivity()).mOutstandingPIIList) {
            // The list is sorted by part order and then part id, so parts are added in that order.
            // For example, PII for parts A, A, B gives [A, B]. The contains check also prevents
            // duplicates when onCreateView runs again on this retained field.
            if (!mRefCertificatePartList.contains(outstandingPII.getRefCertificatePart())) {
                mRefCertificatePartList.add(outstandingPII.getRefCertificatePart());
            }
        }
    }

    /**
     * Event received to display tool tip message
     *
     * @param event - event received
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ShowToolTipEventV1 event) {

        // gets text to display given tag info
        String text = "";
        // An unmatched tag leaves text empty, but the tooltip is still shown.
        switch (event.mTag) {
            case ShowToolTipEventV1.TAG_TOC:
                text = getString(R.string.tooltip_toca_text);
                break;
            case ShowToolTipEventV1.TAG_VS_1:
                text = getString(R.string.tooltip_vs1_text);
                break;
            case ShowToolTipEventV1.TAG_VS_2:
                text = getString(R.string.tooltip_vs2_text);
                break;
        }

        // The view carried by the event anchors the tooltip.
        ToolTipUtils.showItemToolTip(getActivity(), event.mView, text);
    }

    @Override
    public void onStart() {
        // Registration is paired with onStop, so events posted while the fragment is stopped do
        // not reach it.
        super.onStart();

        // register EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mExpandableListViewPII, so it must not be used until the next
        // onCreateView.
        super.onDestroyView();

        // free butter knife
        ButterKnife.unbind(this);
    }

}

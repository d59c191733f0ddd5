/*
 * Presents the job's PII list, taken from JobActivity, as an expandable list and turns the events
 * its rows post into database updates and dialogs. initDatas sorts that list in place and derives
 * the group list that the adapter holds by reference. Any change must therefore be followed by
 * initDatas and then notifyDataSetChanged, so that groups and children stay aligned. Events are
 * handled only between onStart and onStop. Dialog callbacks either just redraw, when a PII only
 * changed its flags, or reload from the activity, when PII may have been added or removed.
 */
package com.obvatra.connectedsurveyor.job.pii;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.utils.ToolTipUtils;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.pii.dialog.AboutVSDialog;
import com.obvatra.connectedsurveyor.job.pii.dialog.CategoriesListDialog;
import com.obvatra.connectedsurveyor.job.pii.dialog.DealtWithInPreviousJobDialog;
import com.obvatra.connectedsurveyor.job.pii.dialog.DeleteNewPIIDialog;
import com.obvatra.connectedsurveyor.job.pii.dialog.ExtendUpgradePIIDialog;
import com.obvatra.connectedsurveyor.job.pii.events.DeletePIIEvent;
import com.obvatra.connectedsurveyor.job.pii.events.ExtendOrUpgradePIIEvent;
import com.obvatra.connectedsurveyor.job.pii.events.SetDealtWithInCurrentJobEvent;
import com.obvatra.connectedsurveyor.job.pii.events.SetDealtWithInPreviousJobEvent;
import com.obvatra.connectedsurveyor.job.pii.events.ShowCategoriesForPIIEvent;
import com.obvatra.connectedsurveyor.job.pii.events.ShowToolTipEvent;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;
import com.obvatra.connectedsurveyor.job.pii.utils.OutstandingPIIUtils;
import com.obvatra.connectedsurveyor.job.pii.views.ExpandableListViewPIIAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the outstanding PII of the job grouped by certificate part, and applies the actions the
 * rows ask for: dealt with in this job or in a previous one, extend, upgrade, delete a new PII,
 * show its categories and the tool tips.
 */
public class OutstandingPIIFragment extends Fragment implements DealtWithInPreviousJobDialog.DealtWithInPreviousJobListener,
        ExtendUpgradePIIDialog.ExtendUpgradeListener {

    /**
     * Certificate parts of the listed PII, one group each, in the order of the sorted PII list
     */
    private List<RefCertificatePart> mRefCertificatePartList = new ArrayList<>();

    private ExpandableListView mExpandableListViewPII;

    /**
     * Created after initDatas, because its constructor groups children from the sorted list and
     * the collected parts.
     */
    private ExpandableListViewPIIAdapter mPIIAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstanding_pii, container, false);
        mExpandableListViewPII = (ExpandableListView) view.findViewById(R.id.listViewPII);

        // Must run before the adapter is built, since the adapter reads mRefCertificatePartList in
        // its constructor.
        initDatas();

        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        View header = inflater.inflate(R.layout.header_expandable_list_pii, mExpandableListViewPII, false);
        header.findViewById(R.id.about_vs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AboutVSDialog(getActivity()).show();
            }
        });
        mExpandableListViewPII.addHeaderView(header);
        // Receives the application context, so the adapter keeps no reference to the activity.
        mPIIAdapter = new ExpandableListViewPIIAdapter(getActivity().getApplicationContext(), getPIIList(), mRefCertificatePartList);
        mExpandableListViewPII.setAdapter(mPIIAdapter);
        // Groups start expanded, so every PII is visible from the start.
        expandAll();

        // Runs after setAdapter, since it searches the adapter's groups and children.
        scrollToSelection();

        return view;
    }

    /**
     * The fragment must be attached to a JobActivity, or this cast fails.
     */
    private List<OutstandingPII> getPIIList() {
        return ((JobActivity) getActivity()).getOutstandingPIIList();
    }

    /**
     * Sorts the PII list and collects its certificate parts, without duplicates.
     */
    private void initDatas() {
        // Sorting comes first so parts are collected in the order their first PII appears, e.g.
        // PII sorted as A1, B1, A2 give groups A then B.
        OutstandingPIIUtils.sortListPII(getPIIList());
        mRefCertificatePartList.clear();
        for (OutstandingPII outstandingPII : getPIIList()) {
            // Duplicates are detected through RefCertificatePart.equals, so equal parts form one
            // group even when they are different objects.
            if (!mRefCertificatePartList.contains(outstandingPII.getRefCertificatePart())) {
                mRefCertificatePartList.add(outstandingPII.getRefCertificatePart());
            }
        }
    }

    private void expandAll() {
        // Reads the adapter's group count, so it must run after notifyDataSetChanged whenever the
        // groups change.
        for (int i = 0; i < mPIIAdapter.getGroupCount(); i++) {
            mExpandableListViewPII.expandGroup(i);
        }
    }

    /**
     * Shows the PII given by PII_ID, else the certificate part given by REF_CERTIFICATE_PART_ID.
     */
    private void scrollToSelection() {
        // Each id is -1 when its argument is absent. getArguments must not be null, so the
        // fragment needs arguments.
        long partId = getArguments().getLong("REF_CERTIFICATE_PART_ID", -1);
        long piiId = getArguments().getLong("PII_ID", -1);
        for (int group = 0; group < mPIIAdapter.getGroupCount(); group++) {
            for (int child = 0; child < mPIIAdapter.getChildrenCount(group); child++) {
                // A matching PII is selected at once and ends the search, expanding its group.
                if (((OutstandingPII) mPIIAdapter.getChild(group, child)).getId() == piiId) {
                    mExpandableListViewPII.setSelectedChild(group, child, true);
                    return;
                }
            }
            // A matching part is selected but the loop goes on, so a matching PII in a later group
            // still wins; e.g. the part in group 0 and the PII in group 2 ends on the PII.
            if (mRefCertificatePartList.get(group).getId() == partId) {
                mExpandableListViewPII.setSelectedGroup(group);
            }
        }
    }

    /**
     * Reloads the PII of the job (a PII may have been added or removed) and redraws the list.
     */
    private void reloadList() {
        ((JobActivity) getActivity()).updatePiiList();
        // Runs after the activity has refreshed its list, so sorting and grouping use fresh data;
        // notifyDataSetChanged then rebuilds the children, and expandAll opens any new group.
        initDatas();
        mPIIAdapter.notifyDataSetChanged();
        expandAll();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ShowToolTipEvent event) {
        // An unknown tag leaves the text empty, and the tool tip is still shown.
        String text = "";
        switch (event.mTag) {
            case ShowToolTipEvent.TAG_TOC:
                text = getString(R.string.tooltip_toca_text);
                break;
            case ShowToolTipEvent.TAG_VS_1:
                text = getString(R.string.tooltip_vs1_text);
                break;
            case ShowToolTipEvent.TAG_VS_2:
                text = getString(R.string.tooltip_vs2_text);
                break;
        }

        // Anchored on the tapped view that the event carries.
        ToolTipUtils.showItemToolTip(getActivity(), event.mView, text);
    }

    /**
     * Marks the PII dealt with in this job, or clears the mark when it is already dealt with.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(SetDealtWithInCurrentJobEvent event) {
        OutstandingPII pii = event.mPII;
        // A null flag counts as not dealt with. Both branches change dealtWith and dealWithInJob
        // together, so the job number is set only while the flag is true.
        if (pii.getDealtWith() != null && pii.getDealtWith()) {
            pii.setDealtWith(false);
            pii.setDealWithInJob(null);
        } else {
            pii.setDealtWith(true);
            pii.setDealWithInJob(((JobActivity) getActivity()).getJob().getJobNumber());
        }
        // Saved before the redraw; the adapter shows this same object, so the row updates from
        // memory.
        DBOutstandingPIIManager.getInstance().updateOutstandingPII(pii);
        mPIIAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for the job the PII was dealt with in, or clears the mark when it is already dealt with.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(SetDealtWithInPreviousJobEvent event) {
        OutstandingPII pii = event.mPII;
        // A PII already dealt with, in this job or an earlier one, is only cleared here. Otherwise
        // the dialog asks for the job, with this fragment passed as its listener.
        if (pii.getDealtWith() != null && pii.getDealtWith()) {
            pii.setDealtWith(false);
            pii.setDealWithInJob(null);
            DBOutstandingPIIManager.getInstance().updateOutstandingPII(pii);
            mPIIAdapter.notifyDataSetChanged();
        } else {
            new DealtWithInPreviousJobDialog(getActivity(), pii, this).show();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ExtendOrUpgradePIIEvent event) {
        // One dialog serves both actions, chosen by mIsExtend; it gets the current job number and
        // this fragment as its listener.
        new ExtendUpgradePIIDialog(getActivity(), event.mPII, event.mIsExtend, this, ((JobActivity) getActivity()).getJob().getJobNumber()).show();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(ShowCategoriesForPIIEvent event) {
        // Shows the category list that the adapter captured when it drew the row.
        new CategoriesListDialog(getActivity(), event.mPiiCategories).show();
    }

    /**
     * After confirmation, deletes a new PII with its categories; the PII it extended or upgraded
     * becomes outstanding again.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(DeletePIIEvent event) {
        final OutstandingPII pii = event.mPII;
        // The dialog names the PII the way rows do, as its type and number joined by a space.
        final DeleteNewPIIDialog dialog = new DeleteNewPIIDialog(getActivity(), pii.getType() + " " + pii.getPiiNumber());
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is looked up and reset before the PII is deleted.
                OutstandingPII parent = OutstandingPIIManager.getInstance().getParentOutstandingPII(pii);
                if (parent != null) {
                    parent.setDealtWith(false);
                    // A set defNumExtend marks the PII as coming from an extend, so only the
                    // parent's extend flag is cleared; otherwise the parent's upgrade flag is
                    // cleared.
                    if (pii.getDefNumExtend() != null) {
                        parent.setIsExtend(false);
                    } else {
                        parent.setIsUpgraded(false);
                    }
                    DBOutstandingPIIManager.getInstance().updateOutstandingPII(parent);
                }
                DBOutstandingPIIManager.getInstance().deleteOutstandingPII(pii);
                dialog.dismiss();
                // A full reload is needed, because a row is gone and its group may now be empty.
                reloadList();
            }
        });
        dialog.setNo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void updatedDealtWithInPreviousJob() {
        // Only flags changed, so a redraw is enough.
        mPIIAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatedExtendUpgradeJob() {
        // An extend or upgrade may add a PII, so the list is reloaded from the activity.
        reloadList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, so row events posted while it is stopped
        // are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

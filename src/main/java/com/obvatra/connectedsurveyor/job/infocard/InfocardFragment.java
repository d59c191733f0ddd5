/*
 * Shows a job's info card: a list of certificates, an NPSS checks button or an OK marker, and a
 * footer button that posts a DocsToBeDeliveredEvent. onCreateView binds the views, registers on
 * the EventBus, loads the job from the arguments and starts an NpssCheckTask. The
 * NpssChecksReadyEvent handler stores the result in mCheckMap, sets the check button, the icon and
 * whether the footer is enabled, then reloads the certificates and rebuilds the list adapter. An
 * EditCertificateEvent clears the map and runs the task again, so the card refreshes after each
 * edit. The footer listener, the check button listener and the adapter all read mCheckMap.
 */
package com.obvatra.connectedsurveyor.job.infocard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificateManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.DocsToBeDeliveredEvent;
import com.obvatra.connectedsurveyor.job.infocard.bean.CertificateBean;
import com.obvatra.connectedsurveyor.job.infocard.event.EditCertificateEvent;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckTask;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;
import com.obvatra.connectedsurveyor.job.npss.check.NpssChecksFragment;
import com.obvatra.connectedsurveyor.job.npss.check.NpssChecksReadyEvent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfocardFragment extends Fragment {

    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.listView_info_card)
    ListView mList;

    @Bind(R.id.npss_checks_button)
    Button mCheckButton;
    @Bind(R.id.npss_checks_ok)
    View mCheckOk;
    @Bind(R.id.footer_button)
    Button docsToBeDelivered;

    /**
     * Rebuilt from the database on every check result.
     */
    private List<CertificateBean> mCertificates;
    private InfocardAdapter mInfocardAdapter;
    private String mJobNumber;

    /**
     * Null until the first NpssChecksReadyEvent arrives and again between an edit and the next
     * result; an empty map means no checks apply.
     */
    private LinkedHashMap<String, List<NpssCheckViewBean>> mCheckMap;
    /**
     * Optional CERTIFICATE_IN_ERROR argument, only passed on to the adapter.
     */
    private String mCertifInError;
    public Job mJob;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Hidden again at the end of the NpssChecksReadyEvent handler.
        EventBus.getDefault().post(new ShowProgressEvent(true));
        final View view = inflater.inflate(R.layout.fragment_infocard, container, false);
        // Must run before any bound field is used, such as docsToBeDelivered just below.
        ButterKnife.bind(this, view);

        // Registration comes before the task is started at the end of this method, so the fragment
        // is already subscribed when a check result is posted.
        EventBus.getDefault().register(this);

        // The JOB argument is required; every database query in this class is keyed by this job
        // number.
        mJobNumber = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(mJobNumber);

        if (getArguments().containsKey("CERTIFICATE_IN_ERROR")) {
            mCertifInError = getArguments().getString("CERTIFICATE_IN_ERROR");
        }

        // Stays disabled until a check result allows delivery.
        docsToBeDelivered.setEnabled(false);
        docsToBeDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the map as it is at click time, not as it was when the listener was set.
                EventBus.getDefault().post(new DocsToBeDeliveredEvent(mCheckMap));
            }
        });

        // The fragment expects the outcome as an NpssChecksReadyEvent, handled below.
        new NpssCheckTask(mJob, getActivity()).execute();

        return view;
    }

    @Subscribe
    public void onMessageEvent(EditCertificateEvent event) {
        EventBus.getDefault().post(new ShowProgressEvent(true));
        mCheckMap = null;
        new NpssCheckTask(mJob, getActivity()).execute();
    }

    @Subscribe
    public void onMessageEvent(NpssChecksReadyEvent event){
        mCheckMap = event.result;

        // No checks apply, so the OK marker replaces the button and delivery is allowed.
        if (mCheckMap.isEmpty()) {
            //No NPSS checks to be performed
            mCheckOk.setVisibility(View.VISIBLE);
            mCheckButton.setVisibility(View.GONE);
            docsToBeDelivered.setEnabled(true);
        } else {
            // The listener reads mCheckMap when clicked, so it passes the latest result to the
            // checks screen.
            mCheckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NpssChecksFragment f = new NpssChecksFragment();
                    Bundle args = new Bundle();
                    args.putString("JOB", mJobNumber);
                    args.putSerializable("NPSS_CHECK", mCheckMap);
                    f.setArguments(args);
                    ((JobActivity) getActivity()).setCurrentFragmentTag("NPSS_CHECK");
                    // Replaces the main window with the checks screen and makes it the activity's
                    // back-press handler.
                    getActivity().getFragmentManager().beginTransaction().replace(R.id.main_window, f, "INFOCARD_FRAGMENT").commit();
                    ((JobActivity) getActivity()).setCurrentBackPressedListener(f);
                }
            });

            mCheckOk.setVisibility(View.GONE);
            mCheckButton.setVisibility(View.VISIBLE);

            // Any bean with isError sets error and any other bean sets warn; for example one error
            // bean plus one warning bean gives the combined icon and keeps delivery disabled,
            // while warning beans alone give the warning icon and enable it.
            boolean error = false;
            boolean warn = false;
            for (List<NpssCheckViewBean> list : mCheckMap.values()) {
                for (NpssCheckViewBean bean : list) {
                    if (bean.isError()) {
                        error = true;
                    } else {
                        warn = true;
                    }
                }
            }

            // Disabled by default; only the last branch, where no bean is an error, enables it
            // again. A non-empty map whose lists are all empty also ends up there.
            docsToBeDelivered.setEnabled(false);
            if (error && warn) {
                mCheckButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.warning_and_error_drawable, 0, 0, 0);
            } else if (error) {
                mCheckButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0);
            } else {
                mCheckButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
                docsToBeDelivered.setEnabled(true);
            }
        }

        // Pairs with the show posted in onCreateView or after an edit.
        EventBus.getDefault().post(new ShowProgressEvent(false));

        // The integration ids of the selected certificate parts limit which certificates are
        // listed.
        List<RefCertificatePart> selectedCertParts = DBCertificatePartManager.getInstance().getListRefCertificatePartSelected(mJobNumber);
        List<String> certificatePartAsmsIds = new LinkedList<>();
        for (RefCertificatePart selectedCertPart : selectedCertParts) {
            certificatePartAsmsIds.add(selectedCertPart.getCertificateIntegrationId());
        }

        // Both the reference and the job certificates are queried with the same job number and id
        // list, then combined into one bean list.
        mCertificates = CertificateBean.getCertificateBeans(DBCertificateManager.getInstance().getRefCertificateListByJobNbrAndInList(mJobNumber, certificatePartAsmsIds),
                DBCertificateManager.getInstance().getCertificateListByJobNbrAndInList(mJobNumber, certificatePartAsmsIds));

        // The adapter keeps the list and map references it was given, so a later result gets a new
        // adapter, shown at the row the list was scrolled to.
        if (mInfocardAdapter == null) {
            mInfocardAdapter = new InfocardAdapter(mCertificates, getActivity(), mJobNumber, mCheckMap, mCertifInError);
            mList.setAdapter(mInfocardAdapter);

            // Only on the first build does the list jump to the certificate named in the
            // arguments.
            if (getArguments().containsKey("CERTIFICATE")) {
                int position = -1;
                // The loop has no break, so the last match wins; matches at indices 1 and 4 give
                // position 4, and no match leaves -1 and the list unscrolled.
                for (int i = 0; i < mCertificates.size(); i++) {
                    if (mCertificates.get(i).getCertificate().getIntegrationAsmsId().equals(getArguments().getString("CERTIFICATE"))) {
                        position = i;
                    }
                }

                if (position != -1) {
                    mList.setSelection(position);
                }
            }

        } else {
            // Read before the new adapter is set, so the same row can be restored after the swap.
            int position = mList.getFirstVisiblePosition();
            mInfocardAdapter = new InfocardAdapter(mCertificates, getActivity(), mJobNumber, mCheckMap, mCertifInError);
            mList.setAdapter(mInfocardAdapter);
            mList.setSelection(position);
        }
    }

    @Override
    public void onDestroyView() {
        // EventBus rejects registering the same subscriber twice, so this unregister is needed
        // before onCreateView registers again for a new view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}

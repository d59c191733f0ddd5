/*
 * Shows and edits a job's owner and manager names and addresses inside an EditJobDetailsActivity,
 * which supplies two Job objects: the stored job, read for the former values, and a temporary job
 * that receives the edits. onCreateView inflates and binds the layout, then initViews sets the
 * captions, attaches a watcher to each of the four inputs and only then fills that input from the
 * temporary job. Each watcher writes the text into the temporary job, shows or hides the line
 * holding the former value, and posts a DatasChangedEvent on the default EventBus. Because every
 * input is filled after its watcher is attached, the watcher also runs once for the initial text.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.detail.edit.events.DatasChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for edit ship owner and manager
 */
public class OwnerManagerEditFragment extends Fragment {

    /**
     * The fields are filled during ButterKnife.bind in onCreateView and set to null in
     * onDestroyView; the Text fields take input, the Old fields show the former value from the
     * stored job, and the Label fields show HTML-formatted captions.
     */
    @Bind(R.id.owner_label)
    TextView mOwnerLabel;
    @Bind(R.id.owner_text)
    EditText mOwnerText;
    @Bind(R.id.owner_old)
    TextView mOwnerOld;
    @Bind(R.id.owner_address_label)
    TextView mOwnerAddressLabel;
    @Bind(R.id.owner_address_text)
    TextView mOwnerAddressText;
    @Bind(R.id.owner_address_old)
    TextView mOwnerAddressOld;
    @Bind(R.id.manager_label)
    TextView mManagerLabel;
    @Bind(R.id.manager_text)
    EditText mManagerText;
    @Bind(R.id.manager_old)
    TextView mManagerOld;
    @Bind(R.id.manager_address_label)
    TextView mManagerAddressLabel;
    @Bind(R.id.manager_address_text)
    TextView mManagerAddressText;
    @Bind(R.id.manager_address_old)
    TextView mManagerAddressOld;
    @Bind(R.id.main_layout)
    View mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_manager_edit, container, false);
        ButterKnife.bind(this, view);

        // Any touch on the background layout hides the soft keyboard. Returning false leaves the
        // event unconsumed, so the layout's own touch handling still runs.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mOwnerLabel);

                return false;
            }
        });

        // initViews reads the bound fields, so it has to come after ButterKnife.bind.
        initViews();

        return view;
    }

    private void initViews() {
        mOwnerLabel.setText(Html.fromHtml(getString(R.string.ship_owner)));
        mOwnerAddressLabel.setText(Html.fromHtml(getString(R.string.ship_detail_owner_address)));
        // Only the manager captions are formatted through required_info; the owner captions use
        // their strings as they are.
        mManagerLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.ship_manager))));
        mManagerAddressLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.ship_detail_manager_address))));

        mOwnerText.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // When capitalizing changes the text, it is written back and the cursor is moved
                // to the end. That setText runs this watcher again with the corrected text, so
                // this pass returns and the save and event happen once, on the second pass. For
                // example, if the method returned "Acme" for "acme", only "Acme" is stored.
                String str = StringUtils.capitalizeBeginParagraph(s.toString());
                if(!str.equals(s.toString())) {
                    mOwnerText.setText(str);
                    mOwnerText.setSelection(str.length());
                    return;
                }

                // The former-name line is visible only when a former name exists and differs from
                // the typed text; with no former name it stays hidden whatever is typed.
                if (getJob().getFormerOwnerName() != null && !s.toString().equals(getJob().getFormerOwnerName())) {
                    mOwnerOld.setVisibility(View.VISIBLE);
                } else {
                    mOwnerOld.setVisibility(View.GONE);
                }
                getTempJob().setShipOwnerName(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });
        // Filling the input here runs the watcher above, which sets the line's visibility for the
        // initial value and writes that value back to the temporary job.
        mOwnerText.setText(getTempJob().getShipOwnerName());
        mOwnerOld.setText(getJob().getFormerOwnerName());

        mOwnerAddressText.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // Addresses are not capitalized, so this watcher saves and posts on its first
                // pass.
                if (getJob().getFormerOwnerAddress() != null && !s.toString().equals(getJob().getFormerOwnerAddress())) {
                    mOwnerAddressOld.setVisibility(View.VISIBLE);
                } else {
                    mOwnerAddressOld.setVisibility(View.GONE);
                }
                getTempJob().setShipOwnerAddress(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });
        mOwnerAddressText.setText(getTempJob().getShipOwnerAddress());
        mOwnerAddressOld.setText(getJob().getFormerOwnerAddress());

        mManagerText.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                String str = StringUtils.capitalizeBeginParagraph(s.toString());
                if(!str.equals(s.toString())) {
                    mManagerText.setText(str);
                    mManagerText.setSelection(str.length());
                    return;
                }
                
                if (getJob().getFormerManagerName() != null && !s.toString().equals(getJob().getFormerManagerName())) {
                    mManagerOld.setVisibility(View.VISIBLE);
                } else {
                    mManagerOld.setVisibility(View.GONE);
                }
                getTempJob().setShipManagerName(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });
        mManagerText.setText(getTempJob().getShipManagerName());
        mManagerOld.setText(getJob().getFormerManagerName());

        mManagerAddressText.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the owner address with the null check placed second: equals returns
                // false for a null argument, so a missing former address still hides the line.
                if (!s.toString().equals(getJob().getFormerManagerAddress()) && getJob().getFormerManagerAddress() != null) {
                    mManagerAddressOld.setVisibility(View.VISIBLE);
                } else {
                    mManagerAddressOld.setVisibility(View.GONE);
                }
                getTempJob().setShipManagerAddress(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });
        mManagerAddressText.setText(getTempJob().getShipManagerAddress());
        mManagerAddressOld.setText(getJob().getFormerManagerAddress());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets ButterKnife null the view fields, which stay null until the next onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }

    /**
     * Both accessors cast the host activity, so this fragment works only inside
     * EditJobDetailsActivity. getJob gives the values compared against, and getTempJob gives the
     * job that receives the edits.
     */
    private Job getJob() {
        return ((EditJobDetailsActivity) getActivity()).getJob();
    }

    private Job getTempJob() {
        return ((EditJobDetailsActivity) getActivity()).getTempJob();
    }
}

/*
 * Shows and edits a job's ship name, IMO number, call sign, port of registry and flag inside an
 * EditJobDetailsActivity, which supplies the stored job, holding the former and initial values,
 * and a temporary job that receives the edits. onCreateView binds the layout and runs initViews,
 * which fills the captions, flags and inputs and attaches text watchers; each watcher writes into
 * the temporary job and posts a DatasChangedEvent on the default EventBus. Choosing a flag goes
 * through FlagsUtils.changeFlag, and onStart reads a sticky Flag event, stores its id in the
 * temporary job and redraws the flag. updateFlag draws a flag's name and icon, with the former
 * flag in grayscale.
 */
package com.obvatra.connectedsurveyor.job.detail.edit;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.DrawableUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.detail.edit.events.DatasChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for edit ship information
 */
public class ShipEditFragment extends Fragment {

    @Bind(R.id.ship_name_text)
    EditText mShipName;
    @Bind(R.id.ship_name_old)
    TextView mShipNameOld;
    @Bind(R.id.ship_name_label)
    TextView mShipLabel;
    @Bind(R.id.imo_text)
    EditText mIMO;
    @Bind(R.id.imo_old)
    TextView mImoOld;
    @Bind(R.id.call_sign_text)
    EditText mCallSign;
    @Bind(R.id.port_of_registry_text)
    EditText mPortOfRegistry;
    @Bind(R.id.flag_name_label)
    TextView mFlagLabel;
    @Bind(R.id.current_flag)
    TextView mCurrentFlag;
    @Bind(R.id.old_flag)
    TextView mOldFlag;
    @Bind(R.id.main_layout)
    View mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ship_edit, container, false);

        ButterKnife.bind(this, view);

        // A touch on the background hides the soft keyboard; returning false lets the layout's own
        // touch handling run as well.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mFlagLabel);

                return false;
            }
        });

        initViews();

        return view;
    }

    private void initViews() {
        mShipLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.ship_name))));
        // The former IMO value is set before its watcher is attached. Call sign and port of
        // registry are filled here, before their watchers exist, so unlike the name and IMO inputs
        // their initial fill stores nothing and posts no event.
        mImoOld.setText(getJob().getFormerImoNumber());

        mCallSign.setText(getTempJob().getShipCallSign());
        mPortOfRegistry.setText(getTempJob().getShipPortOfRegistry());

        mFlagLabel.setText(Html.fromHtml(getString(R.string.required_info, getString(R.string.ship_detail_edit_flag))));
        // The current flag shows the temporary job's flag, or the stored initial flag when none
        // has been chosen. The old-flag line appears only when a chosen flag id is not equal to
        // the initial one.
        updateFlag(mCurrentFlag, false);
        if (getTempJob().getShipCurrentFlagId() != null && !getTempJob().getShipCurrentFlagId().equals(getJob().getShipInitialFlagId())) {
            updateFlag(mOldFlag, true);
            mOldFlag.setVisibility(View.VISIBLE);
        }

        mShipName.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // When capitalizing changes the text, it is written back with the cursor at the
                // end. That setText runs this watcher again, so this pass returns and the save and
                // event happen once, for the corrected text.
                String str = StringUtils.capitalizeBeginParagraph(s.toString());
                if(!str.equals(s.toString())) {
                    mShipName.setText(str);
                    mShipName.setSelection(str.length());
                    return;
                }

                if (getJob().getFormerShipName() != null && !s.toString().equals(getJob().getFormerShipName())) {
                    mShipNameOld.setVisibility(View.VISIBLE);
                } else {
                    mShipNameOld.setVisibility(View.GONE);
                }
                getTempJob().setShipName(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });
        // Filling after the watcher is attached runs it for the initial name, which sets the old
        // line's visibility and writes the name back to the temporary job.
        mShipName.setText(getTempJob().getShipName());
        mShipNameOld.setText(getJob().getFormerShipName());

        mIMO.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // IMO numbers are not capitalized. The old line is visible only when a former
                // number exists and differs from the typed one.
                if (getJob().getFormerImoNumber() != null && !s.toString().equals(getJob().getFormerImoNumber())) {
                    mImoOld.setVisibility(View.VISIBLE);
                } else {
                    mImoOld.setVisibility(View.GONE);
                }
                getTempJob().setShipIMONumber(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });
        // This runs the IMO watcher for the initial value, because the watcher is already
        // attached.
        mIMO.setText(getTempJob().getShipIMONumber());

        mCallSign.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // The call sign is stored as typed, with no capitalizing and no former value to
                // compare.
                getTempJob().setShipCallSign(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });

        mPortOfRegistry.addTextChangedListener(new AfterTextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                String str = StringUtils.capitalizeBeginParagraph(s.toString());
                if(!str.equals(s.toString())) {
                    mPortOfRegistry.setText(str);
                    mPortOfRegistry.setSelection(str.length());
                    return;
                }

                getTempJob().setShipPortOfRegistry(s.toString());
                EventBus.getDefault().post(new DatasChangedEvent());
            }

        });
    }

    @OnClick(R.id.change_flag_label)
    public void changeFlag() {
        // Passes the currently chosen flag id, which is null when none has been chosen. onStart
        // applies a Flag if one is left as a sticky event.
        FlagsUtils.changeFlag(getActivity(), getTempJob().getShipCurrentFlagId());
    }

    @Override
    public void onStart() {
        super.onStart();

        // getStickyEvent does not remove the event, so every later onStart applies the same flag
        // again and posts another DatasChangedEvent while that sticky event stays posted.
        Flag flag = EventBus.getDefault().getStickyEvent(Flag.class);
        if (flag != null) {
            getTempJob().setShipCurrentFlagId(flag.getFlagId());
            updateFlag(mCurrentFlag, false);
            EventBus.getDefault().post(new DatasChangedEvent());
        }

        // Same test as in initViews, repeated after a possible flag change. This branch only shows
        // the old-flag line; nothing in this class hides it once it is shown.
        if (getTempJob().getShipCurrentFlagId() != null && !getTempJob().getShipCurrentFlagId().equals(getJob().getShipInitialFlagId())) {
            updateFlag(mOldFlag, true);
            mOldFlag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets ButterKnife null the view fields, which onStart and the watchers read.
        ButterKnife.unbind(this);
    }

    private Job getJob() {
        return ((EditJobDetailsActivity) getActivity()).getJob();
    }

    private Job getTempJob() {
        return ((EditJobDetailsActivity) getActivity()).getTempJob();
    }

    /**
     * Chooses which flag to draw: the old line, and the case where no flag has been chosen, use
     * the job's initial flag id; otherwise the temporary job's chosen id is used. The name is
     * trimmed and the icon resource is looked up from the flag's image id. The old line gets a
     * grayscale copy of that drawable, while the current line gets the resource as it is.
     */
    private void updateFlag(TextView textView, boolean isOld) {
        Flag flag = DBFlagManager
                .getInstance()
                .getFlagById((isOld || getTempJob().getShipCurrentFlagId() == null) ? getJob().getShipInitialFlagId()
                        : getTempJob().getShipCurrentFlagId());

        textView.setText(flag.getName().trim());
        if (isOld) {
            Drawable drawable = DrawableUtils.convertToGrayScale(ContextCompat.getDrawable(getActivity().getApplicationContext(),
                    FlagsUtils.getResIdFlagByName(getActivity().getApplicationContext(), flag.getImageId())));
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            int resIdFlag = FlagsUtils.getResIdFlagByName(getActivity().getApplicationContext(), flag.getImageId());
            textView.setCompoundDrawablesWithIntrinsicBounds(resIdFlag, 0, 0, 0);
        }
    }

}

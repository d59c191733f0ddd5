/*
 * Lists the parent job's survey codes over three tabs (to do, certificates, surveys), each filled
 * from SurveyCodesManagerV1 using the parent SurveyCodesFragmentV1's code list and job. changeTab
 * is the one place that swaps the adapter's list for the selected tab. It runs on tab selection,
 * on the control toggle, after the add-scope dialog closes, and when a sticky refresh event is
 * found at start. On the to-do tab, a select-all checkbox checks or clears every item through the
 * adapter, and a tag on the checkbox tells user changes apart from programmatic ones. While
 * started, the fragment answers EventBus events by opening the matching dialog.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.AddScopesToSurveyCodesDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.SurveyCodeCSHAndINTDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.SurveyCodeChangeOfFlagDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.SurveyCodeDetailsDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs.SurveyCodeLURSDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.RefreshListSurveyCodesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.SelectAllToDoCodesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogAddScopesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogInformationForCodesCSHAndINTEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogInformationForLURSEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogSelectedChangeOfFlagCodesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.ShowDialogSurveyCodesDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.views.SurveyCodesAdapterV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoSelectionFragmentV1 extends Fragment implements TabLayout.OnTabSelectedListener {
    private static final String   LOG_TAG = "NoSelectionFragmentV1";

    @Bind(R.id.textViewControl)
    TextView                      mControlActivation;
    @Bind(R.id.tabs)
    TabLayout                     mTabs;
    @Bind(R.id.checkBoxAllToDo)
    AnimCheckBox                  mSelectAllToDo;
    @Bind(R.id.spacing_view_bottom_tabs)
    View                          mSpacingView;
    @Bind(R.id.listView)
    ListView                      mListViewCodes;
    @Bind(R.id.textViewCheckAllTodo)
    TextView                      mTextViewCheckAll;

    /**
     * One adapter serves all three tabs; changeTab replaces its contents instead of creating a new
     * adapter.
     */
    private SurveyCodesAdapterV1 mCodesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View                   view = inflater.inflate(R.layout.fragment_no_selection_survey_codes_v1, container, false);

        ButterKnife.bind(this, view);

        setupTabLayout();


        // Tag -1 marks a change as programmatic so that checkAllTodo ignores it, and clearing the
        // tag afterwards lets later user taps through. The same set, change, clear sequence is
        // used wherever the box is updated from code.
        mSelectAllToDo.setTag(-1);
        mSelectAllToDo.setChecked(false, false);
        mSelectAllToDo.setTag(null);
        mSelectAllToDo.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean isChecked) {
                // Ignored while the box is hidden on the certificate and survey tabs, so only the
                // to-do tab can check or uncheck all items.
                if (mSelectAllToDo.isShown()) {
                    checkAllTodo(isChecked);
                }
            }
        });


        // The adapter starts on the to-do list, matching resetStateTabs(TAG_TO_DO) in
        // setupTabLayout.
        mCodesAdapter = new SurveyCodesAdapterV1(getActivity().getApplicationContext(), getToDoCodes(), SurveyCodesAdapterV1.TAG_TO_DO, mControlActivation.isSelected(), ((SurveyCodesFragmentV1) getParentFragment()).mJob);

        mListViewCodes.setAdapter(mCodesAdapter);

        return view;
    }


    /**
     * Acts only when the tag is null, meaning the change did not come through one of the tagged
     * programmatic updates.
     */
    private void checkAllTodo(boolean isChecked) {
        if (mSelectAllToDo.getTag() == null) {
            if (isChecked) {
                mCodesAdapter.checkedAllItems();
            }
            else {
                mCodesAdapter.unCheckedAllItems();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);

        // Ticks the box when the adapter reports every item checked. The tag guard keeps this
        // update from starting a check-all pass.
        if (mCodesAdapter.isAllSelected()) {
            mSelectAllToDo.setTag(-1);
            mSelectAllToDo.setChecked(true, false);
            mSelectAllToDo.setTag(null);
        }

        // A sticky refresh event may have been posted while this fragment was stopped. It reloads
        // the current tab once and is then removed, so the next start does not reload again.
        if (EventBus.getDefault().getStickyEvent(RefreshListSurveyCodesEventV1.class) != null) {
            changeTab();
            EventBus.getDefault().removeStickyEvent(RefreshListSurveyCodesEventV1.class);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SelectAllToDoCodesEventV1 event) {
        // Keeps the box in step with the event's selection state without the change feeding back
        // into checkAllTodo.
        mSelectAllToDo.setTag(-1);
        mSelectAllToDo.setChecked(event.mSelectAll, false);
        mSelectAllToDo.setTag(null);
    }



    /**
     * changeTab compares tab positions against the adapter's TAG constants, so the order of the
     * addTab calls below must line up with TAG_TO_DO, TAG_CERTIFICATES and TAG_SURVEYS.
     */
    private void setupTabLayout() {
        TabLayout.Tab          tabTodo = mTabs.newTab();
        TabLayout.Tab          tabCert = mTabs.newTab();
        TabLayout.Tab          tabSurveys = mTabs.newTab();

        tabTodo.setCustomView(R.layout.tab_textview);
        tabCert.setCustomView(R.layout.tab_textview);
        tabSurveys.setCustomView(R.layout.tab_textview);

        ((TextView) tabTodo.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.to_do));
        ((TextView) tabTodo.getCustomView().findViewById(R.id.textView)).setTextSize(getResources().getDimension(R.dimen.text_size_tabs_survey_codes));
        ((TextView) tabCert.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.certificate));
        ((TextView) tabCert.getCustomView().findViewById(R.id.textView)).setTextSize(getResources().getDimension(R.dimen.text_size_tabs_survey_codes));
        ((TextView) tabSurveys.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.surveys));
        ((TextView) tabSurveys.getCustomView().findViewById(R.id.textView)).setTextSize(getResources().getDimension(R.dimen.text_size_tabs_survey_codes));

        mTabs.addTab(tabTodo);
        mTabs.addTab(tabCert);
        mTabs.addTab(tabSurveys);

        // Styles the first tab as selected, to match the adapter that onCreateView builds on the
        // to-do list.
        resetStateTabs(SurveyCodesAdapterV1.TAG_TO_DO);

        // The listener is set last on purpose. Adding the first tab selects it, and with the
        // listener already set that would call changeTab while mCodesAdapter is still null.
        mTabs.setOnTabSelectedListener(this);
    }


    @OnClick(R.id.textViewControl)
    public void clickActivationControl() {
        // The selected state is the toggle: after the flip, a selected view shows the
        // activate_controls text and an unselected one shows desactivate_controls.
        mControlActivation.setSelected(!mControlActivation.isSelected());

        if (mControlActivation.isSelected()) {
            mControlActivation.setText(getString(R.string.activate_controls));
        }
        else {
            mControlActivation.setText(getString(R.string.desactivate_controls));
        }
        // The certificate and survey lists are filtered by this flag, so the adapter is told first
        // and the current tab's list is then rebuilt. The to-do list is rebuilt too, but it
        // ignores the flag.
        mCodesAdapter.activateControlIsModified(mControlActivation.isSelected());
        changeTab();
    }

    @OnClick(R.id.textViewCheckAllTodo)
    public void clickTextViewCheckAllTodo() {
        // No tag is set here, so the listener treats this as a user change and, while the box is
        // shown, checks or unchecks every to-do item.
        mSelectAllToDo.setChecked(!mSelectAllToDo.isChecked(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Restyles the tabs from the TabLayout's current position rather than from the tab
        // argument, then reloads the list.
        resetStateTabs(mTabs.getSelectedTabPosition());
        changeTab();
    }

    /**
     * Bolds the selected tab at the full tab text size and sets the others to normal weight, 2 px
     * smaller. For example, a 30 px dimension gives 30 px for the selected tab and 28 px for the
     * other two. A position outside 0 to 2 leaves all three tabs normal. The loop bound covers
     * exactly the three tabs added in setupTabLayout.
     */
    private void resetStateTabs(int selectPosition) {

        for (int i = 0; i < 3; i++) {
            if (i == selectPosition) {
                ((TextView) mTabs.getTabAt(selectPosition).getCustomView().findViewById(R.id.textView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_tabs_survey_codes));
                ((TextView) mTabs.getTabAt(selectPosition).getCustomView().findViewById(R.id.textView)).setTypeface(null, Typeface.BOLD);

            }
            else {
                ((TextView) mTabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_tabs_survey_codes) - 2);
                ((TextView) mTabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    private void changeTab() {
        // Only the to-do tab shows the select-all box and its label; on the other tabs the spacing
        // view takes their place.
        switch (mTabs.getSelectedTabPosition()) {
            case SurveyCodesAdapterV1.TAG_TO_DO:
                mSelectAllToDo.setVisibility(View.VISIBLE);
                mTextViewCheckAll.setVisibility(View.VISIBLE);
                mSpacingView.setVisibility(View.GONE);
                mCodesAdapter.setListSurveyCodes(getToDoCodes(), SurveyCodesAdapterV1.TAG_TO_DO);
                break;
            case SurveyCodesAdapterV1.TAG_CERTIFICATES:
                mSelectAllToDo.setVisibility(View.GONE);
                mTextViewCheckAll.setVisibility(View.GONE);
                mSpacingView.setVisibility(View.VISIBLE);
                mCodesAdapter.setListSurveyCodes(getCertificatesCodes(), SurveyCodesAdapterV1.TAG_CERTIFICATES);
                break;
            case SurveyCodesAdapterV1.TAG_SURVEYS:
                mSelectAllToDo.setVisibility(View.GONE);
                mTextViewCheckAll.setVisibility(View.GONE);
                mSpacingView.setVisibility(View.VISIBLE);
                mCodesAdapter.setListSurveyCodes(getSurveysCodes(), SurveyCodesAdapterV1.TAG_SURVEYS);
                break;
            // Reached for a position that matches no tag, such as -1 when no tab is selected; the
            // list is left unchanged.
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    /**
     * Always passes false for the control flag, so the to-do list does not change with the
     * activation toggle.
     */
    private List<RefSurveyCodeV1> getToDoCodes() {
        return SurveyCodesManagerV1.getInstance().getListToDoSurveyCodes(((SurveyCodesFragmentV1) getParentFragment()).mSurveyCodeList, ((SurveyCodesFragmentV1) getParentFragment()).mJob, false);
    }

    /**
     * Certificates and surveys both pass the current activation state, which is why
     * clickActivationControl reloads the tab.
     */
    private List<RefSurveyCodeV1> getCertificatesCodes() {
        return SurveyCodesManagerV1.getInstance().getListCertificatesSurveyCodes(((SurveyCodesFragmentV1) getParentFragment()).mSurveyCodeList, ((SurveyCodesFragmentV1) getParentFragment()).mJob, mControlActivation.isSelected());
    }

    private List<RefSurveyCodeV1> getSurveysCodes() {
        return SurveyCodesManagerV1.getInstance().getListSurveysCodes(((SurveyCodesFragmentV1) getParentFragment()).mSurveyCodeList, ((SurveyCodesFragmentV1) getParentFragment()).mJob, mControlActivation.isSelected());
    }

    /**
     * Each event subscriber only unpacks its event and opens the matching dialog. They run only
     * while the fragment is registered, between onStart and onStop.
     */
    @Subscribe
    public void onEvent(ShowDialogAddScopesEventV1 event) {
        showDialogAddScope(event.mRefSurveyCode);
    }

    @Subscribe
    public void onEvent(ShowDialogInformationForLURSEventV1 event) {
        showDialogInformationForLURS();
    }

    @Subscribe
    public void onEvent(ShowDialogSurveyCodesDetailsEventV1 event) {
        showDialogSurveyCodesDetails(event.mRefSurveyCode);
    }

    @Subscribe
    public void onEvent(ShowDialogSelectedChangeOfFlagCodesEventV1 event) {
        showDialogSelectedChangeOfFlagCodes(event.useCode);
    }

    @Subscribe
    public void onEvent(ShowDialogInformationForCodesCSHAndINTEventV1 event) {
        showDialogInformationForCodesCSHAndINT();
    }

    private void showDialogAddScope(RefSurveyCodeV1 refSurveyCode) {
        AddScopesToSurveyCodesDialogV1 dialog = new AddScopesToSurveyCodesDialogV1(getActivity(), refSurveyCode);
        // Any dismissal reloads the current tab, so the list is read again from the manager once
        // the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                changeTab();
            }
        });
        dialog.show();
    }

    private void showDialogInformationForLURS() {
        final SurveyCodeLURSDialogV1 dialog = new SurveyCodeLURSDialogV1(getActivity());
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showDialogInformationForCodesCSHAndINT() {
        final SurveyCodeCSHAndINTDialogV1 dialog = new SurveyCodeCSHAndINTDialogV1(getActivity());
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the dialog and then unchecks the adapter's CSH and INT codes;
                // confirming only closes it.
                mCodesAdapter.uncheckSurveyCodesCshInt();
            }
        });
        dialog.show();
    }

    private void showDialogSurveyCodesDetails(RefSurveyCodeV1 refSurveyCode) {
        final SurveyCodeDetailsDialogV1   detailsDialog = new SurveyCodeDetailsDialogV1(getActivity(), refSurveyCode, ((SurveyCodesFragmentV1) getParentFragment()).mJob);
        // The details dialog has a single button, which only closes it.
        detailsDialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsDialog.dismiss();
            }
        });

        detailsDialog.show();
    }

    private void showDialogSelectedChangeOfFlagCodes(String useCode) {

        final SurveyCodeChangeOfFlagDialogV1 dialog = new SurveyCodeChangeOfFlagDialogV1(getActivity(), useCode);
        dialog.setNo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Confirming closes the dialog, then passes the job's current ship flag id to
                // FlagsUtils.changeFlag; declining only closes it.
                FlagsUtils.changeFlag(getActivity(), ((SurveyCodesFragmentV1) getParentFragment()).mJob.getShipCurrentFlagId());
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

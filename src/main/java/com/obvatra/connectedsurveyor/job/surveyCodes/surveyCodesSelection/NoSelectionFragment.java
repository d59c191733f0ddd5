/*
 * Shows the survey codes of the parent SurveyCodesFragment's job in three tabs. The to-do and
 * certificate tabs use an expandable list grouped by certificate part, and the surveys tab uses a
 * flat list. changeTab is the central refresh: it reloads the current tab's codes through
 * SurveyCodesManager, switches which list is visible and reapplies any search text. It runs on tab
 * selection, control toggling, scope-dialog dismissal and a sticky refresh event. A search field
 * animates open over the tabs and filters the active adapter as the text changes. Between onStart
 * and onStop the fragment subscribes on the default EventBus to events that open dialogs, sync the
 * select-all box and report filtered counts.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.view.AnimCheckBox;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.AddScopesToSurveyCodesDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.SurveyCodeCSHAndINTDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.SurveyCodeChangeOfFlagDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.SurveyCodeDetailsDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs.SurveyCodeLURSDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.CountFilteredSurveyCodes;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.RefreshListSurveyCodesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.SelectAllToDoCodesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogAddScopesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogInformationForCodesCSHAndINTEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogInformationForLURSEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSelectedChangeOfFlagCodesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogSurveyCodesDetailsEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.adapter.SurveyCodesAdapter;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.adapter.SurveyCodesFoldableAdapter;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoSelectionFragment extends Fragment
        implements TabLayout.OnTabSelectedListener {

    private static final String LOG_TAG = "NoSelectionFragment";

    /**
     * Tab positions, in the order setupTabLayout adds the tabs, compared against
     * mTabs.getSelectedTabPosition().
     */
    public static final int TAG_TO_DO = 0;
    public static final int TAG_CERTIFICATES = 1;
    public static final int TAG_SURVEYS = 2;

    /**
     * Child index, inside mScrollToGroup, of the to-do code to scroll to, or -1 when the parent
     * has no target id. getToDoCertificates sets it as a side effect.
     */
    private int mScrollToPosition;

    private int mScrollToGroup;

    /**
     * Its selected state is the controls flag. It is passed to both adapters and to the
     * certificate and survey list queries, so toggling it changes which codes those tabs load.
     */
    @Bind(R.id.textViewControl)
    TextView mControlActivation;
    @Bind(R.id.tabs)
    TabLayout mTabs;
    /**
     * A non-null tag on this box means the current check change is a programmatic sync.
     * checkAllTodo then ignores it instead of checking or unchecking every item.
     */
    @Bind(R.id.checkBoxAllToDo)
    AnimCheckBox mSelectAllToDo;
    @Bind(R.id.spacing_view_bottom_tabs)
    View mSpacingView;

    /**
     * Only one of the two lists is visible at a time. The flat list is shown only on the surveys
     * tab.
     */
    @Bind(R.id.listView)
    ListView mListViewCodes;
    @Bind(R.id.expandable_listview)
    ExpandableListView mExpandableListViewCodes;

    @Bind(R.id.textViewCheckAllTodo)
    TextView mTextViewCheckAll;

    @Bind(R.id.search_container)
    LinearLayout mSearchContainer;

    @Bind(R.id.open_search)
    ImageView openSearchArrow;
    @Bind(R.id.editTextSearch)
    EditText mEditTextSearch;
    @Bind(R.id.search_right_logo)
    ImageView mSearchRightLogo;

    @Bind(R.id.count_results)
    TextView mCountResults;

    /**
     * Both adapters live for the whole view lifetime. changeTab swaps their data rather than
     * creating new adapters.
     */
    private SurveyCodesAdapter mCodesAdapter;
    private SurveyCodesFoldableAdapter mExpandableCodesAdapter;

    public NoSelectionFragment() {

    }

    /**
     * The tab argument is not used. The selected position is read back from mTabs to restyle the
     * tabs and reload the list.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        resetStateTabs(mTabs.getSelectedTabPosition());

        changeTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_no_selection_survey_codes, container, false);
        // Must run before any field use: until then every view field is null.
        ButterKnife.bind(this, v);

        // Tabs must exist before anything reads mTabs.getSelectedTabPosition().
        setupTabLayout();

        // Unchecks the box with the guard tag set, so the listener cannot clear every item's
        // selection. The tag is removed right after, so later taps act normally.
        mSelectAllToDo.setTag(-1);
        mSelectAllToDo.setChecked(false, false);
        mSelectAllToDo.setTag(null);
        mSelectAllToDo.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onChange(boolean onChecked) {
                // Reacts only while the box is on screen. On the certificate and surveys tabs, or
                // during a to-do search, the box is gone or invisible, so a change there does not
                // bulk-select.
                if (mSelectAllToDo.isShown()) {
                    checkAllTodo(onChecked);
                }
            }
        });


        // Both adapters start on the to-do list, which matches tab 0 being selected. This call
        // also fills the scroll target fields used below.
        List<RefSurveyCode> surveyCodes = getToDoCodes();
        mExpandableCodesAdapter = new SurveyCodesFoldableAdapter(getActivity().getApplicationContext(), surveyCodes, getToDoCertificates(surveyCodes)
                , TAG_TO_DO, mControlActivation.isSelected(), ((SurveyCodesFragment) getParentFragment()).mJob);

        mCodesAdapter = new SurveyCodesAdapter(getActivity().getApplicationContext(), surveyCodes, TAG_TO_DO, mControlActivation.isSelected(),
                ((SurveyCodesFragment) getParentFragment()).mJob);
        // Groups are expanded one by one, so every certificate part shows its codes from the
        // start.
        mExpandableListViewCodes.setAdapter(mExpandableCodesAdapter);
        mExpandableListViewCodes.setVisibility(View.VISIBLE);

        // Expanding the expandableListView
        for (int i = 0; i < mExpandableCodesAdapter.getGroupCount(); i++)
            mExpandableListViewCodes.expandGroup(i);

        // The flat adapter is attached now but stays hidden until the surveys tab is chosen.
        mListViewCodes.setVisibility(View.GONE);
        mListViewCodes.setAdapter(mCodesAdapter);

        // Scroll Expandable Listview to the requested to do code, if any
        if(mScrollToPosition != -1) {
            // Example: a target that is the second code of the first part gives group 0, child 1.
            mExpandableListViewCodes.setSelectedChild(mScrollToGroup, mScrollToPosition, true);
        }

        // Filters on every text change, including the clear done by the right-hand logo. An empty
        // string goes through filterSurveyCode to resetSearch.
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterSurveyCode(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard search action hides the keyboard and filters the current text. It returns
        // true so the editor does not handle the action again.
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    filterSurveyCode(mEditTextSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        return v;
    }

    /**
     * Shows the result count only while there is search text. After filtering on the expandable
     * tabs, every group is expanded again so matches are visible.
     */
    @Subscribe
    public void onMessageEvent(CountFilteredSurveyCodes countFilteredSurveyCodes) {
        if (mEditTextSearch.getText().length() > 0) {
            mCountResults.setVisibility(View.VISIBLE);
            mCountResults.setText(Html.fromHtml(getResources().getString(R.string.result_search_survey_codes, countFilteredSurveyCodes.getCount())));
        }

        //Tab to do , and Certificates search
        if (mTabs.getSelectedTabPosition() != TAG_SURVEYS) {
            // Expanding the expandableListView
            for (int i = 0; i < mExpandableCodesAdapter.getGroupCount(); i++)
                mExpandableListViewCodes.expandGroup(i);
        }
    }

    /**
     * The surveys tab filters the flat adapter and the other two filter the expandable one.
     * Non-empty text marks the adapter as searching, and empty text resets search state. The
     * filter runs in both cases, so clearing restores the full list.
     */
    private void filterSurveyCode(String text) {
        if (mTabs.getSelectedTabPosition() == TAG_SURVEYS) {

            if (text.length() > 0) {
                mCodesAdapter.setSearchActivated(true);
            } else {
                resetSearch();
            }
            mCodesAdapter.getFilter().filter(text);

        } else {

            if (text.length() > 0) {
                mExpandableCodesAdapter.setSearchActivated(true);
                // On the to-do tab the select-all controls become INVISIBLE rather than GONE, so
                // they keep their space during a search.
                if (mTabs.getSelectedTabPosition() == TAG_TO_DO) {
                    mSelectAllToDo.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.INVISIBLE : View.VISIBLE);
                    mTextViewCheckAll.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.INVISIBLE : View.VISIBLE);
                }
            } else {
                resetSearch();
            }
            mExpandableCodesAdapter.getFilter().filter(text);
        }
    }

    /**
     * Bulk check or uncheck of every to-do item, skipped while the guard tag marks a programmatic
     * change.
     */
    private void checkAllTodo(boolean checkAll) {
        if (null != mSelectAllToDo.getTag()) {
            return;
        }
        if (checkAll) {
            mExpandableCodesAdapter.checkedAllItems();
        } else {
            mExpandableCodesAdapter.unCheckedAllItems();
        }
    }

    /**
     * Event subscribers are active only between onStart and onStop, so dialog and count events are
     * delivered only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        //check if all todos are selected
        if(mExpandableCodesAdapter.isAllSelected()) {
            // Syncs the box to the adapter state under the guard tag, so showing it checked does
            // not re-check every item.
            mSelectAllToDo.setTag(-1);
            mSelectAllToDo.setChecked(true, false);
            mSelectAllToDo.setTag(null);
        }

        //Refresh if a refresh of the list was requested
        if (null != EventBus.getDefault().getStickyEvent(RefreshListSurveyCodesEvent.class)) {
            // A pending sticky refresh request is handled once by reloading the current tab, then
            // removed so the next onStart does not reload again.
            changeTab();
            EventBus.getDefault().removeStickyEvent(RefreshListSurveyCodesEvent.class);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mirrors a select-all state reported by the list. The guard tag stops this sync from being
     * turned back into a bulk check or uncheck.
     */
    @Subscribe
    public void onEvent(SelectAllToDoCodesEvent selectAllToDoCodesEvent) {
        mSelectAllToDo.setTag(-1);
        mSelectAllToDo.setChecked(selectAllToDoCodesEvent.mSelectAll, false);
        mSelectAllToDo.setTag(null);
    }

    /**
     * Three tabs share one custom layout, and each TextView gets its label and base size. The
     * index order here is what the TAG constants assume.
     */
    private void setupTabLayout() {
        TabLayout.Tab tabLayoutToDoCodes = mTabs.newTab();
        TabLayout.Tab tabLayoutCertificateCodes = mTabs.newTab();
        TabLayout.Tab tabLayoutSurveyCodes = mTabs.newTab();

        //Add custom view
        tabLayoutToDoCodes.setCustomView(R.layout.tab_textview);
        tabLayoutCertificateCodes.setCustomView(R.layout.tab_textview);
        tabLayoutSurveyCodes.setCustomView(R.layout.tab_textview);

        ((TextView) tabLayoutToDoCodes.getCustomView().findViewById(R.id.textView))
                .setText(getString(R.string.to_do));
        ((TextView) tabLayoutToDoCodes.getCustomView().findViewById(R.id.textView))
                .setTextSize(getResources().getDimension(R.dimen.text_size_tabs_survey_codes));

        ((TextView) tabLayoutCertificateCodes.getCustomView().findViewById(R.id.textView))
                .setText(getString(R.string.certificate));
        ((TextView) tabLayoutCertificateCodes.getCustomView().findViewById(R.id.textView))
                .setTextSize(getResources().getDimension(R.dimen.text_size_tabs_survey_codes));

        ((TextView) tabLayoutSurveyCodes.getCustomView().findViewById(R.id.textView))
                .setText(getString(R.string.surveys));
        ((TextView) tabLayoutSurveyCodes.getCustomView().findViewById(R.id.textView))
                .setTextSize(getResources().getDimension(R.dimen.text_size_tabs_survey_codes));

        mTabs.addTab(tabLayoutToDoCodes);
        mTabs.addTab(tabLayoutCertificateCodes);
        mTabs.addTab(tabLayoutSurveyCodes);

        // Restyles with px sizes and bold for tab 0. This runs before the listener is attached, so
        // no reload happens during setup.
        resetStateTabs(TAG_TO_DO);

        mTabs.setOnTabSelectedListener(this);
    }

    /**
     * Toggles the controls flag and its label, and tells the adapter of the current tab. The list
     * is then reloaded, since certificate and survey codes are fetched using the flag.
     */
    @OnClick(R.id.textViewControl)
    public void clickActivationControl() {
        mControlActivation.setSelected(!mControlActivation.isSelected());

        if (mControlActivation.isSelected()) {
            mControlActivation.setText(getString(R.string.activate_controls));
        } else {
            mControlActivation.setText(getString(R.string.desactivate_controls));
        }

        // Only the adapter behind the current tab is told. The other adapter still receives the
        // flag when a list is next built.
        if(mTabs.getSelectedTabPosition() == TAG_SURVEYS){
            mCodesAdapter.activateControlIsModified(mControlActivation.isSelected());
        } else {
            mExpandableCodesAdapter.activateControlIsModified(mControlActivation.isSelected());
        }

        // Refresh the list
        changeTab();
    }

    /**
     * Flipping the box from its label goes through the listener with no guard tag, so all to-do
     * items are checked or unchecked if the box is shown.
     */
    @OnClick(R.id.textViewCheckAllTodo)
    public void clickTextViewCheckAllTodo() {
        mSelectAllToDo.setChecked(!mSelectAllToDo.isChecked(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Hides the keyboard before unbinding, because unbind sets mEditTextSearch to null.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        ButterKnife.unbind(this);
    }

    /**
     * Walks the three tab positions. The selected one gets the dimension size in px and bold, and
     * each other gets that size minus 2 px and normal weight. Example: with a 20 px dimension, the
     * selected tab is 20 px and the others 18 px.
     */
    private void resetStateTabs(int id) {
        for (int i = 0; i < 3; i++) {
            if (i == id) {
                ((TextView) mTabs.getTabAt(id).getCustomView().findViewById(R.id.textView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_tabs_survey_codes));

                ((TextView) mTabs.getTabAt(id).getCustomView().findViewById(R.id.textView)).setTypeface(null, Typeface.BOLD);
            } else {
                ((TextView) mTabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_tabs_survey_codes) - 2);
                ((TextView) mTabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Reloads the current tab's codes into the matching adapter and shows the matching list. Both
     * adapters' search flags are first synced with whether the field holds text.
     */
    private void changeTab() {
        // Both flags are set from the same text, so the flag of the hidden adapter is correct when
        // the user switches tabs.
        mCodesAdapter.setSearchActivated((mEditTextSearch.getText().length() > 0));
        mExpandableCodesAdapter.setSearchActivated((mEditTextSearch.getText().length() > 0));
        switch (mTabs.getSelectedTabPosition()) {
            case TAG_TO_DO:
                // Select-all controls are shown only when no search is active. During a search
                // they keep whatever visibility the search gave them.
                if (!mExpandableCodesAdapter.isSearchActivated()) {
                    mSelectAllToDo.setVisibility(View.VISIBLE);
                    mTextViewCheckAll.setVisibility(View.VISIBLE);
                    mSpacingView.setVisibility(View.GONE);
                }

                // Recomputing to-do parts also recomputes the scroll target fields.
                List<RefSurveyCode> surveyCodes = getToDoCodes();
                mExpandableCodesAdapter.setListSurveyCodes(surveyCodes, getToDoCertificates(surveyCodes));
                mExpandableListViewCodes.setVisibility(View.VISIBLE);

                // Expanding the expandableListView
                for (int i = 0; i < mExpandableCodesAdapter.getGroupCount(); i++)
                    mExpandableListViewCodes.expandGroup(i);

                mListViewCodes.setVisibility(View.GONE);
                break;
            case TAG_CERTIFICATES:
                if (!mExpandableCodesAdapter.isSearchActivated()) {
                    mSelectAllToDo.setVisibility(View.GONE);
                    mTextViewCheckAll.setVisibility(View.GONE);
                    mSpacingView.setVisibility(View.VISIBLE);
                }
                List<RefSurveyCode> certificateSurveyCodes = getCertificatesCodes();
                // Certificate codes are grouped by part the same way as to-do codes, but the
                // groups start collapsed.
                mExpandableCodesAdapter.setListSurveyCodes(certificateSurveyCodes, getToDoCertificates(certificateSurveyCodes));
                mExpandableListViewCodes.setVisibility(View.VISIBLE);
                for (int i = 0; i < mExpandableCodesAdapter.getGroupCount(); i++)
                    mExpandableListViewCodes.collapseGroup(i);

                mListViewCodes.setVisibility(View.GONE);

                break;
            case TAG_SURVEYS:
                if (!mCodesAdapter.isSearchActivated()) {
                    mSelectAllToDo.setVisibility(View.GONE);
                    mTextViewCheckAll.setVisibility(View.GONE);
                    mSpacingView.setVisibility(View.VISIBLE);
                }
                // The flat adapter takes the tab id along with the list.
                mCodesAdapter.setListSurveyCodes(getSurveysCodes(), TAG_SURVEYS);
                mExpandableListViewCodes.setVisibility(View.GONE);
                mListViewCodes.setVisibility(View.VISIBLE);

                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }

        // A search kept across a reload is applied again to the new data. Without this the list
        // would show every code while the field still held text.
        if (mExpandableCodesAdapter.isSearchActivated() || (mTabs.getSelectedTabPosition() == TAG_SURVEYS && mCodesAdapter.isSearchActivated())) {
            filterSurveyCode(mEditTextSearch.getText().toString());
        }

    }

    /**
     * Returns each distinct certificate part of the codes in first-seen order, which is the group
     * order of the expandable list. The scroll target is also set when the parent names a to-do
     * code id.
     */
    private List<RefCertificatePart> getToDoCertificates(List<RefSurveyCode> surveyCodes) {


        List<RefCertificatePart> certificateParts = new LinkedList<>();
        for (RefSurveyCode surveyCode : surveyCodes) {
            // contains compares with equals, so a part shared by several codes appears once.
            if (!certificateParts.contains(surveyCode.getRefCertificatePart()))
                certificateParts.add(surveyCode.getRefCertificatePart());
        }

        // If several codes match the id, the last match sets the target. If none match, the fields
        // keep their previous values.
        if(null != ((SurveyCodesFragment) getParentFragment()).mTodoAsmsId) {
            for (int i = 0; i < surveyCodes.size() ; i++) {
                if(surveyCodes.get(i).getAsmsId().equals(((SurveyCodesFragment) getParentFragment()).mTodoAsmsId)) {
                    // The child index counts the codes of the same part before it in the flat list.
                    mScrollToPosition = 0;
                    // Counts earlier codes of the same part. Example: parts [P, Q, P] with the
                    // target at index 2 gives child 1 and group 0.
                    for (int j = 0; j < i; j++)
                        if (surveyCodes.get(j).getRefCertificatePart().equals(surveyCodes.get(i).getRefCertificatePart()))
                            mScrollToPosition++;
                    mScrollToGroup = certificateParts.indexOf(surveyCodes.get(i).getRefCertificatePart());
                }
            }
        }
        else {
            // -1 tells onCreateView that there is nothing to scroll to.
            mScrollToPosition = -1;
            mScrollToGroup = -1;
        }

        return certificateParts;

    }

    /**
     * Every list query reads the parent's code list, so the parent must be a SurveyCodesFragment
     * or the cast throws.
     */
    private List<RefSurveyCode> getToDoCodes() {
        return SurveyCodesManager.getInstance().getListToDoSurveyCodes(((SurveyCodesFragment) getParentFragment()).mSurveyCodeList,((SurveyCodesFragment) getParentFragment()).mJob, false);
    }

    private List<RefSurveyCode> getCertificatesCodes() {
        return SurveyCodesManager.getInstance().getListCertificatesSurveyCodes(((SurveyCodesFragment) getParentFragment()).mSurveyCodeList,mControlActivation.isSelected());
    }

    private List<RefSurveyCode> getSurveysCodes() {
        return SurveyCodesManager.getInstance().getListSurveysCodes(((SurveyCodesFragment) getParentFragment()).mSurveyCodeList, mControlActivation.isSelected());
    }

    /**
     * After scopes are added and the dialog closes, the current tab is reloaded so changes show.
     */
    @Subscribe
    public void onEvent(ShowDialogAddScopesEvent showDialogAddScopesEvent) {
            final AddScopesToSurveyCodesDialog scopesToSurveyCodesDialog = new AddScopesToSurveyCodesDialog(getActivity(), showDialogAddScopesEvent.mRefSurveyCode);

            scopesToSurveyCodesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    changeTab();
                }
            });

            scopesToSurveyCodesDialog.show();

    }

    @Subscribe
    public void onEvent(ShowDialogInformationForLURSEvent showDialogInformationForLURS) {
        // Information-only dialog: its yes button just closes it.
        final SurveyCodeLURSDialog dialog = new SurveyCodeLURSDialog(getActivity());
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Subscribe
    public void onEvent(final ShowDialogSurveyCodesDetailsEvent showDialogSurveyCodesDetailsEvent) {
        final SurveyCodeDetailsDialog dialog = new SurveyCodeDetailsDialog(getActivity(), showDialogSurveyCodesDetailsEvent.mRefSurveyCode, ((SurveyCodesFragment) getParentFragment()).mJob,true);
        dialog.setYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onEvent(final ShowDialogSelectedChangeOfFlagCodesEvent showDialogSelectedChangeOfFlagCodesEvent) {
        // Yes closes the dialog and starts a flag change for the job's current flag id. No only
        // closes it.
        final SurveyCodeChangeOfFlagDialog dialog = new SurveyCodeChangeOfFlagDialog(getActivity(), showDialogSelectedChangeOfFlagCodesEvent.useCode);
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
                FlagsUtils.changeFlag(getActivity(), ((SurveyCodesFragment) getParentFragment()).mJob.getShipCurrentFlagId());
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Yes keeps the selection. No also unchecks the CSH and INT codes in the adapter of the
     * current tab.
     */
    @Subscribe
    public void onEvent(final ShowDialogInformationForCodesCSHAndINTEvent showDialogInformationForCodesCSHAndINT) {
        final SurveyCodeCSHAndINTDialog dialog = new SurveyCodeCSHAndINTDialog(getActivity());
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

                if (mTabs.getSelectedTabPosition() == NoSelectionFragment.TAG_SURVEYS) {
                    mCodesAdapter.uncheckSurveyCodesCshInt();
                } else {
                    mExpandableCodesAdapter.uncheckSurveyCodesCshInt();
                }
            }
        });
        dialog.show();
    }

    // *** Layout resizing when search button is pressed
    private void openSearch() {
        // Target width is the horizontal gap from the tabs' left edge to the arrow's left edge.
        // The container then grows from 1 px to that width over 300 ms.
        final int targetWidth = openSearchArrow.getLeft() - mTabs.getLeft();
        mSearchContainer.getLayoutParams().width = 1;
        mSearchContainer.requestLayout();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mSearchContainer.getLayoutParams().width = (int) (targetWidth * interpolatedTime);
                mSearchContainer.requestLayout();

                // Tab alpha is 1 - 4t, so the tabs fade fully by a quarter of the animation, about
                // 75 ms.
                mTabs.setAlpha(1 - interpolatedTime * 4);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };


        a.setDuration(300);
        mSearchContainer.startAnimation(a);
        openSearchArrow.setImageResource(R.drawable.ic_search_collapse);

        // On the to-do tab the select-all controls are INVISIBLE while the expandable adapter is
        // searching, and visible otherwise.
        if (mTabs.getSelectedTabPosition() == TAG_TO_DO) {
            mSelectAllToDo.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.INVISIBLE : View.VISIBLE);
            mTextViewCheckAll.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.INVISIBLE : View.VISIBLE);
        }

        //Open the  keyboard
        mEditTextSearch.requestFocus();
        KeyboardUtils.showSoftKyeboard(getActivity(), mEditTextSearch);
    }

    /**
     * Shrinks the container from its measured width to 0 over 300 ms. Width 0 is the state that
     * onPressOnSearch and onPressOnOpenSearch read as closed.
     */
    private void closeSearch() {
        final int initialWidth = mSearchContainer.getMeasuredWidth();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the last frame the width is forced to exactly 0 and the tabs are fully opaque
                // again.
                if (interpolatedTime >= 1) {
                    mSearchContainer.getLayoutParams().width = 0;
                    mSearchContainer.requestLayout();

                    mTabs.setAlpha(1f);
                } else {
                    mSearchContainer.getLayoutParams().width = initialWidth - (int) (initialWidth * interpolatedTime);
                    mSearchContainer.requestLayout();

                    // During the shrink the tab alpha is t / 6, so the tabs stay faint (below
                    // about 0.17) until the final frame.
                    mTabs.setAlpha(interpolatedTime / 6);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };


        a.setDuration(300);
        mSearchContainer.startAnimation(a);
        openSearchArrow.setImageResource(R.drawable.ic_search_expend);
        // A to-do search still active after closing hides the select-all controls and shows the
        // spacer. Any other tab always shows the spacer.
        if (mTabs.getSelectedTabPosition() == TAG_TO_DO) {
            mSelectAllToDo.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.GONE : View.VISIBLE);
            mTextViewCheckAll.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.GONE : View.VISIBLE);
            mSpacingView.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.VISIBLE : View.GONE);
        } else {
            mSelectAllToDo.setVisibility(View.GONE);
            mTextViewCheckAll.setVisibility(View.GONE);
            mSpacingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the count and clears both adapters' search flags.
     */
    private void resetSearch() {
        mCountResults.setVisibility(View.GONE);

        mCodesAdapter.setSearchActivated(false);
        mExpandableCodesAdapter.setSearchActivated(false);

        // With both flags just cleared, the to-do branch always shows the select-all controls and
        // hides the spacer.
        if (mTabs.getSelectedTabPosition() == TAG_TO_DO) {

            mSelectAllToDo.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.GONE : View.VISIBLE);
            mTextViewCheckAll.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.GONE : View.VISIBLE);
            mSpacingView.setVisibility(mExpandableCodesAdapter.isSearchActivated() ? View.VISIBLE : View.GONE);
        } else {

            mSelectAllToDo.setVisibility(View.GONE);
            mTextViewCheckAll.setVisibility(View.GONE);
            mSpacingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only opens the field, never closes it, when the container width is 0.
     */
    @OnClick(R.id.search)
    public void onPressOnSearch() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        }
    }

    /**
     * Toggles the search field: width 0 opens it, and any other width closes it.
     */
    @OnClick(R.id.open_search)
    public void onPressOnOpenSearch() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            closeSearch();
        }
    }

    /**
     * Clearing the text also triggers the text watcher, which filters with an empty string and
     * restores the full list.
     */
    @OnClick(R.id.search_right_logo)
    public void onClickOnSearchRightLogo() {
        mEditTextSearch.setText("");
        resetSearch();
    }
}

/*
 * Shows the PMS items of the parent fragment's job in a filterable list and lets the user set or
 * clear a postponement date for each item. Typing, the keyboard search action, the search view and
 * a speech result all feed the field's text to the adapter's filter. A SetPostponeDateEvent opens
 * a date picker whose choice is written to both the item bean and its stored PMSItem. After that,
 * an UpdateSelectedPostponeDateEvent is posted, and this same fragment receives it and refreshes
 * the list. Events arrive only between onStart and onStop, and the view fields are valid only
 * between onCreateView and onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPMSItemManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.RefPMSItem;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.PmsItemViewBean;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;
import com.obvatra.connectedsurveyor.job.postponement.events.SetPostponeDateEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.UpdateSelectedPostponeDateEvent;
import com.obvatra.connectedsurveyor.job.postponement.views.PostponementListPmsItemsAdapter;
import com.obvatra.connectedsurveyor.job.postponement.views.PostponementScrollListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostponementPMSItemsFragment extends Fragment {

    private static final String LOG_TAG = "PostponementPMSItemsFra";

    @Bind(R.id.editTextSearch)
    EditText mEditTextSearch;

    @Bind(R.id.search_right_logo)
    ImageView mSearchRightLogo;

    @Bind(R.id.arrow_scroll_up)
    ImageView mScrollUp;

    @Bind(R.id.listView)
    ListView mListView;

    /**
     * Taken from the parent when the view is created, and used to load the items, build the
     * adapter and look up the report language for speech search.
     */
    public Job mJob;
    PostponementListPmsItemsAdapter mPostponementListPmsItemsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_postponement_pms_items, container, false);
        ButterKnife.bind(this, v);

        // The parent fragment must be a PostponementFragment, or this cast throws, and its mJob
        // must already be set because the next lines read it.
        mJob = ((PostponementFragment) getParentFragment()).mJob;

        // List of items
        List<PmsItemViewBean> data = ItemManager.getPmsItemsForJobNumber(mJob);

        // The adapter is given the application context rather than the activity.
        mPostponementListPmsItemsAdapter = new PostponementListPmsItemsAdapter(getActivity().getApplicationContext(), data, mJob);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks after the keyboard is hidden.
                KeyboardUtils.hideSoftKyeboard(getActivity(), mListView);
                return false;
            }
        });

        mListView.setAdapter(mPostponementListPmsItemsAdapter);
        // The up arrow is handed to the scroll listener, and scrollUp hides it again after jumping
        // to the top.
        mListView.setOnScrollListener(new PostponementScrollListener(mScrollUp));

        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The right icon serves as both mic and clear button. Empty text shows the mic and
                // any text shows the remove icon, which matches the branch in
                // onClickOnSearchRightLogo.
                if (s == null || s.length() == 0) {
                    mSearchRightLogo.setImageResource(R.drawable.ic_micro);
                } else {
                    mSearchRightLogo.setImageResource(R.drawable.ic_remove_code);
                }
                if (s != null) {
                    // Filtering runs on every change, including when the field is cleared, so the
                    // list follows the text as it is typed.
                    PostponementPMSItemsFragment.this.mPostponementListPmsItemsAdapter.getFilter().filter(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    PostponementPMSItemsFragment.this.mPostponementListPmsItemsAdapter.getFilter().filter(mEditTextSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        return v;
    }

    @OnClick({R.id.arrow_scroll_up})
    public void scrollUp() {
        // Selecting position 0 jumps to the top, and the arrow is hidden at once instead of
        // waiting for the scroll listener.
        mListView.setSelection(0);
        mScrollUp.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.search})
    public void onPressOnSearch() {
        // Does the same as the keyboard search action: hides the keyboard and filters with the
        // current text.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        PostponementPMSItemsFragment.this.mPostponementListPmsItemsAdapter.getFilter().filter(mEditTextSearch.getText().toString());
    }

    @OnClick({R.id.search_right_logo})
    public void onClickOnSearchRightLogo() {

        // With text present, the tap clears it, and through the watcher this resets the icon to
        // the mic and refilters. With no text, it starts speech input instead.
        if (mEditTextSearch.getText().length() > 0) {
            mEditTextSearch.setText("");
        } else {
            // The report language is read from the job stored in the database for this job number,
            // and the recognised text comes back through onActivityResult.
            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
            // Launch speech recognition in the job's report language
            SpeechToTextUtils.launchSpeechRecognitionIntent(PostponementPMSItemsFragment.this, getString(R.string.search_prompt), DBJobManager.getInstance().getJobForJobNumber(mJob.getJobNumber()).getReportLanguage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Setting the text triggers filtering through the watcher.
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                // A cancelled recognition or missing result data leaves the search text unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mEditTextSearch.setText(SpeechToTextUtils.getTextFromSpeechResult(data));
                }
                break;
            default:
                // Other request codes are only logged.
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    /**
     * Opens the date picker for one item. The bean is null-checked only for the initial date, but
     * both listeners dereference it, so the caller must pass a non-null bean, as onEvent does.
     */
    private void showDatePicker(final AbstractCsPmsItemViewBean pmsItemViewBean) {

        final Calendar cal = Calendar.getInstance();
        // The picker starts on the item's existing postponement date, or on today when none is
        // set.
        cal.setTime((pmsItemViewBean != null && pmsItemViewBean.getPostPoneDate() != null) ? pmsItemViewBean.getPostPoneDate() : new Date());

        // This changes the default locale for the whole process, not just the dialog. The
        // SimpleDateFormat instances below use that default, so their month names come out in
        // English.
        java.util.Locale.setDefault(new java.util.Locale("en"));
        final MultiTabDatePickerDialog mDateTimePickerDialog = MultiTabDatePickerDialog.newInstance(
                new MultiTabDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(MultiTabDatePickerDialog dialog, int _year, int month, int day) {

                        // The year, month and day come from the picker, which was seeded with
                        // Calendar fields, and are combined into one Calendar whose time is
                        // stored.
                        Calendar calCurrent = CalendarUtils.getCalendarForYearMonthDay(_year, month, day);
                        pmsItemViewBean.setPostPoneDate(calCurrent.getTime());

                        // The stored PMSItem is looked up by the bean's id, so the database record
                        // and the in-memory bean carry the same date.
                        PMSItem pmsItem = DBPMSItemManager.getInstance().getPMSItemForItemId(pmsItemViewBean.getId());

                        pmsItem.setPostponeDate(calCurrent.getTime());
                        DBPMSItemManager.getInstance().updatePMSItem(pmsItem);
                        // The pattern gives a two-digit day, a short month name and a four-digit
                        // year for the confirmation text.
                        SimpleDateFormat simpleFormatter = new SimpleDateFormat("dd MMM yyyy");

                        // Need to get Ref item with asmsId and jobNumber
                        RefPMSItem refPMSItem = DBPMSItemManager.getInstance().getRefPmsItemForJobNumberAndAsmsId(pmsItem.getJobNumber(), pmsItem.getPmsItemAsmsId());
                        // The alert shows the chosen date and names the item through its reference
                        // record.
                        AlertUtils.getInstance(getActivity()).showMemoAlert(getActivity(), getString(R.string.has_been_postponed_to, simpleFormatter.format(calCurrent.getTime())), getString(R.string.name_pms, refPMSItem.getName()));

                        // Refreshes the rows at once. The event posted next comes back to onEvent
                        // with a null date and mClearSelections false, so there it only refreshes
                        // again and shows no second alert.
                        mPostponementListPmsItemsAdapter.notifyDataSetChanged();

                        // Publish message
                        EventBus.getDefault().post(new UpdateSelectedPostponeDateEvent(false, null));


                    }
                },
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE)
        );
        // The no-date button clears the postponement on both the bean and the stored item,
        // mirroring onDateSet but without an alert.
        mDateTimePickerDialog.displayNoDateButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pmsItemViewBean.setPostPoneDate(null);

                PMSItem pmsItem = DBPMSItemManager.getInstance().getPMSItemForItemId(pmsItemViewBean.getId());
                pmsItem.setPostponeDate(null);
                DBPMSItemManager.getInstance().updatePMSItem(pmsItem);

                mPostponementListPmsItemsAdapter.notifyDataSetChanged();

                // Publish message
                EventBus.getDefault().post(new UpdateSelectedPostponeDateEvent(false, null));
                mDateTimePickerDialog.dismiss();
            }
        });

        // The dialog's class name is used as the fragment tag.
        mDateTimePickerDialog.show(getFragmentManager(), mDateTimePickerDialog.getClass().getName());

    }

    @Subscribe
    public void onEvent(SetPostponeDateEvent event) {
        // Events carrying any other object type are ignored, so showDatePicker always receives a
        // non-null PmsItemViewBean from here.
        if (event.mObject instanceof PmsItemViewBean) {
            showDatePicker((PmsItemViewBean) event.mObject);
        }
    }

    @Subscribe
    public void onEvent(UpdateSelectedPostponeDateEvent event) {
        // With a non-null date, the alert depends on how many items are checked. For example, 3
        // checked items give the plural text with multiple_pms, exactly 1 names that item, and 0
        // shows nothing.
        if (event.mDate != null) {
            SimpleDateFormat simpleFormatter = new SimpleDateFormat("dd MMM yyyy");
            if (mPostponementListPmsItemsAdapter.getListChecked().size() > 1) {
                AlertUtils.getInstance(getActivity()).showMemoAlert(getActivity(), getString(R.string.have_been_postponed_to, simpleFormatter.format(event.mDate)), getString(R.string.multiple_pms));
            } else if (mPostponementListPmsItemsAdapter.getListChecked().size() == 1) {
                // The checked list holds item ids, so its single entry is looked up the same way
                // as a bean id in showDatePicker.
                PMSItem pmsItem = DBPMSItemManager.getInstance().getPMSItemForItemId(mPostponementListPmsItemsAdapter.getListChecked().get(0));
                RefPMSItem refPMSItem = DBPMSItemManager.getInstance().getRefPmsItemForJobNumberAndAsmsId(pmsItem.getJobNumber(), pmsItem.getPmsItemAsmsId());
                AlertUtils.getInstance(getActivity()).showMemoAlert(getActivity(), getString(R.string.has_been_postponed_to, simpleFormatter.format(event.mDate)), getString(R.string.name_pms, refPMSItem.getName()));
            }

        }

        // Checked items are cleared only when the event asks for it; events posted from the date
        // picker pass false and keep them.
        if (event.mClearSelections) {
            mPostponementListPmsItemsAdapter.resetCheckedList();
        }

        // Runs for every event, with or without a date, so the rows always redraw.
        mPostponementListPmsItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event handling to while the fragment
        // is started; events posted while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind, so they stay null until the
        // next onCreateView.
        ButterKnife.unbind(this);
    }
}

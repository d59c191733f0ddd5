/*
 * Shows one certificate's checklist items in a list, filtered by a spinner choice and by a shared
 * ItemFilterV1, and sorted by that filter's sort rule. onCreateView reads the job and certificate
 * from the arguments, fixes the reference date, builds the CS or PMS spinner and fills the list.
 * Every later spinner choice or filterChanged call rebuilds the list and installs a fresh
 * ListItemAdapterV1. Searches, scroll-to-top changes and item edits are exchanged with other
 * screens over the default EventBus, to which the fragment is registered between onCreateView and
 * onDestroyView. A collapsible search bar, a voice input button and a scroll-up arrow complete the
 * header.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractCsPmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.PmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ListItemAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ScrollTopEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.FilterViewV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.ItemFilterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.StringAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.SpeechToTextUtilsV1;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the FilterManager of a filter view: getFilter hands out the current filter, and
 * filterChanged receives the edited one and rebuilds the list.
 */
public class ItemListByCertificateFragmentV1 extends Fragment implements FilterViewV1.FilterManager {

    private static final String LOG_TAG = "ItemListByCertifFragV1";

    @Bind(R.id.certificate) TextView                mCertificate;
    @Bind(R.id.spinner) Spinner                     mSpinner;
    @Bind(R.id.search_container) LinearLayout mSearchContainer;
    @Bind(R.id.open_search) ImageView openSearchArrow;
    @Bind(R.id.last_screen_button) ImageView        lastScreenButton;
    @Bind(R.id.editTextSearch) EditText             mEditTextSearch;
    @Bind(R.id.search_right_logo) ImageView mSearchRightLogo;
    @Bind(R.id.list_view) ListView                  mListView;
    @Bind(R.id.arrow_scroll_up) ImageView           mScrollUp;

    /**
     * Current item filter; both list builders apply it, it supplies the sort rule, and it is sent
     * along with every search event.
     */
    private ItemFilterV1                            mFilter;
    private ListItemAdapterV1                       mAdapter;
    /**
     * Certificate taken from the arguments; its item list is the source for every rebuild and is
     * patched in place by onMessageEvent.
     */
    private CertificatePartViewBeanV1 mSelectedCertificate;
    /**
     * Spinner position, 0 until a choice is made; its meaning depends on the certificate type:
     * due-date windows 0 to 4 for CS, BV or non-BV groups 0 to 2 for PMS.
     */
    private int mSpinnerSelectedValue;
    private String mJobNumber;
    /**
     * These three flags gate the ScrollTopEventV1 posts in the scroll listener: wasHidden records
     * that the list went more than 5 pixels down, hasReachedTop that it came back to the top after
     * that, and scrollingUp that a scroll-up tap is in progress.
     */
    private boolean                                 hasReachedTop;
    private boolean                                 wasHidden;
    private boolean                                 scrollingUp;
    private Date                                    mReferenceDate;// Job survey end date, else start date, else now

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_item_list_by_certificate, container, false);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView; EventBus throws if the same
        // object registers twice, so a recreated view relies on that pairing.
        EventBus.getDefault().register(this);
        // Each view creation starts with a new filter with setReset(true), replacing any filter
        // set by an earlier filterChanged.
        mFilter = new ItemFilterV1();
        mFilter.setReset(true);

        // We get back the job number passed in argument
        mJobNumber = getArguments().getString("JOB");
        // Get back the reference date from the Job
        // We get back the survey end date and stock it
        final JobV1 currentJob = DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber);
        // The job for the argument number is used without a null check, so it must exist in the
        // database.
        if(currentJob.getSurveyEndDate() != null) {
            mReferenceDate = currentJob.getSurveyEndDate();
        } else if(currentJob.getSurveyStartDate() != null){
            //If survey end date is not set we take the survey start date and stock it
            mReferenceDate = currentJob.getSurveyStartDate();
        }else{
            //If both are not set we take today as reference
            mReferenceDate = new Date();
        }

        mSelectedCertificate  = getArguments().getParcelable("CERTIFICATE");
        final String cert = mSelectedCertificate.getName();
        String fullCert;
        if (mSelectedCertificate.isFromCS()) {
            fullCert = cert + getResources().getString(R.string.cs);
        } else {
            fullCert = cert + getResources().getString(R.string.pms);
        }

        final SpannableString spannableString = new SpannableString(fullCert);
        // The span covers only the suffix: for a name of length 3 it runs from index 3 to the end
        // of fullCert, so the name keeps its default color and the CS or PMS suffix is red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), mSelectedCertificate.getName().toString().length(), fullCert.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCertificate.setText(spannableString);

        // Switch the right logo between clear and microphone depending on the text
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon also acts as state for onClickOnSearchRightLogo, which clears the text
                // when there is any and starts voice input when there is none.
                if (s == null || s.length() == 0) {
                    mSearchRightLogo.setImageResource(R.drawable.ic_micro);
                } else {
                    mSearchRightLogo.setImageResource(R.drawable.ic_remove_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Trigger the search when click on search on keyboard
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; every other action returns false so
                // the editor handles it as usual.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                        // Use event bus to communicate with other list when there the search is validate
                        EventBus.getDefault().post(new ItemSearchEventV1(mEditTextSearch.getText().toString(), mFilter, null, null));
                        return true;
                }
                return false;
            }
        });
        mSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                // Returning false lets the spinner still open after the keyboard is hidden.
                return false;
            }
        });

        // The picker is built first while mSpinnerSelectedValue is still 0, so the first list
        // holds every filtered CS item or the BV group of a PMS certificate, in the order the
        // filter returns them.
        if (mSelectedCertificate.isFromCS()) {
            buildCSPicker();
            mAdapter = new ListItemAdapterV1(getActivity(), (List) buildCSFilteredList(), mReferenceDate, mJobNumber);
        } else {
            buildPmsPicker();
            mAdapter = new ListItemAdapterV1(getActivity(), (List) buildPMSFilteredList(), mReferenceDate, mJobNumber);
        }

        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);



        // Remembers, per adapter position, the last height seen for the top row, so onScroll can
        // estimate how far the list has moved past rows no longer on screen.
        final Map<Integer, Integer> mListViewItemHeights = new HashMap<>();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                // Runs on every scroll state change, including when a fling settles, so reaching
                // the top is announced even without a further onScroll; getChildAt(0) is read only
                // when the list has at least one child.
                if (view.getChildCount() > 0 && view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                    EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                }

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollingUp = false;
                    hasReachedTop = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // getChildAt(0) is only read when some rows are visible, so an empty list never
                // reaches it.
                if (visibleItemCount != 0) {
                    if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                        // Use event bus to notify that the list reached the top
                        EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                        scrollingUp = false;

                        // Only a return to the top after the list had been scrolled away sets
                        // hasReachedTop, which suppresses the scrolled-away event until the scroll
                        // goes idle.
                        if (wasHidden) {
                            hasReachedTop = true;
                            wasHidden = false;
                        }
                    }

                    View child = view.getChildAt(0);
                    // scrollY is the hidden part of the top row plus the recorded heights of rows
                    // above it: first visible 2, child top -10, heights 50 and 60 give 10 + 50 +
                    // 60 = 120. Rows never seen at the top add nothing.
                    int scrollY = -child.getTop();
                    mListViewItemHeights.put(firstVisibleItem, child.getHeight());
                    for (int i = 0; i < firstVisibleItem; i++) {
                        if (mListViewItemHeights.get(i) != null) // (this is a sanity check)
                        {
                            scrollY += mListViewItemHeights.get(i); //add all heights of the views that are gone
                        }
                    }

                    // Bornes pour afficher le bouton scrollup
                    if (scrollY > 5) {
                        // Skip while scrolling up to the top
                        if (!hasReachedTop && !scrollingUp) {
                            // Use event bus to notify that the list scrolled away from the top
                            EventBus.getDefault().post(new ScrollTopEventV1(false, true));
                        }
                        wasHidden = true;
                    }
                    // The arrow uses a lower bound than the event: at scrollY 3 the arrow shows,
                    // but no ScrollTopEventV1 is posted and wasHidden is left unchanged.
                    if (scrollY > 0) {
                        // Afficher le bouton scroll up
                        mScrollUp.setVisibility(View.VISIBLE);
                    } else {
                        // Masquer le bouton scroll up
                        mScrollUp.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollingUp stays true until the scroll goes idle, muting scrolled-away events
                // while the smooth scroll passes rows more than 5 pixels from the top.
                scrollingUp = true;
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                mListView.smoothScrollToPosition(0);
                hasReachedTop = false;
                wasHidden = false;
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false keeps normal list touch handling, including scrolling.
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                return false;
            }
        });

        return view;
    }

    /**
     * Builds a new list from the filtered certificate items; position 0 takes them all, and
     * positions 1 to 4 keep only items whose due date falls strictly inside a window measured from
     * mReferenceDate.
     */
    private List<AbstractCsPmsItemViewBeanV1> buildCSFilteredList() {

        List<AbstractCsPmsItemViewBeanV1> filteredList = new LinkedList<>();

        if (mSpinnerSelectedValue == 0) {
            // Select every filtered item
            List<AbstractCsPmsItemViewBeanV1> allItems = mFilter.filterCsPmsItems(mSelectedCertificate.getItems());
            for (AbstractCsPmsItemViewBeanV1 item : allItems) {
                filteredList.add(item);
            }
        } else {
            // Calculated time from reference date
            Calendar upperLimitCalendar = Calendar.getInstance();
            upperLimitCalendar.setTime(mReferenceDate);
            Calendar lowerLimitCalendar = Calendar.getInstance();
            lowerLimitCalendar.setTime(mReferenceDate);
            Date upperLimitDate = null;
            Date lowerLimitDate = null;

            // < 3 months
            if (mSpinnerSelectedValue == 1) {
                // Calendar.add clamps the day of month, so a reference date on the 31st plus 3
                // months can land on the 30th.
                upperLimitCalendar.add(Calendar.MONTH, 3);
                lowerLimitCalendar = null;
            }
            // > 3 et < 6 months
            else if (mSpinnerSelectedValue == 2) {
                upperLimitCalendar.add(Calendar.MONTH, 6);
                lowerLimitCalendar.add(Calendar.MONTH, 3);
            }
            // > 6 et < 12 months
            else if (mSpinnerSelectedValue == 3) {
                upperLimitCalendar.add(Calendar.MONTH, 12);
                lowerLimitCalendar.add(Calendar.MONTH, 6);
            }
            // > 12 months
            else if (mSpinnerSelectedValue == 4) {
                lowerLimitCalendar.add(Calendar.MONTH, 12);
                upperLimitCalendar = null;
            }
            // Convert to Date for comparison
            if (upperLimitCalendar != null) {
                upperLimitDate = upperLimitCalendar.getTime();
            }

            if (lowerLimitCalendar != null) {
                lowerLimitDate = lowerLimitCalendar.getTime();
            }

            // Select every item with a due date inside window
            List<AbstractCsPmsItemViewBeanV1> allItems = mFilter.filterCsPmsItems(mSelectedCertificate.getItems());
            // Both bounds are strict: an item due exactly 3 months after the reference date fits
            // neither position 1 nor position 2 and appears only under position 0. Items already
            // overdue fall in position 1, which has no lower bound.
            for (AbstractCsPmsItemViewBeanV1 item : allItems) {
                // Ignore items with a null due date, they are only listed under all due dates
                if (item.getDueDate() != null) {
                    // Check for lower limit
                    if (lowerLimitDate == null || lowerLimitDate.before(item.getDueDate())) {
                        // When upperLimitDate is null that means this is the last period
                        if (upperLimitDate == null || upperLimitDate.after(item.getDueDate())) {
                            filteredList.add(item);
                        }
                    }
                }
            }
        }

        return filteredList;
    }

    /**
     * Fills the CS spinner with five labels whose order must match positions 0 to 4 in
     * buildCSFilteredList, and rebuilds the list on every selection.
     */
    private void buildCSPicker() {

        // Listing des mois
        List<String> mList = new LinkedList<String>();
        mList.add(getString(R.string.all_due_dates));
        mList.add(getString(R.string.less_3_months));
        mList.add(getString(R.string.between_3_6_months));
        mList.add(getString(R.string.between_6_12_months));
        mList.add(getString(R.string.more_12_months));

        final StringAdapterV1 adapter = new StringAdapterV1(getActivity(), R.layout.tab_textview, mList, 0);

        mScrollUp.setVisibility(View.INVISIBLE);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position is stored before rebuilding because buildCSFilteredList reads
                // mSpinnerSelectedValue rather than taking a parameter.
                mSpinnerSelectedValue = position;
                adapter.setSelectedItem(position);

                List<AbstractCsPmsItemViewBeanV1> fileterdList = ItemListByCertificateFragmentV1.this.buildCSFilteredList();
                // Sort items with the default rule
                ItemBusinessRulesV1.sortCSPMSItems(fileterdList, mFilter.getSortBy());
                // A new adapter replaces the old one instead of updating it, and the scroll-up
                // arrow is hidden until the next onScroll recomputes it.
                mAdapter = new ListItemAdapterV1(getActivity(), (List) fileterdList, mReferenceDate, mJobNumber);
                mScrollUp.setVisibility(View.INVISIBLE);
                mListView.setAdapter(mAdapter);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Every item is cast to PmsItemViewBeanV1, so a non-CS certificate must hold only such items
     * or a ClassCastException is thrown. Position 1 is a subset of position 2, and any other
     * position yields an empty list.
     */
    private List<AbstractCsPmsItemViewBeanV1> buildPMSFilteredList() {

        List<AbstractCsPmsItemViewBeanV1> filteredList = new LinkedList<>();

        // Filter items depending on the selected option
        List<AbstractCsPmsItemViewBeanV1> allItems = mFilter.filterCsPmsItems(mSelectedCertificate.getItems());
        for (AbstractCsPmsItemViewBeanV1 item : allItems) {
            // BV items
            if (mSpinnerSelectedValue == 0) {
                if (((PmsItemViewBeanV1) item).isBVItem()) {
                    filteredList.add(item);
                }
            }
            // Not confirmed non BV items
            else if (mSpinnerSelectedValue == 1) {
                PmsItemViewBeanV1 pmsItem = (PmsItemViewBeanV1) item;
                if (!pmsItem.isBVItem() && !pmsItem.isCreditedInTerm()) {
                    filteredList.add(item);
                }
            }
            // All non BV items
            if (mSpinnerSelectedValue == 2) {
                // Reached through a plain if rather than else if, but the three positions exclude
                // each other, so no item is added twice.
                if(!((PmsItemViewBeanV1) item).isBVItem()){
                    filteredList.add(item);
                }
            }
        }

        return filteredList;
    }

    /**
     * Fills the PMS spinner; the three labels must stay in the order of positions 0 to 2 in
     * buildPMSFilteredList.
     */
    private void buildPmsPicker() {

        // Listing of items filters
        List<String> mList = new LinkedList<String>();
        mList.add(getString(R.string.bv_all_items));
        mList.add(getString(R.string.ce_not_confirmed));
        mList.add(getString(R.string.ce_all_items));

        final StringAdapterV1 adapter = new StringAdapterV1(getActivity(), R.layout.tab_textview, mList, 0);

        mScrollUp.setVisibility(View.INVISIBLE);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stored first because buildPMSFilteredList reads the field; the sort then follows
                // the current filter's rule, as in the CS picker.
                mSpinnerSelectedValue = position;
                adapter.setSelectedItem(position);

                // Sort items with the default rule
                List<AbstractCsPmsItemViewBeanV1> fileterdList = ItemListByCertificateFragmentV1.this.buildPMSFilteredList();
                ItemBusinessRulesV1.sortCSPMSItems(fileterdList, mFilter.getSortBy());
                mAdapter = new ListItemAdapterV1(getActivity(), (List) fileterdList, mReferenceDate, mJobNumber);
                mScrollUp.setVisibility(View.INVISIBLE);
                mListView.setAdapter(mAdapter);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    @OnClick(R.id.last_screen_button)
    public void onPressOnLastScreen() {
        // Hides the keyboard before leaving, since the edit text belongs to this fragment's view.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        getActivity().onBackPressed();
    }

    /**
     * Expands the search bar from 1 pixel to the distance between the left edges of the back
     * button and the arrow over 300 ms; at interpolated time 0.5 with a distance of 400 pixels the
     * width is 200.
     */
    private void openSearch() {

        // Obtenir la position de la fleche par rapport au search_container
        final int maxWidth = openSearchArrow.getLeft() - lastScreenButton.getLeft();

        // Layout before animation
        mSearchContainer.getLayoutParams().width = 1;
        mSearchContainer.requestLayout();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mSearchContainer.getLayoutParams().width = (int) (maxWidth * interpolatedTime);
                mSearchContainer.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        mSearchContainer.startAnimation(a);

        // The arrow icon changes when the animation starts, not when it ends.
        openSearchArrow.setImageResource(R.drawable.ic_search_collapse);
    }

    /**
     * Shrinks the bar from its measured width over 300 ms: with 400 pixels, time 0.25 gives 400 -
     * 100 = 300.
     */
    private void closeSearch() {

        final int initialWidth = mSearchContainer.getMeasuredWidth();

        // Apres l'animation
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets the width to exactly 0, which is the value onPressOnSearch
                // and onPressOnOpenSearch test to decide that the bar is closed.
                if (interpolatedTime >= 1) {
                    // Layout after animation
                    mSearchContainer.getLayoutParams().width = 0;
                    mSearchContainer.requestLayout();
                } else {
                    mSearchContainer.getLayoutParams().width = initialWidth - (int) (initialWidth * interpolatedTime);
                    mSearchContainer.requestLayout();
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
    }

    @OnClick(R.id.search)
    public void onPressOnSearch() {

        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        // A collapsed bar is opened instead of searching, so the first tap reveals the field and a
        // later tap posts the same event as the keyboard search action.
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            // Search items based on text
            // Use event bus to communicate with other list when there is search
            EventBus.getDefault().post(new ItemSearchEventV1(mEditTextSearch.getText().toString(), mFilter, null, null));
        }
    }

    @OnClick(R.id.open_search)
    public void onPressOnOpenSearch() {

        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        // Any nonzero width, including one mid-animation, counts as open and triggers a close.
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            closeSearch();
        }
    }

    @OnClick(R.id.search_right_logo)
    public void onClickOnSearchRightLogo() {
        // Clearing the text fires the TextWatcher, which turns the icon back into the microphone.
        if (mEditTextSearch.getText().length() > 0) {
            mEditTextSearch.setText("");
        } else {
            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
            // The job is looked up again here to pass its report language to the recognizer.
            SpeechToTextUtilsV1.launchSpeechRecognitionIntent(this, getString(R.string.search_prompt),
                    DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {

            // Speech recognition result
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                if (resultCode == Activity.RESULT_OK && null != intent) {
                    // The recognized text only fills the field; the search runs when the user
                    // submits it.
                    mEditTextSearch.setText(SpeechToTextUtilsV1.getTextFromSpeechResult(intent));
                }
                break;

            // Item details result
            case RequestCodes.REQ_CODE_REMARK:
                if (resultCode == Activity.RESULT_OK && null != intent) {
                    final Bundle extras = intent.getExtras();
                    // The edited item travels under the key ITEM_NUMBER. The event also reaches
                    // this fragment, which is registered, so its own list is patched by
                    // onMessageEvent.
                    AbstractCsPmsItemViewBeanV1 item = extras.getParcelable("ITEM_NUMBER");
                    // We warn the original list, that the item has changed
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                }
                break;

            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the adapter redraws, picking up item changes applied while the
        // fragment was hidden.
        if (!hidden) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onMessageEvent(ItemChangedEventV1 event) {
        // Replaces each entry equal to the event's item, matched by equals, in both the adapter
        // and the certificate, so the row redraws and later rebuilds from the certificate use the
        // edited data. The loop does not stop at the first match.
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            if (event.mItem.equals(mAdapter.getItems().get(i))) {
                mAdapter.getItems().remove(i);
                mAdapter.getItems().add(i, event.mItem);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Only the certificate list, typed to the abstract bean, is guarded by this type check.
        if (event.mItem instanceof AbstractCsPmsItemViewBeanV1) {
            for (int i = 0; i < mSelectedCertificate.getItems().size(); i++) {
                if (event.mItem.equals(mSelectedCertificate.getItems().get(i))) {
                    mSelectedCertificate.getItems().remove(i);
                    mSelectedCertificate.getItems().add(i, ((AbstractCsPmsItemViewBeanV1) event.mItem));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering stops event delivery to a fragment
        // that no longer has views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void filterChanged(ItemFilterV1 filter) {

        // Rebuilds with the current spinner position and the new filter, sorts by its rule and
        // installs a fresh adapter; the intermediate lists only copy the result before and after
        // sorting.
        mFilter = filter;
        List<AbstractCsPmsItemViewBeanV1> sortedItems = new LinkedList<>();
        List<AbstractCsPmsItemViewBeanV1> tempItems = new LinkedList<>();

        if (mSelectedCertificate.isFromCS()) {
            List<AbstractCsPmsItemViewBeanV1> filteredList = buildCSFilteredList();
            for (int i = 0; i < filteredList.size(); i++) {
                tempItems.add(filteredList.get(i));
            }
        } else {
            List<AbstractCsPmsItemViewBeanV1> filteredList = buildPMSFilteredList();
            for (int i = 0; i < filteredList.size(); i++) {
                tempItems.add(filteredList.get(i));
            }
        }
        ItemBusinessRulesV1.sortCSPMSItems(tempItems, filter.getSortBy());
        sortedItems.addAll(tempItems);

        mAdapter = new ListItemAdapterV1(getActivity(), (List) sortedItems, mReferenceDate, mJobNumber);
        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public ItemFilterV1 getFilter() {
        return mFilter;
    }

    @Override
    public boolean isFilterVisible() {
        // Always reports the filter as visible for this fragment.
        return true;
    }
}

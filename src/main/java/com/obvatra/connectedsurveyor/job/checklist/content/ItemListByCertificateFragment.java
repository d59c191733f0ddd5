package com.obvatra.connectedsurveyor.job.checklist.content;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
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
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.utils.BRUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.PmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CloseAnimation;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ListItemAdapter;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchEditorActionListener;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchTextWatcher;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ScrollTopEvent;
import com.obvatra.connectedsurveyor.job.checklist.filter.FilterView;
import com.obvatra.connectedsurveyor.job.checklist.filter.ItemFilter;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the items of one certificate, either CS or PMS, with a spinner that picks a subset, a text
 * search, a filter from FilterView, and a "back to top" arrow driven by scroll position.
 */
public class ItemListByCertificateFragment extends Fragment implements FilterView.FilterManager {

    @Bind(R.id.certificate) TextView mCertificate;
    @Bind(R.id.spinner) Spinner mSpinner;
    @Bind(R.id.search_container) LinearLayout mSearchContainer;
    @Bind(R.id.open_search) ImageView openSearchArrow;
    @Bind(R.id.last_screen_button) ImageView lastScreenButton;
    @Bind(R.id.editTextSearch) EditText mEditTextSearch;
    @Bind(R.id.search_right_logo) ImageView mSearchRightLogo;
    @Bind(R.id.list_view) ListView mListView;
    @Bind(R.id.arrow_scroll_up) ImageView mScrollUp;

    private ItemFilter mFilter;
    private CertificatePartViewBean mSelectedCertificate;

    private String mJobNumber;
    private Date mReferenceDate;
    private ListItemAdapter mAdapter;
    private static final String LOG_TAG = "ItemListByCertificateFragment";

    // value to store spinner selected position
    private int mSpinnerSelectedValue;

    // value to define if list is currently scrolling up
    private boolean scrollingUp;

    // value to define if list has reached top of the screen
    private boolean hasReachedTop;

    // value to define if scroll button has been displayed
    private boolean wasHidden;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_item_list_by_certificate, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists; the subscriber reads bound views and mAdapter.
        EventBus.getDefault().register(this);

        // instantiate filter
        mFilter = new ItemFilter();
        // The ItemFilter is replaced as a whole in filterChanged, so settings made here last only
        // until the first filter change.
        mFilter.setReset(true);

        // Both "JOB" and "CERTIFICATE" arguments are required; a missing one fails further down,
        // on the job lookup or on getName().
        mJobNumber = getArguments().getString("JOB");
        mReferenceDate = BRUtils.getJobReferenceDate(DBJobManager.getInstance().getJobForJobNumber(mJobNumber));

        // get selected report
        mSelectedCertificate = getArguments().getParcelable("CERTIFICATE");

        // display certificate
        String certificateText = mSelectedCertificate.getName();
        if (mSelectedCertificate.isFromCS()) {
            certificateText += getResources().getString(R.string.cs);
        } else {
            certificateText += getResources().getString(R.string.pms);
        }
        // use a SpannableString so certificate name and cs/PMS can be coloured differently
        SpannableString spannablePlainText = new SpannableString(certificateText);
        // The red span runs from the end of the plain name to the end of the text, so only the
        // appended CS/PMS suffix is coloured. With a 10-character name and a 4-character suffix it
        // covers indexes 10 to 14.
        spannablePlainText.setSpan(new ForegroundColorSpan(Color.RED),
                mSelectedCertificate.getName().length(), certificateText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mCertificate.setText(spannablePlainText);

        mEditTextSearch.addTextChangedListener(new SearchTextWatcher(mSearchRightLogo));
        // The search action listener gets the filter object current at creation; filterChanged
        // gives it the new one.
        mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch, mFilter, null, null, getActivity()));

        mSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent motionEvent) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                return false;
            }
        });

        // depending on item cs or pms, set picker and list view, and ger elements to be displayed
        if (mSelectedCertificate.isFromCS()) {
            // Building the picker calls setSelection(0), which makes the spinner report position 0
            // later through onItemSelected; that rebuilds and sorts the list again. The adapter
            // created here is unsorted until then.
            buildCSPicker();
            mAdapter = new ListItemAdapter(getActivity(), (List) buildCSFilteredList(), mReferenceDate, mJobNumber);
        } else {
            buildPmsPicker();
            mAdapter = new ListItemAdapter(getActivity(), (List) buildPMSFilteredList(), mReferenceDate, mJobNumber);
        }

        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);

        // Caches the height of each row by its adapter position, so the scroll offset can be
        // summed over rows that have left the screen. Rows never seen add nothing, so the offset
        // is a lower bound.
        final Map mapListViewItemHeights = new HashMap();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {

                // Close keyboard
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

                // If view reached top of the list, no need to display "back to top" button anymore
                if (view.getChildCount() > 0 && view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                    EventBus.getDefault().post(new ScrollTopEvent(true, false));
                }

                // Scrolling state has ended
                if (scrollState == SCROLL_STATE_IDLE) {

                    // Now displaying "back to top" button, reset data
                    scrollingUp = false;
                    // Clearing these flags on idle lets the "back to top" event be posted again on
                    // the next scroll down.
                    hasReachedTop = false;
                }

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

                // Skipped while the list has no visible children, since getChildAt(0) would be
                // null.
                if (visibleItemCount != 0) {

                    // If view reached top of the list, no need to display "back to top" button anymore
                    if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {

                        EventBus.getDefault().post(new ScrollTopEvent(true, false));
                        scrollingUp = false;

                        // if view had previously reached and left top after scrolling down, "back to top" button should not be displayed anymore
                        if (wasHidden) {

                            hasReachedTop = true;
                            wasHidden = false;
                        }
                    }

                    final View c = view.getChildAt(0);
                    final int scrollY = -c.getTop();
                    mapListViewItemHeights.put(firstVisibleItem, c.getHeight());
                    int scrollHeight = 0;

                    // get the list view item height
                    for (int i = 0; i < firstVisibleItem; i++) {
                        if (mapListViewItemHeights.get(i) != null) {
                            scrollHeight += (Integer) mapListViewItemHeights.get(i);
                        }
                    }

                    // This is the pixel offset of the list from its top: the cached heights of the
                    // rows above plus the part of the first row scrolled off. For example, two 80
                    // px rows above and a first row at top -30 give 190.
                    final int rowChangeShowFAB = scrollHeight + scrollY;

                    // The small 5 px margin keeps tiny movements near the top from posting the
                    // "show" event; the arrow visibility below reacts to any offset above 0.
                    if (rowChangeShowFAB > 5) {

                        // "back to top" button can be displayed
                        if (!hasReachedTop && !scrollingUp) {
                            EventBus.getDefault().post(new ScrollTopEvent(false, true));
                        }
                        // if view has started scrolling, a "back to top" button can appear after
                        // leaving top position
                        wasHidden = true;
                    }

                    if (rowChangeShowFAB > 0) {

                        // Only leave "back to top" button if user has scrolled down
                        mScrollUp.setVisibility(View.VISIBLE);
                    } else {

                        // otherwise remove the button
                        mScrollUp.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // "back to top" button to go to the top of list
        mScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Setting scrollingUp before the smooth scroll stops the onScroll calls it
                // triggers from posting the "show" event again.
                scrollingUp = true;
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                mListView.smoothScrollToPosition(0);
                hasReachedTop = false;
                wasHidden = false;
            }
        });

        // allow to dismiss soft keyboard by touching fragment anywhere
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent motionEvent) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                return false;
            }
        });

        return view;
    }

    private List<AbstractCsPmsItemViewBean> buildCSFilteredList() {

        // Depending on spinner selected value, items which need to be displayed are pulled based on due date date range
        final List<AbstractCsPmsItemViewBean> list = new LinkedList<AbstractCsPmsItemViewBean>();
        // Position 0 applies only the item filter; the other positions also need a due date within
        // the chosen range.
        if (mSpinnerSelectedValue == 0) {

            // All due Dates
            final List<AbstractCsPmsItemViewBean> filteredItems = mFilter.filterCsPmsItems(mSelectedCertificate.getItems());
            for (final AbstractCsPmsItemViewBean Item : filteredItems) {
                list.add(Item);
            }

        } else {

            // Both bounds start from the job reference date, not from today, so the ranges depend
            // on the job.
            final Calendar upperBoundCal = Calendar.getInstance();
            upperBoundCal.setTime(mReferenceDate);
            final Calendar lowerBoundCal = Calendar.getInstance();
            lowerBoundCal.setTime(mReferenceDate);
            Date upperBoundDate = null;
            Date lowerBoundDate = null;

            if (mSpinnerSelectedValue == 1) {

                // due date < 3 month
                upperBoundCal.add(Calendar.MONTH, 3);
                upperBoundDate = upperBoundCal.getTime();
                lowerBoundDate = null;

            } else if (mSpinnerSelectedValue == 2) {

                // due date within 3-6 months
                upperBoundCal.add(Calendar.MONTH, 6);
                lowerBoundCal.add(Calendar.MONTH, 3);
                upperBoundDate = upperBoundCal.getTime();
                lowerBoundDate = lowerBoundCal.getTime();

            } else if (mSpinnerSelectedValue == 3) {

                // due date within 6-12 months
                upperBoundCal.add(Calendar.MONTH, 12);
                lowerBoundCal.add(Calendar.MONTH, 6);
                upperBoundDate = upperBoundCal.getTime();
                lowerBoundDate = lowerBoundCal.getTime();

            } else if (mSpinnerSelectedValue == 4) {

                // due date > 12 months
                lowerBoundCal.add(Calendar.MONTH, 12);
                upperBoundDate = null;
                lowerBoundDate = lowerBoundCal.getTime();
            }

            final List<AbstractCsPmsItemViewBean> filteredItems = mFilter.filterCsPmsItems(mSelectedCertificate.getItems());
            for (final AbstractCsPmsItemViewBean Item : filteredItems) {
                // Both bounds are exclusive. An item due exactly on a bound date falls outside
                // every range, and an item without a due date appears only under position 0.
                if (Item.getDueDate() != null &&
                        (lowerBoundDate == null || lowerBoundDate.before(Item.getDueDate())) &&
                        (upperBoundDate == null || upperBoundDate.after(Item.getDueDate()))) {
                    list.add(Item);
                }
            }
        }

        return list;
    }

    private void buildCSPicker() {
        // create picker
        final List<String> options = new LinkedList<String>();
        options.add(getString(R.string.all_due_dates));
        options.add(getString(R.string.less_3_months));
        options.add(getString(R.string.between_3_6_months));
        options.add(getString(R.string.between_6_12_months));
        options.add(getString(R.string.more_12_months));

        // The option order must match the mSpinnerSelectedValue cases in buildCSFilteredList.
        final StringAdapter adapter = new StringAdapter(getActivity(), R.layout.tab_textview, options, 0);
        mScrollUp.setVisibility(View.INVISIBLE);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(0);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parentView, final View selectedItemView, final int position, final long id) {
                // set to selected position
                mSpinnerSelectedValue = position;
                adapter.setSelectedItem(position);

                // refresh list depending selected value picker
                final List<AbstractCsPmsItemViewBean> filteredList = buildCSFilteredList();
                // The list is sorted only when it is built from the spinner or from filterChanged;
                // the first list from onCreateView is not sorted.
                ItemBusinessRules.sortCSPMSItems(filteredList, mFilter.getSortBy());
                mAdapter = new ListItemAdapter(getActivity(), (List) filteredList, mReferenceDate, mJobNumber);

                mScrollUp.setVisibility(View.INVISIBLE);
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parentView) {
            }
        });
    }

    /**
     * The items are cast to PmsItemViewBean, so a PMS certificate must hold only PMS items or this
     * throws ClassCastException.
     */
    private List<AbstractCsPmsItemViewBean> buildPMSFilteredList() {
        /*
        There are 3 options on the spinner picker:
		 * 0: show all BV items
		 * 1: show all CE items that have not been credited in term
		 * 2: show all CE items
		 */
        final List<AbstractCsPmsItemViewBean> list = new LinkedList<AbstractCsPmsItemViewBean>();
        final List<AbstractCsPmsItemViewBean> filteredItems = mFilter.filterCsPmsItems(mSelectedCertificate.getItems());
        for (final AbstractCsPmsItemViewBean Item : filteredItems) {
            if (isItemToBeDisplayedWithCurrentFilter((PmsItemViewBean) Item)) {
                list.add(Item);
            }
        }

        return list;
    }

    private boolean isItemToBeDisplayedWithCurrentFilter(final PmsItemViewBean pmsItem) {
        final boolean isItemToBeDisplayed;
        switch (mSpinnerSelectedValue) {

            case 0:
                // return true if PMS is a BV item
                isItemToBeDisplayed = pmsItem.isBVItem();
                break;
            case 1:
                // return true if PMS is a CE item not credited in term
                isItemToBeDisplayed = !pmsItem.isBVItem() && !pmsItem.isCreditedInTerm();
                break;
            case 2:
                // return true if PMS is a CE item; use BV flag to discriminate
                isItemToBeDisplayed = !pmsItem.isBVItem();
                break;
            // Any spinner position other than 0, 1 or 2 hides every item.
            default:
                isItemToBeDisplayed = false;
                break;
        }

        return isItemToBeDisplayed;
    }

    private void buildPmsPicker() {
        //  Create picker
        final List<String> options = new LinkedList<String>();
        // The option order must match the cases in isItemToBeDisplayedWithCurrentFilter.
        options.add(getString(R.string.bv_all_items));
        options.add(getString(R.string.ce_not_confirmed));
        options.add(getString(R.string.ce_all_items));

        final StringAdapter adapter = new StringAdapter(getActivity(), R.layout.tab_textview, options, 0);
        mScrollUp.setVisibility(View.INVISIBLE);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(0);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parentView, final View selectedItemView, final int position, final long id) {
                // set to selected position
                mSpinnerSelectedValue = position;
                adapter.setSelectedItem(position);

                // refresh list depending selected value picker
                final List<AbstractCsPmsItemViewBean> filteredList = buildPMSFilteredList();
                ItemBusinessRules.sortCSPMSItems(filteredList, mFilter.getSortBy());
                mAdapter = new ListItemAdapter(getActivity(), (List) filteredList, mReferenceDate, mJobNumber);

                mScrollUp.setVisibility(View.INVISIBLE);
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parentView) {
            }
        });
    }

    @OnClick(R.id.last_screen_button)
    public void onPressOnLastScreen() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        getActivity().onBackPressed();
    }

    private void openSearch() {
        // create an animation in order to make magic show up :)
        // FIXME: remove hardcoded values
        final int targetWidth = openSearchArrow.getLeft() - lastScreenButton.getLeft();
        // A width of 1 instead of 0 takes the container out of the "closed" state that the click
        // handlers test with getWidth() == 0.
        mSearchContainer.getLayoutParams().width = 1;
        mSearchContainer.requestLayout();
        final Animation a = new Animation() {
            @Override
            protected void applyTransformation(final float interpolatedTime, final Transformation t) {
                // Width grows linearly from 0 to the target as interpolatedTime goes from 0 to 1.
                // For example, a 400 px target gives 120 px at 0.3.
                mSearchContainer.getLayoutParams().width = (int) (targetWidth * interpolatedTime);
                mSearchContainer.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // FIXME: remove hardcoded values
        a.setDuration(300);
        mSearchContainer.startAnimation(a);

        openSearchArrow.setImageResource(R.drawable.ic_search_collapse);
    }

    private void closeSearch() {
        // create an animation in order to to close search bar
        // FIXME: remove hardcoded values
        final int initialWidth = mSearchContainer.getMeasuredWidth();
        final Animation a = new CloseAnimation(initialWidth, mSearchContainer);
        // FIXME: remove hardcoded values
        a.setDuration(300);
        mSearchContainer.startAnimation(a);

        openSearchArrow.setImageResource(R.drawable.ic_search_expend);
    }

    @OnClick(R.id.search)
    public void onPressOnSearch() {
        // Close Soft Keyboard
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

        // A zero width marks the search bar as collapsed, so the first tap opens it and later taps
        // post a search.
        if (mSearchContainer.getWidth() == 0) {
            // The search editText is not visible yet
            // Open Search
            openSearch();
        } else {
            // The search editText is visible
            // Perform the search
            EventBus.getDefault().post(new ItemSearchEvent(mEditTextSearch.getText().toString(), mFilter, null, null));
        }
    }

    @OnClick(R.id.open_search)
    public void onPressOnOpenSearch() {
        // Close Soft Keyboard
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            closeSearch();
        }
    }

    @OnClick(R.id.search_right_logo)
    public void onClickOnSearchRightLogo() {
        if (mEditTextSearch.getText().length() > 0) {
            // Cross button has been pressed
            mEditTextSearch.setText("");
        } else {
            // Speak button has been pressed

            // Close Soft Keyboard, because its display hides speech recognition
            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

            // Uses request code 1, which onActivityResult handles by putting the recognised text
            // into the search field.
            SpeechToTextUtils.launchSpeechRecognitionIntent(this,
                    getString(R.string.search_prompt),
                    DBJobManager.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        // Speech recognition input has been received
                        mEditTextSearch.setText(SpeechToTextUtils.getTextFromSpeechResult(data));
                    }
                }
                break;
            case RequestCodes.REQ_CODE_REMARK:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        // Interview Edit screen data has been received
                        final AbstractCsPmsItemViewBean item = data.getExtras().getParcelable("ITEM_NUMBER");
                        EventBus.getDefault().post(new ItemChangedEvent(item));
                    }
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mAdapter != null) {
            // The items can change while the fragment is hidden, so the rows are redrawn when it
            // is shown again.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Event Bus notification.
     * Item status has changed, so udapte it in list
     *
     * @param event the object notified.
     */
    @Subscribe
    public void onMessageEvent(final ItemChangedEvent event) {
        // Even status has been updated, replace item in the list
        // Find item in the list
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            // Items are matched with equals(), not by reference, so the fresh bean replaces an
            // equal stale one in the same position. This keeps the list order.
            if (event.mItem.equals(mAdapter.getItems().get(i))) {
                // Replace event Item with the fresh one
                mAdapter.getItems().remove(i);
                mAdapter.getItems().add(i, event.mItem);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (event.mItem instanceof AbstractCsPmsItemViewBean) {
            // Find item bean in the certificate (it differs from event bean due to sorting & filtering)
            for (int i = 0; i < mSelectedCertificate.getItems().size(); i++) {
                if (event.mItem.equals(mSelectedCertificate.getItems().get(i))) {
                    // Replace event Item with the fresh one
                    mSelectedCertificate.getItems().remove(i);
                    mSelectedCertificate.getItems().add(i, (AbstractCsPmsItemViewBean) event.mItem);

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void filterChanged(final ItemFilter filter) {
        // Every rebuild reads mFilter, so it must be assigned before the lists are rebuilt.
        mFilter = filter;
        mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch, mFilter, null, null, getActivity()));
        // refresh list depending selected value picker
        final List<AbstractCsPmsItemViewBean> itemList = new LinkedList<AbstractCsPmsItemViewBean>();
        final List<AbstractCsPmsItemViewBean> filteredList = new LinkedList<AbstractCsPmsItemViewBean>();
        if (mSelectedCertificate.isFromCS()) {
            final List<AbstractCsPmsItemViewBean> cList = buildCSFilteredList();
            for (final AbstractCsPmsItemViewBean Item : cList) {
                filteredList.add(Item);
            }
        } else {
            final List<AbstractCsPmsItemViewBean> pList = buildPMSFilteredList();
            for (final AbstractCsPmsItemViewBean Item : pList) {
                filteredList.add(Item);
            }
        }

        // Sorts with the sort order of the filter passed in, which is the same object as mFilter
        // after the assignment above.
        ItemBusinessRules.sortCSPMSItems(filteredList, filter.getSortBy());

        itemList.addAll(filteredList);

        mAdapter = new ListItemAdapter(getActivity(), (List) itemList, mReferenceDate, mJobNumber);

        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public ItemFilter getFilter() {
        return mFilter;
    }

    @Override
    public boolean isFilterVisible() {
        // Always true, so the filter is available for every certificate.
        return true;
    }
}

/*
 * Shows the checklist items of one chapter in a list, with spinners to switch chapter and
 * subchapter, a collapsible search bar with typed or spoken input, and an arrow that scrolls back
 * to the top. onCreateView reads the job number, chapter and reports from the arguments, picks a
 * reference date from the job, builds both pickers and fills the list through buildFilteredList.
 * buildFilteredList reads the shared selection and filter fields, and every chapter, subchapter or
 * filter change builds a fresh ListItemAdapterV1 from it. Search requests, item changes and scroll
 * position go to other components over EventBus, which the fragment joins in onCreateView and
 * leaves in onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content;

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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SubchapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ListItemAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ScrollableToItemFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.NotifyDataSetChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ScrollTopEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.FilterViewV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.ItemFilterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.ChaptersByReportsAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.SpeechToTextUtilsV1;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemListByChapterFragmentV1 extends Fragment implements ScrollableToItemFragmentV1,
        FilterViewV1.FilterManager {

    private static final String LOG_TAG = "ItemListByChapterFragV1";

    @Bind(R.id.chapter)
    Spinner mChapter;
    @Bind(R.id.subchapter)
    Spinner mSubchapter;
    @Bind(R.id.search_container)
    LinearLayout mSearchContainer;
    @Bind(R.id.open_search)
    ImageView openSearchArrow;
    @Bind(R.id.last_screen_button)
    ImageView lastScreenButton;
    @Bind(R.id.editTextSearch)
    EditText mEditTextSearch;
    @Bind(R.id.search_right_logo)
    ImageView mSearchRightLogo;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.arrow_scroll_up)
    ImageView mScrollUp;

    /**
     * Comes from the arguments and is replaced by the chapter picker; its subchapters feed both
     * the subchapter picker and the list.
     */
    private ChapterViewBeanV1 mSelectedChapter;
    /**
     * Null, or the synthetic entry with id -1, means every subchapter of the chapter is listed.
     */
    private SubchapterViewBeanV1 mSelectedSubchapter;
    private ListItemAdapterV1 mAdapter;
    /**
     * Passed to every list adapter: the survey end date if set, else the start date, else the
     * current time.
     */
    private Date mReferenceDate;
    private String mJobNumber;
    /**
     * Read by buildFilteredList on every rebuild; filterChanged replaces it.
     */
    private ItemFilterV1 mFilter;
    private ArrayList<ReportViewBeanV1> mReports;
    /**
     * These three flags decide when onScroll posts the (false, true) scroll event: wasHidden
     * records a scroll past the threshold, hasReachedTop blocks further posts after a later return
     * to the top, and scrollingUp blocks them during the arrow's programmatic scroll.
     */
    private boolean hasReachedTop;
    private boolean scrollingUp;
    private boolean wasHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item_list_by_chapter, container, false);
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        // The job must exist for this number, because its dates are read from the result directly.
        mJobNumber = getArguments().getString("JOB");
        mFilter = new ItemFilterV1();
        mFilter.setReset(true);
        JobV1 currentJob = DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber);
        if (currentJob.getSurveyEndDate() != null) {
            mReferenceDate = currentJob.getSurveyEndDate();
        } else if (currentJob.getSurveyStartDate() != null) {
            mReferenceDate = currentJob.getSurveyStartDate();
        } else {
            mReferenceDate = new Date();
        }

        // The chapter and reports must be set before the pickers are built, because both builders
        // read them.
        mSelectedChapter = getArguments().getParcelable("CHAPTER");
        mReports = getArguments().getParcelableArrayList("REPORTS");
        buildChapterPicker();
        buildSuchapterPicker();
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the microphone icon and any text shows the clear icon;
                // onClickOnSearchRightLogo uses the same test to choose between speech input and
                // clearing.
                if (s == null || s.length() == 0) {
                    mSearchRightLogo.setImageResource(R.drawable.ic_micro);
                } else {
                    mSearchRightLogo.setImageResource(R.drawable.ic_remove_code);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    EventBus.getDefault().post(new
                            ItemSearchEventV1(mEditTextSearch.getText().toString(), mFilter,
                            mReports, null));
                    return true;
                }
                return false;
            }
        });
        // mSelectedSubchapter is still null here, so the first list holds every filtered
        // subchapter of the chapter with its items.
        mAdapter = new ListItemAdapterV1(getActivity(), buildFilteredList(), mReferenceDate,
                mJobNumber);
        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);
        // Row heights are recorded as rows come into view, keyed by position, and onScroll sums
        // them to estimate how far the list has scrolled.
        final Map<Integer, Integer> listViewItemHeights = new HashMap<>();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                // The list counts as at the top only when position 0 is first and its top edge is
                // exactly 0; the null check covers a list with no children.
                if (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0) != null
                        && absListView.getChildAt(0).getTop() == 0) {
                    EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                }
                // Going idle clears both flags, so the next scroll down can post the (false, true)
                // event again.
                if (scrollState == SCROLL_STATE_IDLE) {
                    hasReachedTop = false;
                    scrollingUp = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // With no visible rows getChildAt(0) would be null, so nothing below runs.
                if (visibleItemCount != 0) {
                    if (absListView.getFirstVisiblePosition() == 0
                            && absListView.getChildAt(0).getTop() == 0) {
                        EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                        scrollingUp = false;
                        // A return to the top after passing the threshold sets hasReachedTop,
                        // which stops further (false, true) posts until scrolling goes idle.
                        if (wasHidden) {
                            hasReachedTop = true;
                            wasHidden = false;
                        }
                    }
                    // Estimate the scroll offset from the heights of the rows seen so far
                    View child = absListView.getChildAt(0);
                    // Example: firstVisibleItem 2, first child's top at -30, recorded heights 100
                    // for row 0 and 120 for row 1, giving 30 + 100 + 120 = 250; a row whose height
                    // was never recorded adds nothing.
                    int scrollY = -child.getTop();
                    listViewItemHeights.put(firstVisibleItem, child.getHeight());
                    int i = 0;
                    while (i < firstVisibleItem) {
                        if (listViewItemHeights.get(i) != null) {
                            scrollY += listViewItemHeights.get(i);
                        }
                        i++;
                    }
                    // An offset of 1 to 5 shows the arrow but posts nothing, so tiny movements
                    // near the top do not send the event.
                    if (scrollY > 5) {
                        if (!hasReachedTop) {
                            if (!scrollingUp) {
                                EventBus.getDefault().post(new ScrollTopEventV1(false, true));
                            }
                        }
                        wasHidden = true;
                    }
                    if (scrollY > 0) {
                        mScrollUp.setVisibility(View.VISIBLE);
                    } else {
                        mScrollUp.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the smooth scroll so that its frames post no (false, true) events;
                // onScroll clears it on reaching the top and the idle state clears it as well.
                scrollingUp = true;
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                mListView.smoothScrollToPosition(0);
                hasReachedTop = false;
                wasHidden = false;
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                // Returning false lets the touch reach the list, so scrolling still works after
                // the keyboard is hidden.
                return false;
            }
        });
        return v;
    }

    /**
     * Flattens the current selection into list rows. With all subchapters selected, each
     * subchapter kept by the filter is followed by its items, so subchapters A with a1, a2 and B
     * with b1 give [A, a1, a2, B, b1]. With one subchapter selected, only its filtered items
     * appear, with no header row.
     */
    private List<PickerItemV1> buildFilteredList() {
        List<PickerItemV1> lstPickerItem = new LinkedList<>();

        if (mSelectedSubchapter == null || mSelectedSubchapter.getId() == -1) {
            //we display every items for this chapter
            for (SubchapterViewBeanV1 subchapter : mFilter.filterSubchapters(mSelectedChapter
                    .getSubchapters(), mJobNumber)) {
                lstPickerItem.add(subchapter);
                for (ItemViewBeanV1 item : subchapter.getItems()) {
                    lstPickerItem.add(item);
                }
            }
        } else {
            //Only items for this subchapter are selected
            for (ItemViewBeanV1 item : mFilter.filterItems(mSelectedSubchapter.getItems(),
                    mJobNumber)) {
                lstPickerItem.add(item);
            }
        }

        return lstPickerItem;
    }

    /**
     * Build the chapter picker
     */
    private void buildChapterPicker() {
        // Each report is followed by its chapters, so report rows appear as headers in the
        // spinner.
        final List<PickerItemV1> lstChapterViewBean = new LinkedList<>();
        for (ReportViewBeanV1 report : mReports) {
            lstChapterViewBean.add(report);
            for (ChapterViewBeanV1 chapter : report.getChapters()) {
                lstChapterViewBean.add(chapter);
            }
        }
        final ChaptersByReportsAdapterV1 adapter = new ChaptersByReportsAdapterV1(getActivity(),
                R.layout.tab_textview,
                lstChapterViewBean, mSelectedChapter);
        mScrollUp.setVisibility(View.INVISIBLE);
        mChapter.setAdapter(adapter);
        // Matches by id, not by equality; if several chapters share the id the last one is
        // selected, and with no match the spinner keeps its default position.
        for (int i = 0; i < lstChapterViewBean.size(); i++) {
            if (lstChapterViewBean.get(i) instanceof ChapterViewBeanV1) {
                if (lstChapterViewBean.get(i).getId() == mSelectedChapter.getId()) {
                    mChapter.setSelection(i);
                }
            }
        }
        mChapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PickerItemV1 itemSelected = adapter.getItem(position);
                // Picking a report header row changes nothing.
                if (itemSelected instanceof ChapterViewBeanV1) {
                    mSelectedChapter = (ChapterViewBeanV1) itemSelected;
                    // The subchapter picker is rebuilt first so that it matches the new chapter
                    // before the list is rebuilt.
                    buildSuchapterPicker();
                    adapter.setSelectedItem(mSelectedChapter);
                    mAdapter = new ListItemAdapterV1(getActivity(),
                            buildFilteredList(),
                            mReferenceDate,
                            mJobNumber);
                    mScrollUp.setVisibility(View.INVISIBLE);
                    mListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Build the subchapter picker
     */
    private void buildSuchapterPicker() {
        // Starts from every subchapter of the chapter and drops those with no item that
        // ItemBusinessRulesV1.isItemActive accepts, which includes subchapters with no items at
        // all.
        final List<PickerItemV1> lstChapterViewBean = new LinkedList<>(mSelectedChapter
                .getSubchapters());
        for (SubchapterViewBeanV1 subchapter : mSelectedChapter.getSubchapters()) {
            boolean hasActiveItem = false;
            for (ItemViewBeanV1 item : subchapter.getItems()) {
                if (ItemBusinessRulesV1.isItemActive(item)) {
                    hasActiveItem = true;
                    break;
                }
            }
            if (!hasActiveItem) {
                lstChapterViewBean.remove(subchapter);
            }
        }

        //Add 'All Subchapters'
        SubchapterViewBeanV1 allSubchapters = new SubchapterViewBeanV1();
        allSubchapters.setName(getString(R.string.all_subchapters));
        // The id -1 is the value buildFilteredList treats as selecting all subchapters.
        allSubchapters.setId(-1);
        lstChapterViewBean.add(0, allSubchapters);

        final PickerAdapterV1 adapter = new PickerAdapterV1(getActivity(), R.layout
                .tab_textview,
                lstChapterViewBean, mSelectedSubchapter);
        mScrollUp.setVisibility(View.INVISIBLE);
        mSubchapter.setAdapter(adapter);
        // Always starts on the synthetic "all" entry at index 0.
        mSubchapter.setSelection(0);
        mSubchapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!lstChapterViewBean.get(position).equals(mSelectedChapter)) {
                    mSelectedSubchapter = ((SubchapterViewBeanV1) lstChapterViewBean.get
                            (position));
                    adapter.setSelectedItem(lstChapterViewBean.get(position));
                    mAdapter = new ListItemAdapterV1(getActivity(),
                            buildFilteredList(),
                            mReferenceDate,
                            mJobNumber);
                    mScrollUp.setVisibility(View.INVISIBLE);
                    mListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSubchapter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                return false;
            }
        });

    }

    /**
     * Update the subchapter picker
     */
    private void updateSuchapterPicker() {
        // Computes the same list as buildSuchapterPicker but replaces the adapter only when the
        // spinner's entries differ, so an item edit that changes no subchapter's visibility keeps
        // the current adapter and selection.
        final PickerAdapterV1 adapter = ((PickerAdapterV1) mSubchapter.getAdapter());
        List<PickerItemV1> objectsSpinner = adapter.getObjects();

        final List<PickerItemV1> lstChapterViewBean = new LinkedList<>(mSelectedChapter
                .getSubchapters());
        for (SubchapterViewBeanV1 subchapter : mSelectedChapter.getSubchapters()) {
            boolean hasActiveItem = false;
            for (ItemViewBeanV1 item : subchapter.getItems()) {
                if (ItemBusinessRulesV1.isItemActive(item)) {
                    hasActiveItem = true;
                    break;
                }
            }
            if (!hasActiveItem) {
                lstChapterViewBean.remove(subchapter);
            }
        }

        //Add 'All Subchapters'
        SubchapterViewBeanV1 allSubchapters = new SubchapterViewBeanV1();
        allSubchapters.setName(getString(R.string.all_subchapters));
        allSubchapters.setId(-1);
        lstChapterViewBean.add(0, allSubchapters);

        // Example: subchapters A, B, C all shown as [all, A, B, C]; if B's last active item
        // becomes inactive the new list is [all, A, C], its size differs from 4, and the adapter
        // is rebuilt.
        boolean areAllDisplayedIntoSpinner = true;
        if (objectsSpinner.size() != lstChapterViewBean.size()) {
            areAllDisplayedIntoSpinner = false;
        }
        for (PickerItemV1 item : objectsSpinner) {
            if (!lstChapterViewBean.contains(item)) {
                areAllDisplayedIntoSpinner = false;
            }
        }
        if (!areAllDisplayedIntoSpinner) {
            final PickerAdapterV1 adapterSpinner = new PickerAdapterV1(getActivity(), R.layout
                    .tab_textview, lstChapterViewBean, mSelectedSubchapter);
            mSubchapter.setAdapter(adapterSpinner);
            // The selection is restored to the previously selected subchapter's position in the
            // new list.
            mSubchapter.setSelection(lstChapterViewBean.indexOf(mSelectedSubchapter));
            mSubchapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (!lstChapterViewBean.get(position).equals(mSelectedChapter)) {
                        mSelectedSubchapter = ((SubchapterViewBeanV1) lstChapterViewBean.get
                                (position));
                        adapterSpinner.setSelectedItem(lstChapterViewBean.get(position));
                        mAdapter = new ListItemAdapterV1(getActivity(),
                                buildFilteredList(),
                                mReferenceDate,
                                mJobNumber);
                        mScrollUp.setVisibility(View.INVISIBLE);
                        mListView.setAdapter(mAdapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Hides the keyboard, then leaves the screen through the activity's back handling.
     */
    @OnClick(R.id.last_screen_button)
    public void onPressOnLastScreen() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        getActivity().onBackPressed();
    }


    /**
     * Grows the search bar over 300 ms to the distance between the left edges of the back button
     * and the open-search arrow, so it spans the space between them.
     */
    private void openSearch() {
        final int widthToReach = openSearchArrow.getLeft() - lastScreenButton.getLeft();
        mSearchContainer.getLayoutParams().width = 1;
        mSearchContainer.requestLayout();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: widthToReach 400 at interpolatedTime 0.5 gives a width of 200.
                mSearchContainer.getLayoutParams().width = (int) (widthToReach *
                        interpolatedTime);
                mSearchContainer.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300L);
        mSearchContainer.startAnimation(a);
        openSearchArrow.setImageResource(R.drawable.ic_search_collapse);
    }

    /**
     * Shrinks the search bar over 300 ms from its measured width.
     */
    private void closeSearch() {
        final int initialWidth = mSearchContainer.getMeasuredWidth();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets the width to exactly 0, the value that onPressOnSearch and
                // onPressOnOpenSearch test to tell that the bar is closed.
                if (interpolatedTime >= 1) {
                    mSearchContainer.getLayoutParams().width = 0;
                    mSearchContainer.requestLayout();
                } else {
                    mSearchContainer.getLayoutParams().width = initialWidth - (int)
                            (initialWidth * interpolatedTime);
                    mSearchContainer.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300L);
        mSearchContainer.startAnimation(a);
        openSearchArrow.setImageResource(R.drawable.ic_search_expend);
    }

    /**
     * On a closed bar the first press only opens it; once the bar has any width, the press posts a
     * search with the current text.
     */
    @OnClick(R.id.search)
    public void onPressOnSearch() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            EventBus.getDefault().post(new ItemSearchEventV1(mEditTextSearch.getText()
                    .toString(), mFilter, mReports, null));
        }
    }

    @OnClick(R.id.open_search)
    public void onPressOnOpenSearch() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        // Any width other than 0 counts as open, including a bar still animating.
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            closeSearch();
        }
    }

    @OnClick(R.id.search_right_logo)
    public void onClickOnSearchRightLogo() {
        if (mEditTextSearch.getText().length() > 0) {
            mEditTextSearch.setText("");
        } else {
            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
            // Speech is requested in the job's report language; a REQ_CODE_SPEECH_INPUT result is
            // handled in onActivityResult.
            SpeechToTextUtilsV1.launchSpeechRecognitionIntent(this, getString(R.string.search_prompt),
                    DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // An edited item has its children re-attached from the rows in the current list
            // before it is broadcast.
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                // Speech recognition result
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // Setting the text fires the text watcher, which switches the icon to clear;
                    // no search is posted until the user asks for one.
                    mEditTextSearch.setText(SpeechToTextUtilsV1.getTextFromSpeechResult(data));
                }
                break;
            case RequestCodes.REQ_CODE_REMARK:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // A RESULT_OK reply must carry an "ITEM_NUMBER" extra, because item
                    // is dereferenced without a null check.
                    ItemViewBeanV1 item = data.getExtras().getParcelable("ITEM_NUMBER");
                    item.setChildren(ItemBusinessRulesV1.retrieveChilds(mAdapter.getItems()
                            , item.getChildren()));
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                }
                break;

            default:
                // Any other request code is only logged.
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rows are refreshed when the fragment is shown again.
        if (!hidden) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces every list row equal to the changed item in place, keeping its position. An item
     * bean is also swapped into each matching place in the chapter's subchapters and into the
     * first match in the adapter's item beans. The subchapter picker is then refreshed, because
     * the change may alter which subchapters have an active item.
     */
    @Subscribe
    public void onMessageEvent(ItemChangedEventV1 event) {
        // Removing and re-adding at the same index keeps the row order, and each match triggers
        // its own refresh.
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            if (event.mItem.equals(mAdapter.getItems().get(i))) {
                mAdapter.getItems().remove(i);
                mAdapter.getItems().add(i, event.mItem);
                mAdapter.notifyDataSetChanged();
            }
        }
        if (event.mItem instanceof ItemViewBeanV1) {
            for (SubchapterViewBeanV1 subchapter : mSelectedChapter.getSubchapters()) {
                for (int i = 0; i < subchapter.getItems().size(); i++) {
                    if (event.mItem.equals(subchapter.getItems().get(i))) {
                        subchapter.getItems().remove(i);
                        subchapter.getItems().add(i, (ItemViewBeanV1) event.mItem);
                    }
                }
            }
            for (int j = 0; j < mAdapter.getItemViewBeans().size(); j++) {
                if (event.mItem.equals(mAdapter.getItemViewBeans().get(j))) {
                    mAdapter.getItemViewBeans().remove(j);
                    mAdapter.getItemViewBeans().add(j, (ItemViewBeanV1) event.mItem);
                    break;
                }
            }
        }
        // Runs for any changed bean, item or not.
        updateSuchapterPicker();
    }

    /**
     * Refreshes the rows, then the subchapter picker, since the data behind both may have changed.
     */
    @Subscribe
    public void onMessageEvent(NotifyDataSetChangedEventV1 event) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        updateSuchapterPicker();

    }

    /**
     * Undoes the binding and registration made in onCreateView, so events stop reaching this
     * fragment once its view fields have been cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Selects the first row equal to the item after a 100 ms delay; if no row matches, nothing
     * happens.
     */
    @Override
    public void scrollToItem(final ItemViewBeanV1 item) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).equals(item)) {
                final int position = i;
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed during the delay, and unbind then clears
                        // mListView, so the check skips the selection.
                        if (mListView != null) {
                            mListView.setSelection(position);
                        }
                    }
                }, 100);

                break;
            }
        }
    }

    /**
     * Rebuilds the list the same way a picker change does, keeping the current chapter and
     * subchapter.
     */
    @Override
    public void filterChanged(ItemFilterV1 filter) {
        mFilter = filter;
        List<PickerItemV1> lstPickerItems = buildFilteredList();
        mAdapter = new ListItemAdapterV1(getActivity(), lstPickerItems, mReferenceDate,
                mJobNumber);
        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public ItemFilterV1 getFilter() {
        return mFilter;
    }

    /**
     * The filter is always offered for this list.
     */
    @Override
    public boolean isFilterVisible() {
        return true;
    }
}

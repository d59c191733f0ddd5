/*
 * Shows a job's checklist in two forms chosen by a tab: an expandable list of reports, and a flat
 * list of reports, chapters, subchapters and items in nested order. onCreateView binds the views,
 * registers on the event bus and starts a GetItemsByReportTask for the job. The first
 * ReportsDataReadyEventV1 stores the reports, builds a shared header with the search field and
 * tabs, and wires the scroll, touch and search listeners. Item changes, filter changes and
 * activity results update mReports and the flat adapter, and both lists share the header view,
 * mReports and the scroll flags that decide when ScrollTopEventV1 is posted. onDestroyView
 * unregisters and resets mReports, so the next view is set up again.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ImageAndTextTabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SubchapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.FullCheckListItemAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ScrollableToItemFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.SquareLogoAndTextLayoutV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.NotifyDataSetChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ReportsDataReadyEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ScrollTopEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ShowFilterFooterEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.FilterViewV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.ItemFilterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.service.GetItemsByReportTask;
import com.obvatra.connectedsurveyor.job.v1.common.events.ShowProgressEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.SpeechToTextUtilsV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeneralCheckListFragmentV1 extends Fragment implements ScrollableToItemFragmentV1, FilterViewV1.FilterManager {

    /**
     * Tags that tell the two tabs apart: onTabSelected builds the flat list only for
     * TAG_FULL_CHECKLIST, and any other tab shows the expandable list.
     */
    private static final String TAG_BY_REPORTS = "TAG_BY_REPORTS";
    private static final String TAG_FULL_CHECKLIST = "TAG_FULL_CHECKLIST";
    @Bind(R.id.expandable_listview)
    ExpandableListView mExpandableListView;
    @Bind(R.id.arrow_scroll_up)
    ImageView mScrollUp;
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.current_chapter)
    SquareLogoAndTextLayoutV1 mChapterIndicator;
    /**
     * One header holds the tabs and the search field. A view can have only one parent, so
     * onTabSelected removes it from one list before adding it to the other.
     */
    private View mHeaderView;
    /**
     * Null until the first ready event. It also acts as the "already set up" flag that
     * onMessageEvent tests and onDestroyView clears.
     */
    private ArrayList<ReportViewBeanV1> mReports;
    private String mJobNumber;
    /**
     * Flat-list adapter, null until the full checklist tab is selected or filterChanged runs.
     * scrollToItem reads it directly, so it needs the flat list to exist.
     */
    private FullCheckListItemAdapterV1 mAdapter;
    private BaseExpandableListAdapter mExpandableAdapter;
    /**
     * Set by filterChanged. While it is null, the full checklist tab shows every report.
     */
    private ItemFilterV1 mFilter;
    /**
     * This field and mPreviousEventTime remember the flat list's last first-visible position and
     * when it last changed, for the speed estimate in onScroll.
     */
    private int mLastFirstVisibleItem;
    private long mPreviousEventTime;
    /**
     * Chapter the indicator shows now. displayChapterIfNeeded skips a chapter that is already
     * current, and the delayed hide only acts while its chapter is still current.
     */
    private ChapterViewBeanV1 mCurrentChapter;
    /**
     * wasHidden is set once a list scrolls more than 5 px, and hasReachedTop is set when the top
     * is reached after that. While hasReachedTop or scrollingUp is true, no hide event
     * ScrollTopEventV1(false, true) is posted, and both flags reset when scrolling goes idle.
     */
    private boolean wasHidden;
    private boolean hasReachedTop;

    private static final String LOG_TAG = "GeneralCheckListFragmen";
    /**
     * These header views are assigned during the ready-event setup and are null before it.
     */
    CSTabLayout mTabsLevel2;
    EditText mEditTextSearch;
    ImageView mSearchRightLogo;
    /**
     * Set by the scroll-up arrow so the jump to the top does not post a hide event on its way.
     */
    private boolean scrollingUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_general_check_list_v1,container,false);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView, so the subscriber methods run only while
        // this view exists.
        EventBus.getDefault().register(this);
        // Get the job number
        mJobNumber = getArguments().getString("JOB");
        // setOutlineProvider exists only from API 21, so older devices keep square corners.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Round the corners of the chapter indicator
            mChapterIndicator.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline uses the view's current size each time it is asked for, so it
                    // follows layout changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                                               getResources().getDimension(R.dimen.large_corner_radius));
                }
            });
        }
        // Load the checklist items
        JobV1 job = DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber);
        GetItemsByReportTask task = new GetItemsByReportTask(job);
        task.execute((Void) null);
        return view;
    }

    @Subscribe
    public void onMessageEvent(ReportsDataReadyEventV1 event) {
        // Setup runs only for the first result for each view. Later ready events are ignored, so the listeners
        // and the header are never added twice.
        if (mReports == null) {
            mReports = event.result;
            // The expandable adapter always gets the unfiltered reports, and only the flat list
            // applies mFilter.
            mExpandableAdapter = new ExpandableChapterAdapterV1(getActivity(), mReports);
            mScrollUp.setVisibility(View.INVISIBLE);
            mExpandableListView.setAdapter(mExpandableAdapter);
            // Maps a list position to the measured height of the row last seen there. Both scroll
            // listeners write to it and add these heights to get a scroll offset. Rows never laid
            // out add nothing.
            final Map<Integer, Integer> heightRegister = new HashMap<>();

            // Scroll listener for the expandable list. The touch listener below also calls it
            // directly.
            final ExpandableListView.OnScrollListener onScrollListener = new ExpandableListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    if (view.getFirstVisiblePosition() == 0 &&
                        view.getChildCount() > 0 && view.getChildAt(0).getTop() == 0) {
                        //expandable_listview has reached the top
                        EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                    }

                    if (scrollState == SCROLL_STATE_IDLE) {
                        hasReachedTop = false;
                        scrollingUp = false;
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // With no visible rows, getChildAt(0) returns null, so the offset below cannot
                    // be computed.
                    if (visibleItemCount == 0) {
                        return;
                    }
                    if (view.getFirstVisiblePosition() == 0){
                        if(view.getChildAt(0).getTop() == 0) {
                            //listview has reached the top
                            EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                            // After the list was scrolled away and comes back to the top,
                            // hasReachedTop blocks the hide event until the next idle state.
                            if (wasHidden){
                                hasReachedTop = true;
                                wasHidden = false;
                            }
                            scrollingUp = false;
                        }
                    }

                    // Offset = distance the first row is pushed up plus the recorded heights of
                    // all rows above it. Example: first visible 2, its top -30, heights 100 and 80
                    // for rows 0 and 1, gives 30 + 100 + 80 = 210.
                    View c = view.getChildAt(0);
                    int scrollY = -c.getTop();
                    heightRegister.put(firstVisibleItem, c.getHeight());


                    for (int i = 0;i < firstVisibleItem; i++) {
                        if (heightRegister.get(i) != null) {
                            scrollY += heightRegister.get(i);
                        }
                    }
                    // Past 5 px the hide event is posted unless the top was just reached or the
                    // arrow jump is running.
                    if (scrollY > 5) {
                       if (!hasReachedTop && !scrollingUp ){
                           EventBus.getDefault().post(new ScrollTopEventV1(false, true));
                       }
                        wasHidden = true;
                    }

                    if (scrollY > 0) {
                        mScrollUp.setVisibility(View.VISIBLE);

                    } else {
                        mScrollUp.setVisibility(View.INVISIBLE);
                    }
                }
            };

            // Returning false leaves touch handling to the list. On finger up or cancel, sending
            // FLING then IDLE runs the top check and resets the flags even when the touch caused
            // no scroll.
            mExpandableListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    // Send a artificial scroll
                    if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                        onScrollListener.onScrollStateChanged(mExpandableListView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                        onScrollListener.onScrollStateChanged(mExpandableListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                    return false;
                }
            });
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    return false;
                }
            });
            mExpandableListView.setOnScrollListener(onScrollListener);
            // Flat-list scroll listener. It has the same offset logic plus the chapter indicator.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    if (view.getChildCount() > 0) {
                        if (view.getFirstVisiblePosition() == 0  &&
                            view.getChildAt(0).getTop() == 0 ){
                            //listview has reached the top
                            EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                        }

                        if (scrollState == SCROLL_STATE_IDLE) {
                            hasReachedTop = false;
                            scrollingUp = false;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (visibleItemCount == 0) {
                        return;
                    }
                    // The direction comes from the change in first visible position and stays null
                    // when the position did not change.
                    Boolean scrollUp = null;
                    if (firstVisibleItem > mLastFirstVisibleItem) {
                        scrollUp = false;
                    } else if (firstVisibleItem < mLastFirstVisibleItem) {
                        scrollUp = true;
                    }
                    // Speed in positions per second, from the time between position changes.
                    // Example: 50 ms gives 20 and 200 ms gives 5, so only changes faster than 100
                    // ms apart pass the > 10 test. mPreviousEventTime starts at 0, so the first
                    // change gives a speed near 0.
                    double speed = 0D;
                    if (mLastFirstVisibleItem != firstVisibleItem) {
                        long time = System.currentTimeMillis();
                        speed = 1D / (time - mPreviousEventTime) * 1000;
                        mPreviousEventTime = time;
                    }
                    mLastFirstVisibleItem = firstVisibleItem;


                    // i and currentItemNumber move together. When scrolling up, the last chapter
                    // before firstVisibleItem is shown. When scrolling down, the row at
                    // firstVisibleItem is shown only if it is a chapter. Example: rows [report, A,
                    // sub, item, B], first visible 4: up shows A, down shows B.
                    if (scrollUp != null && speed > 10) {
                        ChapterViewBeanV1 chapterViewBean = null;
                        final int itemCount = mAdapter.getCount();
                        for (int i = 0, currentItemNumber = 0; i < itemCount; i++) {
                            if (currentItemNumber == firstVisibleItem) {
                                if (scrollUp) {
                                    if (chapterViewBean != null) {
                                        displayChapterIfNeeded(chapterViewBean);
                                    }
                                } else {
                                    if (mAdapter.getItem(i) instanceof ChapterViewBeanV1) {
                                        displayChapterIfNeeded((ChapterViewBeanV1) mAdapter.getItem(i));
                                    }
                                }
                            } else if (mAdapter.getItem(i) instanceof ChapterViewBeanV1) {
                                chapterViewBean = (ChapterViewBeanV1) mAdapter.getItem(i);
                            }
                            currentItemNumber++;
                        }
                    }

                    // visibleItemCount > 0 was checked above, so getChildAt(0) is not null here.
                    if (view.getFirstVisiblePosition() == 0){
                        if(view.getChildAt(0).getTop() == 0) {
                            //listview has reached the top
                            EventBus.getDefault().post(new ScrollTopEventV1(true, false));
                            scrollingUp = false;
                            if (wasHidden){
                                hasReachedTop = true;
                                wasHidden = false;
                            }
                        }
                    }

                    View c = view.getChildAt(0);
                    int scrollY = -c.getTop();
                    heightRegister.put(firstVisibleItem, c.getHeight());


                    for (int i = 0;i < firstVisibleItem; i++) {
                        if (heightRegister.get(i) != null) {
                            scrollY += heightRegister.get(i);
                        }
                    }
                    if (scrollY > 5) {
                        if (!hasReachedTop && !scrollingUp ){
                            EventBus.getDefault().post(new ScrollTopEventV1(false, true));
                        }
                        wasHidden = true;
                    }

                    if (scrollY > 0) {
                        mScrollUp.setVisibility(View.VISIBLE);

                    } else {
                        mScrollUp.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Inflating with a null root means the layout root's params apply only once the header
            // is added to a list.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mHeaderView = inflater.inflate(R.layout.general_check_list_header, null, false);
            mTabsLevel2 = (CSTabLayout) mHeaderView.findViewById(R.id.tabs_level_2);
            mEditTextSearch = (EditText) mHeaderView.findViewById(R.id.editTextSearch);
            mSearchRightLogo = (ImageView) mHeaderView.findViewById(R.id.search_right_logo);
            mSearchRightLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickOnSearchRightLogo();
                }
            });


            // The search icon and the keyboard's search action post the same ItemSearchEventV1
            // with the text, the current filter and all reports.
            mHeaderView.findViewById(R.id.imageViewSearch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    EventBus.getDefault().post(new ItemSearchEventV1(mEditTextSearch.getText().toString(), mFilter, mReports, null));
                }
            });
            mExpandableListView.addHeaderView(mHeaderView);
            // Needs mTabsLevel2 and mHeaderView, so it must come after they are found above.
            setupTabs();
            mEditTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty field shows the microphone, otherwise the clear icon.
                    // onClickOnSearchRightLogo tests the same length to choose speech input or
                    // clearing.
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
            mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Other editor actions return false and keep their default handling.
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                        EventBus.getDefault().post(new ItemSearchEventV1(mEditTextSearch.getText().toString(), mFilter, mReports, null));
                        handled = true;
                    }
                    return handled;
                }
            });

            mScrollUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps whichever list the selected tab shows, using the tab order set in
                    // setupTabs: position 0 is by reports. scrollingUp suppresses the hide event
                    // during the jump.
                    scrollingUp = true;
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    if(mTabsLevel2.getSelectedTabPosition() == 0){
                        mExpandableListView.setSelection(0);
                    }else{
                        mListView.setSelection(0);
                    }
                    hasReachedTop = false;
                    wasHidden = false;
                }
            });
            EventBus.getDefault().post(new ShowProgressEventV1(false));
        }

    }

    /**
     * Shows the chapter for 800 ms. If another chapter became current meanwhile, the runnable
     * leaves the indicator for that chapter's own runnable. The null test covers a view unbound
     * before the delay ends.
     */
    private void displayChapterIfNeeded(final ChapterViewBeanV1 chapter) {

        if (!chapter.equals(mCurrentChapter)) {
            mCurrentChapter = chapter;
            mChapterIndicator.compile(mCurrentChapter);
            mChapterIndicator.setVisibility(View.VISIBLE);
            mChapterIndicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chapter.equals(mCurrentChapter) && null != mChapterIndicator) {
                        mChapterIndicator.setVisibility(View.INVISIBLE);
                    }
                }
            }, 800L);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, and the delayed runnables test for that.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // The next view needs its own setup from the next ready event.
        mReports = null;
    }

    /**
     * Adds by reports first and full checklist second, so position 0 and 1 mean these tabs in the
     * scroll arrow, notifiyDataSetChanged and isFilterVisible.
     */
    private void setupTabs() {

        final ImageAndTextTabItem tabByReports = new ImageAndTextTabItem(getActivity(), TAG_BY_REPORTS, true,true,false);
        final ImageAndTextTabItem tabFullCheckList = new ImageAndTextTabItem(getActivity(), TAG_FULL_CHECKLIST, false,false,true);
        tabByReports.setText(getString(R.string.by_reports));
        tabByReports.setImageResource(R.drawable.ic_by_reports);
        tabByReports.setUnselectedImageResource(R.drawable.ic_by_reports_grey);
        tabFullCheckList.setText(getString(R.string.full_checklist));
        tabFullCheckList.setImageResource(R.drawable.ic_full_checklist);
        tabByReports.setUnselectedImageResource(R.drawable.ic_by_reports_grey);
        mTabsLevel2.addTab(tabByReports);
        mTabsLevel2.addTab(tabFullCheckList);

        mTabsLevel2.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {

                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                // Shows the flat list and moves the header to it. The list is rebuilt from
                // mReports each time, filtered when mFilter is set.
                if(TAG_FULL_CHECKLIST.equals(tab.getTag())) {
                    EventBus.getDefault().post(new ShowFilterFooterEventV1(mFilter, true));
                    mListView.setVisibility(View.VISIBLE);
                    mExpandableListView.setVisibility(View.INVISIBLE);
                    mExpandableListView.removeHeaderView(mHeaderView);
                    mListView.addHeaderView(mHeaderView);
                    // Flattened depth-first: each report, then each of its chapters followed by
                    // that chapter's subchapters, each followed by its items.
                    List<PickerItemV1> items = new LinkedList<>();
                    if (mFilter != null) {
                        List<ReportViewBeanV1> filteredReports = mFilter.filterReports(mReports,mJobNumber);
                        for (ReportViewBeanV1 report : filteredReports) {
                            items.add(report);

                            for (ChapterViewBeanV1 chapter : report.getChapters()) {
                                items.add(chapter);

                                for (SubchapterViewBeanV1 subchapter : chapter.getSubchapters()) {
                                    items.add(subchapter);

                                    for (ItemViewBeanV1 item : subchapter.getItems()) {
                                        items.add(item);
                                    }
                                }
                            }
                        }
                    } else {
                        for (ReportViewBeanV1 report : mReports) {
                            items.add(report);

                            for (ChapterViewBeanV1 chapter : report.getChapters()) {
                                items.add(chapter);

                                for (SubchapterViewBeanV1 subchapter : chapter.getSubchapters()) {
                                    items.add(subchapter);

                                    for (ItemViewBeanV1 item : subchapter.getItems()) {
                                        items.add(item);
                                    }
                                }
                            }
                        }
                    }
                    // A new adapter each time. onActivityResult, onMessageEvent and scrollToItem
                    // all read this latest one.
                    mAdapter = new FullCheckListItemAdapterV1(getActivity(), items, mJobNumber);
                    mScrollUp.setVisibility(View.INVISIBLE);
                    mListView.setAdapter(mAdapter);
                }else {
                    // Hides the filter footer and returns the header to the expandable list with a
                    // fresh adapter over all reports.
                    EventBus.getDefault().post(new ShowFilterFooterEventV1(null, false));
                    mListView.setVisibility(View.INVISIBLE);
                    mExpandableListView.setVisibility(View.VISIBLE);
                    mListView.removeHeaderView(mHeaderView);
                    mExpandableListView.addHeaderView(mHeaderView);
                    mExpandableAdapter = new ExpandableChapterAdapterV1(getActivity(), mReports);
                    mScrollUp.setVisibility(View.INVISIBLE);
                    mExpandableListView.setAdapter(mExpandableAdapter);
                }

            }

            @Override
            public void onTabUnselected(TabItem tab) {

            }

            @Override
            public void onTabReselected(TabItem tab) {

            }
        });
    }

    /**
     * Clears the field when it has text. Otherwise it starts speech recognition in the job's
     * report language, and the result comes back in onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    public void onClickOnSearchRightLogo() {
        if (mEditTextSearch.getText().length() > 0) {
            mEditTextSearch.setText("");
        } else {
            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
            SpeechToTextUtilsV1.launchSpeechRecognitionIntent(this, getString(R.string.search_prompt),DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The recognised text goes into the search field, and no search is posted.
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String textCommand = SpeechToTextUtilsV1.getTextFromSpeechResult(data);
                    mEditTextSearch.setText(textCommand);
                }
                break;
            case RequestCodes.REQ_CODE_REMARK:
                // Needs the flat adapter, because the item's children are rebuilt from its rows
                // before the change is posted.
                if (resultCode == Activity.RESULT_OK && data != null && mAdapter != null) {
                    ItemViewBeanV1 item = data.getExtras().getParcelable("ITEM_NUMBER");
                    item.setChildren(ItemBusinessRulesV1.retrieveChilds(mAdapter.getItems(), item.getChildren()));
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                }

                break;
            case RequestCodes.REQ_CODE_ANNEXES:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Annex results post the returned item as is, with no adapter needed.
                    EventBus.getDefault().post(new ItemChangedEventV1((AbstractItemViewBeanV1) data.getExtras().getParcelable("ITEM_NUMBER")));
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(ItemChangedEventV1 event) {

        // Only ItemViewBeanV1 changes are copied into mReports. Each equal item is replaced in
        // place by remove and add at the same index, so order and size stay the same.
        if(event.mItem instanceof ItemViewBeanV1) {
            if(mReports!=null){
                for(ReportViewBeanV1 report : mReports){
                    for(ChapterViewBeanV1 chapter: report.getChapters()){
                        for(SubchapterViewBeanV1 subchapter: chapter.getSubchapters()){
                            for(int i = 0 ; i < subchapter.getItems().size() ; i++){
                                if(event.mItem.equals(subchapter.getItems().get(i))){
                                    subchapter.getItems().remove(i);
                                    subchapter.getItems().add(i, (ItemViewBeanV1)event.mItem);
                                }
                            }
                        }
                    }
                }
            }

        }
        // Flat rows of any type are replaced when equal, and the list is refreshed after each
        // replacement. In getItemViewBeans only the first equal entry is replaced.
        if (mAdapter != null && mAdapter.getItems() != null) {
            for (int i = 0 ; i < mAdapter.getItems().size() ; i++) {
                if(event.mItem.equals(mAdapter.getItems().get(i))){
                    mAdapter.getItems().remove(i);
                    mAdapter.getItems().add(i,event.mItem);
                    // Update adapter view
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (event.mItem instanceof ItemViewBeanV1){
                for (int i = 0 ; i <  mAdapter.getItemViewBeans().size(); i ++ ){
                    if(event.mItem.equals( mAdapter.getItemViewBeans().get(i))){
                        mAdapter.getItemViewBeans().remove(i);
                        mAdapter.getItemViewBeans().add(i, (ItemViewBeanV1)event.mItem);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the fragment is shown again, since changes may have come while it was
        // hidden.
        if (!hidden) {
            notifiyDataSetChanged();
        }
    }

    @Subscribe
    public void onMessageEvent(NotifyDataSetChangedEventV1 event) {
        notifiyDataSetChanged();
    }

    private void notifiyDataSetChanged() {
        // Refreshes the adapter of the tab in view. Before the tabs exist, the else branch runs
        // and does nothing while mAdapter is null.
        if(mTabsLevel2 != null && mTabsLevel2.getSelectedTabPosition()==0){
            if (mExpandableAdapter != null) {
                mExpandableAdapter.notifyDataSetChanged();
            }
        }else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void scrollToItem(ItemViewBeanV1 itemViewBean) {
        // Needs the flat adapter. The adapter index is used plus 1 because the header takes list
        // position 0 once it is on the flat list.
        int count = mAdapter.getCount();

        for(int i=0; i<count; i++){
            if(mAdapter.getItem(i).equals(itemViewBean)){
                final int position = i;
                // Waits 100 ms before selecting, and skips the jump if the view was unbound
                // meanwhile.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mListView != null) {
                            mListView.setSelection(position +1);
                        }
                    }
                },100);
                break;
            }
        }
    }

    @Override
    public void filterChanged(ItemFilterV1 filter) {
        // Stored first so later tab switches use it. filterReports gets mReports, so this expects
        // the reports loaded. The flat list is rebuilt whichever tab is shown.
        mFilter = filter;
        List<PickerItemV1> items = new LinkedList<>();
        List<ReportViewBeanV1> filteredReports = mFilter.filterReports(mReports,mJobNumber);
        for (ReportViewBeanV1 report : filteredReports) {
            items.add(report);

            for (ChapterViewBeanV1 chapter : report.getChapters()) {
                items.add(chapter);

                for (SubchapterViewBeanV1 subchapter : chapter.getSubchapters()) {
                    items.add(subchapter);

                    for (ItemViewBeanV1 item : subchapter.getItems()) {
                        items.add(item);
                    }
                }
            }
        }
        mAdapter = new FullCheckListItemAdapterV1(getActivity(), items, mJobNumber);
        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public ItemFilterV1 getFilter() {
        return mFilter;
    }

    @Override
    public boolean isFilterVisible() {
        // The filter counts as visible only while the full checklist tab, position 1, is selected.
        return mTabsLevel2 != null && mTabsLevel2.getSelectedTabPosition() == 1;
    }
}

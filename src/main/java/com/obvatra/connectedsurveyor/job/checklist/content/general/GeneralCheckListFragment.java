/*
 * Shows one job's checklist in two modes: an expandable list grouped by report, and a flat list of
 * reports, chapters, subchapters and items that can be filtered. onCreateView binds the views,
 * registers on the EventBus and starts loading the job's reports. When ReportsDataReadyEvent
 * arrives, the fragment builds the adapters, the scroll and touch listeners, and a single header
 * view holding the tabs and search field. That header moves between the two lists as tabs change.
 * Scroll listeners post ScrollTopEvent, toggle the scroll-up arrow, and in the flat list briefly
 * show the current chapter. Edited items come back through activity results and ItemChangedEvent,
 * which replaces the matching beans in the reports and in the flat adapter.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.FullCheckListItemAdapter;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ImageAndTextTabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ScrollableToItemFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchEditorActionListener;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchTextWatcher;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SquareLogoAndTextLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.NotifyDataSetChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ReportsDataReadyEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ScrollTopEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ShowFilterFooterEvent;
import com.obvatra.connectedsurveyor.job.checklist.filter.FilterView;
import com.obvatra.connectedsurveyor.job.checklist.filter.ItemFilter;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;
import com.obvatra.connectedsurveyor.job.checklist.service.GetItemsByReportTask;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeneralCheckListFragment extends Fragment implements ScrollableToItemFragment, FilterView.FilterManager {
    private static final String LOG_TAG = "GeneralCheckListFragmen";

    /**
     * Tab tags checked in onTabSelected: only TAG_FULL_CHECKLIST selects the flat list, and any
     * other tag selects the expandable list.
     */
    private static final String TAG_BY_REPORTS = "TAG_BY_REPORTS";
    private static final String TAG_FULL_CHECKLIST = "TAG_FULL_CHECKLIST";

    /**
     * Filled by the generated ViewBinder and nulled again by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.expandable_listview)
    ExpandableListView mExpandableListView;
    @Bind(R.id.listview)
    ListView mListView;

    /**
     * Flat-list adapter. It stays null until the full-checklist tab is selected or filterChanged
     * runs, and each of those replaces it with a new instance.
     */
    private FullCheckListItemAdapter mAdapter;
    /**
     * Expandable adapter over mReports, recreated every time the by-reports tab is selected.
     */
    private BaseExpandableListAdapter mExpandableAdapter;
    /**
     * These three views live in mHeaderView, not in the bound layout, so they exist only after the
     * first ReportsDataReadyEvent.
     */
    CSTabLayout mTabsLevel2;
    EditText mEditTextSearch;
    ImageView mSearchRightLogo;

    /**
     * Reports shared by both adapters, the search listeners and the filter. Null until the first
     * ReportsDataReadyEvent, and reset in onDestroyView so a recreated view accepts a new result.
     */
    private ArrayList<ReportViewBean> mReports;
    /**
     * One header instance that is attached to whichever list is visible; a view can only have one
     * parent, so it is removed from one list before being added to the other.
     */
    private View mHeaderView;
    private String mJobNumber;
    @Bind(R.id.arrow_scroll_up)
    ImageView mScrollUp;
    private ItemFilter mFilter;
    /**
     * Flat-list scroll state: the last first-visible position, and the time in milliseconds of the
     * last change of that position, used to estimate scroll speed.
     */
    private int mLastFirstVisibleItem;
    private long mPreviousEventTime;
    /**
     * Chapter shown by the indicator most recently. It is not cleared when the indicator hides, so
     * the same chapter is not shown again until a different one has been shown.
     */
    private ChapterViewBean mCurrentChapter;
    @Bind(R.id.current_chapter)
    SquareLogoAndTextLayout mChapterIndicator;
    /**
     * Flags that gate the hide event ScrollTopEvent(false, true). wasHidden is set once the
     * content passes 5 px. hasReachedTop is set when the list returns to the top after that, and
     * it suppresses further hide events until the scroll goes idle. scrollingUp suppresses them
     * during an arrow-driven jump.
     */
    private boolean hasReachedTop;
    private boolean wasHidden;
    private boolean scrollingUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_general_check_list, container, false);
        // Binding must come before any use of the four bound fields, including the outline setup
        // just below.
        ButterKnife.bind(this, rootView);
        // Registration happens before the load is started, so the ReportsDataReadyEvent subscriber
        // is in place by the time a result is posted.
        EventBus.getDefault().register(this);
        // The fragment expects arguments holding the job number under the key "JOB".
        mJobNumber = getArguments().getString("JOB");
        // ViewOutlineProvider and setOutlineProvider only exist from Lollipop on, so older devices
        // keep the default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mChapterIndicator.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {

                    // The outline is recomputed from the view's current size each time it is
                    // queried, with corners rounded by the large_corner_radius dimension.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources().getDimension(R.dimen.large_corner_radius));
                }
            });
        }
        // The task is only started here; its result reaches this fragment through the
        // ReportsDataReadyEvent subscriber below.
        Job job = DBJobManager.getInstance().getJobForJobNumber(mJobNumber);
        GetItemsByReportTask getItemsByReportTask = new GetItemsByReportTask(job);
        getItemsByReportTask.execute((Void) null);
        return rootView;
    }

    @Subscribe
    public void onMessageEvent(ReportsDataReadyEvent event) {
        // Only the first result per view is used. A later ReportsDataReadyEvent is ignored, so
        // listeners and the header are never attached twice.
        if (mReports == null) {
            mReports = event.result;
            mExpandableAdapter = new ExpandableChapterAdapter(getActivity(), mReports);
            // The arrow stays hidden until a scroll measures a non-zero offset.
            mScrollUp.setVisibility(View.INVISIBLE);
            mExpandableListView.setAdapter(mExpandableAdapter);
            // Maps a list position to the last height measured for its row. Both scroll listeners
            // share this map and key it by position to estimate how far the list has scrolled.
            final Map<Integer,Integer> listViewItemHeights = new HashMap<>();
            final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView listView, int scrollState) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    // A list whose first row is at position 0 with its top edge exactly at 0
                    // counts as scrolled to the top; the child-count check keeps getChildAt(0)
                    // from being null.
                    if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0) {
                        if (listView.getChildAt(0).getTop() == 0) {
                            EventBus.getDefault().post(new ScrollTopEvent(true, false));
                        }
                    }
                    // Once the list settles, both flags reset, so the next gesture may post the
                    // hide event again.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        hasReachedTop = false;
                        scrollingUp = false;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // An empty visible range returns early, because the code below dereferences
                    // getChildAt(0).
                    if (visibleItemCount == 0) {
                        return;
                    }
                    if (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() == 0) {
                        EventBus.getDefault().post(new ScrollTopEvent(true, false));
                        if (wasHidden) {
                            hasReachedTop = true;
                            wasHidden = false;
                        }
                        scrollingUp = false;
                    }
                    View c = absListView.getChildAt(0); //this is the first visible row
                    // Estimated offset: the hidden part of the first visible row plus the recorded
                    // heights of all earlier rows. For example, with first visible 3, top -20, and
                    // heights 100 and 100 for rows 0 and 1 but row 2 never measured, the result is
                    // 20+100+100 = 220. Rows never measured count as 0.
                    int scrolly = -c.getTop();
                    listViewItemHeights.put(firstVisibleItem, c.getHeight());
                    for (int i = 0; i < firstVisibleItem; i++) {
                        if (listViewItemHeights.get(i) != null)
                            scrolly += listViewItemHeights.get(i);
                    }

                    // Offsets of 5 px or less do not count as scrolled, so small jitter near the
                    // top does not post the hide event.
                    if (scrolly > 5) {
                        if (!hasReachedTop && !scrollingUp) {
                            EventBus.getDefault().post(new ScrollTopEvent(false, true));
                        }
                        wasHidden = true;
                    }
                    if (scrolly > 0) {
                        mScrollUp.setVisibility(View.VISIBLE);
                    } else {
                        mScrollUp.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Returning false leaves the touch to the list's own handling; the listener only hides
            // the keyboard and re-runs the scroll checks on release.
            mExpandableListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    final int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // Check the onScroll listener after each touch
                        scrollListener.onScrollStateChanged(mExpandableListView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                        // Sending IDLE after FLING clears hasReachedTop and scrollingUp on every
                        // finger lift, even while the list keeps moving.
                        scrollListener.onScrollStateChanged(mExpandableListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                    return false;
                }
            });
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    return false;
                }
            });
            // A row with focus that goes to the scrap heap loses its focus, so the recycled view
            // is not reused still focused; if the row itself is an EditText, the keyboard is also
            // closed.
            mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
                @Override
                public void onMovedToScrapHeap(View view) {
                    if (view.hasFocus()) {
                        view.clearFocus();
                        if (view instanceof EditText) {
                            KeyboardUtils.hideSoftKyeboard(getActivity(), view);
                        }
                    }
                }
            });
            // The expandable list uses the shared listener, while the flat list gets its own
            // variant below that also drives the chapter indicator.
            mExpandableListView.setOnScrollListener(scrollListener);
            mExpandableListView.setRecyclerListener(new AbsListView.RecyclerListener() {
                @Override
                public void onMovedToScrapHeap(View view) {
                    if (view.hasFocus()) {
                        view.clearFocus();
                        if (view instanceof EditText) {
                            KeyboardUtils.hideSoftKyeboard(getActivity(), view);
                        }
                    }
                }
            });
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView listView, int scrollState) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    if (listView.getChildCount() > 0) { // if 0 -> ListView is empty
                        if (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0) {
                            EventBus.getDefault().post(new ScrollTopEvent(true, false));
                        }
                        // Unlike the expandable list, this reset happens only when the list has
                        // children.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            hasReachedTop = false;
                            scrollingUp = false;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (visibleItemCount == 0) {
                        return;
                    }
                    // Direction of travel: false when the first visible position increased, true
                    // when it decreased, and null when it did not change, in which case no chapter
                    // is shown.
                    Boolean scrollUp;
                    if (firstVisibleItem > mLastFirstVisibleItem) {
                        scrollUp = false;
                    } else if (firstVisibleItem < mLastFirstVisibleItem) {
                        scrollUp = true;
                    } else {
                        scrollUp = null;
                    }
                    double scrollSpeed = 0;
                    if (mLastFirstVisibleItem != firstVisibleItem) {
                        long curTime = System.currentTimeMillis();
                        // Speed in rows per second between position changes: a change 50 ms after
                        // the previous one gives 1/50*1000 = 20, and one after 200 ms gives 5. The
                        // first change measures against time 0, so its speed is close to zero.
                        scrollSpeed = 1 / (double)(curTime - mPreviousEventTime) * 1000;
                        mPreviousEventTime = curTime;
                    }
                    mLastFirstVisibleItem = firstVisibleItem;

                    // The chapter indicator appears only when scrolling faster than 10 rows per
                    // second.
                    if (scrollUp != null && scrollSpeed > 10) {
                        ChapterViewBean previousChapter = null;
                        int currentPosition = 0;
                        // i and currentPosition advance together, so each adapter position is
                        // checked once against firstVisibleItem.
                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            previousChapter = onScrollItemList(previousChapter, scrollUp, firstVisibleItem, i, currentPosition);
                            currentPosition++;
                        }
                    }
                    if (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() == 0) {
                        EventBus.getDefault().post(new ScrollTopEvent(true, false));
                        scrollingUp = false;
                        if (wasHidden) {
                            hasReachedTop = true;
                            wasHidden = false;
                        }
                    }
                    View c = absListView.getChildAt(0); //this is the first visible row
                    int scrolly = -c.getTop();
                    listViewItemHeights.put(firstVisibleItem, c.getHeight());
                    for (int i = 0; i < firstVisibleItem; i++) {
                        if (listViewItemHeights.get(i) != null)
                            scrolly += listViewItemHeights.get(i);
                    }
                    if (scrolly > 5) {
                        if (!hasReachedTop && !scrollingUp) {
                            EventBus.getDefault().post(new ScrollTopEvent(false, true));
                        }
                        wasHidden = true;
                    }
                    if (scrolly > 0) {
                        mScrollUp.setVisibility(View.VISIBLE);
                    } else {
                        mScrollUp.setVisibility(View.INVISIBLE);
                    }
                }

                // At the first visible position, scrolling up shows the last chapter seen before
                // it, and scrolling down shows that row only if it is itself a chapter. At other
                // positions, chapters are only remembered. For example, with rows [report, chapA,
                // sub, item, chapB], moving down onto position 4 shows chapB, and moving up onto
                // position 3 shows chapA.
                private ChapterViewBean onScrollItemList(ChapterViewBean previousChapter, Boolean scrollUp, int firstVisibleItem, int i, int currentPosition) {
                    if (currentPosition == firstVisibleItem) {
                        if (scrollUp) {
                            if (previousChapter != null) {
                                displayChapterIfNeeded(previousChapter);
                            }
                        } else {
                            if (mAdapter.getItem(i) instanceof ChapterViewBean) {
                                displayChapterIfNeeded((ChapterViewBean) mAdapter.getItem(i));
                            }
                        }
                    } else {
                        if (mAdapter.getItem(i) instanceof ChapterViewBean) {
                            previousChapter = (ChapterViewBean) mAdapter.getItem(i);
                        }
                    }
                    return previousChapter;
                }
            });
            // Inflated without a parent; the list it is added to supplies its layout parameters.
            mHeaderView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.general_check_list_header, null, false);
            mTabsLevel2 = (CSTabLayout) mHeaderView.findViewById(R.id.tabs_level_2);
            mEditTextSearch = (EditText) mHeaderView.findViewById(R.id.editTextSearch);
            mSearchRightLogo = (ImageView) mHeaderView.findViewById(R.id.search_right_logo);
            mSearchRightLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickOnSearchRightLogo();
                }
            });
            // Posts a search over the current text, the current filter (null until one is set) and
            // the loaded reports.
            mHeaderView.findViewById(R.id.imageViewSearch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    EventBus.getDefault().post(new ItemSearchEvent(mEditTextSearch.getText().toString(), mFilter, mReports, null));
                }
            });
            // The header starts on the expandable list; setupTabs then moves it whenever the tab
            // changes.
            mExpandableListView.addHeaderView(mHeaderView);
            // setupTabs needs mTabsLevel2, which exists only after the header is inflated.
            setupTabs();
            mEditTextSearch.addTextChangedListener(new SearchTextWatcher(mSearchRightLogo));
            // This listener captures the filter as it is now; filterChanged installs a new one
            // whenever the filter changes.
            mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch, mFilter, mReports, null, getActivity()));

            // Jumps whichever list is visible to its top: tab position 0 means the expandable
            // list. scrollingUp stays true until the top is reached or the scroll goes idle, so
            // the jump does not post hide events.
            mScrollUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollingUp = true;
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    if (mTabsLevel2.getSelectedTabPosition() == 0) {
                        mExpandableListView.setSelection(0);
                    } else {
                        mListView.setSelection(0);
                    }
                    hasReachedTop = false;
                    wasHidden = false;
                }
            });

            // Progress is hidden only after the lists and header are ready.
            EventBus.getDefault().post(new ShowProgressEvent(false));
        }
    }

    /**
     * Shows the indicator for 800 ms when the chapter differs from the one last shown. The delayed
     * hide only acts if no newer chapter replaced it, so a quick run of chapters keeps the
     * indicator visible until 800 ms after the last one. The null check covers a view unbound in
     * the meantime.
     */
    private void displayChapterIfNeeded(ChapterViewBean chapter) {
        if (!chapter.equals(mCurrentChapter)) {
            mCurrentChapter = chapter;
            mChapterIndicator.compile(mCurrentChapter);
            mChapterIndicator.setVisibility(View.VISIBLE);
            mChapterIndicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chapter.equals(mCurrentChapter) && mChapterIndicator != null) {
                        mChapterIndicator.setVisibility(View.INVISIBLE);
                    }
                }
            }, 800);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and unregistering stops further events. Clearing
        // mReports lets the next view's onCreateView and ReportsDataReadyEvent rebuild everything;
        // the adapters and the filter are kept.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mReports = null;
    }

    /**
     * Creates the two tabs in the header and switches lists on selection. The full-checklist tab
     * flattens the reports (filtered when a filter is set) into a new flat adapter and shows the
     * filter footer. The other tab rebuilds the expandable adapter from the unfiltered reports and
     * hides the footer.
     */
    private void setupTabs() {
        ImageAndTextTabItem tabByReports = new ImageAndTextTabItem(getActivity(), TAG_BY_REPORTS, true, true, false);
        ImageAndTextTabItem tabFullChecklist = new ImageAndTextTabItem(getActivity(), TAG_FULL_CHECKLIST, false, false, true);
        tabByReports.setText(getString(R.string.by_reports));
        tabByReports.setImageResource(R.drawable.ic_by_reports);
        tabByReports.setUnselectedImageResource(R.drawable.ic_by_reports_grey);
        tabFullChecklist.setText(getString(R.string.full_checklist));
        tabFullChecklist.setImageResource(R.drawable.ic_full_checklist);
        tabByReports.setUnselectedImageResource(R.drawable.ic_by_reports_grey);
        mTabsLevel2.addTab(tabByReports);
        mTabsLevel2.addTab(tabFullChecklist);
        mTabsLevel2.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem item) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                if (TAG_FULL_CHECKLIST.equals(item.getTag())) {
                    EventBus.getDefault().post(new ShowFilterFooterEvent(mFilter, true));
                    mListView.setVisibility(View.VISIBLE);
                    mExpandableListView.setVisibility(View.INVISIBLE);
                    // The header must leave the hidden list before it can be added to the visible
                    // one.
                    mExpandableListView.removeHeaderView(mHeaderView);
                    mListView.addHeaderView(mHeaderView);
                    // A LinkedList is filled depth-first: each report, then each of its chapters
                    // followed by that chapter's subchapters, each followed by its items.
                    List<PickerItem> data = new LinkedList<>();
                    if (mFilter != null) {
                        for (ReportViewBean report : mFilter.filterReports(mReports, mJobNumber)) {
                            addItemsToFullCheckList(data, report);
                        }
                    } else {
                        for (ReportViewBean report : mReports) {
                            addItemsToFullCheckList(data, report);
                        }
                    }
                    // A new adapter restarts the list at the top, so the arrow is hidden until the
                    // next scroll.
                    mAdapter = new FullCheckListItemAdapter(getActivity(), data, mJobNumber);
                    mScrollUp.setVisibility(View.INVISIBLE);
                    mListView.setAdapter(mAdapter);
                } else {
                    EventBus.getDefault().post(new ShowFilterFooterEvent(null, false));
                    mListView.setVisibility(View.INVISIBLE);
                    mExpandableListView.setVisibility(View.VISIBLE);
                    mListView.removeHeaderView(mHeaderView);
                    mExpandableListView.addHeaderView(mHeaderView);
                    mExpandableAdapter = new ExpandableChapterAdapter(getActivity(), mReports);
                    mScrollUp.setVisibility(View.INVISIBLE);
                    mExpandableListView.setAdapter(mExpandableAdapter);
                }
            }

            // Appends one report and all its descendants in display order, the same order
            // filterChanged produces.
            private void addItemsToFullCheckList(List<PickerItem> data, ReportViewBean report) {
                data.add(report);
                for (ChapterViewBean chapter : report.getChapters()) {
                    data.add(chapter);
                    for (SubchapterViewBean subchapter : chapter.getSubchapters()) {
                        data.add(subchapter);
                        for (ItemViewBean item : subchapter.getItems()) {
                            data.add(item);
                        }
                    }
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
     * Acts as a clear button while there is text. Otherwise it closes the keyboard and launches
     * speech recognition in the job's report language; the recognized text comes back through
     * onActivityResult with REQ_CODE_SPEECH_INPUT.
     */
    public void onClickOnSearchRightLogo() {
        if (mEditTextSearch.getText().length() > 0) {
            mEditTextSearch.setText("");
        } else {
            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
            String jobExtraInfoIso = DBJobManager.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage();
            SpeechToTextUtils.launchSpeechRecognitionIntent(this, getString(R.string.search_prompt), jobExtraInfoIso);
        }
    }

    /**
     * Handles results for speech input, item remarks and annexes; any other request code is only
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Recognized speech replaces whatever was in the search field.
                    mEditTextSearch.setText(SpeechToTextUtils.getTextFromSpeechResult(data));
                }
                break;
            case RequestCodes.REQ_CODE_REMARK:
                if (resultCode == Activity.RESULT_OK && data != null && mAdapter != null) { // Item has been modified : replace the one we have here
                    ItemViewBean changedItem = data.getExtras().getParcelable("ITEM_NUMBER");

                    // From the onChildren removed in itemViewBean, we keep only the real children (of this group)
                    List<ItemViewBean> realChildren =
                            ItemBusinessRules.retrieveChilds(mAdapter.getItems(), changedItem.getChildren());

                    changedItem.setChildren(realChildren);

                    // Posted rather than applied here, so this fragment's own ItemChangedEvent
                    // subscriber and any other subscriber receive the same update.
                    EventBus.getDefault().post(new ItemChangedEvent(changedItem));
                }
                break;
            case RequestCodes.REQ_CODE_ANNEXES:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Annex results are posted as they arrive, without the child filtering and
                    // without the adapter check used for remarks.
                    EventBus.getDefault().post(new ItemChangedEvent((AbstractItemViewBean) data.getExtras().getParcelable("ITEM_NUMBER")));
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    /**
     * Replaces the changed bean wherever it appears. The reports are updated only for
     * ItemViewBean. In the flat adapter, every equal entry is replaced with a refresh after each
     * one, while in its item-bean list only the first match is replaced. Matching uses equals, so
     * the stored object becomes the event's instance.
     */
    @Subscribe
    public void onMessageEvent(ItemChangedEvent event) {
        if (event.mItem instanceof ItemViewBean) {
            if (mReports != null) {
                for (ReportViewBean report : mReports) {
                    updateItemChanged(report, event.mItem);
                }
            }
        }
        if(mAdapter!=null) {
            if(mAdapter.getItems() != null) {
                for (int i = 0; i < mAdapter.getItems().size(); i++) {
                    if (event.mItem.equals(mAdapter.getItems().get(i))) {
                        // Removing and re-inserting at the same index keeps the list size and
                        // order, so the loop index stays valid.
                        mAdapter.getItems().remove(i);
                        mAdapter.getItems().add(i, event.mItem);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (event.mItem instanceof ItemViewBean) {
                    for (int i = 0; i < mAdapter.getItemViewBeans().size(); i++) {
                        if (event.mItem.equals(mAdapter.getItemViewBeans().get(i))) {
                            mAdapter.getItemViewBeans().remove(i);
                            mAdapter.getItemViewBeans().add(i, (ItemViewBean) event.mItem);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every chapter, subchapter and item of one report and swaps each equal item in place.
     * The only caller passes an ItemViewBean, so the cast holds.
     */
    private void updateItemChanged(ReportViewBean report, AbstractItemViewBean item) {
        Iterator<ChapterViewBean> chapterIterator = report.getChapters().iterator();
        while (chapterIterator.hasNext()) {
            ChapterViewBean chapter = chapterIterator.next();
            for (SubchapterViewBean subchapter : chapter.getSubchapters()) {
                for (int i = 0; i < subchapter.getItems().size(); i++) {
                    if (item.equals(subchapter.getItems().get(i))) {
                        subchapter.getItems().remove(i);
                        subchapter.getItems().add(i, (ItemViewBean) item);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view refreshes the visible adapter, since items may have changed while
        // the fragment was hidden.
        if (!hidden) {
            notifiyDataSetChanged();
        }
    }

    @Subscribe
    public void onMessageEvent(NotifyDataSetChangedEvent event) {
        notifiyDataSetChanged();
    }

    /**
     * Tab position 0 refreshes the expandable adapter. Any other case, including tabs not yet
     * created, refreshes the flat adapter if it exists.
     */
    private void notifiyDataSetChanged() {
        if (mTabsLevel2 != null && mTabsLevel2.getSelectedTabPosition() == 0) {
            if (mExpandableAdapter != null) {
                mExpandableAdapter.notifyDataSetChanged();
            }
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Searches the flat adapter by equals and selects the first match. The +1 skips the header
     * view the full-checklist tab adds to the list. Expects mAdapter to have been built by that
     * tab or by filterChanged.
     */
    @Override
    public void scrollToItem(ItemViewBean item) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).equals(item)) {
                final int position = i;
                // Selection is posted 100 ms later, and the null check covers a view unbound in
                // that time.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView != null) {
                            mListView.setSelection(position + 1);
                        }
                    }
                }, 100);
                break;
            }
        }
    }

    /**
     * Stores the filter and rebuilds the flat list from the filtered reports. It expects a
     * non-null filter, since filterReports is called on it directly.
     */
    @Override
    public void filterChanged(ItemFilter filter) {
        mFilter = filter;
        // The search field exists only after reports have loaded; when present, it gets a new
        // listener so keyboard searches use the new filter.
        if (mEditTextSearch != null) {
            mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch, mFilter, mReports, null, getActivity()));
        }
        Activity context = getActivity();
        List<PickerItem> data = new LinkedList<>();
        for (ReportViewBean report : mFilter.filterReports(mReports, mJobNumber)) {
            data.add(report);
            for (ChapterViewBean chapter : report.getChapters()) {
                data.add(chapter);
                for (SubchapterViewBean subchapter : chapter.getSubchapters()) {
                    data.add(subchapter);
                    for (ItemViewBean item : subchapter.getItems()) {
                        data.add(item);
                    }
                }
            }
        }
        mAdapter = new FullCheckListItemAdapter(context, data, mJobNumber);
        // The new adapter starts at the top, so the arrow is hidden until the next scroll.
        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public ItemFilter getFilter() {
        // Null until filterChanged is first called.
        return mFilter;
    }

    @Override
    public boolean isFilterVisible() {
        // The filter counts as visible only while the second tab, the full checklist, is selected,
        // and never before the header exists.
        return mTabsLevel2 != null && mTabsLevel2.getSelectedTabPosition() == 1;
    }

}

/*
 * Shows the checklist items of one chapter, narrowed by a subchapter spinner and an ItemFilter,
 * and lets the user switch chapters through a spinner that groups chapters under their reports.
 * onCreateView reads the job number, chapter and reports from the arguments and builds both
 * pickers, then fills the list through buildFilteredList; every later change of chapter,
 * subchapter or filter builds a new ListItemAdapter from that same method. The list's scroll
 * listener posts ScrollTopEvent on the EventBus and toggles an up arrow, using three flags it
 * shares with the arrow's click handler. ItemChangedEvent and NotifyDataSetChangedEvent are
 * received between the register in onCreateView and the unregister in onDestroyView; they patch
 * the adapter and chapter data in place and refresh the subchapter picker.
 */
package com.obvatra.connectedsurveyor.job.checklist.content;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.utils.BRUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CloseAnimation;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ListItemAdapter;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ScrollableToItemFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchEditorActionListener;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchTextWatcher;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.NotifyDataSetChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ScrollTopEvent;
import com.obvatra.connectedsurveyor.job.checklist.filter.FilterView;
import com.obvatra.connectedsurveyor.job.checklist.filter.ItemFilter;
import com.obvatra.connectedsurveyor.job.checklist.picker.ChaptersByReportsAdapter;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerAdapter;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemListByChapterFragment extends Fragment implements ScrollableToItemFragment, FilterView.FilterManager {

    private static final String LOG_TAG = "ItemListByChapterFragment";

    @Bind(R.id.chapter) Spinner mChapter;
    @Bind(R.id.subchapter) Spinner mSubchapter;
    @Bind(R.id.search_container) LinearLayout mSearchContainer;
    @Bind(R.id.open_search) ImageView openSearchArrow;
    @Bind(R.id.last_screen_button) ImageView lastScreenButton;
    @Bind(R.id.editTextSearch) EditText mEditTextSearch;
    @Bind(R.id.search_right_logo) ImageView mSearchRightLogo;
    @Bind(R.id.list_view) ListView mListView;
    @Bind(R.id.arrow_scroll_up) ImageView mScrollUp;

    /**
     * The chapter whose subchapters feed both the subchapter picker and the list; it starts from
     * the "CHAPTER" argument and is replaced by the chapter spinner.
     */
    private ChapterViewBean mSelectedChapter;
    /**
     * A null value, or the id -1 entry, makes buildFilteredList show every filtered subchapter of
     * the chapter together with its items.
     */
    private SubchapterViewBean mSelectedSubchapter;
    private Date mReferenceDate;
    private ItemFilter mFilter;
    private ListItemAdapter mAdapter;
    private String mJobNumber;
    private ArrayList<ReportViewBean> mReports;
    /**
     * hasReachedTop is set when the list returns to the top after being scrolled away (wasHidden),
     * and scrollingUp is set while the up arrow's smooth scroll runs; either flag suppresses the
     * (false, true) ScrollTopEvent, and both reset when scrolling goes idle.
     */
    private boolean hasReachedTop;
    private boolean scrollingUp;
    private boolean wasHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_list_by_chapter, container, false);

        // Binding must happen before any @Bind field is used, and this register is paired with the
        // unregister in onDestroyView.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // The arguments are read without null checks, so "JOB", "CHAPTER" and "REPORTS" must all
        // be present; a missing chapter or report list fails as soon as the pickers are built.
        mJobNumber = getArguments().getString("JOB");
        mFilter = new ItemFilter();
        mFilter.setReset(true);

        mReferenceDate = BRUtils.getJobReferenceDate(DBJobManager.getInstance().getJobForJobNumber(mJobNumber));

        mSelectedChapter = getArguments().getParcelable("CHAPTER");
        mReports = getArguments().getParcelableArrayList("REPORTS");

        // CHAPTER PICKER
        buildChapterPicker();

        // SUBCHAPTER PICKER
        buildSuchapterPicker();

        //SEARCH BUILD
        mEditTextSearch.addTextChangedListener(new SearchTextWatcher(mSearchRightLogo));
        // This editor action listener captures the current mFilter, which is why filterChanged
        // installs a new one whenever the filter is replaced.
        mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch, mFilter, mReports, null, getActivity()));

        // mSelectedSubchapter is still null at this point, so the first list shows all subchapters
        // of the chapter.
        List<PickerItem> chapterItems = buildFilteredList();
        mAdapter = new ListItemAdapter(getActivity(), chapterItems, mReferenceDate, mJobNumber);

        mScrollUp.setVisibility(View.INVISIBLE);

        mListView.setAdapter(mAdapter);

        // Row heights seen so far, keyed by adapter position; onScroll adds up the rows above the
        // first visible one to estimate the scroll offset in pixels.
        final Map<Integer, Integer> listViewItemHeights = new HashMap<Integer, Integer>();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

                // The top counts as reached only when the first visible row is position 0 and its
                // top edge sits exactly at 0.
                if (view.getFirstVisiblePosition() == 0) {
                    if (view.getChildAt(0) != null && view.getChildAt(0).getTop() == 0) {
                        EventBus.getDefault().post(new ScrollTopEvent(true, false));
                    }
                }

                if (scrollState == SCROLL_STATE_IDLE) {
                    hasReachedTop = false;
                    scrollingUp = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // A visibleItemCount of 0 means there is no child to measure, so the getChildAt(0)
                // calls below are skipped.
                if (visibleItemCount != 0) {

                    if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                        EventBus.getDefault().post(new ScrollTopEvent(true, false));

                        scrollingUp = false;
                        if (wasHidden) {
                            hasReachedTop = true;
                            wasHidden = false;
                        }
                    }

                    View view2 = view.getChildAt(0);
                    // Worked example: first visible row 2 with its top at -30, and rows 0 and 1
                    // recorded as 100 and 120 high, gives scrollY = 30 + 100 + 120 = 250.
                    // Positions never laid out have no entry and are left out of the sum.
                    int scrollY = -view2.getTop();
                    listViewItemHeights.put(firstVisibleItem, view2.getHeight());
                    for (int i = 0; i < firstVisibleItem; i++) {
                        if (listViewItemHeights.get(i) != null) // (this is a sanity check)
                            scrollY += listViewItemHeights.get(i); //add all heights of the views that are gone
                    }

                    // The 5-pixel threshold keeps a small drag near the top from posting the
                    // event. wasHidden records that the list left the top, so the next return to
                    // the top sets hasReachedTop.
                    if (scrollY > 5) {
                        if (!hasReachedTop && !scrollingUp)
                            EventBus.getDefault().post(new ScrollTopEvent(false, true));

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
            public void onClick(View v) {
                // scrollingUp is set before the smooth scroll starts, so the onScroll callbacks
                // during the animation do not post the (false, true) event.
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
                // Returning false leaves the touch to the ListView, so scrolling still works after
                // the keyboard is hidden.
                return false;
            }
        });

        return rootView;
    }

    /**
     * Builds the list in one of two shapes. With no specific subchapter, each filtered subchapter
     * is followed by all of its items: filtered subchapters A (items a1, a2) and B (b1) give A,
     * a1, a2, B, b1, and items are not filtered again in this branch. With a specific subchapter,
     * the list holds only that subchapter's filtered items, with no header row.
     */
    private List<PickerItem> buildFilteredList() {
        List<PickerItem> chapterItems = new LinkedList<PickerItem>();

        if (mSelectedSubchapter == null || mSelectedSubchapter.getId() == -1) {
            List<SubchapterViewBean> subchaptersFiltered = mFilter.filterSubchapters(mSelectedChapter.getSubchapters(), mJobNumber);
            for (SubchapterViewBean subchapter : subchaptersFiltered) {
                chapterItems.add(subchapter);

                for (ItemViewBean item : subchapter.getItems()) {
                    chapterItems.add(item);
                }
            }
        } else {
            List<ItemViewBean> itemsFiltered = mFilter.filterItems(mSelectedSubchapter.getItems(), mJobNumber);
            for (ItemViewBean item : itemsFiltered) {
                chapterItems.add(item);
            }
        }
        return chapterItems;
    }

    /**
     * Flattens the reports into the spinner rows, each report followed by its chapters. The
     * selection goes to the chapter whose id matches mSelectedChapter; the loop does not stop at a
     * match, so the last matching position wins.
     */
    private void buildChapterPicker() {
        List<PickerItem> chapters = new LinkedList<PickerItem>();

        for (ReportViewBean r : mReports) {
            chapters.add(r);
            for (ChapterViewBean chapter : r.getChapters()) {
                chapters.add(chapter);
            }
        }

        final ChaptersByReportsAdapter adapter = new ChaptersByReportsAdapter(getActivity(), R.layout.tab_textview, chapters, mSelectedChapter);
        mScrollUp.setVisibility(View.INVISIBLE);
        mChapter.setAdapter(adapter);

        for (int i = 0; i < chapters.size(); i++) {
            PickerItem item = chapters.get(i);
            if (item instanceof ChapterViewBean) {
                if (item.getId() == mSelectedChapter.getId()) {
                    mChapter.setSelection(i);
                }
            }
        }

        mChapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                PickerItem item = adapter.getItem(position);

                // Report rows are headers; selecting one changes nothing.
                if (item instanceof ChapterViewBean) {
                    mSelectedChapter = (ChapterViewBean) item;

                    // The subchapter picker is rebuilt from the new chapter and set to its first
                    // entry, the "all" row.
                    buildSuchapterPicker();

                    adapter.setSelectedItem(mSelectedChapter);
                    // DATA BUILDS
                    mAdapter = new ListItemAdapter(getActivity(), buildFilteredList(), mReferenceDate, mJobNumber);

                    mScrollUp.setVisibility(View.INVISIBLE);

                    mListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds a fresh subchapter adapter and selects position 0, which buildSubchapterList always
     * fills with the "all" entry.
     */
    private void buildSuchapterPicker() {
        List<PickerItem> subchapters = buildSubchapterList();
        final PickerAdapter adapter = new PickerAdapter(getActivity(), R.layout.tab_textview, subchapters, mSelectedSubchapter);
        mScrollUp.setVisibility(View.INVISIBLE);
        mSubchapter.setAdapter(adapter);
        mSubchapter.setSelection(0);

        mSubchapter.setOnItemSelectedListener(buildSubchapterSelectedListener(subchapters, adapter));

        mSubchapter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                return false;
            }
        });
    }

    /**
     * Keeps the current adapter when the new list has the same size and still contains every
     * current entry; otherwise it rebuilds the adapter and selects mSelectedSubchapter. For
     * example, current [all, A, B] against new [all, A] differs in size, so the picker is rebuilt.
     */
    private void updateSuchapterPicker() {
        PickerAdapter adapter = (PickerAdapter) mSubchapter.getAdapter();
        List<PickerItem> actualSubchapters = adapter.getObjects();
        List<PickerItem> subchapters = buildSubchapterList();

        // true while the picker already shows the same subchapters
        boolean refreshAdapter = actualSubchapters.size() == subchapters.size();
        for (PickerItem item : actualSubchapters) {
            if (!subchapters.contains(item)) refreshAdapter = false;
        }

        if (!refreshAdapter) {
            adapter = new PickerAdapter(getActivity(), R.layout.tab_textview, subchapters, mSelectedSubchapter);
            mSubchapter.setAdapter(adapter);
            mSubchapter.setSelection(subchapters.indexOf(mSelectedSubchapter));
            mSubchapter.setOnItemSelectedListener(buildSubchapterSelectedListener(subchapters, adapter));
        }
    }

    /**
     * Copies the chapter's subchapters and drops each one that has no item accepted by
     * ItemBusinessRules.isItemActive. Removal happens on the copy while the loop walks the
     * original list, so iteration is not disturbed. A synthetic "all" entry with id -1 is then
     * prepended: subchapters A (active) and B (none active) give [all, A].
     */
    private List<PickerItem> buildSubchapterList() {
        List<PickerItem> subchapters = new LinkedList<PickerItem>(mSelectedChapter.getSubchapters());

        for (SubchapterViewBean subchapter : mSelectedChapter.getSubchapters()) {
            boolean hasActiveItem = false;
            for (ItemViewBean item : subchapter.getItems()) {
                if (ItemBusinessRules.isItemActive(item)) {
                    hasActiveItem = true;
                    break;
                }
            }
            if (!hasActiveItem) subchapters.remove(subchapter);
        }

        SubchapterViewBean all = new SubchapterViewBean();
        all.setName(getString(R.string.all_subchapters));
        all.setId(-1L);
        subchapters.add(0, all);
        return subchapters;
    }

    /**
     * The listener captures the same list the adapter was built from, so a spinner position maps
     * straight to a list entry. Picking position 0 stores the id -1 entry, which buildFilteredList
     * treats as "all".
     */
    private AdapterView.OnItemSelectedListener buildSubchapterSelectedListener(final List<PickerItem> subchapters, final PickerAdapter adapter) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (!subchapters.get(position).equals(mSelectedChapter)) {
                    mSelectedSubchapter = (SubchapterViewBean) subchapters.get(position);

                    adapter.setSelectedItem(subchapters.get(position));

                    // DATA BUILDS
                    mAdapter = new ListItemAdapter(getActivity(), buildFilteredList(), mReferenceDate, mJobNumber);

                    mScrollUp.setVisibility(View.INVISIBLE);

                    mListView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
    }

    @OnClick(R.id.last_screen_button)
    public void onPressOnLastScreen() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        getActivity().onBackPressed();
    }

    private void openSearch() {
        int last_screen_button_left = lastScreenButton.getLeft();
        int open_search_left = openSearchArrow.getLeft();

        // The search bar grows to the horizontal gap between the back button and the open-search
        // arrow: lefts of 16 and 216 give 200. Each frame sets the width to targetWidth times the
        // interpolated time, so halfway through it is 100.
        final int targetWidth = open_search_left - last_screen_button_left;
        mSearchContainer.getLayoutParams().width = 1;
        mSearchContainer.requestLayout();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mSearchContainer.getLayoutParams().width = (int) (targetWidth * interpolatedTime);
                mSearchContainer.requestLayout();
            }

            // Returning true tells the animation framework that this animation resizes the view.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        mSearchContainer.startAnimation(a);

        openSearchArrow.setImageResource(R.drawable.ic_search_collapse);
    }

    private void closeSearch() {
        // The close animation starts from the bar's current measured width, so closing works from
        // any open width.
        final int initialWidth = mSearchContainer.getMeasuredWidth();

        Animation a = new CloseAnimation(initialWidth, mSearchContainer);
        a.setDuration(300);
        mSearchContainer.startAnimation(a);

        openSearchArrow.setImageResource(R.drawable.ic_search_expend);
    }

    @OnClick(R.id.search)
    public void onPressOnSearch() {
        // A width of 0 means the bar is closed: the first press opens it, and later presses post
        // an ItemSearchEvent with the current text, filter and reports.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            EventBus.getDefault().post(new ItemSearchEvent(mEditTextSearch.getText().toString(), mFilter, mReports, null));
        }
    }

    @OnClick(R.id.open_search)
    public void onPressOnOpenSearch() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            closeSearch();
        }
    }

    @OnClick(R.id.search_right_logo)
    public void onClickOnSearchRightLogo() {
        // The right icon has two roles: with text present it clears the field, and with the field
        // empty it starts speech recognition in the job's report language. The result arrives in
        // onActivityResult.
        if (mEditTextSearch.getText().length() > 0) {
            mEditTextSearch.setText("");
        } else {
            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
            SpeechToTextUtils.launchSpeechRecognitionIntent(this, getString(R.string.search_prompt), DBJobManager.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A speech result replaces the search text. A remark result returns an item under
        // "ITEM_NUMBER"; its children are resolved against the adapter's items, and the item is
        // broadcast as an ItemChangedEvent, which this fragment also receives.
        switch (requestCode) {
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    mEditTextSearch.setText(SpeechToTextUtils.getTextFromSpeechResult(data));
                }
                break;
            case RequestCodes.REQ_CODE_REMARK:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ItemViewBean itemViewBean = data.getExtras().getParcelable("ITEM_NUMBER");
                    itemViewBean.setChildren(ItemBusinessRules.retrieveChilds(mAdapter.getItems(), itemViewBean.getChildren()));
                    EventBus.getDefault().post(new ItemChangedEvent(itemViewBean));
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
        // When the fragment is shown again, the list is redrawn from the adapter's current items.
        if (!hidden) {
            if (null != mAdapter)
                mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onMessageEvent(ItemChangedEvent event) {
        // Each adapter entry equal to the changed item is replaced by the event's instance,
        // keeping its position, and the list is notified after every replacement.
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            if (event.mItem.equals(mAdapter.getItems().get(i))) {
                mAdapter.getItems().remove(i);
                mAdapter.getItems().add(i, event.mItem);
                mAdapter.notifyDataSetChanged();
            }
        }

        if (event.mItem instanceof ItemViewBean) {

            // The chapter's own subchapter lists get the new instance too, so later rebuilds
            // through buildFilteredList show the change.
            for (SubchapterViewBean subchapter : mSelectedChapter.getSubchapters()) {
                for (int i = 0; i < subchapter.getItems().size(); i++) {
                    if (event.mItem.equals(subchapter.getItems().get(i))) {
                        subchapter.getItems().remove(i);
                        subchapter.getItems().add(i, (ItemViewBean) event.mItem);
                    }
                }
            }

            for (int i = 0; i < mAdapter.getItemViewBeans().size(); i++) {
                if (event.mItem.equals(mAdapter.getItemViewBeans().get(i))) {
                    mAdapter.getItemViewBeans().remove(i);
                    mAdapter.getItemViewBeans().add(i, (ItemViewBean) event.mItem);
                    break;
                }
            }
        }

        // Runs for every event, because a changed item can change which subchapters count as
        // having an active item.
        updateSuchapterPicker();
    }

    /**
     * mAdapter is checked for null here, but updateSuchapterPicker still expects the subchapter
     * spinner to hold an adapter.
     */
    @Subscribe
    public void onMessageEvent(NotifyDataSetChangedEvent event) {
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
        updateSuchapterPicker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the view fields are null, and unregistering stops bus events from reaching
        // handlers that use those fields.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void scrollToItem(final ItemViewBean itemViewBean) {
        // The first adapter position equal to the item is selected after 100 ms; the null check
        // covers the view having been unbound during that delay. Nothing happens when no position
        // matches.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).equals(itemViewBean)) {
                final int position = i;
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mListView) {
                            mListView.setSelection(position);
                        }
                    }
                }, 100);
                return;
            }
        }
    }

    @Override
    public void filterChanged(ItemFilter filter) {
        // The new filter replaces the old one, the editor action listener is rebuilt because the
        // old one holds the previous filter, and the list is rebuilt for the current chapter and
        // subchapter.
        mFilter = filter;
        mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch, mFilter, mReports, null, getActivity()));
        List<PickerItem> pickerItems = buildFilteredList();

        ListItemAdapter adapter = new ListItemAdapter(getActivity(), pickerItems, mReferenceDate, mJobNumber);
        mAdapter = adapter;
        mScrollUp.setVisibility(View.INVISIBLE);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public ItemFilter getFilter() {
        return mFilter;
    }

    @Override
    public boolean isFilterVisible() {
        // Always true for this fragment.
        return true;
    }
}

/*
 * Shows checklist items containing a searched text, grouped by report and chapter or, in CS_PMS
 * mode, by certificate part. onCreateView reads the job, filter, search text and any preloaded
 * data from the arguments; missing data is loaded by a task and arrives as a data-ready event.
 * onDataReady builds the result through getSearchResult and the filter, fills an expandable list
 * adapter and sets up scroll tracking for the chapter indicator, the scroll-up arrow and
 * ScrollTopEventV1 posts. New searches, quitting and item changes travel over the EventBus, joined
 * in onCreateView and left in onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ChapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.FoldableItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ReportViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.SubchapterViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ExpandableListItemAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ScrollableToItemFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.SquareLogoAndTextLayoutV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.CertificatesDataReadyEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.NotifyDataSetChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.QuitSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ReportsDataReadyEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ScrollTopEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.FilterViewV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.ItemFilterV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.service.GetCertificatesTask;
import com.obvatra.connectedsurveyor.job.v1.checklist.service.GetItemsByReportTask;
import com.obvatra.connectedsurveyor.job.v1.common.events.ShowProgressEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.SpeechToTextUtilsV1;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemListSearchResultFragmentV1 extends Fragment implements ScrollableToItemFragmentV1,
		ExpandableListItemAdapterV1.OnExpandChangeListener, FilterViewV1.FilterManager {

	private static final String LOG_TAG = "ItemListSearchResFragV1";
	/**
	 * Date handed to every adapter: the job's survey end date, else its start date, else the time
	 * the view was created.
	 */
	private Date mReferenceDate;

	@Bind(R.id.editTextSearch)
	EditText mEditTextSearch;

	@Bind(R.id.search_right_logo)
	ImageView mSearchRightLogo;

	@Bind(R.id.result_list_view)
	ExpandableListView mListView;

	@Bind(R.id.arrow_scroll_up)
	ImageView mScrollUp;
	
	@Bind(R.id.current_chapter)
	SquareLogoAndTextLayoutV1 mChapterIndicator;

	/**
	 * True while scrollToItem moves the list, from its call until 300 ms later, so onScroll does
	 * not post the hide event for that programmatic jump.
	 */
	private boolean mIsAutoScroll;

	/**
	 * Flat index of the first visible row at the previous onScroll, used to tell the scroll
	 * direction and to time row changes.
	 */
	private int mLastFirstVisibleItem;
	/**
	 * Time in milliseconds of the last onScroll that changed the first visible row. It starts at
	 * zero, so the first rate computed is tiny and shows no chapter.
	 */
	private long mPreviousEventTime;

	private ItemFilterV1 mFilter;

	private ChapterViewBeanV1 mCurrentChapter;
	private String mJobNumber;

	/**
	 * wasHidden is set once the list is scrolled past 5 px, hasReachedTop is set when the top is
	 * reached after that, and scrollingUp is set while the arrow jumps to the top. hasReachedTop
	 * or scrollingUp holds back the hide event, and both are cleared when scrolling goes idle.
	 */
	private boolean hasReachedTop, scrollingUp, wasHidden;

	/**
	 * isCSPMS decides which of mReports and mCertificates is read from the arguments and searched.
	 */
	private ArrayList<ReportViewBeanV1> mReports;
	private ArrayList<CertificatePartViewBeanV1> mCertificates;
	private boolean isCSPMS;

	/**
	 * Foldable groups the user has collapsed, kept without duplicates; filterChanged keeps them
	 * collapsed when it rebuilds the list.
	 */
	private LinkedList<FoldableItemViewBeanV1> mFoldedItems;

	private ExpandableListItemAdapterV1 mAdapter;

	// ==============================================================================
	// View lifecycle
	// ==============================================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Data initialization
		View searchLayout = inflater.inflate(R.layout.fragment_item_list_search_result_v1, container,
				false);
		ButterKnife.bind(this, searchLayout);
		// Registered before the data tasks start below, so their result events reach the
		// subscribers; onDestroyView unregisters.
		EventBus.getDefault().register(this);
		mJobNumber = getArguments().getString("JOB");
		JobV1 jobV1 = DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber);
		if (jobV1.getSurveyEndDate() != null) {
			mReferenceDate = jobV1.getSurveyEndDate();
		} else if (jobV1.getSurveyStartDate() != null) {
			mReferenceDate = jobV1.getSurveyStartDate();
		} else {
			mReferenceDate = new Date();
		}

		mFoldedItems = new LinkedList<>();

		// Filter
		this.mFilter = (ItemFilterV1) getArguments().getParcelable("FILTER");

		// Without a filter argument, a fresh filter marked as reset is used, so getSearchResult
		// has a filter to apply.
		if (mFilter == null) {
			this.mFilter = new ItemFilterV1();
			mFilter.setReset(true);
		}

		isCSPMS = getArguments().getBoolean("CS_PMS");

		// Window layout initialization
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The right logo shows the microphone while the box is empty and the remove icon
		// otherwise, which matches what onClickOnSearchRightLogo does on a tap.
		mEditTextSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s == null || s.length() == 0) {

					mSearchRightLogo.setImageResource(R.drawable.ic_micro);

				} else {

					mSearchRightLogo.setImageResource(R.drawable.ic_remove_code);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		// Set after the watcher is attached, so the icon already reflects the initial search text.
		mEditTextSearch.setText(getArguments().getString("SEARCHED_TEXT"));
		mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action starts a new search; returning false leaves
				// other actions to their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
					// The event carries the current filter and the loaded reports or certificates
					// along with the typed text.
					EventBus.getDefault().post(
							new ItemSearchEventV1(mEditTextSearch.getText().toString(), mFilter, mReports,
									mCertificates));
					return true;

				}
				return false;
			}
		});

		if (Build.VERSION.SDK_INT >= 21) {
			// From API 21 the chapter indicator gets a rounded outline sized to the view, using
			// the large corner radius.
			mChapterIndicator.setOutlineProvider(new ViewOutlineProvider() {
				@TargetApi(21)
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources()
							.getDimension(R.dimen.large_corner_radius));
				}
			});
		}
		
		//Data retrieving
		

		if (!isCSPMS) {
			// Reports may come preloaded in the arguments. If not, progress is shown,
			// GetItemsByReportTask is started, and onDataReady waits for ReportsDataReadyEventV1.
			mReports = getArguments().getParcelableArrayList("REPORTS");
			if (mReports == null) {
				EventBus.getDefault().post(new ShowProgressEventV1(true));
				new GetItemsByReportTask(jobV1).execute((Void) null);
			} else {
				onDataReady();
			}
		} else {
			// Certificates follow the same flow, with GetCertificatesTask and
			// CertificatesDataReadyEventV1.
			mCertificates = getArguments().getParcelableArrayList(
					"CERTIFICATES");

			if (mCertificates == null) {
				EventBus.getDefault().post(new ShowProgressEventV1(true));
				new GetCertificatesTask(mJobNumber).execute((Void) null);

			} else {
				onDataReady();
			}
		}

		return searchLayout;
	}

	@Subscribe
	public void onMessageEvent(ReportsDataReadyEventV1 event) {
		mReports = event.result;
		onDataReady();
		
	};

	@Subscribe
	public void onMessageEvent(CertificatesDataReadyEventV1 event) {
		mCertificates = event.result;
		onDataReady();
	}

	private void onDataReady() {

		// The result is built from the SEARCHED_TEXT argument; filterChanged instead reads the
		// box's current text.
		List<FoldableItemViewBeanV1> foldables = getSearchResult(getArguments().getString("SEARCHED_TEXT"));

		mAdapter = new ExpandableListItemAdapterV1(getActivity(),
				foldables, true, mReferenceDate, mJobNumber, ItemListSearchResultFragmentV1.this);
		mScrollUp.setVisibility(View.INVISIBLE);
		mListView.setAdapter(mAdapter);

		// Every group starts expanded.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}

		// Last seen height of each flat row, keyed by position and filled as rows become first
		// visible; onScroll sums these to estimate the scroll offset.
		final Map<Integer, Integer> itemHeights = new HashMap<Integer, Integer>();

		final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Any change of scroll state hides the keyboard, and being exactly at the top
				// posts ScrollTopEventV1(true, false).
				KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
				if (arg0.getFirstVisiblePosition() == 0 &&
						arg0.getChildAt(0).getTop() == 0) {
					EventBus.getDefault().post(new ScrollTopEventV1(true, false));
				}
				// 0 is SCROLL_STATE_IDLE. Once scrolling stops, the top and scroll-up flags reset,
				// so the next scroll down can post the hide event again.
				if (arg1 == 0) {
					ItemListSearchResultFragmentV1.this.hasReachedTop = false;
					ItemListSearchResultFragmentV1.this.scrollingUp = false;
				}

			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Nothing is measured while no rows are visible.
				if (visibleItemCount != 0) {
					ChapterViewBeanV1 tmp = null;

					// Chapter indicator tracking runs only outside CS_PMS mode.
					if (!isCSPMS) {
						Boolean forward;
						// forward is false when the first visible index grows and true when it
						// shrinks. It is null when the index is unchanged, which skips the
						// indicator.
						if (firstVisibleItem > mLastFirstVisibleItem) {
							forward = false;
						} else if (firstVisibleItem < mLastFirstVisibleItem) {
							forward = true;
						} else {
							forward = null;
						}

						double flingRate = 0;

						// Rate in rows per second from the time since the last row change. For
						// example, 50 ms gives 1 / 50 * 1000 = 20, above the threshold of 10,
						// while 150 ms gives about 6.7 and shows nothing.
						if (mLastFirstVisibleItem != firstVisibleItem) {
							long currentTime = System.currentTimeMillis();
							double timeToScrollOneElement = currentTime
									- mPreviousEventTime;
							mPreviousEventTime = currentTime;
							flingRate = (1 / timeToScrollOneElement) * 1000;
						}

						mLastFirstVisibleItem = firstVisibleItem;

						if (forward != null && flingRate > 10) {

							// Walks the groups with the list's flat numbering: one row per group
							// header, then one per child of each expanded group. At the child
							// matching firstVisibleItem, forward true shows the last chapter met
							// before it (tmp); otherwise that row is shown if it is a chapter.
							int position = 0;
							for (int groupPosition = 0; groupPosition < mAdapter
									.getGroupCount(); groupPosition++) {
								position++;
								if (mListView.isGroupExpanded(groupPosition)) {
									for (int childPosition = 0; childPosition < mAdapter
											.getChildrenCount(groupPosition); childPosition++) {
										if (position == firstVisibleItem) {
											if (forward) {
												if (tmp != null) {
													displayChapterIfNeeded(tmp);
												}
											} else {
												if (mAdapter.getChild(
														groupPosition,
														childPosition) instanceof ChapterViewBeanV1) {
													displayChapterIfNeeded((ChapterViewBeanV1) mAdapter
															.getChild(
																	groupPosition,
																	childPosition));
												}
											}
										} else {
											if (mAdapter.getChild(
													groupPosition,
													childPosition) instanceof ChapterViewBeanV1) {
												tmp = (ChapterViewBeanV1) mAdapter
														.getChild(groupPosition,
																childPosition);
											}
										}
										position++;
									}
								}
							}
						}
					}

					// At the exact top, the top event is posted and any arrow jump ends. If the
					// list had been scrolled down, hasReachedTop holds back the hide event until
					// scrolling goes idle.
					if (arg0.getFirstVisiblePosition() == 0 &&
							arg0.getChildAt(0).getTop() == 0) {
						EventBus.getDefault().post(new ScrollTopEventV1(true, false));
						ItemListSearchResultFragmentV1.this.scrollingUp = false;
						if (ItemListSearchResultFragmentV1.this.wasHidden) {
							ItemListSearchResultFragmentV1.this.hasReachedTop = true;
							ItemListSearchResultFragmentV1.this.wasHidden = false;
						}
					}

					// Offset estimate: the first row's hidden top part plus the cached heights of
					// the rows above it. For example, rows 0 and 1 of 100 and 80 px with row 2
					// first at top -30 give 30 + 180 = 210. Rows never seen first add nothing.
					View c = arg0.getChildAt(0);
					int scrolledY = -c.getTop();
					itemHeights.put(firstVisibleItem, c.getHeight());
					for (int i = 0; i < firstVisibleItem; ++i) {
						if (itemHeights.get(i) != null) {
							scrolledY += itemHeights.get(i);
						}
					}

					// Past 5 px the hide event goes out, unless the top was just reached, the
					// arrow jump is running or scrollToItem is scrolling.
					if (scrolledY > 5) {

						if (!ItemListSearchResultFragmentV1.this.hasReachedTop &&
								!ItemListSearchResultFragmentV1.this.scrollingUp &&
								!mIsAutoScroll) {
							EventBus.getDefault().post(new ScrollTopEventV1(false, true));
						}
						ItemListSearchResultFragmentV1.this.wasHidden = true;
					}
					// The scroll-up arrow shows whenever the estimated offset is above zero.
					if (scrolledY > 0) {
						mScrollUp.setVisibility(View.VISIBLE);
					} else {
						mScrollUp.setVisibility(View.INVISIBLE);
					}
				}

			}
		};
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				boolean handledHere = false;

				final int action = ev.getAction();

				final boolean isUpOrCancel = (action == MotionEvent.ACTION_UP)
						|| (action == MotionEvent.ACTION_CANCEL);

				if (isUpOrCancel) {

					scrollListener.onScrollStateChanged(mListView,
							AbsListView.OnScrollListener.SCROLL_STATE_FLING);
					scrollListener.onScrollStateChanged(mListView,
							AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				}
				return handledHere;
			}
		});
		mListView.setOnScrollListener(scrollListener);

		// The arrow jumps straight to row 0. scrollingUp holds back the hide event during the
		// jump, and clearing wasHidden stops the arrival at the top from setting hasReachedTop.
		mScrollUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ItemListSearchResultFragmentV1.this.scrollingUp = true;
				ItemListSearchResultFragmentV1.this.hasReachedTop = false;
				KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
				mListView.setSelection(0);
				ItemListSearchResultFragmentV1.this.hasReachedTop = false;
				ItemListSearchResultFragmentV1.this.wasHidden = false;

			}
		});

		// A touch on the list hides the keyboard; returning false leaves the touch to the list for
		// scrolling and clicks.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

				return false;
			}
		});


		// Closes the progress indicator that onCreateView shows when data had to be loaded.
		EventBus.getDefault().post(new ShowProgressEventV1(false));
	}

	private void displayChapterIfNeeded(final ChapterViewBeanV1 chapter) {
		// Only a change of chapter shows the indicator. It hides after 800 ms unless another
		// chapter became current meanwhile, and the null check covers the view having been unbound
		// by then.
		if (!chapter.equals(mCurrentChapter)) {
			mCurrentChapter = chapter;
			mChapterIndicator.compile(mCurrentChapter);
			mChapterIndicator.setVisibility(View.VISIBLE);
			mChapterIndicator.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (chapter.equals(mCurrentChapter)) {
						if (mChapterIndicator != null) {
							mChapterIndicator.setVisibility(View.INVISIBLE);
						}
					}
				}
			}, 800);
		}
	}

	/**
	 * Builds the result tree. The text is upper-cased once, each report or certificate part keeps
	 * only matching content, and parts left empty are dropped. The filter then narrows the list
	 * before each part is wrapped in a FoldableItemViewBeanV1.
	 */
	private List<FoldableItemViewBeanV1> getSearchResult(String text) {
		List<FoldableItemViewBeanV1> foldables = new LinkedList<>();
		String toSearch = text.toUpperCase();

		if (isCSPMS) {

			List<CertificatePartViewBeanV1> certificates = new LinkedList<>();

			for (CertificatePartViewBeanV1 certificate : mCertificates) {

				List<AbstractCsPmsItemViewBeanV1> itemBeans = searchCsPmsItemsContainigSearchedText(certificate
						.getItems(), toSearch);

				// The part's matching items are sorted by the filter's sort key before the part is
				// copied.
				ItemBusinessRulesV1.sortCSPMSItems(itemBeans, mFilter.getSortBy());

				if (!itemBeans.isEmpty()) {
					// A new part is built rather than changing the loaded one, so mCertificates
					// keeps its full item lists for later searches. The name gets the CS or PMS
					// suffix string.
					CertificatePartViewBeanV1 filteredCertificatePart = new CertificatePartViewBeanV1();
					filteredCertificatePart.setId(certificate.getId());
					String name = certificate.getName();
					if (certificate.isFromCS()) {
						name = name + getResources().getString(R.string.cs);
					} else {
						name = name + getResources().getString(R.string.pms);
					}
					filteredCertificatePart.setName(name);
					filteredCertificatePart.setItems(itemBeans);
					filteredCertificatePart.setFromCS(certificate.isFromCS());
					filteredCertificatePart.setLogoId(certificate.getLogoId());
					certificates.add(filteredCertificatePart);
				}
			}

			certificates = mFilter.filterCertificates(certificates);

			for (CertificatePartViewBeanV1 certificate : certificates) {
				foldables.add(new FoldableItemViewBeanV1(certificate));
			}
		} else {
			List<ReportViewBeanV1> reports = new LinkedList<>();

			for (ReportViewBeanV1 report : mReports) {

				List<ChapterViewBeanV1> chapterBeans = filterChaptersContainigSearchedText(
						report.getChapters(), toSearch);

				if (!chapterBeans.isEmpty()) {
					// Likewise, a new report holds only the matching chapters and mReports is left
					// intact.
					ReportViewBeanV1 filteredReport = new ReportViewBeanV1();
					filteredReport.setId(report.getId());
					filteredReport.setName(report.getName());
					filteredReport.setChapters(chapterBeans);
					reports.add(filteredReport);
				}
			}

			reports = mFilter.filterReports(reports, mJobNumber);

			for (ReportViewBeanV1 report : reports) {
				foldables.add(new FoldableItemViewBeanV1(report));
			}
		}
		return foldables;
	}

	/**
	 * Filter chapters list and keep only the ones that contains the searched
	 * text. Also filter subchapters and items.
	 */
	public List<ChapterViewBeanV1> filterChaptersContainigSearchedText(List<ChapterViewBeanV1> toFilter,
			String filter) {
		// A chapter is kept only if at least one subchapter still has matching items. The copy
		// carries the id, name, logo and filtered subchapters.
		List<ChapterViewBeanV1> result = new LinkedList<ChapterViewBeanV1>();
		for (ChapterViewBeanV1 chapterBean : toFilter) {

			List<SubchapterViewBeanV1> subchapterBeans = filterSubchaptersContainigSearchedText(
					chapterBean.getSubchapters(), filter);

			if (!subchapterBeans.isEmpty()) {
				ChapterViewBeanV1 filteredChapter = new ChapterViewBeanV1();
				filteredChapter.setId(chapterBean.getId());
				filteredChapter.setName(chapterBean.getName());
				filteredChapter.setSubchapters(subchapterBeans);
				filteredChapter.setLogoId(chapterBean.getLogoId());
				result.add(filteredChapter);
			}
		}
		return result;
	}

	/**
	 * Filter subchapters list and keep only the ones that contains the searched
	 * text. Also filter items.
	 */
	public List<SubchapterViewBeanV1> filterSubchaptersContainigSearchedText(List<SubchapterViewBeanV1> toFilter,
			String filter) {
		// Same pruning one level down: a subchapter survives only with at least one matching item.
		List<SubchapterViewBeanV1> result = new LinkedList<SubchapterViewBeanV1>();
		for (SubchapterViewBeanV1 subchapterBean : toFilter) {

			List<ItemViewBeanV1> itemBeans = searchItemsContainigSearchedText(subchapterBean.getItems(), filter);

			if (!itemBeans.isEmpty()) {
				SubchapterViewBeanV1 filteredChapter = new SubchapterViewBeanV1();
				filteredChapter.setId(subchapterBean.getId());
				filteredChapter.setName(subchapterBean.getName());
				filteredChapter.setItems(itemBeans);
				result.add(filteredChapter);
			}
		}
		return result;
	}

	/**
	 * Filter items list and keep only the ones that contains the searched text.
	 */
	public List<ItemViewBeanV1> searchItemsContainigSearchedText(List<ItemViewBeanV1> toFilter, String filter) {

		// Matching is a substring test on the upper-cased name, remark or description, so filter
		// must already be upper case, as getSearchResult supplies. A null remark or description
		// counts as no match.
		List<ItemViewBeanV1> elementsToRemove = new LinkedList<ItemViewBeanV1>();

		for (ItemViewBeanV1 itemBean : toFilter) {

			if (!itemBean.getName().toUpperCase().contains(filter)
					&& (itemBean.getRemark() == null || !itemBean.getRemark().toUpperCase().contains(filter))
					&& (itemBean.getDescription() == null || !itemBean.getDescription().toUpperCase()
							.contains(filter)

					)) {
				elementsToRemove.add(itemBean);

			}
		}

		// Removes from a copy, so the caller's list is untouched; removeAll drops every element
		// equal to a collected one.
		toFilter = new LinkedList<ItemViewBeanV1>(toFilter);
		toFilter.removeAll(elementsToRemove);

		return toFilter;

	}

	/**
	 * Filter items list and keep only the ones that contains the searched text.
	 */
	public List<AbstractCsPmsItemViewBeanV1> searchCsPmsItemsContainigSearchedText(List<AbstractCsPmsItemViewBeanV1> toFilter, String filter) {

		List<AbstractCsPmsItemViewBeanV1> elementsToRemove = new LinkedList<AbstractCsPmsItemViewBeanV1>();

		for (AbstractCsPmsItemViewBeanV1 itemBean : toFilter) {

			boolean toRemove = true;

			// CS items can also match on their number plus upper-cased letter. For example, number
			// 12 with letter "b" gives "12B", so searching "12B" finds it. Other items match on
			// name or remark only.
			if (itemBean instanceof CsItemViewBeanV1) {

				String itemView = Long.toString(itemBean.getNumber());

				CsItemViewBeanV1 csItemViewBeanV1 = (CsItemViewBeanV1) itemBean;
				if (csItemViewBeanV1.getLetter() != null) {
					itemView += csItemViewBeanV1.getLetter().toUpperCase();
				}

				if (itemBean.getName().toUpperCase().contains(filter)
						|| (itemBean.getRemark() != null && itemBean.getRemark().toUpperCase().contains(filter))
						|| itemView.contains(filter)) {

					toRemove = false;
				}
			} else if (itemBean.getName().toUpperCase().contains(filter)
					|| (itemBean.getRemark() != null && itemBean.getRemark().toUpperCase().contains(filter))) {

				toRemove = false;
			}

			if (toRemove) {
				elementsToRemove.add(itemBean);
			}
		}
		// As above, the copy keeps the certificate part's own item list unchanged.
		toFilter = new LinkedList<AbstractCsPmsItemViewBeanV1>(toFilter);
		toFilter.removeAll(elementsToRemove);

		return toFilter;

	}

	@OnClick(R.id.last_screen_button)
	public void onPressOnLastScreen() {
		KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
		EventBus.getDefault().post(new QuitSearchEventV1());
	}

	@OnClick(R.id.search)
	public void onPressOnSearch() {
		KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
		EventBus.getDefault().post(
				new ItemSearchEventV1(mEditTextSearch.getText().toString(), mFilter, mReports, mCertificates));
	}

	@OnClick(R.id.search_right_logo)
	public void onClickOnSearchRightLogo() {
		// The same button clears the text or, when the box is empty, starts speech input in the
		// job's report language; the recognised text comes back in onActivityResult.
		if (mEditTextSearch.getText().length() > 0) {
			mEditTextSearch.setText("");
		} else {
			KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
			SpeechToTextUtilsV1.launchSpeechRecognitionIntent(this, getString(R.string.search_prompt),
					DBJobManagerV1.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AbstractItemViewBeanV1 itemBean;
		switch (requestCode) {
		// Speech recognition text is put in the search box.
		case RequestCodes.REQ_CODE_SPEECH_INPUT:
			if (resultCode == Activity.RESULT_OK && null != data) {

				mEditTextSearch.setText(SpeechToTextUtilsV1.getTextFromSpeechResult(data));

			}
			break;
		case RequestCodes.REQ_CODE_REMARK:
			// The edited item's children are re-linked to the displayed
			// foldable items before the change is broadcast.
			if (resultCode == Activity.RESULT_OK && data != null) {
				itemBean = (AbstractItemViewBeanV1) data.getExtras().getParcelable("ITEM_NUMBER");
				if (itemBean instanceof ItemViewBeanV1) {
					ItemViewBeanV1 item = (ItemViewBeanV1) itemBean;
					item.setChildren(ItemBusinessRulesV1.retrieveChildsFromFoldable(mAdapter.getFoldableItems(),
							item.getChildren()));
				}
				EventBus.getDefault().post(new ItemChangedEventV1(itemBean));
			}
			break;
		default:
			LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes the rows when the fragment is shown again; before onDataReady there is no
		// adapter to refresh.
		if (!hidden && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onMessageEvent(ItemChangedEventV1 event) {
		// Each foldable item equal to the changed item is replaced at the same index, which keeps
		// the order, and the adapter redraws.
		for (FoldableItemViewBeanV1 f : mAdapter.getFoldableItems()) {
			for (int i = 0; i < f.getItems().size(); i++) {
				if (event.mItem.equals(f.getItems().get(i))) {
					f.getItems().remove(i);
					f.getItems().add(i, event.mItem);
					mAdapter.notifyDataSetChanged();
				}
			}
		}

		// Then the first equal entry in the adapter's item list is replaced and the method
		// returns.
		if (mAdapter instanceof ExpandableListItemAdapterV1) {

			for (int i = 0; i < mAdapter.getItemViewBeans().size(); i++) {
				if (event.mItem.equals(mAdapter.getItemViewBeans().get(i))) {
					mAdapter.getItemViewBeans().remove(i);
					mAdapter.getItemViewBeans().add(i, (ItemViewBeanV1) event.mItem);
					return;
				}
			}
		}

	}

	@Subscribe
	public void onMessageEvent(NotifyDataSetChangedEventV1 event) {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the bound views, which is why the chapter indicator's delayed runnable
		// checks for null; unregistering stops events arriving after the view is gone.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);

	}

	// ==============================================================================
	// Inherited

	@Override
	public void scrollToItem(ItemViewBeanV1 item) {
		// Flat row of the target, counted the way the list numbers rows: group headers plus the
		// children of expanded groups. For example, with group 0 expanded with 3 children and the
		// item at child 1 of group 1, the count is 1 + 3 + 1 + 1 = 6.
		int position = 0;
		for (int groupPosition = 0; groupPosition < mAdapter.getGroupCount(); groupPosition++) {

			position++;
			// The loop stops at the group holding the item. Expanded groups before it add their
			// children to the flat position.
			int childIndex = indexOfChild(groupPosition, item);
			if (childIndex >= 0) {
				if (mListView != null) {
					mIsAutoScroll = true;
					// Targets the flat row of the matched child.
					position += childIndex;
					final int theGroupPosition = groupPosition;
					final int thePosition = position;
					// The group is expanded before selecting, because a child of a collapsed group
					// has no row; mIsAutoScroll clears 150 ms after this jump runs.
					mListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!mListView.isGroupExpanded(theGroupPosition)) {
								mListView.expandGroup(theGroupPosition);
							}
							mListView.setSelection(thePosition);
						}
					}, 150);
					mListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mIsAutoScroll = false;
						}
					}, 300);
				}
				break;
			} else {
				if (mListView != null && mListView.isGroupExpanded(groupPosition)) {
					position += mAdapter.getChildrenCount(groupPosition);
				}
			}
		}
	}

	/**
	 * Linear search by equals, returning -1 when the group has no such child.
	 */
	private int indexOfChild(int groupPosition, ItemViewBeanV1 item) {
		for (int childPosition = 0; childPosition < mAdapter.getChildrenCount(groupPosition); childPosition++) {
			if (mAdapter.getChild(groupPosition, childPosition).equals(item)) {
				return childPosition;
			}
		}
		return -1;
	}

	// ==============================================================================
	// Callbacks
	// ==============================================================================

	@Override
	public void onExpandChange(FoldableItemViewBeanV1 foldableItemViewBeanV1, boolean isExpanded) {
		// Keeps mFoldedItems in step with the list: a foldable is added on collapse, removed on
		// expand, and never added twice.
		if (isExpanded && mFoldedItems.contains(foldableItemViewBeanV1)) {
			mFoldedItems.remove(foldableItemViewBeanV1);
		} else if (!isExpanded && !mFoldedItems.contains(foldableItemViewBeanV1)) {
			mFoldedItems.add(foldableItemViewBeanV1);
		}
	}

	/**
	 * Applies the new filter to the list
	 */
	@Override
	public void filterChanged(ItemFilterV1 newFilter) {

		// Rebuilds from the box's current text under the new filter, then expands each group not
		// recorded as folded.
		mFilter = newFilter;

		List<FoldableItemViewBeanV1> foldables = getSearchResult(mEditTextSearch.getText()
				.toString());

		mAdapter = new ExpandableListItemAdapterV1(getActivity(),
				foldables, true, mReferenceDate, mJobNumber, ItemListSearchResultFragmentV1.this);

		mScrollUp.setVisibility(View.INVISIBLE);
		mListView.setAdapter(mAdapter);

		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			if (!mFoldedItems.contains(foldables.get(i))) {
				mListView.expandGroup(i);
			}
		}

	}

	/**
	 * Returns the current filter
	 */
	@Override
	public ItemFilterV1 getFilter() {
		return mFilter;
	}

	@Override
	public boolean isFilterVisible() {
		return true;
	}
}

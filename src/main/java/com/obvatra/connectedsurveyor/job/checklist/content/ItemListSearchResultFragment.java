/*
 * Shows checklist items whose text contains a search string, either as reports split into
 * chapters, subchapters and items, or as CS/PMS certificate parts, depending on the "CS_PMS"
 * argument. onCreateView reads the arguments and gets the data, either from the arguments or from
 * a background task whose result arrives as an EventBus event; both routes end in onDataReady.
 * onDataReady builds trimmed copies of the data, filters them with mFilter and shows them in an
 * expandable list. Its scroll listener tracks the chapter under the top row and the scroll offset.
 * Item edits, filter changes and scroll requests then rebuild or patch the adapter.
 */
package com.obvatra.connectedsurveyor.job.checklist.content;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.BRUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ChapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.FoldableItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ReportViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.SubchapterViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ExpandableListItemAdapter;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ScrollableToItemFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchEditorActionListener;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchTextWatcher;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SquareLogoAndTextLayout;
import com.obvatra.connectedsurveyor.job.checklist.events.CertificatesDataReadyEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.NotifyDataSetChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.QuitSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ReportsDataReadyEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ScrollTopEvent;
import com.obvatra.connectedsurveyor.job.checklist.filter.FilterView;
import com.obvatra.connectedsurveyor.job.checklist.filter.ItemFilter;
import com.obvatra.connectedsurveyor.job.checklist.service.GetCertificatesTask;
import com.obvatra.connectedsurveyor.job.checklist.service.GetItemsByReportTask;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemListSearchResultFragment extends Fragment implements ScrollableToItemFragment
		,ExpandableListItemAdapter.OnExpandChangeListener,FilterView.FilterManager
{
	/**
	 * Tag passed to LoggerDebug for request codes this fragment does not handle.
	 */
	private static final String LOG_TAG = "ItemListSearchResultFra";
	
	@Bind(R.id.editTextSearch)
	EditText mEditTextSearch;

	@Bind(R.id.search_right_logo)
	ImageView mSearchRightLogo;

	@Bind(R.id.result_list_view)
	ExpandableListView mListView;

	@Bind(R.id.arrow_scroll_up)
	ImageView mScrollUp;

	@Bind(R.id.current_chapter)
	SquareLogoAndTextLayout mChapterIndicator;

	/**
	 * Reports and certificates are the unfiltered source data; getSearchResult only reads them and
	 * builds new beans.
	 */
	private ArrayList<ReportViewBean> mReports;
	private ArrayList<CertificatePartViewBean> mCertificates;
	private ExpandableListItemAdapter mAdapter;
	private String mJobNumber;
	private Date mReferenceDate;
	/**
	 * Chapter last shown in mChapterIndicator; a chapter equal to it is not shown again.
	 */
	private ChapterViewBean mCurrentChapter;
	/**
	 * Groups the user has collapsed, with no duplicates, so filterChanged can keep them collapsed
	 * after rebuilding the adapter.
	 */
	private LinkedList<FoldableItemViewBean> mFoldedItems;
	/**
	 * Set by the scroll-up arrow and cleared when the list reaches the top or goes idle; while
	 * set, scrolling posts no ScrollTopEvent(false,true).
	 */
	private boolean scrollingUp;
	/**
	 * wasHidden is set once the list is scrolled more than 5 px. When the top is then reached,
	 * hasReachedTop is set and stops further ScrollTopEvent(false,true) posts until the scroll
	 * goes idle.
	 */
	private boolean wasHidden;
	private boolean hasReachedTop;
	private boolean isCSPMS;
	/**
	 * Time and first visible position of the last change of first row, used to work out scroll
	 * speed.
	 */
	private long mPreviousEventTime;
	private int mLastFirstVisibleItem;
	private ItemFilter mFilter;
	/**
	 * True for 300 ms after scrollToItem starts a jump, so that jump posts no
	 * ScrollTopEvent(false,true).
	 */
	private boolean mIsAutoScroll;
	@Override
	public View onCreateView(LayoutInflater aInflater,
	ViewGroup aContainer, Bundle aSavedInstanceState)
	{
		View v = aInflater.inflate(R.layout.fragment_item_list_search_result, aContainer, false);
		// Views must be bound before the listeners and text set below use them.
		ButterKnife.bind(this,v);

		// Registration comes before any loading task starts, so the data-ready events reach the
		// handlers below.
		EventBus.getDefault().register(this);

		// "JOB" is required: it names the job whose reference date and report language are used.
		mJobNumber = getArguments().getString("JOB");
		Job currentJob = DBJobManager.getInstance().getJobForJobNumber(mJobNumber);
		mReferenceDate = BRUtils.getJobReferenceDate(currentJob);
		mFoldedItems = new LinkedList<>();

		// A missing "FILTER" argument is replaced by a new filter flagged as reset.
		mFilter = getArguments().getParcelable("FILTER");
		if(mFilter == null)
		{
			mFilter = new ItemFilter();
			mFilter.setReset(true);
		}
		isCSPMS = getArguments().getBoolean("CS_PMS");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		mEditTextSearch.addTextChangedListener(new SearchTextWatcher(mSearchRightLogo));

		// The text is set before the listener is attached, so "SEARCHED_TEXT" already feeds
		// SearchTextWatcher.
		mEditTextSearch.setText(getArguments().getString("SEARCHED_TEXT"));
		mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch,mFilter,mReports,mCertificates,getActivity()));

		// ViewOutlineProvider exists from API 21, so older devices keep the default outline; newer
		// ones get corners rounded by large_corner_radius.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mChapterIndicator.setOutlineProvider(new ViewOutlineProvider() {
				@TargetApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources().getDimension(R.dimen.large_corner_radius));
				}
			});
		}

		if(!isCSPMS)
		{
			mReports = getArguments().getParcelableArrayList("REPORTS");
			if(mReports == null)
			{
				// The data is not in the arguments, so a progress indicator is requested and the
				// data is loaded in the background; the ReportsDataReadyEvent or
				// CertificatesDataReadyEvent handler then calls onDataReady.
				EventBus.getDefault().post(new ShowProgressEvent(true));
				new GetItemsByReportTask(currentJob).execute((Void) null);
			}
			else
			{
				onDataReady();
			}
		}
		else
		{
			// We are using CS/PMS
			mCertificates = getArguments().getParcelableArrayList("CERTIFICATES");
			if(mCertificates == null)
			{
				EventBus.getDefault().post(new ShowProgressEvent(true));
				new GetCertificatesTask(mJobNumber).execute((Void) null);
			}
			else
			{
				onDataReady();
			}
		}
		return v;
	}
	
	@Subscribe
	public void onMessageEvent(ReportsDataReadyEvent aEvent)
	{
		mReports = aEvent.result;
		onDataReady();
	}
	@Subscribe
	public void onMessageEvent(CertificatesDataReadyEvent aEvent)
	{
		mCertificates = aEvent.result;
		onDataReady();
	}
	
	/**
	 * Builds the adapter from the "SEARCHED_TEXT" argument and expands every group. It then
	 * installs the scroll, touch and scroll-up listeners and hides the progress indicator. It runs
	 * once per data arrival.
	 */
	private void onDataReady()
	{
		List<FoldableItemViewBean> items=getSearchResult(getArguments().getString("SEARCHED_TEXT"));
		mAdapter=new ExpandableListItemAdapter(getActivity(),items,true, mReferenceDate,mJobNumber,this);
		mScrollUp.setVisibility(View.INVISIBLE);
		mListView.setAdapter(mAdapter);
		
		for(int i = 0 ; i < mAdapter.getGroupCount(); i++)
		{
			mListView.expandGroup(i);
		}
		// Maps each flat position that has been the first visible row to its row height. onScroll
		// uses it to estimate how far the list is scrolled.
		final Map<Integer, Integer> hashMap = new HashMap<>();
		final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Any change of scroll state hides the keyboard. Being exactly at the top (first
				// row at position 0 with top 0) posts ScrollTopEvent(true,false).
				KeyboardUtils.hideSoftKyeboard(getActivity(),mEditTextSearch);
				if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0)
				{
					EventBus.getDefault().post(new ScrollTopEvent(true,false));
				}

				// 0 is SCROLL_STATE_IDLE; once the scroll ends, both top flags are reset for the
				// next gesture.
				if(scrollState == 0)
				{
					hasReachedTop = false;
					scrollingUp = false;
				}
			}
	
			@Override
			public void onScroll(AbsListView aView,
					int aFirstVisibleItem,
					int aVisibleItemCount,
					int aTotaltemCount)
			{
				if (aVisibleItemCount != 0)
				{
					if (!isCSPMS)
					{
						Boolean previous = null;
						if (aFirstVisibleItem > mLastFirstVisibleItem)
						{
							// Will be going down
							previous = false;
						} else if (aFirstVisibleItem < mLastFirstVisibleItem)
						{
							// Will be going up
							previous = true;
						}

						// velocity is in rows per second, taken from the time between two changes
						// of first row. Example: 50 ms between changes gives 1/50 × 1000 = 20,
						// above 10. 200 ms gives 5, so no chapter is shown for slow scrolls.
						double velocity = 0;
						if (mLastFirstVisibleItem != aFirstVisibleItem)
						{
							long current = System.currentTimeMillis();
							double timeToScrollOneElement = current - mPreviousEventTime;
							double scrollSpeed = (1d / timeToScrollOneElement);
							mPreviousEventTime = current;
							velocity = scrollSpeed * 1000;
						}
						mLastFirstVisibleItem = aFirstVisibleItem;
						if (previous != null && velocity > 10)
						{
							onScrollItemListForGroupExpanded(previous, null, aFirstVisibleItem, 0);
						}
					}
					// Scroll up logo detection
					if (aView.getFirstVisiblePosition() == 0 && aView.getChildAt(0).getTop() == 0)
					{
						EventBus.getDefault().post(new ScrollTopEvent(true,false));
						scrollingUp = false;
						if(wasHidden)
						{
							hasReachedTop = true;
							wasHidden = false;
						}
					}

					// Offset estimate: the part of the top row scrolled off, plus every cached row
					// height above it. Example: first visible 2 with top −30, cached heights 100
					// and 80 for rows 0 and 1, gives 210. Rows never seen at the top add nothing.
					View c = aView.getChildAt(0);
					int scrolly = -c.getTop();

					hashMap.put(aFirstVisibleItem,c.getHeight());

					for(int i=0; i<aFirstVisibleItem; i++)
					{
						if(hashMap.get(i) != null)
						{
							scrolly += hashMap.get(i);
						}
					}

					// Past 5 px, a scroll the user started posts ScrollTopEvent(false,true). It is
					// not posted after the top was reached, during the arrow's scroll to top, or
					// during scrollToItem's jump.
					if(scrolly > 5)
					{
						if(!hasReachedTop)
						{
							if(!scrollingUp)
							{
								if(!mIsAutoScroll)
								{
									EventBus.getDefault().post(new ScrollTopEvent(false,true));
								}
							}
						}
						wasHidden = true;
					}

					// The scroll-up arrow shows for any offset above 0.
					if(scrolly > 0)
					{
						mScrollUp.setVisibility(View.VISIBLE);
					}
					else
					{
						mScrollUp.setVisibility(View.INVISIBLE);
					}
				}
			}

			// Counts flat positions the way the expanded list lays them out: one header row per
			// group, then its children only if the group is expanded.
			private void onScrollItemListForGroupExpanded(Boolean aPrevious, ChapterViewBean aLastChapter, int aFirstVisibleItem, int aPosition)
			{
				for (int j = 0; j < mAdapter.getGroupCount(); j++)
				{
					// Header
					aPosition++;
					if (mListView.isGroupExpanded(j))
					{
						onScrollItemList(j, aPrevious, aLastChapter, aPosition, aFirstVisibleItem);
						aPosition += mAdapter.getChildrenCount(j);
					}
				}
			}

			// aPosition starts at this group's first child. When the first visible row is reached,
			// scrolling down shows that row if it is a chapter. Scrolling up shows the last
			// chapter before it within this group, since aLastChapter is a local copy that does
			// not carry over to later groups.
			private void onScrollItemList(int aGroup, Boolean aPrevious, ChapterViewBean aLastChapter, int aPosition, int aFirstVisibleItem)
			{
				for (int i = 0; i < mAdapter.getChildrenCount(aGroup); i++)
				{
					if (aPosition == aFirstVisibleItem)
					{
						if (aPrevious)
						{
							if (aLastChapter != null)
							{
								displayChapterIfNeeded(aLastChapter);
							}
						}
						else if (mAdapter.getChild(aGroup, i) instanceof ChapterViewBean)
						{
							displayChapterIfNeeded((ChapterViewBean) mAdapter.getChild(aGroup, i));
						}
					}
					else if (mAdapter.getChild(aGroup, i) instanceof ChapterViewBean)
					{
						// Remember the last chapter seen before the first visible item
						aLastChapter = (ChapterViewBean) mAdapter.getChild(aGroup, i);
					}
					aPosition++;
				}
			}
		};

		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View aView, MotionEvent aEvent)
			{
				// On finger up or cancel, a fling state then an idle state are fed to the scroll
				// listener, so its keyboard hiding, top check and flag reset run.
				boolean upOrCancelled = ((aEvent.getAction() == MotionEvent.ACTION_UP) || (aEvent.getAction() == MotionEvent.ACTION_CANCEL));
				if (upOrCancelled)
				{
					scrollListener.onScrollStateChanged(mListView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
					scrollListener.onScrollStateChanged(mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				}
				return false;
			}
		});

		mListView.setOnScrollListener(scrollListener);


		// Jumping to position 0 sets scrollingUp first, so onScroll posts no
		// ScrollTopEvent(false,true) during the jump. wasHidden is cleared, so reaching the top
		// does not set hasReachedTop.
		mScrollUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View aView)
			{
				scrollingUp = true;
				hasReachedTop = false;
				KeyboardUtils.hideSoftKyeboard(getActivity(),mEditTextSearch);
				mListView.setSelection(0);
				hasReachedTop = false;
				wasHidden = false;
			}
		});

		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View aView, MotionEvent aEvent)
			{
				KeyboardUtils.hideSoftKyeboard(getActivity(),mEditTextSearch);
				return false;
			}
		});
		// Called both when the data came from the arguments and after a background load, so the
		// progress request from onCreateView is always closed here.
		EventBus.getDefault().post(new ShowProgressEvent(false));
	}

	/**
	 * Shows the chapter badge for 800 ms. The delayed hide runs only if no other chapter replaced
	 * it meanwhile and the view is still bound; unbind sets mChapterIndicator to null.
	 */
	private void displayChapterIfNeeded(final ChapterViewBean aViewBean)
	{
		if(!aViewBean.equals(mCurrentChapter))
		{
			mCurrentChapter = aViewBean;
			mChapterIndicator.compile(mCurrentChapter);
			mChapterIndicator.setVisibility(View.VISIBLE);
			mChapterIndicator.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(aViewBean.equals(mCurrentChapter) && mChapterIndicator != null) {
						mChapterIndicator.setVisibility(View.INVISIBLE);
					}
				}
			}, 800);
		}
	}

	/**
	 * Matching ignores case: the query and each text are upper-cased, and aSearchText must not be
	 * null. Each report, chapter or subchapter (or certificate) is copied with only its matching
	 * children, and empty ones are dropped. The copies then go through mFilter. Each result
	 * becomes one list group.
	 */
	private List<FoldableItemViewBean> getSearchResult(String aSearchText)
	{
		List<FoldableItemViewBean> retour = new LinkedList<>();
		String searchText = aSearchText.toUpperCase();

		if(isCSPMS)
		{
			List<CertificatePartViewBean> filtered = new LinkedList<>();
			for(CertificatePartViewBean certificate : mCertificates)
			{
				List<AbstractCsPmsItemViewBean> items = searchCsPmsItemsContainigSearchedText(certificate.getItems(), searchText);
				// Matching CS/PMS items are sorted by the filter's sort key before the certificate
				// is kept.
				ItemBusinessRules.sortCSPMSItems(items, mFilter.getSortBy());

				if(!items.isEmpty())
				{
					CertificatePartViewBean found = new CertificatePartViewBean();
					found.setId(certificate.getId());
					found.setAsmsId(certificate.getAsmsId());
					// Result certificate names get the cs or pms string resource appended, so the
					// two kinds can be told apart in the list.
					StringBuilder name = new StringBuilder(certificate.getName());
					if(certificate.isFromCS())
					{
						name.append(getResources().getString(R.string.cs));
					}
					else
					{
						name.append(getResources().getString(R.string.pms));
					}
					found.setName(name.toString());

					found.setItems(items);
					found.setFromCS(certificate.isFromCS());
					found.setLogoId(certificate.getLogoId());
					filtered.add(found);
				}
			}
			for(CertificatePartViewBean certificate : mFilter.filterCertificates(filtered))
			{
				retour.add(new FoldableItemViewBean(certificate));
			}
		}
		else
		{
			List<ReportViewBean> filtered = new LinkedList<>();
			for(ReportViewBean report : mReports)
			{
				List<ChapterViewBean> chapters = filterChaptersContainigSearchedText(report.getChapters(),searchText);

				if(!chapters.isEmpty())
				{
					ReportViewBean found = new ReportViewBean();
					found.setId(report.getId());
					found.setName(report.getName());
					found.setChapters(chapters);
					filtered.add(found);
				}
			}

			for(ReportViewBean report : mFilter.filterReports(filtered, mJobNumber))
			{
				retour.add(new FoldableItemViewBean(report));
			}
		}
		return retour;
	}

	/**
	 * A chapter copy keeps id, name and logo and only its matching subchapters; chapters with none
	 * are left out, so an empty input gives an empty list.
	 */
	public List<ChapterViewBean> filterChaptersContainigSearchedText(List<ChapterViewBean> aChapterList, String aSearchText)
	{
		List<ChapterViewBean> foundChapter = new LinkedList<>();
		for(ChapterViewBean chapter : aChapterList)
		{
			List<SubchapterViewBean> filteredSubchapters = filterSubchaptersContainigSearchedText(chapter.getSubchapters(), aSearchText);
			
			if(!filteredSubchapters.isEmpty())
			{
				ChapterViewBean chapterFound = new ChapterViewBean();
				chapterFound.setId(chapter.getId());
				chapterFound.setName(chapter.getName());
				chapterFound.setSubchapters(filteredSubchapters);
				chapterFound.setLogoId(chapter.getLogoId());
				foundChapter.add(chapterFound);
			}
		}
		return foundChapter;
	}
	
	/**
	 * A subchapter copy keeps id and name with only its matching items.
	 */
	public List<SubchapterViewBean> filterSubchaptersContainigSearchedText(List<SubchapterViewBean> aSubchapterList, String aSearchText)
	{
		List<SubchapterViewBean> foundSubchapter = new LinkedList<>();
		for(SubchapterViewBean subchapter : aSubchapterList)
		{
			List<ItemViewBean> itemsFound = searchItemsContainigSearchedText(subchapter.getItems(), aSearchText);
			
			if(!itemsFound.isEmpty())
			{
				SubchapterViewBean subchapterFound = new SubchapterViewBean();
				subchapterFound.setId(subchapter.getId());
				subchapterFound.setName(subchapter.getName());
				subchapterFound.setItems(itemsFound);
				foundSubchapter.add(subchapterFound);
			}
		}
		return foundSubchapter;
	}
	
	/**
	 * An item matches when its name, remark or description contains the upper-case query; null
	 * remark or description count as no match. Non-matches are removed by equals, so any item
	 * equal to a non-match is dropped too. Input order is kept.
	 */
	public List<ItemViewBean> searchItemsContainigSearchedText(List<ItemViewBean> aItemList, String aSearchText)
	{
		List<ItemViewBean> removedItem = new LinkedList<>();
		for(ItemViewBean item : aItemList)
		{
			if(!item.getName().toUpperCase().contains(aSearchText) 
			&& (item.getRemark() == null || !item.getRemark().toUpperCase().contains(aSearchText))
			&& (item.getDescription() == null || !item.getDescription().toUpperCase().contains(aSearchText)))
			{
				removedItem.add(item);
			}
		}
		
		List<ItemViewBean> itemFound = new LinkedList<>(aItemList);
		itemFound.removeAll(removedItem);
		
		return itemFound;
	}

	/**
	 * CS items can also match on number plus upper-case letter. Example: number 12 with letter "b"
	 * gives "12B", which the query "12B" or "2B" matches. Other items match on name or remark
	 * only.
	 */
	public List<AbstractCsPmsItemViewBean> searchCsPmsItemsContainigSearchedText(List<AbstractCsPmsItemViewBean> aItems, String aSearchText)
	{
		List<AbstractCsPmsItemViewBean> removedItem = new LinkedList<>();
		for(AbstractCsPmsItemViewBean item : aItems)
		{
			if(item instanceof CsItemViewBean)
			{
				StringBuilder numberLetter = new StringBuilder(Long.toString(item.getNumber()));
				CsItemViewBean csItem = (CsItemViewBean) item;
				if (csItem.getLetter() != null) {
					numberLetter.append(csItem.getLetter().toUpperCase());
				}

				if (!item.getName().toUpperCase().contains(aSearchText)
						&& (item.getRemark() == null || !item.getRemark().toUpperCase().contains(aSearchText))
						&& !numberLetter.toString().contains(aSearchText)) {
					removedItem.add(item);
				}
			}
			else
			{
				if(!item.getName().toUpperCase().contains(aSearchText)
				&& (item.getRemark() == null || !item.getRemark().toUpperCase().contains(aSearchText)))
				{
					removedItem.add(item);
				}
			}
		}

		List<AbstractCsPmsItemViewBean> itemFound = new LinkedList<>(aItems);
		itemFound.removeAll(removedItem);

		return itemFound;
	}

	@OnClick(R.id.last_screen_button)
	public void onPressOnLastScreen()
	{
		KeyboardUtils.hideSoftKyeboard(getActivity(),mEditTextSearch);
		// Hides the keyboard before leaving, so it does not stay open over the next screen.
		EventBus.getDefault().post(new QuitSearchEvent());
	}

	@OnClick(R.id.search)
	public void onPressOnSearch()
	{
		KeyboardUtils.hideSoftKyeboard(getActivity(),mEditTextSearch);
		// Posts the current text with the present filter and already loaded data, so a new search
		// needs no reload.
		EventBus.getDefault().post(new ItemSearchEvent(mEditTextSearch.getText().toString(),mFilter,mReports,mCertificates));
	}

	/**
	 * The same icon clears non-empty text or, when the text is empty, starts speech input in the
	 * job's report language. The recognised text comes back in onActivityResult.
	 */
	@OnClick(R.id.search_right_logo)
	public void onClickOnSearchRightLogo()
	{
		if(mEditTextSearch.getText().length() > 0)
		{
			mEditTextSearch.setText("");
		}
		else
		{
			KeyboardUtils.hideSoftKyeboard(getActivity(),mEditTextSearch);

			Job job=DBJobManager.getInstance().getJobForJobNumber(mJobNumber);
			SpeechToTextUtils.launchSpeechRecognitionIntent(this,getString(R.string.search_prompt),job.getReportLanguage());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An edited item is returned under "ITEM_NUMBER".
		switch (requestCode) {
			// Speech recognition result
			case RequestCodes.REQ_CODE_SPEECH_INPUT: {
				if (resultCode == Activity.RESULT_OK && data != null) {
					// Setting the recognised text also runs SearchTextWatcher, as typing would.
					mEditTextSearch.setText(SpeechToTextUtils.getTextFromSpeechResult(data));
				}
				break;
			}
			// Item edited
			case RequestCodes.REQ_CODE_REMARK: {
				if (resultCode == Activity.RESULT_OK && data != null) {
					AbstractItemViewBean itemViewBean = data.getExtras().getParcelable("ITEM_NUMBER");
					if (itemViewBean instanceof ItemViewBean) {
						((ItemViewBean) itemViewBean).setChildren(ItemBusinessRules.retrieveChildsFromFoldable(mAdapter.getFoldableItems(), ((ItemViewBean) itemViewBean).getChildren()));
					}
					EventBus.getDefault().post(new ItemChangedEvent(itemViewBean));
				}
				break;
			}
			default: {
				LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
				break;
			}
		}
	}

	@Override
	public void onHiddenChanged (boolean hidden){
		super.onHiddenChanged(hidden);
		// While hidden, items may have changed, so the list is redrawn when the fragment is shown
		// again; before data arrives there is no adapter.
		if (!hidden && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces each bean equal to the edited one at its own index in every group, keeping order.
	 * It then replaces the first equal entry in the adapter's item list, which assumes the event
	 * carries an ItemViewBean. mAdapter must already exist.
	 */
	@Subscribe
	public void onMessageEvent(ItemChangedEvent aEvent)
	{
		for(FoldableItemViewBean fobib : mAdapter.getFoldableItems())
		{
			for(int i=0; i< fobib.getItems().size(); i++)
			{
				if(aEvent.mItem.equals(fobib.getItems().get(i)))
				{
					fobib.getItems().remove(i);
					fobib.getItems().add(i, aEvent.mItem);
					mAdapter.notifyDataSetChanged();
				}
			}
		}

		if(mAdapter instanceof ExpandableListItemAdapter)
		{
			ExpandableListItemAdapter itemListAdapter = mAdapter;
			for(int i=0; i < itemListAdapter.getItemViewBeans().size(); i++)
			{
				ItemViewBean ivb = itemListAdapter.getItemViewBeans().get(i);
				if(aEvent.mItem.equals(ivb))
				{
					itemListAdapter.getItemViewBeans().remove(i);
					itemListAdapter.getItemViewBeans().add(i, (ItemViewBean) aEvent.mItem);
					break;
				}
			}
		}
	}

	@Subscribe
	public void onMessageEvent(NotifyDataSetChangedEvent event)
	{
		if(mAdapter != null)
		{
			mAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes onCreateView: unbinding nulls the view fields, and unregistering stops events
		// reaching a fragment without views.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void scrollToItem(ItemViewBean aItem)
	{
		// Gives a child the flat position of (headers so far) + (children of earlier expanded
		// groups) + its index. Example: group 0 expanded with 3 children and the item at index 1
		// of group 1 gives 1 + 3 + 1 + 1 = 6. The first match wins.
		int scrollTo = 0;
		// Flat position of a group's child is the group's header count plus children of earlier
		// expanded groups plus the child's index. Every child of every group is checked.
		for(int i = 0;i < mAdapter.getGroupCount(); i++)
		{
			++scrollTo;
			for(int j = 0; j < mAdapter.getChildrenCount(i); j++)
			{
				if(mListView != null && mAdapter.getChild(i, j).equals(aItem))
				{
					mIsAutoScroll=true;
					final int position=scrollTo+j;
					final int theGroupPosition=i;
						// After 150 ms the group is expanded if it was collapsed, then the row is
						// selected. mIsAutoScroll is cleared 150 ms later, so the scroll this
						// causes posts no ScrollTopEvent(false,true).
						mListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!mListView.isGroupExpanded(theGroupPosition)) {
									mListView.expandGroup(theGroupPosition);
								}
								mListView.setSelection(position);
							}
						}, 150);
					mListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mIsAutoScroll = false;
						}
					}, 300);
					return;
				}
			}
			if(mListView != null && mListView.isGroupExpanded(i))
			{
				scrollTo += mAdapter.getChildrenCount(i);
			}
		}
	}

	@Override
	public void onExpandChange(FoldableItemViewBean aItem, boolean aExpanded)
	{
		// Keeps at most one entry per collapsed group; equality decides identity, which lets
		// filterChanged match rebuilt groups.
		if(aExpanded && mFoldedItems.contains(aItem))
		{
			mFoldedItems.remove(aItem);
		}
		else if(!aExpanded && !mFoldedItems.contains(aItem))
		{
			mFoldedItems.add(aItem);
		}
	}

	/**
	 * Rebuilds the results from the text now typed, not the original argument. Groups are
	 * re-expanded except those the user collapsed, found by matching group i to items.get(i).
	 */
	@Override
	public void filterChanged(ItemFilter filter) {
		mFilter = filter;

		List<FoldableItemViewBean> items = getSearchResult(mEditTextSearch.getText().toString());
		mAdapter = new ExpandableListItemAdapter(getActivity(),items,true, mReferenceDate,mJobNumber,this);
		mScrollUp.setVisibility(View.INVISIBLE);
		mListView.setAdapter(mAdapter);

		for(int i = 0 ; i < mAdapter.getGroupCount(); i++)
		{
			if(!mFoldedItems.contains(items.get(i)))
			{
				mListView.expandGroup(i);
			}
		}
	}

	@Override
	public ItemFilter getFilter() {
		return mFilter;
	}

	/**
	 * The filter control is always offered on this screen.
	 */
	@Override
	public boolean isFilterVisible() {
		return true;
	}
}

/*
 * Shows a job's certificate parts as a list of three-part rows with a search header, and keeps
 * that list in step with the rest of the screen over the event bus. Creating the view binds the
 * list, registers for events, reads the job number and an optional part id from the arguments, and
 * starts a background load whose result arrives as a CertificatesDataReadyEvent. That handler
 * builds the adapter and the scroll, touch and search listeners once per view, may post a click
 * for a shortcut-selected or requested part, and then hides the progress. Scrolling posts
 * ScrollTopEvents, searches post ItemSearchEvents over the shared list, and ItemChangedEvents
 * replace matching items inside it. Destroying the view unbinds, unregisters and drops the list,
 * so the next view runs the whole setup again.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.cspms;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchEditorActionListener;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.SearchTextWatcher;
import com.obvatra.connectedsurveyor.job.checklist.events.CertificateClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.CertificatesDataReadyEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ScrollTopEvent;
import com.obvatra.connectedsurveyor.job.checklist.service.GetCertificatesTask;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.menu.MenuEntriesEnum;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CSPMSCheckListFragment extends Fragment {

	// Logger tag
	private static final String LOG_TAG = "CSPMSCheckListFragment";

	/**
	 * Set by the view binder in onCreateView and cleared in onDestroyView, so it is only usable
	 * between those two calls.
	 */
	@Bind(R.id.listview)
	ListView mListView;

	/**
	 * Set once the list has scrolled more than 5 px, so that a later return to the top can set
	 * hasReachedTop.
	 */
	private boolean wasHidden;
	/**
	 * While true, no hide event is posted; it is cleared when scrolling goes idle.
	 */
	private boolean hasReachedTop;

	/**
	 * These header views are null until the first CertificatesDataReadyEvent builds the header.
	 */
	EditText mEditTextSearch;
	ImageView mSearchRightLogo;
	
	/**
	 * One list object is shared by the adapter, the search listeners and the item-change handler;
	 * null means setup has not yet run for the current view.
	 */
	private ArrayList<CertificatePartViewBean> mCertificateList;
	
	private String mJobNumber;

	/**
	 * -1 means that no part was requested; any other value is compared against part ids.
	 */
	private long mCertificatePartIdToDisplay = -1;

	public CSPMSCheckListFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_cspms_check_list, container, false);
		ButterKnife.bind(this, rootView);
		EventBus.getDefault().register(this);
		// The arguments must hold the job number under JOB; it is used for the load and later for
		// the speech search language.
		mJobNumber = getArguments().getString("JOB");

		// Certificate part to display from the beginning, if one was requested
		if (getArguments().containsKey("REF_CERTIFICATE_PART_ID")){
			mCertificatePartIdToDisplay = getArguments().getLong("REF_CERTIFICATE_PART_ID", -1);
		} else {
			mCertificatePartIdToDisplay = -1;
		}

		// Registration comes first so that the result event posted by this task reaches the
		// fragment.
		new GetCertificatesTask(mJobNumber).execute((Void) null);

		return rootView;
	}

	/**
	 * The setup runs only for the first delivery to each view. The direct-open step and hiding the
	 * progress still run on every event, and they use the list kept from that delivery.
	 */
	@Subscribe
	public void onMessageEvent (final CertificatesDataReadyEvent event) {
		// to ensure that the adapter is populated only once
		if (mCertificateList == null) {

			// The same list object, not a copy, goes to the adapter and the search listeners, so
			// changes made by the item-change handler reach all of them.
			mCertificateList = event.result;

			final CsPmsListAdapter adapter = new CsPmsListAdapter(getActivity(), mCertificateList);
			mListView.setAdapter(adapter);

			// Hash map to calculate scroll
			final Map<Integer, Integer> listViewItemHeights = new HashMap<Integer, Integer>();

			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(final AbsListView view, final int scrollState) {
					KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);

					// check if reach top
					if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
						EventBus.getDefault().post(new ScrollTopEvent(true,false));
					}
					// to reset the hided action bar when the smooth scroll is ended
					if (scrollState == SCROLL_STATE_IDLE) {
						// Idle marks the end of a fling, which allows hide events to be posted
						// again.
						hasReachedTop = false;
					}
				}

				@Override
				public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
					// With no visible items there is no child 0 to measure.
					if (visibleItemCount != 0) {

						// check if reach top
						if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
							EventBus.getDefault().post(new ScrollTopEvent(true,false));
							if (wasHidden) {
								hasReachedTop = true;
								wasHidden = false;
							}
						}

						// Calculate scroll
						final View c = view.getChildAt(0);
						// Adds the offset inside the first visible row to the stored heights of
						// the rows above it. For example, first item 2, child top -10, and heights
						// 40 and 60 give 10 + 40 + 60 = 110. Rows never measured count as 0.
						int scrolly = -c.getTop();
						listViewItemHeights.put(firstVisibleItem, c.getHeight());
						for (int i = 0; i < firstVisibleItem; i++) {
							if (listViewItemHeights.get(i) != null) {
								scrolly += listViewItemHeights.get(i);
							}
						}

						// More than 5 px from the top counts as scrolled, which hides the bar.
						if (scrolly > 5) {
							// To post the hid only the first time onScroll is called until the smooth scroll
							// is ended and onScrollState is called again
							if (!hasReachedTop) {
								EventBus.getDefault().post(new ScrollTopEvent(false,true));
							}
							wasHidden = true;
						}
					}
				}
			});

			View header = getActivity().getLayoutInflater().inflate(R.layout.check_list_header_search, null, false);

			mEditTextSearch = (EditText) header.findViewById(R.id.editTextSearch);
			mSearchRightLogo = (ImageView) header.findViewById(R.id.search_right_logo);
			mSearchRightLogo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onClickOnSearchRightLogo();

				}
			});
			header.findViewById(R.id.imageViewSearch).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
					// Searches the current text against the full shared list.
					EventBus.getDefault().post(new ItemSearchEvent(mEditTextSearch.getText().toString(), null, null, mCertificateList));
				}
			});

			mListView.addHeaderView(header);

			mEditTextSearch.addTextChangedListener(new SearchTextWatcher(mSearchRightLogo));
			mEditTextSearch.setOnEditorActionListener(new SearchEditorActionListener(mEditTextSearch, null, null, mCertificateList, getActivity()));

			// Returning false leaves the touch to the list, so scrolling and clicks still work.
			mListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
					return false;
				}
			});

			// The host must be a JobActivity, or this cast throws.
			MenuEntriesEnum selectedMenuItem = ((JobActivity) getActivity()).getShortcutItem();
			// Auto Click last checklist section (Shortcut option)
			if (MenuEntriesEnum.CHECKLIST == selectedMenuItem) {
				CertificatePartViewBean certPartToSelect = getSelectedCertPart();
				if (certPartToSelect != null) {
					EventBus.getDefault().post(new CertificateClickedEvent(certPartToSelect));
				}
			}
		}

		// Open the requested certificate part directly
		if (mCertificatePartIdToDisplay != -1) {
			for (CertificatePartViewBean part : mCertificateList) {
				if (mCertificatePartIdToDisplay == part.getId()) {
					EventBus.getDefault().post(new CertificateClickedEvent(part));
				}
			}
		}

		// Hide progress after finish loading
		EventBus.getDefault().post(new ShowProgressEvent(false));
	}
	
	/**
	 * Returns the first part whose id equals the activity's selected reference id, or null if none
	 * matches.
	 */
	private CertificatePartViewBean getSelectedCertPart() {
		for (CertificatePartViewBean part : mCertificateList) {
			if (part.getId() == ((JobActivity) getActivity()).getSelectedRefCertifPartId()) {
				return part;
			}
		}
		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		// Resetting the list lets the setup in the data handler run again for the next view.
		mCertificateList = null;
	}

	/**
	 * With text present the icon clears it; otherwise it starts speech recognition in the job's
	 * report language, and the result returns through onActivityResult.
	 */
	public void onClickOnSearchRightLogo() {
		if (mEditTextSearch.getText().length() > 0) {
			mEditTextSearch.setText("");
		} else {
			KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
			SpeechToTextUtils.launchSpeechRecognitionIntent(CSPMSCheckListFragment.this, getString(R.string.search_prompt),
					DBJobManager.getInstance().getJobForJobNumber(mJobNumber).getReportLanguage());
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// speech recognition result
			case RequestCodes.REQ_CODE_SPEECH_INPUT:
				if (resultCode == Activity.RESULT_OK && data != null) {
					mEditTextSearch.setText(SpeechToTextUtils.getTextFromSpeechResult(data));
				}
				break;

			default://DO NOTHING
				LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
		}
	}
	
	@Subscribe
	public void onMessageEvent (final ItemChangedEvent event) {
		// Only checklist item beans are handled; other items are ignored.
		if (event.mItem instanceof AbstractCsPmsItemViewBean) {
			for (CertificatePartViewBean certificate : mCertificateList) {
				for (int index = 0; index < certificate.getItems().size(); index++) {
					// Puts the event's instance at the index of each equal item, so every holder
					// of the shared list sees the new object.
					if (event.mItem.equals(certificate.getItems().get(index))) {
						certificate.getItems().remove(index);
						certificate.getItems().add(index, (AbstractCsPmsItemViewBean) event.mItem);
					}
				}
			}
		}
	}

}

/*
 * Shows the certificate parts of one job, three per row, under a search header that hides and
 * reappears as the list scrolls. onCreateView binds views, registers on EventBus and starts
 * GetCertificatesTask for the job number from the arguments. The first
 * CertificatesDataReadyEventV1 then installs the adapter, scroll tracking and the search header.
 * Typed or spoken searches are posted as ItemSearchEventV1 with the certificate list, and
 * ItemChangedEventV1 swaps updated items into that same list; onDestroyView undoes binding and
 * registration and clears the list.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.cspms;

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
import android.widget.AbsListView;
import android.widget.EditText;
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
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.AbstractCsPmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CertificatePartViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.CertificatesDataReadyEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ScrollTopEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.service.GetCertificatesTask;
import com.obvatra.connectedsurveyor.job.v1.common.utils.SpeechToTextUtilsV1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CSPMSCheckListFragmentV1 extends Fragment {

	/**
	 * Set once the list has scrolled more than 5 pixels, and cleared when the top is reached
	 * again.
	 */
	private boolean wasHidden;
	/**
	 * True from reaching the top after a hidden state until scrolling goes idle; while it is true,
	 * onScroll posts no hide event.
	 */
	private boolean hasReachedTop;
	private static final String LOG_TAG = "CSPMSCheckListFragmentV";
	@Bind(R.id.listview)
	ListView mListView;
	/**
	 * Job whose certificates are loaded; it also selects the report language for speech search.
	 */
	private String mJobNumber;
	/**
	 * These belong to the list header rather than the bound layout, so they stay null until the
	 * first data event builds the header.
	 */
	EditText mEditTextSearch;
	ImageView mSearchRightLogo;
	/**
	 * Null until the first data event; the adapter holds this same list object, and search events
	 * and item updates use it too.
	 */
	private ArrayList<CertificatePartViewBeanV1> mCertificateList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_cspms_check_list, container, false);
		ButterKnife.bind(this, rootView);
		// Registering before the task starts lets the data-ready event reach this fragment when it
		// is posted.
		EventBus.getDefault().register(this);
		// The fragment must be created with an arguments Bundle holding the job number under JOB.
		Bundle args = getArguments();
		mJobNumber = args.getString("JOB");
		new GetCertificatesTask(mJobNumber).execute();
		return rootView;
	}

	@Subscribe
	public void onMessageEvent(CertificatesDataReadyEventV1 event) {
		// Only the first result is used: later data-ready events are ignored, so the adapter,
		// header and listeners are set up only once per view.
		if (mCertificateList == null) {
			mCertificateList = event.result;
			mListView.setAdapter(new CsPmsListAdapterV1(getActivity(), mCertificateList));
			// Maps a list position to the last measured height of the row shown there; it persists
			// across onScroll calls and feeds the offset computed below.
			final Map<Integer, Integer> listViewItemHeights = new HashMap<>();
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
					if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
						EventBus.getDefault().post(new ScrollTopEventV1(true, false));
					}
					// Going idle lifts the suppression of the hide event that reaching the top had
					// set.
					if (scrollState == SCROLL_STATE_IDLE)
						hasReachedTop = false;
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Without visible children there is nothing to measure, and getChildAt(0)
					// below would return null.
					if (visibleItemCount == 0) return;
					if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
						EventBus.getDefault().post(new ScrollTopEventV1(true, false));
						// Reaching the top after the header was hidden sets hasReachedTop, so the
						// hide event below is skipped until the scroll goes idle.
						if (wasHidden) {
							hasReachedTop = true;
							wasHidden = false;
						}
					}

					// this is used to compute the scroll
					View c = view.getChildAt(0);
					// Example: first visible row 2 with its top at -30, and recorded heights 100
					// and 120 for rows 0 and 1, gives 30 + 100 + 120 = 250. Rows never measured
					// add nothing.
					int scrollY = -c.getTop();
					listViewItemHeights.put(firstVisibleItem, c.getHeight());
					for (int i = 0; i < firstVisibleItem; ++i) {
						if (listViewItemHeights.get(i) != null) // (this is a sanity check)
							scrollY += listViewItemHeights.get(i); //add all heights of the views that are gone
					}

					// this is used to display or hide the autohide header
					if (scrollY > 5) {
						// Any offset above 5 pixels marks the header as hidden, and posts the hide
						// event unless the top was just reached.
						if (!hasReachedTop)
							EventBus.getDefault().post(new ScrollTopEventV1(false, true));
						wasHidden = true;
					}
				}
			});

			// The header is inflated without a parent and added as the list's first row, so list
			// positions count it as position 0.
			View header = getActivity().getLayoutInflater().inflate(R.layout.check_list_header_search, null, false);
			mEditTextSearch = (EditText) header.findViewById(R.id.editTextSearch);
			mSearchRightLogo = (ImageView) header.findViewById(R.id.search_right_logo);
			mSearchRightLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onClickOnSearchRightLogo();
				}
			});
			header.findViewById(R.id.imageViewSearch).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Searching hides the keyboard and leaves filtering to subscribers of
					// ItemSearchEventV1, which receive the typed text and the whole certificate
					// list.
					KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
					EventBus.getDefault().post(new ItemSearchEventV1(mEditTextSearch.getText().toString(), null,null, mCertificateList));
				}
			});
			mListView.addHeaderView(header);
			mEditTextSearch.addTextChangedListener(new TextWatcher(){

				@Override
				public void afterTextChanged(Editable s) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The icon follows the field: a microphone when it is empty and a remove icon
					// once it has text, matching what onClickOnSearchRightLogo does on a click.
					if (s == null || s.length() == 0) {
						mSearchRightLogo.setImageResource(R.drawable.ic_micro);
					} else {
						mSearchRightLogo.setImageResource(R.drawable.ic_remove_code);
					}
				}

			});
			mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the IME search action is consumed; returning false leaves every other
					// action to default handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
						EventBus.getDefault().post(new ItemSearchEventV1(mEditTextSearch.getText().toString(), null, null, mCertificateList));
						return true;
					}
					return false;
				}
			});
			mListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
					// Returning false lets the touch still reach the list for scrolling and
					// clicks, so the listener only dismisses the keyboard.
					return false;
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding, unregistering and clearing mCertificateList let a recreated view register
		// again and accept the next data event, which rebuilds the adapter and the header.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		mCertificateList = null;
	}

	public void onClickOnSearchRightLogo() {
		// With text present, a click clears it; with an empty field it starts speech recognition
		// in the job's report language, and onActivityResult handles the recognised text.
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
		switch (requestCode) {
			// The recognised text replaces the search field.
			case RequestCodes.REQ_CODE_SPEECH_INPUT:
				// A cancelled recognition or a missing result Intent leaves the field unchanged.
				if (resultCode == Activity.RESULT_OK && null != data) {
					mEditTextSearch.setText(SpeechToTextUtilsV1.getTextFromSpeechResult(data));
				}
				break;
			default:
				LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
				break;
		}
	}

	@Subscribe
	public void onMessageEvent(ItemChangedEventV1 event) {
		// Only AbstractCsPmsItemViewBeanV1 items are looked up; every other item type is ignored.
		if (event.mItem instanceof AbstractCsPmsItemViewBeanV1) {
			for (CertificatePartViewBeanV1 certificatePartViewBean : mCertificateList) {
				for (int i = 0; i < certificatePartViewBean.getItems().size(); i++) {
					// Each stored item equal to the changed one is replaced at the same index by
					// the event's instance. Removing and re-adding at i keeps the size, so the
					// index loop stays valid.
					if (event.mItem.equals(certificatePartViewBean.getItems().get(i))) {
						certificatePartViewBean.getItems().remove(i);
						certificatePartViewBean.getItems().add(i, (AbstractCsPmsItemViewBeanV1) event.mItem);
					}
				}
			}
		}
	}

}

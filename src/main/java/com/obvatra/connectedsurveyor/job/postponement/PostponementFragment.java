/*
 * Hosts the postponement screen for one job. Three tabs switch between child fragments for survey
 * codes, CS items and PMS items, and one button postpones every row the children have selected.
 * Children report each selection or deselection through AddToSelectedPostponeEvent on the
 * EventBus, which builds mListSelected. The button opens a date picker that writes the chosen
 * date, or null from its no-date button, to each selected object and its database row. It then
 * posts UpdateSelectedPostponeDateEvent and empties the list. Tabs with nothing to postpone for
 * the job are greyed out and swallow taps.
 */
package com.obvatra.connectedsurveyor.job.postponement;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBCSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPMSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.PMSItem;
import com.obvatra.connectedsurveyor.core.database.objects.SurveyCode;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.CsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.PmsItemViewBean;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.postponement.events.AddToSelectedPostponeEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.ShowRedLineEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.UpdateSelectedPostponeDateEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostponementFragment extends Fragment implements TabLayout.OnTabSelectedListener
{
	// Views
	@Bind(R.id.bt_postponed_selected) Button mButtonPostponeSelected;
	@Bind(R.id.tabs) TabLayout mTabs;
	@Bind(R.id.main_red_line) View mMainRedLine;
	@Bind(R.id.horizontal_red_line) View mHorinzontalRedLine;
	@Bind(R.id.vertical_red_line) View mVerticalRedLine;

	/**
	 * Loaded from the "JOB" argument in onCreateView; setupTabLayout reads its job number, so it
	 * must be set before that call.
	 */
	public Job mJob;
	/**
	 * Mixed list of SurveyCode, CsItemViewBean and PmsItemViewBean objects chosen in the child
	 * fragments. It survives tab switches and is emptied only after a date is applied or cleared.
	 */
	List<Object> mListSelected = new ArrayList<>();

	/**
	 * At most one of the two ids is set, and the CS item id wins if both arguments are present;
	 * whichever is set forces the initially selected tab in setupTabLayout.
	 */
	public String mCsItemAsmsId;
	public String mSurveyCodeAsmsId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_postponement, container, false);
		ButterKnife.bind(this, view);

		// getArguments() is dereferenced without a check, so the fragment must be created with a
		// bundle holding "JOB".
		String strJobNumber = getArguments().getString("JOB");
		mJob = new DBJobManager().getJobForJobNumber(strJobNumber);

		if (getArguments().containsKey("CS_ITEM_ASMS_ID"))
			mCsItemAsmsId = getArguments().getString("CS_ITEM_ASMS_ID");
		else if (getArguments().containsKey("SURVEY_CODE_ASMS_ID"))
			mSurveyCodeAsmsId = getArguments().getString("SURVEY_CODE_ASMS_ID");

		// Runs after binding because it needs mTabs, and after the ids are read because they
		// decide the first selected tab.
		setupTabLayout();
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registration covers only onStart to onStop, so events posted while the fragment is
		// stopped are not delivered to it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Shows or hides the three red line views together; onTabSelected also calls this directly
	 * with true.
	 */
	@Subscribe
	public void onEvent(ShowRedLineEvent event)
	{
		if (event.show)
		{
			mMainRedLine.setVisibility(View.VISIBLE);
			mHorinzontalRedLine.setVisibility(View.VISIBLE);
			mVerticalRedLine.setVisibility(View.VISIBLE);
		}
		else
		{
			mMainRedLine.setVisibility(View.GONE);
			mHorinzontalRedLine.setVisibility(View.GONE);
			mVerticalRedLine.setVisibility(View.GONE);
		}
	}

	private void setupTabLayout()
	{
		// Each tab uses the shared text layout, so its label can be recoloured and faded on its
		// own below.
		TabLayout.Tab tab0 = mTabs.newTab();
		TabLayout.Tab tab1 = mTabs.newTab();
		TabLayout.Tab tab2 = mTabs.newTab();

		tab0.setCustomView(R.layout.tab_textview);
		tab1.setCustomView(R.layout.tab_textview);
		tab2.setCustomView(R.layout.tab_textview);

		((TextView)tab0.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.surveys));
		((TextView)tab1.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.cs_item));
		((TextView)tab2.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.pms_items));

		// tab0 is added with setSelected false, and the later addTab calls select a tab only when
		// the layout is empty. No tab is selected, and no child fragment is shown, until the
		// explicit select at the end.
		mTabs.setOnTabSelectedListener(this);
		mTabs.addTab(tab0, false);
		mTabs.addTab(tab1);
		mTabs.addTab(tab2);

		// Sets the label and disabled state of the button before any tab has been selected.
		updatePostponeSelected(0);

		// tabidx holds the first usable tab in the order 0, 1, 2, with -1 meaning none so far.
		// Example: no postponable surveys and CS items active gives 1; if PMS items are also
		// active it stays 1, because the else-if branches fire only while tabidx is -1.
		int tabidx = 0;
		if (DBSurveyCodesManager.getInstance().getPostponableSurveyCodesForJobNumber(mJob.getJobNumber()).isEmpty())
		{
			// Greys the label and gives the tab's view a touch listener that returns true,
			// consuming every touch so the tab cannot be tapped. The code takes child 0 of mTabs
			// as the row holding one view per tab, in tab order.
			tabidx = -1;
			((TextView)tab0.getCustomView().findViewById(R.id.textView)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
			tab0.getCustomView().findViewById(R.id.textView).setAlpha(0.25f);
			((LinearLayout)mTabs.getChildAt(0)).getChildAt(0).setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
		}

		// The CS items tab follows the same pattern and becomes the default only when the surveys
		// tab is disabled.
		if (!ItemManager.isCsItemsActivatedForJobNumber(mJob.getJobNumber()))
		{
			((TextView)tab1.getCustomView().findViewById(R.id.textView)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
			tab1.getCustomView().findViewById(R.id.textView).setAlpha(0.25f);
			((LinearLayout)mTabs.getChildAt(0)).getChildAt(1).setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
		}
		else if (tabidx == -1)
		{
			tabidx = 1;
		}

		// The PMS items tab becomes the default only when both earlier tabs are disabled.
		if (!ItemManager.isPmsItemsActivatedForJobNumber(mJob.getJobNumber()))
		{
			((TextView)tab2.getCustomView().findViewById(R.id.textView)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
			tab2.getCustomView().findViewById(R.id.textView).setAlpha(0.25f);
			((LinearLayout)mTabs.getChildAt(0)).getChildAt(2).setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}
			});
		}
		else if (tabidx == -1)
		{
			tabidx = 2;
		}

		// An id from the arguments overrides the computed default even if that tab is disabled,
		// since select() does not pass through the touch blocking. If every tab is disabled and no
		// id was given, nothing is selected and no child fragment appears.
		if (mCsItemAsmsId != null)
			mTabs.getTabAt(1).select();
		else if (mSurveyCodeAsmsId != null)
			mTabs.getTabAt(0).select();
		else if (tabidx != -1)
			mTabs.getTabAt(tabidx).select();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab)
	{

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab)
	{

	}

	@Override
	public void onTabSelected(TabLayout.Tab tab)
	{
		// Every selection shows the red lines again and relabels the button for the tab.
		// mListSelected is not cleared, so selections made on another tab remain and keep the
		// button enabled.
		KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);
		onEvent(new ShowRedLineEvent(true));
		updatePostponeSelected(tab.getPosition());
		switch (tab.getPosition())
		{
			case 0:
				// A new instance is built on every selection, but displayFragment uses it only
				// when no fragment of that class exists yet.
				displayFragment(new PostponementSurveysFragment(), 0);
				break;

			case 1:
				displayFragment(new PostponementCSItemsFragment(), 1);
				break;

			case 2:
				displayFragment(new PostponementPMSItemsFragment(), 2);
				break;

			default:
				break;
		}
	}

	/**
	 * Child fragments are tagged with their class name, so there is one instance per tab.
	 * Switching hides the other two and shows or adds the requested one, which keeps each child's
	 * state. Example: the first switch to tab 1 hides the surveys fragment and adds a CS items
	 * fragment under main_view; going back to tab 0 hides it and shows the existing surveys
	 * fragment again.
	 */
	private void displayFragment(final Fragment fragment, int index)
	{
		FragmentManager manager = getChildFragmentManager();
		Fragment fragment1 = manager.findFragmentByTag(PostponementSurveysFragment.class.getName());
		Fragment fragment2 = manager.findFragmentByTag(PostponementCSItemsFragment.class.getName());
		Fragment fragment3 = manager.findFragmentByTag(PostponementPMSItemsFragment.class.getName());

		if (index == 0)
		{
			if (fragment2 != null)
				manager.beginTransaction().hide(fragment2).commit();
			if (fragment3 != null)
				manager.beginTransaction().hide(fragment3).commit();
		}
		else if (index == 1)
		{
			if (fragment1 != null)
				manager.beginTransaction().hide(fragment1).commit();
			if (fragment3 != null)
				manager.beginTransaction().hide(fragment3).commit();
		}
		else if (index == 2)
		{
			if (fragment1 != null)
				manager.beginTransaction().hide(fragment1).commit();
			if (fragment2 != null)
				manager.beginTransaction().hide(fragment2).commit();
		}

		Fragment createdFragment = manager.findFragmentByTag(fragment.getClass().getName());
		if (createdFragment != null)
			manager.beginTransaction().show(createdFragment).commit();
		else
			manager.beginTransaction().add(R.id.main_view, fragment, fragment.getClass().getName()).commit();
	}

	/**
	 * Bound to the button by the view binder; opening the picker is its only effect.
	 */
	@OnClick(R.id.bt_postponed_selected)
	public void updatePostponedDate()
	{
		showDatePicker();
	}

	/**
	 * isToAdded true appends the object, and false removes the first entry equal to it. The button
	 * is enabled exactly while the list is non-empty. Adding the same object twice keeps two
	 * entries, so a single remove leaves it selected.
	 */
	@Subscribe
	public void onEvent(AddToSelectedPostponeEvent event)
	{
		KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);
		if (event.isToAdded)
			mListSelected.add(event.mObject);
		else
			mListSelected.remove(event.mObject);

		mButtonPostponeSelected.setEnabled(!mListSelected.isEmpty());
	}

	private void updatePostponeSelected(int position)
	{
		// Position 0 gets the survey label. Every other position, including -1 from
		// getSelectedTabPosition when no tab is selected, gets the items label.
		mButtonPostponeSelected.setText(getString(position == 0 ? R.string.postpone_selected_survey : R.string.postpone_selected_items));
		mButtonPostponeSelected.setEnabled(!mListSelected.isEmpty());
	}

	private void showDatePicker()
	{
		KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);

		// Presets the picker to today; Calendar.MONTH is 0-based and is passed on as is.
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());

		// This changes the default locale for the whole process, not just the dialog, so later
		// locale-dependent formatting anywhere in the app is also English.
		Locale.setDefault(new Locale("en"));
		final MultiTabDatePickerDialog dialog = MultiTabDatePickerDialog.newInstance(new MultiTabDatePickerDialog.OnDateSetListener()
		{
			@Override
			public void onDateSet(MultiTabDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth)
			{
				// Every selected object gets the same date, whichever tab it came from. SurveyCode
				// objects are saved directly. For view beans, the in-memory bean is updated, then
				// the database row is read again by the bean's id, changed and saved.
				Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);

				for (Object object : mListSelected)
				{
					if (object instanceof SurveyCode)
					{
						SurveyCode surveyCode = (SurveyCode)object;

						surveyCode.setPostponedDate(calendar.getTime());
						DBSurveyCodesManager.getInstance().updateSurveyCode(surveyCode);
					}
					else if (object instanceof CsItemViewBean)
					{
						CsItemViewBean csItem = (CsItemViewBean)object;
						csItem.setPostPoneDate(calendar.getTime());
						CSItem item1 = DBCSItemManager.getInstance().getCSItemsByCsItemId(csItem.getId());
						item1.setNewPostDate(calendar.getTime());
						DBCSItemManager.getInstance().updateCSItem(item1);
					}
					else if (object instanceof PmsItemViewBean)
					{
						PmsItemViewBean pmsItem = (PmsItemViewBean)object;
						pmsItem.setPostPoneDate(calendar.getTime());
						PMSItem item1 = DBPMSItemManager.getInstance().getPMSItemForItemId(pmsItem.getId());
						item1.setPostponeDate(calendar.getTime());
						DBPMSItemManager.getInstance().updatePMSItem(item1);
					}
				}

				// Children receive this to refresh. Clearing the list and then relabelling
				// disables the button while keeping the current tab's label.
				EventBus.getDefault().post(new UpdateSelectedPostponeDateEvent(true, calendar.getTime()));
				mListSelected.clear();
				updatePostponeSelected(mTabs.getSelectedTabPosition());
			}
		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));

		// The no-date button repeats the onDateSet steps with null, which removes the postponement
		// from every selected object. Unlike the date callback, it must dismiss the dialog itself.
		dialog.displayNoDateButton(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				for (Object object : mListSelected)
				{
					if (object instanceof SurveyCode)
					{
						SurveyCode surveyCode = (SurveyCode)object;

						surveyCode.setPostponedDate(null);
						DBSurveyCodesManager.getInstance().updateSurveyCode(surveyCode);
					}
					else if (object instanceof CsItemViewBean)
					{
						CsItemViewBean csItem = (CsItemViewBean)object;
						csItem.setPostPoneDate(null);
						CSItem item1 = DBCSItemManager.getInstance().getCSItemsByCsItemId(csItem.getId());
						item1.setNewPostDate(null);
						DBCSItemManager.getInstance().updateCSItem(item1);
					}
					else if (object instanceof PmsItemViewBean)
					{
						PmsItemViewBean pmsItem = (PmsItemViewBean)object;
						pmsItem.setPostPoneDate(null);
						PMSItem item1 = DBPMSItemManager.getInstance().getPMSItemForItemId(pmsItem.getId());
						item1.setPostponeDate(null);
						DBPMSItemManager.getInstance().updatePMSItem(item1);
					}
				}

				EventBus.getDefault().post(new UpdateSelectedPostponeDateEvent(true, null));
				mListSelected.clear();
				updatePostponeSelected(mTabs.getSelectedTabPosition());
				dialog.dismiss();
			}
		});

		// Shown through the parent's fragment manager under its class name as the tag.
		dialog.show(getFragmentManager(), dialog.getClass().getName());
	}
}

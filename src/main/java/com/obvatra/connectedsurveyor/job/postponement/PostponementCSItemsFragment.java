/*
 * Shows a job's CS items for one certificate part, chosen in a spinner, in an expandable list of
 * four groups keyed by each item's postpone or due date relative to the job reference date.
 * onCreateView loads the per-part item beans from the parent PostponementFragment's job, and every
 * spinner selection rebuilds the groups and a new list adapter. A collapsible search box filters
 * the adapter from typed or spoken text. The date picker sets or clears an item's postpone date in
 * both the view bean and the database. EventBus events, handled only between onStart and onStop,
 * open the picker, rebuild the groups after a date change or expand every group.
 */
package com.obvatra.connectedsurveyor.job.postponement;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBCSItemManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.CSItem;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefCSItem;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.BRUtils;
import com.obvatra.connectedsurveyor.core.utils.CalendarUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.bean.AbstractCsPmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.CertificatePartViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.PmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.datepicker.multitabdatepicker.date.MultiTabDatePickerDialog;
import com.obvatra.connectedsurveyor.job.common.utils.SpeechToTextUtils;
import com.obvatra.connectedsurveyor.job.postponement.beans.PostponementCsItemBean;
import com.obvatra.connectedsurveyor.job.postponement.events.ExpandAllGroupEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.SetPostponeDateEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.ShowRedLineEvent;
import com.obvatra.connectedsurveyor.job.postponement.events.UpdateSelectedPostponeDateEvent;
import com.obvatra.connectedsurveyor.job.postponement.views.PostponementListCsItemsAdapter;
import com.obvatra.connectedsurveyor.job.postponement.views.PostponementScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Must be a child of PostponementFragment, because onCreateView and buildCertificatePartPicker
 * cast getParentFragment to that type to read the job and the detailed item id.
 */
public class PostponementCSItemsFragment extends Fragment {

    private static final String LOG_TAG = "PostponementCSItemsFrag";

    // Layout
    @Bind(R.id.spinner_certif)
    Spinner mSpinner;
    @Bind(R.id.search_container)
    LinearLayout mSearchContainer;
    @Bind(R.id.open_search)
    ImageView openSearchArrow;
    @Bind(R.id.editTextSearch)
    EditText mEditTextSearch;
    @Bind(R.id.search_right_logo)
    ImageView mSearchRightLogo;
    @Bind(R.id.expandable_listview_postponed_cs_items)
    ExpandableListView mExpandableListView;
    @Bind(R.id.arrow_scroll_up)
    ImageView mScrollUp;
    @Bind(R.id.no_items)
    TextView mNoItemsText;

    // datas
    public Job mJob;
    /**
     * Indexed in the same order as the spinner entries, so a spinner position selects the matching
     * part's items.
     */
    List<CertificatePartViewBean> mCertificatePartViewBeanList = new ArrayList<>();
    /**
     * Spinner position used by getItemsForCategoryDate as the index into
     * mCertificatePartViewBeanList; it is 0 until the first selection callback.
     */
    private int mSpinnerSelectedValue;
    /**
     * Replaced by a new instance on each spinner selection, while the event handlers reuse the
     * current one.
     */
    PostponementListCsItemsAdapter mPostponementListCsItemsAdapter;
    /**
     * Number of dated items across the four groups of the last build; 0 switches the screen to the
     * no-items text.
     */
    int totalAllItems = 0;


    /* To use with details */
    private long mCsItemAsmsId = -1;
    /**
     * Group and child index of the item whose id equals mCsItemAsmsId in the last build, or -1
     * when that item was not found; buildCSItemsList resets them before each build.
     */
    private int mSelectedGroup = -1;
    private int mSelectedChild = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_postponement_cs_items, container, false);
        // Must run before any view field is touched below; onDestroyView undoes it.
        ButterKnife.bind(this, view);

        // Get Job
        mJob = ((PostponementFragment) getParentFragment()).mJob;
        // Get CS Items
        mCertificatePartViewBeanList.clear();
        // The list is cleared first so a re-created view does not append a second copy of every
        // certificate part.
        mCertificatePartViewBeanList.addAll(ItemManager.getCSItemsByCertificateForJobNumber(mJob, DBCSItemManager.getInstance().getRefCsItemsForJobNumber(mJob.getJobNumber()), false));


        // Init Spinner
        buildCertificatePartPicker();

        /*------------------------------------------------------------
                                        Search
      ------------------------------------------------------------*/

        // Search Text Change
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Filters on every keystroke and swaps the right icon in step with the text, so the
            // icon always matches what onClickOnSearchRightLogo will do.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Id the text is empty show the micro icon else show the remove icon
                // do it here in order to have a correct sync with filter
                if (s == null || s.length() == 0) {
                    mSearchRightLogo.setImageResource(R.drawable.ic_micro);
                } else {
                    mSearchRightLogo.setImageResource(R.drawable.ic_remove_code);
                }
                // Filter
                if (s != null) {
                    mPostponementListCsItemsAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Search touch done key
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, hiding the keyboard and filtering; other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                    mPostponementListCsItemsAdapter.getFilter().filter(mEditTextSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Remove keyboard on spinner click
        mSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
                // Returning false lets the spinner still handle the touch and open its dropdown
                // after the keyboard is hidden.
                return false;
            }
        });

        return view;
    }

    /*------------------------------------------------------------
                                    List
  ------------------------------------------------------------*/

    /**
     * Build Certificate Part Picker
     */
    private void buildCertificatePartPicker() {

        // The parent's item id is converted to a long; without one, mCsItemAsmsId stays -1 and no
        // item is preselected.
        if (((PostponementFragment) getParentFragment()).mCsItemAsmsId != null) {
            mCsItemAsmsId = Long.valueOf(((PostponementFragment) getParentFragment()).mCsItemAsmsId);
        }
        // Get the certificate part list
        List<String> certificatePartList = new LinkedList<String>();
        // Find The value to display
        int positionToDisplay = 0;
        // One spinner entry per certificate part, labelled by its use code; positionToDisplay
        // becomes the index of the part holding the detailed item, with the last match winning,
        // and stays 0 when no part holds it.
        for (int i = 0; i < mCertificatePartViewBeanList.size(); i++) {
            CertificatePartViewBean cert = mCertificatePartViewBeanList.get(i);
            certificatePartList.add(cert.getUseCode());
            for (AbstractCsPmsItemViewBean itemBean : cert.getItems()) {
                if (itemBean.getId() == mCsItemAsmsId) {
                    positionToDisplay = i;
                }
            }
        }
        final StringAdapter adapter = new StringAdapter(getActivity(), R.layout.tab_textview, certificatePartList, 0);
        mSpinner.setAdapter(adapter);
        // The listener is attached after this call, but the spinner reports its selection when it
        // lays out, and that callback builds the first list.
        mSpinner.setSelection(positionToDisplay);
        // Make the select spinner change get items
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                mSpinnerSelectedValue = position;
                // Must run before the adapter is built, because it sets totalAllItems,
                // mSelectedGroup and mSelectedChild, which the rest of this callback reads.
                List<PostponementCsItemBean> csItemBeans = buildCSItemsList();
                mPostponementListCsItemsAdapter = new PostponementListCsItemsAdapter(getActivity().getApplicationContext(), csItemBeans, mJob, mSelectedGroup, mSelectedChild);
                mExpandableListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        KeyboardUtils.hideSoftKyeboard(getActivity(), mExpandableListView);
                        return false;
                    }
                });
                mExpandableListView.setAdapter(mPostponementListCsItemsAdapter);
                // The new adapter starts unfiltered, so the current text is reapplied, but only
                // while the search box is open (non-zero width) and holds text.
                if (!mEditTextSearch.getText().toString().isEmpty() && mSearchContainer.getWidth() != 0) {
                    mPostponementListCsItemsAdapter.getFilter().filter(mEditTextSearch.getText().toString());
                }
                // Management up scroll button
                mExpandableListView.setOnScrollListener(new PostponementScrollListener(mScrollUp));
                mScrollUp.setVisibility(View.INVISIBLE);

                // The red line event's flag follows whether any dated item exists for this
                // certificate part.
                if (totalAllItems == 0) {
                    mExpandableListView.setVisibility(View.GONE);
                    mNoItemsText.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new ShowRedLineEvent(false));
                } else {
                    mExpandableListView.setVisibility(View.VISIBLE);
                    mNoItemsText.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ShowRedLineEvent(true));
                }

                // Change Selected Item
                adapter.setSelectedItem(position);

                // Go directly to the particular item.
                if (mSelectedChild != -1) {
                    mExpandableListView.expandGroup(mSelectedGroup);
                    mExpandableListView.setSelectedChild(mSelectedGroup, mSelectedChild, true);
                } else {
                    // By default expand the First Group
                    mExpandableListView.expandGroup(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Get The List Items By Categories
     */
    private List<PostponementCsItemBean> buildCSItemsList() {
        // Resets the shared counters first; getItemsForCategoryDate only ever sets the selection,
        // so stale indices would survive a build that no longer contains the item.
        totalAllItems = 0;
        mSelectedGroup = -1;
        mSelectedChild = -1;
        // 1 - Get Start Date
        Date reference = BRUtils.getJobReferenceDate(mJob);
        List<PostponementCsItemBean> csItemBeanList = new ArrayList<>();
        // 3 - Make The Liste Date
        Calendar calendar = Calendar.getInstance();
        // calendar tracks each group's exclusive upper bound and calendarDate its inclusive lower
        // bound, both starting from the reference date R.
        calendar.setTime(reference);
        // 5 - Three Months
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(reference);
        // Group 0 runs from no lower bound to R+3 months, so items dated before R fall here as
        // well.
        calendar.add(Calendar.MONTH, 3);
        // Create The Bean
        PostponementCsItemBean threeMonthsBean = new PostponementCsItemBean();
        // Name
        threeMonthsBean.setCategory(getString(R.string.less_3_months));
        // Items
        threeMonthsBean.setAbstractCsPmsItemViewBeen(getItemsForCategoryDate(null, calendar.getTime(), 0));
        // Each group's size is added so totalAllItems counts every dated item exactly once.
        totalAllItems += threeMonthsBean.getAbstractCsPmsItemViewBeen().size();
        // Add
        csItemBeanList.add(threeMonthsBean);
        // 6 - Six Months
        calendar.add(Calendar.MONTH, 3);
        // Bounds now give group 1 the range [R+3, R+6) months; each lower bound equals the
        // previous upper bound, so the groups meet without gaps.
        calendarDate.add(Calendar.MONTH, 3);
        // Create The Bean
        PostponementCsItemBean sixMonthsBean = new PostponementCsItemBean();
        // Name
        sixMonthsBean.setCategory(getString(R.string.between_3_6_months));
        // Items
        sixMonthsBean.setAbstractCsPmsItemViewBeen(getItemsForCategoryDate(calendarDate.getTime(), calendar.getTime(), 1));
        totalAllItems += sixMonthsBean.getAbstractCsPmsItemViewBeen().size();
        // Add
        csItemBeanList.add(sixMonthsBean);
        // 7 - Twelve Months
        calendar.add(Calendar.MONTH, 6);
        calendarDate.add(Calendar.MONTH, 3);
        // Create The Bean
        PostponementCsItemBean twelveMonthsBean = new PostponementCsItemBean();
        // Name
        twelveMonthsBean.setCategory(getString(R.string.between_6_12_months));
        // Items
        twelveMonthsBean.setAbstractCsPmsItemViewBeen(getItemsForCategoryDate(calendarDate.getTime(), calendar.getTime(), 2));
        totalAllItems += twelveMonthsBean.getAbstractCsPmsItemViewBeen().size();
        // Add
        csItemBeanList.add(twelveMonthsBean);
        // 8 - Twelve Months and More
        calendarDate.add(Calendar.MONTH, 6);
        // Create The Bean
        PostponementCsItemBean twelveMonthsAndMoreBean = new PostponementCsItemBean();
        // Name
        twelveMonthsAndMoreBean.setCategory(getString(R.string.more_12_months));
        // Items
        twelveMonthsAndMoreBean.setAbstractCsPmsItemViewBeen(getItemsForCategoryDate(calendarDate.getTime(), null, 3));
        // Group 3 runs from R+12 months (calendarDate, moved 6 more months just above) with no
        // upper bound.
        totalAllItems += twelveMonthsAndMoreBean.getAbstractCsPmsItemViewBeen().size();

        // Add
        csItemBeanList.add(twelveMonthsAndMoreBean);

        return csItemBeanList;
    }

    /**
     * Get The Items for given date and make the link
     *
     * @param dateFrom      inclusive lower bound, or null for none
     * @param dateTo        exclusive upper bound, or null for none
     * @param selectedgroup group index remembered when the detailed item is found
     * @return the items of the selected certificate part, sorted by number
     */
    private List<AbstractCsPmsItemViewBean> getItemsForCategoryDate(Date dateFrom,
                                                                    Date dateTo, int selectedgroup) {
        // Reads the items of the part at mSpinnerSelectedValue, so the spinner position must be
        // stored before this is called.
        List<AbstractCsPmsItemViewBean> abstractCsPmsItemViewBeanList = new LinkedList<>();
        for (AbstractCsPmsItemViewBean itemBean : mCertificatePartViewBeanList.get
                (mSpinnerSelectedValue).getItems()) {
            // Items with neither a postpone date nor a due date appear in no group and are not
            // counted.
            if (getCSSortDate(itemBean) == null) {
                continue;
            }
            boolean checkFrom = true;
            boolean checkTo = true;
            if (dateFrom != null) {
                // Lower bound is inclusive and upper bound exclusive: an item dated exactly R+3
                // months fails group 0, because R+3 is not after R+3, and passes group 1, because
                // R+3 is not after R+3.
                checkFrom = !dateFrom.after(getCSSortDate(itemBean));
            }
            if (dateTo != null) {
                checkTo = dateTo.after(getCSSortDate(itemBean));
            }
            if (checkFrom && checkTo) {
                abstractCsPmsItemViewBeanList.add(itemBean);
            }
        }

        // Sort Items
        Collections.sort(abstractCsPmsItemViewBeanList, new Comparator<AbstractCsPmsItemViewBean>() {
            @Override
            public int compare(AbstractCsPmsItemViewBean lhs, AbstractCsPmsItemViewBean rhs) {
                // Sorts ascending by item number; Long.compare orders the values without
                // subtracting them.
                return Long.compare(lhs.getNumber(), rhs.getNumber());
            }
        });

        // For the click on the item
        for (int i = 0; i < abstractCsPmsItemViewBeanList.size(); i++) {
            // The position is taken after sorting, so mSelectedChild matches the displayed child
            // index. buildCSItemsList resets both fields before each build.
            if (abstractCsPmsItemViewBeanList.get(i).getId() == mCsItemAsmsId) {
                // Each dated item falls into exactly one group, so at most one group call sets
                // these for a given id.
                mSelectedGroup = selectedgroup;
                mSelectedChild = i;
            }
        }

        return abstractCsPmsItemViewBeanList;
    }

    /**
     * Return the sort date
     *
     * @param itemBean the item
     * @return the postpone date if set, else the due date
     */
    private Date getCSSortDate(AbstractCsPmsItemViewBean itemBean) {
        // A postpone date takes precedence over the due date, so postponing an item moves it to
        // another group once the list is rebuilt.
        if (itemBean.getPostPoneDate() != null) {
            return itemBean.getPostPoneDate();
        } else {
            return itemBean.getDueDate();
        }
    }

    @OnClick(R.id.arrow_scroll_up)
    public void scrollUp() {
        // Jumps to the first row and hides the arrow at once instead of waiting for a scroll
        // callback.
        mExpandableListView.setSelection(0);
        mScrollUp.setVisibility(View.INVISIBLE);
    }


 /*------------------------------------------------------------
                                    Top Bar
 ------------------------------------------------------------*/

    /**
     * Open the Search
     */
    private void openSearch() {

        // The open width is the gap between the spinner's left edge and the arrow's left edge.
        // Starting at 1 pixel means the container's width is non-zero after layout, which the
        // other handlers read as open.
        final int targetW = openSearchArrow.getLeft() - mSpinner.getLeft();

        // Initialize starting values
        mSearchContainer.getLayoutParams().width = 1;
        // Changing LayoutParams alone does not resize the view; requestLayout makes the new width
        // take effect.
        mSearchContainer.requestLayout();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Width grows linearly with the animation time: with targetW 400, a frame at 0.5
                // sets 200.
                mSearchContainer.getLayoutParams().width = (int) (targetW * interpolatedTime);
                mSearchContainer.requestLayout();
            }


            @Override
            public boolean willChangeBounds() {
                // True tells the framework that the view's bounds change during the animation.
                return true;
            }
        };

        a.setDuration(300);
        mSearchContainer.startAnimation(a);
        // The arrow icon shows the action the next tap on it will perform.
        openSearchArrow.setImageResource(R.drawable.ic_search_collapse);
    }

    /**
     * Close the Search
     */
    private void closeSearch() {

        KeyboardUtils.hideSoftKyeboard(getActivity(), openSearchArrow);

        // The start width is captured once, so each frame shrinks from the same value.
        final int initialW = mSearchContainer.getMeasuredWidth();
        // Clearing the text fires the TextWatcher, which resets the filter to "" and restores the
        // microphone icon.
        mEditTextSearch.setText("");

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Not Visible
                if (interpolatedTime >= 1) {
                    // The final frame pins the width to exactly 0, the value onPressOnSearch and
                    // onPressOnOpenSearch read as closed.
                    mSearchContainer.getLayoutParams().width = 0;
                    mSearchContainer.requestLayout();
                } else {
                    // With initialW 400, a frame at 0.25 sets 400 - 100 = 300.
                    mSearchContainer.getLayoutParams().width = initialW - (int) (initialW * interpolatedTime);
                    mSearchContainer.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(300);
        mSearchContainer.startAnimation(a);
        openSearchArrow.setImageResource(R.drawable.ic_search_expend);
    }

    /**
     * Launch the search for the list
     * We are on the search name mode
     */
    @OnClick(R.id.search)
    public void onPressOnSearch() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        // Open The Search
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            mPostponementListCsItemsAdapter.getFilter().filter(mEditTextSearch.getText().toString());
        }
    }

    /**
     * Open The Search
     */
    @OnClick(R.id.open_search)
    public void onPressOnOpenSearch() {

        KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
        // Open The Search
        if (mSearchContainer.getWidth() == 0) {
            openSearch();
        } else {
            closeSearch();
        }
    }

    /**
     * Clear the search text, or launch speech recognition when it is empty
     */
    @OnClick(R.id.search_right_logo)
    public void onClickOnSearchRightLogo() {
        // A text is set: clear it
        if (mEditTextSearch.getText().length() > 0) {
            // The TextWatcher then filters with "" and switches the icon back to the microphone.
            mEditTextSearch.setText("");
        } else {

            KeyboardUtils.hideSoftKyeboard(getActivity(), mEditTextSearch);
            // The prompt language is the report language of the job reloaded from the database by
            // job number; the recognised text arrives in onActivityResult.
            SpeechToTextUtils.launchSpeechRecognitionIntent(this, getString(R.string.search_prompt), DBJobManager.getInstance().getJobForJobNumber(mJob.getJobNumber()).getReportLanguage());
        }
    }

    /*------------------------------------------------------------
                                    Butter knife
  ------------------------------------------------------------*/

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is destroyed.
        ButterKnife.unbind(this);
    }


   /*------------------------------------------------------------
                                        Callback
  ------------------------------------------------------------*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the speech request is handled; other request codes are just logged.
        switch (requestCode) {
            // Speech recognition result
            case RequestCodes.REQ_CODE_SPEECH_INPUT:
                // The recognized text goes into the search box and so filters the list.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // Setting the text fires the TextWatcher, so spoken text filters the list like
                    // typed text.
                    mEditTextSearch.setText(SpeechToTextUtils.getTextFromSpeechResult(data));
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

  /*------------------------------------------------------------
                                    MaJ Date
  ------------------------------------------------------------*/

    private void showDatePicker(final AbstractCsPmsItemViewBean csPmsItemViewBean) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the item's current postpone date, or on today when it has none.
        calendar.setTime((csPmsItemViewBean != null && csPmsItemViewBean.getPostPoneDate() != null) ? csPmsItemViewBean.getPostPoneDate() : new Date());
        Locale l = new Locale("en");
        // This changes the process-wide default locale to English, which also affects the month
        // names from the SimpleDateFormat created later in the callback.
        Locale.setDefault(l);
        final MultiTabDatePickerDialog dialog = MultiTabDatePickerDialog.newInstance(new MultiTabDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(MultiTabDatePickerDialog pickerDialog, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = CalendarUtils.getCalendarForYearMonthDay(year, monthOfYear, dayOfMonth);
                // The chosen date is written both to the view bean and to the stored CSItem, so
                // the list and the database agree.
                csPmsItemViewBean.setPostPoneDate(calendar.getTime());
                CSItem csItem = DBCSItemManager.getInstance().getCSItemsByCsItemId(csPmsItemViewBean.getId());
                csItem.setNewPostDate(calendar.getTime());
                DBCSItemManager.getInstance().updateCSItem(csItem);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

                RefCSItem refCSItem = DBCSItemManager.getInstance().getRefCsItemForJobNumberAndAsmsId(csItem.getJobNumber(), csItem.getCsItemAsmsId());
                AlertUtils.getInstance(getActivity()).showMemoAlert(getActivity(), getString(R.string.has_been_postponed_to, sdf.format(calendar.getTime())), getString(R.string.name_cs, refCSItem.getName()));
                // Only redraws the existing rows; the regrouping happens in the event handler.
                mPostponementListCsItemsAdapter.notifyDataSetChanged();
                // Posting with a null date shows no second alert and keeps the selections, but
                // rebuilds the groups so the item moves to its new date window.
                EventBus.getDefault().post(new UpdateSelectedPostponeDateEvent(false, null));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The no-date action removes the postpone date, so the item is grouped by its due date
        // again; the dialog must be dismissed here explicitly.
        dialog.displayNoDateButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csPmsItemViewBean.setPostPoneDate(null);
                CSItem csItem = DBCSItemManager.getInstance().getCSItemsByCsItemId(csPmsItemViewBean.getId());
                csItem.setNewPostDate(null);

                DBCSItemManager.getInstance().updateCSItem(csItem);
                mPostponementListCsItemsAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new UpdateSelectedPostponeDateEvent(false, null));
                dialog.dismiss();
            }
        });
        // The dialog's class name serves as the fragment tag.
        dialog.show(getFragmentManager(), dialog.getClass().getName());
    }

  /*------------------------------------------------------------
                                        BUS
   ------------------------------------------------------------*/

    @Subscribe
    public void onEvent(SetPostponeDateEvent event) {
        // Only CS item beans open the picker; PmsItemViewBean instances are ignored.
        if (event.mObject instanceof AbstractCsPmsItemViewBean && !(event.mObject instanceof PmsItemViewBean)) {
            showDatePicker((AbstractCsPmsItemViewBean) event.mObject);
        }
    }

    @Subscribe
    public void onEvent(UpdateSelectedPostponeDateEvent event) {
        // The alert appears only when a date is given: several checked items get the
        // multiple-items text, a single item gets its name, and no checked item gets no alert.
        if (event.mDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            if (mPostponementListCsItemsAdapter.getListChecked().size() > 1) {
                AlertUtils.getInstance(getActivity()).showMemoAlert(getActivity(), getString(R.string.have_been_postponed_to, sdf.format(event.mDate)), getString(R.string.multiple_cs));
            } else if (mPostponementListCsItemsAdapter.getListChecked().size() == 1) {
                CSItem csItem = DBCSItemManager.getInstance().getCSItemsByCsItemId(mPostponementListCsItemsAdapter.getListChecked().get(0));
                RefCSItem refCSItem = DBCSItemManager.getInstance().getRefCsItemForJobNumberAndAsmsId(csItem.getJobNumber(), csItem.getCsItemAsmsId());
                AlertUtils.getInstance(getActivity()).showMemoAlert(getActivity(), getString(R.string.has_been_postponed_to, sdf.format(event.mDate)), getString(R.string.name_cs, refCSItem.getName()));
            }
        }
        // Selections are cleared only on request, so the picker's own update keeps the user's
        // checks.
        if (event.mClearSelections) {
            mPostponementListCsItemsAdapter.resetCheckedList();
        }
        // The groups are rebuilt into the existing adapter instead of a new one, so its checked
        // list survives unless it was reset above.
        mPostponementListCsItemsAdapter.setList(buildCSItemsList());
        mPostponementListCsItemsAdapter.notifyDataSetChanged();
        // The rebuilt list is unfiltered, so the search text is reapplied while the box is open
        // and non-empty.
        if (!mEditTextSearch.getText().toString().isEmpty() && mSearchContainer.getWidth() != 0) {
            mPostponementListCsItemsAdapter.getFilter().filter(mEditTextSearch.getText().toString());
        }
    }

    @Subscribe
    public void onEvent(ExpandAllGroupEvent event) {
        // Expands every group the current adapter reports.
        for (int iG = 0; iG < mPostponementListCsItemsAdapter.getGroupCount(); iG++) {
            mExpandableListView.expandGroup(iG);
        }

    }

  /*------------------------------------------------------------
                                        Life Cycle
  ------------------------------------------------------------*/

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event handling to while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once unregistered, events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().unregister(this);
    }
}

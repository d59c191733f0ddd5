/*
 * Displays one checklist item at a time from the list passed in the fragment arguments and lets
 * the user set its result status (WR/SR/NA tabs), its mergeable status (Previous/Done/Not done
 * tabs) and its type-specific answer (yes/no tabs or a spinner, a text field, or fixed or
 * variable-length tables of text fields). compile() is the central rendering step: it reads the
 * bean at mCurrentPosition, rewires the tab listeners for that bean and rebuilds the dynamic
 * views, and navigation and child clicks both end in it. Edits are written straight into the bean
 * and announced with ItemChangedEvent on the default EventBus, while remark and annex requests go
 * out as events and return through onActivityResult. Text changes enable the Save button, saving
 * disables it again, and the previous/next buttons offer to save while it is enabled.
 * mTablesEditTexts holds every table EditText in row-major order, so the fill and read helpers
 * find a cell at row * fieldCount + field.
 */
package com.obvatra.connectedsurveyor.job.checklist.content.detail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBCompartmentManager;
import com.obvatra.connectedsurveyor.core.utils.AfterTextChangedListener;
import com.obvatra.connectedsurveyor.core.utils.DrawableUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemAlphaNumericViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemCombinedViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemFixedLengthTableViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemVariableLengthTableViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemYesNoViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemBusinessRules;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TextTabItem;
import com.obvatra.connectedsurveyor.job.checklist.dialog.DoneInPreviousJobDialog;
import com.obvatra.connectedsurveyor.job.checklist.dialog.ItemSurveyCodeListDialog;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.checklist.enums.ItemStatus;
import com.obvatra.connectedsurveyor.job.checklist.enums.MergeableStatus;
import com.obvatra.connectedsurveyor.job.checklist.events.AnnexClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.picker.PickerItem;
import com.obvatra.connectedsurveyor.job.checklist.picker.StringAdapter;
import com.obvatra.connectedsurveyor.job.common.dialog.DatePickerDialogDismissedOnDateSelected;
import com.obvatra.connectedsurveyor.job.common.dialog.InformationDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that needs the arguments "ITEM_LIST", "JOB" and "ITEM_NUMBER"; its own navigation
 * changes mCurrentPosition, and the activity reads the bean shown through getCurrentItem.
 */
public class ItemDetailFragment extends Fragment {

    /**
     * Tag for the debug messages in switch default branches and for the error log when a date cell
     * cannot be parsed.
     */
    private static final String LOG_TAG = "ItemDetailFragment";

    @Bind(R.id.survey_codes) TextView mSurveyCodes;
    @Bind(R.id.description) TextView mDescription;
    @Bind(R.id.next_item) Button mNextItem;
    @Bind(R.id.previous_item) Button mPreviousItem;
    @Bind(R.id.scroll_view) ScrollView mScrollView;
    @Bind(R.id.alphanumeric_container) View mAlphanumericContainer;
    @Bind(R.id.alphanumeric_title) TextView mAlphanumericTitle;
    @Bind(R.id.alphanumeric_unit) TextView mAlphanumericUnit;
    @Bind(R.id.alphanumeric_field) EditText mAlphanumericField;
    @Bind(R.id.save) Button mSave;
    @Bind(R.id.save_container) View mSaveContainer;
    /**
     * Status tabs: index 0 is WR, index 1 is SR and index 2 is NA; compile removes or re-adds the
     * NA tab per item, so code touching index 2 first checks that there are more than two tabs.
     */
    @Bind(R.id.item_result) CSTabLayout itemResult;
    /**
     * Mergeable tabs, built once: index 0 "Previous", index 1 "Done", index 2 "Not done".
     * Listeners tell them apart by tag, but onTabUnselected and onTabReselected of the status
     * listener select index 2 by position.
     */
    @Bind(R.id.mergeable_status) CSTabLayout mergeableTabs;
    /**
     * Used for proposition lists that are not plain yes/no; position 0 is a "select" prompt added
     * in displayPropositions, so a position equals the stored proposition number.
     */
    @Bind(R.id.yes_no_spinner) Spinner mYesNoSpinner;
    /**
     * Used when ItemBusinessRules.isYesOrNoItem accepts the propositions; tab 0 stands for
     * proposition 1 and tab 1 for proposition 2.
     */
    @Bind(R.id.yes_no_tabs) CSTabLayout mYesNoTabs;
    @Bind(R.id.item_result_space) Space itemResultSpace;
    @Bind(R.id.item_id) TextView mItemId;
    @Bind(R.id.subchapter) TextView mSubchapter;
    @Bind(R.id.chapter) TextView mChapter;
    @Bind(R.id.children_container) LinearLayout mChildContainer;
    @Bind(R.id.to_be_reported) TextView mToBeReported;
    @Bind(R.id.bookmarked) ImageView mBookmarked;
    /**
     * Status colour strip of the current item; recoloured blue or red when a remark comes back in
     * onActivityResult, and passed to ItemBusinessRules for status display.
     */
    @Bind(R.id.color_strip) View strip;
    @Bind(R.id.bottom_container) View mBottomContainer;
    @Bind(R.id.yes_no_container) View mYesNoContainer;
    @Bind(R.id.yes_no_color_strip) View mYesNoColorStrip;
    @Bind(R.id.table_container) LinearLayout mTableContainer;
    @Bind(R.id.remark) TextView remark;
    @Bind(R.id.mergeable_container) View mergeableContainer;
    @Bind(R.id.done_in_job) TextView doneInJob;
    @Bind(R.id.done_in_job_container) View doneInJobContainer;
    @Bind(R.id.nota) TextView mNota;
    @Bind(R.id.nota_title) TextView mNotaTitle;
    @Bind(R.id.table_length_container) View mTableLengthContainer;
    @Bind(R.id.table_length_title) TextView mTableLengthTitle;
    /**
     * Holds the row count of a variable-length table; saving reads this value, not the bean, to
     * know how many rows of EditTexts to collect.
     */
    @Bind(R.id.table_length_picker) IntegerPickerWidget mTableLengthPicker;

    @Bind(R.id.annex) TextView annex;
    @Bind(R.id.has_annex) TextView hasAnnex;

    @Bind(R.id.linked_items_title)
    TextView mLinkedTitle;

    /**
     * Beans to page through, in display order; a child bean clicked in the linked list is appended
     * when it is not already present, so the list can grow while the fragment is shown.
     */
    private List<ItemViewBean> mItems;
    private String mJobNumber;
    /**
     * Index into mItems of the bean on screen; nearly every method reads the current bean through
     * it, so it must stay within 0..size-1.
     */
    private int mCurrentPosition;
    /**
     * All EditTexts of the current table in creation order; each display of a table starts a new
     * list, and removeTableView trims its tail when a variable-length row is dropped.
     */
    private List<EditText> mTablesEditTexts;
    /**
     * Set while a date picker is open, so the touch events of a single gesture on a date cell open
     * only one dialog.
     */
    private boolean isDialogShown;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife.bind must run before any bound field is touched; every line below depends on
        // the bound views.
        View rootView = inflater.inflate(R.layout.fragment_item_detail, container, false);
        ButterKnife.bind(this, rootView);
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the left icon; it
        // is recoloured and put back as the left drawable.
        Drawable drawable = mToBeReported.getCompoundDrawables()[0];
        drawable = DrawableUtils.changeColor(drawable, ContextCompat.getColor(getActivity()
                .getApplicationContext(), R.color.blue_dark_bis));
        mToBeReported.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        
        // Returning false lets the ScrollView still handle the touch and scroll; the listener only
        // adds the keyboard helper call.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                return false;
            }
        });
        
        // The three argument keys are required; a missing list or a position outside it makes
        // compile fail at mItems.get.
        mItems = getArguments().getParcelableArrayList("ITEM_LIST");
        mJobNumber = getArguments().getString("JOB");
        mCurrentPosition = getArguments().getInt("ITEM_NUMBER");

        // With unsaved changes the user chooses between saving and discarding; without them the
        // move happens at once.
        mPreviousItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),mAlphanumericField);
                if (shouldDisplaySavePopup()) {
                    final SaveBeforeExitDialog saveAndExitDialog = new SaveBeforeExitDialog(getActivity(),
                        new SaveBeforeExitDialog.OnSaveBeforeExitListener() {

                            // saveAndCheckIfLinkedItemsListChange returns true when a child became
                            // active; staying on the item keeps the information dialog and the
                            // refreshed linked-item list in view.
                            @Override
                            public void onSaveAndExit() {
                                //If the linked items list has changed, don't change item
                                if (saveAndCheckIfLinkedItemsListChange()) {
                                    return;
                                }

                                goPreviousItem();
                            }

                            // Discarding leaves the bean as it was; goPreviousItem's compile
                            // refills the widgets from the bean, which drops the unsaved values
                            // from the screen.
                            @Override
                            public void onExitWithoutSave() {
                                    goPreviousItem();
                            }
                        }, getString(R.string.item_cancel_confirmation), getString(R.string.item_saving));
                    saveAndExitDialog.show();
                }
                else {
                    goPreviousItem();
                }
            }
        });
        
        // Same save-or-discard flow as the previous button, moving forward through goNextItem.
        mNextItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),mAlphanumericField);
                if (shouldDisplaySavePopup()) {
                    final SaveBeforeExitDialog saveAndExitDialog = new SaveBeforeExitDialog(getActivity(),
                        new SaveBeforeExitDialog.OnSaveBeforeExitListener() {

                            @Override
                            public void onSaveAndExit() {
                                //If the linked items list has changed, don't change item
                                if (saveAndCheckIfLinkedItemsListChange()) {
                                    return;
                                }

                                goNextItem();
                            }

                            @Override
                            public void onExitWithoutSave() {
                                    goNextItem();
                            }
                        }, getString(R.string.item_cancel_confirmation), getString(R.string.item_saving));
                    saveAndExitDialog.show();
                }
                else {
                    goNextItem();
                }
            }
        });
        
        // Opens the survey code list dialog for the bean now shown, with the job number.
        mSurveyCodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),mAlphanumericField);
                ItemSurveyCodeListDialog surveyCodeDialog = new ItemSurveyCodeListDialog(getActivity(),
                    mItems.get(mCurrentPosition), mJobNumber);
                surveyCodeDialog.show();
            }
        });

        // beforeTextChanged also runs for the programmatic setText in displayAlphaNumeric, so
        // rendering enables Save too; compile disables it again afterwards, and that order is
        // needed.
        mAlphanumericField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mSave.setEnabled(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Tabs are created once per view; compile only adds or removes the NA tab and changes
        // enabled state and listeners.
        setUpMergeableTabs();
        setUpStatusTabs();
        setUpYesNoTabs();

        // First render of the item chosen by "ITEM_NUMBER".
        compile();
        return rootView;
    }
    
    /**
     * Moves forward one step, then keeps skipping beans whose parent answer is non-zero and that
     * are not active children. Example: current 3, bean 4 an inactive child, bean 5 a top-level
     * item, lands on 5. The loop stops at the last index even if that bean is inactive. When the
     * button is disabled the position stays and compile just redraws the current bean.
     */
    private void goNextItem() {
        if (mNextItem.isEnabled()) {
            // Adds 0 at the last index so the position never passes size-1.
            mCurrentPosition += mCurrentPosition < mItems.size() - 1 ? 1 : 0;
            while (mCurrentPosition < mItems.size() - 1 && mItems.get(mCurrentPosition).getParentAnswer() != 0
                && !mItems.get(mCurrentPosition).isActiveChild()) {
                mCurrentPosition++;
            }
        }
        compile();
    }
    
    /**
     * Mirror of goNextItem going backward; it skips inactive child beans and stops at index 0
     * whatever that bean is.
     */
    private void goPreviousItem() {
        if (mPreviousItem.isEnabled()) {
            // Subtracts 0 at index 0 so the position never goes negative.
            mCurrentPosition -= mCurrentPosition != 0 ? 1 : 0;
            while (mCurrentPosition != 0 && mItems.get(mCurrentPosition).getParentAnswer() != 0
                    && !mItems.get(mCurrentPosition).isActiveChild()) {
                mCurrentPosition--;
            }
        }
        compile();
    }
    
    /**
     * The second constructor argument is the tag the listeners compare against ("Previous",
     * "Done", "Not done"); the visible text is set separately from string resources, so
     * translations do not affect the tag checks.
     */
    private void setUpMergeableTabs() {
        TextTabItem previous = new TextTabItem(getActivity(), "Previous", false, true, false);
        TextTabItem done = new TextTabItem(getActivity(), "Done", false, false, false);
        TextTabItem notDone = new TextTabItem(getActivity(), "Not done", false, false, true);
        previous.setText(getActivity().getString(R.string.previous));
        done.setText(getActivity().getString(R.string.done));
        notDone.setText(getActivity().getString(R.string.later));
        mergeableTabs.addTab(previous);
        mergeableTabs.addTab(done);
        mergeableTabs.addTab(notDone);
    }
    
    /**
     * Tags "Yes" and "No" drive onTabSelected below; saving maps tab 0 to proposition 1 and tab 1
     * to proposition 2.
     */
    private void setUpYesNoTabs() {
        TextTabItem yes = new TextTabItem(getActivity(), "Yes", false, true, false);
        TextTabItem no = new TextTabItem(getActivity(), "No", false, false, false);
        yes.setText(getActivity().getString(R.string.yes));
        no.setText(getActivity().getString(R.string.no));
        
        mYesNoTabs.addTab(yes);
        mYesNoTabs.addTab(no);
        
        // Selecting a tab on most items only enables Save. Beans accepted by
        // ItemBusinessRules.isIsm100ChildType2WithYesNo get status, proposition and event at once,
        // so Save is switched off again because nothing is left to store.
        mYesNoTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                mSave.setEnabled(true);
                final ItemViewBean item = mItems.get(mCurrentPosition);
                if (item != null && ItemBusinessRules.isIsm100ChildType2WithYesNo(item)) {
                    // "Yes" means not conform: status NOT_CONFORM, proposition 1, a change event,
                    // then a RemarkClickedEvent so a remark can be entered right away.
                    if ("Yes".equals(tab.getTag())) {
                        item.setStatus(ItemStatus.NOT_CONFORM);
                        displayViewForStatus(ItemStatus.NOT_CONFORM,item.getRemark() != null,
                            item.getDoneInJob() != null);
                        ((ItemYesNoViewBean) item).setSelectedProposition(1);
                        EventBus.getDefault().post(new ItemChangedEvent(item));
                        EventBus.getDefault().post(new RemarkClickedEvent(item, false));
                        mSave.setEnabled(false);
                    }
                    else if ("No".equals(tab.getTag())) {
                        item.setStatus(ItemStatus.CONFORM);
                        displayViewForStatus(ItemStatus.CONFORM,item.getRemark() != null,
                            item.getDoneInJob() != null);
                        ((ItemYesNoViewBean) item).setSelectedProposition(2);
                        EventBus.getDefault().post(new ItemChangedEvent(item));
                        mSave.setEnabled(false);
                    }
                }
            }

            // Tapping the selected tab clears the selection (-1) and, for the same kind of bean,
            // resets the status to UNTICKED. The proposition is not reset here; Save is enabled so
            // a later save writes 0 from the empty tab selection.
            @Override
            public void onTabReselected(TabItem tab) {
                final ItemViewBean item = mItems.get(mCurrentPosition);
                mYesNoTabs.selectTab(-1);
                if (item != null && ItemBusinessRules.isIsm100ChildType2WithYesNo(item)) {
                    item.setStatus(ItemStatus.UNTICKED);
                    displayViewForStatus(ItemStatus.UNTICKED, item.getRemark() != null,
                        item.getDoneInJob() != null);
                    EventBus.getDefault().post(new ItemChangedEvent(item));
                }
                mSave.setEnabled(true);
            }

            @Override
            public void onTabUnselected(TabItem tab) {

            }
        });
    }

    /**
     * Tags "WR", "SR" and "NA" are mapped to CONFORM, NOT_CONFORM and NON_APPLICABLE in the status
     * listener set up in compile.
     */
    private void setUpStatusTabs() {
        TextTabItem wr = new TextTabItem(getActivity(), "WR", false, true, false);
        TextTabItem sr = new TextTabItem(getActivity(), "SR", false, false, false);
        TextTabItem na = new TextTabItem(getActivity(), "NA", false, false, true);
        wr.setText(getActivity().getString(R.string.wr));
        sr.setText(getActivity().getString(R.string.sr));
        na.setText(getActivity().getString(R.string.na));
        
        itemResult.addTab(wr);
        itemResult.addTab(sr);
        itemResult.addTab(na);
    }
    
    /**
     * Redraws the whole screen for mItems[mCurrentPosition]. Steps in order: detach old listeners,
     * fill the header, fix the NA tab count, show the status, attach a status listener bound to
     * this bean, set up the mergeable tabs, the annex markers, navigation and tab enabling, build
     * the answer widgets and children, set field enabling and Save, re-check NA, and finally apply
     * read-only, which overrides the earlier enabling.
     */
    private void compile() {

        //Reset the tab listeners before a new item is displayed, the needed
        //listeners are added again in this method body.
        mergeableTabs.setOnTabSelectedListener(null);
        // The previous bean's listeners are dropped before any programmatic selection below, so
        // they cannot write into the old bean; itemResult.setOnTabSelectedListener(null) is needed
        // for the same reason.
        mergeableTabs.setBeforeTabSelectedListener(null);
        itemResult.setOnTabSelectedListener(null);
        itemResult.setEnabled(true);
        mergeableTabs.setEnabled(true);
        
        // Final so that every listener built below captures this bean; those listeners keep
        // editing it until the next compile replaces them.
        final ItemViewBean item = mItems.get(mCurrentPosition);
        
        mItemId.setText(item.getName());
        mSubchapter.setText(item.getSubchapterName());
        mChapter.setText(item.getChapterName());
        if (item.isBookmarked()) {
            mBookmarked.setImageResource(R.drawable.ic_bookmarked);
        } else {
            mBookmarked.setImageResource(R.drawable.ic_unbookmarked);
        }
        
        // Bookmarking takes effect at once and is posted without the Save button.
        mBookmarked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isBookmarked()) {
                    mBookmarked.setImageResource(R.drawable.ic_unbookmarked);
                    item.setBookmarked(false);
                }
                else {
                    mBookmarked.setImageResource(R.drawable.ic_bookmarked);
                    item.setBookmarked(true);
                }
                EventBus.getDefault().post(new ItemChangedEvent(item));
            }
        });
        
        // INVISIBLE rather than GONE keeps the header layout the same whether or not the marker
        // shows.
        if (item.isToBeReported()) {
            mToBeReported.setVisibility(View.VISIBLE);
        }
        else {
            mToBeReported.setVisibility(View.INVISIBLE);
        }

        mSurveyCodes.setText(ItemBusinessRules.getSurveyCodeStringForItemDetail(item,getActivity(), false, mJobNumber));
        mDescription.setText(item.getDescription());
        // A null nota hides both the title and the text; any non-null value, even an empty one,
        // shows them.
        if (item.getNota() != null) {
            mNotaTitle.setVisibility(View.VISIBLE);
            mNota.setVisibility(View.VISIBLE);
            mNota.setText(item.getNota());
        }
        else {
            mNotaTitle.setVisibility(View.GONE);
            mNota.setVisibility(View.GONE);
        }
        
        // Example: a bean with isNa true leaves 3 tabs; if the next bean has isNa false, tab 2 is
        // removed and itemResultSpace fills the gap, and a later NA bean adds a fresh "NA" tab and
        // hides the space.
        if (!item.isNa() && itemResult.getTabs().size() == 3) {
            itemResult.removeTab(2);
            itemResultSpace.setVisibility(View.VISIBLE);
        }
        else if (item.isNa() && itemResult.getTabs().size() == 2) {
            TextTabItem na = new TextTabItem(getActivity(), "NA", false, false, true);
            na.setText(getActivity().getString(R.string.na));
            itemResult.addTab(na);
            itemResultSpace.setVisibility(View.GONE);
        }
        //It seems that even if the tab is removed, the 3rd tab (which might eventually reappear)
        //is disabled. So we ensure that it is NOT disabled.
        if (itemResult.getTabs().size() > 2) {
            itemResult.getTabs().get(2).setEnabled(true);
        }
        // Clears the previous bean's selection without firing a listener before
        // displayViewForStatus applies this bean's status.
        itemResult.selectTabWithoutTriggeringListener(-1);
        displayViewForStatus(item.getStatus(),item.getRemark() != null,item.getDoneInJob() != null);

        // Maps the chosen tag to a status, defaulting to UNTICKED for an unknown tag, then stores
        // it, redraws, recomputes the children, posts the change and refreshes navigation.
        itemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                ItemStatus status = ItemStatus.UNTICKED;
                if ("NA".equals(tab.getTag())) {
                    status = ItemStatus.NON_APPLICABLE;

                    boolean enableTabs;
                    MergeableStatus mergeableStatus;
                    // For a mergeable bean, choosing NA drops the done-in-job value, hides it, and
                    // resets the mergeable status to NONE after
                    // ItemBusinessRules.checkPreviousDoneInJob has seen the bean with its old
                    // status.
                    if (item.isMergeable()) {
                        item.setDoneInJob(null);
                        doneInJobContainer.setVisibility(View.GONE);
                        ItemBusinessRules.checkPreviousDoneInJob(item, MergeableStatus.NONE);
                        mergeableStatus = MergeableStatus.NONE;
                        item.setMergeableStatus(mergeableStatus);
                        // Same enabling rule as elsewhere: tab 0 off for specific children of
                        // ISM100 or PREVIOUS, tab 1 off only for PREVIOUS. The status was just set
                        // to NONE, so here tab 0 follows isSpecificChildOfISM100 alone and tab 1
                        // is enabled.
                        if (itemResult.isEnabled()) {
                            enableTabs = !item.isSpecificChildOfISM100() && item.getMergeableStatus() != MergeableStatus.PREVIOUS;
                            itemResult.getTabs().get(0).setEnabled(enableTabs);
                            enableTabs = item.getMergeableStatus() == MergeableStatus.PREVIOUS;
                            itemResult.getTabs().get(1).setEnabled(!enableTabs);
                        }

                        ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(
                                item, true, mJobNumber, mergeableTabs);
                    }
                } else if ("SR".equals(tab.getTag())) {
                    status = ItemStatus.NOT_CONFORM;
                } else if ("WR".equals(tab.getTag())) {
                    status = ItemStatus.CONFORM;
                }

                // Children are updated before the event is posted so the event carries the new
                // child activity; checkNextAndPreviousEnabled runs after it because activated
                // children change which items can be reached.
                item.setStatus(status);
                displayViewForStatus(status, item.getRemark() != null, item.getDoneInJob() != null);
                updateChildren(item);
                EventBus.getDefault().post(new ItemChangedEvent(item));
                checkNextAndPreviousEnabled();

                // SR also asks for a remark, after the change event has been posted.
                if ("SR".equals(tab.getTag())) {
                    EventBus.getDefault().post(new RemarkClickedEvent(item, false));
                }
            }

            // Leaving NA on a mergeable bean whose mergeable status is NONE or LATER selects "Not
            // done" (index 2) silently and stores LATER, so the bean does not stay with no
            // mergeable choice.
            @Override
            public void onTabUnselected(TabItem tab) {
                if ("NA".equals(tab.getTag()) && item.isMergeable() && (item.getMergeableStatus() == MergeableStatus.NONE
                        || item.getMergeableStatus() == MergeableStatus.LATER)) {
                    mergeableTabs.selectTabWithoutTriggeringListener(2);
                    item.setMergeableStatus(MergeableStatus.LATER);

                    EventBus.getDefault().post(new ItemChangedEvent(item));
                }

                // -1 means the tab was cleared with no new tab chosen, so the status falls back to
                // UNTICKED.
                if (itemResult.getSelectedTabPosition() == -1) {
                    item.setStatus(ItemStatus.UNTICKED);
                    displayViewForStatus(item.getStatus(), item.getRemark() != null, item.getDoneInJob() != null);
                    updateChildren(item);
                    EventBus.getDefault().post(new ItemChangedEvent(item));
                    checkNextAndPreviousEnabled();
                }

                // Only a change away from NA can affect the mergeable tabs, so the business rule
                // is re-run with false in that case.
                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(
                            item, false, mJobNumber, mergeableTabs);
                }
            }

            // Re-tapping a status tab resets it to UNTICKED, except for specific children of
            // ISM100; the NA case first applies the same LATER default as onTabUnselected.
            @Override
            public void onTabReselected(TabItem tab) {
                if ("NA".equals(tab.getTag()) && item.isMergeable() && (item.getMergeableStatus() == MergeableStatus.NONE
                        || item.getMergeableStatus() == MergeableStatus.LATER)) {
                    mergeableTabs.selectTabWithoutTriggeringListener(2);
                    item.setMergeableStatus(MergeableStatus.LATER);

                    EventBus.getDefault().post(new ItemChangedEvent(item));
                }

                if (!item.isSpecificChildOfISM100()) {
                    item.setStatus(ItemStatus.UNTICKED);
                    displayViewForStatus(ItemStatus.UNTICKED, item.getRemark() != null, item.getDoneInJob() != null);
                    updateChildren(item);
                    EventBus.getDefault().post(new ItemChangedEvent(item));
                    checkNextAndPreviousEnabled();
                }

                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(
                            item, false, mJobNumber, mergeableTabs);
                }
            }
        });
        // Defaults for every bean before the mergeable branch: result tabs enabled, "Done"
        // enabled, bottom panel shown, yes/no strip and done-in-job hidden. The branch below may
        // change each of them.
        itemResult.setEnabled(true);
        mergeableTabs.getTabs().get(1).setEnabled(true);
        mBottomContainer.setVisibility(View.VISIBLE);
        mYesNoColorStrip.setVisibility(View.INVISIBLE);
        doneInJobContainer.setVisibility(View.GONE);

        // Mergeable beans show the mergeable tabs and a stored done-in-job value; non-mergeable
        // ones take the else branch further down.
        if (item.isMergeable()) {
            if (item.getDoneInJob() != null) {
                doneInJobContainer.setVisibility(View.VISIBLE);
                doneInJob.setText(item.getDoneInJob());
            }
            itemResult.setVisibility(View.VISIBLE);
            // The last argument is true here, while the mergeable listener passes false when the
            // user changes the status.
            ItemBusinessRules.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, true);

            // Annexes counted as supported (null, boiler or active) get working mergeable tabs;
            // any other annex gets disabled tabs that only show an information dialog.
            if (ItemBusinessRules.isAnnexNullOrBoiler(item.getAnnexType())
                    || ItemBusinessRules.isAnnexActive(item.getAnnexType())) {
                mergeableTabs.setBeforeTabSelectedListener(new CSTabLayout.BeforeTabSelectedListener() {
                    @Override
                    public boolean canChangeSelectedTab(TabItem tab) {
                        // Vetoes the tab change when ItemBusinessRules.canUpdateMergeableStatus
                        // refuses it for this tag; returning false keeps the current tab and shows
                        // why.
                        if (!ItemBusinessRules.canUpdateMergeableStatus(item, mJobNumber, tab.getTag())) {
                            InformationDialog infoDialog = new InformationDialog(getActivity(),
                                R.string.info_compartments_not_done, getActivity().getString(R.string.info_compartments_not_done_title));
                            infoDialog.show();
                            return false;
                        }

                        return true;
                    }
                });

                mergeableTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabSelected(TabItem tab) {
                        // "Previous" needs a job number first, so the fields are disabled and the
                        // status stored only from the dialog callback. "Done" and "Not done" clear
                        // done-in-job and re-enable fields right away; an unknown tag stores NONE.
                        if ("Previous".equals(tab.getTag())) {
                            DoneInPreviousJobDialog dialog = new DoneInPreviousJobDialog(getActivity(), new DoneInPreviousJobDialog.DoneInPreviousJobListener() {
                                @Override
                                public void doneInPreviousJob(String job) {
                                    enableSpecificFields(false);
                                    item.setDoneInJob(job);
                                    afterMergeableStatusSelected(MergeableStatus.PREVIOUS);
                                }
                            }, mJobNumber);
                            dialog.show();
                        }
                        else if ("Done".equals(tab.getTag())) {
                            item.setDoneInJob(null);
                            enableSpecificFields(true);
                            afterMergeableStatusSelected(MergeableStatus.DONE);
                        }
                        else if ("Not done".equals(tab.getTag())) {
                            item.setDoneInJob(null);
                            enableSpecificFields(true);
                            afterMergeableStatusSelected(MergeableStatus.LATER);
                        }
                        else {
                            item.setDoneInJob(null);
                            afterMergeableStatusSelected(MergeableStatus.NONE);
                        }
                    }

                    // Shows or hides the done-in-job line from the bean, then calls
                    // checkPreviousDoneInJob with the new status while the bean still holds the
                    // old one, so these two lines must stay in this order.
                    private void afterMergeableStatusSelected(MergeableStatus status) {
                        if (item.getDoneInJob() != null) {
                            doneInJobContainer.setVisibility(View.VISIBLE);
                            doneInJob.setText(item.getDoneInJob());
                        }
                        else {
                            doneInJobContainer.setVisibility(View.GONE);
                        }

                        boolean enableTabs;
                        ItemBusinessRules.checkPreviousDoneInJob(item, status);
                        item.setMergeableStatus(status);
                        ItemBusinessRules.displayViewForMergeableStatus(status, mergeableTabs, itemResult, false);
                        // Example: PREVIOUS disables both WR and SR; DONE or LATER leaves SR
                        // enabled and WR enabled unless the bean is a specific child of ISM100.
                        // Skipped when the result tabs are disabled.
                        if (itemResult.isEnabled()) {
                            enableTabs = !item.isSpecificChildOfISM100() && item.getMergeableStatus() != MergeableStatus.PREVIOUS;
                            itemResult.getTabs().get(0).setEnabled(enableTabs);
                            enableTabs = item.getMergeableStatus() == MergeableStatus.PREVIOUS;
                            itemResult.getTabs().get(1).setEnabled(!enableTabs);
                        }

                        EventBus.getDefault().post(new ItemChangedEvent(item));

                        ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(
                                item, false, mJobNumber, mergeableTabs);
                    }

                    // Leaving "Previous" re-enables the answer fields; if nothing is selected
                    // afterwards the mergeable status goes back to NONE and the WR/SR rule is
                    // applied again.
                    @Override
                    public void onTabUnselected(TabItem tab) {
                        if ("Previous".equals(tab.getTag())) {
                            enableSpecificFields(true);
                        }

                        if (mergeableTabs.getSelectedTabPosition() == -1) {
                            ItemBusinessRules.checkPreviousDoneInJob(item, MergeableStatus.NONE);
                            item.setMergeableStatus(MergeableStatus.NONE);
                            boolean enableTabs;
                            if (itemResult.isEnabled()) {
                                enableTabs = !item.isSpecificChildOfISM100() && item.getMergeableStatus() != MergeableStatus.PREVIOUS;
                                itemResult.getTabs().get(0).setEnabled(enableTabs);
                                enableTabs = item.getMergeableStatus() == MergeableStatus.PREVIOUS;
                                itemResult.getTabs().get(1).setEnabled(!enableTabs);
                            }

                            EventBus.getDefault().post(new ItemChangedEvent(item));
                        }

                        ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(
                                item, false, mJobNumber, mergeableTabs);
                    }

                    @Override
                    public void onTabReselected(TabItem tab) {

                    }
                });
            }
            else {
                mergeableTabs.setEnabled(false);
                mergeableTabs.setOnTabSelectedListener(null);
                mergeableTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InformationDialog dialog = new InformationDialog(getActivity(), R.string.info_annex_not_available_in_app);
                        dialog.show();
                    }
                });

                itemResult.setEnabled(false);
                itemResult.setOnTabSelectedListener(null);
                itemResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InformationDialog dialog = new InformationDialog(getActivity(), R.string.info_annex_not_available_in_app);
                        dialog.show();
                    }
                });
            }

            mergeableContainer.setVisibility(View.VISIBLE);

            // An item named "ISM100" hides the bottom panel and shows its answer on the yes/no
            // colour strip; the name must not be null here.
            if (item.getName().equals("ISM100")) {
                mBottomContainer.setVisibility(View.GONE);
                ItemBusinessRules.displayViewForIsm100Answer(mYesNoColorStrip,
                        getActivity(), item);
            }

            // Overrides the earlier enabling of tab 1 at the top of this branch.
            if(ItemBusinessRules.isAnnexCompartment(item.getAnnexType())) {
                //disable the "Done" tab in the mergeable status selector for compartment annexes
                mergeableTabs.getTabs().get(1).setEnabled(false);
            }
        }
        else {
            // Non-mergeable beans never show the mergeable tabs; an "ISM100" bean also hides the
            // bottom panel, any other shows the result tabs.
            if (item.getName().equals("ISM100")) {
                mBottomContainer.setVisibility(View.GONE);
                mergeableContainer.setVisibility(View.GONE);
                ItemBusinessRules.displayViewForIsm100Answer(mYesNoColorStrip,
                        getActivity(), item);
            }
            else {
                mergeableContainer.setVisibility(View.GONE);
                itemResult.setVisibility(View.VISIBLE);
            }
        }
        // Full opacity and a working click listener are restored for each bean because the
        // read-only step at the end dims the remark and removes its listener.
        remark.setAlpha(1);
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),mAlphanumericField);
                EventBus.getDefault().post(new RemarkClickedEvent(item, false));
            }
        });

        // hasAnnex marks any annex other than null or boiler, while the annex button shows only
        // for active annexes; both use INVISIBLE so the layout does not move.
        if (!ItemBusinessRules.isAnnexNullOrBoiler(item.getAnnexType())) {
            hasAnnex.setVisibility(View.VISIBLE);
        }
        else {
            hasAnnex.setVisibility(View.INVISIBLE);
        }

        if (ItemBusinessRules.isAnnexActive(item.getAnnexType())) {
            annex.setVisibility(View.VISIBLE);
        }
        else {
            annex.setVisibility(View.INVISIBLE);
        }

        // Posts AnnexClickedEvent with the bean and its annex type; a REQ_CODE_ANNEXES result
        // later re-checks the NA tab.
        annex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),mAlphanumericField);
                EventBus.getDefault().post(new AnnexClickedEvent(item, item.getAnnexType()));
            }
        });
        
        // Enabling rules for the status tabs; skipped when the unsupported-annex branch already
        // disabled the row.
        checkNextAndPreviousEnabled();
        boolean enableTabs;
        if (itemResult.isEnabled()) {
            enableTabs = !item.isSpecificChildOfISM100() && item.getMergeableStatus() != MergeableStatus.PREVIOUS;
            itemResult.getTabs().get(0).setEnabled(enableTabs);
            // SR is off for beans accepted by isIsm100ChildType2WithYesNo, whose status is set
            // from the yes/no tabs instead, and off for PREVIOUS.
            enableTabs = !ItemBusinessRules.isIsm100ChildType2WithYesNo(item)
                && item.getMergeableStatus() != MergeableStatus.PREVIOUS;
            itemResult.getTabs().get(1).setEnabled(enableTabs);

            // NA is off for specific children of ISM100, and for mergeable beans with an active
            // annex once the database reports compartments done in a previous job;
            // updateNATabsSelection may change this again later.
            if (itemResult.getTabs().size()>2) {
                //The tab NA should be disabled when the item is merged and compartments
                //were done in a previous job
                boolean disableNaTab = item.isMergeable()
                        && ItemBusinessRules.isAnnexActive(item.getAnnexType())
                        && !DBCompartmentManager.getInstance().
                        getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty();

                itemResult.getTabs().get(2).setEnabled(!item.isSpecificChildOfISM100() && !disableNaTab);
            }
        }
        
        // All answer panels start hidden; the display* helpers below show the ones this bean type
        // needs.
        mTableLengthContainer.setVisibility(View.GONE);
        mAlphanumericContainer.setVisibility(View.GONE);
        mSaveContainer.setVisibility(View.GONE);
        mTableContainer.setVisibility(View.GONE);
        mYesNoContainer.setVisibility(View.GONE);

        // Same test as in enableSpecificFields and shouldDisplaySavePopup: mergeable, and the
        // annex is neither null/boiler nor active.
        boolean mergeableItemWithoutSupportedAnnex =
                item.isMergeable() && !ItemBusinessRules.isAnnexNullOrBoiler(item.getAnnexType())
                && !ItemBusinessRules.isAnnexActive(item.getAnnexType());

        // Checked in this order; a combined bean shows both the propositions and the text field,
        // and any other bean type shows no answer panel.
        if (item instanceof ItemYesNoViewBean) {
            ItemYesNoViewBean itemYesNo = (ItemYesNoViewBean) item;
            displayPropositions(itemYesNo.getPropositions(), itemYesNo.getSelectedProposition()
                    ,mergeableItemWithoutSupportedAnnex ,item.isReadOnly());
        }
        else if (item instanceof ItemAlphaNumericViewBean) {
            ItemAlphaNumericViewBean itemAlpha = (ItemAlphaNumericViewBean) item;
            displayAlphaNumeric(itemAlpha.getFieldTitle(), itemAlpha.getFieldUnit(), itemAlpha.getResult()
                    ,mergeableItemWithoutSupportedAnnex, item.isReadOnly());
        }
        else if (item instanceof ItemCombinedViewBean) {
            ItemCombinedViewBean itemCombined = (ItemCombinedViewBean) item;
            displayPropositions(itemCombined.getPropositions(), itemCombined.getSelectedProposition()
                    ,mergeableItemWithoutSupportedAnnex, item.isReadOnly());
            displayAlphaNumeric(itemCombined.getFieldTitle(), itemCombined.getFieldUnit(), itemCombined.getResult()
                    ,mergeableItemWithoutSupportedAnnex, item.isReadOnly());
        }
        else if (item instanceof ItemFixedLengthTableViewBean) {
            displayFixedLengthTable((ItemFixedLengthTableViewBean) item
                    ,mergeableItemWithoutSupportedAnnex);
        }
        else if (item instanceof ItemVariableLengthTableViewBean) {
            displayVariableLenghtTable((ItemVariableLengthTableViewBean) item
                    ,mergeableItemWithoutSupportedAnnex);
        }
        // Children are redrawn for every bean, and the linked section hides itself when no child
        // is active.
        compileChildren(item);

        // Answer fields are editable unless the bean is NON_APPLICABLE or its mergeable status is
        // PREVIOUS.
        boolean fieldHoldItemResultData = false;
        if (item.getStatus() != ItemStatus.NON_APPLICABLE && item.getMergeableStatus() != MergeableStatus.PREVIOUS) {
                fieldHoldItemResultData = true;
        }
        enableSpecificFields(fieldHoldItemResultData);
        /*
        Items with an annex not supported in the App cannot be saved: the Save button
        only shows an information dialog.
        */
        if (mergeableItemWithoutSupportedAnnex) {
            // Save stays enabled with a pressed-looking red background so it can be tapped, but it
            // only shows the unsupported-annex dialog; shouldDisplaySavePopup excludes this case
            // so navigation never prompts.
            mSave.setEnabled(true);
            mSave.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.button_red_pressed_background));
            mSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDialog dialog = new InformationDialog(getActivity(), R.string.info_annex_not_available_in_app);
                    dialog.show();
                }
            });
        }
        else {
            // Disabled here, after the display helpers whose setText calls fired the TextWatchers
            // that had enabled it.
            mSave.setEnabled(false);
            mSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
                    saveAndCheckIfLinkedItemsListChange();
                }
            });
            mSave.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.button_red));
        }

        // Each bean starts at the top of the scroll view.
        mScrollView.scrollTo(0, 0);

        //After a new item is rendered, re-evaluate whether the NA tab can be enabled
        //for items with a compartment annex.
        updateNATabsSelection(item);

        ItemBusinessRules.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(
                item, false, mJobNumber, mergeableTabs);

        // Applied last so it wins over every enabling step above: both tab rows are disabled and
        // the remark is dimmed and not clickable.
        if (item.isReadOnly()) {
            itemResult.setEnabled(false);
            mergeableTabs.setEnabled(false);
            remark.setOnClickListener(null);
            remark.setAlpha(0.5f);
        }
    }

    /*This method enables or disables the NA Tab for items with a compartment annex,
    depending on the compartments selected in the job or done in a previous job.
    */
    private void updateNATabsSelection(ItemViewBean item) {
        // Non-mergeable bean with a compartment annex: NA is enabled only when the job has no
        // selected compartments and none were done in a previous job.
        if(itemResult.getTabs().size() > 2 && !item.isMergeable() && ItemBusinessRules.isAnnexCompartment(item.getAnnexType())) {
            //enable the NA tab only if there are no selected nor previously done compartments
            boolean isNotSelectedNorDoneCompartment =
                    (DBCompartmentManager.getInstance()
                            .getSelectedInJobCompartments(mJobNumber, item.getAsmsId()).isEmpty()
                            && DBCompartmentManager.getInstance().
                            getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());

            itemResult.getTabs().get(2).setEnabled(isNotSelectedNorDoneCompartment);
        }

        // Mergeable bean with a compartment annex: NA is enabled only when both queries,
        // selected-and-done in this job and done in a previous job, return empty lists.
        if(itemResult.getTabs().size() > 2 && item.isMergeable() && ItemBusinessRules.isAnnexCompartment(item.getAnnexType())) {
            //enable the NA tab only if there are no selected and done nor previously done compartments
            boolean isNotSelectedNorDoneCompartment =
                    (!DBCompartmentManager.getInstance()
                            .getSelectedInJobAndDoneCompartments(mJobNumber, item.getAsmsId()).isEmpty()
                            || !DBCompartmentManager.getInstance().
                            getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());

            itemResult.getTabs().get(2).setEnabled(!isNotSelectedNorDoneCompartment);
        }
    }

    //Previous/next are enabled if an active item exists before/after the current position
    private void checkNextAndPreviousEnabled() {
        // Scans every bean before the current one; one active bean is enough to enable the button,
        // so an empty prefix at position 0 leaves it disabled.
        boolean previous = false;
        
        for (int i=0; i<mCurrentPosition; i++) {
            if(ItemBusinessRules.isItemActive(mItems.get(i))) {
                previous = true;
            }
        }
        mPreviousItem.setEnabled(previous);
        
        boolean next = false;
        // Same scan on the beans after the current one; the last position leaves next disabled.
        for (int i=mCurrentPosition + 1; i<mItems.size(); i++) {
            if(ItemBusinessRules.isItemActive(mItems.get(i))) {
                next = true;
            }
        }
        mNextItem.setEnabled(next);
    }
    
    /**
     * Returns true when at least one child is active now that was not before, and then shows an
     * information dialog. Example: active ids before {A}, after {A, B} gives true; {A, B} to {A}
     * gives false.
     */
    private boolean updateChildren(ItemViewBean item) {
        // Child activity is compared by ASMS id before and after ItemBusinessRules.updateChildren,
        // so the snapshot must be taken before that call.
        List<String> oldActiveChilds = new LinkedList<String>();
        for (ItemViewBean child : item.getChildren()) {
            if (child.isActiveChild()) {
                oldActiveChilds.add(child.getAsmsId());
            }
        }
        ItemBusinessRules.updateChildren(item, true);
        compileChildren(item);
        boolean displayMessage = false;
        for (ItemViewBean child : item.getChildren()) {
            if (child.isActiveChild() && !oldActiveChilds.contains(child.getAsmsId())) {
                displayMessage = true;
            }
        }
        if (displayMessage) {
            final InformationDialog freqAlert = new InformationDialog(getActivity(), R.string.info_child_available);
            freqAlert.show();
        }
        return displayMessage;
    }
    
    /**
     * Rebuilds the linked-item list from scratch; a child is shown when
     * ItemBusinessRules.isChildActive accepts its parent answer for this bean, and with no active
     * children the title and container are hidden.
     */
    private void compileChildren(final ItemViewBean item) {
        mLinkedTitle.setVisibility(View.VISIBLE);
        mChildContainer.setVisibility(View.VISIBLE);
        mChildContainer.removeAllViews();
        int activeChilds = 0;
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final ItemViewBean childItem : item.getChildren()) {
            if (ItemBusinessRules.isChildActive(childItem.getParentAnswer(), item)) {
                activeChilds++;

                View childView = inflater.inflate(R.layout.linked_item, null);
                TextView itemName = (TextView) childView.findViewById(R.id.item_name);
                itemName.setText(childItem.getName());
                
                View childStrip = childView.findViewById(R.id.color_strip);

                // Strip colour by child status: NOT_CONFORM blue with a remark and light red
                // without, CONFORM light green, NON_APPLICABLE dark grey, UNTICKED no strip.
                switch (childItem.getStatus()) {
                case NOT_CONFORM:
                    childStrip.setVisibility(View.VISIBLE);
                    if(childItem.getRemark() != null) {
                        childStrip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.blue_rectangle_with_right_rounded_corners));
                    }
                    else {
                        childStrip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.red_light_rectangle_with_right_rounded_corners));
                    }
                    break;
                case CONFORM:
                    childStrip.setVisibility(View.VISIBLE);
                    childStrip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.green_light_rectangle_with_right_rounded_corners));
                    break;
                case NON_APPLICABLE:
                    childStrip.setVisibility(View.VISIBLE);
                    childStrip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_darker_rectangle_with_right_rounded_corners));
                    break;
                case UNTICKED:
                    childStrip.setVisibility(View.INVISIBLE);
                    break;
                default:
                    LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                    break;
                }
                
                // Opening a child does not ask about unsaved changes; it moves straight to the
                // child and compile discards any pending edits on screen.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftKyeboard(getActivity(),mAlphanumericField);
                        // A child missing from mItems is appended so mCurrentPosition can point at
                        // it; indexOf uses equals, so an equal bean already in the list is reused.
                        if (mItems.indexOf(childItem) == -1) {
                            mItems.add(childItem);
                        }
                        mCurrentPosition = mItems.indexOf(childItem);
                        compile();
                    }
                });
                
                mChildContainer.addView(childView);
            }
        }
        
        if (activeChilds == 0) {
            mLinkedTitle.setVisibility(View.GONE);
            mChildContainer.setVisibility(View.GONE);
        }
    }
    
    /**
     * The spinner listener is removed first so setting the adapter and selection below does not
     * run the old listener.
     */
    private void displayPropositions(List<String> propositions, final int selectedProposition, boolean mergeableItemWithoutSupportedAnnex, boolean readOnly) {
        mYesNoSpinner.setOnItemSelectedListener(null);
        mSaveContainer.setVisibility(View.VISIBLE);
        mYesNoContainer.setVisibility(View.VISIBLE);
        
        if (ItemBusinessRules.isYesOrNoItem(propositions)) {
            mYesNoTabs.setVisibility(View.VISIBLE);
            mYesNoTabs.selectTabWithoutTriggeringListener(-1);
            // Example: proposition 1 selects tab 0, proposition 2 selects tab 1, and 0 gives -1,
            // the same as the clear on the line above.
            mYesNoTabs.selectTabWithoutTriggeringListener(selectedProposition - 1);
            mYesNoSpinner.setVisibility(View.GONE);
            // Unsupported annex: tabs disabled and a click shows the annex dialog; read-only: tabs
            // disabled with a click listener that does nothing; otherwise enabled with no click
            // listener.
            if (mergeableItemWithoutSupportedAnnex) {
                mYesNoTabs.setEnabled(false);
                mYesNoTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InformationDialog dialog = new InformationDialog(getActivity(), R.string.info_annex_not_available_in_app);
                        dialog.show();
                    }
                });
            } else if(readOnly) {
                mYesNoTabs.setEnabled(false);
                mYesNoTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            else {
                mYesNoTabs.setEnabled(true);
                mYesNoTabs.setOnClickListener(null);
            }
        }
        else {
            mYesNoTabs.setVisibility(View.GONE);
            mYesNoSpinner.setVisibility(View.VISIBLE);

            // Copies the propositions and puts a "select" prompt at index 0, so spinner position n
            // matches stored proposition n and 0 means none chosen.
            List<String> tempPropositions = new LinkedList<String>(propositions);
            tempPropositions.add(0, getString(R.string.select));
            final StringAdapter adapter = new StringAdapter(getActivity(), 
                    R.layout.tab_textview, tempPropositions, selectedProposition);
            mYesNoSpinner.setAdapter(adapter);
            // The tag holds the position loaded from the bean; the first onItemSelected for that
            // position does not count as a change.
            mYesNoSpinner.setTag(Integer.valueOf(selectedProposition));
            // The selection is posted so it happens after the view has taken the new adapter.
            mYesNoSpinner.post(new Runnable() {
                public void run() {
                    mYesNoSpinner.setSelection(selectedProposition);
                }
            });
            mYesNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any other position enables Save and sets the tag to -2, which matches no
                    // position, so every later pick, even back to the original, also enables Save.
                    if (!Integer.valueOf(position).equals(mYesNoSpinner.getTag())) {
                        mSave.setEnabled(true);
                        mYesNoSpinner.setTag(Integer.valueOf(-2));
                    }
                    adapter.setSelectedItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    
                }
            });

            // Both read-only and unsupported-annex spinners get the grey background; the
            // unsupported one shows the annex dialog on a short tap, while the read-only one
            // swallows every touch.
            if( mergeableItemWithoutSupportedAnnex ) {
                mYesNoSpinner.setOnTouchListener(buildTouchListenerForUnsupportedAnnex());
                mYesNoSpinner.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));

            } else if (readOnly) {
                mYesNoSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                mYesNoSpinner.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
            }
            else {
                mYesNoSpinner.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
                mYesNoSpinner.setOnTouchListener(null);
            }
        }
    }
    
    /**
     * A null result shows an empty field; setText also fires this fragment's TextWatchers, which
     * enable Save until compile disables it.
     */
    private void displayAlphaNumeric(String title, String unit, String result, boolean mergeableItemWithoutSupportedAnnex, boolean readOnly) {
        mSaveContainer.setVisibility(View.VISIBLE);
        mAlphanumericContainer.setVisibility(View.VISIBLE);
        mAlphanumericTitle.setText(title);
        mAlphanumericUnit.setText(unit);
        if (result != null) {
            mAlphanumericField.setText(result);
        }
        else {
            mAlphanumericField.setText("");
        }

        // The unsupported-annex field is not disabled here; its touch listener consumes every
        // touch so it cannot be edited and a short tap shows the dialog.
        if ( mergeableItemWithoutSupportedAnnex ) {
            mAlphanumericField.setOnTouchListener(buildTouchListenerForUnsupportedAnnex());
            mAlphanumericField.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(),
                    R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));

        }
        else if (readOnly) {
            // Read-only: disabled, every touch swallowed, grey background.
            mAlphanumericField.setEnabled(false);
            mAlphanumericField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mAlphanumericField.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(),
            R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
        }
        else {
            mAlphanumericField.setOnTouchListener(null);
            mAlphanumericField.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(),
                    R.drawable.spinner));
        }

        // Capitalises the text with StringUtils.capitalizeBeginParagraph and writes it back only
        // when it differs, so the afterTextChanged triggered by that setText finds no change and
        // stops; the cursor goes to the end.
        mAlphanumericField.addTextChangedListener(new AfterTextChangedListener() {
            
            @Override
            public void afterTextChanged(Editable editable) {
                String capitalizedBeginParagraph = StringUtils.capitalizeBeginParagraph(editable.toString());
                if (!capitalizedBeginParagraph.equals(editable.toString())) {
                    mAlphanumericField.setText(capitalizedBeginParagraph);
                    mAlphanumericField.setSelection(capitalizedBeginParagraph.length());
                }
            }
        });
    }

    /**
     * Zero table titles give one untitled table, one title gives one titled table, and more titles
     * give one foldable table each with all but the first collapsed. Every table has the same
     * fields in the same order.
     */
    private void displayFixedLengthTable(ItemFixedLengthTableViewBean item, boolean mergeableItemWithoutSupportedAnnex) {
        mTableContainer.removeAllViews();
        mSaveContainer.setVisibility(View.VISIBLE);
        mTableContainer.setVisibility(View.VISIBLE);
        mTableLengthContainer.setVisibility(View.GONE);
        // A new list so cell indexes start at 0 for this bean's tables.
        mTablesEditTexts = new LinkedList<EditText>();
        
        if (item.getTableTitles().isEmpty()) {
            mTableContainer.addView(buildTableView(item.getFieldTitles(), item.getTableFieldTypes(), null, true,
                    mergeableItemWithoutSupportedAnnex, item.isReadOnly()));
        } else if (item.getTableTitles().size() == 1) {
            mTableContainer.addView(buildTableView(item.getFieldTitles(), item.getTableFieldTypes(), 
                    item.getTableTitles().get(0), true, mergeableItemWithoutSupportedAnnex, item.isReadOnly()));
        } else {
            for (int i = 0; i < item.getTableTitles().size(); i++) {
                mTableContainer.addView(buildFoldableTableView(item.getFieldTitles(), item.getTableFieldTypes(), 
                    item.getTableTitles().get(i), true, i != 0, mergeableItemWithoutSupportedAnnex, item.isReadOnly()));
            }
        }
        // Example: 3 titles and 4 fields give 12 EditTexts, and row 2 field 1 is at index 9. With
        // no titles, lines is 1 for the single table.
        fillFieldsForTable(Math.max(1, item.getTableTitles().size()), item.getFieldTitles().size(), item.getValues());
    }
    
    private void displayVariableLenghtTable(final ItemVariableLengthTableViewBean itemVariable
            , final boolean mergeableItemWithoutSupportedAnnex) {
        mTableContainer.removeAllViews();
        mTableContainer.setVisibility(View.VISIBLE);
        mSaveContainer.setVisibility(View.VISIBLE);
        mTableLengthContainer.setVisibility(View.VISIBLE);
        mTablesEditTexts = new LinkedList<EditText>();
        
        mTableLengthTitle.setText(itemVariable.getCountTitle());
        mTableLengthPicker.setMax(itemVariable.getMaxSize());
        mTableLengthPicker.setMin(itemVariable.getMinSize());
        // Shows at least the minimum number of rows. Example: minimum 2 and one stored row shows 2
        // rows, the second empty; this means getResult() must not be null.
        mTableLengthPicker.setValue(Math.max(itemVariable.getMinSize(), itemVariable.getResult().size()));
        // Unsupported annex: picker disabled with an information click; read-only: just disabled;
        // otherwise enabled, with add and remove handlers attached.
        if (mergeableItemWithoutSupportedAnnex) {
            mTableLengthPicker.setEnabled(false);
            mTableLengthPicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDialog dialog = new InformationDialog(getActivity(), R.string.info_annex_not_available_in_app);
                    dialog.show();
                }
            });
        } else if (itemVariable.isReadOnly()) {
            mTableLengthPicker.setEnabled(false);
        }
        else {
            mTableLengthPicker.setEnabled(true);
            mTableLengthPicker.setOnClickListener(null);

            mTableLengthPicker.setOnIntegerValueChanged(new IntegerPickerWidget.OnIntegerValueChanged() {

                // newValue is the new row count and is also the row number shown in the header, so
                // a third row is labelled with 3.
                @Override
                public void onAdd(int newValue) {
                    mSave.setEnabled(true);
                    mTableContainer.addView(buildTableViewForVariableLengthTable(itemVariable.getFieldTitles(), itemVariable.getTableFieldTypes(), newValue
                            , mergeableItemWithoutSupportedAnnex, itemVariable.isReadOnly()));
                }

                @Override
                public void onRemove(final int newValue) {
                    // Checks the EditTexts past picker value × field count, the cells of the row
                    // being removed. Example: 2 fields and a picker at 2 checks indexes 4 and 5 of
                    // a six-cell list.
                    int fieldNumer = itemVariable.getFieldTitles().size();
                    boolean filled = false;
                    for (int i=mTablesEditTexts.size()-1;
                         i >= mTableLengthPicker.getValue() * fieldNumer; i-- ) {
                        if(mTablesEditTexts.get(i).getText() != null
                                && mTablesEditTexts.get(i).getText().length() >0){
                            filled = true;
                        }
                    }

                    // A row with content needs confirmation; an empty row is removed at once.
                    if(filled) {
                        SaveBeforeExitDialog dialog = new SaveBeforeExitDialog(getActivity(),
                                new SaveBeforeExitDialog.OnSaveBeforeExitListener() {
                                    @Override
                                    public void onSaveAndExit() {
                                        mSave.setEnabled(true);
                                        mTableLengthPicker.setValue(mTableLengthPicker.getValue() - 1);
                                        removeTableView(newValue, itemVariable.getFieldTitles().size());
                                    }

                                    @Override
                                    public void onExitWithoutSave() {
                                    }
                                }, getString(R.string.item_delete_row_confirmation), getString(R.string.item_delete_row_title));

                        // Adds one to the picker when the dialog closes. With the minus one in
                        // onSaveAndExit the count ends unchanged after confirming, and when the
                        // dialog closes without confirming the row, which was not removed, is
                        // counted again.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                mTableLengthPicker.setValue(mTableLengthPicker.getValue() + 1);
                            }
                        });

                        dialog.show();
                    }
                    else {
                        mSave.setEnabled(true);
                        removeTableView(newValue, itemVariable.getFieldTitles().size());
                    }
                }
            });
        }
        // Each row is built and filled right away, so its EditTexts are the last ones added when
        // fillFieldsForTableId computes offset i × fieldCount; rows past the stored data stay
        // empty.
        for (int i = 0; i < mTableLengthPicker.getValue(); i++) {
            mTableContainer.addView(buildTableViewForVariableLengthTable(itemVariable.getFieldTitles(), itemVariable.getTableFieldTypes(), i+1
                    , mergeableItemWithoutSupportedAnnex, itemVariable.isReadOnly()));
            fillFieldsForTableId(i, itemVariable.getFieldTitles().size(), itemVariable.getResult());
        }
    }

    /**
     * Drops the last fieldNumber EditTexts and the row view at index newValue. Example: 3 rows
     * reduced to 2 removes the child at index 2, the third row, since the container holds only row
     * views.
     */
    private void removeTableView(int newValue, int fieldNumber) {
        for(int i=0; i<fieldNumber; i++) {
            mTablesEditTexts.remove(mTablesEditTexts.size()-1);
        }
        mTableContainer.removeViewAt(newValue);
    }

    /**
     * A numbered header ("number" string with the row id) over an untitled, margin-free table,
     * wrapped in a vertical layout that carries the top spacing.
     */
    private View buildTableViewForVariableLengthTable(List<String> titles, List<String> types, int id,
                                                      boolean mergeableItemWithoutSupportedAnnex, boolean readOnly) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView sectionNumber = new TextView(getActivity());
        sectionNumber.setText(getString(R.string.number, id));
        sectionNumber.setTypeface(Typeface.DEFAULT_BOLD);
        sectionNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_large));
        sectionNumber.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
        LinearLayout.LayoutParams sectionLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        sectionLP.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        layout.addView(sectionNumber, sectionLP);
        layout.addView(buildTableView(titles, types, null, false, mergeableItemWithoutSupportedAnnex, readOnly));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        layout.setLayoutParams(params);
        return layout;
    }
    
    /**
     * A rounded box holding a clickable bold title with a collapse icon and a collapsible part
     * made of a divider plus the field rows; the fields are registered in mTablesEditTexts like
     * any table.
     */
    private View buildFoldableTableView(final List<String> titles, final List<String> types, final String tableId, boolean margin, boolean isCollapsed
            , boolean mergeableItemWithoutSupportedAnnex, boolean readOnly) {
        LinearLayout mainContainer = new LinearLayout(getActivity());
        mainContainer.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_rectangle_with_rounded_corners));
        mainContainer.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal)
                , getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (margin) {
            mainParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        }
        mainContainer.setLayoutParams(mainParams);
        
        final TextView titleTV = new TextView(getActivity());
        titleTV.setText(tableId);
        titleTV.setTypeface(Typeface.DEFAULT_BOLD);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_large));
        titleTV.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
        titleTV.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_collapse), null);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        mainContainer.addView(titleTV, titleParams);

        final LinearLayout collapsableContainer = new LinearLayout(getActivity());
        collapsableContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams collapsableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainContainer.addView(collapsableContainer, collapsableParams);

        View view = new View(getActivity());
        view.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.grey_dark));
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.spacing_1));
        viewParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        collapsableContainer.addView(view, viewParams);
        
        addFieldsInContainer(collapsableContainer, titles, types, null, mergeableItemWithoutSupportedAnnex, readOnly);
        
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),v);
                collapse(titleTV, collapsableContainer);
            }
        });
        
        // A collapse needs the measured height, so it waits for the first global layout and
        // removes the listener so it runs only once.
        if (isCollapsed) {
            final ViewTreeObserver viewTreeObserver = collapsableContainer.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    collapse(titleTV, collapsableContainer);
                    ViewTreeObserver obs = collapsableContainer.getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                }
            });
        }
        
        return mainContainer;
    }
    
    /**
     * Captures the current measured height and animates the container from that height to 0 over
     * 300 ms. Example: 400 px at t = 0.25 gives 300 px. At the end the container is GONE and the
     * title margin becomes 0; the title then expands with the captured height.
     */
    private void collapse(final TextView titleTV, final LinearLayout collapsableContainer) {
        final int initialHeight = collapsableContainer.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime >= 1) {
                    collapsableContainer.setVisibility(View.GONE);
                    LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) titleTV.getLayoutParams();
                    titleParam.bottomMargin = 0;
                    titleTV.requestLayout();
                } else {
                    collapsableContainer.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    collapsableContainer.requestLayout();
                }
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setDuration(300);
        collapsableContainer.startAnimation(anim);
        titleTV.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_expend), null);
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),v);
                expand(titleTV, collapsableContainer, initialHeight);
            }
        });
    }
    
    /**
     * Restores the title margin and starts from a height of 1 px, grows to initialHeight × t over
     * 300 ms, and leaves the container at the fixed pixel height captured when it collapsed; the
     * title goes back to collapsing.
     */
    private void expand(final TextView titleTV, final LinearLayout collapsableContainer, final int initialHeight) {
        LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) titleTV.getLayoutParams();
        titleParam.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        titleTV.requestLayout();
        collapsableContainer.getLayoutParams().height = 1;
        collapsableContainer.setVisibility(View.VISIBLE);
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                collapsableContainer.getLayoutParams().height =  (int) (initialHeight * interpolatedTime);
                collapsableContainer.requestLayout();
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setDuration(300);
        collapsableContainer.startAnimation(anim);
        titleTV.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(),R.drawable.ic_collapse), null);
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(),v);
                collapse(titleTV, collapsableContainer);
            }
        });
    }
    
    /**
     * Grey rounded box with the optional title and the field rows; margin adds the standard top
     * spacing above the box.
     */
    private View buildTableView(List<String> titles, List<String> types, String title, boolean margin
            , boolean mergeableItemWithoutSupportedAnnex, boolean readOnly) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_rectangle_with_rounded_corners));
        layout.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal)
                , getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (margin) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        }
        layout.setLayoutParams(params);
        
        addFieldsInContainer(layout, titles, types, title, mergeableItemWithoutSupportedAnnex, readOnly);
        
        return layout;
    }
    
    /**
     * For each title adds a bold label and a single-line EditText, and appends the EditText to
     * mTablesEditTexts; the append order is what defines the row-major index used by fill and
     * save.
     */
    private void addFieldsInContainer(LinearLayout layout, List<String> titles, List<String> types, String title
            , final boolean mergeableItemWithoutSupportedAnnex, boolean readOnly) {
        if (title != null) {
            TextView titleTV = new TextView(getActivity());
            titleTV.setText(title);
            titleTV.setTypeface(Typeface.DEFAULT_BOLD);
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_large));
            titleTV.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            layout.addView(titleTV, titleParams);
        }
        
        for (int i = 0; i < titles.size(); i++) {
            TextView fieldTitleTV = new TextView(getActivity());
            fieldTitleTV.setText(titles.get(i));
            fieldTitleTV.setTypeface(Typeface.DEFAULT_BOLD);
            fieldTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generic_text_size));
            fieldTitleTV.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));

            LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every label except the first gets top spacing, so the first field sits directly
            // under the title.
            if (i != 0) {
                pt.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            }
            pt.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
            layout.addView(fieldTitleTV, pt);

            final EditText edit = new EditText(getActivity());
            edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_normal));
            edit.setLines(1);
            edit.setSingleLine();
            edit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            edit.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));

            edit.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
            edit.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall), 0, 
                    getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall), 0);
            edit.setGravity(Gravity.CENTER_VERTICAL);
            edit.setEnabled(itemResult.getSelectedTabPosition() != 2);
            // The types list may be shorter than the titles; extra fields keep the cap-sentences,
            // no-suggestions input type set above.
            if (i < types.size()) {
                setEditType(edit, types.get(i));
            }

            // Read-only cells are disabled, swallow touches and turn grey; others are enabled
            // here, and enableSpecificFields may change that later.
            if (readOnly) {
                edit.setEnabled(false);
                edit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                edit.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(),
                        R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
            }
            else {
                edit.setEnabled(true);
            }

            if (mergeableItemWithoutSupportedAnnex) {
                edit.setOnTouchListener(buildTouchListenerForUnsupportedAnnex());
                edit.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
            }
            else {
                // setEditType has already attached the date picker touch listener to date cells,
                // so only non-date cells clear theirs; moving setEditType below this would lose
                // the picker.
                if (i >= types.size() || !"date".equalsIgnoreCase(types.get(i))) {
                    edit.setOnTouchListener(null);
                }
                edit.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
            }

            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.spacing_great));
            layout.addView(edit, editParams);
            mTablesEditTexts.add(edit);
            // Like the main text field: any change enables Save, and text is capitalised with the
            // same rewrite-only-if-different guard.
            edit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    mSave.setEnabled(true);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String capitalizedBeginParagraph = StringUtils.capitalizeBeginParagraph(editable.toString());
                    if (!capitalizedBeginParagraph.equals(editable.toString())) {
                        edit.setText(capitalizedBeginParagraph);
                        edit.setSelection(capitalizedBeginParagraph.length());
                    }
                }
            });
        }
    }

    /*
    This listener blocks the editing of fields belonging to unsupported annexes and
    shows an information dialog on a short tap.
     */
    private View.OnTouchListener buildTouchListenerForUnsupportedAnnex() {

        // Each listener keeps its own press start time. A press shorter than 200 ms shows the
        // annex dialog (pressed at t, released at t+150 shows it; released at t+400 does not);
        // returning true for every event keeps the field from taking focus or input.
        return new View.OnTouchListener() {
            private static final int MAX_CLICK_DURATION = 200;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if(clickDuration < MAX_CLICK_DURATION) {
                            InformationDialog dialog = new InformationDialog(getActivity(), R.string.info_annex_not_available_in_app);
                            dialog.show();
                        }
                        break;
                    }
                    default:
                        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        break;
                }
                return true;
            }
        };
    }

    /**
     * Chooses the input type from the type name, ignoring case. Null, empty and "string" get the
     * visible-password variation alone, replacing the flags set earlier; "integer" allows signed
     * whole numbers; "double" adds decimals; "date" opens a picker.
     */
    private void setEditType(final EditText edit, String type) {
        if (type == null || type.isEmpty() || "string".equalsIgnoreCase(type)) {
            edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if ("integer".equalsIgnoreCase(type)) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if ("double".equalsIgnoreCase(type)) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if ("date".equalsIgnoreCase(type)) {
            edit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            edit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), edit);
                    // The guard stops the several touch events of one gesture from opening several
                    // pickers. If the text cannot be parsed the error is logged and the picker
                    // starts on the current date.
                    if (!isDialogShown) {
                        final Calendar cal = Calendar.getInstance();
                        try {
                            cal.setTime(MyJobsDateUtils.parseDate(edit.getText().toString()));
                        } catch (ParseException e) {
                            Log.e(LOG_TAG, e.getMessage(), e);
                        }
                        DatePickerDialogDismissedOnDateSelected dialog = new DatePickerDialogDismissedOnDateSelected(getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Months from DatePicker are zero-based like Calendar, so they can
                                // be passed straight to cal.set; the cell text is formatted with
                                // MyJobsDateUtils.
                                cal.set(year, monthOfYear, dayOfMonth);
                                edit.setText(MyJobsDateUtils.formatDate(cal.getTime()));
                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isDialogShown = false;
                            }
                        });
                        dialog.show();
                        // Set after show and cleared in the dismiss listener; returning true keeps
                        // the touch from reaching the EditText.
                        isDialogShown = true;
                    }
                    return true;
                }
            });
            edit.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_rfs_calendar), null);
        }
    }
    
    /**
     * Fills lines × fields cells row by row from values; null or empty values leave the cells
     * blank. values needs at least lines rows and each row at least fields entries.
     */
    private void fillFieldsForTable(int lines, int fields, List<List<String>> values) {
        if (values != null && !values.isEmpty()) {
            for (int i = 0; i < lines; i++) {
                List<String> value = values.get(i);
                for (int j = 0; j < fields; j++) {
                    mTablesEditTexts.get(i * fields + j).setText(value.get(j));
                }
            }
        }
    }

    /**
     * Fills a single row; ids with no stored row are skipped. Example: id 2 with 3 fields writes
     * cells 6, 7 and 8 from values[2].
     */
    private void fillFieldsForTableId(int id, int fields, List<List<String>> values) {
        if (values != null && id < values.size()) {
            int offset = id * fields;
            List<String> value = values.get(id);
            for (int j = 0; j < fields; j++) {
                mTablesEditTexts.get(offset + j).setText(value.get(j));
            }
        }
    }
    
    /**
     * Sets remark visibility and field enabling for the status, then lets
     * ItemBusinessRules.selectAndDisplayViewForStatus handle the strip and tabs for the current
     * bean.
     */
    private void displayViewForStatus(ItemStatus status, boolean hasRemark, boolean hasDoneInPreviousJob) {
        switch (status) {
        case NON_APPLICABLE:
            hideRemark();
            enableSpecificFields(false);
            break;
        case CONFORM:
        case UNTICKED:
            hideRemark();
            enableSpecificFields(mItems.get(mCurrentPosition).getMergeableStatus() != MergeableStatus.PREVIOUS);
            break;
        case NOT_CONFORM:
            // A mergeable NOT_CONFORM bean done in a previous job hides the remark; any other
            // NOT_CONFORM bean shows it.
            if (hasDoneInPreviousJob && mItems.get(mCurrentPosition).isMergeable()) {
                hideRemark();
            }
            else {
                remark.setVisibility(View.VISIBLE);
            }
            enableSpecificFields(mItems.get(mCurrentPosition).getMergeableStatus() != MergeableStatus.PREVIOUS);
            break;
        default:
            LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
            break;
        }

        ItemBusinessRules.selectAndDisplayViewForStatus(status, hasRemark, getActivity(), strip,
                itemResult, mergeableTabs, mJobNumber, mItems.get(mCurrentPosition).getAsmsId());
    }

    /**
     * INVISIBLE keeps the remark's slot for beans with an active annex, so the annex button stays
     * in place; other beans collapse it with GONE.
     */
    private void hideRemark() {
        if (ItemBusinessRules.isAnnexActive(mItems.get(mCurrentPosition).getAnnexType())) {
            remark.setVisibility(View.INVISIBLE);
        }
        else {
            remark.setVisibility(View.GONE);
        }
    }
    
    /**
     * No effect on read-only beans. Yes/no tabs and the row picker use enable AND supported annex,
     * while text fields, spinner and table cells use enable OR unsupported annex and rely on their
     * touch listeners to block editing. Example: an unsupported annex with enable false leaves the
     * spinner enabled but blocked.
     */
    private void enableSpecificFields(boolean enable) {
        ItemViewBean item = mItems.get(mCurrentPosition);

        boolean mergeableItemWithoutSupportedAnnex = item.isMergeable()
                && !ItemBusinessRules.isAnnexNullOrBoiler(item.getAnnexType())
                && !ItemBusinessRules.isAnnexActive(item.getAnnexType());
        if( !item.isReadOnly() ) {
            if (item instanceof ItemYesNoViewBean || item instanceof ItemCombinedViewBean) {
                List<String> propositions;
                if (item instanceof ItemYesNoViewBean) {
                    ItemYesNoViewBean itemYesNo = (ItemYesNoViewBean) item;
                    propositions = itemYesNo.getPropositions();
                } else {
                    ItemCombinedViewBean itemCombined = (ItemCombinedViewBean) item;
                    propositions = itemCombined.getPropositions();
                }
                mYesNoContainer.setVisibility(View.VISIBLE);
                if (ItemBusinessRules.isYesOrNoItem(propositions)) {
                    mYesNoTabs.setEnabled(enable && !mergeableItemWithoutSupportedAnnex);
                } else {
                    mYesNoSpinner.setEnabled(enable || mergeableItemWithoutSupportedAnnex);
                }
            }

            if (item instanceof ItemAlphaNumericViewBean || item instanceof ItemCombinedViewBean) {
                mAlphanumericField.setEnabled(enable || mergeableItemWithoutSupportedAnnex);
            }

            // mTablesEditTexts is null until the first table has been shown, hence the check.
            if (item instanceof ItemFixedLengthTableViewBean && mTablesEditTexts != null) {
                for (EditText edit : mTablesEditTexts) {
                    edit.setEnabled(enable || mergeableItemWithoutSupportedAnnex);
                }
            }

            if (item instanceof ItemVariableLengthTableViewBean) {
                mTableLengthPicker.setEnabled(enable && !mergeableItemWithoutSupportedAnnex);

                if (mTablesEditTexts != null) {
                    for (EditText edit : mTablesEditTexts) {
                        edit.setEnabled(enable || mergeableItemWithoutSupportedAnnex);
                    }
                }
            }
        }
    }
    
    /**
     * Bound to the back_quiz view; it forwards to the activity's back handling.
     */
    @OnClick(R.id.back_quiz)
    public void onPressOnLastScreen() {
        KeyboardUtils.hideSoftKyeboard(getActivity(),mAlphanumericField);
        getActivity().onBackPressed();
    }

    /**
     * Checks if a pop-up should be displayed asking to save or not
     * We only want to display one when the "Save" button is active
     */
    public boolean shouldDisplaySavePopup() {
        ItemViewBean item = mItems.get(mCurrentPosition);

        boolean mergeableItemWithoutSupportedAnnex = item.isMergeable()
                && !ItemBusinessRules.isAnnexNullOrBoiler(item.getAnnexType())
                && !ItemBusinessRules.isAnnexActive(item.getAnnexType());

        //If the save button is not displayed, no popup is displayed
        return mSave.isEnabled() && mSaveContainer.getVisibility() == View.VISIBLE && !mergeableItemWithoutSupportedAnnex;
    }

    /**
     *
     * @return true if the linked items list has changed
     */
    public boolean saveAndCheckIfLinkedItemsListChange() {
        // Copies the widget state into the bean by type, updates its children, posts the change
        // and turns Save off; returns true when a child became active.
        ItemViewBean item = mItems.get(mCurrentPosition);
        if (item instanceof ItemYesNoViewBean) {
            ItemYesNoViewBean itemYesNo = (ItemYesNoViewBean) item;
            if (ItemBusinessRules.isYesOrNoItem(itemYesNo.getPropositions())) {
                // Tab 0 stores 1, tab 1 stores 2, no selection stores 0; spinner beans store the
                // spinner position directly, because index 0 is the prompt.
                if (mYesNoTabs.getSelectedTabPosition() == 0) {
                    itemYesNo.setSelectedProposition(1);
                }
                else if (mYesNoTabs.getSelectedTabPosition() == 1) {
                    itemYesNo.setSelectedProposition(2);
                }
                else {
                    itemYesNo.setSelectedProposition(0);
                }
            }
            else {
                itemYesNo.setSelectedProposition(mYesNoSpinner.getSelectedItemPosition());
            }
        }
        else if (item instanceof ItemAlphaNumericViewBean) {
            ItemAlphaNumericViewBean itemAlpha = (ItemAlphaNumericViewBean) item;
            itemAlpha.setResult(mAlphanumericField.getText().toString());
        }
        else if (item instanceof ItemCombinedViewBean) {
            ItemCombinedViewBean itemCombined = (ItemCombinedViewBean) item;
            itemCombined.setResult(mAlphanumericField.getText().toString());
            if (ItemBusinessRules.isYesOrNoItem(itemCombined.getPropositions())) {
                if (mYesNoTabs.getSelectedTabPosition() == 0) {
                    itemCombined.setSelectedProposition(1);
                }
                else if (mYesNoTabs.getSelectedTabPosition() == 1) {
                    itemCombined.setSelectedProposition(2);
                }
                else {
                    itemCombined.setSelectedProposition(0);
                }
            }
            else {
                itemCombined.setSelectedProposition(mYesNoSpinner.getSelectedItemPosition());
            }
        }
        else if (item instanceof ItemFixedLengthTableViewBean) {
            ItemFixedLengthTableViewBean itemFixed = (ItemFixedLengthTableViewBean) item;
            // Uses max(1, title count) like displayFixedLengthTable, so a table without titles is
            // read as one row.
            itemFixed.setValues(getResultForTable(Math.max(1, itemFixed.getTableTitles().size()), itemFixed.getFieldTitles().size()));
        }
        else if (item instanceof ItemVariableLengthTableViewBean) {
            // Reads as many rows as the picker shows, not the stored count, so rows added or
            // removed since the last save decide the result size.
            List<List<String>> values = new LinkedList<List<String>>();
            ItemVariableLengthTableViewBean itemVar = (ItemVariableLengthTableViewBean) item;
            int fieldsSize = itemVar.getFieldTitles().size();
            for (int i =0; i < mTableLengthPicker.getValue(); i++) {
                List<String> tempValues = new LinkedList<String>();
                for (int j = 0; j < fieldsSize; j++) {
                   EditText edit = mTablesEditTexts.get(i * fieldsSize + j);
                    if (edit.getText() != null || edit.getText().length() > 0) {
                        tempValues.add(edit.getText().toString());
                    }
                    else {
                        tempValues.add(null);
                    }
                }
                values.add(tempValues);
            }
            itemVar.setResult(values);

        }
        // Children are recomputed only for CONFORM or NOT_CONFORM beans and for "ISM100"; the
        // result of updateChildren is what the navigation buttons use to stay on the item.
        boolean displayMessage = false;
        if (item.getStatus() == ItemStatus.CONFORM || item.getStatus() == ItemStatus.NOT_CONFORM
                || item.getName().equals("ISM100")) {
            displayMessage = updateChildren(item);
        }
        EventBus.getDefault().post(new ItemChangedEvent(item));
        mSave.setEnabled(false);
        checkNextAndPreviousEnabled();
        // An "ISM100" answer lives on the yes/no colour strip, so the strip is redrawn from the
        // saved bean.
        if (item.getName().equals("ISM100")) {
            ItemBusinessRules.displayViewForIsm100Answer(mYesNoColorStrip, getActivity(), item);
        }

        return displayMessage;
    }
    
    /**
     * Reads lines × fields cells in the same row-major order used when building and filling the
     * table and returns one list per row.
     */
    private List<List<String>> getResultForTable(int lines, int fields) {
        List<List<String>> values = new LinkedList<List<String>>();
        for (int i =0; i < lines; i++) {
            List<String> tempValues = new LinkedList<String>();
            for (int j = 0; j < fields; j++) {
                EditText edit = mTablesEditTexts.get(i * fields + j);
                if (edit.getText() != null || edit.getText().length() > 0) {
                    tempValues.add(edit.getText().toString());
                }
                else {
                    tempValues.add(null);
                }
            }
            values.add(tempValues);
        }
        return values;
    }
    
    /**
     * Handles the remark and annex screens' results; other request codes are only logged.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case RequestCodes.REQ_CODE_REMARK:
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Reads the bean returned with the result and rebuilds its children with
                // ItemBusinessRules.retrieveChilds from mItems; only the remark is copied into the
                // bean on screen.
                ItemViewBean retrievedItem = data.getExtras().getParcelable("ITEM_NUMBER");

                retrievedItem.setChildren(ItemBusinessRules.retrieveChilds((List<PickerItem>) (List<?>)mItems,
                        retrievedItem.getChildren()));
                mItems.get(mCurrentPosition).setRemark(retrievedItem.getRemark());
                // Blue strip with a remark and light red without, matching the NOT_CONFORM colours
                // used for children.
                if (retrievedItem.getRemark() != null) {
                    strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.blue_rectangle_with_right_rounded_corners));
                }
                else {
                    strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.red_light_rectangle_with_right_rounded_corners));
                }
                EventBus.getDefault().post(new ItemChangedEvent(retrievedItem));
            }
            break;
        case RequestCodes.REQ_CODE_ANNEXES:
            if (resultCode == Activity.RESULT_OK) {
                // Compartments may have changed in the annex screen, so the NA tab is re-evaluated
                // for the bean on screen.
                updateNATabsSelection(getCurrentItem());
            }
        break;
        default:
            LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
            break;
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields must not be used; the fragment reads them again only
        // after onCreateView binds a new view.
        ButterKnife.unbind(this);
    }
    
    /**
     * The bean at mCurrentPosition; fails if the position is outside mItems.
     */
    public ItemViewBean getCurrentItem() {
        return mItems.get(mCurrentPosition) ;
    }
}

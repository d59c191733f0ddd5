/*
 * Shows one checklist item at a time from the list passed in its arguments and lets the surveyor
 * answer it through status tabs, mergeable-status tabs, yes/no tabs or a spinner, a text field or
 * generated tables, and then move to neighbouring or linked items. compile() rebuilds the whole
 * screen for mItems.get(mCurrentPosition), so every navigation path first moves mCurrentPosition
 * and then calls it. Tab choices write straight into the item bean and post ItemChangedEventV1 on
 * the default EventBus. Typed answers only enable mSave, which also serves as the unsaved-changes
 * flag until saveAndCheckIfLinkedItemsListChange copies the widgets back into the bean.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist.content.detail;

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
import com.obvatra.connectedsurveyor.core.utils.DrawableUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBCompartmentManagerV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TextTabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.detail.IntegerPickerWidget;
import com.obvatra.connectedsurveyor.job.common.dialog.DatePickerDialogDismissedOnDateSelected;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemAlphaNumericViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemCombinedViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemFixedLengthTableViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemVariableLengthTableViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemYesNoViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemBusinessRulesV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.dialog.ItemSurveyCodeListDialogV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.dialog.SaveBeforeExitDialogV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.ItemStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.enums.MergeableStatusV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.AnnexClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.RemarkClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.PickerItemV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.picker.StringAdapterV1;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.InformationDialogV1;

import java.text.ParseException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-item state of its own apart from the list, the position and the table inputs;
 * everything shown is rebuilt from the current bean by compile(), and most visual and business
 * decisions go to ItemBusinessRulesV1.
 */
public class ItemDetailFragmentV1 extends Fragment {

    private static final String LOG_TAG = "ItemDetailFragmentV1";

    @Bind(R.id.item_id) TextView mItemId;
    @Bind(R.id.chapter) TextView mChapter;
    @Bind(R.id.subchapter) TextView mSubchapter;
    @Bind(R.id.bookmarked) ImageView mBookmarked;
    /**
     * Colour strip of the current item; ItemBusinessRulesV1.selectAndDisplayViewForStatus paints
     * it from the status, and onActivityResult repaints it when a remark comes back.
     */
    @Bind(R.id.color_strip) View strip;
    @Bind(R.id.to_be_reported) TextView mToBeReported;
    @Bind(R.id.survey_codes) TextView mSurveyCodes;
    @Bind(R.id.remark) TextView remark;
    @Bind(R.id.has_annex) TextView hasAnnex;
    @Bind(R.id.annex) TextView annex;
    @Bind(R.id.description) TextView mDescription;
    @Bind(R.id.save_container) View mSaveContainer;
    @Bind(R.id.alphanumeric_container) View mAlphanumericContainer;
    @Bind(R.id.alphanumeric_field) EditText mAlphanumericField;
    @Bind(R.id.alphanumeric_title) TextView mAlphanumericTitle;
    @Bind(R.id.alphanumeric_unit) TextView mAlphanumericUnit;
    @Bind(R.id.table_container) LinearLayout mTableContainer;
    @Bind(R.id.table_length_container) View mTableLengthContainer;
    @Bind(R.id.table_length_title) TextView mTableLengthTitle;
    @Bind(R.id.table_length_picker) IntegerPickerWidget mTableLengthPicker;
    @Bind(R.id.yes_no_container) View mYesNoContainer;
    @Bind(R.id.yes_no_tabs) CSTabLayout mYesNoTabs;
    @Bind(R.id.yes_no_spinner) Spinner mYesNoSpinner;
    /**
     * Its enabled state is the dirty flag: text watchers, spinner changes and tab taps enable it,
     * and compile() and a save disable it again. shouldDisplaySavePopup reads it to decide whether
     * leaving the item needs a confirmation.
     */
    @Bind(R.id.save) Button mSave;
    @Bind(R.id.done_in_job_container) View doneInJobContainer;
    @Bind(R.id.done_in_job) TextView doneInJob;
    @Bind(R.id.done_in_job_status) TextView doneInJobStatus;
    @Bind(R.id.bottom_container) View mBottomContainer;
    @Bind(R.id.nota) TextView mNota;
    @Bind(R.id.nota_title) TextView mNotaTitle;
    @Bind(R.id.previous_item) Button mPreviousItem;
    @Bind(R.id.next_item) Button mNextItem;
    /**
     * Status tabs built by setUpStatusTabs: index 0 is WR, index 1 is SR and index 2, when
     * present, is NA. compile() removes or re-adds the NA tab per item, so code that touches index
     * 2 first checks that there are more than two tabs.
     */
    @Bind(R.id.item_result) CSTabLayout itemResult;
    @Bind(R.id.item_result_space) Space itemResultSpace;
    @Bind(R.id.linked_items_title) TextView mLinkedTitle;
    @Bind(R.id.children_container) LinearLayout mChildContainer;
    @Bind(R.id.scroll_view) ScrollView mScrollView;
    @Bind(R.id.yes_no_color_strip) View mYesNoColorStrip;
    @Bind(R.id.mergeable_container) View mergeableContainer;
    /**
     * Mergeable-status tabs built by setUpMergeableTabs; indices 0, 1 and 2 are Previous, Done and
     * Not done, and compile() refers to Done and Not done by those indices.
     */
    @Bind(R.id.mergeable_status) CSTabLayout mergeableTabs;

    /**
     * Flat list of every table input in creation order, so the input for table or row i and field
     * j sits at index i * fieldsPerTable + j; for example, with 3 fields the second field of the
     * third row is at 2 * 3 + 1 = 7. Each table display method replaces it, and it stays null
     * until the first table item is shown, which is why enableSpecificFields checks for null.
     */
    private List<EditText> mTablesEditTexts;

    /**
     * Items read from the "ITEM_LIST" argument. Tapping a linked child that is not in the list
     * appends it, so the list can grow while the fragment lives.
     */
    private List<ItemViewBeanV1> mItems;

    private String mJobNumber;

    /**
     * Index into mItems of the item on screen. Every method that reads the current item uses it,
     * so it must be a valid index whenever compile() or a listener runs.
     */
    private int mCurrentPosition;

    /**
     * Stops the date field's touch listener from opening a second date picker while one is already
     * showing; the picker's dismiss listener clears it.
     */
    private boolean isDialogShown;

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds every view before anything else, since all setup below
        // reads the bound fields and compile() at the end reads the arguments and the tabs built
        // here.
        View rootView = inflater.inflate(R.layout.fragment_item_detail_v1, container, false);
        ButterKnife.bind(this, rootView);

        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the left drawable; it is recoloured and set back in the same place.
        Drawable d = mToBeReported.getCompoundDrawables()[0];
        int color = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.blue_dark_bis);
        mToBeReported.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.changeColor(d, color), null, null, null);

        // Any touch on the scroll area hides the keyboard; returning false leaves the event
        // unconsumed so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), view);
                return false;
            }
        });

        // The "ITEM_NUMBER" argument must be a valid index into this list, otherwise compile()
        // fails on its first mItems.get.
        mItems = getArguments().getParcelableArrayList("ITEM_LIST");
        mJobNumber = getArguments().getString("JOB");

        mCurrentPosition = getArguments().getInt("ITEM_NUMBER");

        // With unsaved changes the user is asked first. After "save and exit" the move happens
        // only if saving activated no new linked item; otherwise updateChildren has already shown
        // a dialog and the user stays on the item whose children changed.
        mPreviousItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
                if (shouldDisplaySavePopup()) {
                    new SaveBeforeExitDialogV1(getActivity(), new SaveBeforeExitDialogV1.OnSaveBeforeExitListener() {
                        @Override
                        public void onSaveAndExit() {
                            if (!saveAndCheckIfLinkedItemsListChange()) {
                                goPreviousItem();
                            }
                        }

                        @Override
                        public void onExitWithoutSave() {
                            goPreviousItem();
                        }
                    }, getString(R.string.item_cancel_confirmation), getString(R.string.item_saving)).show();
                } else {
                    goPreviousItem();
                }
            }
        });

        // Same flow as the previous-item button, but moving forward.
        mNextItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
                if (shouldDisplaySavePopup()) {
                    new SaveBeforeExitDialogV1(getActivity(), new SaveBeforeExitDialogV1.OnSaveBeforeExitListener() {
                        @Override
                        public void onSaveAndExit() {
                            if (! saveAndCheckIfLinkedItemsListChange()) {
                                goNextItem();
                            }
                        }

                        @Override
                        public void onExitWithoutSave() {
                            goNextItem();
                        }
                    }, getString(R.string.item_cancel_confirmation), getString(R.string.item_saving)).show();
                } else {
                    goNextItem();
                }
            }
        });

        // Opens the survey-code list for the item on screen; the dialog receives the bean and the
        // job number, not a copy of the text shown.
        mSurveyCodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
                new ItemSurveyCodeListDialogV1(getActivity(), mItems.get(mCurrentPosition), mJobNumber).show();
            }
        });

        // beforeTextChanged also fires for programmatic setText, so filling the field in
        // displayAlphaNumeric enables mSave too; compile() disables it again after the display
        // methods have run.
        mAlphanumericField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mSave.setEnabled(true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The three tab sets are filled once per view, before compile(), because compile() and its
        // listeners index into these tabs and expect the status tabs to hold two or three entries.
        setUpMergeableTabs();
        setUpStatusTabs();
        setUpYesNoTabs();

        compile();

        return rootView;
    }

    /**
     * Moves one step forward unless already on the last item, then skips children whose answer is
     * not set to active (parent answer not 0 and not an active child). The skip stops at the last
     * index, which is taken even if it is such a child. Example: size 5, position 1, items 2 and 3
     * are inactive children, item 4 is not; the position ends at 4. compile() runs even when the
     * button is disabled, which only redraws the same item.
     */
    private void goNextItem() {
        if (mNextItem.isEnabled()) {
            mCurrentPosition += (mCurrentPosition < (mItems.size() - 1) ? 1 : 0);
            while ((mCurrentPosition < (mItems.size() - 1)) && (mItems.get(mCurrentPosition).getParentAnswer() != 0) && (! mItems.get(mCurrentPosition).isActiveChild())) {
                mCurrentPosition++;
            }
        }
        compile();
    }

    /**
     * Mirror of goNextItem: one step back unless at index 0, then skips inactive children, never
     * going below 0, and always recompiles.
     */
    private void goPreviousItem() {
        if (mPreviousItem.isEnabled()) {
            mCurrentPosition -= (mCurrentPosition != 0 ? 1 : 0);
            while ((mCurrentPosition != 0) && (mItems.get(mCurrentPosition).getParentAnswer() != 0) && (! mItems.get(mCurrentPosition).isActiveChild())) {
                mCurrentPosition--;
            }
        }
        compile();
    }

    /**
     * The tags "Previous", "Done" and "Not done" are what the listeners in compile() compare; the
     * text shown comes from string resources. Adding the tabs in this order gives them indices 0,
     * 1 and 2.
     */
    private void setUpMergeableTabs() {
        final TextTabItem previousTabItem = new TextTabItem(getActivity(), "Previous", false, true, false);
        final TextTabItem doneTabItem = new TextTabItem(getActivity(), "Done", false, false, false);
        final TextTabItem notDoneTabItem = new TextTabItem(getActivity(), "Not done", false, false, true);

        previousTabItem.setText(getActivity().getString(R.string.previous));
        doneTabItem.setText(getActivity().getString(R.string.done));
        notDoneTabItem.setText(getActivity().getString(R.string.later));

        mergeableTabs.addTab(previousTabItem);
        mergeableTabs.addTab(doneTabItem);
        mergeableTabs.addTab(notDoneTabItem);
    }

    /**
     * Yes is added first and No second, so tab index 0 stands for proposition 1 and index 1 for
     * proposition 2, which is the mapping displayPropositions and the save method rely on.
     */
    private void setUpYesNoTabs() {
        final TextTabItem yesTabItem = new TextTabItem(getActivity(), "Yes", false, true, false);
        final TextTabItem noTabItem = new TextTabItem(getActivity(), "No", false, false, false);

        yesTabItem.setText(getActivity().getString(R.string.yes));
        noTabItem.setText(getActivity().getString(R.string.no));

        mYesNoTabs.addTab(yesTabItem);
        mYesNoTabs.addTab(noTabItem);

        mYesNoTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {

            // Any tap marks the item dirty. Only for items that ItemBusinessRulesV1 treats as an
            // ISM100 type-2 child with yes/no does a tap also set the status and answer and post
            // the change at once; save is then disabled again because the bean already holds the
            // answer.
            @Override
            public void onTabSelected(TabItem tab) {

                mSave.setEnabled(true);

                ItemViewBeanV1 item = mItems.get(mCurrentPosition);
                if ((item != null) && (ItemBusinessRulesV1.isIsm100ChildType2WithYesNo(item))) {
                    // Yes means NOT_CONFORM and proposition 1, and a remark request is posted as
                    // for an SR choice; No means CONFORM and proposition 2. Any other tag changes
                    // nothing but leaves save enabled.
                    if ("Yes".equals(tab.getTag())) {
                        item.setStatus(ItemStatusV1.NOT_CONFORM);
                        displayViewForStatus(ItemStatusV1.NOT_CONFORM, item.getRemark() != null, item.getDoneInJob() != null);
                        ((ItemYesNoViewBeanV1)item).setSelectedProposition(1);
                        EventBus.getDefault().post(new ItemChangedEventV1(item));
                        EventBus.getDefault().post(new RemarkClickedEventV1(item, false));
                       mSave.setEnabled(false);
                    } else if ("No".equals(tab.getTag())) {
                        item.setStatus(ItemStatusV1.CONFORM);
                        displayViewForStatus(ItemStatusV1.CONFORM, item.getRemark() != null, item.getDoneInJob() != null);
                        ((ItemYesNoViewBeanV1)item).setSelectedProposition(2);
                        EventBus.getDefault().post(new ItemChangedEventV1(item));
                        mSave.setEnabled(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabItem tab) {
            }

            // Tapping the selected tab clears the selection, so an answer can be withdrawn. For
            // the ISM100 type-2 yes/no children the status goes back to UNTICKED and is posted;
            // save is enabled in every case.
            @Override
            public void onTabReselected(TabItem tab) {
                ItemViewBeanV1 item = mItems.get(mCurrentPosition);
                mYesNoTabs.selectTab(-1);
                if ((item != null) && (ItemBusinessRulesV1.isIsm100ChildType2WithYesNo(item))) {
                    item.setStatus(ItemStatusV1.UNTICKED);
                    displayViewForStatus(ItemStatusV1.UNTICKED, item.getRemark() != null, item.getDoneInJob() != null);
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                }
                mSave.setEnabled(true);
            }
        });
    }

    /**
     * Tags "WR", "SR" and "NA" are mapped in compile() to CONFORM, NOT_CONFORM and NON_APPLICABLE.
     * NA is last so it can be removed and re-added at index 2 without moving the other two.
     */
    private void setUpStatusTabs() {
        final TextTabItem wrTabItem = new TextTabItem(getActivity(), "WR", false, true, false);
        final TextTabItem srTabItem = new TextTabItem(getActivity(), "SR", false, false, false);
        final TextTabItem naTabItem = new TextTabItem(getActivity(), "NA", false, false, true);

        wrTabItem.setText(getActivity().getString(R.string.wr));
        srTabItem.setText(getActivity().getString(R.string.sr));
        naTabItem.setText(getActivity().getString(R.string.na));

        itemResult.addTab(wrTabItem);
        itemResult.addTab(srTabItem);
        itemResult.addTab(naTabItem);
    }

    /**
     * Rebuilds the whole screen for the current item. The previous item's listeners are removed
     * first because each listener below captures its own final item, and the programmatic tab
     * selections made here must not run a handler that still belongs to the item shown before.
     */
    private void compile() {
        mergeableTabs.setOnTabSelectedListener(null);
        mergeableTabs.setBeforeTabSelectedListener(null);
        itemResult.setOnTabSelectedListener(null);
        itemResult.setEnabled(true);
        mergeableTabs.setEnabled(true);

        final ItemViewBeanV1 item = mItems.get(mCurrentPosition);

        mItemId.setText(item.getName());
        mSubchapter.setText(item.getSubchapterName());
        mChapter.setText(item.getChapterName());

        // The bookmark icon reflects the bean; the click handler below flips both the icon and the
        // bean and posts the change, so no save is needed for bookmarks.
        if (item.isBookmarked()) {
            mBookmarked.setImageResource(R.drawable.ic_bookmarked);
        } else {
            mBookmarked.setImageResource(R.drawable.ic_unbookmarked);
        }

        mBookmarked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isBookmarked()) {
                    mBookmarked.setImageResource(R.drawable.ic_unbookmarked);
                    item.setBookmarked(false);
                } else {
                    mBookmarked.setImageResource(R.drawable.ic_bookmarked);
                    item.setBookmarked(true);
                }

                EventBus.getDefault().post(new ItemChangedEventV1(item));
            }
        });

        // INVISIBLE rather than GONE keeps the header layout the same whether or not the flag is
        // shown.
        if (item.isToBeReported()) {
            mToBeReported.setVisibility(View.VISIBLE);
        } else {
            mToBeReported.setVisibility(View.INVISIBLE);
        }

        mSurveyCodes.setText(ItemBusinessRulesV1.getSurveyCodeStringForItemDetail(item, getActivity(), false, mJobNumber));

        mDescription.setText(item.getDescription());
        if (item.getNota() != null) {
            mNotaTitle.setVisibility(View.VISIBLE);
            mNota.setVisibility(View.VISIBLE);
            mNota.setText(item.getNota());
        } else {
            mNotaTitle.setVisibility(View.GONE);
            mNota.setVisibility(View.GONE);
        }

        // The NA tab exists only for items that allow NA. Example: a non-NA item with three tabs
        // loses index 2 and the spacer is shown in its place; an NA item with only two tabs gets a
        // fresh NA tab and the spacer is hidden. In other cases the tabs already match.
        if (! item.isNa() && (itemResult.getTabs().size() == 3)) {
            itemResult.removeTab(2);
            itemResultSpace.setVisibility(View.VISIBLE);
        } else if (item.isNa() && (itemResult.getTabs().size() == 2)) {
            final TextTabItem naTabItem = new TextTabItem(getActivity(), "NA", false, false, true);
            naTabItem.setText(getActivity().getString(R.string.na));
            itemResult.addTab(naTabItem);
            itemResultSpace.setVisibility(View.GONE);
        }

        // Re-enables NA before the item-specific rules further down decide whether it must be
        // disabled again.
        if (itemResult.getTabs().size() > 2) {
            (itemResult.getTabs().get(2)).setEnabled(true);
        }

        // Clears any selection left from the previous item without firing a listener;
        // displayViewForStatus then selects the tab that matches the item's stored status.
        itemResult.selectTabWithoutTriggeringListener(-1);

        displayViewForStatus(item.getStatus(), item.getRemark() != null, item.getDoneInJob() != null);

        // Listener for the status tabs of this item. Selecting a tab sets the status, refreshes
        // fields and remark, re-evaluates children and navigation and posts the change;
        // unselecting or reselecting can clear the status back to UNTICKED.
        itemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                // Starts as UNTICKED so a tab with an unknown tag clears the status instead of
                // keeping the old one.
                ItemStatusV1 status = ItemStatusV1.UNTICKED;
                if ("NA".equals(tab.getTag())) {
                    status = ItemStatusV1.NON_APPLICABLE;
                    // Choosing NA on a mergeable item resets its mergeable status to NONE. The
                    // rule check is called with the new value while the bean still holds the old
                    // one, then WR and SR are re-enabled unless the item is now PREVIOUS.
                    if (item.isMergeable()) {
                        ItemBusinessRulesV1.checkPreviousDoneInJob(item, MergeableStatusV1.NONE);
                        item.setMergeableStatus(MergeableStatusV1.NONE);
                        if (itemResult.isEnabled()) {
                            (itemResult.getTabs().get(0)).setEnabled(!item.isSpecificChildOfISM100() && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));
                            (itemResult.getTabs().get(1)).setEnabled(item.getMergeableStatus() != MergeableStatusV1.PREVIOUS);
                        }
                        ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, true, mJobNumber, mergeableTabs);
                    }
                } else if ("SR".equals(tab.getTag())) {
                    status = ItemStatusV1.NOT_CONFORM;
                } else if ("WR".equals(tab.getTag())) {
                    status = ItemStatusV1.CONFORM;
                }

                // Children are recomputed after the status is stored because child activation
                // depends on the parent's answer, and navigation is recomputed afterwards because
                // newly active or inactive children change which items can be reached.
                item.setStatus(status);
                displayViewForStatus(status, item.getRemark() != null, item.getDoneInJob() != null);
                updateChildren(item);
                EventBus.getDefault().post(new ItemChangedEventV1(item));
                checkNextAndPreviousEnabled();

                // An SR choice also opens the remark entry for the item.
                if ("SR".equals(tab.getTag()))
                    EventBus.getDefault().post(new RemarkClickedEventV1(item, false));
            }

            @Override
            public void onTabUnselected(TabItem tab) {
                // Leaving NA on a mergeable item that has no mergeable status, or LATER, selects
                // Not done (index 2) without firing its listener and stores LATER, so the item
                // does not stay without a mergeable status.
                if ("NA".equals(tab.getTag()) && item.isMergeable() && ((item.getMergeableStatus() == MergeableStatusV1.NONE) || (item.getMergeableStatus() == MergeableStatusV1.LATER))) {
                    mergeableTabs.selectTabWithoutTriggeringListener(2);
                    item.setMergeableStatus(MergeableStatusV1.LATER);
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                }

                // Only when the tab was toggled off and nothing else is selected does the status
                // fall back to UNTICKED; moving to another tab is handled by onTabSelected.
                if (itemResult.getSelectedTabPosition() == -1) {
                    ItemStatusV1 status = ItemStatusV1.UNTICKED;
                    item.setStatus(status);
                    displayViewForStatus(status, item.getRemark() != null, item.getDoneInJob() != null);
                    updateChildren(item);
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                    checkNextAndPreviousEnabled();
                }

                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                }
            }

            @Override
            public void onTabReselected(TabItem tab) {
                // Reselecting NA applies the same LATER fallback as unselecting it.
                if ("NA".equals(tab.getTag()) && item.isMergeable() && ((item.getMergeableStatus() == MergeableStatusV1.NONE) || (item.getMergeableStatus() == MergeableStatusV1.LATER))) {
                    mergeableTabs.selectTabWithoutTriggeringListener(2);
                    item.setMergeableStatus(MergeableStatusV1.LATER);
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                }

                // Reselecting clears the status except for the specific ISM100 children, whose
                // status cannot be cleared from this tab set.
                if (! item.isSpecificChildOfISM100()) {
                    item.setStatus(ItemStatusV1.UNTICKED);

                    displayViewForStatus(item.getStatus(), item.getRemark() != null, item.getDoneInJob() != null);
                    updateChildren(item);
                    EventBus.getDefault().post(new ItemChangedEventV1(item));
                    checkNextAndPreviousEnabled();
                }
                if ("NA".equals(tab.getTag())) {
                    ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                }
            }
        });
        // Default layout before the three cases below: status tabs active, Done enabled, bottom
        // bar shown and the ISM100 strip hidden.
        itemResult.setEnabled(true);
        (mergeableTabs.getTabs().get(1)).setEnabled(true);
        mBottomContainer.setVisibility(View.VISIBLE);
        mYesNoColorStrip.setVisibility(View.INVISIBLE);

        // Three layouts. Done in job without mergeable status: only the done-in-job row. Done in
        // job with mergeable status: that row plus the mergeable tabs. Otherwise: the normal
        // status tabs, with mergeable tabs only for mergeable items.
        if (ItemBusinessRulesV1.isDoneInJobWithoutDisplayingMergeableStatus(item)) {
            doneInJobContainer.setVisibility(View.VISIBLE);
            doneInJob.setText(item.getDoneInJob());
            updateDoneInJobStatus(item);
            mergeableContainer.setVisibility(View.GONE);
            itemResult.setVisibility(View.GONE);
        } else if (ItemBusinessRulesV1.isDoneInJobWithDisplayingMergeableStatus(item)) {
            doneInJobContainer.setVisibility(View.VISIBLE);
            doneInJob.setText(item.getDoneInJob());
            updateDoneInJobStatus(item);
            mergeableContainer.setVisibility(View.VISIBLE);
            itemResult.setVisibility(View.GONE);

            // Mergeable tabs are interactive only when the annex is absent, a boiler one or
            // active; any other annex type gets disabled tabs whose tap shows an "annex not
            // available" message.
            if (ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType()) || ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
                ItemBusinessRulesV1.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, false);
                mergeableTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabItem tab) {
                        MergeableStatusV1 mergeableStatus = MergeableStatusV1.NONE;
                        if ("Previous".equals(tab.getTag())) {
                            mergeableStatus = MergeableStatusV1.PREVIOUS;
                        } else if ("Done".equals(tab.getTag())) {
                            mergeableStatus = MergeableStatusV1.DONE;
                        } else if ("Not done".equals(tab.getTag())) {
                            mergeableStatus = MergeableStatusV1.LATER;
                        }
                        ItemBusinessRulesV1.checkPreviousDoneInJob(item, mergeableStatus);
                        item.setMergeableStatus(mergeableStatus);

                        ItemBusinessRulesV1.displayViewForMergeableStatus(mergeableStatus, mergeableTabs, itemResult, false);
                        if (itemResult.isEnabled()) {
                            (itemResult.getTabs().get(0)).setEnabled(!item.isSpecificChildOfISM100() && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));
                            (itemResult.getTabs().get(1)).setEnabled(item.getMergeableStatus() != MergeableStatusV1.PREVIOUS);
                        }
                        EventBus.getDefault().post(new ItemChangedEventV1(item));

                        // Once a mergeable change means the item no longer counts as done in job
                        // with mergeable status, the done-in-job row is replaced by the status
                        // tabs.
                        if (! ItemBusinessRulesV1.isDoneInJobWithDisplayingMergeableStatus(item)) {
                            doneInJobContainer.setVisibility(View.GONE);
                            itemResult.setVisibility(View.VISIBLE);
                        }

                        ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                    }

                    @Override
                    public void onTabUnselected(TabItem tab) {
                        // Resets to NONE only when the tap left no tab selected, so a direct
                        // switch from one tab to another keeps the status set by onTabSelected.
                        if (mergeableTabs.getSelectedTabPosition() == -1) {
                            item.setMergeableStatus(MergeableStatusV1.NONE);

                            if (itemResult.isEnabled()) {
                                (itemResult.getTabs().get(0)).setEnabled(!item.isSpecificChildOfISM100() && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));
                                (itemResult.getTabs().get(1)).setEnabled(item.getMergeableStatus() != MergeableStatusV1.PREVIOUS);
                            }
                            EventBus.getDefault().post(new ItemChangedEventV1(item));
                        }
                        ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                    }

                    @Override
                    public void onTabReselected(TabItem tab) {
                    }
                });

                // With an active annex the Done tab (index 1) is disabled.
                if (ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
                    (mergeableTabs.getTabs().get(1)).setEnabled(false);
                }
            } else {
                mergeableTabs.setEnabled(false);
                ItemBusinessRulesV1.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, false);
                mergeableTabs.setOnTabSelectedListener(null);
                mergeableTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                    }
                });
            }
        } else {
            // Mergeable items not done in job show both the status tabs and the mergeable tabs.
            if (item.isMergeable()) {
                itemResult.setVisibility(View.VISIBLE);
                ItemBusinessRulesV1.displayViewForMergeableStatus(item.getMergeableStatus(), mergeableTabs, itemResult, true);

                if (ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType()) || ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
                    // Vetoes a mergeable tab change when
                    // ItemBusinessRulesV1.canUpdateMergeableStatus refuses it for this job; the
                    // user gets an explanation and the selection stays as it was.
                    mergeableTabs.setBeforeTabSelectedListener(new CSTabLayout.BeforeTabSelectedListener() {
                        @Override
                        public boolean canChangeSelectedTab(TabItem selectedTab) {
                            if (ItemBusinessRulesV1.canUpdateMergeableStatus(item, mJobNumber, selectedTab.getTag())) {
                                return true;
                            } else {
                                new InformationDialogV1(getActivity(), R.string.info_compartments_not_done, getActivity().getString(R.string.info_compartments_not_done_title)).show();
                                return false;
                            }
                        }
                    });
                    mergeableTabs.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabItem tab) {
                            MergeableStatusV1 mergeableStatus = MergeableStatusV1.NONE;
                            // setEnabled is never changed in this handler, so the SR tab is
                            // enabled exactly when the new mergeable status is not PREVIOUS.
                            boolean setEnabled = true;
                            if ("Previous".equals(tab.getTag())) {
                                // Previous disables the answer fields since the answer comes from
                                // an earlier job; Done and Not done enable them again.
                                enableSpecificFields(false);
                                mergeableStatus = MergeableStatusV1.PREVIOUS;
                            } else if ("Done".equals(tab.getTag())) {
                                enableSpecificFields(true);
                                mergeableStatus = MergeableStatusV1.DONE;
                            } else if ("Not done".equals(tab.getTag())) {
                                enableSpecificFields(true);
                                mergeableStatus = MergeableStatusV1.LATER;
                            }
                            ItemBusinessRulesV1.checkPreviousDoneInJob(item, mergeableStatus);
                            item.setMergeableStatus(mergeableStatus);

                            ItemBusinessRulesV1.displayViewForMergeableStatus(mergeableStatus, mergeableTabs, itemResult, false);
                            if (itemResult.isEnabled()) {
                                (itemResult.getTabs().get(0)).setEnabled(!item.isSpecificChildOfISM100() && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));
                                (itemResult.getTabs().get(1)).setEnabled((item.getMergeableStatus() == MergeableStatusV1.PREVIOUS) ? false : setEnabled);
                            }
                            EventBus.getDefault().post(new ItemChangedEventV1(item));
                            ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                        }

                        @Override
                        public void onTabUnselected(TabItem tab) {
                            boolean setEnabled = true;
                            // Leaving Previous gives the answer fields back even if another tab is
                            // not selected yet.
                            if ("Previous".equals(tab.getTag())) {
                                enableSpecificFields(true);
                            }
                            // Clearing the selection entirely resets the mergeable status to NONE
                            // and updates WR and SR accordingly; switching to another tab is
                            // handled by onTabSelected.
                            if (mergeableTabs.getSelectedTabPosition() == -1) {
                                ItemBusinessRulesV1.checkPreviousDoneInJob(item, MergeableStatusV1.NONE);
                                item.setMergeableStatus(MergeableStatusV1.NONE);

                                if (itemResult.isEnabled()) {
                                    (itemResult.getTabs().get(0)).setEnabled(!item.isSpecificChildOfISM100() && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));
                                    (itemResult.getTabs().get(1)).setEnabled((item.getMergeableStatus() == MergeableStatusV1.PREVIOUS) ? false : setEnabled);
                                }
                                EventBus.getDefault().post(new ItemChangedEventV1(item));
                            }

                            ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
                        }

                        @Override
                        public void onTabReselected(TabItem tab) {
                        }
                    });
                } else {
                    // Unsupported annex on a mergeable item: both tab sets are disabled, their
                    // listeners removed, and a tap on either only shows the "annex not available"
                    // message.
                    mergeableTabs.setEnabled(false);
                    mergeableTabs.setOnTabSelectedListener(null);
                    mergeableTabs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                        }
                    });

                    itemResult.setEnabled(false);
                    itemResult.setOnTabSelectedListener(null);
                    itemResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                        }
                    });
                }
                doneInJobContainer.setVisibility(View.GONE);
                mergeableContainer.setVisibility(View.VISIBLE);
                // The item named ISM100 hides the bottom bar and shows its answer through the
                // yes/no colour strip instead.
                if (item.getName().equals("ISM100")) {
                    mBottomContainer.setVisibility(View.GONE);
                    ItemBusinessRulesV1.displayViewForIsm100Answer(mYesNoColorStrip, getActivity(), item);
                }
                // As in the done-in-job case, an active annex disables the Done tab.
                if (ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
                    (mergeableTabs.getTabs().get(1)).setEnabled(false);
                }
            } else {
                // Non-mergeable items: ISM100 again uses the colour strip and hides the status
                // tabs' container row, while any other item simply shows the status tabs.
                if (item.getName().equals("ISM100")) {
                    mBottomContainer.setVisibility(View.GONE);
                    mergeableContainer.setVisibility(View.GONE);
                    ItemBusinessRulesV1.displayViewForIsm100Answer(mYesNoColorStrip, getActivity(), item);
                } else {
                    doneInJobContainer.setVisibility(View.GONE);
                    mergeableContainer.setVisibility(View.GONE);
                    itemResult.setVisibility(View.VISIBLE);
                }
            }
        }

        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
                EventBus.getDefault().post(new RemarkClickedEventV1(item, false));
            }
        });

        // The annex marker shows for every annex type other than none or boiler, while the annex
        // link only shows for an active annex; both use INVISIBLE so the row keeps its size.
        if (! ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType())) {
            hasAnnex.setVisibility(View.VISIBLE);
        } else {
            hasAnnex.setVisibility(View.INVISIBLE);
        }

        if (ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
            annex.setVisibility(View.VISIBLE);
        } else {
            annex.setVisibility(View.INVISIBLE);
        }

        annex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
                EventBus.getDefault().post(new AnnexClickedEventV1(item));
            }
        });

        // Navigation is checked again here because the current item may have changed since the
        // buttons were last set.
        checkNextAndPreviousEnabled();

        // Final enablement of the status tabs, skipped when they were disabled above. WR is off
        // for specific ISM100 children and PREVIOUS items, SR for ISM100 type-2 yes/no children
        // and PREVIOUS items. NA is off for specific ISM100 children and for mergeable items with
        // an active annex that already have a compartment done in a previous job, looked up in the
        // database.
        if (itemResult.isEnabled()) {
            (itemResult.getTabs().get(0)).setEnabled(!item.isSpecificChildOfISM100() && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));
            (itemResult.getTabs().get(1)).setEnabled(!ItemBusinessRulesV1.isIsm100ChildType2WithYesNo(item) && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));
            if (itemResult.getTabs().size() > 2) {
                boolean atLeastOneCompartmentDoneInPreviousJob = item.isMergeable() && ItemBusinessRulesV1.isAnnexActive(item.getAnnexType()) && (! DBCompartmentManagerV1.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());
                (itemResult.getTabs().get(2)).setEnabled(!item.isSpecificChildOfISM100() && (! atLeastOneCompartmentDoneInPreviousJob));
            }
        }

        // All answer containers are hidden first; the display method chosen by bean type below
        // shows only the ones that item needs.
        mTableLengthContainer.setVisibility(View.GONE);
        mAlphanumericContainer.setVisibility(View.GONE);
        mSaveContainer.setVisibility(View.GONE);
        mTableContainer.setVisibility(View.GONE);
        mYesNoContainer.setVisibility(View.GONE);

        // Mergeable item, not done in job with mergeable status, with an annex type that is
        // neither none/boiler nor active. enableSpecificFields and shouldDisplaySavePopup compute
        // the same expression and must stay in step with it.
        boolean isMergeableWithUnsupportedAnnex = item.isMergeable() && (! ItemBusinessRulesV1.isDoneInJobWithDisplayingMergeableStatus(item)) && (! ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType())) && (! ItemBusinessRulesV1.isAnnexActive(item.getAnnexType()));

        // A combined bean shows both the propositions and the text field; table beans build their
        // inputs from scratch.
        if (item instanceof ItemYesNoViewBeanV1) {
            ItemYesNoViewBeanV1 yesNoBean = (ItemYesNoViewBeanV1)item;
            displayPropositions(yesNoBean.getPropositions(), yesNoBean.getSelectedProposition(), isMergeableWithUnsupportedAnnex);
        } else if (item instanceof ItemAlphaNumericViewBeanV1) {
            ItemAlphaNumericViewBeanV1 alphaNumericBean = (ItemAlphaNumericViewBeanV1)item;
            displayAlphaNumeric(alphaNumericBean.getFieldTitle(), alphaNumericBean.getFieldUnit(), alphaNumericBean.getResult(), isMergeableWithUnsupportedAnnex);
        } else if (item instanceof ItemCombinedViewBeanV1) {
            ItemCombinedViewBeanV1 combinedBean = (ItemCombinedViewBeanV1)item;
            displayPropositions(combinedBean.getPropositions(), combinedBean.getSelectedProposition(), isMergeableWithUnsupportedAnnex);
            displayAlphaNumeric(combinedBean.getFieldTitle(), combinedBean.getFieldUnit(), combinedBean.getResult(), isMergeableWithUnsupportedAnnex);
        } else if (item instanceof ItemFixedLengthTableViewBeanV1) {
            displayFixedLengthTable((ItemFixedLengthTableViewBeanV1)item, isMergeableWithUnsupportedAnnex);
        } else if (item instanceof ItemVariableLengthTableViewBeanV1) {
            displayVariableLenghtTable((ItemVariableLengthTableViewBeanV1)item, isMergeableWithUnsupportedAnnex);
        }

        compileChildren(item);

        // Answer fields stay editable unless the item is NA or its mergeable status is PREVIOUS.
        enableSpecificFields(item.getStatus() != ItemStatusV1.NON_APPLICABLE && (item.getMergeableStatus() != MergeableStatusV1.PREVIOUS));

        // The save button is set after the display methods on purpose: filling fields fires text
        // watchers that enable it, and resetting it here makes a freshly shown item clean. In the
        // unsupported-annex case it stays enabled but only shows a message, and
        // shouldDisplaySavePopup ignores it.
        if (isMergeableWithUnsupportedAnnex) {
            mSave.setEnabled(true);
            mSave.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.button_red_pressed_background));
            mSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                }
            });
        } else {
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

        // A new item always starts scrolled to the top.
        mScrollView.scrollTo(0, 0);

        // Runs after the general tab enablement so the compartment rules for active annexes have
        // the last word on the NA tab.
        updateNATabsSelection(item);

        ItemBusinessRulesV1.updateMergeableTabsWhenSurveyCodeHasMergeableStatusComplete(item, false, mJobNumber, mergeableTabs);
    }

    /**
     * Enables the NA tab (index 2) for items with an active annex only when no compartment is in
     * use in this job and none was done in a previous job. Non-mergeable items check compartments
     * selected in the job, mergeable ones compartments selected in the job and done. Also called
     * after the annex screen returns.
     */
    private void updateNATabsSelection(ItemViewBeanV1 item) {
        if (!item.isMergeable()) {
            if (itemResult.getTabs().size() > 2 && ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
                (itemResult.getTabs().get(2)).setEnabled(DBCompartmentManagerV1.getInstance().getSelectedInJobCompartments(mJobNumber, item.getAsmsId()).isEmpty() && DBCompartmentManagerV1.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());
            }
        }

        if (itemResult.getTabs().size() > 2 && item.isMergeable() && ItemBusinessRulesV1.isAnnexActive(item.getAnnexType())) {
            (itemResult.getTabs().get(2)).setEnabled(DBCompartmentManagerV1.getInstance().getSelectedInJobAndDoneCompartments(mJobNumber, item.getAsmsId()).isEmpty() && DBCompartmentManagerV1.getInstance().getDoneInPreviousJobCompartments(mJobNumber, item.getAsmsId()).isEmpty());
        }
    }


    /**
     * Shows the stored status as text. With a non-empty remark the text is highlighted and tapping
     * it posts a remark request flagged true; without one it is plain and not clickable.
     */
    private void updateDoneInJobStatus(final ItemViewBeanV1 item) {
        doneInJobStatus.setText(ItemStatusV1.toString(getActivity(), item.getStatus()));
        if ((item.getRemark() != null) && (! item.getRemark().isEmpty())) {
            doneInJobStatus.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.selector_change_flag));
            doneInJobStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RemarkClickedEventV1(item, true));
                }
            });
        } else {
            doneInJobStatus.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
            doneInJobStatus.setOnClickListener(null);
        }
    }

    /**
     * Scans the whole list on every call: Previous is enabled when any item before the current one
     * is active by ItemBusinessRulesV1.isItemActive, Next when any item after it is. Example:
     * items 0..4, position 2, only item 4 active besides it: Previous off, Next on.
     */
    private void checkNextAndPreviousEnabled() {
        boolean nextItem = false;
        boolean previousItem = false;

        for (int i = 0; i < mCurrentPosition; i++) {
            if (ItemBusinessRulesV1.isItemActive(mItems.get(i))) {
                previousItem = true;
            }
        }

        mPreviousItem.setEnabled(previousItem);

        for (int i = mCurrentPosition + 1; i < mItems.size(); i++) {
            if (ItemBusinessRulesV1.isItemActive(mItems.get(i))) {
                nextItem = true;
            }
        }

        mNextItem.setEnabled(nextItem);
    }

    /**
     * Snapshots the ids of active children, lets the business rule update them, redraws the linked
     * list and reports whether a child is active now that was not before; only then a dialog is
     * shown. Example: A active and B inactive before, A and B active after: true. A turning
     * inactive alone gives false.
     */
    private boolean updateChildren(ItemViewBeanV1 item) {
        List<String> childActiveAsmsIds = new LinkedList<>();
        for (ItemViewBeanV1 child : item.getChildren()) {
            if (child.isActiveChild()) {
                childActiveAsmsIds.add(child.getAsmsId());
            }
        }

        ItemBusinessRulesV1.updateChildren(item, true);

        compileChildren(item);

        boolean newItemActive = false;
        for (ItemViewBeanV1 child : item.getChildren()) {
            if (child.isActiveChild() && (! childActiveAsmsIds.contains(child.getAsmsId()))) {
                newItemActive = true;
            }
        }

        if (newItemActive) {
            new InformationDialogV1(getActivity(), R.string.info_child_available).show();
        }

        return newItemActive;
    }

    /**
     * Rebuilds the linked-items list from scratch for the children whose parent answer activates
     * them; the title and container are hidden when none qualify.
     */
    private void compileChildren(final ItemViewBeanV1 item) {
        mLinkedTitle.setVisibility(View.VISIBLE);
        mChildContainer.setVisibility(View.VISIBLE);
        mChildContainer.removeAllViews();
        View child;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean hasChildToDisplay = false;
        for (final ItemViewBeanV1 itemBean : item.getChildren()) {
            if (ItemBusinessRulesV1.isChildActive(itemBean.getParentAnswer(), item)) {
                hasChildToDisplay = true;
                child = inflater.inflate(R.layout.linked_item, null);
                ((TextView)(child.findViewById(R.id.item_name))).setText(itemBean.getName());
                final View strip = child.findViewById(R.id.color_strip);
                // Strip colours: grey for NA, green for CONFORM, blue for NOT_CONFORM with a
                // remark and red without one, hidden for UNTICKED.
                switch (itemBean.getStatus()) {
                    case NON_APPLICABLE:
                        strip.setVisibility(View.VISIBLE);
                        strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_darker_rectangle_with_right_rounded_corners));
                        break;
                    case CONFORM:
                        strip.setVisibility(View.VISIBLE);
                        strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.green_light_rectangle_with_right_rounded_corners));
                        break;
                    case NOT_CONFORM:
                        strip.setVisibility(View.VISIBLE);
                        if (itemBean.getRemark() != null) {
                            strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.blue_rectangle_with_right_rounded_corners));
                        } else {
                            strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.red_light_rectangle_with_right_rounded_corners));
                        }
                        break;
                    case UNTICKED:
                        strip.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        break;
                }
                // Tapping a child jumps straight to it. A child not yet in mItems is appended
                // first so mCurrentPosition stays a valid index; indexOf then finds it by equals.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
                        if (mItems.indexOf(itemBean) == -1) {
                            mItems.add(itemBean);
                        }
                        mCurrentPosition = mItems.indexOf(itemBean);
                        compile();
                    }
                });
                mChildContainer.addView(child);
            }
        }
        if (! hasChildToDisplay) {
            mLinkedTitle.setVisibility(View.GONE);
            mChildContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the answer choices as two tabs for a plain yes/no list or as a spinner otherwise. For
     * tabs, proposition n selects tab n - 1: proposition 2 selects No at index 1, and proposition
     * 0 gives -1, which leaves both unselected after the clearing call.
     */
    private void displayPropositions(final List<String> propositions, final int selectedProposition, boolean isMergeableWithUnsupportedAnnex) {
        // The spinner's old listener is removed so setting the adapter and selection below cannot
        // mark the new item as changed through it.
        mYesNoSpinner.setOnItemSelectedListener(null);
        mSaveContainer.setVisibility(View.VISIBLE);
        mYesNoContainer.setVisibility(View.VISIBLE);

        if (ItemBusinessRulesV1.isYesOrNoItem(propositions)) {
            mYesNoTabs.setVisibility(View.VISIBLE);
            mYesNoTabs.selectTabWithoutTriggeringListener(-1);
            mYesNoTabs.selectTabWithoutTriggeringListener(selectedProposition - 1);
            mYesNoSpinner.setVisibility(View.GONE);
            if (isMergeableWithUnsupportedAnnex) {
                mYesNoTabs.setEnabled(false);
                mYesNoTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                    }
                });
            } else {
                mYesNoTabs.setEnabled(true);
                mYesNoTabs.setOnClickListener(null);
            }
        } else {
            mYesNoTabs.setVisibility(View.GONE);
            mYesNoSpinner.setVisibility(View.VISIBLE);
            // A "select" prompt is put at index 0, so spinner position n is proposition n; saving
            // reads the position directly and 0 means no answer. Example: propositions A and B
            // with proposition 2 stored selects position 2, which is B.
            final List<String> strings = new LinkedList<>(propositions);
            strings.add(0, getString(R.string.select));
            final StringAdapterV1 adapter = new StringAdapterV1(getActivity(), R.layout.tab_textview, strings, selectedProposition);
            mYesNoSpinner.setAdapter(adapter);
            // The tag holds the initial position so the first onItemSelected, caused by the posted
            // setSelection, does not count as an edit. After a real change the tag becomes -2,
            // which no position equals, so every later selection enables save.
            mYesNoSpinner.setTag(selectedProposition);
            // The selection is posted to the view's queue so it is applied after the new adapter
            // has been attached and laid out.
            mYesNoSpinner.post(new Runnable() {
                @Override
                public void run() {
                    mYesNoSpinner.setSelection(selectedProposition);
                }
            });
            mYesNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (! Integer.valueOf(position).equals(mYesNoSpinner.getTag())) {
                        mSave.setEnabled(true);
                        mYesNoSpinner.setTag(-2);
                    }
                    adapter.setSelectedItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            if (isMergeableWithUnsupportedAnnex) {
                // Consumes every touch so the spinner cannot open. A press released within 200 ms
                // counts as a tap and shows the "annex not available" message; longer presses do
                // nothing.
                mYesNoSpinner.setOnTouchListener(new View.OnTouchListener() {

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
                                    new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                                }
                                break;
                            }
                            default:
                                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        }

                        return true;
                    }
                });
                mYesNoSpinner.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
            } else {
                mYesNoSpinner.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
                mYesNoSpinner.setOnTouchListener(null);
            }
            if (isMergeableWithUnsupportedAnnex) {
                mYesNoSpinner.setOnTouchListener(new View.OnTouchListener() {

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
                                    new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                                }
                                break;
                            }
                            default:
                                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        }
                        return true;
                    }
                });
                mYesNoSpinner.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
            } else {
                mYesNoSpinner.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
                mYesNoSpinner.setOnTouchListener(null);
            }
        }
    }

    /**
     * A null value clears the field so text from the previously shown item does not remain.
     */
    private void displayAlphaNumeric(String title, String unit, String values, boolean isMergeableWithUnsupportedAnnex) {
        mSaveContainer.setVisibility(View.VISIBLE);
        mAlphanumericContainer.setVisibility(View.VISIBLE);
        mAlphanumericTitle.setText(title);
        mAlphanumericUnit.setText(unit);
        if (values != null) {
            mAlphanumericField.setText(values);
        } else {
            mAlphanumericField.setText("");
        }
        if (isMergeableWithUnsupportedAnnex) {
            // Same tap handling as the locked spinner: all touches are consumed, so the field
            // cannot be focused, and a short tap only shows the message.
            mAlphanumericField.setOnTouchListener(new View.OnTouchListener() {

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
                            if (clickDuration < MAX_CLICK_DURATION) {
                                new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                            }
                            break;
                        }
                        default:
                            LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                    }
                    return true;
                }
            });
            mAlphanumericField.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
        } else {
            mAlphanumericField.setOnTouchListener(null);
            mAlphanumericField.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
        }
    }

    /**
     * No titles gives one untitled table, one title one titled table, and n titles n foldable
     * tables with all but the first collapsed. Example: 2 titles and 3 fields create 6 inputs,
     * filled from values rows 0 and 1.
     */
    private void displayFixedLengthTable(ItemFixedLengthTableViewBeanV1 item, boolean isMergeableWithUnsupportedAnnex) {
        mTableContainer.removeAllViews();
        mSaveContainer.setVisibility(View.VISIBLE);
        mTableContainer.setVisibility(View.VISIBLE);
        mTableLengthContainer.setVisibility(View.GONE);

        // Reset before building because addFieldsInContainer appends to this list, and the flat
        // indices must start at 0 for this item.
        mTablesEditTexts = new LinkedList<>();

        if (item.getTableTitles().isEmpty()) {
            mTableContainer.addView(buildTableView(item.getFieldTitles(), item.getTableFieldTypes(), null, true, isMergeableWithUnsupportedAnnex));
        } else if (item.getTableTitles().size() == 1) {
            mTableContainer.addView(buildTableView(item.getFieldTitles(), item.getTableFieldTypes(), item.getTableTitles().get(0), true, isMergeableWithUnsupportedAnnex));
        } else {
            for (int  i = 0; i < item.getTableTitles().size(); i++) {
                mTableContainer.addView(buildFoldableTableView(item.getFieldTitles(), item.getTableFieldTypes(), item.getTableTitles().get(i), true, (i != 0), isMergeableWithUnsupportedAnnex));
            }
        }

        fillFieldsForTable(Math.max(1, item.getTableTitles().size()), item.getFieldTitles().size(), item.getValues());
    }

    /**
     * Builds one row per picker value, starting from the larger of the minimum size and the saved
     * row count, and fills each built row from the saved result. The picker adds rows at the end
     * and removes them from the end.
     */
    private void displayVariableLenghtTable(final ItemVariableLengthTableViewBeanV1 item, final boolean isMergeableWithUnsupportedAnnex) {
        mTableContainer.removeAllViews();
        mTableContainer.setVisibility(View.VISIBLE);
        mSaveContainer.setVisibility(View.VISIBLE);
        mTableLengthContainer.setVisibility(View.VISIBLE);
        mTablesEditTexts = new LinkedList<>();
        mTableLengthTitle.setText(item.getCountTitle());
        mTableLengthPicker.setMax(item.getMaxSize());
        mTableLengthPicker.setMin(item.getMinSize());
        mTableLengthPicker.setValue(Math.max(item.getMinSize(), item.getResult().size()));

        // When locked, the picker is disabled and gets no value listener, so the row count cannot
        // change.
        if (isMergeableWithUnsupportedAnnex) {
            mTableLengthPicker.setEnabled(false);
            mTableLengthPicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                }
            });
        } else {
            mTableLengthPicker.setEnabled(true);
            mTableLengthPicker.setOnClickListener(null);
            mTableLengthPicker.setOnIntegerValueChanged(new IntegerPickerWidget.OnIntegerValueChanged() {
                @Override
                public void onAdd(int newValue) {
                    mSave.setEnabled(true);
                    mTableContainer.addView(buildTableViewForVariableLengthTable(item.getFieldTitles(), item.getTableFieldTypes(), newValue, isMergeableWithUnsupportedAnnex));
                }

                @Override
                public void onRemove(final int newValue) {
                    boolean isDirty = false;
                    int numberOfFields = item.getFieldTitles().size();

                    // Checks the inputs of rows at or beyond the picker's current value for text.
                    // Example: 3 fields, 9 inputs and a picker value of 2 check indices 8, 7 and
                    // 6, the third row.
                    for (int i = (mTablesEditTexts.size() - 1); i >= mTableLengthPicker.getValue() * numberOfFields; i--) {
                        if ((mTablesEditTexts.get(i).getText() != null) && (mTablesEditTexts.get(i).getText().length() > 0)) {
                            isDirty = true;
                        }
                    }

                    // A row holding text needs confirmation before removal. Confirming lowers the
                    // picker by one and removes the row; the dismiss listener raises the picker
                    // value by one.
                    if (isDirty) {
                        SaveBeforeExitDialogV1 saveBeforeExitDialogV1 = new SaveBeforeExitDialogV1(getActivity(), new SaveBeforeExitDialogV1.OnSaveBeforeExitListener() {
                            @Override
                            public void onSaveAndExit() {
                                mSave.setEnabled(true);
                                mTableLengthPicker.setValue(mTableLengthPicker.getValue() - 1);
                                // Child views are indexed from 0 while rows are numbered from 1,
                                // so index newValue is the row that just went past the new count,
                                // e.g. child 2 for the third row when the count drops to 2.
                                removeTableView(newValue, item.getFieldTitles().size());
                            }

                            @Override
                            public void onExitWithoutSave() {

                            }
                        }, getString(R.string.item_delete_row_confirmation), getString(R.string.item_delete_row_title));
                        saveBeforeExitDialogV1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mTableLengthPicker.setValue(mTableLengthPicker.getValue() + 1);
                            }
                        });
                        saveBeforeExitDialogV1.show();
                    } else {
                        mSave.setEnabled(true);
                        // An empty row is removed at once and the item is marked dirty.
                        removeTableView(newValue, item.getFieldTitles().size());
                    }
                }
            });
        }

        // Rows past the end of the saved result stay empty because fillFieldsForTableId skips
        // them; each row is filled right after it is built so its inputs are the last ones in the
        // list.
        for (int i = 0; i < mTableLengthPicker.getValue(); i++) {
            mTableContainer.addView(buildTableViewForVariableLengthTable(item.getFieldTitles(), item.getTableFieldTypes(), i + 1, isMergeableWithUnsupportedAnnex));
            fillFieldsForTableId(i, item.getFieldTitles().size(), item.getResult());
        }
    }

    /**
     * Drops the last numberOfFields inputs, i.e. the last row's, so the flat indexing stays
     * aligned with the rows still shown, then removes the row view at the given child index.
     */
    private void removeTableView(int position, int numberOfFields) {
        for (int i = 0; i < numberOfFields; i++) {
            mTablesEditTexts.remove(mTablesEditTexts.size() - 1);
        }

        mTableContainer.removeViewAt(position);
    }

    /**
     * One row of a variable-length table: a bold numbered heading followed by an untitled field
     * block without its own top margin, the spacing coming from the outer margin.
     */
    private View buildTableViewForVariableLengthTable(List<String> fieldTitles, List<String> fieldTypes, int currentPosition, boolean isMergeableWithUnsupportedAnnex) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView number = new TextView(getActivity());
        number.setText(getString(R.string.number, currentPosition));
        number.setTypeface(Typeface.DEFAULT_BOLD);
        number.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_large));
        number.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
        LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        linearLayout.addView(number, numberParams);

        linearLayout.addView(buildTableView(fieldTitles, fieldTypes, null, false, isMergeableWithUnsupportedAnnex));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        linearLayout.setLayoutParams(linearParams);
        return linearLayout;
    }

    /**
     * Same field block as buildTableView but with a clickable title that folds the fields away.
     * The separator and fields live in a separate container so only that part changes height.
     */
    private View buildFoldableTableView(List<String> fieldTitles, List<String> fieldTypes, String tableTitle, boolean needTopMargin, boolean collapsed, boolean isMergeableWithUnsupportedAnnex) {
        final LinearLayout table = new LinearLayout(getActivity());
        table.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_rectangle_with_rounded_corners));
        table.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal),
                getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        table.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (needTopMargin) {
            tableParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        }
        table.setLayoutParams(tableParams);

        final TextView title = new TextView(getActivity());
        title.setText(tableTitle);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_large));
        title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));

        title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_collapse), null);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        table.addView(title, titleParams);

        final LinearLayout collapsableContainer = new LinearLayout(getActivity());
        collapsableContainer.setOrientation(LinearLayout.VERTICAL);
        table.addView(collapsableContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View separator = new View(getActivity());
        separator.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.grey_dark));
        LinearLayout.LayoutParams linearsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.spacing_1));
        linearsParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        collapsableContainer.addView(separator, linearsParams);

        addFieldsInContainer(collapsableContainer, fieldTitles, fieldTypes, null, isMergeableWithUnsupportedAnnex);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                collapse(title, collapsableContainer);
            }
        });

        // A collapsed table has no height until laid out, so collapsing waits for the first global
        // layout; the listener removes itself so it runs once.
        if (collapsed)
            collapsableContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    collapse(title, collapsableContainer);
                    collapsableContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        return table;
    }

    /**
     * Animates the container from its measured height to 0 over 300 ms, then hides it and drops
     * the title's bottom margin. Example: 400 px at a quarter of the time gives 400 - 100 = 300
     * px. The title's icon and click handler switch to expand with the same height.
     */
    private void collapse(final TextView title, final LinearLayout collapsableContainer) {
        final int initialHeight = collapsableContainer.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime >= 1) {
                    collapsableContainer.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) title.getLayoutParams()).bottomMargin = 0;
                    title.requestLayout();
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

        animation.setDuration(300);
        collapsableContainer.startAnimation(animation);

        title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_expend), null);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                expand(title, collapsableContainer, initialHeight);
            }
        });
    }

    /**
     * Restores the title margin, shows the container at height 1 and animates it to the height
     * captured by collapse; the final frame leaves a fixed height equal to that value. The title
     * switches back to collapsing.
     */
    private void expand(final TextView title, final LinearLayout collapsableContainer, final int initialHeight) {
        ((LinearLayout.LayoutParams) title.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        title.requestLayout();

        collapsableContainer.getLayoutParams().height = 1;
        collapsableContainer.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                collapsableContainer.getLayoutParams().height = (int) (initialHeight * interpolatedTime);
                collapsableContainer.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(300);
        collapsableContainer.startAnimation(animation);

        title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_collapse), null);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                collapse(title, collapsableContainer);
            }
        });
    }

    /**
     * A padded grey block holding the field labels and inputs, with an optional top margin and an
     * optional bold title.
     */
    private View buildTableView(List<String> fieldTitles, List<String> fieldTypes, String tableTitle, boolean needTopMargin, boolean isMergeableWithUnsupportedAnnex) {
        final LinearLayout table = new LinearLayout(getActivity());
        table.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_rectangle_with_rounded_corners));
        table.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal),
                getResources().getDimensionPixelSize(R.dimen.spacing_normal), getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        table.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (needTopMargin) {
            tableParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        }
        table.setLayoutParams(tableParams);
        addFieldsInContainer(table, fieldTitles, fieldTypes, tableTitle, isMergeableWithUnsupportedAnnex);
        return table;
    }

    /**
     * Adds one label and one single-line input per field title and appends each input to
     * mTablesEditTexts; this order defines the flat indexing used for filling and saving.
     */
    private void addFieldsInContainer(LinearLayout container, List<String> fieldTitles, List<String> fieldTypes, String tableTitle, boolean isMergeableWithUnsupportedAnnex) {
        if (tableTitle != null) {
            TextView title = new TextView(getActivity());
            title.setText(tableTitle);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_large));
            title.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            container.addView(title, titleParams);
        }

        for (int i = 0; i < fieldTitles.size(); i++) {
            TextView fieldTitle = new TextView(getActivity());
            fieldTitle.setText(fieldTitles.get(i));
            fieldTitle.setTypeface(Typeface.DEFAULT_BOLD);
            fieldTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generic_text_size));
            fieldTitle.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
            LinearLayout.LayoutParams fieldTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                fieldTitleParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
            }
            fieldTitleParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xsmall);
            container.addView(fieldTitle, fieldTitleParams);

            final EditText edit = new EditText(getActivity());
            edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_normal));
            edit.setLines(1);
            edit.setSingleLine();
            edit.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black_light));
            edit.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
            edit.setPadding(getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall), 0, getResources().getDimensionPixelSize(R.dimen.spacing_xxsmall), 0);
            edit.setGravity(Gravity.CENTER_VERTICAL);

            // Inputs built while the NA tab (index 2) is selected start disabled.
            edit.setEnabled(itemResult.getSelectedTabPosition() != 2);

            // Field types are matched by index; titles with no type at that index keep the default
            // input type.
            if (i < fieldTypes.size()) {
                setEditType(edit, fieldTypes.get(i));
            }

            if (isMergeableWithUnsupportedAnnex) {
                // Locked fields consume every touch and show the "annex not available" message on
                // a short tap; this replaces the date picker listener that setEditType may have
                // set.
                edit.setOnTouchListener(new View.OnTouchListener() {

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
                                    new InformationDialogV1(getActivity(), R.string.info_annex_not_available_in_app).show();
                                }
                                break;
                            }
                            default:
                                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        }

                        return true;
                    }
                });
                edit.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.grey_light_rectangle_grey_dark_border_small_rounded_corner));
            } else {
                // Date fields keep the touch listener set by setEditType that opens the date
                // picker; only other fields have their touch listener cleared.
                if ((i >= fieldTypes.size()) || (! "date".equalsIgnoreCase(fieldTypes.get(i)))) {
                    edit.setOnTouchListener(null);
                }
                edit.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.spinner));
            }

            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.spacing_great));
            container.addView(edit, editParams);
            mTablesEditTexts.add(edit);

            // Any change to a table input enables save; filling inputs also triggers this, which
            // compile() resets afterwards.
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    mSave.setEnabled(true);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Maps the field type, compared case-insensitively, to an input type: null, empty or "string"
     * gives a visible-password text variation, "integer" signed numbers, "double" signed decimals,
     * "date" a date picker. Other types are left unchanged.
     */
    private void setEditType(final EditText edit, String fieldType) {
        if ((fieldType == null) || fieldType.isEmpty() || "string".equalsIgnoreCase(fieldType)) {
            edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if ("integer".equalsIgnoreCase(fieldType)) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if ("double".equalsIgnoreCase(fieldType)) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if ("date".equalsIgnoreCase(fieldType)) {
            edit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            edit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideSoftKyeboard(getActivity(), edit);
                    // onTouch fires for each event of a gesture, so the flag stops one touch from
                    // opening several pickers. Returning true consumes the touch, so the keyboard
                    // does not open.
                    if (! isDialogShown) {
                        final Calendar cal = Calendar.getInstance();
                        try {
                            // Text that cannot be parsed is logged and the picker opens on the
                            // current date.
                            cal.setTime(MyJobsDateUtils.parseDate(edit.getText().toString()));
                        } catch (ParseException e) {
                            Log.e(LOG_TAG, e.getMessage(), e);
                        }
                        DatePickerDialogDismissedOnDateSelected dialog = new DatePickerDialogDismissedOnDateSelected(getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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
                        isDialogShown = true;
                    }
                    return true;
                }
            });

            edit.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_rfs_calendar), null);
        }
    }

    /**
     * Copies values[i][j] into input i * numberOfFieldsPerTable + j for every table. Null or empty
     * values leave all inputs blank; otherwise there must be one row per table with one entry per
     * field.
     */
    private void fillFieldsForTable(int numberOfTable, int numberOfFieldsPerTable, List<List<String>> values) {
        if ((values != null) && (! values.isEmpty())) {
            for (int i = 0; i < numberOfTable; i++) {
                List<String> result = values.get(i);
                for (int j = 0; j < numberOfFieldsPerTable; j++) {
                   mTablesEditTexts.get((i * numberOfFieldsPerTable) + j).setText(result.get(j));
                }
            }
        }
    }

    /**
     * Fills only row i; rows past the end of values are skipped, leaving their inputs empty.
     */
    private void fillFieldsForTableId(int i, int numberOfFieldsPerTable, List<List<String>> values) {
        if ((values != null) && (i < values.size())) {
            int start = i * numberOfFieldsPerTable;
            List<String> result = values.get(i);
            for (int j = 0; j < numberOfFieldsPerTable; j++) {
                mTablesEditTexts.get(start + j).setText(result.get(j));
            }
        }
    }

    /**
     * Applies a status to the screen: the remark link shows only for NOT_CONFORM, unless the item
     * is done in job and mergeable; fields are disabled for NA and for PREVIOUS otherwise. The
     * shared rule then selects the matching tab and paints the strip.
     */
    private void displayViewForStatus(ItemStatusV1 status, boolean hasRemark, boolean isDoneInJob) {
        switch (status) {
            case NON_APPLICABLE:
                hideRemark();
                enableSpecificFields(false);
                break;
            case CONFORM:
                hideRemark();
                enableSpecificFields(mItems.get(mCurrentPosition).getMergeableStatus() != MergeableStatusV1.PREVIOUS);
                break;
            case NOT_CONFORM:
                if (isDoneInJob && mItems.get(mCurrentPosition).isMergeable()) {
                    hideRemark();
                } else {
                    remark.setVisibility(View.VISIBLE);
                }
                enableSpecificFields(mItems.get(mCurrentPosition).getMergeableStatus() != MergeableStatusV1.PREVIOUS);
                break;
            case UNTICKED:
                hideRemark();
                enableSpecificFields(mItems.get(mCurrentPosition).getMergeableStatus() != MergeableStatusV1.PREVIOUS);
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }

        ItemBusinessRulesV1.selectAndDisplayViewForStatus(status, hasRemark, getActivity(), strip, itemResult, mergeableTabs, mJobNumber, mItems.get(mCurrentPosition).getAsmsId());
    }

    /**
     * With an active annex the remark is made INVISIBLE and keeps its space; otherwise it is
     * removed from the layout.
     */
    private void hideRemark() {
        if (ItemBusinessRulesV1.isAnnexActive(mItems.get(mCurrentPosition).getAnnexType())) {
            remark.setVisibility(View.INVISIBLE);
        } else {
            remark.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables the answer widgets that exist for this bean type. In the locked-annex
     * case yes/no tabs and the row-count picker stay disabled (enable and not enableAnyway), while
     * spinner, text field and table inputs stay enabled (enable or enableAnyway) so their touch
     * listeners can show the message.
     */
    private void enableSpecificFields(boolean enable) {
        boolean enableAnyway = false;
        ItemViewBeanV1 item = mItems.get(mCurrentPosition);

        if (item.isMergeable() && (! ItemBusinessRulesV1.isDoneInJobWithDisplayingMergeableStatus(item)) && (! ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType())) && (! ItemBusinessRulesV1.isAnnexActive(item.getAnnexType()))) {
            enableAnyway = true;
        }

        List<String> propositions = null;
        if ((item instanceof ItemYesNoViewBeanV1) || (item instanceof ItemCombinedViewBeanV1)) {
            propositions = (item instanceof ItemYesNoViewBeanV1) ? ((ItemYesNoViewBeanV1) item).getPropositions() : ((ItemCombinedViewBeanV1) item).getPropositions();
            mYesNoContainer.setVisibility(View.VISIBLE);
            if (ItemBusinessRulesV1.isYesOrNoItem(propositions)) {
                mYesNoTabs.setEnabled(enable && (! enableAnyway));
            } else {
                mYesNoSpinner.setEnabled(enable || enableAnyway);
            }
        }

        if ((item instanceof ItemAlphaNumericViewBeanV1) || (item instanceof ItemCombinedViewBeanV1)) {
            mAlphanumericField.setEnabled(enable || enableAnyway);
        }

        if (item instanceof ItemFixedLengthTableViewBeanV1) {
            if (mTablesEditTexts != null) {
                for (EditText editText : mTablesEditTexts) {
                    editText.setEnabled(enable || enableAnyway);
                }
            }
        }

        if (item instanceof ItemVariableLengthTableViewBeanV1) {
            mTableLengthPicker.setEnabled(enable && (! enableAnyway));

            if (mTablesEditTexts != null) {
                for (EditText editText : mTablesEditTexts) {
                    editText.setEnabled(enable || enableAnyway);
                }
            }
        }
    }

    /**
     * Cancel leaves the screen through the activity's back handling; unsaved changes are not
     * checked here.
     */
    @OnClick(R.id.cancel)
    public void onPressOnLastScreen() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mAlphanumericField);
        getActivity().onBackPressed();
    }

    /**
     * Unsaved changes exist only when save is enabled, the item has answer fields (save container
     * visible) and it is not in the locked-annex case where save merely shows a message.
     */
    public boolean shouldDisplaySavePopup() {
        ItemViewBeanV1 item = mItems.get(mCurrentPosition);
        boolean isMergeableWithUnsupportedAnnex = item.isMergeable() && (! ItemBusinessRulesV1.isDoneInJobWithDisplayingMergeableStatus(item)) && (! ItemBusinessRulesV1.isAnnexNullOrBoiler(item.getAnnexType())) && (! ItemBusinessRulesV1.isAnnexActive(item.getAnnexType()));
        return mSave.isEnabled() && (mSaveContainer.getVisibility() == View.VISIBLE) && (! isMergeableWithUnsupportedAnnex);
    }

    /**
     * Copies the widgets back into the bean by its type, then re-evaluates children only for
     * CONFORM, NOT_CONFORM or the ISM100 item, posts the change, marks the screen clean and
     * refreshes navigation. Returns true when a child became active, which the navigation buttons
     * use to stay on the item.
     */
    public boolean saveAndCheckIfLinkedItemsListChange() {
        ItemViewBeanV1 item = mItems.get(mCurrentPosition);

        if (item instanceof ItemYesNoViewBeanV1) {
            ItemYesNoViewBeanV1 itemYesNoViewBeanV1 = (ItemYesNoViewBeanV1) item;
            if (ItemBusinessRulesV1.isYesOrNoItem(itemYesNoViewBeanV1.getPropositions())) {
                // Tab index 0 stores proposition 1, index 1 proposition 2 and no selection 0; the
                // spinner position is stored as is since its index 0 is the prompt.
                if (mYesNoTabs.getSelectedTabPosition() == 0) {
                    itemYesNoViewBeanV1.setSelectedProposition(1);
                } else if (mYesNoTabs.getSelectedTabPosition() == 1) {
                    itemYesNoViewBeanV1.setSelectedProposition(2);
                } else {
                    itemYesNoViewBeanV1.setSelectedProposition(0);
                }
            } else {
                itemYesNoViewBeanV1.setSelectedProposition(mYesNoSpinner.getSelectedItemPosition());
            }
        } else if (item instanceof ItemAlphaNumericViewBeanV1) {
            ItemAlphaNumericViewBeanV1 alphaNumericBean = (ItemAlphaNumericViewBeanV1)item;
            alphaNumericBean.setResult(mAlphanumericField.getText().toString());
        } else if (item instanceof ItemCombinedViewBeanV1) {
            ItemCombinedViewBeanV1 combinedBean = (ItemCombinedViewBeanV1)item;
            combinedBean.setResult(mAlphanumericField.getText().toString());
            if (ItemBusinessRulesV1.isYesOrNoItem(combinedBean.getPropositions())) {
                if (mYesNoTabs.getSelectedTabPosition() == 0) {
                    combinedBean.setSelectedProposition(1);
                } else if (mYesNoTabs.getSelectedTabPosition() == 1) {
                    combinedBean.setSelectedProposition(2);
                } else {
                    combinedBean.setSelectedProposition(0);
                }
            } else {
                combinedBean.setSelectedProposition(mYesNoSpinner.getSelectedItemPosition());
            }
        } else if (item instanceof ItemFixedLengthTableViewBeanV1) {
            ItemFixedLengthTableViewBeanV1 fixedLengthTableBean = (ItemFixedLengthTableViewBeanV1)item;
            // A fixed table without titles still has one table, hence the max with 1, matching
            // displayFixedLengthTable.
            fixedLengthTableBean.setValues(getResultForTable(Math.max(1, fixedLengthTableBean.getTableTitles().size()), fixedLengthTableBean.getFieldTitles().size()));
        } else if (item instanceof ItemVariableLengthTableViewBeanV1) {
            // Variable tables are saved with one row per current picker value, reading the inputs
            // in the same flat order they were built.
            List<List<String>> result = new LinkedList<>();
            ItemVariableLengthTableViewBeanV1 variableLengthTableBean = (ItemVariableLengthTableViewBeanV1)item;
            int numberOfRawPerTable = variableLengthTableBean.getFieldTitles().size();

            for (int i = 0; i < mTableLengthPicker.getValue(); i++) {
                List<String> raw = new LinkedList<>();
                for (int j = 0 ; j < numberOfRawPerTable; j++) {
                    EditText editText = mTablesEditTexts.get((i * numberOfRawPerTable) + j);
                    if ((editText.getText() == null) && (editText.getText().length() <= 0)) {
                        raw.add(null);
                    } else {
                        raw.add(editText.getText().toString());
                    }
                }
                result.add(raw);
            }
            variableLengthTableBean.setResult(result);
        }

        boolean newItemActive = false;
        if ((item.getStatus() == ItemStatusV1.CONFORM) || (item.getStatus() == ItemStatusV1.NOT_CONFORM) || item.getName().equals("ISM100")) {
            newItemActive = updateChildren(item);
        }
        EventBus.getDefault().post(new ItemChangedEventV1(item));
        mSave.setEnabled(false);
        checkNextAndPreviousEnabled();
        if (item.getName().equals("ISM100")) {
            ItemBusinessRulesV1.displayViewForIsm100Answer(mYesNoColorStrip, getActivity(), item);
        }
        return newItemActive;
    }

    /**
     * Reads the inputs back as one list per table, in creation order, so values[i][j] comes from
     * input i * numberOfFieldsPerTable + j.
     */
    private List<List<String>> getResultForTable(int numberOfTable, int numberOfFieldsPerTable) {
        List<List<String>> result = new LinkedList<>();
        for (int i = 0; i < numberOfTable; i++) {
            List<String> raw = new LinkedList<>();
            for (int j = 0 ; j < numberOfFieldsPerTable; j++) {
                EditText editText = mTablesEditTexts.get((i * numberOfFieldsPerTable) + j);
                if ((editText.getText() == null) && (editText.getText().length() <= 0)) {
                    raw.add(null);
                } else {
                    raw.add(editText.getText().toString());
                }
            }
            result.add(raw);
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // An annex result refreshes only the NA rule. A remark result returns an edited remark
            // bean under the "ITEM_NUMBER" key.
            case RequestCodes.REQ_CODE_ANNEXES:
                if (resultCode == Activity.RESULT_OK) {
                    updateNATabsSelection(getCurrentItem());
                }
                break;
            case RequestCodes.REQ_CODE_REMARK:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The returned bean's children are replaced by the matching beans from
                        // mItems, so the posted event refers to the list's own child objects; only
                        // the remark is copied into the current item.
                        ItemViewBeanV1 remarkItem = data.getExtras().getParcelable("ITEM_NUMBER");
                        remarkItem.setChildren(ItemBusinessRulesV1.retrieveChilds((List<PickerItemV1>) (List<?>) mItems, remarkItem.getChildren()));
                        mItems.get(mCurrentPosition).setRemark(remarkItem.getRemark());

                        // Repaints the strip for the SR case at once: blue with a remark, light
                        // red without one.
                        if (remarkItem.getRemark() != null) {
                            strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.blue_rectangle_with_right_rounded_corners));
                        } else {
                            strip.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.red_light_rectangle_with_right_rounded_corners));
                        }

                        EventBus.getDefault().post(new ItemChangedEventV1(remarkItem));
                    }
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; nothing here should touch them after this.
        ButterKnife.unbind(this);
    }

    /**
     * Used by the activity result handling and callers outside the fragment; mCurrentPosition must
     * be valid when it is called.
     */
    public ItemViewBeanV1 getCurrentItem() {
        return mItems.get(mCurrentPosition);
    }
}

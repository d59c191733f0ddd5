/*
 * Hosts the checklist screen of one job with two tabs, General and CS/PMS. Each tab owns its own
 * stack of child fragments placed in check_list_content; only the top fragment of the selected tab
 * is shown. EventBus handlers push levels such as chapter lists, certificate lists, search results
 * and item detail, while back presses and quit-search events pop them. Every push or pop rebinds
 * the shared FilterView to the new top fragment. The lock, mIsInAnnex and isAnimationRunning flags
 * gate repeated taps, item saves during annex editing, and tab container animations.
 */
package com.obvatra.connectedsurveyor.job.checklist;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.annex.compartment.CompartmentAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.HatchCoverAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.hatchCover.HatchCoverOptAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.annex.transverse.TransverseSectionAnnexActivity;
import com.obvatra.connectedsurveyor.job.checklist.bean.CsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemManager;
import com.obvatra.connectedsurveyor.job.checklist.bean.ItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.bean.PmsItemViewBean;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemListByCertificateFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemListByChapterFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.ItemListSearchResultFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.ScrollableToItemFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.cspms.CSPMSCheckListFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.detail.ItemDetailFragment;
import com.obvatra.connectedsurveyor.job.checklist.content.general.GeneralCheckListFragment;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.checklist.events.AccessItemDetailEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.AnnexClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.CertificateClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ChapterClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemChangedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ItemSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.QuitSearchEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.RemarkClickedEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ScrollTopEvent;
import com.obvatra.connectedsurveyor.job.checklist.events.ShowFilterFooterEvent;
import com.obvatra.connectedsurveyor.job.checklist.filter.FilterView;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;
import com.obvatra.connectedsurveyor.job.common.BackPressedListener;
import com.obvatra.connectedsurveyor.job.common.ChangeScreenListener;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.common.events.BackToListJobsEvent;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.menu.MenuEntriesEnum;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * As BackPressedListener, onBackPressed pops one level of the selected tab's stack. As
 * ChangeScreenListener, onChangeSubscreen runs a given action once any unsaved item detail has
 * been handled.
 */
public class CheckListFragment extends Fragment implements BackPressedListener, ChangeScreenListener {

    /** Lock time in ms after click where actions are not done. */
    private static final int TIME_BEFORE_UNLOCK = 300;

    private static final String LOG_TAG = "CheckListFragment";

    /** Used to know if an animation is currently running for the tab container. */
    private boolean isAnimationRunning;

    /** The tabs of the UI. */
    @Bind(R.id.tabs) TabLayout mTabs;

    /** The fake tab of the UI for the CSPMS tab. Only shown when CS/PMS is not activated for the job. */
    @Bind(R.id.cspms_fake_tab) TextView mCsPmsFakeTab;

    /** The tab container view. */
    @Bind(R.id.tab_container) View mTabContainer;

    /** View used to filter the list displayed in a fragment. */
    @Bind(R.id.filter_view) FilterView mFilterView;

    /**
     * Read from the "JOB" argument and passed to every child fragment, to FilterView.compile and
     * to each ItemManager update.
     */
    private String mJobNumber;
    /**
     * Full tab container height in pixels: spacing_great plus spacing_large, for example 48 + 16 =
     * 64. expand grows the container to this value and collapse shrinks it from this value.
     */
    private int mTabContainerInitialHeight;

    /**
     * Navigation stack of the General tab. The first element is the GeneralCheckListFragment and
     * the last is the level on screen. It stays null until that tab is first built.
     */
    private List<Fragment> mGeneralCheckListFragmentStack;
    /**
     * CS/PMS counterpart of the General stack. It stays null until the CS/PMS tab is first built.
     */
    private List<Fragment> mCsPmsCheckListFragmentStack;
    /**
     * Set while an annex activity is open. While it is set, remark clicks and item saves are
     * ignored. onResume clears it, and so does a non-annex result on the General tab.
     */
    private boolean mIsInAnnex;

    /**
     * Debounce flag. A handler that opens a screen sets it, and unlockView clears it
     * TIME_BEFORE_UNLOCK ms later; guarded events arriving in between are dropped.
     */
    private boolean lock;
    boolean isCSPMSFirst;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_check_list, container, false);

        // Any touch on the root view hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so the view's normal touch handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), view);
                return false;
            }
        });

        // Views must be bound before setupTabs, which reads mTabs and mCsPmsFakeTab.
        ButterKnife.bind(this, view);

        // Needs arguments holding "JOB"; every child fragment and query below is keyed by this
        // value.
        mJobNumber = getArguments().getString("JOB");

        setupTabs();

        // Opening through the CHECKLIST shortcut starts on CS/PMS when the job has that tab;
        // setupTabs already selected it, so its stack is built here and the General stack stays
        // null until that tab is chosen.
        if (MenuEntriesEnum.CHECKLIST == ((JobActivity) getActivity()).getShortcutItem()
                && mTabs.getSelectedTabPosition() == 1) {
            addFirstCsPmsFragment();
        } else {
            addFirstGeneralCheckListFragment();
        }

        // Registered last, after the views and the first stack exist, because the handlers read
        // mTabs and the stacks.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onResume() {
        // Returning from any started activity, including an annex, clears the annex flag so remark
        // clicks and item saves work again.
        mIsInAnnex = false;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters this fragment, then every child in both stacks that is still registered,
        // since the children live only as long as this view.
        EventBus.getDefault().unregister(this);
        if (mCsPmsCheckListFragmentStack != null) {
            for (final Fragment fragmentToRemove : mCsPmsCheckListFragmentStack) {
                if (EventBus.getDefault().isRegistered(fragmentToRemove)) {
                    EventBus.getDefault().unregister(fragmentToRemove);
                }
            }
            // Emptied so the lists no longer reference fragments of the destroyed view.
            mCsPmsCheckListFragmentStack.clear();
        }
        if (mGeneralCheckListFragmentStack != null) {
            for (final Fragment fragmentToRemove : mGeneralCheckListFragmentStack) {
                if (EventBus.getDefault().isRegistered(fragmentToRemove)) {
                    EventBus.getDefault().unregister(fragmentToRemove);
                }
            }
            mGeneralCheckListFragmentStack.clear();
        }

        // Unbinding last sets the four bound view fields to null.
        ButterKnife.unbind(this);
    }

    /**
     * Builds the General tab and, only if the job has CS/PMS items, a real CS/PMS tab; otherwise
     * the fake text tab takes its place. The first tab added becomes selected, and
     * cspmsTab.select() runs too. Both happen before the listener is attached, so neither fires
     * onTabSelected, and onCreateView builds the first stack itself.
     */
    private void setupTabs() {
        mTabContainerInitialHeight = this.getResources()
                .getDimensionPixelSize(R.dimen.spacing_great) + this.getResources()
                .getDimensionPixelSize(R.dimen.spacing_large);
        TabLayout.Tab generalTab = mTabs.newTab();
        // Decides whether tab position 1 exists at all; without it the selected position is always
        // 0.
        final boolean hasCsPmsItems = ItemManager.isCsPmsActivatedForJobNumber(mJobNumber);
        TabLayout.Tab cspmsTab = mTabs.newTab();

        // General
        generalTab.setCustomView(R.layout.tab_textview);
        ((TextView) generalTab.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.general));
        mTabs.addTab(generalTab);

        // CS && PMS
        if (hasCsPmsItems) {
            mCsPmsFakeTab.setVisibility(View.GONE);
            cspmsTab.setCustomView(R.layout.tab_textview_with_blur);
            ((TextView) cspmsTab.getCustomView().findViewById(R.id.textView)).setText(getString(R.string.cs_pms));

            mTabs.addTab(cspmsTab);
            // Selecting here, before the listener exists, only moves the indicator. onCreateView
            // sees position 1 and builds the CS/PMS stack.
            if (MenuEntriesEnum.CHECKLIST == ((JobActivity) getActivity()).getShortcutItem()) {
                cspmsTab.select();
            }
        } else {
            mCsPmsFakeTab.setVisibility(View.VISIBLE);
            mCsPmsFakeTab.setText(getString(R.string.cs_pms));
        }

        // Setup tabs change.
        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Builds the selected tab's stack on its first visit, shows its top fragment, then
            // rebinds the filter and its indicator to that fragment.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment currentFragment = null;
                final boolean isCsPms;

                // Hide the soft keyboard.
                KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);

                // Show the top fragment of the selected tab's stack.
                switch (mTabs.getSelectedTabPosition()) {
                    case 0:
                        if (mGeneralCheckListFragmentStack == null) {
                            addFirstGeneralCheckListFragment();
                        }
                        currentFragment = mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1);
                        break;

                    case 1:
                        if (mCsPmsCheckListFragmentStack == null) {
                            addFirstCsPmsFragment();
                        }
                        currentFragment = mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1);
                        break;

                    default:
                        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        break;
                }
                getFragmentManager().beginTransaction()
                        .show(currentFragment)
                        .commit();

                // handleFilter closes and recompiles the filter for the new top. The indicator
                // then shows that fragment's current filter, or none if the fragment has no filter
                // manager.
                isCsPms = (mTabs.getSelectedTabPosition() == 1);
                handleFilter(currentFragment, isCsPms);

                if (currentFragment instanceof FilterView.FilterManager) {
                    mFilterView.updateFilterIndicator(((FilterView.FilterManager) currentFragment).getFilter());
                } else {
                    mFilterView.updateFilterIndicator(null);
                }
            }

            // Only the top of the tab being left is hidden; lower levels were already hidden when
            // the level above them was pushed.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout already reports the new tab as selected here, so the tab left is
                // read from the argument.
                switch (tab.getPosition()) {
                    case 0:
                        getFragmentManager().beginTransaction()
                                .hide(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                                .commit();
                        break;

                    case 1:
                        getFragmentManager().beginTransaction()
                                .hide(mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1))
                                .commit();
                        break;

                    default:
                        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Nothing.
            }
        });

    }

    /**
     * Starts a new CS/PMS stack rooted at a CSPMSCheckListFragment for the job. It posts
     * ShowProgressEvent(true) before the fragment is built and added.
     */
    private void addFirstCsPmsFragment() {
        EventBus.getDefault().post(new ShowProgressEvent(true));

        mCsPmsCheckListFragmentStack = new LinkedList<>();

        CSPMSCheckListFragment csPmsCheckListFragment = new CSPMSCheckListFragment();
        Bundle bundle = new Bundle();
        // The certificate part id is forwarded only when this fragment was given one, so the child
        // sees the key only in that case.
        if (getArguments().containsKey("REF_CERTIFICATE_PART_ID")) {
            bundle.putLong("REF_CERTIFICATE_PART_ID",
                    getArguments().getLong("REF_CERTIFICATE_PART_ID", -1L));
        }
        bundle.putString("JOB", mJobNumber);
        csPmsCheckListFragment.setArguments(bundle);

        addFragmentInCsPms(csPmsCheckListFragment);
    }

    /**
     * Pushes a level in this order: add the fragment to check_list_content, hide the old top,
     * rebind the filter, and only then append the fragment to the stack. The hide must read the
     * last element before the append, or it would hide the new fragment.
     */
    private void addFragmentInCsPms(Fragment fragment) {

        // Hide the soft keyboard.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);

        getFragmentManager().beginTransaction()
                .add(R.id.check_list_content, fragment)
                .commit();

        // Empty on the first push, so there is nothing to hide.
        if (!mCsPmsCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .hide(mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1))
                    .commit();
        }

        // Compile filter.
        handleFilter(fragment, true);

        // Add fragment reference in stack.
        mCsPmsCheckListFragmentStack.add(fragment);
    }

    /**
     * Pops a level: removes the top fragment from the manager and from the stack, then shows the
     * new top and rebinds the filter and its indicator. Callers check that the stack has more than
     * one level, so a root level always remains.
     */
    private void removeFragmentInCsPms() {

        // Hide the soft keyboard.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);

        if (!mCsPmsCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .remove(mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1))
                    .commit();
        }

        // Remove current level in stack.
        mCsPmsCheckListFragmentStack.remove(mCsPmsCheckListFragmentStack.size() - 1);

        // Unlike a push, a pop also refreshes the indicator, because the revealed level may carry
        // a filter set earlier.
        if (!mCsPmsCheckListFragmentStack.isEmpty()) {
            // Show & manage previous level in stack.
            final Fragment previous = mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1);
            getFragmentManager().beginTransaction()
                    .show(previous)
                    .commit();

            // Re-compile filter.
            handleFilter(previous, true);

            if (previous instanceof FilterView.FilterManager) {
                mFilterView.updateFilterIndicator(((FilterView.FilterManager) previous).getFilter());
            } else {
                mFilterView.updateFilterIndicator(null);
            }
        }
    }

    /**
     * Starts a new General stack rooted at a GeneralCheckListFragment for the job, after posting
     * ShowProgressEvent(true).
     */
    private void addFirstGeneralCheckListFragment() {
        EventBus.getDefault().post(new ShowProgressEvent(true));

        mGeneralCheckListFragmentStack = new LinkedList<>();

        Fragment generalCheckListFragment = new GeneralCheckListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("JOB", mJobNumber);
        generalCheckListFragment.setArguments(bundle);

        addFragmentInGeneral(generalCheckListFragment);
    }

    /**
     * Same push order as addFragmentInCsPms, applied to the General stack with a non-CS/PMS
     * filter.
     */
    private void addFragmentInGeneral(Fragment fragment) {

        // Hide the soft keyboard.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);

        getFragmentManager().beginTransaction()
                .add(R.id.check_list_content, fragment)
                .commit();

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .hide(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();
        }

        // Compile filter.
        handleFilter(fragment, false);

        // Add fragment reference in stack.
        mGeneralCheckListFragmentStack.add(fragment);
    }

    /**
     * Closes the filter panel without animation, then binds it to the fragment if it implements
     * FilterView.FilterManager and compiles it for this tab kind and job. Other fragments make the
     * filter INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void handleFilter(Fragment fragment, boolean isCsPms) {
        FilterView.FilterManager filterManager;

        mFilterView.closeWithoutAnimation();
        if (fragment instanceof FilterView.FilterManager) {
            filterManager = (FilterView.FilterManager) fragment;
            mFilterView.setFilterManager(filterManager);
            mFilterView.compile(isCsPms, mJobNumber);
        } else {
            // Cannot display filter.
            mFilterView.setVisibility(View.INVISIBLE);
            return;
        }

        // Set filter view visibility.
        if (filterManager.isFilterVisible()) {
            mFilterView.setVisibility(View.VISIBLE);
        } else {
            mFilterView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * General counterpart of removeFragmentInCsPms, with the same order of remove, show and filter
     * rebind.
     */
    private void removeFragmentInGeneral() {

        // Hide the soft keyboard.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .remove(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();
        }

        // Remove current level in stack.
        mGeneralCheckListFragmentStack.remove(mGeneralCheckListFragmentStack.size() - 1);

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            // Show & manage previous level in stack.
            final Fragment previous = mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1);
            getFragmentManager().beginTransaction()
                    .show(previous)
                    .commit();

            // Re-compile filter.
            handleFilter(previous, false);

            if (previous instanceof FilterView.FilterManager) {
                mFilterView.updateFilterIndicator(((FilterView.FilterManager) previous).getFilter());
            } else {
                mFilterView.updateFilterIndicator(null);
            }
        }
    }

    /**
     * Pops the item detail level and asks the revealed list, if it is a ScrollableToItemFragment,
     * to scroll to the given item. The filter is rebound after the scroll, and the indicator is
     * not updated here. handleFilter reads the top element outside the isEmpty check, so the stack
     * must keep at least one level; onBackPressed ensures that by requiring more than one.
     */
    private void removeFragmentInGeneralAndScrollToItemNumber(ItemViewBean itemNumberToScroll) {

        // Hide the soft keyboard.
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .remove(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();
        }

        // Remove current level in top stack.
        mGeneralCheckListFragmentStack.remove(mGeneralCheckListFragmentStack.size() - 1);

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .show(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();

            if (mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1) instanceof ScrollableToItemFragment) {
                ((ScrollableToItemFragment) mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1)).
                        scrollToItem(itemNumberToScroll);
            }
        }

        // Re-compile filter.
        handleFilter(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1), false);
    }

    /**
     * Received the chapter clicked event.
     * Replace the current list by the items from this chapter.
     * @param event the {@link ChapterClickedEvent} event
     */
    @Subscribe
    public void onMessageEvent(ChapterClickedEvent event) {
        // A second chapter tap within TIME_BEFORE_UNLOCK ms is dropped, so only one list level is
        // pushed.
        if (!lock) {
            lock = true;

            Fragment fragment = new ItemListByChapterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JOB", mJobNumber);
            bundle.putParcelable("CHAPTER", event.mChapter);
            bundle.putParcelableArrayList("REPORTS", event.mReports);
            fragment.setArguments(bundle);

            // Chapter lists always go onto the General stack, whichever tab is selected.
            addFragmentInGeneral(fragment);

            unlockView();
        }
    }

    /**
     * Show filter footer if requested by fragment with correct visibility and selection.
     * @param event the event with visibility and selection states.
     */
    @Subscribe
    public void onMessageEvent(ShowFilterFooterEvent event) {
        // Lets the shown fragment override the filter visibility that handleFilter chose at push
        // or pop time.
        if (event.mShow) {
            mFilterView.setVisibility(View.VISIBLE);
        } else {
            mFilterView.setVisibility(View.INVISIBLE);
        }
        mFilterView.updateFilterIndicator(event.mFilter);
    }

    /**
     * Show the tab based on scroll event.
     * @param event the scroll event.
     */
    @Subscribe
    public void onMessageEvent(ScrollTopEvent event) {
        // If animation is running, nothing is done.
        if (!isAnimationRunning) {
            // Expands only when the tabs are hidden: GONE after a collapse, or still at the 1px
            // starting height of an expand. Collapses only when the tabs are visible and taller
            // than 1px. Events are ignored during an animation, so a collapse cannot start in the
            // middle of an expand.
            if (event.hasReachedTop && (mTabContainer.getVisibility() == View.GONE || mTabContainer.getLayoutParams().height == 1)) {
                // Show the tabs.
                expand();
            } else if (event.hasLeftTop && mTabContainer.getHeight() > 1 && mTabContainer.getVisibility() == View.VISIBLE) {
                // Hide the tabs.
                collapse();
            }
        }
    }

    /**
     * Shrinks the tab container from its full height to 0 over 200 ms by rewriting its layout
     * height each frame, then sets it GONE. isAnimationRunning is cleared 100 ms after the last
     * frame, so scroll events arriving just after the animation are still ignored.
     */
    private void collapse() {
        isAnimationRunning = true;

        final Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime >= 1.0f) {
                    mTabContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isAnimationRunning = false;
                        }
                    }, 100);
                    // The last frame leaves the height at its previous value; GONE removes the
                    // view from layout, and expand resets the height before showing it again.
                    mTabContainer.setVisibility(View.GONE);
                } else {
                    // For example, with a full height of 64 at interpolatedTime 0.25, the height
                    // is 64 - 16 = 48.
                    int height = mTabContainerInitialHeight - (int)(mTabContainerInitialHeight * interpolatedTime);
                    mTabContainer.getLayoutParams().height = height;
                    mTabContainer.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(200);
        mTabContainer.startAnimation(animation);
    }

    private void expand() {
        isAnimationRunning = true;
        // Starting at 1px and VISIBLE puts the view back in layout at a height that ScrollTopEvent
        // still treats as hidden.
        mTabContainer.getLayoutParams().height = 1;
        mTabContainer.setVisibility(View.VISIBLE);

        final Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // For example, with a full height of 64, interpolatedTime 0.5 gives 32 and 1.0
                // gives the full 64.
                int height = (int) (mTabContainerInitialHeight * interpolatedTime);
                mTabContainer.getLayoutParams().height = height;
                mTabContainer.requestLayout();
                if (interpolatedTime >= 1.0f) {
                    mTabContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isAnimationRunning = false;
                        }
                    }, 100);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(200);
        mTabContainer.startAnimation(animation);
    }

    /**
     * Received the search event.
     * Replace the list with search results.
     * @param event the {@link ItemSearchEvent} event
     */
    @Subscribe
    public void onMessageEvent(ItemSearchEvent event) {
        // The search level is tied to the selected tab. CS_PMS records which tab it is, and only
        // the matching list is passed on: certificates for CS/PMS, reports for General.
        if (!lock) {
            lock = true;

            Fragment fragment = new ItemListSearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JOB", mJobNumber);
            bundle.putString("SEARCHED_TEXT", event.mTextSearched);
            bundle.putParcelable("FILTER", event.mItemFilter);
            if (mTabs.getSelectedTabPosition() == 1) {
                bundle.putBoolean("CS_PMS", true);
                bundle.putParcelableArrayList("CERTIFICATES", event.mCertificates);
            } else {
                bundle.putBoolean("CS_PMS", false);
                bundle.putParcelableArrayList("REPORTS", event.mReports);
            }
            fragment.setArguments(bundle);

            // The same tab position picks the stack. Any other position builds the fragment but
            // pushes it nowhere, and the view is still unlocked.
            switch (mTabs.getSelectedTabPosition()) {
                case 0:
                    addFragmentInGeneral(fragment);
                    break;

                case 1:
                    addFragmentInCsPms(fragment);
                    break;

                default:
                    LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                    break;
            }

            unlockView();
        }
    }

    /**
     * Received the certificate part clicked event.
     * Replace the present list with the certificate items.
     * @param event the {@link CertificateClickedEvent}
     */
    @Subscribe
    public void onMessageEvent(CertificateClickedEvent event) {
        if (!lock) {
            lock = true;

            Fragment fragment = new ItemListByCertificateFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JOB", mJobNumber);
            bundle.putParcelable("CERTIFICATE", event.mCertificate);
            fragment.setArguments(bundle);

            // Certificate lists always go onto the CS/PMS stack.
            addFragmentInCsPms(fragment);

            unlockView();
        }
    }

    /**
     * Method to unlock view interation.
     * Releases the click lock after a short delay, to avoid handling repeated taps.
     */
    private void unlockView() {
        // If the view is already gone, no delayed reset is scheduled and lock keeps its current
        // value.
        View view = getView();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lock = false;
                }
            }, TIME_BEFORE_UNLOCK);
        }
    }

    /**
     * Event received when user want to see the remark screen.
     * @param event the event with the item and the read mode.
     */
    @Subscribe
    public void onMessageEvent(RemarkClickedEvent event) {
        // The remark result is routed back through onActivityResult to the top General or CS/PMS
        // fragment.
        if (!lock && !mIsInAnnex) {
            // lock is taken before starting the activity, so a double tap opens only one
            // RemarkActivity.
            lock = true;
            Intent intent = new Intent(getActivity(), RemarkActivity.class);
            intent.putExtra("ITEM_NUMBER", event.mItem);
            intent.putExtra("READ_MODE", event.mIsReadMode);
            startActivityForResult(intent, RequestCodes.REQ_CODE_REMARK);
            unlockView();
        }
    }

    /**
     * Event received to know which item annex has been clicked.
     * @param event event content containing the item and the clicked annex type.
     */
    @Subscribe
    public void onMessageEvent(AnnexClickedEvent event) {
        Intent intent;
        // Set before the activity starts, so item changes reported while the annex is open are not
        // written. Any annex type other than the three codes opens the compartment annex.
        mIsInAnnex = true;
        if ("HAT-COV".equals(event.mAnnexType)) {
            intent = new Intent(getActivity(), HatchCoverAnnexActivity.class);
        } else if ("HAT-OPT".equals(event.mAnnexType)) {
            intent = new Intent(getActivity(), HatchCoverOptAnnexActivity.class);
        } else if ("TRA-SEC".equals(event.mAnnexType)) {
            intent = new Intent(getActivity(), TransverseSectionAnnexActivity.class);
        } else {
            intent = new Intent(getActivity(), CompartmentAnnexActivity.class);
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, if that annex activity is already in the task, the
        // activities above it are closed and it is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ITEM_NUMBER", event.mItem);
        // onActivityResult sends annex results to every General fragment rather than only the
        // top one.
        startActivityForResult(intent, RequestCodes.REQ_CODE_ANNEXES);
    }

    /**
     * Event received when an item has been modified.
     * @param event the event with the item.
     */
    @Subscribe
    public void onMessageEvent(ItemChangedEvent event) {
        // Each bean type goes to its own ItemManager update for the job; any other item type is
        // ignored.
        if (!mIsInAnnex) {
            if (event.mItem instanceof ItemViewBean) {
                ItemManager.updateItemFromItemView((ItemViewBean) event.mItem, mJobNumber);
            } else if (event.mItem instanceof CsItemViewBean){
                ItemManager.updateCSItemFromItemView((CsItemViewBean) event.mItem, mJobNumber);
            } else if (event.mItem instanceof PmsItemViewBean){
                ItemManager.updatePMSItemFromItemView((PmsItemViewBean) event.mItem, mJobNumber);
            }
        }
    }

    /**
     * Received when user wants to access the item detail view.
     * @param event The {@link AccessItemDetailEvent} received.
     */
    @Subscribe
    public void onMessageEvent(AccessItemDetailEvent event) {
        if (!lock) {
            lock = true;

            // Create the detail fragment and pass the parameters to it through the Bundle.
            Fragment fragment = new ItemDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ITEM_NUMBER", event.mItemPosition);
            // Copied into an ArrayList because putParcelableArrayList takes that type.
            bundle.putParcelableArrayList("ITEM_LIST", new ArrayList<>(event.mItems));
            bundle.putString("JOB", mJobNumber);
            fragment.setArguments(bundle);

            // Item detail always goes on the General stack: only General item rows open it, and
            // back there offers to save it.
            addFragmentInGeneral(fragment);

            // Hide the tabs in this item.
            mTabContainer.setVisibility(View.GONE);

            // The tab container is now GONE. onBackPressed, onQuitSearchEvent or an expand
            // triggered by ScrollTopEvent makes it visible again.
            unlockView();
        }
    }

    /**
     * Manage the back press event.
     * Navigate back in stack if not empty.
     * @return {@code true} if a back in stack has been done, {@code false} otherwise.
     */
    @Override
    public boolean onBackPressed() {
        // Show the tabs view.
        mTabContainer.setVisibility(View.VISIBLE);

        // Pops only when the selected stack has more than one level, so the root list is never
        // removed; false leaves the back press to the caller. On General, an item detail on top
        // goes through saveOrExitItemDetailFragment instead of a plain pop. The tabs become
        // visible even when nothing is popped.
        switch (mTabs.getSelectedTabPosition()) {
            case 0:
                if (mGeneralCheckListFragmentStack.size() > 1) {
                    if (mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1) instanceof ItemDetailFragment) {
                        saveOrExitItemDetailFragment((ItemDetailFragment) mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1));
                    } else {
                        // BackToListJobsEvent is posted before each pop, the same as on the item
                        // detail path.
                        EventBus.getDefault().post(new BackToListJobsEvent());
                        removeFragmentInGeneral();
                    }
                    return true;
                }
                break;

            case 1:
                if (mCsPmsCheckListFragmentStack.size() > 1) {
                    EventBus.getDefault().post(new BackToListJobsEvent());
                    removeFragmentInCsPms();
                    return true;
                }
                break;

            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }

        return false;
    }

    /**
     * Leaves the item detail. If the fragment has unsaved changes, a SaveBeforeExitDialog asks
     * first; otherwise it leaves at once. On each path that leaves, BackToListJobsEvent is posted,
     * and the pop with scroll is skipped when JobActivity reports isBackToListJobClicked.
     */
    private void saveOrExitItemDetailFragment(final ItemDetailFragment fragment) {
        if (fragment.shouldDisplaySavePopup()) {
            new SaveBeforeExitDialog(getActivity(), new SaveBeforeExitDialog.OnSaveBeforeExitListener() {
                @Override
                public void onSaveAndExit() {
                    // When saving changes the linked items list, nothing else happens: no event is
                    // posted and the detail stays on screen.
                    if (!fragment.saveAndCheckIfLinkedItemsListChange()) {
                        EventBus.getDefault().post(new BackToListJobsEvent());

                        if(!((JobActivity) getActivity()).isBackToListJobClicked()) {
                            removeFragmentInGeneralAndScrollToItemNumber(fragment.getCurrentItem());
                        }
                    }
                }

                @Override
                public void onExitWithoutSave() {
                    EventBus.getDefault().post(new BackToListJobsEvent());

                        if(!((JobActivity) getActivity()).isBackToListJobClicked()) {
                            removeFragmentInGeneralAndScrollToItemNumber(fragment.getCurrentItem());
                        }
                }
            }, getString(R.string.item_cancel_confirmation), getString(R.string.item_saving)).show();

        } else {
            EventBus.getDefault().post(new BackToListJobsEvent());

            if(!((JobActivity) getActivity()).isBackToListJobClicked()) {
                removeFragmentInGeneralAndScrollToItemNumber(fragment.getCurrentItem());
            }
        }
    }

    /**
     * Close the search results view, and show again the list of chapters from which the search has been done.
     *
     * @param event the {@link QuitSearchEvent}
     */
    @Subscribe
    public void onQuitSearchEvent(QuitSearchEvent event) {
        mTabContainer.setVisibility(View.VISIBLE);
        switch (mTabs.getSelectedTabPosition()) {
            case 0:
                // Pops every stacked search result level, so nested searches all close together
                // and the list the first search started from is shown.
                while (mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1) instanceof ItemListSearchResultFragment) {
                    if (mGeneralCheckListFragmentStack.size() > 1) {
                        removeFragmentInGeneral();
                    }
                }
                break;

            case 1:
                while (mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1) instanceof ItemListSearchResultFragment) {
                    if (mCsPmsCheckListFragmentStack.size() > 1) {
                        removeFragmentInCsPms();
                    }
                }
                break;

            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are routed by the tab selected now, not by the tab that started the activity.
        switch (mTabs.getSelectedTabPosition()) {
            case 0:
                // Annex results go to every General fragment, so all list levels can
                // refresh. Other codes go only to the top fragment and also clear mIsInAnnex.
                if (!mGeneralCheckListFragmentStack.isEmpty()) {
                    if (requestCode != RequestCodes.REQ_CODE_ANNEXES) {
                        mIsInAnnex = false;
                        mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1).onActivityResult(requestCode, resultCode, data);
                    } else {
                        for (int i = 0; i < mGeneralCheckListFragmentStack.size(); i++ ){
                            mGeneralCheckListFragmentStack.get(i).onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
                break;

            case 1:
                // On CS/PMS every result goes only to the top fragment and mIsInAnnex is not
                // touched here; onResume, which follows this callback on return, clears it.
                if (!mCsPmsCheckListFragmentStack.isEmpty()) {
                    mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1).onActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    @Override
    public void onChangeSubscreen(final Runnable runAfterAction) {
        // Runs on the UI thread because the dialog and fragment calls below need it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mTabs.getSelectedTabPosition()) {
                    case 0:
                        // Only an item detail on top of the General stack can hold back the
                        // action; in every other case runAfterAction runs at once.
                        if (mGeneralCheckListFragmentStack.size() > 1 &&
                                mGeneralCheckListFragmentStack.get(
                                        mGeneralCheckListFragmentStack.size() - 1) instanceof ItemDetailFragment) {
                            final ItemDetailFragment fragment
                                    = (ItemDetailFragment) mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1);
                            if (fragment.shouldDisplaySavePopup()) {
                                new SaveBeforeExitDialog(getActivity(), new SaveBeforeExitDialog.OnSaveBeforeExitListener() {
                                    @Override
                                    public void onSaveAndExit() {
                                        // If saving changes the linked items list, runAfterAction
                                        // is not run and the screen does not change.
                                        if (!fragment.saveAndCheckIfLinkedItemsListChange()) {
                                            runAfterAction.run();
                                        }
                                    }

                                    @Override
                                    public void onExitWithoutSave() {
                                        runAfterAction.run();
                                    }
                                }, getString(R.string.item_cancel_confirmation), getString(R.string.item_saving)).show();
                            } else {
                                runAfterAction.run();
                            }
                        } else {
                            runAfterAction.run();
                        }
                        break;

                    case 1:
                        runAfterAction.run();
                        break;

                    default:
                        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        break;
                }
            }
        });
    }
}

/*
 * Hosts a job's check list screen with two tabs, General and CS/PMS. Each tab keeps its own list
 * used as a stack of fragments, all added to one content container; only the top of the selected
 * tab's stack is shown. EventBus events from child fragments push new fragments (chapter,
 * certificate, search result, item detail), open remark and annex activities, save edited items
 * through ItemManagerV1 and collapse or expand the tab header on scroll. Back presses and
 * quit-search pop the selected stack, and each push or pop rebinds the single filter footer to the
 * new top through handleFilter. A lock flag drops further navigation events for 300 ms after each
 * one is handled.
 */
package com.obvatra.connectedsurveyor.job.v1.checklist;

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
import com.obvatra.connectedsurveyor.job.v1.checklist.annex.AnnexActivityV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.CsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemManagerV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.ItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.bean.PmsItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemListByCertificateFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemListByChapterFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.ItemListSearchResultFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.commons.ScrollableToItemFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.cspms.CSPMSCheckListFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.detail.ItemDetailFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.content.general.GeneralCheckListFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.dialog.SaveBeforeExitDialogV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.AccessItemDetailEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.AnnexClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.CertificateClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ChapterClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemChangedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ItemSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.QuitSearchEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.RemarkClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ScrollTopEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.events.ShowFilterFooterEventV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.filter.FilterViewV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.remark.RemarkActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.BackPressedListenerV1;
import com.obvatra.connectedsurveyor.job.v1.common.ChangeScreenListenerV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.BackToListJobsEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.ShowProgressEventV1;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Check list fragment
 */
public class CheckListFragmentV1 extends Fragment implements BackPressedListenerV1, ChangeScreenListenerV1 {

    private static final String LOG_TAG = "CheckListFragmentV1";
    /**
     * Delay in milliseconds before unlockView clears lock, so taps in that window after a
     * navigation are ignored.
     */
    private static final int TIME_BEFORE_UNLOCK = 300;
    @Bind(R.id.tabs)
    TabLayout mTabs;
    @Bind(R.id.cspms_fake_tab)
    TextView mCsPmsFakeTab;
    @Bind(R.id.tab_container)
    View mTabContainer;
    @Bind(R.id.filter_view)
    FilterViewV1 mFilterView;
    /**
     * Full pixel height of the tab header: the target of expand and the start of collapse. It is
     * set in setupTabs.
     */
    private int mTabContainerInitialHeight;
    /**
     * General tab stack, whose last element is the visible fragment. It is created in
     * onCreateView, so it exists whenever the view does.
     */
    private List<Fragment> mGeneralCheckListFragmentStack;
    /**
     * CS/PMS tab stack. It stays null until the CS/PMS tab is first selected, when
     * addFirstCsPmsFragment creates it.
     */
    private List<Fragment> mCsPmsCheckListFragmentStack;
    /**
     * Job number from the "JOB" argument, passed to every child fragment and to each ItemManagerV1
     * call.
     */
    private String mJobNumber;
    /**
     * True while collapse or expand runs and for 100 ms after it ends. ScrollTopEventV1 is ignored
     * meanwhile, so two header animations cannot overlap.
     */
    private boolean isAnimationRunning;
    /**
     * Navigation guard set by the chapter, search, certificate, remark and detail handlers and
     * cleared later by unlockView. While it is true those events are dropped; annex clicks do not
     * check it.
     */
    private boolean lock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().post(new ShowProgressEventV1(true));
        final View v = inflater.inflate(R.layout.fragment_check_list_v1, container, false);
        // Any touch on the root hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so normal touch handling still runs.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftKyeboard(getActivity(), v);
                return false;
            }
        });
        // Fields must be bound before setupTabs, which uses mTabs, mCsPmsFakeTab and mFilterView.
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so event delivery follows the view's
        // lifetime rather than the fragment's.
        EventBus.getDefault().register(this);

        // Precondition: the fragment is created with arguments holding the job number under "JOB".
        mJobNumber = getArguments().getString("JOB");

        // setupTabs attaches the tab listener only after the tabs are added, so adding them does
        // not reach onTabSelected, which reads the General stack created on the next line.
        setupTabs();
        addFirstGeneralCheckListFragment();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views and the event subscription are released; both fragment stacks and
        // their fragments are kept.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Add tabs with views
     */
    private void setupTabs() {
        // Example: if spacing_great were 32 px and spacing_large 24 px, the header would animate
        // between 0 and 56 px.
        mTabContainerInitialHeight = getResources().getDimensionPixelSize(R.dimen.spacing_great) + getResources().getDimensionPixelSize(R.dimen.spacing_large);

        TabLayout.Tab tab1 = mTabs.newTab();// First Tab GENERAL
        // When CS/PMS is off for this job, the second tab is never added, so position 1 can never
        // be selected and the CS/PMS stack stays null.
        boolean isCsPmsActivatedForThisJobNumber = ItemManagerV1.isCsPmsActivatedForJobNumber(mJobNumber);
        TabLayout.Tab tab2 = mTabs.newTab(); //Second Tab CS/PMS

        tab1.setCustomView(R.layout.tab_textview);
        TextView tabOneTitle = (TextView) tab1.getCustomView().findViewById(R.id.textView);
        tabOneTitle.setText(getString(R.string.general));
        mTabs.addTab(tab1);

        if (isCsPmsActivatedForThisJobNumber) {
            mCsPmsFakeTab.setVisibility(View.GONE);
            tab2.setCustomView(R.layout.tab_textview_with_blur);
            TextView tabTwoTitle = (TextView) tab2.getCustomView().findViewById(R.id.textView);
            tabTwoTitle.setText(getString(R.string.cs_pms));
            mTabs.addTab(tab2);
        } else {
            // A plain TextView shows the CS/PMS label in place of the second tab. It is not a tab,
            // so it cannot be selected.
            mCsPmsFakeTab.setVisibility(View.VISIBLE);
            mCsPmsFakeTab.setText(getString(R.string.cs_pms));
        }

        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KeyboardUtils.hideSoftKyeboard(CheckListFragmentV1.this.getActivity(), mTabs);
                Fragment fragment;
                // The stack is chosen from the selected position; position 1 exists only when
                // CS/PMS is activated.
                switch (mTabs.getSelectedTabPosition()) {
                    case 0://GENERAL
                        fragment = mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1);
                        break;
                    case 1://CS/PMS
                        // The CS/PMS stack is built on first selection. addFirstCsPmsFragment adds
                        // and pushes its root fragment, so the top read on the next line exists.
                        if (mCsPmsCheckListFragmentStack == null) {
                            addFirstCsPmsFragment();
                        }
                        fragment = mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1);
                        break;
                    default:
                        fragment = null;
                        LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                        break;
                }
                // Re-shows the top fragment, which onTabUnselected hid when this tab was left.
                getFragmentManager().beginTransaction()
                        .show(fragment)
                        .commit();

                // The filter is compiled for CS/PMS or General to match the tab. The indicator
                // then shows the top fragment's current filter, or none when that fragment manages
                // no filter.
                boolean isClickOnCsPmsTab = mTabs.getSelectedTabPosition() == 1;
                handleFilter(fragment, isClickOnCsPmsTab);
                if(fragment instanceof FilterViewV1.FilterManager) {
                    mFilterView.updateFilterIndicator(((FilterViewV1.FilterManager) fragment).getFilter());
                } else {
                    mFilterView.updateFilterIndicator(null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Hides the top of the stack of the tab being left (TabLayout already reports the
                // new tab as selected here).
                switch (tab.getPosition()) {
                    case 0://GENERAL
                        getFragmentManager().beginTransaction()
                                .hide(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                                .commit();
                        break;
                    case 1://CS/PMS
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

            }
        });
    }

    /**
     * Creates the CS/PMS stack and pushes its root fragment with the job number. A second call
     * would replace the existing stack, so onTabSelected checks for null first.
     */
    private void addFirstCsPmsFragment() {
        mCsPmsCheckListFragmentStack = new LinkedList<Fragment>();
        Fragment csPmsCheckListFragment = new CSPMSCheckListFragmentV1();

        Bundle arg = new Bundle();
        arg.putString("JOB", mJobNumber);
        csPmsCheckListFragment.setArguments(arg);

        addFragmentInCsPms(csPmsCheckListFragment);
    }

    /**
     * Pushes a fragment onto the CS/PMS stack: adds it to the shared container, hides the previous
     * top, points the filter footer at it, then appends it. The hide reads the old top, so it must
     * run before the append on the last line.
     */
    private void addFragmentInCsPms(Fragment fragment) {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);
        getFragmentManager().beginTransaction()
                .add(R.id.check_list_content, fragment)
                .commit();

        // Empty on the root push, when there is nothing to hide.
        if (!mCsPmsCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .hide(mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1))
                    .commit();
        }
        handleFilter(fragment, true);
        mCsPmsCheckListFragmentStack.add(fragment);
    }

    /**
     * Pops the CS/PMS stack: removes the top fragment from the container and from the list, then
     * shows the new top and rebinds the filter footer and indicator to it. Callers in this class
     * check for more than one entry first, so a top remains to show.
     */
    private void removeFragmentInCsPms() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);
        if (!mCsPmsCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .remove(mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1))
                    .commit();
        }
        // Removal by index drops the last element, the fragment just removed from the container.
        mCsPmsCheckListFragmentStack.remove(mCsPmsCheckListFragmentStack.size() - 1);

        if (!mCsPmsCheckListFragmentStack.isEmpty()) {
            Fragment fragment = mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1);
            getFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();

            handleFilter(fragment, true);
            if(fragment instanceof FilterViewV1.FilterManager) {
                mFilterView.updateFilterIndicator(((FilterViewV1.FilterManager) fragment).getFilter());
            } else {
                mFilterView.updateFilterIndicator(null);
            }
        }
    }

    /**
     * Creates the General stack with its root fragment. Every pop path in this class checks for
     * more than one entry, so this root is never popped.
     */
    private void addFirstGeneralCheckListFragment() {
        mGeneralCheckListFragmentStack = new LinkedList<Fragment>();

        Fragment generalCheckListFragment = new GeneralCheckListFragmentV1();

        Bundle arg = new Bundle();
        arg.putString("JOB", mJobNumber);
        generalCheckListFragment.setArguments(arg);

        addFragmentInGeneral(generalCheckListFragment);
    }

    /**
     * Same push steps as addFragmentInCsPms, applied to the General stack, with the filter
     * compiled for General.
     */
    private void addFragmentInGeneral(Fragment fragment) {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);
        getFragmentManager().beginTransaction()
                .add(R.id.check_list_content, fragment)
                .commit();

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .hide(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();
        }

        //CLEAN MANAGE FILTER
        handleFilter(fragment, false);

        mGeneralCheckListFragmentStack.add(fragment);
    }

    /**
     * Rebinds the single filter footer to the given fragment. Any open filter panel is closed
     * without animation first. A fragment that manages a filter is handed to the view and compiled
     * for the tab and job, and the footer is visible only if that fragment asks for it. Any other
     * fragment gets an invisible footer. The filter indicator is left alone; callers that re-show
     * an existing fragment update it afterwards.
     */
    private void handleFilter(Fragment fragment, boolean isClickOnCsPmsTab) {
        mFilterView.closeWithoutAnimation();
        if (fragment instanceof FilterViewV1.FilterManager) {
            mFilterView.setFilterManager((FilterViewV1.FilterManager) fragment);
            mFilterView.compile(isClickOnCsPmsTab, mJobNumber);
            if (((FilterViewV1.FilterManager)fragment).isFilterVisible()) {
                mFilterView.setVisibility(View.VISIBLE);
            } else {
                mFilterView.setVisibility(View.INVISIBLE);
            }
        } else {//REMOVE or NO FILTER VIEW, CLEAN FILTER
            // INVISIBLE rather than GONE keeps the footer's space in the layout.
            mFilterView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pops the General stack with the same steps as removeFragmentInCsPms and the filter compiled
     * for General.
     */
    private void removeFragmentInGeneral() {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);
        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .remove(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();
        }
        mGeneralCheckListFragmentStack.remove(mGeneralCheckListFragmentStack.size() - 1);

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            Fragment fragment = mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1);
            getFragmentManager().beginTransaction()
                    .show(fragment)
                    .commit();

            handleFilter(fragment, false);
            if(fragment instanceof FilterViewV1.FilterManager) {
                mFilterView.updateFilterIndicator(((FilterViewV1.FilterManager) fragment).getFilter());
            } else {
                mFilterView.updateFilterIndicator(null);
            }
        }
    }

    /**
     * Pops the item detail fragment from the General stack. If the revealed fragment can scroll to
     * an item, it is scrolled to the item the detail was showing, so the list reopens at that
     * item. The filter footer is rebound, but the indicator is not updated here.
     */
    private void removeFragmentInGeneralAndScrollToItemNumber(ItemViewBeanV1 item) {
        KeyboardUtils.hideSoftKyeboard(getActivity(), mTabs);
        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .remove(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();
        }
        mGeneralCheckListFragmentStack.remove(mGeneralCheckListFragmentStack.size() - 1);

        if (!mGeneralCheckListFragmentStack.isEmpty()) {
            getFragmentManager().beginTransaction()
                    .show(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1))
                    .commit();
            if (mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1) instanceof ScrollableToItemFragmentV1) {
                ((ScrollableToItemFragmentV1) mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1)).scrollToItem(item);
            }
        }
        handleFilter(mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1), false);
    }

    /**
     * Pushes an item list for the clicked chapter, with the chapter and its reports, onto the
     * General stack.
     */
    @Subscribe
    public void onMessageEvent(ChapterClickedEventV1 event) {
        if (!lock) {
            lock = true;
            Fragment itemListByChapterFragmentV1 = new ItemListByChapterFragmentV1();
            Bundle arg = new Bundle();
            arg.putString("JOB", mJobNumber);
            arg.putParcelable("CHAPTER", event.mChapter);
            arg.putParcelableArrayList("REPORTS", event.mReports);
            itemListByChapterFragmentV1.setArguments(arg);

            addFragmentInGeneral(itemListByChapterFragmentV1);
            unlockView();
        }
    }

    /**
     * Lets a child fragment show or hide the footer and set its indicator directly, without
     * rebinding the filter manager as handleFilter does.
     */
    @Subscribe
    public void onMessageEvent(ShowFilterFooterEventV1 event) {
        if (event.mShow) {
            mFilterView.setVisibility(View.VISIBLE);
        } else {
            mFilterView.setVisibility(View.INVISIBLE);
        }
        mFilterView.updateFilterIndicator(event.mFilter);
    }

    /**
     * Expands the tab header when the child list reaches its top and collapses it when the list
     * leaves the top. Events arriving during an animation are ignored.
     */
    @Subscribe
    public void onMessageEvent(ScrollTopEventV1 event) {
        if (!isAnimationRunning) {
            // A height of exactly 1 is the value expand starts from, so it is also treated as
            // collapsed.
            if (event.hasReachedTop && (mTabContainer.getVisibility() == View.GONE || mTabContainer.getLayoutParams().height == 1)) {
                expand();
            } else if (event.hasLeftTop && (mTabContainer.getHeight() > 1 && mTabContainer.getVisibility() == View.VISIBLE)) {
                collapse();
            }
        }
    }

    /**
     * Shrinks the header from its full height toward zero over 200 ms, then sets it GONE. Example:
     * with a 56 px header at interpolatedTime 0.25, the height is 56 - (int) 14.0 = 42 px.
     */
    private void collapse() {
        isAnimationRunning = true;
        final int initialHeight = mTabContainerInitialHeight;
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the header is hidden instead of resized. isAnimationRunning
                // stays true for another 100 ms, so a scroll event right after the animation
                // cannot start an expand at once.
                if (interpolatedTime >= 1) {
                    mTabContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isAnimationRunning = false;
                        }
                    }, 100);

                    mTabContainer.setVisibility(View.GONE);
                } else {
                    mTabContainer.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    mTabContainer.requestLayout();
                }
            }

            // Tells the animation framework that this animation changes the view's bounds, since
            // every frame resizes the layout.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(200);
        mTabContainer.startAnimation(a);
    }

    private void expand() {
        isAnimationRunning = true;
        // Starts from 1 px because collapse leaves whatever height its last partial frame set.
        mTabContainer.getLayoutParams().height = 1;
        mTabContainer.setVisibility(View.VISIBLE);
        final int initialHeight = mTabContainerInitialHeight;
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: with a 56 px header at interpolatedTime 0.5, the height is (int) 28.0 =
                // 28 px; it reaches 56 px at 1.
                mTabContainer.getLayoutParams().height = (int) (initialHeight * interpolatedTime);
                mTabContainer.requestLayout();
                if (interpolatedTime >= 1) {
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
        a.setDuration(200);
        mTabContainer.startAnimation(a);
    }

    /**
     * Pushes a search-result list onto the selected tab's stack. The CS_PMS flag, and whether
     * certificates or reports are passed, follow the same tab.
     */
    @Subscribe
    public void onMessageEvent(ItemSearchEventV1 event) {
        if (!lock) {
            lock = true;
            Fragment itemListSearchResultFragment = new ItemListSearchResultFragmentV1();
            Bundle arg = new Bundle();
            arg.putString("JOB", mJobNumber);
            arg.putString("SEARCHED_TEXT", event.mTextSearched);
            arg.putParcelable("FILTER", event.mItemFilter);
            if (mTabs.getSelectedTabPosition() == 1) {
                arg.putBoolean("CS_PMS", true);
                arg.putParcelableArrayList("CERTIFICATES", event.mCertificates);
            } else {
                arg.putBoolean("CS_PMS", false);
                arg.putParcelableArrayList("REPORTS", event.mReports);
            }
            itemListSearchResultFragment.setArguments(arg);

            switch (mTabs.getSelectedTabPosition()) {
                case 0://GENERAL
                    addFragmentInGeneral(itemListSearchResultFragment);
                    break;
                case 1://CS/PMS
                    addFragmentInCsPms(itemListSearchResultFragment);
                    break;
                default:
                    LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                    break;
            }
            unlockView();
        }
    }

    /**
     * Pushes the clicked certificate's item list onto the CS/PMS stack.
     */
    @Subscribe
    public void onMessageEvent(CertificateClickedEventV1 event) {
        if (!lock) {
            lock = true;
            Fragment itemListByCertificateFragmentV1 = new ItemListByCertificateFragmentV1();
            Bundle arg = new Bundle();
            arg.putString("JOB", mJobNumber);
            arg.putParcelable("CERTIFICATE", event.mCertificate);
            itemListByCertificateFragmentV1.setArguments(arg);
            addFragmentInCsPms(itemListByCertificateFragmentV1);
            unlockView();
        }
    }

    /**
     * Clears lock TIME_BEFORE_UNLOCK ms later through the view's message queue. Without a view,
     * nothing is scheduled.
     */
    private void unlockView() {
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lock = false;
                }
            }, TIME_BEFORE_UNLOCK);
        }
    }

    /**
     * Opens the remark screen for the item, read-only when the event asks for it. The lock stops a
     * quick second tap from starting it again.
     */
    @Subscribe
    public void onMessageEvent(RemarkClickedEventV1 event) {
        if (!lock) {
            lock = true;
            Intent i = new Intent(getActivity(), RemarkActivityV1.class);

            i.putExtra("ITEM_NUMBER", event.mItem);
            i.putExtra("READ_MODE", event.mIsReadMode);
            // The remark result goes only to the top fragment of the selected stack in
            // onActivityResult.
            startActivityForResult(i, RequestCodes.REQ_CODE_REMARK);
            unlockView();
        }
    }

    @Subscribe
    public void onMessageEvent(AnnexClickedEventV1 event) {
        Intent i = new Intent(getActivity(), AnnexActivityV1.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an annex activity already in the task is reused and the
        // activities above it are closed. This handler does not check lock.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("ITEM_NUMBER", event.mItem);
        // onActivityResult sends annex results to every general stack fragment.
        startActivityForResult(i, RequestCodes.REQ_CODE_ANNEXES);
    }

    /**
     * Saves an edited item for this job through the ItemManagerV1 method matching its bean type.
     * The first instanceof test that matches decides, and beans of other types are ignored.
     */
    @Subscribe
    public void onMessageEvent(ItemChangedEventV1 event) {
        if (event.mItem instanceof ItemViewBeanV1) {
            ItemManagerV1.updateItemFromItemView((ItemViewBeanV1) event.mItem, mJobNumber);
        } else if (event.mItem instanceof CsItemViewBeanV1) {
            ItemManagerV1.updateCSItemFromItemView((CsItemViewBeanV1) event.mItem, mJobNumber);
        } else if (event.mItem instanceof PmsItemViewBeanV1) {
            ItemManagerV1.updatePMSItemFromItemView((PmsItemViewBeanV1) event.mItem, mJobNumber);
        }
    }

    /**
     * Pushes the item detail onto the General stack with the full item list and the tapped
     * position, then hides the tab header. onBackPressed makes the header visible again.
     */
    @Subscribe
    public void onMessageEvent(AccessItemDetailEventV1 event) {
        if (!lock) {
            lock = true;
            Fragment itemDetailFragmentV1 = new ItemDetailFragmentV1();
            Bundle arg = new Bundle();
            arg.putInt("ITEM_NUMBER", event.mItemPosition);
            // Copied into an ArrayList because putParcelableArrayList accepts only that type.
            arg.putParcelableArrayList("ITEM_LIST", new ArrayList<ItemViewBeanV1>(event.mItems));
            arg.putString("JOB", mJobNumber);
            itemDetailFragmentV1.setArguments(arg);
            addFragmentInGeneral(itemDetailFragmentV1);
            mTabContainer.setVisibility(View.GONE);
            unlockView();
        }
    }

    /**
     * Shows the header again and pops the search-result fragments stacked on the selected tab,
     * stopping at the first fragment of another type.
     */
    @Subscribe
    public void onQuitSearchEvent(QuitSearchEventV1 event) {
        mTabContainer.setVisibility(View.VISIBLE);

        switch (mTabs.getSelectedTabPosition()) {
            case 0://GENERAL
                while (mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1) instanceof ItemListSearchResultFragmentV1) {
                    if (mGeneralCheckListFragmentStack.size() > 1) {
                        removeFragmentInGeneral();
                    }
                }
                break;
            case 1://CS/PMS
                while (mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1) instanceof ItemListSearchResultFragmentV1) {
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

    /**
     * Returns true when it handles back by leaving a subscreen of the selected tab, or false when
     * that tab is at its root so the host handles it. An item detail on the General top goes
     * through saveOrExitItemDetailFragment instead of being popped at once. Before each pop,
     * BackToListJobsEventV1 is posted.
     */
    @Override
    public boolean onBackPressed() {
        // The header is made visible on every back press, undoing the GONE set by item detail or
        // by a collapse.
        mTabContainer.setVisibility(View.VISIBLE);

        switch (mTabs.getSelectedTabPosition()) {
            case 0://GENERAL
                if (mGeneralCheckListFragmentStack.size() > 1) {
                    if (mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1) instanceof ItemDetailFragmentV1) {
                        saveOrExitItemDetailFragment((ItemDetailFragmentV1) mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1));
                    } else {
                        EventBus.getDefault().post(new BackToListJobsEventV1());
                        removeFragmentInGeneral();
                    }
                    return true;
                }
                break;
            case 1://CS/PMS
                if (mCsPmsCheckListFragmentStack.size() > 1) {
                    EventBus.getDefault().post(new BackToListJobsEventV1());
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
     * Leaves item detail, asking first when it has unsaved changes. Save and exit pops only if
     * saveAndCheckIfLinkedItemsListChange returns false; when it returns true, the detail stays on
     * the stack. Each exit path posts BackToListJobsEventV1 and then pops only while the
     * activity's backToListJobClicked flag is false.
     */
    private void saveOrExitItemDetailFragment(final ItemDetailFragmentV1 fragment) {
        if (fragment.shouldDisplaySavePopup()) {
            new SaveBeforeExitDialogV1(getActivity(), new SaveBeforeExitDialogV1.OnSaveBeforeExitListener() {
                @Override
                public void onSaveAndExit() {
                    if (fragment.saveAndCheckIfLinkedItemsListChange() == false) {
                        EventBus.getDefault().post(new BackToListJobsEventV1());
                        if (((JobActivityV1) getActivity()).backToListJobClicked == false) {
                            removeFragmentInGeneralAndScrollToItemNumber(fragment.getCurrentItem());
                        }
                    }
                }

                @Override
                public void onExitWithoutSave() {
                    EventBus.getDefault().post(new BackToListJobsEventV1());
                    if (((JobActivityV1) getActivity()).backToListJobClicked == false) {
                        removeFragmentInGeneralAndScrollToItemNumber(fragment.getCurrentItem());
                    }
                }
            }, getString(R.string.item_cancel_confirmation), getString(R.string.item_saving)).show();
        } else {
            EventBus.getDefault().post(new BackToListJobsEventV1());
            if (((JobActivityV1) getActivity()).backToListJobClicked == false) {
                removeFragmentInGeneralAndScrollToItemNumber(fragment.getCurrentItem());
            }
        }
    }

    /**
     * Routes results to the selected tab's children, since their activities are started from this
     * fragment. On General, any result other than annex reaches only the top fragment. On CS/PMS,
     * the top fragment receives every result, annex included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (mTabs.getSelectedTabPosition()) {
            case 0://GENERAL
                if (!mGeneralCheckListFragmentStack.isEmpty()) {
                    // Annex results go to every fragment of the stack
                    if (requestCode == RequestCodes.REQ_CODE_ANNEXES) {
                        for (int i = 0; i < mGeneralCheckListFragmentStack.size(); i++) {
                            mGeneralCheckListFragmentStack.get(i).onActivityResult(requestCode, resultCode, data);
                        }
                    } else {
                        mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1).onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            case 1://CS/PMS
                if (!mCsPmsCheckListFragmentStack.isEmpty()) {
                    mCsPmsCheckListFragmentStack.get(mCsPmsCheckListFragmentStack.size() - 1).onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
    }

    /**
     * Runs runAfterAction on the UI thread once the current subscreen may be left. If the General
     * top is an item detail with unsaved changes, the save dialog decides: the action runs after
     * exit without saving, or after a save that returns false. Otherwise it runs at once. It is
     * not run after a save that returns true, nor for a tab position other than 0 or 1.
     */
    @Override
    public void onChangeSubscreen(final Runnable runAfterAction) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mTabs.getSelectedTabPosition()) {
                    case 0://GENERAL
                        if (mGeneralCheckListFragmentStack.size() > 1 && mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1) instanceof ItemDetailFragmentV1) {
                            final ItemDetailFragmentV1 fragment = (ItemDetailFragmentV1) mGeneralCheckListFragmentStack.get(mGeneralCheckListFragmentStack.size() - 1);
                            if (fragment.shouldDisplaySavePopup()) {
                                new SaveBeforeExitDialogV1(getActivity(), new SaveBeforeExitDialogV1.OnSaveBeforeExitListener() {
                                    @Override
                                    public void onSaveAndExit() {
                                        if (fragment.saveAndCheckIfLinkedItemsListChange() == false) {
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
                    case 1://CS/PMS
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

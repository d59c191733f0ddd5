/*
 * Hosts the screens of one job in a single container, with a navigation drawer for switching
 * between them. onCreate loads the job named in the intent extras, fills the toolbar and drawer
 * header, builds the drawer and shows the screen named by the FRAGMENT_TO_DISPLAY extra. Each
 * display method replaces the fragment in main_window and records its tag and which fragment, if
 * any, handles back presses and screen changes; all but the instruction details one also set
 * mSelectedItem and refresh the menu. A drawer pick arrives as a MenuItemSelectedEventV1 over
 * EventBus: its handler records the new entry and hides the current screen, and onDrawerClosed
 * performs the swap. Handlers run only between onStart and onStop, and sticky events posted in
 * between are applied at the next onStart.
 */
package com.obvatra.connectedsurveyor.job.v1.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBInstructionsManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBOutstandingPIIManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.detail.dialog.FlagInformationDialog;
import com.obvatra.connectedsurveyor.job.v1.checklist.CheckListFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.BackToListJobsEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.CheckListEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.InstructionDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.InstructionsEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.JobDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.RFSEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.ShowProgressEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.StartJobEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.SurveyCodeEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.menu.ConnectedMenuV1;
import com.obvatra.connectedsurveyor.job.v1.common.menu.MenuEntriesEnumV1;
import com.obvatra.connectedsurveyor.job.v1.common.menu.MenuItemSelectedEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.PdfUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.detail.JobDetailsFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.detail.InstructionDetailsFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.list.InstructionsFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.pii.OutstandingPIIFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.requestForSurvey.RFSFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.SurveyCodesFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.LoadSurveyCodesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.RefreshListSurveyCodesEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.events.UpdateListMySelectionEventV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.TimesheetFragmentV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to the drawer itself, alongside the drawer toggle, so that it can shift the main view,
 * hide the keyboard and run deferred screen swaps as the drawer moves.
 */
public class JobActivityV1 extends AppCompatActivity implements DrawerLayout.DrawerListener {
  private static final String LOG_TAG = "JobActivityV1";
  /**
   * FRAGMENT_TO_DISPLAY and JOB are intent extra keys; JOB holds the job number and is also the
   * argument key handed to most fragments.
   */
  private static final String FRAGMENT_TO_DISPLAY = "FRAGMENT_TO_DISPLAY";
  private static final String JOB = "JOB";
  /**
   * Each tag is the name under which its fragment is added to main_window. All of them except
   * INSTRUCTION_DETAIL_FRAGMENT are also accepted values of the FRAGMENT_TO_DISPLAY extra.
   */
  private static final String JOB_DETAILS_FRAGMENT = "JOB_DETAILS_FRAGMENT";
  private static final String INSTRUCTION_FRAGMENT = "INSTRUCTION_FRAGMENT";
  private static final String INSTRUCTION_DETAIL_FRAGMENT = "INSTRUCTION_DETAIL_FRAGMENT";
  private static final String SURVEY_CODE_FRAGMENT = "SURVEY_CODE_FRAGMENT";
  private static final String CHECKLIST_FRAGMENT = "CHECKLIST_FRAGMENT";
  private static final String RFS_FRAGMENT = "RFS_FRAGMENT";
  private static final String PII_FRAGMENT = "PII_FRAGMENT";
  public static final String TIMESHEET_FRAGMENT = "TIMESHEET_FRAGMENT";

  @Bind(R.id.toolbar_flag)
  ImageView mFlag;
  @Bind(R.id.toolbar_title_complement)
  TextView mTitleComplement;
  @Bind(R.id.toolbar_title)
  TextView mTitle;
  @Bind(R.id.linearLayoutPdf)
  View mInitialShipStatusContainer;
  @Bind(R.id.initial_ship_status)
  View mInitialShipStatus;
  @Bind(R.id.imageViewFlagMenu)
  ImageView mFlagMenuImage;
  @Bind(R.id.textViewSubTitle)
  TextView mSubTitleMenu;
  @Bind(R.id.textViewTitle)
  TextView mTitleMenu;
  @Bind(R.id.job_toolbar)
  Toolbar mToolbar;
  @Bind(R.id.menu_view)
  RelativeLayout mMenuView;
  @Bind(R.id.menu)
  ConnectedMenuV1 mMenu;
  @Bind(R.id.content_progress)
  public ContentLoadingProgressBar mProgressBar;

  /**
   * Loaded once in onCreate; onStart changes its flag id in place when a sticky Flag arrives.
   */
  public JobV1 mJob;
  /**
   * The flag shown in the toolbar and in the dialog opened from it.
   */
  private Flag mCurrentFlag;
  /**
   * Set only for the checklist and timesheet screens; onBackPressed and backToMyJobs ask it first
   * and drop their own action when it returns true.
   */
  private BackPressedListenerV1 currentBackPressedListener;
  /**
   * Set only for the checklist screen; when present, a drawer pick is handed to it as a Runnable
   * so that screen decides when the switch happens.
   */
  private ChangeScreenListenerV1 mChangeScreenListener;
  /**
   * Loaded once in onCreate; the PII menu entry is enabled and alerted from this list.
   */
  public List<OutstandingPIIV1> mOutstandingPIIList;
  private ActionBarDrawerToggle mDrawerToggle;
  private DrawerLayout mDrawer;
  /**
   * Entry whose screen should be shown. Between a drawer pick and onDrawerClosed it differs from
   * the menu's selected item, and that difference is what triggers the swap.
   */
  private MenuEntriesEnumV1 mSelectedItem;
  /**
   * Tag of the fragment last put in main_window, used to find it so it can be faded out on a
   * drawer pick.
   */
  private String mCurrentFragmentTag;
  public boolean backToListJobClicked;

  @Bind(R.id.progress_layer)
  View mProgressLayer;
  @Bind(R.id.progress)
  View mProgressView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_job_v1);
    ButterKnife.bind(this);
    // getExtras() is read without a null check, so the activity must be started with an extras
    // bundle holding both keys.
    final String fragmentToDisplay = getIntent().getExtras().getString(FRAGMENT_TO_DISPLAY);
    final String jobNumber = getIntent().getExtras().getString(JOB);
    mJob = new DBJobManagerV1().getJobForJobNumber(jobNumber);
    mCurrentFlag = DBFlagManager.getInstance().getFlagById(mJob.getShipCurrentFlagId());
    mTitle.setText(mJob.getShipName());
    // The complement is the register number, three spaces, then the job number, e.g. register
    // "1234567" and job "J-42" give "1234567   J-42".
    mTitleComplement.setText(mJob.getShipRegisterNumber().concat("   " + mJob.getJobNumber()));
    mFlag.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), mCurrentFlag.getImageId()));
    mOutstandingPIIList = DBOutstandingPIIManagerV1.getInstance()
        .getListOutstandingPIIForPreviousJobs(mJob.getJobNumber());
    // Init menu items
    mTitleMenu.setText(mJob.getShipName());
    mSubTitleMenu.setText(mJob.getJobNumber());
    mFlagMenuImage.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(),
        mCurrentFlag.getImageId()));
    buildNavigationDrawer();
    // A tag that matches no branch shows no screen and leaves mSelectedItem null.
    if (JOB_DETAILS_FRAGMENT.equals(fragmentToDisplay)) {
      mSelectedItem = MenuEntriesEnumV1.DETAILS;
      displayJobDetailsFragment();
    } else if (CHECKLIST_FRAGMENT.equals(fragmentToDisplay)) {
      mSelectedItem = MenuEntriesEnumV1.CHECKLIST;
      displayCheckListFragment();
      // The handler is called directly because EventBus registration only happens later, in
      // onStart.
      onMessageEvent(new ShowProgressEventV1(true));
    } else if (PII_FRAGMENT.equals(fragmentToDisplay)) {
      mSelectedItem = MenuEntriesEnumV1.PII;
      displayPIIFragment();
    } else if (INSTRUCTION_FRAGMENT.equals(fragmentToDisplay)) {
      mSelectedItem = MenuEntriesEnumV1.INSTRUCTIONS;
      displayInstructionsFragment();
    } else if (SURVEY_CODE_FRAGMENT.equals(fragmentToDisplay)) {
      mSelectedItem = MenuEntriesEnumV1.SURVEY_CODES;
      displaySurveyCodesFragment();
    } else if (RFS_FRAGMENT.equals(fragmentToDisplay)) {
      mSelectedItem = MenuEntriesEnumV1.REQUEST_FOR_SURVEY;
      displayRequestForSurveyFragment();
    } else if (TIMESHEET_FRAGMENT.equals(fragmentToDisplay)) {
      mSelectedItem = MenuEntriesEnumV1.TIME_SHEET;
      displayTimeSheetFragment();
    }
    // The initial ship status PDF is looked up in a folder named after the job number with
    // underscores. When it is absent the whole container is hidden, so no tap target is shown.
    final String filePath = mJob.getJobNumberWithUnderscore()+"/InitialShipStatus.pdf";
    if (PdfUtilsV1.fileExists(filePath)) {
      mInitialShipStatus.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          PdfUtilsV1.readPdf(filePath, JobActivityV1.this);
        }
      });
    } else {
      mInitialShipStatusContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Finishes at once unless the checklist is showing and its back listener consumes the press. In
   * that case the activity stays; if a BackToListJobsEventV1 follows, it finishes the activity.
   */
  @OnClick(R.id.linearLayoutHome)
  public void backToMyJobs() {
    // Set before the listener is asked, so the event handler below already sees it when it runs.
    backToListJobClicked = true;
    if ( mSelectedItem != MenuEntriesEnumV1.CHECKLIST ||
    ( currentBackPressedListener == null || ! currentBackPressedListener.onBackPressed()) ) {
      finish();
    }
  }

  @Subscribe
  public void onMessageEvent(BackToListJobsEventV1 event) {
    if (backToListJobClicked == true) {
      finish();
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop bound the span in which the @Subscribe handlers
    // run.
    EventBus.getDefault().register(this);
    // Looked up before the sticky checks so both branches can tell whether survey codes are on
    // screen; it may be null when main_window is empty.
    Fragment fragment = getFragmentManager().findFragmentById(R.id.main_window);
    // A sticky Flag means another screen chose a new flag while this one was stopped. It is
    // applied to the job in memory, to the database and to both flag images, once.
    Flag flag = EventBus.getDefault().getStickyEvent(Flag.class);
    if (flag != null) {
      EventBus.getDefault().removeStickyEvent(flag);
      mJob.setShipCurrentFlagId(flag.getFlagId());
      DBJobManagerV1.getInstance().updateJobShipCurrentFlagId(mJob.getJobNumber(), flag.getFlagId());
      mFlag.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), flag.getImageId()));
      mFlagMenuImage.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), flag.getImageId()));
      mCurrentFlag = flag;
      // After a flag change, a survey codes screen on display is sent a sticky
      // RefreshListSurveyCodesEventV1.
      if (fragment != null && fragment.getClass() == SurveyCodesFragmentV1.class) {
        EventBus.getDefault().postSticky(new RefreshListSurveyCodesEventV1());
      }
    }
    // A pending LoadSurveyCodesEventV1 is consumed once. Another screen is replaced by survey
    // codes, while a survey codes screen already shown, or an empty container, gets a sticky
    // refresh instead.
    if (EventBus.getDefault().getStickyEvent(LoadSurveyCodesEventV1.class) != null) {
      EventBus.getDefault().removeStickyEvent(LoadSurveyCodesEventV1.class);
      if (fragment != null && fragment.getClass() != SurveyCodesFragmentV1.class) {
        displaySurveyCodesFragment();
      } else {
        EventBus.getDefault().postSticky(new RefreshListSurveyCodesEventV1());
      }
    }
  }

  @Override protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs from onCreate after binding and after mOutstandingPIIList is loaded, since it reads that
   * list to set the PII entry.
   */
  private void buildNavigationDrawer() {
    // Set a Toolbar to replace the ActionBar.
    setSupportActionBar(mToolbar);
    mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    // Setup drawer view
    mDrawerToggle = new ActionBarDrawerToggle(
        this,                    /* host Activity */
        mDrawer,                   /* DrawerLayout object */
        mToolbar,
        R.string.navigation_drawer_open,  /* "open drawer" description */
        R.string.navigation_drawer_close  /* "close drawer" description */
    ) {
      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // Slides the main content with the drawer: an offset of 0.5 with a 600 px wide menu puts
        // main_view at x = 300.
        float currentX = slideOffset * mMenuView.getWidth();
        findViewById(R.id.main_view).setX(currentX);
        KeyboardUtils.hideSoftKyeboard(getApplicationContext(), drawerView);
      }
    };
    // Set the drawer toggle as the DrawerListener
    mDrawer.addDrawerListener(mDrawerToggle);
    mDrawer.addDrawerListener(this);
    mDrawerToggle.syncState();
    // Without outstanding PII the entry is disabled and its alert hidden; with some it is only
    // enabled, the alert being set later by updateMenu.
    if ( mOutstandingPIIList.isEmpty() ) {
      mMenu.setItemEnabled(MenuEntriesEnumV1.PII, false);
      mMenu.hideAlertInfo(MenuEntriesEnumV1.PII);
    } else {
      mMenu.setItemEnabled(MenuEntriesEnumV1.PII, true);
    }
    // The checklist stays disabled until the job has at least one survey code selected.
    mMenu.setItemEnabled(MenuEntriesEnumV1.CHECKLIST,
        SurveyCodesManagerV1.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber()));
  }

  /**
   * Syncs the drawer indicator again once any restored state has been applied after onCreate.
   */
  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    mDrawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    mDrawerToggle.onConfigurationChanged(newConfig);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle consumes the toolbar navigation tap that opens or closes the drawer; other items
    // go to the default handling.
    if (mDrawerToggle.onOptionsItemSelected(item)) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Shows the PII alert only while mOutstandingPIIList has entries.
   */
  private void updateAlertPIIAtMenu() {
    if (mOutstandingPIIList.isEmpty()) {
      mMenu.hideAlertInfo(MenuEntriesEnumV1.PII);
    } else {
      mMenu.showAlertInfo(MenuEntriesEnumV1.PII);
    }
  }

  /**
   * Keeps the menu's current selection while recomputing which entries are enabled; e.g. selecting
   * the first survey code enables checklist, request for survey and timesheet.
   */
  @Subscribe
  @SuppressWarnings("unused")
  public void onEventMessageUpdateListMySelection(UpdateListMySelectionEventV1 event) {
    updateMenu(mMenu.getSelectedItem());
    updateAlertPIIAtMenu();
  }

  @OnClick(R.id.navigation_drawer)
  public void onClickOnDrawer() {
    // Hides the soft keyboard before opening, so it does not stay over the drawer.
    KeyboardUtils.hideSoftKyeboard(this, mMenuView);
    mDrawer.openDrawer(Gravity.START);
  }

  /**
   * The drawer is closed first, and onDrawerClosed then compares mSelectedItem with the menu's
   * still unchanged selection. Example: DETAILS is shown and SURVEY_CODES is picked, so
   * mSelectedItem becomes SURVEY_CODES while the menu still says DETAILS, and the close shows
   * survey codes. Picking the entry already shown does nothing here.
   */
  @Subscribe
  public void onMessageEvent(final MenuItemSelectedEventV1 event) {
    mDrawer.closeDrawer(Gravity.START);
    if (event.mSelectedEntry != mSelectedItem) {
      if (mChangeScreenListener != null) {
        // The checklist runs this runnable when it allows the switch; the runnable calls
        // onDrawerClosed itself so the swap happens when it runs.
        mChangeScreenListener.onChangeSubscreen(new Runnable() {
          @Override public void run() {
            mSelectedItem = event.mSelectedEntry;
            final Fragment fragment = getFragmentManager().findFragmentByTag(mCurrentFragmentTag);
            if (fragment != null && fragment.getView() != null) {
              final View view = fragment.getView();
              // Fading the old screen to alpha 0 and showing the progress bar cover the gap until
              // the replacement; onDrawerClosed hides the bar again.
              view.setAlpha(0);
              mProgressBar.setVisibility(View.VISIBLE);
              mProgressBar.show();
              onDrawerClosed(mDrawer);
            } else {
              Log.e(LOG_TAG, "Unable to find fragment " + mCurrentFragmentTag);
            }
          }
        });
      } else {
        // With no change-screen listener the swap is left to the onDrawerClosed callback that the
        // closeDrawer call above leads to.
        mSelectedItem = event.mSelectedEntry;
        final Fragment fragment = getFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (fragment != null && fragment.getView() != null) {
          View view = fragment.getView();
          view.setAlpha(0);
          mProgressBar.setVisibility(View.VISIBLE);
          mProgressBar.show();
        } else {
          Log.e(LOG_TAG, "Unable to find fragment " + mCurrentFragmentTag);
        }
      }
    }
  }

  @Subscribe
  @SuppressWarnings("UnusedDeclaration")
  public void onMessageEvent(JobDetailsEventV1 event) {
    displayJobDetailsFragment();
  }

  /**
   * Shared shape of the display methods: set the entry, refresh the menu, replace main_window's
   * fragment with the job number as argument, then record the tag. Both listeners are cleared
   * because this screen handles neither back presses nor screen changes.
   */
  private void displayJobDetailsFragment() {
    mSelectedItem = MenuEntriesEnumV1.DETAILS;
    updateMenu(MenuEntriesEnumV1.DETAILS);
    JobDetailsFragmentV1 jobDetailsFragmentV1 = new JobDetailsFragmentV1();
    Bundle args = new Bundle();
    args.putString(JOB, mJob.getJobNumber());
    jobDetailsFragmentV1.setArguments(args);
    getFragmentManager().beginTransaction().replace(R.id.main_window, jobDetailsFragmentV1,
        JOB_DETAILS_FRAGMENT).commit();
    mCurrentFragmentTag = JOB_DETAILS_FRAGMENT;
    currentBackPressedListener = null;
    mChangeScreenListener = null;
  }

  @Subscribe
  @SuppressWarnings("UnusedDeclaration")
  public void onMessageEvent(InstructionsEventV1 event) {
    displayInstructionsFragment(event);
  }

  private void displayInstructionsFragment() {
    displayInstructionsFragment(null);
  }

  /**
   * With an event the fragment gets the event's job id and instruction id; without one only mJob's
   * job number is passed.
   */
  private void displayInstructionsFragment(InstructionsEventV1 event) {
    mSelectedItem = MenuEntriesEnumV1.INSTRUCTIONS;
    updateMenu(MenuEntriesEnumV1.INSTRUCTIONS);
    InstructionsFragmentV1 instructionsFragmentV1 = new InstructionsFragmentV1();
    Bundle args = new Bundle();
    if (event!=null){
      args.putString(JOB, event.mJobId);
      args.putLong("INSTRUCTION_ID", event.mInstructionId);
    } else {
      args.putString(JOB, mJob.getJobNumber());
    }
    instructionsFragmentV1.setArguments(args);
    getFragmentManager().beginTransaction()
        .replace(R.id.main_window, instructionsFragmentV1, INSTRUCTION_FRAGMENT).commit();
    mCurrentFragmentTag = INSTRUCTION_FRAGMENT;
    currentBackPressedListener = null;
    mChangeScreenListener = null;
  }

  @Subscribe
  @SuppressWarnings("UnusedDeclaration")
  public void onMessageEvent(InstructionDetailsEventV1 event) {
    displayInstructionDetailsFragment(event);
  }

  @Subscribe
  @SuppressWarnings("UnusedDeclaration")
  public void onMessageEvent(StartJobEventV1 event) {
    // Starting a job opens instructions when the job has any, otherwise survey codes.
    DBInstructionsManagerV1 instructionsManager = new DBInstructionsManagerV1();
    if (instructionsManager.getInstructionsForJobNumber(event.mJobId).isEmpty()) {
      mSelectedItem = MenuEntriesEnumV1.SURVEY_CODES;
      displaySurveyCodesFragment();
    } else {
      mSelectedItem = MenuEntriesEnumV1.INSTRUCTIONS;
      displayInstructionsFragment();
    }
  }

  /**
   * Unlike the other display methods it leaves mSelectedItem and the menu untouched, so the drawer
   * keeps the entry that was selected before.
   */
  private void displayInstructionDetailsFragment(InstructionDetailsEventV1 event) {
    InstructionDetailsFragmentV1 instructionDetailsFragmentV1 = new InstructionDetailsFragmentV1();
    Bundle args = new Bundle();
    args.putString(JOB, event.mJobNumber);
    args.putLong("INSTRUCTION_ID", event.mInstructionId);
    args.putInt("INSTRUCTION_POSITION", event.mPosition);
    instructionDetailsFragmentV1.setArguments(args);
    getFragmentManager().beginTransaction()
        .replace(R.id.main_window, instructionDetailsFragmentV1, INSTRUCTION_DETAIL_FRAGMENT).commit();
    mCurrentFragmentTag = INSTRUCTION_DETAIL_FRAGMENT;
    currentBackPressedListener = null;
    mChangeScreenListener = null;
  }

  @Subscribe
  @SuppressWarnings("UnusedDeclaration")
  public void onMessageEvent(SurveyCodeEventV1 event) {
    displaySurveyCodesFragment();
  }

  /**
   * Public and also reached from onStart when a LoadSurveyCodesEventV1 is pending.
   */
  public void displaySurveyCodesFragment() {
    mSelectedItem = MenuEntriesEnumV1.SURVEY_CODES;
    updateMenu(MenuEntriesEnumV1.SURVEY_CODES);
    SurveyCodesFragmentV1 fragment = new SurveyCodesFragmentV1();
    Bundle args = new Bundle();
    args.putString(JOB, mJob.getJobNumber());
    fragment.setArguments(args);
    getFragmentManager().beginTransaction().replace(R.id.main_window, fragment, SURVEY_CODE_FRAGMENT).commit();
    mCurrentFragmentTag = SURVEY_CODE_FRAGMENT;
    currentBackPressedListener = null;
    mChangeScreenListener = null;
  }

  @Subscribe
  @SuppressWarnings("UnusedDeclaration")
  public void onMessageEvent(CheckListEventV1 event) {
    displayCheckListFragment();
  }

  @Subscribe
  @SuppressWarnings("UnusedDeclaration")
  public void onMessageEvent(RFSEventV1 event) { displayRequestForSurveyFragment(); }

  @Subscribe
  public void onMessageEvent(final ShowProgressEventV1 event) {
    // The fade uses the platform's medium animation time; the end listener sets the visibility
    // again from this event once the fade finishes.
    final int shortAnimTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
    if (event.mShowProgress) {
      mProgressLayer.setVisibility(View.VISIBLE);
    } else {
      mProgressLayer.setVisibility(View.GONE);
    }
    mProgressView.setVisibility(event.mShowProgress ? View.VISIBLE : View.GONE);
    mProgressView.animate().setDuration(shortAnimTime).alpha(event.mShowProgress ? 1 : 0)
        .setListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            mProgressView.setVisibility(event.mShowProgress ? View.VISIBLE : View.GONE);
          }
        });
  }

  /**
   * Enables every entry, then disables by job data and marks the given entry selected. Example: a
   * job with no instructions, no outstanding PII and no survey code selected disables
   * INSTRUCTIONS, PII, CHECKLIST, REQUEST_FOR_SURVEY and TIME_SHEET and hides both alerts.
   * mSelectedItem is not read here.
   */
  private void updateMenu(MenuEntriesEnumV1 menuItem) {
    mMenu.enableAllItems();
    mMenu.unselectAllItems();
    mMenu.setItemSelected(menuItem);
    DBInstructionsManagerV1 instructionsManager = new DBInstructionsManagerV1();
    final boolean hasInstructions = !instructionsManager.getInstructionsForJobNumber(mJob.getJobNumber()).isEmpty();
    mMenu.setItemEnabled(MenuEntriesEnumV1.INSTRUCTIONS, hasInstructions);
    if (hasInstructions) {
      mMenu.showAlertInfo(MenuEntriesEnumV1.INSTRUCTIONS);
    } else {
      mMenu.hideAlertInfo(MenuEntriesEnumV1.INSTRUCTIONS);
    }
    if ( mOutstandingPIIList.isEmpty() ) {
      mMenu.hideAlertInfo(MenuEntriesEnumV1.PII);
    } else {
      mMenu.showAlertInfo(MenuEntriesEnumV1.PII);
    }
    final boolean hasAtLeastOneSurveyCodeSelected = SurveyCodesManagerV1.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber());
    mMenu.setItemEnabled(MenuEntriesEnumV1.CHECKLIST, hasAtLeastOneSurveyCodeSelected);
    mMenu.setItemEnabled(MenuEntriesEnumV1.PII, ! mOutstandingPIIList.isEmpty());
    mMenu.setItemEnabled(MenuEntriesEnumV1.REQUEST_FOR_SURVEY, hasAtLeastOneSurveyCodeSelected);
    mMenu.setItemEnabled(MenuEntriesEnumV1.TIME_SHEET, hasAtLeastOneSurveyCodeSelected);
  }

  private void displayCheckListFragment() {
    // Skips the whole switch when the menu already shows the checklist, so a repeated
    // CheckListEventV1 keeps the current fragment and its listeners.
    if (mMenu.getSelectedItem()!=MenuEntriesEnumV1.CHECKLIST) {
      mSelectedItem = MenuEntriesEnumV1.CHECKLIST;
      updateMenu(MenuEntriesEnumV1.CHECKLIST);
      CheckListFragmentV1 fragment = new CheckListFragmentV1();
      Bundle args = new Bundle();
      args.putString(JOB, mJob.getJobNumber());
      fragment.setArguments(args);
      getFragmentManager().beginTransaction().replace(R.id.main_window, fragment, CHECKLIST_FRAGMENT).commit();
      mCurrentFragmentTag = CHECKLIST_FRAGMENT;
      // The checklist fragment is both the back listener and the change-screen listener; it is the
      // only screen that sets the latter.
      currentBackPressedListener = fragment;
      mChangeScreenListener = fragment;
    }
  }

  private void displayPIIFragment() {
    mSelectedItem = MenuEntriesEnumV1.PII;
    updateMenu(MenuEntriesEnumV1.PII);
    OutstandingPIIFragmentV1 fragment = new OutstandingPIIFragmentV1();
    Bundle args = new Bundle();
    // This fragment gets an empty bundle, with no job number.
    fragment.setArguments(args);
    getFragmentManager().beginTransaction().replace(R.id.main_window, fragment, PII_FRAGMENT).commit();
    mCurrentFragmentTag = PII_FRAGMENT;
    currentBackPressedListener = null;
    mChangeScreenListener = null;
  }

  private void displayRequestForSurveyFragment() {
    // Same guard as the checklist; updateMenu running before mSelectedItem is set makes no
    // difference, since updateMenu does not read it.
    if (mMenu.getSelectedItem()!=MenuEntriesEnumV1.REQUEST_FOR_SURVEY) {
      updateMenu(MenuEntriesEnumV1.REQUEST_FOR_SURVEY);
      mSelectedItem = MenuEntriesEnumV1.REQUEST_FOR_SURVEY;
      RFSFragmentV1 fragment = new RFSFragmentV1();
      Bundle args = new Bundle();
      args.putString(JOB, mJob.getJobNumber());
      fragment.setArguments(args);
      getFragmentManager().beginTransaction().replace(R.id.main_window, fragment, RFS_FRAGMENT).commit();
      mCurrentFragmentTag = RFS_FRAGMENT;
      currentBackPressedListener = null;
      mChangeScreenListener = null;
    }
  }

  private void displayTimeSheetFragment() {
    mSelectedItem = MenuEntriesEnumV1.TIME_SHEET;
    updateMenu(MenuEntriesEnumV1.TIME_SHEET);
    TimesheetFragmentV1 fragment = new TimesheetFragmentV1();
    Bundle args = new Bundle();
    args.putString(JOB, mJob.getJobNumber());
    fragment.setArguments(args);
    getFragmentManager().beginTransaction().replace(R.id.main_window, fragment, TIMESHEET_FRAGMENT).commit();
    mCurrentFragmentTag = TIMESHEET_FRAGMENT;
    // The timesheet may consume back presses but does not take part in drawer switches.
    currentBackPressedListener = fragment;
    mChangeScreenListener = null;
  }

  @OnClick(R.id.toolbar_flag)
  public void OnClickOnFlag(){
    // Uses mCurrentFlag, which onStart replaces when a sticky Flag arrives.
    new FlagInformationDialog(this, mCurrentFlag).show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * An open drawer is closed and nothing else happens. Otherwise the current back listener may
   * consume the press, and only an unhandled press reaches the superclass's default handling.
   */
  @Override public void onBackPressed() {
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(Gravity.START)) {
      drawer.closeDrawer(Gravity.START);
    } else {
      boolean handeled = false;
      if (currentBackPressedListener != null) {
        handeled = currentBackPressedListener.onBackPressed();
      }
      if (!handeled) {
        super.onBackPressed();
      }
    }
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
    mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
    float currentX = slideOffset * mMenuView.getWidth();
    View mainView = findViewById(R.id.main_view);
    if (mainView != null) {
      mainView.setX(currentX);
    }
    KeyboardUtils.hideSoftKyeboard(this, drawerView);
  }

  /**
   * Required by DrawerLayout.DrawerListener; state changes need no handling here.
   */
  @Override
  public void onDrawerStateChanged(int newState) {
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    KeyboardUtils.hideSoftKyeboard(this, drawerView);
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    // Only an entry other than the one shown replaces the screen; each display method records its
    // entry in mSelectedItem, so after an unknown start tag both are still null.
    if (mSelectedItem != mMenu.getSelectedItem()) {
    switch (mSelectedItem) {
      case DETAILS:
        displayJobDetailsFragment();
        break;
      case INSTRUCTIONS:
        displayInstructionsFragment();
        break;
      case SURVEY_CODES:
        displaySurveyCodesFragment();
        break;
      case CHECKLIST:
        displayCheckListFragment();
        break;
      case PII:
        displayPIIFragment();
        break;
      case REQUEST_FOR_SURVEY:
        displayRequestForSurveyFragment();
        break;
      case TIME_SHEET:
        displayTimeSheetFragment();
        break;
      default:
        LoggerDebug.logDebug(LOG_TAG,"DEFAULT");
    }
    }
    // Runs on every close, so the progress bar shown by a drawer pick is hidden even when no swap
    // took place.
    mProgressBar.hide();
    mProgressBar.setVisibility(View.INVISIBLE);
    KeyboardUtils.hideSoftKyeboard(this, drawerView);
  }
}

/*
 * Hosts every screen of one survey job in the main_window container and keeps the drawer menu,
 * toolbar header and back bar in step with it. handleIntent loads the job named by the JOB extra,
 * fills the header and drawer, switches to a read-only frame for jobs not owned by APP, and opens
 * the screen named by FRAGMENT_TO_DISPLAY. Later navigation comes from EventBus events, menu picks
 * and fragment calls, and each display method records the current tag, back listener and NPSS
 * check map. A menu pick only sets mSelectedItem, and onDrawerClosed performs the swap.
 */
package com.obvatra.connectedsurveyor.job.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBAttachmentsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBCertificatePartManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBMemorandaManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBSurveyCodesManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBUserManager;
import com.obvatra.connectedsurveyor.core.database.objects.CertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.core.database.objects.RefCertificatePart;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.database.objects.User;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.AudioPermissionUtils;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.attachements.AttachmentsFragment;
import com.obvatra.connectedsurveyor.job.attachements.events.UpdateCounterAttachment;
import com.obvatra.connectedsurveyor.job.checklist.CheckListFragment;
import com.obvatra.connectedsurveyor.job.common.dialog.ShipDetailDialog;
import com.obvatra.connectedsurveyor.job.common.events.BackToListJobsEvent;
import com.obvatra.connectedsurveyor.job.common.events.CheckListEvent;
import com.obvatra.connectedsurveyor.job.common.events.InstructionDetailsEvent;
import com.obvatra.connectedsurveyor.job.common.events.InstructionsEvent;
import com.obvatra.connectedsurveyor.job.common.events.JobDetailsEvent;
import com.obvatra.connectedsurveyor.job.common.events.PIIEvent;
import com.obvatra.connectedsurveyor.job.common.events.RFSEvent;
import com.obvatra.connectedsurveyor.job.common.events.ShowProgressEvent;
import com.obvatra.connectedsurveyor.job.common.events.StartJobEvent;
import com.obvatra.connectedsurveyor.job.common.events.SurveyCodeEvent;
import com.obvatra.connectedsurveyor.job.common.events.UpdateMenuInstructionIconEvent;
import com.obvatra.connectedsurveyor.job.common.menu.ConnectedMenu;
import com.obvatra.connectedsurveyor.job.common.menu.MenuEntriesEnum;
import com.obvatra.connectedsurveyor.job.common.menu.MenuItemSelectedEvent;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.detail.JobDetailsFragment;
import com.obvatra.connectedsurveyor.job.detail.dialog.FlagInformationDialog;
import com.obvatra.connectedsurveyor.job.detail.edit.dialog.JobEditInformationDialog;
import com.obvatra.connectedsurveyor.job.detail.edit.events.JobUpdatedEvent;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.DocsToBeDeliveredEvent;
import com.obvatra.connectedsurveyor.job.docsToBeDelivered.DocsToBeDeliveredFragment;
import com.obvatra.connectedsurveyor.job.infocard.InfocardFragment;
import com.obvatra.connectedsurveyor.job.infocard.InfocardUtils;
import com.obvatra.connectedsurveyor.job.infocard.InfocardWithDetailFragment;
import com.obvatra.connectedsurveyor.job.instructions.detail.InstructionDetailsFragment;
import com.obvatra.connectedsurveyor.job.instructions.list.InstructionsFragment;
import com.obvatra.connectedsurveyor.job.instructions.managers.InstructionsManager;
import com.obvatra.connectedsurveyor.job.legalMentions.LegalMentionsFragment;
import com.obvatra.connectedsurveyor.job.memoranda.MemorandaFragment;
import com.obvatra.connectedsurveyor.job.npss.check.NpssCheckViewBean;
import com.obvatra.connectedsurveyor.job.npss.check.NpssChecksFragment;
import com.obvatra.connectedsurveyor.job.npss.check.NpssShortcutEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.PersonalNotesFragment;
import com.obvatra.connectedsurveyor.job.personalnotes.SearchPersonalNotesFragment;
import com.obvatra.connectedsurveyor.job.personalnotes.SearchResultPersonalNotesFragment;
import com.obvatra.connectedsurveyor.job.pii.OutstandingPIIFragment;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;
import com.obvatra.connectedsurveyor.job.postponement.PostponementFragment;
import com.obvatra.connectedsurveyor.job.requestForSurvey.RFSFragment;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view.JobInformationFragment;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.SurveyCodesFragment;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.LoadSurveyCodesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.RefreshListSurveyCodesEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.UpdateListMySelectionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;
import com.obvatra.connectedsurveyor.job.timesheet.TimesheetFragment;
import com.tapadoo.alerter.OnHideAlertListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobActivity extends AppCompatActivity implements DrawerLayout.DrawerListener {
    private static final String LOG_TAG = "JobActivity";

    /**
     * Intent extra key whose value is one of the tag strings below. handleIntent maps it to a menu
     * entry and screen, and a missing or unmatched value opens no screen.
     */
    private static final String FRAGMENT_TO_DISPLAY = "FRAGMENT_TO_DISPLAY";
    /**
     * Tag strings used in the fragment transactions and stored in mCurrentFragmentTag. The
     * MenuItemSelectedEvent handler finds the current fragment by that tag, so each replace call
     * and the tag it records must use the same constant.
     */
    private static final String JOB_DETAILS_FRAGMENT = "JOB_DETAILS_FRAGMENT";
    private static final String CHECKLIST_FRAGMENT = "CHECKLIST_FRAGMENT";
    private static final String PII_FRAGMENT = "PII_FRAGMENT";
    private static final String INSTRUCTION_FRAGMENT = "INSTRUCTION_FRAGMENT";
    private static final String SURVEY_CODE_FRAGMENT = "SURVEY_CODE_FRAGMENT";
    private static final String RFS_FRAGMENT = "RFS_FRAGMENT";
    private static final String TIMESHEET_FRAGMENT = "TIMESHEET_FRAGMENT";
    private static final String INFOCARD_FRAGMENT = "INFOCARD_FRAGMENT";
    private static final String NPSS_CHECK = "NPSS_CHECK";
    private static final String JOB_INFORMATION_FRAGMENT = "JOB_INFORMATION_FRAGMENT";
    private static final String POSTPONEMENT_FRAGMENT = "POSTPONEMENT_FRAGMENT";
    private static final String MEMORANDA_FRAGMENT = "MEMORANDA_FRAGMENT";
    private static final String DOCS_TO_BE_DELIVERED_FRAGMENT = "DOCS_TO_BE_DELIVERED_FRAGMENT";
    private static final String ATTACHEMENTS_FRAGMENT = "ATTACHEMENTS_FRAGMENT";
    private static final String PERSONAL_NOTES = "PERSONAL_NOTES";
    private static final String LEGAL_MENTIONS_FRAGMENT = "LEGAL_MENTIONS_FRAGMENT";
    private static final String INSTRUCTION_DETAIL_FRAGMENT = "INSTRUCTION_DETAIL_FRAGMENT";
    /**
     * Keys under which values are written into fragment arguments or read from the intent.
     */
    private static final String SURVEY_CODE_TODO_ASMS_ID = "SURVEY_CODE_TODO_ASMS_ID";
    private static final String FROM_NPSS_CHECKS = "FROM_NPSS_CHECKS";
    private static final String INSTRUCTION_POSITION = "INSTRUCTION_POSITION";
    private static final String START_RECORDING = "START_RECORDING";
    private static final String REF_CERTIFICATE_PART_ID = "REF_CERTIFICATE_PART_ID";
    private static final String SURVEY_CODE_ASMS_ID = "SURVEY_CODE_ASMS_ID";
    private static final String SELECTED_TAGS = "SELECTED_TAGS";
    private static final String CS_ITEM_ASMS_ID = "CS_ITEM_ASMS_ID";
    private static final String INSTRUCTION_ID_ERROR = "INSTRUCTION_ID_ERROR";
    private static final String PII_ID = "PII_ID";
    private static final String SELECTED_CERTIFICATE = "SELECTED_CERTIFICATE";
    private static final String FROM_NPSS_CHECK_CATEGORY = "FROM_NPSS_CHECK_CATEGORY";
    /**
     * Holds the same text as DOCS_TO_BE_DELIVERED_FRAGMENT, so the docs screen's transaction tag
     * equals its intent value.
     */
    private static final String DOCS_TO_BE_DELIVERED_FRAGMENT1 = "DOCS_TO_BE_DELIVERED_FRAGMENT";

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * JobActivity$$ViewBinder, which requires every id to be in activity_job. They are
     * package-visible because that binder assigns them directly.
     */
    @Bind(R.id.toolbar_title_complement)
    TextView mTitleComplement;

    @Bind(R.id.toolbar_title)
    TextView mTitle;

    @Bind(R.id.toolbar_flag)
    ImageView mFlag;

    @Bind(R.id.back_bar)
    TextView mBackBar;

    @Bind(R.id.linearLayoutPdf)
    View mInitialShipStatusContainer;

    @Bind(R.id.initial_ship_status)
    View mInitialShipStatus;

    @Bind(R.id.job_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.menu_view)
    RelativeLayout mMenuView;

    @Bind(R.id.menu)
    ConnectedMenu mMenu;

    @Bind(R.id.textViewTitle)
    TextView mTitleMenu;

    @Bind(R.id.textViewSubTitle)
    TextView mSubTitleMenu;

    @Bind(R.id.imageViewFlagMenu)
    ImageView mFlagMenuImage;

    /**
     * This field is public, unlike the other bound views. The loading bar is shown when a menu
     * pick fades out the old screen and hidden again at the end of onDrawerClosed.
     */
    public @Bind(R.id.content_progress)
    ContentLoadingProgressBar mProgressBar;

    /**
     * Blocking overlay and spinner driven by ShowProgressEvent. The layer switches at once, while
     * the spinner fades.
     */
    @Bind(R.id.progress_layer)
    View mProgressLayer;

    @Bind(R.id.progress)
    View mProgressView;

    /**
     * Both are created in buildNavigationDrawer, and disableDrawerState and the drawer callbacks
     * dereference them, so those must not run before it.
     */
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Menu entry of the screen that was chosen or shown. onDrawerClosed reads it to pick the
     * display method to call.
     */
    private MenuEntriesEnum mSelectedItem;
    /**
     * Menu entry opened as a shortcut rather than from the drawer, or null. While it is set the
     * back bar is visible, and onDrawerClosed drops it once a different entry is selected.
     */
    private MenuEntriesEnum mShortcutItem;
    private Flag mCurrentFlag;
    private Job mJob;
    /**
     * NPSS check results carried between the infocard, NPSS checks, docs and shortcut screens.
     * Most display methods reset it to null, but the checklist, infocard, NPSS checks,
     * postponement and docs screens keep it.
     */
    private HashMap<String, List<NpssCheckViewBean>> mCheckMap;
    /**
     * Tag of the fragment last placed in main_window. The menu-pick handler fades that fragment,
     * and the docs screen checks whether it was NPSS_CHECK.
     */
    private String mCurrentFragmentTag;
    /**
     * Gets the first chance at a back press, and at the home button while the checklist is shown;
     * returning true means it consumed the press. Each display method sets or clears it, and
     * fragments can replace it through setCurrentBackPressedListener.
     */
    private BackPressedListener currentBackPressedListener;
    /**
     * Set only by the checklist screen. A menu pick is then handed to it as a Runnable instead of
     * switching at once.
     */
    private ChangeScreenListener mChangeScreenListener;
    /**
     * Set by the home button so that a later BackToListJobsEvent finishes the activity; nothing in
     * this class clears it.
     */
    private boolean backToListJobClicked;
    /**
     * updatePiiList refills this list in place rather than replacing it, so a reference from
     * getOutstandingPIIList sees later reloads.
     */
    private List<OutstandingPII> mOutstandingPIIList = new ArrayList<>();
    private List<Memoranda> unDeletedMemoList;
    /**
     * Certificate context for shortcut screens. As a long field it starts at 0, and INFOCARD_PII
     * sets it to -1 after use. The PII, NPSS checks and infocard-detail screens receive it in
     * their arguments.
     */
    private long selectedRefCertifPartId;
    private String selectedCertificateAsmsId;
    /**
     * Category from the last NpssShortcutEvent, passed back when the NPSS checks screen is
     * reopened.
     */
    private String selectedNpssCheckCategory;
    /**
     * Set by PIIEvent so that a back press on the next PII screen returns to survey codes.
     * displayPIIFragment clears it once it has built that screen.
     */
    private boolean mIsFromSurveyCode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job);
        // Binding must come before handleIntent, which writes to the bound views straight away.
        ButterKnife.bind(this);
        handleIntent(getIntent());
    }

    /**
     * Requires extras carrying the number of a job present in the database, because the extras,
     * the loaded job and its flag are dereferenced without checks. Both onCreate and onNewIntent
     * call it, so everything it sets up is redone for each intent.
     */
    @SuppressWarnings("ConstantConditions")
    private void handleIntent(final Intent intent) {
        final String fragmentToDisplay = intent.getExtras().getString(FRAGMENT_TO_DISPLAY);
        final String jobNumber = intent.getExtras().getString("JOB");

        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        // The flag is found from the job's current flag id. mCurrentFlag is also what the ship and
        // flag dialogs receive.
        mCurrentFlag = DBFlagManager.getInstance().getFlagById(mJob.getShipCurrentFlagId());

        mTitle.setText(mJob.getShipName());
        mTitle.setOnClickListener(v -> new ShipDetailDialog(JobActivity.this, mJob, mCurrentFlag).show());
        // The subtitle joins the register number and the job number with three spaces; for
        // example, register 9123456 and job 1234 give "9123456   1234".
        mTitleComplement.setText(mJob.getShipRegisterNumber().concat("   " + mJob.getJobNumber()));
        mFlag.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), mCurrentFlag.getImageId()));

        // The PII list and the memoranda must be loaded before buildNavigationDrawer, which reads
        // both to set the menu alerts.
        updatePiiList();
        unDeletedMemoList = DBMemorandaManager.getInstance().getAllNonDeleted();

        mTitleMenu.setText(mJob.getShipName());
        mSubTitleMenu.setText(mJob.getJobNumber());
        mFlagMenuImage.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), mCurrentFlag.getImageId()));

        buildNavigationDrawer();

        // Jobs whose owner is not APP, ignoring case and including a null owner, get a read-only
        // frame. The drawer is locked closed, the toolbar and menu panel are hidden, and the
        // job-list button just finishes. onBackPressed, onDrawerSlide and the flag click test the
        // same owner value.
        if (!"APP".equalsIgnoreCase(mJob.getSystemOwner())) {
            // disableDrawerState needs mDrawer and mDrawerToggle, which buildNavigationDrawer has
            // just created.
            disableDrawerState();
            mToolbar.setVisibility(View.INVISIBLE);
            mMenuView.setVisibility(View.GONE);
            findViewById(R.id.navigation_drawer).setVisibility(View.INVISIBLE);
            findViewById(R.id.job_list).setVisibility(View.VISIBLE);
            findViewById(R.id.job_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    finish();
                }
            });
        }

        // A null value skips the switch, so no fragment is placed by this intent.
        if (fragmentToDisplay != null) {
            switch (fragmentToDisplay) {
                case JOB_DETAILS_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.DETAILS;
                    displayJobDetailsFragment();
                    break;
                case CHECKLIST_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.CHECKLIST;
                    displayCheckListFragment(null);
                    // EventBus registration happens only in onStart, so the progress overlay is
                    // shown by calling the handler directly rather than by posting the event.
                    onMessageEvent(new ShowProgressEvent(true));
                    break;
                case PII_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.PII;
                    displayPIIFragment(null);
                    break;
                case INSTRUCTION_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.INSTRUCTIONS;
                    displayInstructionsFragment(null);
                    break;
                case SURVEY_CODE_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.SURVEY_CODES_SELECTION;
                    displaySurveyCodesFragment(null, null);
                    break;
                case RFS_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.REQUEST_FOR_SURVEY;
                    displayRequestForSurveyFragment();
                    break;
                case TIMESHEET_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.TIME_SHEET;
                    displayTimeSheetFragment();
                    break;
                case INFOCARD_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.INFOCARD;
                    displayInfocardFragment(null);
                    break;
                case JOB_INFORMATION_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.JOB_INFORMATION;
                    displayJobInformationFragment(null);
                    break;
                case POSTPONEMENT_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.POSTPONEMENT;
                    displayPostponementFragment(null, null);
                    break;
                case MEMORANDA_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.MEMORANDA;
                    displayMemorandaFragment();
                    break;
                case DOCS_TO_BE_DELIVERED_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.DOCS_TO_BE_DELIVERED;
                    displayDocsToBeDeliveredFragment();
                    break;
                case ATTACHEMENTS_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.ATTACHEMENTS;
                    displayAttachementsFragment();
                    break;
                case PERSONAL_NOTES:
                    mSelectedItem = MenuEntriesEnum.PERSONAL_NOTES;
                    // Passing false as isFromDrawer makes the screen rebuild even if personal
                    // notes is already selected. Recording is requested whenever the intent
                    // contains START_RECORDING, whatever its value.
                    displayPersonalNotesFragment(false, intent.hasExtra(START_RECORDING));
                    break;
                case LEGAL_MENTIONS_FRAGMENT:
                    mSelectedItem = MenuEntriesEnum.LEGAL_MENTIONS;
                    displayLegalMentionsFragment();
                    break;
                default:
                    break;

            }
        }

        // The initial ship status PDF is looked for under a folder named from the job number with
        // underscores. If it is absent, the whole container is hidden; otherwise a tap opens it.
        final String filePath = mJob.getJobNumberWithUnderscore() + "/InitialShipStatus.pdf";
        if (PdfUtils.initialShipStatusExists(filePath)) {
            mInitialShipStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PdfUtils.readPdf(filePath, JobActivity.this);
                }
            });
        } else {
            mInitialShipStatusContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Clears the menu's selection before handleIntent runs again, because the display methods
        // compare against the menu's selected item to decide whether to rebuild.
        mMenu.unselectAllItems();
        handleIntent(intent);
    }

    /**
     * Finishes at once except on the checklist, where a back listener that returns true keeps the
     * activity open. The flag set first lets a BackToListJobsEvent posted later close it instead.
     */
    @OnClick(R.id.linearLayoutHome)
    public void backToMyJobs() {
        backToListJobClicked = true;
        if (mSelectedItem != MenuEntriesEnum.CHECKLIST || currentBackPressedListener == null ||
            !currentBackPressedListener.onBackPressed()) {
            finish();
        }
    }

    /**
     * The event is ignored unless the home button was pressed, so it never closes the activity on
     * its own.
     */
    @Subscribe
    public void onMessageEvent(final BackToListJobsEvent backToListJobsEvent) {
        if (backToListJobClicked) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This registration pairs with the unregister in onStop, so the @Subscribe handlers run
        // only while the activity is started.
        EventBus.getDefault().register(this);
        final Fragment fragmentById = getFragmentManager().findFragmentById(R.id.main_window);
        // A sticky Flag left by another screen becomes the job's current flag. Its id is stored on
        // the job and saved by job number, and both the toolbar and drawer icons are redrawn. The
        // event stays sticky here; onResume removes it only together with a JobUpdatedEvent.
        final Flag flagEvent = EventBus.getDefault().getStickyEvent(Flag.class);
        if (flagEvent != null) {
            mJob.setShipCurrentFlagId(flagEvent.getFlagId());
            DBJobManager.getInstance().updateJobShipCurrentFlagId(mJob.getJobNumber(), flagEvent.getFlagId());
            mFlag.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), flagEvent.getImageId()));
            mFlagMenuImage.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), flagEvent.getImageId()));
            mCurrentFlag = flagEvent;
            // An open survey-code list is told to refresh through a sticky event, so it still
            // receives the event if it subscribes after the post.
            if (fragmentById != null && fragmentById.getClass() == SurveyCodesFragment.class) {
                EventBus.getDefault().postSticky(new RefreshListSurveyCodesEvent());
            }
        }
    }

    /**
     * Reloads outstanding PII for the current job into the same list object, so mJob must already
     * be set.
     */
    public void updatePiiList() {
        mOutstandingPIIList.clear();
        mOutstandingPIIList.addAll(DBOutstandingPIIManager.getInstance().getListOutstandingPII(mJob.getJobNumber()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A sticky JobUpdatedEvent means the job was edited elsewhere. The job and its flag are
        // reloaded, and the header, drawer title, PII list and memoranda are refreshed the same
        // way handleIntent fills them.
        final JobUpdatedEvent jobUpdatedEvent = EventBus.getDefault().getStickyEvent(JobUpdatedEvent.class);

        if (jobUpdatedEvent != null) {
            // onStart runs before onResume and has already saved any new flag id, so this reload
            // picks it up.
            mJob = new DBJobManager().getJobForJobNumber(mJob.getJobNumber());
            mCurrentFlag = DBFlagManager.getInstance().getFlagById(mJob.getShipCurrentFlagId());
            mTitle.setText(mJob.getShipName());
            mTitleComplement.setText(mJob.getShipRegisterNumber().concat("   " + mJob.getJobNumber()));
            mFlag.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), mCurrentFlag.getImageId()));
            updatePiiList();
            unDeletedMemoList = DBMemorandaManager.getInstance().getAllNonDeleted();
            mTitleMenu.setText(mJob.getShipName());
            mSubTitleMenu.setText(mJob.getJobNumber());
            mFlagMenuImage.setImageResource(FlagsUtils.getResIdFlagByName(getApplicationContext(), mCurrentFlag.getImageId()));
            final JobEditInformationDialog dialogInformationDialog;
            // The information dialog is built only when the flag or the owner, manager or ship
            // names changed. It opens only after the update alert hides, so the two are not shown
            // together.
            if (jobUpdatedEvent.isFlagChanged() || jobUpdatedEvent.isOwnerOrManagerOrShipNamesChanged()) {
                dialogInformationDialog = new JobEditInformationDialog(this, jobUpdatedEvent);
            } else {
                dialogInformationDialog = null;
            }
            AlertUtils.getInstance(this)
                .showUpdateAlert(this, getString(R.string.label1_updated_job), new OnHideAlertListener() {
                    @Override
                    public void onHide() {
                        if (dialogInformationDialog != null) {
                            dialogInformationDialog.show();
                        }
                    }
                });
            // Removing both sticky events makes this refresh run once per update rather than on
            // every resume.
            EventBus.getDefault().removeStickyEvent(JobUpdatedEvent.class);
            EventBus.getDefault().removeStickyEvent(Flag.class);
        }
    }

    /**
     * Shows the back bar with the given label, replacing any earlier click listener. A click first
     * leaves shortcut mode, which hides the bar and clears mShortcutItem, then runs the
     * navigation, so the target screen starts outside shortcut mode.
     */
    public void showAndConfigureBackBar(final String text, final Runnable run) {
        mBackBar.setVisibility(View.VISIBLE);
        mBackBar.setText(text);
        mBackBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                exitShortCutMode();
                run.run();
            }
        });
    }

    /**
     * Switches to survey codes when another fragment is showing. When the survey list is already
     * shown, or main_window holds no fragment yet, it posts a sticky refresh instead.
     */
    @Subscribe
    public void onMessageEvent(final LoadSurveyCodesEvent loadSurveyCodesEvent) {
        Fragment fragmentById = getFragmentManager().findFragmentById(R.id.main_window);

        if (fragmentById != null && fragmentById.getClass() != SurveyCodesFragment.class) {
            displaySurveyCodesFragment(null, null);
        } else {
            EventBus.getDefault().postSticky(new RefreshListSurveyCodesEvent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the toolbar the action bar and registers two drawer listeners, the toggle and this
     * activity, then sets the first menu state. It reads mJob, mOutstandingPIIList and
     * unDeletedMemoList, so those must be loaded first.
     */
    private void buildNavigationDrawer() {

        setSupportActionBar(mToolbar);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer.setFocusable(false);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerSlide(final View drawerView, final float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The main view is pushed right by the menu width times the slide offset; for
                // example, a 320-pixel menu at offset 0.25 moves it to x = 80, so the content
                // slides with the drawer.
                final float moveFactor = (mMenuView.getWidth() * slideOffset);
                float offsetX = moveFactor;
                findViewById(R.id.main_view).setX(offsetX);
                KeyboardUtils.hideSoftKyeboard(getApplicationContext(), drawerView);
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        mDrawer.addDrawerListener(this);

        mDrawerToggle.syncState();

        // Only the empty case is handled here. A non-empty list gets its state-specific icon when
        // updateMenu calls updateAlertPIIAtMenu.
        if (mOutstandingPIIList.isEmpty()) {
            mMenu.hideAlertInfo(MenuEntriesEnum.PII);
        }
        if (!unDeletedMemoList.isEmpty()) {
            mMenu.showAlertInfo(MenuEntriesEnum.MEMORANDA);
        }
        // The attachments label is an HTML string resource formatted with the job's attachment
        // count, and UpdateCounterAttachment updates it later.
        mMenu.updateLabel(MenuEntriesEnum.ATTACHEMENTS, Html.fromHtml(getString(R.string.job_entry_attachments, DBAttachmentsManager.getInstance().getCount(mJob.getJobNumber()))));
        // The checklist entry stays disabled until at least one survey code is selected for the
        // job.
        mMenu.setItemEnabled(MenuEntriesEnum.CHECKLIST, SurveyCodesManager.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber()));
    }

    /**
     * Locks the drawer closed and removes the toolbar's drawer indicator; syncState applies the
     * indicator change.
     */
    public void disableDrawerState() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.syncState();
    }

    /**
     * Reformats the attachments label with the count carried by the event, without reading the
     * database again.
     */
    @Subscribe
    public void onEvent(UpdateCounterAttachment event) {
        mMenu.updateLabel(MenuEntriesEnum.ATTACHEMENTS, Html.fromHtml(getString(R.string.job_entry_attachments, event.getCount())));
    }

    /**
     * Syncs the toggle again after the activity state is restored so that the indicator matches
     * the drawer; the null check covers a toggle not yet created.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The toggle consumes clicks on the drawer indicator; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the PII alert when the list is empty. Otherwise it takes the icon for the list's state
     * on this job and shows it, using the list as updatePiiList last loaded it.
     */
    private void updateAlertPIIAtMenu() {
        if (mOutstandingPIIList.isEmpty()) {
            mMenu.hideAlertInfo(MenuEntriesEnum.PII);
        } else {
            @DrawableRes final int piiIcon = OutstandingPIIManager.getInstance().getResIdByState(mOutstandingPIIList, mJob);
            mMenu.updateAlertInfoResId(MenuEntriesEnum.PII, piiIcon);
            mMenu.showAlertInfo(MenuEntriesEnum.PII);
        }
    }

    /**
     * Refreshes the menu for its current selection. When the job has a survey end date, it also
     * copies that date into certificate dates that are still unset. The job is reloaded first, so
     * the end date read is the saved one.
     */
    @Subscribe
    public void onEventMessageUpdateListMySelection(UpdateListMySelectionEvent event) {
        updateMenu(mMenu.getSelectedItem());
        updateAlertPIIAtMenu();

        mJob = new DBJobManager().getJobForJobNumber(mJob.getJobNumber());
        if (mJob.getSurveyEndDate() != null) {
            // The HULL part gets the end date as its DOK date only if the DOK survey code exists
            // and is selected and the part has no DOK date yet. Selected is a Boolean, so null is
            // checked before unboxing.
            final RefSurveyCode dokRefSurveyCode = DBSurveyCodesManager.getInstance().getRefSurveyCodeForUseCode("DOK", mJob.getJobNumber());
            final CertificatePart hullCertifPart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndUseCode(mJob.getJobNumber(), "HULL");
            if (dokRefSurveyCode != null && dokRefSurveyCode.getSurveyCode().getSelected() != null && dokRefSurveyCode.getSurveyCode().getSelected() && hullCertifPart != null && hullCertifPart.getDokDate() == null) {
                hullCertifPart.setDokDate(mJob.getSurveyEndDate());
                DBCertificatePartManager.getInstance().insertOrUpdate(hullCertifPart);
            }

            // The MACH part gets the end date as its tailshaft date only if it has none and its
            // reference part has a tailshaft survey code selected. Dates that already exist are
            // left unchanged.
            final CertificatePart machCertifPart = DBCertificatePartManager.getInstance().getCertificatePartByJobNumberAndUseCode(mJob.getJobNumber(), "MACH");
            if (machCertifPart != null && machCertifPart.getTailshaftDate() == null) {
                final RefCertificatePart refMach = DBCertificatePartManager.getInstance()
                                                                           .getRefCertificatePartByAsmsId(machCertifPart.getIntegrationAsmsId(), machCertifPart.getJobNumber());
                if (InfocardUtils.hasTailshaftSurveyCodeSelected(refMach)) {
                    machCertifPart.setTailshaftDate(mJob.getSurveyEndDate());
                    DBCertificatePartManager.getInstance().insertOrUpdate(machCertifPart);
                }
            }
        }
    }

    /**
     * The keyboard is hidden before the drawer opens over the content.
     */
    @OnClick(R.id.navigation_drawer)
    public void onClickOnDrawer() {
        KeyboardUtils.hideSoftKyeboard(this, mMenuView);
        mDrawer.openDrawer(Gravity.START);
    }


    /**
     * Closes the drawer. For a different entry it records the choice, makes the current fragment
     * transparent and shows the loading bar; onDrawerClosed then reads mSelectedItem and swaps the
     * screen. Picking the entry already selected only closes the drawer.
     */
    @Subscribe
    public void onMessageEvent(final MenuItemSelectedEvent menuItemSelectedEvent) {
        mDrawer.closeDrawer(Gravity.START);
        if (menuItemSelectedEvent.mSelectedEntry != mSelectedItem) {
            // On the checklist, the switch is handed to its ChangeScreenListener as a Runnable.
            // When that Runnable runs after the drawer has finished closing, its own
            // onDrawerClosed call performs the swap.
            if (mChangeScreenListener != null) {
                mChangeScreenListener.onChangeSubscreen(new Runnable() {
                    @Override
                    public void run() {
                        mSelectedItem = menuItemSelectedEvent.mSelectedEntry;
                        final Fragment fragment = getFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                        if (fragment != null && fragment.getView() != null) {
                            fragment.getView().setAlpha(0);
                            mProgressBar.setVisibility(View.VISIBLE);
                            mProgressBar.show();
                            onDrawerClosed(mDrawer);
                        } else {
                            Log.e(LOG_TAG, "Unable to find fragment " + mCurrentFragmentTag);
                        }
                    }
                });
            } else {
                mSelectedItem = menuItemSelectedEvent.mSelectedEntry;
                final Fragment fragment = getFragmentManager().findFragmentByTag(mCurrentFragmentTag);
                if (fragment != null && fragment.getView() != null) {
                    fragment.getView().setAlpha(0);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.show();
                } else {
                    // mSelectedItem is already updated at this point, so the drawer's close
                    // callback still opens the chosen screen.
                    Log.e(LOG_TAG, "Unable to find fragment " + mCurrentFragmentTag);
                }
            }


        }
    }

    @Subscribe
    public void onMessageEvent(final JobDetailsEvent jobDetailsEvent) {
        displayJobDetailsFragment();
    }

    /**
     * Follows the pattern of most display methods. It does nothing when the menu already has this
     * entry selected. Otherwise it records the entry, refreshes the menu, replaces main_window's
     * fragment with a new one whose JOB argument is the job number, and resets the tag, both
     * listeners and the check map.
     */
    private void displayJobDetailsFragment() {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.DETAILS) {
            mSelectedItem = MenuEntriesEnum.DETAILS;
            updateMenu(MenuEntriesEnum.DETAILS);
            final JobDetailsFragment jobDetailsFragment = new JobDetailsFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            jobDetailsFragment.setArguments(bundle);
            // commit() schedules the transaction, so the new fragment is attached after this
            // method returns rather than during it.
            getFragmentManager().beginTransaction().replace(R.id.main_window, jobDetailsFragment, JOB_DETAILS_FRAGMENT).commit();
            mCurrentFragmentTag = JOB_DETAILS_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    /**
     * An event always rebuilds the instructions screen, even when it is already selected, because
     * the event names a job and an instruction.
     */
    @Subscribe
    public void onMessageEvent(final InstructionsEvent instructionsEvent) {
        displayInstructionsFragment(instructionsEvent, null);
    }

    /**
     * Shows instructions for the current job. An instruction id from the checklist or an NPSS
     * shortcut is passed as INSTRUCTION_ID_ERROR when it is not null.
     */
    private void displayInstructionsFragment(final Long fromChecklistInstructionClicked) {
        displayInstructionsFragment(null, fromChecklistInstructionClicked);
    }

    private void displayInstructionsFragment(final InstructionsEvent instructionsEvent, final Long fromChecklistInstructionClicked) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.INSTRUCTIONS || instructionsEvent != null) {
            mSelectedItem = MenuEntriesEnum.INSTRUCTIONS;
            updateMenu(MenuEntriesEnum.INSTRUCTIONS);
            final InstructionsFragment instructionsFragment = new InstructionsFragment();
            final Bundle bundle = new Bundle();
            // With an event, the job and instruction come from the event and no error id is
            // passed. Without one, the current job is used.
            if (instructionsEvent != null) {
                bundle.putString("JOB", instructionsEvent.mJobId);
                bundle.putLong("INSTRUCTION_ID", instructionsEvent.mInstructionId);
            } else {
                bundle.putString("JOB", mJob.getJobNumber());
                if (fromChecklistInstructionClicked != null) {
                    bundle.putLong(INSTRUCTION_ID_ERROR, fromChecklistInstructionClicked);
                }
            }
            instructionsFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, instructionsFragment, INSTRUCTION_FRAGMENT).commit();
            mCurrentFragmentTag = INSTRUCTION_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    @Subscribe
    public void onMessageEvent(final InstructionDetailsEvent event) {
        displayInstructionDetailsFragment(event);
    }

    /**
     * Starting a job opens instructions when the job has any; otherwise it goes straight to
     * survey-code selection.
     */
    @Subscribe
    public void onMessageEvent(final StartJobEvent startJobEvent) {
        final DBInstructionsManager dbInstructionsManager = new DBInstructionsManager();
        final List<Instruction> instructions = dbInstructionsManager.getInstructionsForJobNumber(startJobEvent.mJobId);
        if (instructions.isEmpty()) {
            displaySurveyCodesFragment(null, null);

        } else {
            displayInstructionsFragment(null);
        }
    }

    /**
     * Opens one instruction with its list position. There is no selected-item guard, and neither
     * the menu nor mSelectedItem changes. The details fragment receives back presses.
     */
    private void displayInstructionDetailsFragment(InstructionDetailsEvent event) {
        final InstructionDetailsFragment instrDetailFrag = new InstructionDetailsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("JOB", event.mJobNumber);
        bundle.putLong("INSTRUCTION_ID", event.mInstructionId);
        bundle.putInt(INSTRUCTION_POSITION, event.mPosition);
        instrDetailFrag.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.main_window, instrDetailFrag, INSTRUCTION_DETAIL_FRAGMENT).commit();
        mCurrentFragmentTag = INSTRUCTION_DETAIL_FRAGMENT;
        currentBackPressedListener = instrDetailFrag;
        mChangeScreenListener = null;
        mCheckMap = null;
    }

    @Subscribe
    public void onMessageEvent(final SurveyCodeEvent surveyCodeEvent) {
        displaySurveyCodesFragment(null, null);
    }

    /**
     * The event's map is stored before the display call because the docs screen copies mCheckMap
     * into its arguments.
     */
    @Subscribe
    public void onMessageEvent(DocsToBeDeliveredEvent docsToBeDeliveredEvent) {
        mCheckMap = docsToBeDeliveredEvent.checkMap;
        displayDocsToBeDeliveredFragment();
    }

    /**
     * When both ids are given, the selected survey-code id is passed and the to-do id is dropped.
     * With neither, only JOB is passed.
     */
    public void displaySurveyCodesFragment(String sCSelectedAsmsId, String scTodoAsmsId) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.SURVEY_CODES_SELECTION) {
            mSelectedItem = MenuEntriesEnum.SURVEY_CODES_SELECTION;
            updateMenu(MenuEntriesEnum.SURVEY_CODES_SELECTION);
            SurveyCodesFragment surveyCodeFragment = new SurveyCodesFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());

            if (sCSelectedAsmsId != null) {
                bundle.putString(SURVEY_CODE_ASMS_ID, sCSelectedAsmsId);
            } else if (scTodoAsmsId != null) {
                bundle.putString(SURVEY_CODE_TODO_ASMS_ID, scTodoAsmsId);
            }

            surveyCodeFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, surveyCodeFragment, SURVEY_CODE_FRAGMENT).commit();
            mCurrentFragmentTag = SURVEY_CODE_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    @Subscribe
    public void onMessageEvent(final CheckListEvent checkListEvent) {
        displayCheckListFragment(null);
    }

    @Subscribe
    public void onMessageEvent(final RFSEvent rfsEvent) {
        displayRequestForSurveyFragment();
    }

    @Subscribe
    public void onMessageEvent(final PIIEvent piiEvent) {
        mIsFromSurveyCode = true;
        displayPIIFragment(null);
    }

    /**
     * Shows or hides the blocking layer at once. The spinner fades to full or zero opacity over
     * the platform medium animation time, and its visibility is set again when the fade ends.
     */
    @Subscribe
    public void onMessageEvent(final ShowProgressEvent showProgressEvent) {
        final int shortAnimTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        if (showProgressEvent.isShowProgress()) {
            mProgressLayer.setVisibility(View.VISIBLE);
        } else {
            mProgressLayer.setVisibility(View.GONE);
        }
        mProgressView.setVisibility(showProgressEvent.isShowProgress() ? View.VISIBLE : View.GONE);
        mProgressView.animate()
                     .setDuration(shortAnimTime)
                     .alpha(showProgressEvent.isShowProgress() ? 1 : 0)
                     .setListener(new AnimatorListenerAdapter() {
                         @Override
                         public void onAnimationEnd(final Animator animation) {
                             mProgressView.setVisibility(showProgressEvent.isShowProgress() ? View.VISIBLE : View.GONE);
                         }
                     });
    }

    /**
     * Rereads non-deleted memoranda and toggles the memoranda alert. For APP jobs this runs on
     * every drawer slide step.
     */
    private void updateMemoMenu() {
        unDeletedMemoList = DBMemorandaManager.getInstance().getAllNonDeleted();
        if (unDeletedMemoList.isEmpty()) {
            mMenu.hideAlertInfo(MenuEntriesEnum.MEMORANDA);
        } else {
            mMenu.showAlertInfo(MenuEntriesEnum.MEMORANDA);
        }
    }

    /**
     * Marks the entry as seen, then resets the whole menu: all items enabled and unselected, and
     * the entry's group collapsed to it and selected. It then recomputes availability:
     * instructions need at least one instruction, while checklist, request for survey and time
     * sheet need a selected survey code.
     */
    private void updateMenu(final MenuEntriesEnum itemClickedValue) {
        final User connectedUser = CSApplication.getInstance().getUser_2();
        LinkedList<String> newsMenusList = connectedUser.getNewMenusList();
        // The user's "new" entries are saved as one comma-joined string, so removing one means
        // rebuilding it. For example, remaining entries A and B build ",A,B", and dropping the
        // first comma leaves "A,B"; an empty list gives "".
        if (newsMenusList.contains(MenuEntriesEnum.toString(itemClickedValue))) {
            newsMenusList.remove(MenuEntriesEnum.toString(itemClickedValue));
            final StringBuilder builder = new StringBuilder();
            for (final String newsMenu : newsMenusList) {
                builder.append(",");
                builder.append(newsMenu);
            }
            String newMenusString = builder.toString();
            if (newMenusString.contains(","))
                newMenusString = new StringBuilder(newMenusString.replaceFirst(",", "")).toString();
            connectedUser.setNewMenus(newMenusString);
            final DBUserManager dbUserManager = new DBUserManager();
            // The updated user is saved by login, so the removed badge stays removed when the user
            // is loaded again.
            dbUserManager.insertOrUpdateByLogin(connectedUser);

            // Job information's badge is hidden on its SURVEY_CODES parent rather than on the
            // entry itself.
            if (MenuEntriesEnum.JOB_INFORMATION == itemClickedValue) {
                mMenu.hideNew(MenuEntriesEnum.SURVEY_CODES);
            } else {
                mMenu.hideNew(itemClickedValue);
            }
        }

        // enableAllItems runs before the setItemEnabled calls below, so only those entries can end
        // up disabled.
        mMenu.enableAllItems();
        mMenu.unselectAllItems();
        mMenu.collapseAll(itemClickedValue);
        mMenu.setItemSelected(itemClickedValue);
        // Instructions are read from the database on every call, so the enabled state and icon
        // follow the latest saved data.
        final List<Instruction> instructions = new DBInstructionsManager().getInstructionsForJobNumber(mJob.getJobNumber());

        final boolean atLeastOneInstruction = !instructions.isEmpty();
        mMenu.setItemEnabled(MenuEntriesEnum.INSTRUCTIONS, atLeastOneInstruction);
        if (atLeastOneInstruction) {
            @DrawableRes final int piiIcon = InstructionsManager.getInstance().getResIdByState(instructions);
            mMenu.updateAlertInfoResId(MenuEntriesEnum.INSTRUCTIONS, piiIcon);
            mMenu.showAlertInfo(MenuEntriesEnum.INSTRUCTIONS);
        } else {
            mMenu.hideAlertInfo(MenuEntriesEnum.INSTRUCTIONS);
        }
        updateAlertPIIAtMenu();
        final boolean atLeastOneSurveyCode = SurveyCodesManager.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber());
        mMenu.setItemEnabled(MenuEntriesEnum.CHECKLIST, atLeastOneSurveyCode);
        mMenu.setItemEnabled(MenuEntriesEnum.REQUEST_FOR_SURVEY, atLeastOneSurveyCode);
        mMenu.setItemEnabled(MenuEntriesEnum.TIME_SHEET, atLeastOneSurveyCode);
        // Survey-code selection and job information are children of SURVEY_CODES, so that group is
        // collapsed and reopened with the clicked child shown.
        if (itemClickedValue == MenuEntriesEnum.SURVEY_CODES_SELECTION || itemClickedValue == MenuEntriesEnum.JOB_INFORMATION) {
            mMenu.collapseAll(MenuEntriesEnum.SURVEY_CODES);
            mMenu.expandChilds(MenuEntriesEnum.SURVEY_CODES, itemClickedValue);
        }
    }

    /**
     * Only swaps the instructions alert icon; whether the alert and the entry are visible or
     * enabled is left to updateMenu.
     */
    @Subscribe
    public void onMessageEvent(UpdateMenuInstructionIconEvent updateMenuInstructionIconEvent) {
        final List<Instruction> instructions = new DBInstructionsManager().getInstructionsForJobNumber(mJob.getJobNumber());
        mMenu.updateAlertInfoResId(MenuEntriesEnum.INSTRUCTIONS, InstructionsManager.getInstance().getResIdByState(instructions));
    }

    /**
     * The checklist fragment becomes both the back listener and the change-screen listener, and
     * mCheckMap is kept so that a shortcut's map survives. A reference certificate part id, when
     * given, is passed as REF_CERTIFICATE_PART_ID.
     */
    public void displayCheckListFragment(Long refCertificateId) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.CHECKLIST) {
            mSelectedItem = MenuEntriesEnum.CHECKLIST;
            updateMenu(MenuEntriesEnum.CHECKLIST);
            final CheckListFragment checkListFragment = new CheckListFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            if (refCertificateId != null) {
                bundle.putLong(REF_CERTIFICATE_PART_ID, refCertificateId);
            }
            checkListFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, checkListFragment, CHECKLIST_FRAGMENT).commit();
            mCurrentFragmentTag = CHECKLIST_FRAGMENT;
            currentBackPressedListener = checkListFragment;
            mChangeScreenListener = checkListFragment;
        }
    }

    public void displayPIIFragment(final Long piiId) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.PII) {
            mSelectedItem = MenuEntriesEnum.PII;
            updateMenu(MenuEntriesEnum.PII);
            final OutstandingPIIFragment outstandingPIIFragment = new OutstandingPIIFragment();
            final Bundle bundle = new Bundle();
            // The reference part id is always passed with the value it holds at that moment: 0
            // before any shortcut, or the value set by the last shortcut.
            bundle.putLong(REF_CERTIFICATE_PART_ID, selectedRefCertifPartId);
            if (piiId != null) {
                bundle.putLong(PII_ID, piiId);
            }
            outstandingPIIFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, outstandingPIIFragment, PII_FRAGMENT).commit();
            mCurrentFragmentTag = PII_FRAGMENT;
            // After a PIIEvent, back returns to survey-code selection and reports the press as
            // handled. Otherwise the activity's own back handling applies.
            if (mIsFromSurveyCode) {
                currentBackPressedListener = new BackPressedListener() {
                    @Override
                    public boolean onBackPressed() {
                        displaySurveyCodesFragment(null, null);
                        return true;
                    }
                };
            } else {
                currentBackPressedListener = null;
            }

            mChangeScreenListener = null;
            mCheckMap = null;
            // The flag is cleared only when the screen is actually built.
            mIsFromSurveyCode = false;
        }
    }

    private void displayRequestForSurveyFragment() {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.REQUEST_FOR_SURVEY) {
            updateMenu(MenuEntriesEnum.REQUEST_FOR_SURVEY);
            mSelectedItem = MenuEntriesEnum.REQUEST_FOR_SURVEY;
            final RFSFragment rfsFragment = new RFSFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            rfsFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, rfsFragment, RFS_FRAGMENT).commit();
            mCurrentFragmentTag = RFS_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }


    /**
     * The timesheet fragment receives back presses before the activity does.
     */
    private void displayTimeSheetFragment() {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.TIME_SHEET) {
            mSelectedItem = MenuEntriesEnum.TIME_SHEET;
            updateMenu(MenuEntriesEnum.TIME_SHEET);
            final TimesheetFragment timeSheetFragment = new TimesheetFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            timeSheetFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, timeSheetFragment, TIMESHEET_FRAGMENT).commit();
            mCurrentFragmentTag = TIMESHEET_FRAGMENT;
            currentBackPressedListener = timeSheetFragment;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    /**
     * A certificate id in error forces a rebuild even when the infocard is already selected, and
     * it is passed as CERTIFICATE_IN_ERROR; mCheckMap is kept.
     */
    private void displayInfocardFragment(String certificateAsmsIdInError) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.INFOCARD || certificateAsmsIdInError != null) {
            mSelectedItem = MenuEntriesEnum.INFOCARD;
            updateMenu(MenuEntriesEnum.INFOCARD);
            final InfocardFragment infocardFragment = new InfocardFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            if (certificateAsmsIdInError != null) {
                bundle.putString("CERTIFICATE_IN_ERROR", certificateAsmsIdInError);
            }
            infocardFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, infocardFragment, INFOCARD_FRAGMENT).commit();
            mCurrentFragmentTag = INFOCARD_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
        }
    }

    /**
     * Shows the infocard with a certificate detail and is the target of the shortcut back bar. It
     * has no guard and passes the stored certificate id, reference part id and check map as
     * arguments, and the fragment takes back presses. It shares the INFOCARD tag and menu entry
     * with the list view.
     */
    private void displayInfocardWithDetailFragment() {
        mSelectedItem = MenuEntriesEnum.INFOCARD;
        updateMenu(MenuEntriesEnum.INFOCARD);
        final InfocardWithDetailFragment infocardWithDetailFragment = new InfocardWithDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("JOB", mJob.getJobNumber());
        bundle.putString(SELECTED_CERTIFICATE, selectedCertificateAsmsId);
        bundle.putLong(REF_CERTIFICATE_PART_ID, selectedRefCertifPartId);
        bundle.putSerializable(NPSS_CHECK, mCheckMap);
        infocardWithDetailFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.main_window, infocardWithDetailFragment, INFOCARD_FRAGMENT).commit();
        mCurrentFragmentTag = INFOCARD_FRAGMENT;
        currentBackPressedListener = infocardWithDetailFragment;
        mChangeScreenListener = null;
    }

    /**
     * Lets a fragment take over back handling until the next display method resets it.
     */
    public void setCurrentBackPressedListener(final BackPressedListener backPressedListener) {
        currentBackPressedListener = backPressedListener;
    }

    /**
     * Opens NPSS checks for the stored certificate under the infocard menu entry, without a guard,
     * and passes back the stored category.
     */
    public void displayNpssChecks(final boolean isFromDocs) {
        mSelectedItem = MenuEntriesEnum.INFOCARD;
        updateMenu(MenuEntriesEnum.INFOCARD);

        final NpssChecksFragment npssChecksFragment = new NpssChecksFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("JOB", mJob.getJobNumber());
        bundle.putString(SELECTED_CERTIFICATE, selectedCertificateAsmsId);
        // The key's presence is the signal here; its value is the same string as the key.
        if (isFromDocs) {
            bundle.putString(DOCS_TO_BE_DELIVERED_FRAGMENT, DOCS_TO_BE_DELIVERED_FRAGMENT);
        }
        bundle.putLong(REF_CERTIFICATE_PART_ID, selectedRefCertifPartId);
        bundle.putString(FROM_NPSS_CHECK_CATEGORY, selectedNpssCheckCategory);
        npssChecksFragment.setArguments(bundle);

        getFragmentManager().beginTransaction().replace(R.id.main_window, npssChecksFragment, NPSS_CHECK).commit();
        mCurrentFragmentTag = NPSS_CHECK;
        currentBackPressedListener = npssChecksFragment;
        mChangeScreenListener = null;
    }

    /**
     * Stores the certificate context and check map, then opens PII or the checklist as a shortcut.
     * Other entries only set that state and show the back bar, which leads back to the infocard
     * detail.
     */
    public void displayAsShortCut(MenuEntriesEnum menu, long refCertifPartId, String certifAsmsId, final HashMap<String, List<NpssCheckViewBean>> checkMap) {
        mCheckMap = checkMap;
        selectedRefCertifPartId = refCertifPartId;
        selectedCertificateAsmsId = certifAsmsId;
        mShortcutItem = menu;
        switch (menu) {
            case PII:
                displayPIIFragment(null);
                break;
            case CHECKLIST:
                displayCheckListFragment(selectedRefCertifPartId);
                break;
            default:
                break;
        }
        showAndConfigureBackBar(getString(R.string.back_infocard), new Runnable() {
            @Override
            public void run() {
                // The map is reassigned because opening the PII screen sets mCheckMap to null
                // while the shortcut is open.
                mCheckMap = checkMap;
                displayInfocardWithDetailFragment();
            }
        });
    }


    /**
     * Routes a shortcut from the NPSS checks screen by its destination string after storing the
     * event's certificate, category and check map. extraData carries the target id and must parse
     * as a number for the checklist, instructions and PII destinations, which use Long.valueOf. An
     * unmatched destination opens no screen but still shows the back bar.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onMessageEvent(final NpssShortcutEvent event) {
        selectedRefCertifPartId = event.mSelectedRefCertPartId;
        selectedCertificateAsmsId = event.mSelectedCertAsmsId;
        selectedNpssCheckCategory = event.mCategory;
        mCheckMap = event.mCheckMap;

        switch (event.destination) {
            case "INFOCARD_CS_ITEM":
                mShortcutItem = MenuEntriesEnum.CHECKLIST;
                displayCheckListFragment(Long.valueOf(event.extraData));
                break;
            case "INSTRUCTIONS":
                mShortcutItem = MenuEntriesEnum.INSTRUCTIONS;
                displayInstructionsFragment(Long.valueOf(event.extraData));
                break;
            case "SURVEY_TODO":
                mShortcutItem = MenuEntriesEnum.SURVEY_CODES_SELECTION;
                displaySurveyCodesFragment(null, event.extraData);
                break;
            case "SURVEY SELECTION":
                mShortcutItem = MenuEntriesEnum.SURVEY_CODES_SELECTION;
                displaySurveyCodesFragment(event.extraData, null);
                break;
            case "POSTPONEMENT_CS":
                mShortcutItem = MenuEntriesEnum.POSTPONEMENT;
                displayPostponementFragment(null, event.extraData);
                break;
            case "POSTPONEMENT_SURVEY":
                mShortcutItem = MenuEntriesEnum.POSTPONEMENT;
                displayPostponementFragment(event.extraData, null);
                break;
            case "INFOCARD_LIST":
                mShortcutItem = MenuEntriesEnum.INFOCARD;
                displayInfocardFragment(event.extraData);
                break;
            case "INFOCARD_PII":
                mShortcutItem = MenuEntriesEnum.PII;
                // The PII's certificate part is resolved to its reference part so that the PII
                // screen receives that part's id. The PII and the reference part must both exist,
                // since neither result is checked.
                final OutstandingPII outstandingPII = DBOutstandingPIIManager.getInstance()
                                                                             .getOutstandingPIIById(Long.valueOf(event.extraData));
                final RefCertificatePart refCertificatePart = DBCertificatePartManager.getInstance()
                                                                                      .getRefCertificatePartByAsmsId(outstandingPII.getCertificatePartIntegrationId(), mJob
                                                                                          .getJobNumber());
                selectedRefCertifPartId = refCertificatePart.getId();
                selectedCertificateAsmsId = refCertificatePart.getCertificateIntegrationId();

                displayPIIFragment(outstandingPII.getId());
                // Resetting is done after the display call, because the arguments have already
                // taken copies of both values.
                selectedRefCertifPartId = -1;
                selectedCertificateAsmsId = null;
                break;
            case "JOB INFORMATION":
                mShortcutItem = MenuEntriesEnum.JOB_INFORMATION;
                displayJobInformationFragment(event.extraData);
                break;
            default:
                break;
        }
        // Back from any of these shortcuts restores the event's certificate context, which
        // INFOCARD_PII cleared, and reopens NPSS checks.
        showAndConfigureBackBar(getString(R.string.back_npss_checks), new Runnable() {
            @Override
            public void run() {
                selectedRefCertifPartId = event.mSelectedRefCertPartId;
                selectedCertificateAsmsId = event.mSelectedCertAsmsId;
                displayNpssChecks(event.isFromDocs);
            }
        });
    }

    private void displayAttachementsFragment() {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.ATTACHEMENTS) {
            mSelectedItem = MenuEntriesEnum.ATTACHEMENTS;
            updateMenu(MenuEntriesEnum.ATTACHEMENTS);
            final AttachmentsFragment attachmentsFragment = new AttachmentsFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            attachmentsFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, attachmentsFragment, ATTACHEMENTS_FRAGMENT).commit();
            mCurrentFragmentTag = ATTACHEMENTS_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    /**
     * With isFromDrawer true the usual guard applies. With false, as from an intent, the screen is
     * rebuilt even when personal notes is selected. START_RECORDING is always written, true or
     * false.
     */
    public void displayPersonalNotesFragment(boolean isFromDrawer, boolean isStartRecording) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.PERSONAL_NOTES || !isFromDrawer) {
            mSelectedItem = MenuEntriesEnum.PERSONAL_NOTES;
            updateMenu(MenuEntriesEnum.PERSONAL_NOTES);
            final PersonalNotesFragment personalNotesFragment = new PersonalNotesFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            bundle.putBoolean(START_RECORDING, isStartRecording);
            personalNotesFragment.setArguments(bundle);

            getFragmentManager().beginTransaction().replace(R.id.main_window, personalNotesFragment, PERSONAL_NOTES).commit();
            mCurrentFragmentTag = PERSONAL_NOTES;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    /**
     * The fragment receives no arguments, not even the job number.
     */
    public void displayLegalMentionsFragment() {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.LEGAL_MENTIONS) {
            mSelectedItem = MenuEntriesEnum.LEGAL_MENTIONS;
            updateMenu(MenuEntriesEnum.LEGAL_MENTIONS);
            final LegalMentionsFragment legalMentionsFragment = new LegalMentionsFragment();
            getFragmentManager().beginTransaction().replace(R.id.main_window, legalMentionsFragment, LEGAL_MENTIONS_FRAGMENT).commit();
            mCurrentFragmentTag = LEGAL_MENTIONS_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    public void displaySearchPersonalNotesFragment(List<Long> tagIds) {
        displaySearchPersonalNotesFragment(tagIds, new SearchPersonalNotesFragment());
    }

    public void displaySearchResultPersonalNotesFragment(List<Long> tagIds) {
        displaySearchPersonalNotesFragment(tagIds, new SearchResultPersonalNotesFragment());
    }

    /**
     * The fragment must implement BackPressedListener, since it is cast to one. Tag ids are copied
     * into a long array, so [3, 7] becomes {3, 7}, and a null or empty list adds no SELECTED_TAGS
     * key. Both search screens use the PERSONAL_NOTES tag and menu entry.
     */
    private void displaySearchPersonalNotesFragment(List<Long> tagIds, final Fragment searchFragment) {
        mSelectedItem = MenuEntriesEnum.PERSONAL_NOTES;
        updateMenu(MenuEntriesEnum.PERSONAL_NOTES);
        final Bundle bundle = new Bundle();
        bundle.putString("JOB", mJob.getJobNumber());
        if (tagIds != null && !tagIds.isEmpty()) {
            // Each Long is unboxed when stored, so a null element in the list would throw here.
            long[] tagIdsArray = new long[tagIds.size()];
            for (int i = 0; i < tagIds.size(); i++) {
                tagIdsArray[i] = tagIds.get(i);
            }
            bundle.putLongArray(SELECTED_TAGS, tagIdsArray);
        }
        searchFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.main_window, searchFragment, PERSONAL_NOTES).commit();
        mCurrentFragmentTag = PERSONAL_NOTES;
        currentBackPressedListener = (BackPressedListener) searchFragment;
        mChangeScreenListener = null;
        mCheckMap = null;
    }

    /**
     * Passes the stored check map when there is one and leaves it in place afterwards.
     */
    private void displayDocsToBeDeliveredFragment() {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.DOCS_TO_BE_DELIVERED) {
            mSelectedItem = MenuEntriesEnum.DOCS_TO_BE_DELIVERED;
            updateMenu(MenuEntriesEnum.DOCS_TO_BE_DELIVERED);
            final DocsToBeDeliveredFragment docsToBeDeliveredFragment = new DocsToBeDeliveredFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            if (mCheckMap != null) {
                bundle.putSerializable(NPSS_CHECK, mCheckMap);
            }

            // This test runs before mCurrentFragmentTag is overwritten below, so FROM_NPSS_CHECKS
            // marks arrival from the NPSS checks screen.
            if (NPSS_CHECK.equals(mCurrentFragmentTag)) {
                bundle.putBoolean(FROM_NPSS_CHECKS, true);
            }
            docsToBeDeliveredFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, docsToBeDeliveredFragment, DOCS_TO_BE_DELIVERED_FRAGMENT1).commit();
            mCurrentFragmentTag = DOCS_TO_BE_DELIVERED_FRAGMENT1;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
        }
    }

    private void displayMemorandaFragment() {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.MEMORANDA) {
            mSelectedItem = MenuEntriesEnum.MEMORANDA;
            updateMenu(MenuEntriesEnum.MEMORANDA);
            final MemorandaFragment memorandaFragment = new MemorandaFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            memorandaFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, memorandaFragment, MEMORANDA_FRAGMENT).commit();
            mCurrentFragmentTag = MEMORANDA_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    /**
     * An id from a checklist CS item is passed under the NPSS_CHECK key.
     */
    private void displayJobInformationFragment(String fromChecklistCsItemAsmsId) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.JOB_INFORMATION) {
            mSelectedItem = MenuEntriesEnum.JOB_INFORMATION;
            updateMenu(MenuEntriesEnum.JOB_INFORMATION);
            final JobInformationFragment jobInformationFragment = new JobInformationFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("JOB", mJob.getJobNumber());
            if (fromChecklistCsItemAsmsId != null) {
                bundle.putString(NPSS_CHECK, fromChecklistCsItemAsmsId);
            }
            jobInformationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, jobInformationFragment, JOB_INFORMATION_FRAGMENT).commit();
            mCurrentFragmentTag = JOB_INFORMATION_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
            mCheckMap = null;
        }
    }

    /**
     * A CS item id is passed in preference to a survey-code id when both are given, and mCheckMap
     * is kept.
     */
    private void displayPostponementFragment(final String fromSurveyCodeIdAsmsId,
                                             final String fromCsItemIdAsmsId) {
        if (mMenu.getSelectedItem() != MenuEntriesEnum.POSTPONEMENT) {
            mSelectedItem = MenuEntriesEnum.POSTPONEMENT;
            updateMenu(MenuEntriesEnum.POSTPONEMENT);
            final PostponementFragment postponementFragment = new PostponementFragment();
            final Bundle bundle = new Bundle();
            if (fromCsItemIdAsmsId != null) {
                bundle.putString(CS_ITEM_ASMS_ID, fromCsItemIdAsmsId);
            } else if (fromSurveyCodeIdAsmsId != null) {
                bundle.putString(SURVEY_CODE_ASMS_ID, fromSurveyCodeIdAsmsId);
            }
            bundle.putString("JOB", mJob.getJobNumber());
            postponementFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.main_window, postponementFragment, POSTPONEMENT_FRAGMENT).commit();
            mCurrentFragmentTag = POSTPONEMENT_FRAGMENT;
            currentBackPressedListener = null;
            mChangeScreenListener = null;
        }
    }

    /**
     * Only APP jobs open the flag information dialog; for other jobs a tap on the flag does
     * nothing.
     */
    @OnClick(R.id.toolbar_flag)
    public void OnClickOnFlag() {
        if ("APP".equalsIgnoreCase(mJob.getSystemOwner())) {
            new FlagInformationDialog(this, mCurrentFlag).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the audio permission request code is forwarded, with its grant results, to
     * AudioPermissionUtils; other codes are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // audio recording permission request
            case RequestCodes.REQ_CODE_PERMISSSIONS: {
                AudioPermissionUtils.getInstance().onRequestPermissionsResult(this, grantResults);
            }
        }
    }

    /**
     * For APP jobs with the drawer closed, the current back listener is asked first. If it does
     * not consume the press, the drawer opens instead of the activity closing. With the drawer
     * open, or for any job not owned by APP, back finishes the activity.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if ("APP".equalsIgnoreCase(mJob.getSystemOwner()) && !drawer.isDrawerOpen(Gravity.START)) {
            if (currentBackPressedListener == null || !currentBackPressedListener.onBackPressed()) {
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        //Nothing to do
    }

    /**
     * Only APP jobs react. The toggle animates, the main view follows the drawer by menu width
     * times offset, the keyboard is hidden and the memoranda alert is refreshed.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if ("APP".equalsIgnoreCase(mJob.getSystemOwner())) {
            mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
            final float moveFactor = (mMenuView.getWidth() * slideOffset);
            View mainView = findViewById(R.id.main_view);
            if (mainView != null) {
                mainView.setX(moveFactor);
            }
            KeyboardUtils.hideSoftKyeboard(this, drawerView);
            // Refresh the memo menu entry while the drawer is visible.
            updateMemoMenu();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        KeyboardUtils.hideSoftKyeboard(this, drawerView);
    }

    /**
     * Leaves shortcut mode by clearing the shortcut entry and hiding the back bar.
     */
    public void exitShortCutMode() {
        mShortcutItem = null;
        mBackBar.setVisibility(View.GONE);
    }

    /**
     * Performs the screen switch that a menu pick requested, since the pick handler only set
     * mSelectedItem. Shortcut mode ends when the chosen entry differs from the shortcut's. If the
     * drawer closes without a new pick, the menu still shows the current entry and the display
     * guards skip any rebuild.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        if (mShortcutItem != null && mShortcutItem != mSelectedItem) {
            exitShortCutMode();
        }
        // With no entry chosen yet, as when the intent named no screen, only the keyboard is
        // hidden.
        if (mSelectedItem == null) {
            KeyboardUtils.hideSoftKyeboard(this, drawerView);
            return;
        }
        switch (mSelectedItem) {
            case DETAILS:
                displayJobDetailsFragment();
                break;
            case REQUEST_FOR_SURVEY:
                displayRequestForSurveyFragment();
                break;
            case CHECKLIST:
                displayCheckListFragment(null);
                break;
            case SURVEY_CODES_SELECTION:
                displaySurveyCodesFragment(null, null);
                break;
            case INSTRUCTIONS:
                displayInstructionsFragment(null);
                break;
            case TIME_SHEET:
                displayTimeSheetFragment();
                break;
            case INFOCARD:
                displayInfocardFragment(null);
                break;
            case MEMORANDA:
                displayMemorandaFragment();
                break;
            case PII:
                displayPIIFragment(null);
                break;
            case JOB_INFORMATION:
                displayJobInformationFragment(null);
                break;
            case ATTACHEMENTS:
                displayAttachementsFragment();
                break;
            case POSTPONEMENT:
                displayPostponementFragment(null, null);
                break;
            case DOCS_TO_BE_DELIVERED:
                displayDocsToBeDeliveredFragment();
                break;
            case PERSONAL_NOTES:
                // Passing true keeps the personal notes guard, so a plain close does not rebuild
                // that screen.
                displayPersonalNotesFragment(true, false);
                break;
            case LEGAL_MENTIONS:
                displayLegalMentionsFragment();
                break;
            default:
                LoggerDebug.logDebug("JobActivity", "DEFAULT");
                break;
        }
        // Hides the loading bar that the pick handler showed.
        mProgressBar.hide();
        mProgressBar.setVisibility(View.INVISIBLE);
        KeyboardUtils.hideSoftKyeboard(this, drawerView);
    }

    /**
     * The entry currently opened as a shortcut, or null outside shortcut mode.
     */
    public MenuEntriesEnum getShortcutItem() {
        return mShortcutItem;
    }

    /**
     * Replaces the recorded tag that the menu-pick handler and the docs screen's NPSS check rely
     * on.
     */
    public void setCurrentFragmentTag(final String currentFragmentTag) {
        mCurrentFragmentTag = currentFragmentTag;
    }

    public Job getJob() {
        return mJob;
    }

    public boolean isBackToListJobClicked() {
        return backToListJobClicked;
    }

    /**
     * Returns the list that updatePiiList refills in place, not a copy.
     */
    public List<OutstandingPII> getOutstandingPIIList() {
        return mOutstandingPIIList;
    }

    /**
     * 0 before any shortcut, and -1 after an INFOCARD_PII shortcut until its back bar restores the
     * event's value.
     */
    public long getSelectedRefCertifPartId() {
        return selectedRefCertifPartId;
    }

    public String getSelectedCertificateAsmsId() {
        return selectedCertificateAsmsId;
    }
}

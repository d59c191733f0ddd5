/*
 * Builds the menu for one job: a header with the ship name, job number and flag, then one row per
 * job section. Each enabled row, when tapped, posts a JobMenuDialogEntrySelectedEvent on the
 * default EventBus carrying the job and a section key, then dismisses the dialog, so navigation is
 * left to whichever subscriber handles that event. Database queries made once while the view is
 * built decide whether each row is enabled, dimmed or badged. The user's new-menus list decides
 * which "new" markers stay visible. The survey codes row expands in place to reveal two
 * sub-entries instead of posting an event.
 */
package com.obvatra.connectedsurveyor.job.list.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBAttachmentsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBMemorandaManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBOutstandingPIIManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.OutstandingPII;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.common.menu.MenuEntriesEnum;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.instructions.managers.InstructionsManager;
import com.obvatra.connectedsurveyor.job.list.events.JobMenuDialogEntrySelectedEvent;
import com.obvatra.connectedsurveyor.job.pii.managers.OutstandingPIIManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.managers.SurveyCodesManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobMenuDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Kept alongside getContext() because the flag drawable lookup, PDF opening and the
     * attachments label string all use the activity specifically.
     */
    private Activity mActivity;
    /**
     * The job every row acts on; every event posted from this dialog carries this same instance.
     */
    private Job mJob;

    public JobMenuDialog(final Activity activity, final Job item) {
        super(activity);
        this.mActivity = activity;
        this.mJob = item;
    }

    @Override
    protected View getMainView() {

        // Names of menu entries still flagged as new for the current user. Each check below
        // compares an entry's MenuEntriesEnum.toString against this list. An absent name hides
        // that entry's marker with INVISIBLE, so the row layout keeps its space.
        final List<String> newMenus = CSApplication.getInstance().getUser_2()
                .getNewMenusList();

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.job_menu_dialog, null);

        // Add job's row informations
        ((TextView) view.findViewById(R.id.ship_name)).setText(mJob.getShipName());
        ((TextView) view.findViewById(R.id.job_number)).setText(mJob.getJobNumber());
        // The flag record is looked up by the ship's current flag id, and its image id is turned
        // into a drawable resource by name through FlagsUtils.
        final Flag flag = DBFlagManager.getInstance().getFlagById(mJob.getShipCurrentFlagId());
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(FlagsUtils.getResIdFlagByName(mActivity,flag.getImageId()));

        // Builds the path from the job number in underscore form. For example, if
        // getJobNumberWithUnderscore returns AB_12, the path is AB_12/InitialShipStatus.pdf. The
        // same string is checked for existence and later handed to readPdf.
        final String filePath = mJob.getJobNumberWithUnderscore() + "/" + "InitialShipStatus.pdf";
        // Only an existing file gets a click handler. Otherwise the whole container is set to GONE
        // so it takes no space, rather than being dimmed like other unavailable rows.
        if (PdfUtils.initialShipStatusExists(filePath)) {
            view.findViewById(R.id.initial_ship_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The path checked above is passed to PdfUtils together with the activity.
                    PdfUtils.readPdf(filePath, mActivity);
                }
            });
        } else {
            view.findViewById(R.id.initial_ship_status_container).setVisibility(View.GONE);
        }

        // JOB DETAILS
        view.findViewById(R.id.job_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Posting comes before dismiss(). Each navigation row below repeats this
                // post-then-dismiss pattern with its own key, and the key string is what
                // distinguishes one row's event from another's.
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "JOB_DETAILS_FRAGMENT"));
                dismiss();
            }
        });

        // JOB INSTRUCTIONS
        final List<Instruction> listInstructions = new DBInstructionsManager().getInstructionsForJobNumber(mJob.getJobNumber());
        // Instructions are reachable only when the job has at least one. InstructionsManager
        // chooses the badge icon from the whole list.
        if(!listInstructions.isEmpty()) {

            final int resId = InstructionsManager.getInstance().getResIdByState(listInstructions);
            ((ImageView)view.findViewById(R.id.instructions_exclamation)).setImageResource(resId);
            view.findViewById(R.id.instructions_exclamation).setVisibility(View.VISIBLE);

            view.findViewById(R.id.instructions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "INSTRUCTION_FRAGMENT"));
                    dismiss();
                }
            });
        }
        else {
            // With no instructions, no listener is attached here and the row is styled as
            // disabled: icon and label at half opacity on a light grey background.
            view.findViewById(R.id.instructions_image).setAlpha(0.5f);
            view.findViewById(R.id.instructions_label).setAlpha(0.5f);
            view.findViewById(R.id.instructions).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_lighter));
        }

        // CHECKLIST
        if(SurveyCodesManager.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber())) {
            view.findViewById(R.id.checklist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob,"CHECKLIST_FRAGMENT"));
                    dismiss();
                }
            });
            view.findViewById(R.id.request_for_survey).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "RFS_FRAGMENT"));
                    dismiss();
                }
            });
            view.findViewById(R.id.timesheet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "TIMESHEET_FRAGMENT"));
                    dismiss();
                }
            });
        } else {
            // Each of the three rows gets the same half-opacity and grey styling used for the
            // empty-instructions case.
            view.findViewById(R.id.checklist_image).setAlpha(0.5f);
            view.findViewById(R.id.checklist_label).setAlpha(0.5f);
            view.findViewById(R.id.checklist).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_lighter));

            view.findViewById(R.id.request_for_survey_image).setAlpha(0.5f);
            view.findViewById(R.id.request_for_survey_label).setAlpha(0.5f);
            view.findViewById(R.id.request_for_survey).setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey_lighter));

            view.findViewById(R.id.timesheet_image).setAlpha(0.5f);
            view.findViewById(R.id.timesheet_label).setAlpha(0.5f);
            view.findViewById(R.id.timesheet).setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey_lighter));
        }

        // POINTS IN ISSUE
        final List<OutstandingPII> listPii = DBOutstandingPIIManager.getInstance().getListOutstandingPII(mJob.getJobNumber());

        // Unlike instructions, points in issue stay clickable even when the list is empty; the
        // list only decides whether a badge appears.
        view.findViewById(R.id.pii).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "PII_FRAGMENT"));
                dismiss();
            }
        });

        if(!listPii.isEmpty()) {
            // The badge resource is chosen from both the outstanding items and the job itself.
            final int resId = OutstandingPIIManager.getInstance().getResIdByState(listPii, mJob);
            ((ImageView)view.findViewById(R.id.pii_exclamation)).setImageResource(resId);
            view.findViewById(R.id.pii_exclamation).setVisibility(View.VISIBLE);
        }

        // MEMORANDA
        if(DBMemorandaManager.getInstance().getAllNonDeleted().size() > 0) {
            view.findViewById(R.id.memoranda_exclamation).setVisibility(View.VISIBLE);
        }

        // The survey codes group keeps its new marker if either sub-entry, survey codes selection
        // or job information, is in the new-menus list. It is hidden only when neither is.
        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.SURVEY_CODES_SELECTION))
            && !newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.JOB_INFORMATION))){
            view.findViewById(R.id.new_menu_survey_codes).setVisibility(View.INVISIBLE);
        }

        // SURVEY CODES
        view.findViewById(R.id.survey_codes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(view.findViewById(R.id.sub_survey_codes).getVisibility() == View.VISIBLE){
                    // Collapsing drops the header elevation back to 0 and swaps the chevron. Here
                    // the chevron is found from v, the tapped survey_codes row, so it must sit
                    // inside that row.
                    ViewCompat.setElevation(view.findViewById(R.id.survey_codes), 0);
                    view.findViewById(R.id.sub_survey_codes).setVisibility(View.GONE);
                    ((ImageView)v.findViewById(R.id.arrow_survey_codes)).setImageResource(R.drawable.ic_chevron_expend);

                } else {
                    // Expanding raises the header to 12 pixels of elevation and shows the collapse
                    // chevron.
                    ViewCompat.setElevation(view.findViewById(R.id.survey_codes), 12);
                    view.findViewById(R.id.sub_survey_codes).setVisibility(View.VISIBLE);
                    ((ImageView)view.findViewById(R.id.arrow_survey_codes)).setImageResource(R.drawable.ic_chevron_collapse);
                    // Job information
                    view.findViewById(R.id.label_job_information).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob,"JOB_INFORMATION_FRAGMENT"));
                            dismiss();
                        }
                    });

                    // Survey Codes Selection
                    view.findViewById(R.id.label_survey_codes_selection).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "SURVEY_CODE_FRAGMENT"));
                            dismiss();
                        }
                    });
                    // The sub-entry markers are set afresh on every expansion, always from the
                    // newMenus list read when the view was built.
                    if(newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.JOB_INFORMATION))){
                        view.findViewById(R.id.job_information_new_menu).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.job_information_new_menu).setVisibility(View.INVISIBLE);
                    }
                    if(newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.SURVEY_CODES_SELECTION))){
                        view.findViewById(R.id.survey_codes_selection_new_menu).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.survey_codes_selection_new_menu).setVisibility(View.INVISIBLE);
                    }

                }


            }
        });

        // Each remaining section repeats one pattern: the new marker becomes INVISIBLE unless the
        // entry's name is in newMenus, and the row is always clickable.
        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.DOCS_TO_BE_DELIVERED))){
            view.findViewById(R.id.docs_new_menu).setVisibility(View.INVISIBLE);
        }

        // DOCS TO BE DELIVERED
        view.findViewById(R.id.docs_to_be_delivered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "DOCS_TO_BE_DELIVERED_FRAGMENT"));
                dismiss();
            }
        });

        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.POSTPONEMENT))){
            view.findViewById(R.id.postponement_new_menu).setVisibility(View.INVISIBLE);
        }

        // POSTPONEMENT
        view.findViewById(R.id.postponement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "POSTPONEMENT_FRAGMENT"));
                dismiss();
            }
        });

        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.MEMORANDA))){
            view.findViewById(R.id.memoranda_new_menu).setVisibility(View.INVISIBLE);
        }

        // MEMORANDA
        view.findViewById(R.id.memoranda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "MEMORANDA_FRAGMENT"));
                dismiss();
            }
        });

        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.INFOCARD))){
            view.findViewById(R.id.infocard_new_menu).setVisibility(View.INVISIBLE);
        }

        // INFOCARD
        view.findViewById(R.id.infocard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "INFOCARD_FRAGMENT"));
                dismiss();
            }
        });

        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.ATTACHEMENTS))){
            view.findViewById(R.id.new_menu_attachments).setVisibility(View.INVISIBLE);
        }

        // Attachments
        final String attachmentsLabel = mActivity.getApplicationContext()
                                                .getString( //with arg!
                                                            R.string.job_entry_attachments,
                                                            DBAttachmentsManager.getInstance().getCount(mJob.getJobNumber()));
        ((TextView) view.findViewById(R.id.attachments_label)).setText(Html.fromHtml(attachmentsLabel));
        view.findViewById(R.id.attachments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "ATTACHEMENTS_FRAGMENT"));
                dismiss();
            }
        });

        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.PERSONAL_NOTES))){
            view.findViewById(R.id.new_menu_personal_notes).setVisibility(View.INVISIBLE);
        }

        view.findViewById(R.id.personal_notes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key here is PERSONAL_NOTES as written, and the receiving side must compare
                // against that exact string.
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "PERSONAL_NOTES"));
                dismiss();
            }
        });

        if(!newMenus.contains(MenuEntriesEnum.toString(MenuEntriesEnum.LEGAL_MENTIONS))){
            view.findViewById(R.id.new_menu_legal_mentions).setVisibility(View.INVISIBLE);
        }

        view.findViewById(R.id.legal_mentions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "LEGAL_MENTIONS_FRAGMENT"));
                dismiss();
            }
        });

        // The close control only dismisses; no event is posted, so no section opens.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismiss();
            }
        });

        // Returned as the dialog's main view. All listeners and badges are fixed at this point
        // except the survey code sub-entries, which are set up on expansion.
        return  view;

    }

    @Override
    protected String getTitle() {
        // The title comes from the single-line job menu string resource.
        return getContext().getString(R.string.job_menu_single_line);
    }

    @Override
    protected boolean displayCloseButton() {
        // Answers true to the base dialog's close-button query, in addition to the close view
        // wired in getMainView.
        return true;
    }
}

/*
 * Builds the body of a menu dialog for one version-1 job. The header shows the ship name, the job
 * number and the flag. Each entry below posts a JobMenuDialogEntrySelectedEvent on the default
 * EventBus, carrying the job and a fixed key string, and then dismisses the dialog. Which entries
 * respond is decided once, while the view is built, from database and file lookups. Entries that
 * are faded get no click listener, so tapping them does nothing.
 */
package com.obvatra.connectedsurveyor.job.list.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBFlagManager;
import com.obvatra.connectedsurveyor.core.database.objects.Flag;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBInstructionsManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBOutstandingPIIManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.OutstandingPIIV1;
import com.obvatra.connectedsurveyor.flag.utils.FlagsUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.list.events.JobMenuDialogEntrySelectedEvent;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobMenuDialogV1 extends ConnectedSurveyorAbstractDialog {

    /**
     * Passed to the flag lookup and to the PDF reader, both of which take this activity rather
     * than the dialog's context.
     */
    private Activity mActivity;
    /**
     * The job shown in the header and carried by every event that an entry posts.
     */
    private JobV1 mJob;

    public JobMenuDialogV1(Activity activity, JobV1 job) {
        super(activity);
        mActivity = activity;
        mJob = job;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.job_menu_single_line);
    }

    @Override
    protected View getMainView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the layout parameters of the layout's root are not applied
        // here; the caller places the returned view.
        View view = inflater.inflate(R.layout.job_menu_dialog_v1, null);

        ((TextView) view.findViewById(R.id.ship_name)).setText(mJob.getShipName());
        ((TextView) view.findViewById(R.id.job_number)).setText(mJob.getJobNumber());

        // The flag shown is the ship's current flag, looked up by id; its image id is turned into
        // a drawable resource id by name.
        Flag flag = DBFlagManager.getInstance().getFlagById(mJob.getShipCurrentFlagId());
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(FlagsUtils.getResIdFlagByName(mActivity, flag.getImageId()));

        // Path built from the underscored job number, for example X_1 gives
        // X_1/InitialShipStatus.pdf; it is final because the click listener below captures it.
        final String filePath = mJob.getJobNumberWithUnderscore() + "/InitialShipStatus.pdf";
        boolean infoInitialShipStatus = PdfUtils.initialShipStatusExists(filePath);
        if (infoInitialShipStatus) {
            view.findViewById(R.id.initial_ship_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfUtils.readPdf(filePath, mActivity);
                }
            });
        } else {
            // Hidden with GONE rather than faded, so when there is no PDF this row takes no space,
            // unlike the disabled entries further down.
            view.findViewById(R.id.initial_ship_status_container).setVisibility(View.GONE);
        }

        view.findViewById(R.id.job_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers can tell entries apart only by this key string, so every key must
                // match exactly what they compare against.
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "JOB_DETAILS_FRAGMENT"));
                dismiss();
            }
        });

        // Instructions
        if (!new DBInstructionsManagerV1().getInstructionsForJobNumber(mJob.getJobNumber()).isEmpty()) {
            // The warning mark appears only when at least one instruction is stored for this job
            // number.
            view.findViewById(R.id.instructions_exclamation).setVisibility(View.VISIBLE);
            view.findViewById(R.id.instructions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "INSTRUCTION_FRAGMENT"));
                    dismiss();
                }
            });
        } else {
            // With no instructions, the icon and label drop to half opacity and the row turns
            // grey; no listener is attached, so the entry stays inert.
            view.findViewById(R.id.instructions_image).setAlpha(0.5f);
            view.findViewById(R.id.instructions_label).setAlpha(0.5f);
            view.findViewById(R.id.instructions).setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));
        }

        // Survey codes
        view.findViewById(R.id.survey_codes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "SURVEY_CODE_FRAGMENT"));
                dismiss();
            }
        });

        // Checklist
        boolean hasOneSurveyCode = SurveyCodesManagerV1.getInstance().isHasAtLeastOneSurveyCodeSelected(mJob.getJobNumber());
        // A single check gates checklist, request for survey and timesheet together, so all three
        // are either wired or faded.
        if (hasOneSurveyCode) {

            view.findViewById(R.id.checklist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "CHECKLIST_FRAGMENT"));
                    dismiss();
                }
            });

            view.findViewById(R.id.request_for_survey).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "RFS_FRAGMENT"));
                    dismiss();
                }
            });

            view.findViewById(R.id.timesheet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "TIMESHEET_FRAGMENT"));
                    dismiss();
                }
            });
        } else {
            // Each entry is faded in the same way as instructions: half opacity and a grey
            // background, with no listener.
            view.findViewById(R.id.checklist_image).setAlpha(0.5f);
            view.findViewById(R.id.checklist_label).setAlpha(0.5f);
            view.findViewById(R.id.checklist).setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));

            view.findViewById(R.id.request_for_survey_image).setAlpha(0.5f);
            view.findViewById(R.id.request_for_survey_label).setAlpha(0.5f);
            view.findViewById(R.id.request_for_survey).setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));

            view.findViewById(R.id.timesheet_image).setAlpha(0.5f);
            view.findViewById(R.id.timesheet_label).setAlpha(0.5f);
            view.findViewById(R.id.timesheet).setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));
        }

        // PII
        List<OutstandingPIIV1> outPII = DBOutstandingPIIManagerV1.getInstance().getListOutstandingPIIForPreviousJobs(mJob.getJobNumber());
        // The outstanding PII is looked up for the previous jobs, not for this one; an empty list
        // disables the entry.
        if (outPII.isEmpty()) {
            view.findViewById(R.id.pii_image).setAlpha(0.5f);
            view.findViewById(R.id.pii_label).setAlpha(0.5f);
            view.findViewById(R.id.pii).setBackgroundColor(getContext().getResources().getColor(R.color.grey_lighter));
        } else {
            view.findViewById(R.id.pii).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new JobMenuDialogEntrySelectedEvent(mJob, "PII_FRAGMENT"));
                    dismiss();
                }
            });
        }
        // This is the opposite of the empty check above, so the warning mark shows exactly when
        // the PII entry is enabled.
        if (!outPII.isEmpty()) {
            view.findViewById(R.id.pii_exclamation).setVisibility(View.VISIBLE);
        }

        // Close
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    protected boolean displayCloseButton() {
        // Returns true to the base dialog's close-button hook, in addition to the close entry
        // inside this layout.
        return true;
    }

}

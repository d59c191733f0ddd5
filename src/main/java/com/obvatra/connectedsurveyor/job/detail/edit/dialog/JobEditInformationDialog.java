/*
 * Builds the notice shown after a job edit. The two flags of the JobUpdatedEvent passed in decide
 * which explanation rows and buttons appear. The OK button only closes the dialog. The
 * survey-codes button posts a LoadSurveyCodesEvent on the default EventBus and then closes. The
 * title is read through the activity given at construction.
 */
package com.obvatra.connectedsurveyor.job.detail.edit.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.detail.edit.events.JobUpdatedEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.LoadSurveyCodesEvent;

import org.greenrobot.eventbus.EventBus;

public class JobEditInformationDialog extends ConnectedSurveyorAbstractDialog {

    private Activity mActivity;
    /**
     * Read only while the view is built; its two flags decide the layout.
     */
    JobUpdatedEvent mJobUpdatedEvent;

    public JobEditInformationDialog(Activity activity, JobUpdatedEvent jobUpdatedEvent) {
        super(activity);
        mActivity = activity;
        mJobUpdatedEvent = jobUpdatedEvent;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The label strings that follow hold markup, so each passes
        // through Html.fromHtml before display.
        View view = inflater.inflate(R.layout.job_update_information_dialog, null);

        ((TextView) view.findViewById(R.id.textViewLabel2)).setText(Html.fromHtml(getContext().getString(R.string.label2_updated_job)));
        ((TextView) view.findViewById(R.id.textViewLabel3)).setText(Html.fromHtml(getContext().getString(R.string.label3_updated_job)));
        ((TextView) view.findViewById(R.id.textViewLabel4)).setText(Html.fromHtml(getContext().getString(R.string.label4_updated_job)));

        view.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.buttonSurveyCodes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before dismiss, so subscribers on the default bus receive the request as
                // the dialog closes.
                EventBus.getDefault().post(new LoadSurveyCodesEvent());
                dismiss();
            }
        });

        // Every optional row, the separator and the survey-codes button start hidden, so the
        // checks below only reveal. A layout default therefore cannot leave one showing.
        view.findViewById(R.id.RelativeLayout2).setVisibility(View.GONE);
        view.findViewById(R.id.sep).setVisibility(View.GONE);
        view.findViewById(R.id.RelativeLayout3).setVisibility(View.GONE);
        view.findViewById(R.id.RelativeLayout4).setVisibility(View.GONE);
        view.findViewById(R.id.buttonSurveyCodes).setVisibility(View.GONE);

        // Names only: row 2 shows with OK. Flag only: rows 3 and 4 show with the survey-codes
        // button, and OK is hidden. Both: the separator also shows. Neither: none of these rows
        // appear and OK stays.
        if (mJobUpdatedEvent.isOwnerOrManagerOrShipNamesChanged()) {
            view.findViewById(R.id.RelativeLayout2).setVisibility(View.VISIBLE);
        }

        if (mJobUpdatedEvent.isFlagChanged()) {
            // The separator is shown only when row 2 sits above rows 3 and 4.
            if (mJobUpdatedEvent.isOwnerOrManagerOrShipNamesChanged()) {
                view.findViewById(R.id.sep).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.RelativeLayout3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.RelativeLayout4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.buttonSurveyCodes).setVisibility(View.VISIBLE);
            // When the flag changed, the survey-codes button replaces OK, so the user leaves
            // through it or the close button.
            view.findViewById(R.id.buttonOk).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected String getTitle() {
        return mActivity.getString(R.string.edit_job_details);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        // Returning null means no left icon.
        return null;
    }
}

/*
 * Shows the help for one JobQuestion in a dialog. The question supplies both the title and the
 * HTML body, which getMainView renders into the content TextView of the help layout. The dialog
 * also adds a question-mark logo on the left and a close button.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.JobQuestion;

public class JobQuestionHelpDialog extends ConnectedSurveyorAbstractDialog {

    /**
     * Set once in the constructor and read by getMainView and getTitle, so it must not be null.
     */
    private JobQuestion mJobQuestion;

    public JobQuestionHelpDialog(Context context, JobQuestion jobQuestion) {
        super(context);

        mJobQuestion = jobQuestion;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.job_info_help_dialog, null);

        TextView content = (TextView) view.findViewById(R.id.content);

        content.setText( Html.fromHtml(mJobQuestion.getHelpContent()));

        return view;
    }

    @Override
    protected String getTitle() {
        return mJobQuestion.getHelpTitle();
    }



    @Override
    protected Drawable getLeftLogo() {
        return getContext().getResources().getDrawable(R.drawable.ic_question_black);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}

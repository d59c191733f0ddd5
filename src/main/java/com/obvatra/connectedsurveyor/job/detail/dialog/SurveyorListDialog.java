/*
 * Dialog showing who works on a job. getMainView inflates the layout, writes the lead surveyor's
 * full name and passes the other and trainee lists to showNames. Each value that is missing is
 * hidden together with its label. The header uses the shared base with an information icon and a
 * close button.
 */
package com.obvatra.connectedsurveyor.job.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;

/**
 * Dialog listing the lead, other and trainee surveyors of a job; each section is hidden when it
 * has nothing to show. The other and trainee lists are one name per line, each line ended by a
 * newline.
 */
public class SurveyorListDialog extends ConnectedSurveyorAbstractDialog {

    private Activity mActivity;

    private Surveyor mLeadSurveyor;

    /**
     * Preformatted text, shown as given after trimming.
     */
    private String mOtherSurveyor, mTraineesSurveyor;

    public SurveyorListDialog(Activity activity, Surveyor leadSurveyor, String otherSurveyor, String traineesSurveyor) {
        super(activity);
        mActivity = activity;
        mLeadSurveyor = leadSurveyor;
        mOtherSurveyor = otherSurveyor;
        mTraineesSurveyor = traineesSurveyor;
    }

    @Override
    protected View getMainView() {
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.all_surveyors_dialog, null);

        // A null lead hides both the name and its label; otherwise the first and last names are
        // joined by one space.
        if (mLeadSurveyor != null) {
            ((TextView) view.findViewById(R.id.lead_surveyor)).setText(mLeadSurveyor.getFirstName() + " " + mLeadSurveyor.getLastName());
        } else {
            view.findViewById(R.id.lead_surveyor).setVisibility(View.GONE);
            view.findViewById(R.id.labelLeadSurveyor).setVisibility(View.GONE);
        }
        showNames(view, mOtherSurveyor, R.id.other_surveyors, R.id.labelOtherSurveyor);
        showNames(view, mTraineesSurveyor, R.id.traineesSurveyor, R.id.labelTraineesSurveyor);
        return view;
    }

    /**
     * The trailing newline of the list is dropped before display.
     */
    private void showNames(View view, String names, int textId, int labelId) {
        // Null, empty and whitespace-only text all hide the section; for example, a list that is a
        // single newline trims to empty.
        if (names != null && !names.trim().isEmpty()) {
            ((TextView) view.findViewById(textId)).setText(names.trim());
        } else {
            view.findViewById(textId).setVisibility(View.GONE);
            view.findViewById(labelId).setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.surveyor_all);
    }

    @Override
    protected Drawable getLeftLogo() {
        // Loaded through the activity's resources each time the header asks for it.
        return mActivity.getResources().getDrawable(R.drawable.ic_information);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }
}

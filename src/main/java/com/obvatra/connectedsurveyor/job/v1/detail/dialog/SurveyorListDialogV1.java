/*
 * Builds the body of a dialog that lists a job's surveyors in three label-and-value rows: the lead
 * surveyor, other surveyors and trainees. getMainView inflates the layout and shows or hides each
 * row from the values given to the constructor. The remaining overrides supply the title text, the
 * information icon and the choice to show a close button. A null lead surveyor hides its row, and
 * each of the two text rows is shown only when its string is longer than two characters.
 */
package com.obvatra.connectedsurveyor.job.v1.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;

public class SurveyorListDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

	/**
	 * Kept so the logo drawable can be loaded through the activity's resources.
	 */
	private Activity mActivity;

	private SurveyorV1 mLeadSurveyor;

	/**
	 * Pre-built text for the other and trainee rows; both must be non-null because getMainView
	 * reads their length without a null check.
	 */
	String mOtherSurveyor, mTrainessSurveyor;

	public SurveyorListDialogV1(Activity activity, SurveyorV1 leadSurveyor, String otherSurveyor, String trainessSurveyor) {
		super(activity);

		this.mActivity = activity;
		this.mLeadSurveyor = leadSurveyor;
		this.mOtherSurveyor = otherSurveyor;
		this.mTrainessSurveyor = trainessSurveyor;
	}

	@Override
	protected View getMainView() {

		// Inflated with a null root, so layout parameters on the layout's root element are not
		// applied at this point.
		View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.all_surveyors_dialog, null);

		//lead surveyor
		if (null != mLeadSurveyor) {
			((TextView) view.findViewById(R.id.lead_surveyor)).setText(mLeadSurveyor.getFirstName() + " "
					+ mLeadSurveyor.getLastName());
			view.findViewById(R.id.lead_surveyor).setVisibility(View.VISIBLE);
			view.findViewById(R.id.labelLeadSurveyor).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.lead_surveyor).setVisibility(View.GONE);
			view.findViewById(R.id.labelLeadSurveyor).setVisibility(View.GONE);
		}

		//other surv
		if (mOtherSurveyor.length() > 2) {
			((TextView) view.findViewById(R.id.other_surveyors))
					.setText(mOtherSurveyor.substring(0, mOtherSurveyor.length() - 1));
			// The text set above drops its final character, so "abcde" (length 5) shows as "abcd";
			// strings of length 0, 1 or 2 hide both the row and its label instead.
			view.findViewById(R.id.other_surveyors).setVisibility(View.VISIBLE);
			view.findViewById(R.id.labelOtherSurveyor).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.other_surveyors).setVisibility(View.GONE);
			view.findViewById(R.id.labelOtherSurveyor).setVisibility(View.GONE);
		}

		//trainees surveyors
		if (mTrainessSurveyor.length() > 2) {
			((TextView) view.findViewById(R.id.traineesSurveyor))
					.setText(mTrainessSurveyor.substring(0, mTrainessSurveyor.length() - 1));
			// Same rule as the other surveyors row: longer than two characters shows the text
			// minus its last character, otherwise the label and value are both hidden.
			view.findViewById(R.id.labelTraineesSurveyor).setVisibility(View.VISIBLE);
			view.findViewById(R.id.traineesSurveyor).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.labelTraineesSurveyor).setVisibility(View.GONE);
			view.findViewById(R.id.traineesSurveyor).setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	protected String getTitle() {
		return getContext().getString(R.string.surveyor_all);
	}

	@Override
	protected Drawable getLeftLogo() {
		return mActivity.getResources().getDrawable(R.drawable.ic_information);
	}

	@Override
	protected boolean displayCloseButton() {
		return true;
	}

}

/*
 * Builds the body of a details dialog for one reference survey code within a job, on top of the
 * shared abstract dialog. The constructor stores the code and the job, and setYes stores the
 * confirm listener. getMainView reads all three to fill a layout with the certificate part, the
 * code and its description, and the optional previous mergeable status and percentage. When a due
 * date exists, it also adds a time-frame view whose window comes from the code's month ranges
 * around that date.
 */
package com.obvatra.connectedsurveyor.job.v1.surveyCodes.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.RefSurveyCodeV1;
import com.obvatra.connectedsurveyor.job.v1.common.dialog.ConnectedSurveyorAbstractDialogV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.managers.SurveyCodesManagerV1;
import com.obvatra.connectedsurveyor.job.v1.surveyCodes.views.AdvancedTimeFrameV1;

import java.util.Calendar;
import java.util.Date;

public class SurveyCodeDetailsDialogV1 extends ConnectedSurveyorAbstractDialogV1 {

    private RefSurveyCodeV1 mRefSurveyCode;
    private JobV1 mJob;
    /**
     * Read only when getMainView wires the yes button, so setYes has to be called before the view
     * is built; otherwise the button gets whatever is stored at that moment, possibly null.
     */
    View.OnClickListener mPositiveOnClickListener;
    public SurveyCodeDetailsDialogV1(Activity context, RefSurveyCodeV1 refSurveyCode, JobV1 job) {
        super(context);
        this.mRefSurveyCode = refSurveyCode;
        this.mJob = job;

    }

    public void setYes(View.OnClickListener yes) {
        this.mPositiveOnClickListener = yes;
    }

    @Override
    protected View getMainView() {
        View dialogView = ((LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.details_survey_code_dialog_v1, null);
        dialogView.findViewById(R.id.yes).setOnClickListener(mPositiveOnClickListener);
        // The certificate part's use code and name are shown on two lines, joined by a newline.
        String useCode = mRefSurveyCode.getRefCertificatePart().getUseCode() + "\n" + mRefSurveyCode.getRefCertificatePart().getName();
        ((TextView) dialogView.findViewById(R.id.textViewCertificateLabel)).setText(String.valueOf(useCode));

        ((TextView) dialogView.findViewById(R.id.textViewCodeLabel)).setText(mRefSurveyCode.getUseCode());
        ((TextView) dialogView.findViewById(R.id.textViewCodeName)).setText(mRefSurveyCode.getDescription());

        ((TextView) dialogView.findViewById(R.id.textViewCodeLabel)).setText(mRefSurveyCode.getUseCode());
        ((TextView) dialogView.findViewById(R.id.textViewStatusMergeable)).setText(mRefSurveyCode.getPreviousMergeableStatus() != null && !mRefSurveyCode.getPreviousMergeableStatus().isEmpty() ? mRefSurveyCode.getPreviousMergeableStatus() : "");
        // The status row is hidden when the previous status is null or empty, matching the empty
        // text set just above.
        dialogView.findViewById(R.id.layoutStatusMeargeable).setVisibility(mRefSurveyCode.getPreviousMergeableStatus() != null && !mRefSurveyCode.getPreviousMergeableStatus().isEmpty() ? View.VISIBLE : View.GONE);

        ((TextView) dialogView.findViewById(R.id.textViewJobPercent)).setText(mRefSurveyCode.getPreviousMergeablePercentage() != null ? String.valueOf(mRefSurveyCode.getPreviousMergeablePercentage()).concat(getContext().getString(R.string.percent_indicator)) : "");
        // The percentage text is the number followed by the percent indicator string, so 75
        // becomes "75" plus that indicator; the row is shown only when a percentage exists.
        dialogView.findViewById(R.id.layoutPercentMeargeable).setVisibility(mRefSurveyCode.getPreviousMergeablePercentage() != null ? View.VISIBLE : View.GONE);

        // The whole mergeable frame needs the code to be mergeable and at least one previous value
        // to be non-null. An empty but non-null status with no percentage still shows the frame,
        // while its status row stays hidden.
        dialogView.findViewById(R.id.LinearLayoutMergeableFrame).setVisibility(mRefSurveyCode.getMergeable() && (mRefSurveyCode.getPreviousMergeablePercentage() != null || mRefSurveyCode.getPreviousMergeableStatus() != null) ? View.VISIBLE : View.GONE);
        // Without a due date there is no window to draw, so both the due frame and the time frame
        // are hidden.
        if (mRefSurveyCode.getSurveyCode().getDueDate() == null) {
            dialogView.findViewById(R.id.LinearLayoutDueFrame).setVisibility(View.GONE);
            dialogView.findViewById(R.id.timeFrameRootLayout).setVisibility(View.GONE);
        } else {
            // With a due date, the plain due frame is still hidden and the time-frame view takes
            // its place.
            dialogView.findViewById(R.id.LinearLayoutDueFrame).setVisibility(View.GONE);
            LinearLayout timeFrameLayout = (LinearLayout) dialogView.findViewById(R.id.timeFrameLayout);
            RelativeLayout timeFrameRootLayout = (RelativeLayout) dialogView.findViewById(R.id.timeFrameRootLayout);
            timeFrameRootLayout.setVisibility(View.VISIBLE);
            Calendar timeFrameStartDate = Calendar.getInstance();
            timeFrameStartDate.setTimeInMillis(mRefSurveyCode.getSurveyCode().getDueDate().getTime());
            // The window start is the due date moved back rangeBefore months. With rangeBefore 3
            // and rangeAfter 6, the window runs from three months before to six months after the
            // due date. Calendar clamps the day, so a due date on day 31 moved into a 30-day month
            // lands on day 30.
            timeFrameStartDate.add(Calendar.MONTH, -mRefSurveyCode.getRangeBefore());

            Calendar timeFrameEndDate = Calendar.getInstance();
            timeFrameEndDate.setTimeInMillis(mRefSurveyCode.getSurveyCode().getDueDate().getTime());
            timeFrameEndDate.add(Calendar.MONTH, mRefSurveyCode.getRangeAfter());
            // The width comes from the popin dimension, while the height and margins come from the
            // layouts' own params. The root layout's params must therefore be LinearLayout params,
            // or the casts fail.
            int timeFrameWidth = getContext().getResources().getDimensionPixelSize(R.dimen.popin_width);
            // The reference date marks where the job stands within the window; see
            // getRefDateFromJob.
            timeFrameLayout.addView(new AdvancedTimeFrameV1(getContext(), getRefDateFromJob(mJob), mRefSurveyCode.getSurveyCode().getDueDate(), timeFrameStartDate.getTime(), timeFrameEndDate.getTime(), timeFrameWidth, timeFrameLayout.getLayoutParams().height, ((LinearLayout.LayoutParams) timeFrameRootLayout.getLayoutParams()).leftMargin, ((LinearLayout.LayoutParams) timeFrameRootLayout.getLayoutParams()).rightMargin, mRefSurveyCode.getRangeBefore(), mRefSurveyCode.getRangeAfter(), timeFrameLayout));
        }

        return dialogView;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.code_details);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    @Override
    protected Drawable getLeftLogo() {
        return null;
    }

    /**
     * Picks the job's survey end date first, then its start date, and falls back to the current
     * time when neither is set; the job must not be null.
     */
    public Date getRefDateFromJob(JobV1 job) {
        if (job.getSurveyEndDate() != null) {
            return job.getSurveyEndDate();
        } else if (job.getSurveyStartDate() != null) {
            return job.getSurveyStartDate();
        }
        return new Date();
    }

    /**
     * Asks the manager for an icon and a status string resource for this code and job, with -1
     * meaning none. The icon is placed on the label's left side with small padding, or cleared.
     * The text is set only when a status exists, and the return value says whether it was.
     */
    private boolean showStatus(TextView overdueLabel) {
        int overdueIcon = SurveyCodesManagerV1.getInstance().getOverdueIcon(mRefSurveyCode, mJob);
        if (overdueIcon != -1) {
            // From Lollipop on, the getDrawable overload that takes a theme is used with a null
            // theme; older versions use the single-argument overload.
            overdueLabel.setCompoundDrawablesWithIntrinsicBounds(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getContext().getResources().getDrawable(overdueIcon, null) : getContext().getResources().getDrawable(overdueIcon), null, null, null);
            overdueLabel.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.spacing_small));
        } else {
            overdueLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            overdueLabel.setCompoundDrawablePadding(0);
        }
        int overdueStatus = SurveyCodesManagerV1.getInstance().getOverdueStatus(mRefSurveyCode, mJob);
        if (overdueStatus != -1) {
            overdueLabel.setText(overdueStatus);
            return true;
        }
        return false;
    }

}

/*
 * Shows a popup with the details of one survey code: its certificate part, code, description,
 * progression figures and a due-date time frame. getMainView inflates the layout, binds the views
 * in init, reads the popup width and then calls update, which fills everything from the
 * RefSurveyCode and Job given to the constructor. The progression section appears only when
 * SurveyCodeBR reports the code as updatable, and its mergeable part appears only when the code is
 * mergeable. The update icon posts a ShowDialogMergeableProgressionEvent on the default EventBus.
 * The OK button gets its listener inside update, so setYes must be called before update runs.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.MethodUtils;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.RefSurveyCode;
import com.obvatra.connectedsurveyor.core.utils.StringUtils;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.events.ShowDialogMergeableProgressionEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.utils.SurveyCodeBR;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.AdvancedProgressionFrame;
import com.obvatra.connectedsurveyor.job.surveyCodes.surveyCodesSelection.views.AdvancedTimeFrame;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SurveyCodeDetailsDialog extends ConnectedSurveyorAbstractDialog
{

    /**
     * Attached to the OK button in update; null until setYes is called.
     */
    private View.OnClickListener mPositiveOnClickListener;

    private TextView mCertificateText;
    private TextView mCodeText;
    private TextView mCodeDescription;
    private LinearLayout mTimeFrameLayout;
    private LinearLayout mTimeFrameRootLayout;
    private FrameLayout mProgressionLayout;
    private RelativeLayout mProgressionRootLayout;

    private TextView mMergeableStatusText;
    private TextView mTotalSurveyText;
    private TextView mHoursSurveyText;
    private TextView mHoursSurveyDamageText;
    private TextView mDaysSurveyText;
    private TextView mMethod;
    private View mSep2;
    private View mSep3;

    private Button mButtonOk;
    private ImageView mButtonUpdate;

    private RefSurveyCode mRefSurveyCode;
    private Job mJob;

    /**
     * Popup width in pixels, read in getMainView; the progression bar and the time frame are both
     * sized from it.
     */
    private int width;
    /**
     * When true, update makes the update icon INVISIBLE.
     */
    private final boolean mIsOnAddSurveyView;

    public SurveyCodeDetailsDialog(Activity activity, RefSurveyCode refSurveyCode, Job job, boolean IsOnAddSurveyView)
    {
        super(activity);
        mRefSurveyCode = refSurveyCode;
        mJob = job;
        mIsOnAddSurveyView = IsOnAddSurveyView;
    }

    public void setYes(View.OnClickListener listener)
    {
        mPositiveOnClickListener = listener;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected View getMainView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.details_survey_code_dialog, null);
        init(v);
        // Must be read before update, because configureMergeableComponents and the time frame both
        // use width.
        width = getContext().getResources().getDimensionPixelSize(R.dimen.popin_width);

        update();

        return v;
    }

    private void hideMergeableComponents()
    {
        mMergeableStatusText.setVisibility(View.GONE);
        mSep2.setVisibility(View.GONE);
        mProgressionLayout.setVisibility(View.GONE);
        mTotalSurveyText.setVisibility(View.GONE);
        mSep3.setVisibility(View.GONE);
    }

    private void configureMergeableComponents()
    {
        // -1 marks a missing percentage, both here and for the current value below.
        int previousPercentage = mRefSurveyCode.getSurveyCode().getPreviousMergeablePercentage() != null
            ? mRefSurveyCode.getSurveyCode().getPreviousMergeablePercentage() : -1;
        int currentPercentage = mRefSurveyCode.getSurveyCode().getMergeablepercentage() != null
            ? mRefSurveyCode.getSurveyCode().getMergeablepercentage() : -1;
        // A missing percentage counts as zero in the total, unless both are missing
        int totalPercentage = previousPercentage + currentPercentage;
        // Example: previous missing (-1) plus current 40 gives 39, which is raised back to 40
        // here. When both are missing the total stays at -2 and is later shown as "-".
        if (previousPercentage == -1 && totalPercentage != -2)
        {
            ++totalPercentage;
        }
        if (currentPercentage == -1 && totalPercentage != -2)
        {
            ++totalPercentage;
        }


        // A null status falls back to the literal "Not started".
        mMergeableStatusText.setText(Html.fromHtml(getContext().getString(
            R.string.mergeable_status_with_value,
            mRefSurveyCode.getSurveyCode().getMergeableStatus() != null ? mRefSurveyCode.getSurveyCode().getMergeableStatus() : "Not started")));

        // Clears any earlier progression frame before the new one is added.
        mProgressionLayout.removeAllViews();

        // The bar width is the popup width minus twice each of the normal, huge and xlarge
        // spacings. The raw percentages, including any -1, go to the frame unchanged.
        AdvancedProgressionFrame view = new AdvancedProgressionFrame(
            getContext(),
            width - getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal) * 2 -
            getContext().getResources().getDimensionPixelSize(R.dimen.spacing_huge) * 2 -
            getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xlarge) * 2,
            mProgressionLayout.getLayoutParams().height,
            getContext().getResources().getDimensionPixelSize(R.dimen.spacing_huge),
            previousPercentage,
            currentPercentage,
            mProgressionLayout);

        mProgressionLayout.addView(view);
        // compile is called only after the frame has been added to mProgressionLayout, which is
        // also passed to it as its container.
        view.compile();

        // A total below zero comes from both percentages being missing (-2).
        if (totalPercentage < 0)
        {
            mTotalSurveyText.setText(Html.fromHtml(getContext().getString(
                R.string.total_survey_with_value,
                "-")));
        }
        else if (totalPercentage > 100)
        {
            // Totals over 100 use a separate string; for example, 60 and 50 give "110%".
            mTotalSurveyText.setText(Html.fromHtml(getContext().getString(
                R.string.total_survey_with_value_bigger_than_100,
                totalPercentage + "%")));
        }
        else
        {
            mTotalSurveyText.setText(Html.fromHtml(getContext().getString(
                R.string.total_survey_with_value,
                totalPercentage + "%")));
        }

        // The separator after the total is hidden when SurveyCodeBR says hours do not apply.
        if (!SurveyCodeBR.isApplicableForHours(mRefSurveyCode))
        {
            mSep3.setVisibility(View.GONE);
        }
    }

    /**
     * Clicking the icon only posts an event carrying this code; whatever subscribes to that event
     * handles the progression update.
     */
    private void configureUpdateButton()
    {
        mButtonUpdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventBus.getDefault().post(new ShowDialogMergeableProgressionEvent(mRefSurveyCode));
            }
        });
    }

    private void configureProgressionComponents()
    {
        // When the code is not updatable, the whole progression block and the icon are hidden, and
        // none of the hours, days or method fields are filled.
        if (!SurveyCodeBR.isUpdatable(mRefSurveyCode))
        {
            mProgressionRootLayout.setVisibility(View.GONE);
            mButtonUpdate.setVisibility(View.GONE);
        }
        else
        {
            configureUpdateButton();

            if (!mRefSurveyCode.getMergeable())
            {
                hideMergeableComponents();
            }
            else
            {
                configureMergeableComponents();
            }

            if (SurveyCodeBR.isApplicableForSurveyHours(mRefSurveyCode))
            {
                // A null value shows "-"; otherwise the number gets an "h" suffix, for example 12
                // becomes "12h". The damage hours and days fields below follow the same pattern,
                // with "d" for days.
                mHoursSurveyText.setText(Html.fromHtml(getContext().getString(
                    R.string.number_hours_of_survey_with_value,
                    mRefSurveyCode.getSurveyCode().getNumberOfHours() == null ? "-" : mRefSurveyCode.getSurveyCode().getNumberOfHours() + "h")));
            }
            else
            {
                mHoursSurveyText.setVisibility(View.GONE);
            }

            if (SurveyCodeBR.isApplicableForDamageHours(mRefSurveyCode))
            {
                mHoursSurveyDamageText.setText(Html.fromHtml(getContext().getString(
                    R.string.number_hours_damage_with_value,
                    mRefSurveyCode.getSurveyCode().getNumberOfHoursDamage() == null ? "-" : mRefSurveyCode.getSurveyCode().getNumberOfHoursDamage()
                        + "h")));
            }
            else
            {
                mHoursSurveyDamageText.setVisibility(View.GONE);
            }

            if (SurveyCodeBR.isApplicableForDays(mRefSurveyCode))
            {
                mDaysSurveyText.setText(Html.fromHtml(getContext().getString(
                    R.string.number_days_with_value,
                    mRefSurveyCode.getSurveyCode().getNumberDaysOfSurvey() == null ? "-" : mRefSurveyCode.getSurveyCode().getNumberDaysOfSurvey() + "d")));
            }
            else
            {
                mDaysSurveyText.setVisibility(View.GONE);
            }

            // The method label is made visible explicitly only on this branch. When the method
            // does not apply, its visibility from the layout is left untouched.
            if (SurveyCodeBR.isApplicableForMethod(mRefSurveyCode))
            {
                // A null or empty method id shows the method_empty string instead of a label.
                if (StringUtils.isNullOrEmpty(mRefSurveyCode.getSurveyCode().getMethodId()))
                {
                    mMethod.setText(getContext().getString(R.string.method_empty));
                }
                else
                {
                    mMethod.setText(MethodUtils.getLabelForSurveyCodeDetails(mRefSurveyCode.getSurveyCode().getMethodId()));
                }

                mMethod.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds every view field by id. It must run before any configure method, since they all use
     * these fields.
     */
    private void init(View view)
    {
        mButtonOk = (Button) view.findViewById(R.id.yes);
        mButtonUpdate = (ImageView) view.findViewById(R.id.update);
        mCertificateText = (TextView) view.findViewById(R.id.textViewCertificateLabel);
        mCodeText = (TextView) view.findViewById(R.id.textViewCodeLabel);
        mCodeDescription = (TextView) view.findViewById(R.id.textViewCodeName);
        mTimeFrameLayout = (LinearLayout) view.findViewById(R.id.timeFrameLayout);
        mTimeFrameRootLayout = (LinearLayout) view.findViewById(R.id.timeFrameRootLayout);
        mProgressionLayout = (FrameLayout) view.findViewById(R.id.progression_frame);
        mProgressionRootLayout = (RelativeLayout) view.findViewById(R.id.progressionRootLayout);
        mMergeableStatusText = (TextView) view.findViewById(R.id.mergeable_status_text);
        mTotalSurveyText = (TextView) view.findViewById(R.id.total_survey_text);
        mHoursSurveyText = (TextView) view.findViewById(R.id.hours_survey_text);
        mHoursSurveyDamageText = (TextView) view.findViewById(R.id.hours_damage_text);
        mDaysSurveyText = (TextView) view.findViewById(R.id.days_text);
        mSep2 = view.findViewById(R.id.sep2);
        mSep3 = view.findViewById(R.id.sep3);
        mMethod = (TextView) view.findViewById(R.id.method);
    }

    @Override
    protected String getTitle()
    {
        return getContext().getString(R.string.code_details);
    }

    @Override
    protected Drawable getLeftLogo()
    {
        return null;
    }

    /**
     * Prefers the job's survey end date, then its start date, and falls back to the current time.
     * job must not be null.
     */
    public Date getRefDateFromJob(Job job)
    {
        if (job.getSurveyEndDate() != null)
        {
            return job.getSurveyEndDate();
        }
        else if (job.getSurveyStartDate() != null)
        {
            return job.getSurveyStartDate();
        }
        return new Date();
    }

    public void update()
    {
        // Runs before the add-survey check below, so that check has the last word on the update
        // icon.
        configureProgressionComponents();

        if (mIsOnAddSurveyView)
        {
            // INVISIBLE keeps the icon's space, even where configureProgressionComponents had set
            // it to GONE.
            mButtonUpdate.setVisibility(View.INVISIBLE);
        }
        mButtonOk.setOnClickListener(mPositiveOnClickListener);
        // Shows the certificate part's use code and name on two lines.
        mCertificateText.setText(mRefSurveyCode.getRefCertificatePart().getUseCode() + "\n" + mRefSurveyCode.getRefCertificatePart().getName());
        mCodeText.setText(mRefSurveyCode.getUseCode());
        mCodeDescription.setText(mRefSurveyCode.getDescription());

        // The time frame is shown only when the code has a due date.
        if (mRefSurveyCode.getSurveyCode().getDueDate() != null)
        {
            mTimeFrameRootLayout.setVisibility(View.VISIBLE);
            Calendar startRange = Calendar.getInstance();
            startRange.setTimeInMillis(mRefSurveyCode.getSurveyCode().getDueDate().getTime());
            // The window runs from rangeBefore months before the due date to rangeAfter months
            // after it. For example, a due date of 15 June with 3 and 3 gives 15 March to 15
            // September.
            startRange.add(Calendar.MONTH, -mRefSurveyCode.getRangeBefore());

            Calendar endRange = Calendar.getInstance();
            endRange.setTimeInMillis(mRefSurveyCode.getSurveyCode().getDueDate().getTime());
            endRange.add(Calendar.MONTH, mRefSurveyCode.getRangeAfter());

            // The reference date comes from getRefDateFromJob. The margins are read through a cast
            // to RelativeLayout.LayoutParams, so the root layout's parent must be a
            // RelativeLayout.
            mTimeFrameLayout.addView(new AdvancedTimeFrame(getContext(),
                getRefDateFromJob(mJob),
                mRefSurveyCode.getSurveyCode().getDueDate(),
                startRange.getTime(),
                endRange.getTime(),
                width,
                mTimeFrameLayout.getLayoutParams().height,
                ((RelativeLayout.LayoutParams) mTimeFrameRootLayout.getLayoutParams()).leftMargin,
                ((RelativeLayout.LayoutParams) mTimeFrameRootLayout.getLayoutParams()).rightMargin,
                mRefSurveyCode.getRangeBefore(),
                mRefSurveyCode.getRangeAfter(), mTimeFrameLayout));
        }
        else
        {
            mTimeFrameRootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean displayCloseButton()
    {
        return true;
    }
}

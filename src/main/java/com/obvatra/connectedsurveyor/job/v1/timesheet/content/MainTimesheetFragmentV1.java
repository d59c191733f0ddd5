/*
 * Shows a job's timesheet screen: one button per surveyor with that surveyor's completion date and
 * summed hours, a job-wide totals table, and the status of the last PDF generation with view and
 * send actions. onCreateView loads the job from its argument, sorts the surveyors and adds their
 * buttons, keeping a holder per surveyor id in mCompletionDates, then fills the generation status
 * and totals. EventBus events keep the screen current afterwards. Views and the EventBus
 * registration last from onCreateView to onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.v1.timesheet.content;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBJobManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBTimesheetManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.DayToTimeSheetV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.JobV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.SurveyorV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.TimeSheetV1;
import com.obvatra.connectedsurveyor.job.v1.common.utils.PdfUtilsV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.TimesheetFragmentV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.GenerateAndSignEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.SurveyorClickedEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.TimeSheetCompletedEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.event.TimeSheetGeneratedEventV1;
import com.obvatra.connectedsurveyor.job.v1.timesheet.utils.TimesheetUtilsV1;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Expects a string argument under "JOB" and a TimesheetFragmentV1 as its parent fragment, which
 * the PDF actions cast to.
 */
public class MainTimesheetFragmentV1 extends Fragment {

    @Bind(R.id.scroll_content)
    LinearLayout scrollContent;

    @Bind(R.id.bottom_buttons)
    LinearLayout mContainerButtons;

    @Bind(R.id.generate_and_sign_again)
    View mGenerateAgain;

    @Bind(R.id.generation_date)
    TextView mGenerationDate;

    @Bind(R.id.generate_and_sign)
    View mGenerateAndSign;

    @Bind(R.id.pen)
    ImageView mPen;

    @Bind(R.id.bottom_container)
    View mBottomContainer;

    @Bind(R.id.generate_text)
    TextView mGenerateText;

    @Bind(R.id.generate_arrow)
    ImageView mArrow;

    @Bind(R.id.cumulated_time)
    TextView cumulatedTime;

    @Bind(R.id.timesheet_ps)
    TextView ps;

    @Bind(R.id.timesheet_os)
    TextView os;

    @Bind(R.id.timesheet_ot_50)
    TextView ot50;

    @Bind(R.id.timesheet_ot_100)
    TextView ot100;

    @Bind(R.id.total_travel_time)
    TextView mTotalTravelTime;

    @Bind(R.id.cumulated_time_table)
    View mCumulatedTimeTable;

    @Bind(R.id.visualise_pdf)
    TextView mVisualizeInPdf;

    /**
     * Loaded once in onCreateView from the job number argument and read by all later updates.
     */
    private JobV1 mJob;
    /**
     * Maps a surveyor's asms id to the holder for that surveyor's button.
     * updateTimesheetCompletionDate looks holders up by a timesheet's surveyor id, so the two ids
     * must match.
     */
    Map<String, SurveyorButtonHolder> mCompletionDates;

    public MainTimesheetFragmentV1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_timesheet, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while the bound views exist.
        EventBus.getDefault().register(this);
        String number = getArguments().getString("JOB");
        mJob = new DBJobManagerV1().getJobForJobNumber(number);
        cumulatedTime.setText(Html.fromHtml(getActivity().getString(R.string.timesheet_cumulated_time)));
        mCompletionDates = new HashMap<>();
        // Add one button per surveyor sorted by name
        // If the surveyor is a sur he should appear first in the list
        final List<SurveyorV1> timesheetSurveyors = TimesheetUtilsV1.getInstance().getTimesheetSurveyors(mJob);
        // SUR surveyors come first. Two SURs are compared case-sensitively by last name and first
        // name joined together, so "de Vries" sorts after "Zed" because lowercase letters sort
        // after uppercase. Other surveyors are compared case-insensitively by last name, then by
        // first name. For example, a SUR named Zed comes before a non-SUR named Adams.
        Collections.sort(timesheetSurveyors, new Comparator<SurveyorV1>() {
            @Override
            public int compare(SurveyorV1 mySurveyor, SurveyorV1 otherSurveyor) {
                if (mySurveyor.getRoles().contains("SUR") && otherSurveyor.getRoles().contains("SUR")) {
                    String s1 = mySurveyor.getLastName() + mySurveyor.getFirstName();
                    String s2 = otherSurveyor.getLastName() + otherSurveyor.getFirstName();
                    return s1.compareTo(s2);
                } else if (mySurveyor.getRoles().contains("SUR")) {
                    return -1;
                } else if (otherSurveyor.getRoles().contains("SUR")) {
                    return 1;
                } else if (!mySurveyor.getLastName().toLowerCase().equals(otherSurveyor.getLastName().toLowerCase())) {
                    return mySurveyor.getLastName().toLowerCase().compareTo(otherSurveyor.getLastName().toLowerCase());
                } else {
                    return mySurveyor.getFirstName().toLowerCase().compareTo(otherSurveyor.getFirstName().toLowerCase());
                }
            }
        });
        // Buttons are appended to scrollContent in sorted order; each call also registers that
        // button's holder.
        for (SurveyorV1 surveyor : timesheetSurveyors) {
            addFillTimesheetButton(inflater, surveyor);
        }
        // If single surveyor, we do not need the cumulated time view
        if (timesheetSurveyors.size() <= 1) {
            mCumulatedTimeTable.setVisibility(View.GONE);
        } else {
            ((ViewGroup)mBottomContainer.getParent()).removeView(mBottomContainer);
            scrollContent.addView(mBottomContainer);
        }
        // Both calls run after the buttons exist; updateGenerationDate scans every timesheet of
        // the job.
        updateGenerationDate();
        updateTotalTable();
        return view;
    }

    /**
     * Sums the five quantities over every day entry of the job, across all timesheets and
     * surveyors, and writes them to the totals row. With no entries, each field gets formatNumber
     * of 0.
     */
    private void updateTotalTable() {
        float myPs = 0;
        float myOs = 0;
        float myOt50 = 0;
        float myOt100 = 0;
        float myTotalTravelTime = 0;
        for (DayToTimeSheetV1 dayToTimeSheet : DBTimesheetManagerV1.getInstance().getDayToTimeSheetByJobNumber(mJob.getJobNumber())) {
            myPs += dayToTimeSheet.getPeriodicalSurvey();
            myOs += dayToTimeSheet.getOccasionalSurvey();
            myOt50 += dayToTimeSheet.getOvertimeHalf();
            myOt100 += dayToTimeSheet.getOvertimeFull();
            myTotalTravelTime += dayToTimeSheet.getTravelTime();
        }
        ps.setText(TimesheetUtilsV1.getInstance().formatNumber(myPs));
        os.setText(TimesheetUtilsV1.getInstance().formatNumber(myOs));
        ot50.setText(TimesheetUtilsV1.getInstance().formatNumber(myOt50));
        ot100.setText(TimesheetUtilsV1.getInstance().formatNumber(myOt100));
        mTotalTravelTime.setText(TimesheetUtilsV1.getInstance().formatNumber(myTotalTravelTime));
    }

    private void addFillTimesheetButton(LayoutInflater inflater, final SurveyorV1 surveyor) {
        // The layout is inflated with a null root, so its own root layout params are dropped; the
        // LinearLayout params below set the width, height and margins.
        View view = inflater.inflate(R.layout.fill_timesheet_button_layout, null);
        ((TextView)view.findViewById(R.id.surveyor_name)).setText(surveyor.getFirstName() + " " + surveyor.getLastName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured surveyor object is posted as it is; what happens next is up to the
                // event's subscribers.
                EventBus.getDefault().post(new SurveyorClickedEventV1(surveyor));
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_18);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        scrollContent.addView(view, layoutParams);
        // Registered before updateTimesheetCompletionDate runs, because that method looks this
        // holder up by surveyor id.
        mCompletionDates.put(surveyor.getAsmsId(), new SurveyorButtonHolder(view));
        TimeSheetV1 timeSheet = DBTimesheetManagerV1.getInstance().getTimeSheetByJobNumberAndSurveyorId(mJob.getJobNumber(), surveyor.getAsmsId());
        // A surveyor with no stored timesheet keeps the button's inflated defaults.
        if (timeSheet != null) {
            updateTimesheetCompletionDate(timeSheet);
        }
        // Each call sets the same listener again and re-reads hasWorkForJobNumber for the job.
        mGenerateAndSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGenerateAndSign();
            }
        });
        setGenerateAndSignEnabled(DBTimesheetManagerV1.getInstance().hasWorkForJobNumber(mJob.getJobNumber()));
    }

    /**
     * Posts a GenerateAndSignEventV1 only while the view is enabled, as set by
     * setGenerateAndSignEnabled.
     */
    private void onClickGenerateAndSign() {
        if (mGenerateAndSign.isEnabled()) {
            EventBus.getDefault().post(new GenerateAndSignEventV1());
        }
    }

    /**
     * Dims the pen, text and arrow to half alpha when disabled and restores full alpha when
     * enabled; the views stay visible either way.
     */
    private void setGenerateAndSignEnabled(boolean enabled) {
        mGenerateAndSign.setEnabled(enabled);
        if (enabled) {
            mPen.setAlpha(1.0f);
            mGenerateText.setAlpha(1.0f);
            mArrow.setAlpha(1.0f);
        } else {
            mPen.setAlpha(.5f);
            mGenerateText.setAlpha(.5f);
            mArrow.setAlpha(.5f);
        }
    }

    @OnClick(R.id.visualise_pdf)
    void onClickVisualisePdf() {
        // Does nothing until the parent fragment holds a generated timesheet object; otherwise
        // opens that object's PDF by its absolute path.
        if (((TimesheetFragmentV1) getParentFragment()).getTimesheetObjectLastGenerated() != null)
            PdfUtilsV1.readPdfwithAbsolutePath(((TimesheetFragmentV1) getParentFragment()).getTimesheetObjectLastGenerated().getPathFilePDF(), getActivity());
    }

    @OnClick(R.id.send)
    void onClickOnSend() {
        if (((TimesheetFragmentV1) getParentFragment()).getTimesheetObjectLastGenerated() != null) {
            String path = ((TimesheetFragmentV1) getParentFragment()).getTimesheetObjectLastGenerated().getPathFilePDF();
            // The file name is the last path segment: "/x/y/ts.pdf" splits into "", "x", "y" and
            // "ts.pdf", giving "ts.pdf". A path with no slash is used whole.
            String[] splitText = path.split("/");
            String fileName = splitText[splitText.length-1];
            // The PDF goes to the job's requester email, with an empty string as the fourth
            // argument.
            PdfUtilsV1.sendPDF(getActivity(), mJob.getRequesterEmail(), fileName, "", path);
        }
    }

    /**
     * The last call also refreshes the generation status, since a new completion date may now fall
     * after the last generation.
     */
    @Subscribe
    public void onTimeSheetInfoChanged(TimeSheetCompletedEventV1 event) {
        updateTotalTable();
        setGenerateAndSignEnabled(DBTimesheetManagerV1.getInstance().hasWorkForJobNumber(mJob.getJobNumber()));
        updateTimesheetCompletionDate(event.mTimeSheet);
    }

    /**
     * Refreshes only the generation status; totals and buttons are left as they are.
     */
    @Subscribe
    public void onTimeSheetGenerated(TimeSheetGeneratedEventV1 event) {
        updateGenerationDate();
    }


    /**
     * Update the completion date and the totals shown on the surveyor's button
     */
    private void updateTimesheetCompletionDate(TimeSheetV1 timeSheet) {
        // Requires a holder registered under the timesheet's surveyor id by
        // addFillTimesheetButton.
        SurveyorButtonHolder buttonHolder = mCompletionDates.get(timeSheet.getSurveyorId());
        // When there is no completion date, the line is hidden rather than shown empty.
        if (timeSheet.getCompletionDate() == null) {
            buttonHolder.completionDate.setVisibility(View.GONE);
        } else {
            // Date and time are formatted separately, as day, abbreviated month and four-digit
            // year, and as 24-hour hours and minutes, then passed as two arguments to the string
            // resource.
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            buttonHolder.completionDate.setVisibility(View.VISIBLE);
            buttonHolder.completionDate.setText(Html.fromHtml(getResources().getString(R.string.last_completion_date, sdfDate.format(timeSheet.getCompletionDate()), sdfTime.format(timeSheet.getCompletionDate()))));
        }

        // These are the same sums as updateTotalTable, but limited to this timesheet's day
        // entries, so each button shows only its own surveyor's figures.
        float myPs = 0;
        float myOs = 0;
        float myOt50 = 0;
        float myOt100 = 0;
        float myTotalTravelTime = 0;
        for (DayToTimeSheetV1 dayToTimeSheet : DBTimesheetManagerV1.getInstance().getDayToTimeSheetByTimeSheetIdAndJobNumber(timeSheet.getTimeSheetId(), mJob.getJobNumber())) {
            myPs += dayToTimeSheet.getPeriodicalSurvey();
            myOs += dayToTimeSheet.getOccasionalSurvey();
            myOt50 += dayToTimeSheet.getOvertimeHalf();
            myOt100 += dayToTimeSheet.getOvertimeFull();
            myTotalTravelTime += dayToTimeSheet.getTravelTime();
        }
        buttonHolder.ps.setText(TimesheetUtilsV1.getInstance().formatNumber(myPs));
        buttonHolder.os.setText(TimesheetUtilsV1.getInstance().formatNumber(myOs));
        buttonHolder.ot50.setText(TimesheetUtilsV1.getInstance().formatNumber(myOt50));
        buttonHolder.ot100.setText(TimesheetUtilsV1.getInstance().formatNumber(myOt100));
        buttonHolder.mTotalTravelTime.setText(TimesheetUtilsV1.getInstance().formatNumber(myTotalTravelTime));
        // Rerun because a new completion date may now be later than the last generation.
        updateGenerationDate();
    }

    /**
     * Last pdf generation
     */
    private void updateGenerationDate() {
        // With no generation yet, the date line, the regenerate notice and the bottom button row
        // are all hidden.
        Date generationDate = mJob.getTimeSheetGenerationDate();
        if (generationDate == null) {
            mGenerationDate.setVisibility(View.GONE);
            mGenerateAgain.setVisibility(View.GONE);
            mContainerButtons.setVisibility(View.GONE);
        } else {
            mGenerationDate.setVisibility(View.VISIBLE);
            mContainerButtons.setVisibility(View.VISIBLE);
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            boolean hasCompletionAfterGeneration = false;
            // If a timesheet has been adjusted after the sign date, then warn the user that he should regenerate a timesheet
            for (TimeSheetV1 timeSheet : DBTimesheetManagerV1.getInstance().getTimeSheetsByJobNumber(mJob.getJobNumber())) {
                if (timeSheet.getCompletionDate() != null && generationDate.before(timeSheet.getCompletionDate())) {
                    hasCompletionAfterGeneration = true;
                }
            }
            // In the stale state, the date line gives way to the regenerate notice, the view
            // action is relabelled for the former PDF, and the generate button turns red with a
            // white sign icon, text and arrow. The else branch restores the grey look and shows
            // the date.
            if (hasCompletionAfterGeneration) {
                mGenerationDate.setVisibility(View.GONE);
                mGenerateAgain.setVisibility(View.VISIBLE);
                mVisualizeInPdf.setText(getString(R.string.visualise_former_pdf));
                mGenerateAndSign.setBackground(getResources().getDrawable(R.drawable.red_dark_rectangle_with_black_border_and_rounded_corners));
                mPen.setImageResource(R.drawable.ic_sign);
                mGenerateText.setTextColor(getResources().getColor(R.color.white));
                mArrow.setImageResource(R.drawable.ic_arrow_white);
            } else {
                mGenerationDate.setVisibility(View.VISIBLE);
                mGenerationDate.setText(Html.fromHtml(getResources().getString(R.string.last_completion_date, sdfDate.format(generationDate), sdfTime.format(generationDate))));
                mGenerateAgain.setVisibility(View.GONE);
                mVisualizeInPdf.setText(getString(R.string.visualise_pdf));
                mGenerateAndSign.setBackground(getResources().getDrawable(R.drawable.grey_rectangle_with_black_border_and_rounded_corners));
                mPen.setImageResource(R.drawable.ic_generate);
                mGenerateText.setTextColor(getResources().getColor(R.color.black_light));
                mArrow.setImageResource(R.drawable.ic_arrow);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind stops the event handlers from running against fields that
        // unbind sets to null.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Holds one surveyor button's completion-date and totals views. Its ids repeat the fragment's
     * totals ids, but binding is scoped to the button view.
     */
    static class SurveyorButtonHolder {
        @Bind(R.id.completion_date)
        TextView completionDate;
        @Bind(R.id.timesheet_ps)
        TextView ps;
        @Bind(R.id.timesheet_os)
        TextView os;
        @Bind(R.id.timesheet_ot_50)
        TextView ot50;
        @Bind(R.id.timesheet_ot_100)
        TextView ot100;
        @Bind(R.id.total_travel_time)
        TextView mTotalTravelTime;

        public SurveyorButtonHolder(View view) {
            // Binds at construction and is never unbound; the holder lives as long as
            // mCompletionDates keeps it.
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a job's timesheet state: one row per surveyor with that surveyor's summed hours and last
 * completion date, a table of totals for the whole job, and controls to generate and sign, view,
 * or mail the last PDF. onCreateView loads the job from the "JOB" argument, sorts the surveyors,
 * adds a row for each, then fills in the generation state and the totals. Later changes arrive
 * over EventBus. A TimeSheetCompletedEvent refreshes the totals, the button state and one row,
 * while a TimeSheetGeneratedEvent refreshes the generation state. mJob and mCompletionDates are
 * shared by all update methods and must be set before any of them runs. The fragment must be a
 * child of a TimesheetFragment, which holds the last generated PDF.
 */
package com.obvatra.connectedsurveyor.job.timesheet.content;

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
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBTimesheetManager;
import com.obvatra.connectedsurveyor.core.database.objects.DayToTimeSheet;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.Surveyor;
import com.obvatra.connectedsurveyor.core.database.objects.TimeSheet;
import com.obvatra.connectedsurveyor.core.utils.MediaScannerUtil;
import com.obvatra.connectedsurveyor.job.common.utils.PdfUtils;
import com.obvatra.connectedsurveyor.job.timesheet.TimesheetFragment;
import com.obvatra.connectedsurveyor.job.timesheet.event.GenerateAndSignEvent;
import com.obvatra.connectedsurveyor.job.timesheet.event.SurveyorClickedEvent;
import com.obvatra.connectedsurveyor.job.timesheet.event.TimeSheetCompletedEvent;
import com.obvatra.connectedsurveyor.job.timesheet.event.TimeSheetGeneratedEvent;
import com.obvatra.connectedsurveyor.job.timesheet.utils.TimesheetUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainTimesheetFragment extends Fragment {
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

    private Job mJob;
    /**
     * Maps a surveyor's ASMS id to that surveyor's row. updateTimesheetCompletionDate looks rows
     * up by the timesheet's surveyor id, so entries exist only for the surveyors whose rows
     * onCreateView added.
     */
    Map<String, SurveyorButtonHolder> mCompletionDates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main_timesheet, container, false);
        ButterKnife.bind(this, view);
        // Registered only after binding, so handlers never run before the views exist.
        // onDestroyView unregisters the fragment.
        EventBus.getDefault().register(this);

        // The job number comes from the "JOB" argument, so the fragment needs arguments set before
        // its view is created.
        String jobNumber = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);

        cumulatedTime.setText(Html.fromHtml(getActivity().getString(R.string.timesheet_cumulated_time)));

        mCompletionDates = new HashMap<>();

        List<Surveyor> surveyorList = TimesheetUtils.getInstance().getTimesheetSurveyors(mJob);

        // Surveyors whose roles contain "SUR" come first, ordered among themselves by last name
        // plus first name, case-sensitive. All others follow, ordered by last name and then first
        // name, ignoring case. For example, a "SUR" surveyor with last name "Z" sorts before a
        // non-"SUR" surveyor with last name "A".
        Collections.sort(surveyorList, new Comparator<Surveyor>() {
            @Override
            public int compare(Surveyor s1, Surveyor s2) {
                if (s1.getRoles().contains("SUR") && s2.getRoles().contains("SUR")) {
                    String name1 = s1.getLastName() + s1.getFirstName();
                    String name2 = s2.getLastName() + s2.getFirstName();
                    return name1.compareTo(name2);
                } else if (s1.getRoles().contains("SUR")) {
                    return -1;
                } else if (s2.getRoles().contains("SUR")) {
                    return 1;
                }
                if (!s1.getLastName().toLowerCase().equals(s2.getLastName().toLowerCase())) {
                    return s1.getLastName().toLowerCase().compareTo(s2.getLastName().toLowerCase());
                } else {
                    return s1.getFirstName().toLowerCase().compareTo(s2.getFirstName().toLowerCase());
                }
            }
        });
        // Rows are appended to scrollContent in sorted order, so the screen shows them in that
        // order.
        for (Surveyor s : surveyorList) {
            addFillTimesheetButton(inflater, s);
        }
        // With zero or one surveyor the job-wide totals table is hidden, since it would repeat the
        // single row. Otherwise the bottom container is detached from its current parent and
        // appended to the scrolling content so it scrolls below the rows. It must be detached
        // first, because Android does not let a view join a second parent.
        if(surveyorList.size() <= 1){
            mCumulatedTimeTable.setVisibility(View.GONE);
        } else {
            ((ViewGroup)mBottomContainer.getParent()).removeView(mBottomContainer);
            scrollContent.addView(mBottomContainer);
        }
        // Runs after the rows and the map exist. updateGenerationDate only reads the job and its
        // timesheets, but each row's completion date has already been filled by then.
        updateGenerationDate();
        updateTotalTable();
        return view;
    }

    /**
     * Sums the five hour quantities over every day entry of the job, across all surveyors, and
     * writes them to the totals table. With no entries, each field shows the formatted value of 0.
     */
    private void updateTotalTable() {
        float ps = 0;
        float os = 0;
        float ot50 = 0;
        float ot100 = 0;
        float totalTravelTime = 0;
        List<DayToTimeSheet> daysToTimeSheet = DBTimesheetManager.getInstance().getDayToTimeSheetByJobNumber(mJob.getJobNumber());
        for (DayToTimeSheet dayToTimeSheet : daysToTimeSheet) {
            ps += dayToTimeSheet.getPeriodicalSurvey();
            os += dayToTimeSheet.getOccasionalSurvey();
            ot50 += dayToTimeSheet.getOvertimeHalf();
            ot100 += dayToTimeSheet.getOvertimeFull();
            totalTravelTime += dayToTimeSheet.getTravelTime();
        }
        this.ps.setText(TimesheetUtils.getInstance().formatNumber(ps));
        this.os.setText(TimesheetUtils.getInstance().formatNumber(os));
        this.ot50.setText(TimesheetUtils.getInstance().formatNumber(ot50));
        this.ot100.setText(TimesheetUtils.getInstance().formatNumber(ot100));
        mTotalTravelTime.setText(TimesheetUtils.getInstance().formatNumber(totalTravelTime));
    }

    private void addFillTimesheetButton(LayoutInflater inflater, final Surveyor surveyor) {
        // Inflated with no parent, so the layout params are built explicitly below: full width,
        // wrapped height, with top and side margins.
        View view = inflater.inflate(R.layout.fill_timesheet_button_layout, null);
        TextView surveyorName = (TextView) view.findViewById(R.id.surveyor_name);
        surveyorName.setText(surveyor.getFirstName() + " " + surveyor.getLastName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SurveyorClickedEvent(surveyor));
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_18);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
        scrollContent.addView(view, layoutParams);
        // The holder must be in the map before updateTimesheetCompletionDate runs, because that
        // method fetches the row from the map by surveyor id.
        mCompletionDates.put(surveyor.getAsmsId(), new SurveyorButtonHolder(view));
        TimeSheet timeSheet = DBTimesheetManager.getInstance().getTimeSheetByJobNumberAndSurveyorId(mJob.getJobNumber(), surveyor.getAsmsId());
        // Surveyors with no saved timesheet keep the row's default date and hour texts.
        if (timeSheet != null) {
            updateTimesheetCompletionDate(timeSheet);
        }

        // This listener and the enabled state are set again for every surveyor, with the same
        // result each time. With no surveyors, neither is set here.
        mGenerateAndSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGenerateAndSign();
            }
        });
        setGenerateAndSignEnabled(DBTimesheetManager.getInstance().hasWorkForJobNumber(mJob.getJobNumber()));
    }

    /**
     * Reads the enabled flag set by setGenerateAndSignEnabled and only posts the event when the
     * job has work recorded.
     */
    private void onClickGenerateAndSign() {
        if (mGenerateAndSign.isEnabled()) {
            EventBus.getDefault().post(new GenerateAndSignEvent());
        }
    }

    /**
     * Disabled means the job has no recorded work. The pen, text and arrow are then dimmed to half
     * opacity so the button looks inactive.
     */
    private void setGenerateAndSignEnabled(boolean enabled) {
        mGenerateAndSign.setEnabled(enabled);
        if (enabled) {
            mPen.setAlpha(1f);
            mGenerateText.setAlpha(1);
            mArrow.setAlpha(1f);
        } else {
            mPen.setAlpha(0.5f);
            mGenerateText.setAlpha(0.5f);
            mArrow.setAlpha(0.5f);
        }
    }

    @OnClick(R.id.visualise_pdf)
    void onClickVisualisePdf(){
        // The cast requires the parent fragment to be a TimesheetFragment. If nothing has been
        // generated yet, the click does nothing.
        if(((TimesheetFragment) getParentFragment()).getTimesheetObjectLastGenerated() != null){
            PdfUtils.readPdfwithAbsolutePath(((TimesheetFragment) getParentFragment()).getTimesheetObjectLastGenerated().getPathFilePDF(), getActivity());
        }
    }

    @OnClick(R.id.send)
    void onClickOnSend(){
        if(((TimesheetFragment) getParentFragment()).getTimesheetObjectLastGenerated() != null){
            String pdfFilePath = ((TimesheetFragment) getParentFragment()).getTimesheetObjectLastGenerated().getPathFilePDF();
            // The mail subject reads "<ship name> - <register number> - Timesheet". The mail has
            // an empty body and goes to the job's requester email, with the last generated PDF
            // attached by path.
            String mailObject = mJob.getShipName() + " - " + mJob.getShipRegisterNumber() + " - Timesheet";
            PdfUtils.sendPDF(getActivity(), mJob.getRequesterEmail(), mailObject, "", pdfFilePath);
        }
    }

    /**
     * Refreshes everything one completed timesheet can change: the job totals, whether generation
     * is allowed, and that surveyor's row. The row update in turn re-checks whether the PDF is
     * stale. If a PDF exists, the media scanner is then pointed at its path.
     */
    @Subscribe
    public void onTimeSheetInfoChanged(TimeSheetCompletedEvent event) {
        updateTotalTable();
        setGenerateAndSignEnabled(DBTimesheetManager.getInstance().hasWorkForJobNumber(mJob.getJobNumber()));
        updateTimesheetCompletionDate(event.mTimeSheet);

        if(((TimesheetFragment) getParentFragment()).getTimesheetObjectLastGenerated() != null) {
            MediaScannerUtil.updateForFolder(new File(((TimesheetFragment) getParentFragment()).getTimesheetObjectLastGenerated().getPathFilePDF()));
        }
    }

    @Subscribe
    public void onTimeSheetGenerated(TimeSheetGeneratedEvent event) {
        updateGenerationDate();
    }

    /**
     * Hides the row's completion date when the timesheet has none. Otherwise it shows the date as
     * "dd MMM yyyy" and the time as "HH:mm" in the default locale and time zone. It then sums only
     * this timesheet's day entries for this job into the row's hour fields.
     */
    private void updateTimesheetCompletionDate(TimeSheet timeSheet) {
        // The holder comes from mCompletionDates, so this surveyor must have a row added by
        // addFillTimesheetButton.
        SurveyorButtonHolder holder = mCompletionDates.get(timeSheet.getSurveyorId());
        if (timeSheet.getCompletionDate() == null) {
            holder.completionDate.setVisibility(View.GONE);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
            holder.completionDate.setVisibility(View.VISIBLE);
            holder.completionDate.setText(Html.fromHtml(getResources().getString(R.string.last_completion_date, format.format(timeSheet.getCompletionDate()), format2.format(timeSheet.getCompletionDate()))));
        }
        float ps = 0;
        float os = 0;
        float ot50 = 0;
        float ot100 = 0;
        float totalTravelTime = 0;
        List<DayToTimeSheet> daysToTimeSheet = DBTimesheetManager.getInstance().getDayToTimeSheetByTimeSheetIdAndJobNumber(timeSheet.getTimeSheetId(), mJob.getJobNumber());
        for (DayToTimeSheet dayToTimeSheet : daysToTimeSheet) {
            ps += dayToTimeSheet.getPeriodicalSurvey();
            os += dayToTimeSheet.getOccasionalSurvey();
            ot50 += dayToTimeSheet.getOvertimeHalf();
            ot100 += dayToTimeSheet.getOvertimeFull();
            totalTravelTime += dayToTimeSheet.getTravelTime();
        }
        holder.ps.setText(TimesheetUtils.getInstance().formatNumber(ps));
        holder.os.setText(TimesheetUtils.getInstance().formatNumber(os));
        holder.ot50.setText(TimesheetUtils.getInstance().formatNumber(ot50));
        holder.ot100.setText(TimesheetUtils.getInstance().formatNumber(ot100));
        holder.mTotalTravelTime.setText(TimesheetUtils.getInstance().formatNumber(totalTravelTime));
        // A new completion date can be later than the last generation, so the generation state is
        // re-checked here.
        updateGenerationDate();
    }

    /**
     * Chooses one of three states. With no generation date, the date, the "generate again" notice
     * and the PDF buttons are all hidden. If any timesheet was completed after the last
     * generation, the PDF is stale: the "generate again" notice, the former-PDF label and the red
     * signing style are shown. Otherwise the date is shown with the grey style. For example, a
     * generation at 10:00 followed by a completion at 11:00 selects the stale state.
     */
    private void updateGenerationDate() {
        Date generationDate = mJob.getTimeSheetGenerationDate();
        if (generationDate == null) {
            mGenerationDate.setVisibility(View.GONE);
            mGenerateAgain.setVisibility(View.GONE);
            mContainerButtons.setVisibility(View.GONE);
        } else {
            mGenerationDate.setVisibility(View.VISIBLE);
            mContainerButtons.setVisibility(View.VISIBLE);
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
            boolean mustRegenerate = false;
            // The loop does not stop early. One timesheet completed after generation is enough to
            // set mustRegenerate, and timesheets without a completion date are skipped.
            for (TimeSheet timeSheet : DBTimesheetManager.getInstance().getTimeSheetsByJobNumber(mJob.getJobNumber())) {
                if (timeSheet.getCompletionDate() != null) {
                    if (generationDate.before(timeSheet.getCompletionDate())) {
                        mustRegenerate = true;
                    }
                }
            }
            if (mustRegenerate) {
                mGenerationDate.setVisibility(View.GONE);
                mGenerateAgain.setVisibility(View.VISIBLE);
                mVisualizeInPdf.setText(getString(R.string.visualise_former_pdf));
                mGenerateAndSign.setBackground(getResources().getDrawable(R.drawable.red_dark_rectangle_with_black_border_and_rounded_corners));
                mPen.setImageResource(R.drawable.ic_sign);
                mGenerateText.setTextColor(getResources().getColor(R.color.white));
                mArrow.setImageResource(R.drawable.ic_arrow_white);
            } else {
                mGenerationDate.setVisibility(View.VISIBLE);
                mGenerationDate.setText(Html.fromHtml(getResources().getString(R.string.last_completion_date, format.format(generationDate), format2.format(generationDate))));
                mGenerateAgain.setVisibility(View.GONE);
                mVisualizeInPdf.setText(getString(R.string.visualise_pdf));
                mGenerateAndSign.setBackground(getResources().getDrawable(R.drawable.grey_rectangle_with_black_border_and_rounded_corners));
                mPen.setImageResource(R.drawable.ic_generate);
                mGenerateText.setTextColor(getResources().getColor(R.color.black_light));
                mArrow.setImageResource(R.drawable.ic_arrow);
            }
        }
    }

    /**
     * Unregisters before unbinding, so no event handler can reach the view fields after unbind
     * nulls them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Holds one surveyor row's views. Its ids match those of the totals table but are bound under
     * the row's own view, so the two never share text views.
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
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Shows one row per job question and turns row interactions into model changes and EventBus posts.
 * onBindViewHolder fills in the texts, then sets the Yes/No tabs, the color strip and the hint's
 * enabled state from the question's JobAnswer. Taps on the hint or the help icon post a
 * ResponseEvent or HelpEvent for the hosting fragment, and tab changes update the answer and save
 * it with the row position and job. The fragment later writes editor results back through
 * setJobResponseList and setTextResponse, indexed by the same position.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TextTabItem;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.events.HelpEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.events.ResponseEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.ItemListJobResponse;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.JobAnswer;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.JobQuestion;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.JobResponse;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.ListJobResponse;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.TextJobResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobQuestionArrayAdapter  extends RecyclerView.Adapter<JobQuestionArrayAdapter.JobQuestionHolder>  {

    /**
     * Position of the row whose result area gets a red border; -1 marks none.
     */
    private final int mQuestionNumberError;
    private List<JobQuestion> mJobQuestionsList;
    private Context mContext;
    private Job mJob;

    /**
     * The question list is held by reference, so answer and response changes made here act on the
     * caller's JobQuestion objects.
     */
    public JobQuestionArrayAdapter(Context context,Job job, List<JobQuestion> jobQuestions,int questionNumberError) {

        mContext= context;
        mJob = job;
        mJobQuestionsList = jobQuestions;
        mQuestionNumberError = questionNumberError;

    }

    @Override
    public JobQuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_info_question_row, parent, false);

        return new JobQuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(final JobQuestionHolder holder, int position) {
        // Captured as final so the tab listener below changes this question, while the click
        // listeners look up the current adapter position at tap time.
        final JobQuestion mJobQuestion = mJobQuestionsList.get(position);
        holder.mTitle.setText(mJobQuestion.getTitle());
        holder.mQuestion.setText(mJobQuestion.getQuestion());
        // Only a YES answer enables the hint and shows the icon at full opacity; any other answer
        // dims it to 0.4.
        holder.mResponseHint.setEnabled(mJobQuestion.getJobAnswer() == JobAnswer.YES);
        holder.mResponseHintImage.setEnabled(mJobQuestion.getJobAnswer() == JobAnswer.YES);
        if (mJobQuestion.getJobAnswer() == JobAnswer.YES) {
            holder.mResponseHintImage.setAlpha(1.0f);
        } else {
            holder.mResponseHintImage.setAlpha(0.4f);
        }
        holder.mResponseHint.setText(mJobQuestion.getResponseHint());
        holder.mResponseHintImage.setImageDrawable(mJobQuestion.getResponseHintIcon());
        // The help listener is set only when help exists; a reused holder may keep an earlier
        // listener, but its icon is then hidden.
        if (!mJobQuestion.isHelpAvailable()) {
            holder.helpIcon.setVisibility(View.GONE);
        } else {
            holder.helpIcon.setVisibility(View.VISIBLE);
            holder.helpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new HelpEvent(mJobQuestionsList.get(holder.getAdapterPosition()),holder.getAdapterPosition()));
                }
            });
        }
        // The second argument is true for every position except 1, so the fragment opens row 1's
        // response as text and the others as a check list. The position and response are read at
        // tap time, so a reused holder reports its current row.
        holder.mResponseHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ResponseEvent(holder.mResponseHint.getText().toString(),
                        holder.getAdapterPosition() != 1, mJobQuestionsList.get(holder.getAdapterPosition()).getJobResponse(),holder.getAdapterPosition()));
            }
        });
        // The icon posts the same event as the hint text, so both open the same editor.
        holder.mResponseHintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ResponseEvent(holder.mResponseHint.getText().toString(),
                        holder.getAdapterPosition() != 1, mJobQuestionsList.get(holder.getAdapterPosition()).getJobResponse(),holder.getAdapterPosition()));
            }
        });
        // The listener is removed before tabs are selected from the stored answer, so restoring
        // the answer does not run onTabSelected, which would save it again and post a
        // ResponseEvent.
        holder.itemResult.setOnTabSelectedListener(null);
        switch (mJobQuestion.getJobAnswer()) {
            case YES:
                // YES shows a blue strip when the response holds data and a red one while it is
                // empty, then selects tab 0, which is Yes.
                if (mJobQuestion.getJobResponse().hasData()) {
                    holder.strip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.job_info_blue_bar));
                } else {
                    holder.strip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.job_info_red_bar));
                }
                holder.itemResult.selectTab(0);
                break;
            case NO:
                holder.strip.setBackground(null);
                // Tab 1 is No, the second tab added in setUpStatusTabs.
                holder.itemResult.selectTab(1);
                break;
            case NONE:
                // With NONE any tab left selected from a previous bind of this holder is cleared.
                holder.itemResult.selectTabWithoutTriggeringListener(-1);
                holder.strip.setBackground(null);
                break;
        }
        // Applied again after the tab switch, so the hint's state matches the stored answer for
        // this binding.
        holder.mResponseHint.setEnabled(mJobQuestion.getJobAnswer() == JobAnswer.YES);
        holder.mResponseHintImage.setEnabled(mJobQuestion.getJobAnswer() == JobAnswer.YES);
        if (mJobQuestion.getJobAnswer() == JobAnswer.YES) {
            holder.mResponseHintImage.setAlpha(1.0f);
        } else {
            holder.mResponseHintImage.setAlpha(0.4f);
        }
        // Set after the restore above, so this listener sees only later tab changes.
        holder.itemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                // The tag "Yes" comes from setUpStatusTabs; any other tab counts as No. Choosing
                // Yes opens the response editor at once through a ResponseEvent and then saves the
                // answer.
                if ("Yes".equals(tab.getTag())) {
                    mJobQuestion.setJobAnswer(JobAnswer.YES);
                    EventBus.getDefault().post(new ResponseEvent(holder.mResponseHint.getText().toString(),
                            holder.getAdapterPosition() != 1, mJobQuestion.getJobResponse(),holder.getAdapterPosition()));
                    mJobQuestion.getJobResponse().saveResponse(holder.getAdapterPosition(), mJob,JobAnswer.YES);
                } else {
                    mJobQuestion.setJobAnswer(JobAnswer.NO);
                    mJobQuestion.getJobResponse().saveResponse(holder.getAdapterPosition(), mJob,JobAnswer.NO);
                    onNoOrNoneChosen(holder, mJobQuestion);
                }
            }

            @Override
            public void onTabUnselected(TabItem tab) {
            }

            @Override
            public void onTabReselected(TabItem tab) {
                // Tapping the selected tab again clears the answer
                holder.itemResult.selectTabWithoutTriggeringListener(-1);
                // The stored answer becomes NONE, and the row is reset in the same way as for No.
                mJobQuestion.setJobAnswer(JobAnswer.NONE);
                mJobQuestion.getJobResponse().saveResponse(holder.getAdapterPosition(), mJob,JobAnswer.NONE);
                onNoOrNoneChosen(holder, mJobQuestion);
           }
        });

        // Rows other than the error position are reset to the background the holder was created with.
        if (mQuestionNumberError== position){
            // For example, with NPSS_CHECK "DAMAGES" the index is 2, so only the third row gets
            // this border.
            holder.itemResult.setBackground(mContext.getResources().getDrawable(R.drawable.normal_rounded_corners_rectangle_with_red_border));
        } else {
            holder.itemResult.setBackground(holder.mNormalResultBackground);
        }
    }

    /**
     * Resets a row after a No or cleared answer. reloadResponse refreshes the question's response
     * from the position and job number, the hint is disabled and dimmed, and the strip is removed.
     * notifyDataSetChanged then rebinds every row from the updated model.
     */
    private void onNoOrNoneChosen(JobQuestionHolder holder, JobQuestion jobQuestion) {
        jobQuestion.reloadResponse(holder.getAdapterPosition(),mJob.getJobNumber());
        holder.mResponseHint.setEnabled(false);
        holder.mResponseHintImage.setEnabled(false);
        holder.mResponseHintImage.setAlpha(0.4f);
        holder.strip.setBackground(null);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mJobQuestionsList.size();
    }

    /**
     * Replaces the item list of the question at questionNumber when its response is a
     * ListJobResponse and leaves any other response type unchanged; redrawing is left to the
     * caller.
     */
    public void setJobResponseList(ArrayList<ItemListJobResponse> arrayList, int questionNumber) {
        JobResponse response = mJobQuestionsList.get(questionNumber).getJobResponse();

        if (response instanceof ListJobResponse){
            ((ListJobResponse) response).setJobResponseList(arrayList);
        }
    }

    /**
     * Sets the text of the question at questionNumber when its response is a TextJobResponse; any
     * other response type is left unchanged.
     */
    public void setTextResponse(String text, int questionNumber) {
        JobResponse response = mJobQuestionsList.get(questionNumber).getJobResponse();

        if (response instanceof TextJobResponse){
            ((TextJobResponse) response).setJobResponseString(text);
        }
    }

    /**
     * Declared as an inner, non-static class so setUpStatusTabs can use the adapter's mContext.
     */
    class JobQuestionHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.question)
        TextView mQuestion;
        @Bind(R.id.response_hint)
        TextView mResponseHint;
        @Bind(R.id.response_hint_image)
        ImageView mResponseHintImage;
        @Bind(R.id.item_result)
        CSTabLayout itemResult;
        @Bind(R.id.color_strip)
        View strip;
        @Bind(R.id.help_icon)
        ImageView helpIcon;
        /**
         * The result area's background as inflated, kept so a reused holder can drop the red error
         * border.
         */
        Drawable mNormalResultBackground;

        JobQuestionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Read right after binding, before any error border has been applied to this holder.
            mNormalResultBackground = itemResult.getBackground();
            setUpStatusTabs();
        }


        /**
         * Adds Yes and then No, so tab indices 0 and 1 in onBindViewHolder refer to them, and the
         * "Yes" tag is what onTabSelected checks.
         */
        private void setUpStatusTabs() {
            TextTabItem textUrgentItem = new TextTabItem(mContext, "Yes", false, true, false);
            TextTabItem textWarningItem = new TextTabItem(mContext, "No", false, false, false);
            textUrgentItem.setText(mContext.getString(R.string.yes).toUpperCase());
            textWarningItem.setText(mContext.getString(R.string.no).toUpperCase());
            itemResult.addTab(textUrgentItem);
            itemResult.addTab(textWarningItem);
        }
    }
}

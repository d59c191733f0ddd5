/*
 * Shows the job-information questions for one job and routes the edits made to them. onCreateView
 * loads the Job named by the "JOB" argument, registers on the default EventBus and builds the
 * question adapter. An "NPSS_CHECK" argument hides the footer and chooses which row is marked as
 * in error. A tap on a row's response posts a ResponseEvent, which onMessageEvent turns into a
 * check-list or text editor activity; the editor's result returns through onActivityResult and is
 * written into the adapter. The EventBus registration made in onCreateView is undone in
 * onDestroyView.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.common.events.SurveyCodeEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.data.QuestionDataManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.events.HelpEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.events.ResponseEvent;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.ItemListJobResponse;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.ListJobResponse;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.TextJobResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JobInformationFragment extends Fragment {

    private static final String LOG_TAG = "JobInformationFragment";
    /**
     * These bound views are package-visible so the view binder in this package can assign them;
     * they are valid only between onCreateView and onDestroyView.
     */
    @Bind(R.id.header_title)
    TextView headerTitle;
    @Bind(R.id.job_questions_recycler)
    RecyclerView jobQuestionsRecycler;
    @Bind(R.id.footer_button)
    Button footerButton;
    @Bind(R.id.footer)
    View footer;
    /**
     * Created in onCreateView and used by onActivityResult, so editor results are applied only
     * while a view exists.
     */
    private JobQuestionArrayAdapter mAdapter;
    /**
     * Loaded from the database by job number; its number is passed to each editor and posted by
     * the footer button.
     */
    private Job mJob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_information, container, false);
        ButterKnife.bind(this, view);
        // Requires fragment arguments holding a "JOB" string, because getArguments() is read here
        // without a check.
        String jobID = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(jobID);
        // Registering here lets the @Subscribe handlers below receive the row events the adapter
        // posts; onDestroyView unregisters, so each view creation and destruction stays paired.
        EventBus.getDefault().register(this);
        // -1 matches no adapter position, so without an NPSS_CHECK no row gets the red border.
        int errorIndex = -1;
        if (getArguments().containsKey("NPSS_CHECK")) {
            // When the fragment is opened for a check, the footer and its button, which posts
            // SurveyCodeEvent, are hidden.
            footer.setVisibility(View.GONE);
            // Maps the check name to a row position. For example, "DAMAGES" gives 2, so the third
            // question is bordered in red; an unlisted name leaves -1.
            switch (getArguments().getString("NPSS_CHECK")) {
                case "INCIDENTS":
                    errorIndex = 0;
                    break;
                case "SHIP_CHARACTERISTICS":
                    errorIndex = 1;
                    break;
                case "DAMAGES":
                    errorIndex = 2;
                    break;
                case "REPAIRS":
                    errorIndex = 3;
                    break;
            }
        }
        jobQuestionsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new JobQuestionArrayAdapter(getActivity(),mJob, QuestionDataManager.getJobQuestions(getActivity(),mJob),errorIndex);

        jobQuestionsRecycler.setAdapter(mAdapter);

        headerTitle.setText(getHeaderTitle());
        return view;
    }

    /**
     * Builds "<survey codes> > <job information>" with the first part at the large font size and
     * the second at the normal size; TextUtils.concat joins the two SpannableStrings and keeps
     * each one's size span.
     */
    private CharSequence getHeaderTitle() {
        int mainTitleSize = getResources().getDimensionPixelSize(R.dimen.font_large);
        int subtitleSize = getResources().getDimensionPixelSize(R.dimen.font_normal);
        String mainTitle = getString(R.string.survey_codes) + " > ";
        String subtitle = getString(R.string.job_entry_job_information);
        SpannableString spanMainTitle = new SpannableString(mainTitle);
        spanMainTitle.setSpan(new AbsoluteSizeSpan(mainTitleSize), 0, mainTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString spanSubtitle = new SpannableString(subtitle);
        spanSubtitle.setSpan(new AbsoluteSizeSpan(subtitleSize), 0, subtitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return TextUtils.concat(spanMainTitle, spanSubtitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The checkbox-list editor started in onMessageEvent. Its list
            // replaces the stored list for that question.
            case RequestCodes.REQ_CODE_JOB_RESPONSES_LIST:
                // Only a successful result that carries data is applied; a cancelled editor just
                // falls through to the refresh below.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<ItemListJobResponse> arrayList = data.getParcelableArrayListExtra("RESPONSES_LIST");
                    // QUESTION_NUMBER echoes the adapter position sent in onMessageEvent, so the
                    // returned list goes back to the same question.
                    int questionNumber = data.getIntExtra("QUESTION_NUMBER",-1);
                    mAdapter.setJobResponseList(arrayList,questionNumber);
                }
                break;
            // The free-text editor started in onMessageEvent.
            case RequestCodes.REQ_CODE_JOB_RESPONSES_TEXT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String text = data.getStringExtra("RESPONSES_TEXT");
                    int questionNumber = data.getIntExtra("QUESTION_NUMBER",-1);
                    mAdapter.setTextResponse(text,questionNumber);
                }
                break;
            default:
                LoggerDebug.logDebug(LOG_TAG, "DEFAULT");
                break;
        }
        // Runs after every request code, including cancelled ones, so all rows are rebound from
        // the current model.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles ResponseEvents posted by the adapter rows. mIsCheckBoxList chooses the editor: true
     * sends the question's ListJobResponse items to CheckBoxListActivity, and false sends its
     * TextJobResponse string to ShipCharacteristicsActivity. The casts rely on the response type
     * matching the flag. The request code tells onActivityResult which extra to read back.
     */
    @Subscribe
    public void onMessageEvent(ResponseEvent responseEvent) {
        if (responseEvent.mIsCheckBoxList) {
            Intent startCheckList =
                    new Intent(getActivity(), CheckBoxListActivity.class);
            startCheckList.putParcelableArrayListExtra("RESPONSES_LIST",((ListJobResponse)responseEvent.mJobResponse).getJobResponseList());
            startCheckList.putExtra("CHECK_LIST_TITLE", responseEvent.mTitle );
            startCheckList.putExtra("QUESTION_NUMBER", responseEvent.mQuestionNumber);
            startCheckList.putExtra("JOB", mJob.getJobNumber());
            startActivityForResult(startCheckList, RequestCodes.REQ_CODE_JOB_RESPONSES_LIST);
        } else {
            Intent startCheckList =
                    new Intent(getActivity(), ShipCharacteristicsActivity.class);
            startCheckList.putExtra("RESPONSES_LIST",((TextJobResponse)responseEvent.mJobResponse).getJobResponseString());
            startCheckList.putExtra("CHECK_LIST_TITLE", responseEvent.mTitle );
            startCheckList.putExtra("QUESTION_NUMBER", responseEvent.mQuestionNumber);
            startCheckList.putExtra("JOB", mJob.getJobNumber());
            startActivityForResult(startCheckList, RequestCodes.REQ_CODE_JOB_RESPONSES_TEXT);
        }
    }

    /**
     * mQuestionNumber is the adapter position, so the row at position 2 gets the complex help
     * dialog and every other row gets the standard dialog built from its question.
     */
    @Subscribe
    public void onHelpClicked(HelpEvent helpEvent) {
        if (helpEvent.mQuestionNumber==2){
            new JobQuestionComplexHelpDialog(getActivity()).show();
        }
        else{
            new JobQuestionHelpDialog(getActivity(),helpEvent.mJobQuestion).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the EventBus unregistration that follows stops row events
        // from reaching a fragment without a view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hands control on by posting a SurveyCodeEvent with the job number; this fragment has no
     * subscriber for that event itself.
     */
    @OnClick(R.id.footer_button)
    public void OnClickOnFooterButton() {
        EventBus.getDefault().post(new SurveyCodeEvent(mJob.getJobNumber()));
    }
}

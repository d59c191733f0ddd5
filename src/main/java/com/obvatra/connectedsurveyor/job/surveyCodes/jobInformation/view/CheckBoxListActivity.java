/*
 * Shows the choices from the starting intent as a multi-choice list, ticked from their selected
 * flags. Save copies the list's checked positions back into the same ItemListJobResponse objects
 * and stores them through QuestionDataManager with the job and question numbers. It then finishes
 * with RESULT_OK. Cancel finishes without setting a result, so the caller gets RESULT_CANCELED and
 * nothing is stored.
 */
package com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.data.QuestionDataManager;
import com.obvatra.connectedsurveyor.job.surveyCodes.jobInformation.model.ItemListJobResponse;

import java.util.ArrayList;

/**
 * Check-box list of the choices of one job-information question (incident types, damaged or
 * repaired parts). Saving stores the choices for the job and returns them, with the question
 * number, under RESPONSES_LIST and QUESTION_NUMBER.
 */
public class CheckBoxListActivity extends AppCompatActivity {

    private ArrayList<ItemListJobResponse> mResponses;
    private ListView mListView;
    private int mQuestionNumber;
    private String mJobNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_box_list);

        // The job number comes from the JOB extra and the title from CHECK_LIST_TITLE;
        // QUESTION_NUMBER falls back to -1 when it is missing.
        mResponses = getIntent().getParcelableArrayListExtra("RESPONSES_LIST");
        mQuestionNumber = getIntent().getIntExtra("QUESTION_NUMBER", -1);
        mJobNumber = getIntent().getStringExtra("JOB");
        ((TextView) findViewById(R.id.check_list_title)).setText(getIntent().getStringExtra("CHECK_LIST_TITLE"));

        // Labels are added in the order of mResponses, so a list position is also an index into
        // mResponses, which save relies on.
        final ArrayList<String> labels = new ArrayList<>();
        for (ItemListJobResponse response : mResponses) {
            labels.add(response.getLabel());
        }
        mListView = (ListView) findViewById(R.id.check_list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // Ticks follow each choice's selected flag as received.
        for (int i = 0; i < mResponses.size(); i++) {
            mListView.setItemChecked(i, mResponses.get(i).isSelected());
        }

        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void save() {
        // Positions that were never ticked are absent from the sparse array and read as false, so
        // every choice gets an explicit value.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mResponses.size(); i++) {
            mResponses.get(i).setSelected(checked.get(i));
        }
        // The choices are stored before the result is sent, so they are saved even if the caller
        // ignores the result.
        QuestionDataManager.saveResponses(mResponses, mJobNumber, mQuestionNumber);

        Intent result = new Intent();
        // The updated list goes back under the key it came in on, together with the question
        // number so the caller can match it.
        result.putParcelableArrayListExtra("RESPONSES_LIST", mResponses);
        result.putExtra("QUESTION_NUMBER", mQuestionNumber);
        setResult(RESULT_OK, result);
        finish();
    }
}

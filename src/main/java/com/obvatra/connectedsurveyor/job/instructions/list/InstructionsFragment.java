/*
 * Shows the instructions of one job as a list and keeps their status and comments in step with the
 * database. onCreate reads the job number and the optional instruction ids from the arguments,
 * loads the job's instructions and builds the adapter. onCreateView then relies on that adapter to
 * fill the list and to count the instructions in the header, and onViewCreated scrolls to the
 * requested instruction. Between onStart and onStop the fragment listens on the default EventBus:
 * a status change is saved and announced to the menu, and a comment request opens RemarkActivity,
 * whose result is written back to the instruction.
 */
package com.obvatra.connectedsurveyor.job.instructions.list;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;
import com.obvatra.connectedsurveyor.job.common.events.InstructionCommentEvent;
import com.obvatra.connectedsurveyor.job.common.events.JobDetailsEvent;
import com.obvatra.connectedsurveyor.job.common.events.SurveyCodeEvent;
import com.obvatra.connectedsurveyor.job.common.events.UpdateMenuInstructionIconEvent;
import com.obvatra.connectedsurveyor.job.instructions.bean.InstructionItemViewBean;
import com.obvatra.connectedsurveyor.job.instructions.common.InstructionStatusChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InstructionsFragment extends Fragment {

    @Bind(R.id.instructions_list)
    ListView mInstructionsListView;

    private InstructionAdapter mInstructionAdapter;
    private String mJobNumber;

    /**
     * The instruction to scroll to on open; -1, the argument default, means none was given.
     */
    private long mCurrentInstructionId;
    /**
     * An instruction id that is also handed to the adapter; it is used for scrolling only when no
     * INSTRUCTION_ID was passed.
     */
    private long mCurrentInstructionIdError;
    private DBInstructionsManager mInstructionsManager;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment calls onCreate before onCreateView, so mInstructionAdapter already holds the
        // loaded instructions when it is attached below.
        View view = inflater.inflate(R.layout.fragment_instructions, container, false);
        ButterKnife.bind(this, view);

        mJobNumber = getArguments().getString("JOB");

        mCurrentInstructionId = getArguments().getLong("INSTRUCTION_ID", -1);

        mInstructionsListView.setAdapter(mInstructionAdapter);

        mCurrentInstructionIdError = getArguments().getLong("INSTRUCTION_ID_ERROR", -1);

        // The header count is taken from the adapter once, here: with 5 instructions loaded, the
        // instruction_number string is formatted with 5.
        View headerView = inflater.inflate(R.layout.instructions_header_content, null, false);

        TextView total = (TextView)headerView.findViewById(R.id.instruction_number);
        total.setText(String.format(getResources().getString(R.string.instruction_number), mInstructionAdapter.getCount()));

        mInstructionsListView.addHeaderView(headerView);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mJobNumber = getArguments().getString("JOB");

        mCurrentInstructionId = getArguments().getLong("INSTRUCTION_ID", -1);
        mCurrentInstructionIdError = getArguments().getLong("INSTRUCTION_ID_ERROR", -1);

        mInstructionsManager = new DBInstructionsManager();

        // The instructions are loaded once per fragment creation; after that, edits are made on
        // the adapter's items and saved one at a time.
        List<Instruction> instructionList = mInstructionsManager.getInstructionsForJobNumber(mJobNumber);

        mInstructionAdapter = new InstructionAdapter(getActivity(), instructionList, mJobNumber, mCurrentInstructionIdError);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mCurrentInstructionId != -1) {
            int position = mInstructionAdapter.getItemPosition(mCurrentInstructionId);
            // The position comes from the adapter, so the header view is counted in here.
            mInstructionsListView.setSelection(position + mInstructionsListView.getHeaderViewsCount());
        } else {
            if (mCurrentInstructionIdError != -1) {
                // With one header view and the instruction at adapter position 2, the list selects
                // row 3.
                int position = mInstructionAdapter.getItemPosition(mCurrentInstructionIdError);
                mInstructionsListView.setSelection(position + mInstructionsListView.getHeaderViewsCount());
            }
        }
    }

    @Subscribe
    public void onMessageEvent(InstructionStatusChangeEvent event) {
        // The instruction is changed in place, saved and redrawn before the menu is told to
        // refresh its instruction icon.
        Instruction instruction = mInstructionAdapter.getItemById(event.mId);
        instruction.setStatus(event.mStatus);
        mInstructionsManager.updateInstruction(instruction);
        mInstructionAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UpdateMenuInstructionIconEvent());
    }

    @Subscribe
    public void onMessageEvent(InstructionCommentEvent event) {
        Intent intent = new Intent(getActivity(), RemarkActivity.class);
        // The item is marked with isComment 1 and passed under ITEM_NUMBER, the same key
        // onActivityResult reads back when REQ_CODE_COMMENT returns.
        event.mItem.setIsComment(1);
        intent.putExtra("ITEM_NUMBER", event.mItem);
        startActivityForResult(intent, RequestCodes.REQ_CODE_COMMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only comment results are handled; a cancelled screen that returns no data is
        // ignored.
        if (RequestCodes.REQ_CODE_COMMENT == requestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                InstructionItemViewBean item = bundle.getParcelable("ITEM_NUMBER");

                if (item != null) {
                    // The returned remark is matched to the adapter's instruction by id, stored as
                    // its comment and saved; no other field of the instruction is touched.
                    Instruction instruction = mInstructionAdapter.getItemById(item.getId());

                    instruction.setComment(item.getRemark());
                    mInstructionsManager.updateInstruction(instruction);

                    mInstructionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick(R.id.job_details_button)
    public void displayJobDetails() {
        // The fragment does not open the details itself; it posts the job number for a
        // JobDetailsEvent subscriber.
        EventBus.getDefault().post(new JobDetailsEvent(mJobNumber));
    }

    @OnClick(R.id.survey_code_button)
    public void displaySurveyCode() {
        EventBus.getDefault().post(new SurveyCodeEvent(mJobNumber));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so events are handled only while the fragment
        // is started; a status change posted while it is stopped is not applied here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
}

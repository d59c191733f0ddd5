/*
 * Detail screen for one instruction of a job. It loads the instruction by id from the database,
 * shows its numbered title and message, and lets the user set its status and edit its comment.
 * Status tab changes are saved at once and followed by an UpdateMenuInstructionIconEvent. Comment
 * edits go to RemarkActivity and come back through onActivityResult, which saves them. Both the
 * back key and the on-screen back button post an InstructionsEvent with the job and instruction
 * ids.
 */
package com.obvatra.connectedsurveyor.job.instructions.detail;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.constants.RequestCodes;
import com.obvatra.connectedsurveyor.core.database.managers.DBInstructionsManager;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.checklist.remark.RemarkActivity;
import com.obvatra.connectedsurveyor.job.common.BackPressedListener;
import com.obvatra.connectedsurveyor.job.common.events.InstructionsEvent;
import com.obvatra.connectedsurveyor.job.common.events.UpdateMenuInstructionIconEvent;
import com.obvatra.connectedsurveyor.job.instructions.bean.InstructionItemViewBean;
import com.obvatra.connectedsurveyor.job.instructions.common.view.InstructionStatusToggle;

import org.greenrobot.eventbus.EventBus;

import static com.obvatra.connectedsurveyor.job.instructions.common.InstructionStatus.NO_SELECTED;

public class InstructionDetailsFragment extends Fragment implements BackPressedListener {

    @Bind(R.id.instruction_details_title)
    TextView mInstructionTitle;

    @Bind(R.id.instruction_details_message)
    TextView mInstructionMessage;

    @Bind(R.id.instruction_status)
    InstructionStatusToggle mItemResult;

    @Bind(R.id.instruction_comment)
    TextView mInstructionComment;

    private long mInstructionId;

    /**
     * Zero-based index used only to number the title, which shows it as position + 1.
     */
    private int mInstructionPosition;

    private DBInstructionsManager mInstructionsManager;

    /**
     * Loaded once in onCreate, then changed in place by status and comment edits before each save.
     */
    private Instruction mInstruction;

    private String mJobId;

    public InstructionDetailsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be present, or this line throws. Missing keys give null for
        // the job and 0 for the id and the position.
        mJobId = getArguments().getString("JOB");
        mInstructionId = getArguments().getLong("INSTRUCTION_ID");
        mInstructionPosition = getArguments().getInt("INSTRUCTION_POSITION");
        mInstructionsManager = new DBInstructionsManager();
        // onCreateView dereferences this result, so the id must match a stored instruction.
        mInstruction = mInstructionsManager.getInstruction(mInstructionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instruction_details,
                container, false);
        ButterKnife.bind(this, view);
        mInstructionMessage.setText(mInstruction.getMessage());
        // The title fills the instruction_title format with the one-based number; for example,
        // position 2 is shown as 3.
        mInstructionTitle.setText(String.format(
                getResources().getString(R.string.instruction_title),
                (mInstructionPosition + 1)
        ));
        // The initial tab comes from the stored status and is selected before the listener below
        // is attached, so it is not saved back as a change.
        mItemResult.selectTab(mInstruction.statusToInt());
        mItemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItem tab) {
                updateInstructionStatus(tab.getTag());
            }

            @Override
            public void onTabUnselected(TabItem tab) {
            }

            @Override
            public void onTabReselected(TabItem tab) {
                // Tapping the already selected tab clears the selection (index -1) without
                // re-entering the listener and stores the empty NO_SELECTED status, so a status
                // can be unset.
                mItemResult.selectTabWithoutTriggeringListener(-1);
                updateInstructionStatus(NO_SELECTED);
            }
        });

        // A non-empty comment shows the filled comment icon, and a null or empty one shows the
        // add-comment icon; onActivityResult applies the same rule after an edit.
        if (mInstruction.getComment() != null && !mInstruction.getComment().isEmpty()) {
            mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
        } else {
            mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment, 0, 0, 0);
        }

        return view;
    }

    /**
     * Sets the status, saves it, then posts the event, so the event always follows a completed
     * save.
     */
    private void updateInstructionStatus(String newStatus) {
        mInstruction.setStatus(newStatus);
        mInstructionsManager.updateInstruction(mInstruction);
        EventBus.getDefault().post(new UpdateMenuInstructionIconEvent());
    }

    @OnClick(R.id.last_screen_button)
    public void displayInstructionsFragment() {
        EventBus.getDefault().post(new InstructionsEvent(mJobId, mInstructionId));
    }

    @OnClick(R.id.instruction_comment)
    public void displayInstructionComment() {
        // Packs the instruction into a bean flagged as a comment and sends it under the
        // ITEM_NUMBER key; onActivityResult reads the same key back.
        Intent intent = new Intent(getActivity(), RemarkActivity.class);
        InstructionItemViewBean item = new InstructionItemViewBean();
        item.setId(mInstruction.getId());
        item.setName(String.format(getString(R.string.instruction_title),
                (mInstructionPosition + 1)));
        item.setRemark(mInstruction.getComment());
        item.setLanguage("en_EN");
        item.setIsComment(1);/*isComment = true*/
        intent.putExtra("ITEM_NUMBER", item);
        startActivityForResult(intent, RequestCodes.REQ_CODE_COMMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any result for the comment request that carries a bean under
        // ITEM_NUMBER replaces the comment, and a null or empty remark switches the icon back to
        // add-comment.
        if (RequestCodes.REQ_CODE_COMMENT == requestCode && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                InstructionItemViewBean item = extras.getParcelable("ITEM_NUMBER");
                if (item != null) {
                    mInstruction.setComment(item.getRemark());
                    if (mInstruction.getComment() != null && !mInstruction.getComment().isEmpty()) {
                        mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
                    } else {
                        mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment, 0, 0, 0);
                    }
                    // The whole Instruction object is written, so a status changed earlier on this
                    // screen is saved again along with the comment.
                    mInstructionsManager.updateInstruction(mInstruction);
                }
            }
        }
    }

    /**
     * Always consumes the back press and turns it into the same InstructionsEvent as the on-screen
     * back button.
     */
    @Override
    public boolean onBackPressed() {
        displayInstructionsFragment();
        return true;
    }
}

/*
 * Shows one instruction of a job, lets the user set or clear its status, and opens the remark
 * screen to edit its comment, saving each change through DBInstructionsManagerV1. onCreate reads
 * the job id, instruction id and list position from the arguments and loads the instruction, which
 * onCreateView then needs to fill the bound views. Status tabs, comment results and the back
 * button all work on that one loaded InstructionV1 object. The back button posts an
 * InstructionsEventV1 on the default EventBus.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.detail;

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
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBInstructionsManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.instructions.common.view.InstructionStatusToggle;
import com.obvatra.connectedsurveyor.job.v1.checklist.remark.RemarkActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.InstructionsEventV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.bean.InstructionItemViewBeanV1;

import org.greenrobot.eventbus.EventBus;

public class InstructionDetailsFragmentV1 extends Fragment {

	@Bind(R.id.instruction_details_title)
	TextView mInstructionTitle;

	@Bind(R.id.instruction_details_message)
	TextView mInstructionMessage;

	@Bind(R.id.instruction_status)
	InstructionStatusToggle mItemResult;

	@Bind(R.id.instruction_comment)
	TextView mInstructionComment;

	private DBInstructionsManagerV1 mInstructionsManager;

	private InstructionV1 mInstruction;

	private long mInstructionId;

	private String mJobId;

	private int mInstructionPosition;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These argument keys are read without checks; a missing INSTRUCTION_ID or
		// INSTRUCTION_POSITION reads as 0.
		mJobId = getArguments().getString("JOB");
		mInstructionId = getArguments().getLong("INSTRUCTION_ID");
		mInstructionPosition = getArguments().getInt("INSTRUCTION_POSITION");

		mInstructionsManager = new DBInstructionsManagerV1();
		// Loaded once here; every later status or comment edit changes this same object and saves
		// it whole.
		mInstruction = mInstructionsManager.getInstruction(mInstructionId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_instruction_details, container, false);
		// Binding must happen before any of the @Bind fields below are used.
		ButterKnife.bind(this, view);

		mInstructionMessage.setText(mInstruction.getMessage());
		// The position is zero-based, so the instruction at position 2 is titled with the number
		// 3.
		mInstructionTitle.setText(String.format(getResources().getString(R.string.instruction_title),
				mInstructionPosition + 1));
		// The starting tab is chosen before the listener is attached, so this first selection
		// never writes back to the database.
		mItemResult.selectTab(mInstruction.statusToInt());
		mItemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabItem tab) {
				// The selected tab's tag string becomes the new stored status.
				updateInstructionStatus(tab.getTag());
			}

			@Override
			public void onTabUnselected(TabItem tab) {

			}

			@Override
			public void onTabReselected(TabItem tab) {
				// reselecting the current status clears it
				mItemResult.selectTabWithoutTriggeringListener(-1);
				// After every tab has been deselected, the empty string is saved as the status.
				updateInstructionStatus("");
			}
		});

		// The comment button shows the add icon when the comment is null or empty and the comment
		// icon otherwise; onActivityResult repeats this check after an edit.
		if (mInstruction.getComment() == null || mInstruction.getComment().isEmpty()) {
			mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment, 0, 0, 0);
		} else {
			mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
		}

		return view;
	}

	/**
	 * Saves the whole record, so any comment already set on the shared instruction is written
	 * again along with the status.
	 */
	private void updateInstructionStatus(String value) {
		mInstruction.setStatus(value);
		mInstructionsManager.updateInstruction(mInstruction);
	}

	@OnClick(R.id.last_screen_button)
	public void displayInstructionsFragment() {
		// Hands the job and instruction ids to EventBus subscribers; this fragment does not change
		// screens itself.
		EventBus.getDefault().post(new InstructionsEventV1(mJobId, mInstructionId));
	}

	@OnClick(R.id.instruction_comment)
	public void displayInstructionComment() {
		// Packs the instruction's id, its display title and its current comment into a bean under
		// ITEM_NUMBER; onActivityResult expects the edited remark back under the same key.
		Intent intent = new Intent(getActivity(), RemarkActivityV1.class);
		InstructionItemViewBeanV1 instructionItemViewBeanV1 = new InstructionItemViewBeanV1();
		instructionItemViewBeanV1.setId(mInstruction.getId());
		instructionItemViewBeanV1.setName(String.format(getString(R.string.instruction_title), mInstructionPosition + 1));
		instructionItemViewBeanV1.setRemark(mInstruction.getComment());
		// The language and the comment flag of 1 are the same fixed values for every instruction
		// remark.
		instructionItemViewBeanV1.setLanguage("en_EN");

		instructionItemViewBeanV1.setIsComment(1);

		intent.putExtra("ITEM_NUMBER", instructionItemViewBeanV1);
		// Started from the fragment, so Android delivers the result to this fragment's
		// onActivityResult.
		startActivityForResult(intent, RequestCodes.REQ_CODE_COMMENT);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for REQ_CODE_COMMENT that carry data are handled; resultCode is not
		// checked, so any returned bean under ITEM_NUMBER is applied.
		if (RequestCodes.REQ_CODE_COMMENT == requestCode && data != null) {
			final Bundle extras = data.getExtras();
			if (null != extras) {
				final InstructionItemViewBeanV1 instructionItemViewBeanV1 = extras
						.getParcelable("ITEM_NUMBER");
				if (null != instructionItemViewBeanV1) {
					// A null or empty remark clears the comment and switches the icon back to the
					// add icon.
					mInstruction.setComment(instructionItemViewBeanV1.getRemark());

					if (mInstruction.getComment() == null || mInstruction.getComment().isEmpty()) {
						mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment, 0, 0,
								0);
					} else {
						mInstructionComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
					}

					// The instruction is saved only when a bean came back, and the whole record is
					// written, including its current status.
					mInstructionsManager.updateInstruction(mInstruction);
				}
			}
		}
	}
}

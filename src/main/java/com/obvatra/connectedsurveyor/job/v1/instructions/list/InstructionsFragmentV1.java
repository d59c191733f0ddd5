/*
 * Shows the instructions of one job, named in the arguments under "JOB", and keeps them in step
 * with the local database. onCreate loads the list and builds the adapter before onCreateView
 * attaches it, and onViewCreated then scrolls to a requested instruction. Between onStart and
 * onStop the fragment is registered on the default EventBus and handles the events the rows post.
 * A status change is written to the instruction, saved and redrawn, while a comment request opens
 * a remark screen whose result carries the edited comment back the same way.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.list;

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
import com.obvatra.connectedsurveyor.core.v1.database.managers.DBInstructionsManagerV1;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.job.v1.checklist.remark.RemarkActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.InstructionCommentEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.JobDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.SurveyCodeEventV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.bean.InstructionItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.common.InstructionStatusChangeEventV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InstructionsFragmentV1 extends Fragment {

	@Bind(R.id.instructions_list)
	ListView mInstructionsListView;
	private InstructionAdapterV1 mInstructionAdapter;
	private DBInstructionsManagerV1 mInstructionsManager;
	private String mJobNumber;
	private long mCurrentInstructionId;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {

		final View result = inflater.inflate(R.layout.fragment_instructions, container, false);

		ButterKnife.bind(this, result);

		mJobNumber = getArguments().getString("JOB");
		// -1 means no instruction was requested, so no scroll happens.
		mCurrentInstructionId = getArguments().getLong("INSTRUCTION_ID", -1);

		mInstructionsListView.setAdapter(mInstructionAdapter);
		View header = inflater.inflate(R.layout.instructions_header_content, null, false);
		TextView instructionNumber = (TextView) header.findViewById(R.id.instruction_number);

		// The count is read once when the view is built and is not refreshed later.
		instructionNumber.setText(String.format(getResources().getString(R.string.instruction_number),
				mInstructionAdapter.getCount()));

		// The header shifts list positions by one, so onViewCreated adds it to the adapter index.
		mInstructionsListView.addHeaderView(header);
		return result;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read here as well because onCreate runs before onCreateView, and the adapter needs the
		// job number now.
		mJobNumber = getArguments().getString("JOB");
		mInstructionsManager = new DBInstructionsManagerV1();
		final List<InstructionV1> instructions = mInstructionsManager.getInstructionsForJobNumber(mJobNumber);
		mInstructionAdapter = new InstructionAdapterV1(getActivity(), instructions, mJobNumber);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (mCurrentInstructionId != -1) {
			int position = mInstructionAdapter.getItemPosition(mCurrentInstructionId);
			// Example: an instruction at adapter index 2 with one header becomes list position 3.
			mInstructionsListView.setSelection(position + mInstructionsListView.getHeaderViewsCount());
		}
	}

	@Subscribe
	public void onMessageEvent(InstructionStatusChangeEventV1 event) {
		// Looks up by the event's id in the adapter's own list, the same objects the rows display,
		// so changing it here changes what is redrawn.
		final InstructionV1 instructionV1 = mInstructionAdapter.getItemById(event.mId);
		instructionV1.setStatus(event.mStatus);
		mInstructionsManager.updateInstruction(instructionV1);
		mInstructionAdapter.notifyDataSetChanged();

	}

	@Subscribe
	public void onMessageEvent(InstructionCommentEventV1 event) {
		Intent intent;

		intent = new Intent(getActivity(), RemarkActivityV1.class);
		// Marks the bean as a comment before handing it to the remark screen.
		event.mItem.setIsComment(1);
		intent.putExtra("ITEM_NUMBER", event.mItem);
		startActivityForResult(intent, RequestCodes.REQ_CODE_COMMENT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RequestCodes.REQ_CODE_COMMENT == requestCode) {
			if (data != null) {
				Bundle xtras = data.getExtras();
				if (xtras != null) {
					// The remark screen is expected to return the bean under the same
					// "ITEM_NUMBER" key it received, and the id in that bean selects the
					// instruction to update.
					InstructionItemViewBeanV1 instructionItemViewBeanV1 = xtras.<InstructionItemViewBeanV1>getParcelable("ITEM_NUMBER");
					if (instructionItemViewBeanV1 != null) {
						final InstructionV1 instructionV1 = mInstructionAdapter.getItemById(instructionItemViewBeanV1.getId());
						instructionV1.setComment(instructionItemViewBeanV1.getRemark());
						mInstructionsManager.updateInstruction(instructionV1);
						mInstructionAdapter.notifyDataSetChanged();

					}
				}
			}
		}
	}

	@OnClick(R.id.job_details_button)
	public void displayJobDetails() {
		EventBus.getDefault().post(new JobDetailsEventV1(mJobNumber));
	}

	@OnClick(R.id.survey_code_button)
	public void displaySurveyCode() {
		EventBus.getDefault().post(new SurveyCodeEventV1(mJobNumber));
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so events posted while the fragment is stopped
		// are not delivered to it.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}
}

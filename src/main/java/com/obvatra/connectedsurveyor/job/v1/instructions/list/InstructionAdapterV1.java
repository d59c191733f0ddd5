/*
 * Supplies the rows of a list of instructions for one job, showing each as a numbered title, a
 * summary, a comment icon and a status toggle. User actions on a row are not handled here; they
 * become EventBus events. A status tab posts a status change, the comment view posts a comment
 * request with a bean built from the row, and the title or summary posts a details request.
 * Listeners that outlive one bind read the holder's position when clicked, so getView must refresh
 * that position on every bind.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.v1.common.events.InstructionCommentEventV1;
import com.obvatra.connectedsurveyor.job.v1.common.events.InstructionDetailsEventV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.bean.InstructionItemViewBeanV1;
import com.obvatra.connectedsurveyor.job.v1.instructions.common.InstructionStatusChangeEventV1;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InstructionAdapterV1 extends BaseAdapter {

	private static final String LOG_TAG = "InstructionAdapterV1";
	private Context mContext;
	private final LayoutInflater mInflater;
	private final String mJobNumber;
	private List<InstructionV1> mInstructions;

	public InstructionAdapterV1(final Context context,
								final List<InstructionV1> instructions,
								final String jobNumber) {
		super();
		mContext = context;
		mJobNumber = jobNumber;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInstructions = instructions;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list instead of failing.
		return mInstructions != null ? mInstructions.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return mInstructions != null ? mInstructions.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		return mInstructions.get(position).getId();
	}

	/**
	 * Linear scan by id that returns null when no instruction has that id, so callers must handle
	 * the missing case.
	 */
	public InstructionV1 getItemById(long id) {
		for (InstructionV1 instruction : mInstructions) {
			if (instruction.getId().longValue() == id) return instruction;
		}
		return null;
	}

	/**
	 * Returns 0 when the id is not found, which points at the first row rather than signalling
	 * absence.
	 */
	public int getItemPosition(long id) {
		for (int i = 0; i < mInstructions.size(); i++) {
			InstructionV1 instruction = mInstructions.get(i);
			if (instruction.getId().longValue() == id) return i;

		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InstructionItemViewHolderV1 holder;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.instructions_item, parent, false);
			holder = new InstructionItemViewHolderV1(convertView, mContext);

			// Attached only when a row view is first inflated, so recycled rows keep this
			// listener. It finds its instruction through holder.position and so follows whatever
			// row the view now shows.
			holder.mItemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabItem tab) {
					final InstructionV1 instructionV1 = mInstructions.get(holder.position);
					LoggerDebug.logDebug(LOG_TAG, instructionV1.getId() + " : " + tab.getTag());
					EventBus.getDefault().post(new InstructionStatusChangeEventV1(instructionV1.getId(), tab.getTag()));
				}

				@Override
				public void onTabUnselected(TabItem tab) {

				}

				@Override
				public void onTabReselected(TabItem tab) {
					final InstructionV1 instructionV1 = mInstructions.get(holder.position);
					LoggerDebug.logDebug(LOG_TAG, instructionV1.getId() + " : " + tab.getTag());
					// Choosing the tab that is already selected posts an empty status, which
					// clears the instruction's status.
					EventBus.getDefault().post(new InstructionStatusChangeEventV1(instructionV1.getId(), ""));
				}
			});

			holder.mComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final InstructionV1 instructionV1 = mInstructions.get(holder.position);
					InstructionItemViewBeanV1 newBean = new InstructionItemViewBeanV1();
					newBean.setId(instructionV1.getId());
					// The title is numbered from 1, so position 0 becomes instruction 1.
					newBean.setName(String.format(mContext.getString(R.string.instruction_title), holder.position + 1));
					newBean.setRemark(instructionV1.getComment());
					newBean.setLanguage("en_EN");
					EventBus.getDefault().post(new InstructionCommentEventV1(newBean));
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (InstructionItemViewHolderV1) convertView.getTag();
		}

		// Must be set on every bind, because the listeners attached at inflation read it to find
		// their instruction.
		holder.position = position;

		final InstructionV1 instruction = (InstructionV1) getItem(position);

		// These listeners are replaced on each bind and capture this call's position and
		// instruction directly.
		holder.mTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new InstructionDetailsEventV1(mJobNumber, instruction.getId(), position));
			}
		});
		holder.mDescriptionContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new InstructionDetailsEventV1(mJobNumber, instruction.getId(), position));
			}
		});

		holder.mTitle.setText(String.format(mContext.getString(R.string.instruction_title), position + 1));
		holder.mDescription.setText(instruction.getSummaryMessage());
		// A non-empty comment shows the plain comment icon, while a null or empty one shows the
		// add-comment icon.
		if (instruction.getComment() != null && !instruction.getComment().isEmpty()) {
			holder.mComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
		} else {
			holder.mComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment, 0, 0, 0);
		}

		// statusToInt maps the stored status to a tab index, and the toggle is moved only when it
		// differs from that index.
		if (holder.mItemResult.getSelectedTabPosition() != instruction.statusToInt()) {
			holder.mItemResult.selectTab(instruction.statusToInt());
		}
		return convertView;
	}
}

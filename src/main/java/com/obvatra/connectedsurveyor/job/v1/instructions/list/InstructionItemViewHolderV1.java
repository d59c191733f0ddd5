/*
 * Holds the views of one instruction row so the adapter can reuse them when a row view is
 * recycled; the constructor binds the annotated fields from the given row view.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.instructions.common.view.InstructionStatusToggle;

public class InstructionItemViewHolderV1 {
	@Bind(R.id.instruction_title)
	TextView mTitle;
	@Bind(R.id.instruction_description)
	TextView mDescription;
	@Bind(R.id.instruction_status)
	InstructionStatusToggle mItemResult;
	@Bind(R.id.instruction_comment)
	TextView mComment;
	@Bind(R.id.description_container)
	View mDescriptionContainer;
	/**
	 * Index of the row these views currently show, rewritten on each bind.
	 */
	public int position;

	public InstructionItemViewHolderV1(View view, Context context) {
		ButterKnife.bind(this, view);
	}
}

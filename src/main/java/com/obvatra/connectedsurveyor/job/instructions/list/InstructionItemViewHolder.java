/*
 * Caches the views of one instruction row so InstructionAdapter can rebind a recycled row without
 * looking the views up again. The constructor fills the annotated fields from the given row view.
 */
package com.obvatra.connectedsurveyor.job.instructions.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.instructions.common.view.InstructionStatusToggle;

public class InstructionItemViewHolder {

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
     * Index of the instruction this row currently shows. The adapter sets it on each getView, and
     * the row's toggle and comment listeners read it when tapped.
     */
    public int position;

    public InstructionItemViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}

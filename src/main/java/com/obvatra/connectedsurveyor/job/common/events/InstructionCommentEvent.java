/*
 * Immutable message holding one InstructionItemViewBean reference, stored exactly as passed, so a
 * null item passes through.
 */
package com.obvatra.connectedsurveyor.job.common.events;

import com.obvatra.connectedsurveyor.job.instructions.bean.InstructionItemViewBean;

public class InstructionCommentEvent
{
    public final InstructionItemViewBean mItem;

    public InstructionCommentEvent(InstructionItemViewBean item)
    {
        mItem = item;
    }
}

/*
 * Event carrying one InstructionItemViewBeanV1; the constructor stores the reference it is given,
 * so sender and receiver share the same bean.
 */
package com.obvatra.connectedsurveyor.job.v1.common.events;

import com.obvatra.connectedsurveyor.job.v1.instructions.bean.InstructionItemViewBeanV1;

public class InstructionCommentEventV1 {
    public final InstructionItemViewBeanV1 mItem;

    public InstructionCommentEventV1(InstructionItemViewBeanV1 item){
        mItem = item;
    }
}

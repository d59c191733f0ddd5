/*
 * Carries one memo action, meaning the memo (null for create), the action and the memo number,
 * from a poster to the fragment's handler.
 */
package com.obvatra.connectedsurveyor.job.memoranda.events;

import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.job.memoranda.MemoActionEnum;

public class MemoDetailEvent {
    public final Memoranda memoItem;
    public final MemoActionEnum mAction;
    public final long memoNumber;

    public MemoDetailEvent(Memoranda memoItem, MemoActionEnum action, long memoNumber){
        this.memoItem = memoItem;
        this.mAction = action;
        this.memoNumber = memoNumber;
    }
}

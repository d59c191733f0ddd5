/*
 * Serves an ExpandableListView with two fixed groups: position 0 from the new memo list and every
 * other position from the previous memo list. Header and row views are reused when the list hands
 * one back. Each row shows the memo's number, issue date and description, with actions that depend
 * on its group. Edit posts a MemoDetailEvent, delete opens MemoDeleteDialog, and cancel writes the
 * memo to the database itself before posting. Only the new list can be replaced after
 * construction; the previous list and the reference date stay fixed.
 */
package com.obvatra.connectedsurveyor.job.memoranda.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBMemorandaManager;
import com.obvatra.connectedsurveyor.core.database.objects.Memoranda;
import com.obvatra.connectedsurveyor.core.utils.MyJobsDateUtils;
import com.obvatra.connectedsurveyor.job.memoranda.MemoActionEnum;
import com.obvatra.connectedsurveyor.job.memoranda.events.MemoDetailEvent;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Two groups: the memos issued in this job (edit, delete while they can be deleted) and the memos
 * of previous jobs (cancel, at the job's reference date).
 */
public class MemorandaAdapter extends BaseExpandableListAdapter {

    /**
     * Any group position other than this one maps to the previous memos.
     */
    private static final int GROUP_NEW = 0;

    private final Activity mActivity;
    private List<Memoranda> mNewMemos;
    private final List<Memoranda> mPreviousMemos;
    private final Date mJobReferenceDate;

    public MemorandaAdapter(Activity activity, List<Memoranda> newMemos, List<Memoranda> previousMemos, Date jobReferenceDate) {
        mActivity = activity;
        mNewMemos = newMemos;
        mPreviousMemos = previousMemos;
        mJobReferenceDate = jobReferenceDate;
    }

    /**
     * The rows show the new list only after notifyDataSetChanged, which this method does not call.
     */
    public void setNewMemoList(List<Memoranda> newMemos) {
        mNewMemos = newMemos;
    }

    private List<Memoranda> getList(int groupPosition) {
        return groupPosition == GROUP_NEW ? mNewMemos : mPreviousMemos;
    }

    @Override
    public int getGroupCount() {
        // Both groups are always present, even when empty; getGroupView then hides the arrow.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getList(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getList(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.row_group_memo, parent, false);
        }
        ((TextView) view.findViewById(R.id.title)).setText(mActivity.getString(
                groupPosition == GROUP_NEW ? R.string.new_memoranda_group : R.string.previous_memoranda_group, getChildrenCount(groupPosition)));
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        arrow.setImageResource(isExpanded ? R.drawable.ic_chevron_collapse : R.drawable.ic_chevron_expend);
        // INVISIBLE, not GONE, keeps the arrow's space in the layout for a group with no memos.
        arrow.setVisibility(getChildrenCount(groupPosition) == 0 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.row_child_memo, parent, false);
        }
        final Memoranda memo = (Memoranda) getChild(groupPosition, childPosition);
        // Captured once so the click listeners below use this row's number.
        final long memoNumber = memo.getAsmsId();

        TextView number = (TextView) view.findViewById(R.id.memo_number);
        String numberText = mActivity.getString(R.string.memo_number, memoNumber);
        if (memo.getCancelDate() != null) {
            // A cancelled memo carries a red label after its number
            String label = mActivity.getString(R.string.memo_cancelled_label, MyJobsDateUtils.formatDate(memo.getCancelDate()));
            SpannableString text = new SpannableString(numberText + "  " + label);
            // The span starts label.length() characters before the end, so it covers only the
            // label and the number stays plain.
            text.setSpan(new RoundedBackgroundSpan(mActivity), text.length() - label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            number.setText(text);
        } else {
            number.setText(numberText);
        }
        ((TextView) view.findViewById(R.id.issue_date)).setText(memo.getMemoIssueDate() != null ? MyJobsDateUtils.formatDate(memo.getMemoIssueDate()) : "");
        ((TextView) view.findViewById(R.id.description)).setText(memo.getMemoDescription());

        View edit = view.findViewById(R.id.edit);
        View delete = view.findViewById(R.id.delete);
        View cancel = view.findViewById(R.id.cancel);
        if (groupPosition == GROUP_NEW) {
            edit.setVisibility(View.VISIBLE);
            // A null can-be-deleted value hides delete, the same as false.
            delete.setVisibility(memo.getCanBeDeleted() != null && memo.getCanBeDeleted() ? View.VISIBLE : View.GONE);
            cancel.setVisibility(View.GONE);
        } else {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            // A previous memo that is already cancelled no longer offers cancel.
            cancel.setVisibility(memo.getCancelDate() == null ? View.VISIBLE : View.GONE);
        }
        // Listeners are set again on every bind because views are reused; each listener holds this
        // row's memo, so a reused view never acts on the memo it showed before.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MemoDetailEvent(memo, MemoActionEnum.EDIT, memoNumber));
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MemoDeleteDialog(mActivity, memo, memoNumber).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel date is the job's reference date given to the constructor, not the
                // current time.
                memo.setCancelDate(mJobReferenceDate);
                memo.setDeletedInCurrentJob(true);
                DBMemorandaManager.getInstance().insertOrUpdate(memo);
                // The refresh makes this row show the cancelled label and hide its cancel button.
                notifyDataSetChanged();
                EventBus.getDefault().post(new MemoDetailEvent(memo, MemoActionEnum.CANCELLED, memoNumber));
            }
        });
        return view;
    }
}

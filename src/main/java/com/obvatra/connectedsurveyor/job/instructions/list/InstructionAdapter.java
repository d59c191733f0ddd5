/*
 * List adapter for a job's instructions, where each row shows a numbered title, summary text, a
 * status toggle and a comment icon. Rows do not change data themselves. Status taps post
 * InstructionStatusChangeEvent, comment taps post InstructionCommentEvent, and title or
 * description taps post InstructionDetailsEvent, all on the default EventBus. Row views are
 * recycled through InstructionItemViewHolder, whose position field is rewritten on each getView
 * and read by the listeners at tap time. One instruction id can be flagged so its toggle gets a
 * red border.
 */
package com.obvatra.connectedsurveyor.job.instructions.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.core.utils.LoggerDebug;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TabItem;
import com.obvatra.connectedsurveyor.job.common.events.InstructionCommentEvent;
import com.obvatra.connectedsurveyor.job.common.events.InstructionDetailsEvent;
import com.obvatra.connectedsurveyor.job.instructions.bean.InstructionItemViewBean;
import com.obvatra.connectedsurveyor.job.instructions.common.InstructionStatusChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.obvatra.connectedsurveyor.job.instructions.common.InstructionStatus.NO_SELECTED;

public class InstructionAdapter extends BaseAdapter {

    private static final String LOG_TAG = "InstructionAdapter";

    private Context mContext;
    private List<Instruction> mInstructions;
    /**
     * Id of the instruction whose toggle gets the red border; -1 means no instruction is flagged.
     */
    private long mCurrentInstructionIdError;

    private final LayoutInflater mInflater;
    private final String mJobNumber;

    public InstructionAdapter(Context context, List<Instruction> instructions,
                              String jobNumber, long currentInstructionIdError) {
        mContext = context;
        mJobNumber = jobNumber;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInstructions = instructions;
        mCurrentInstructionIdError = currentInstructionIdError;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the list view shows no rows.
        return mInstructions != null ? mInstructions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mInstructions != null ? mInstructions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the instruction's database id as the row id.
        return mInstructions.get(position).getId();
    }

    /**
     * Linear scan that returns the first instruction with a matching id, or null when none
     * matches.
     */
    public Instruction getItemById(long id) {
        for (Instruction instruction : mInstructions) {
            if (instruction.getId() == id) {
                return instruction;
            }
        }
        return null;
    }

    /**
     * Linear scan for the index of an id. It returns 0 both for the first row and when no
     * instruction matches, so callers cannot tell these cases apart.
     */
    public int getItemPosition(long id) {
        for (int i = 0; i < mInstructions.size(); i++) {
            if (mInstructions.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the adapter's own list field, so changes made through it show up in the rows.
     */
    public List<Instruction> getAllItems() {
        return mInstructions;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InstructionItemViewHolder holder;

        // Toggle and comment listeners are attached only when a row view is first inflated.
        // Because that view is later reused for other positions, the listeners look up the
        // instruction through newHolder.position at tap time rather than capturing position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.instructions_item, parent, false);
            holder = new InstructionItemViewHolder(convertView);
            final InstructionItemViewHolder newHolder = holder;
            holder.mItemResult.setOnTabSelectedListener(new CSTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabItem tab) {
                    Instruction instruction = mInstructions.get(newHolder.position);
                    LoggerDebug.logDebug(LOG_TAG, instruction.getId() + " : " + tab.getTag());
                    EventBus.getDefault().post(new InstructionStatusChangeEvent(instruction.getId(),
                            tab.getTag()));
                }

                @Override
                public void onTabUnselected(TabItem tab) {
                }

                // Reselecting the current tab posts NO_SELECTED for the instruction. The adapter
                // does not change the toggle's selection itself.
                @Override
                public void onTabReselected(TabItem tab) {
                    Instruction instruction = mInstructions.get(newHolder.position);
                    LoggerDebug.logDebug(LOG_TAG, instruction.getId() + " : " + tab.getTag());
                    EventBus.getDefault().post(new InstructionStatusChangeEvent(instruction.getId(),
                            NO_SELECTED));
                }
            });
            // The bean's name uses the same one-based numbering as the row title, taken from the
            // holder's position at tap time.
            holder.mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Instruction instruction = mInstructions.get(newHolder.position);
                    InstructionItemViewBean item = new InstructionItemViewBean();
                    item.setId(instruction.getId());
                    item.setName(String.format(mContext.getString(R.string.instruction_title),
                            (newHolder.position + 1)));
                    item.setRemark(instruction.getComment());
                    item.setLanguage("en_EN");
                    EventBus.getDefault().post(new InstructionCommentEvent(item));
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (InstructionItemViewHolder) convertView.getTag();
        }
        // Must be set on every bind so the inflation-time listeners act on the instruction this
        // row now shows.
        holder.position = position;
        final Instruction instruction = ((Instruction) getItem(position));
        // Title and description listeners are replaced on every bind and capture this position's
        // instruction and index, so they always match the data shown.
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new InstructionDetailsEvent(mJobNumber,
                        instruction.getId(),
                        position));
            }
        });
        holder.mDescriptionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new InstructionDetailsEvent(mJobNumber,
                        instruction.getId(),
                        position));
            }
        });
        holder.mTitle.setText(String.format(mContext.getString(
                R.string.instruction_title), (position + 1)));
        holder.mDescription.setText(instruction.getSummaryMessage());
        if (instruction.getComment() != null && !instruction.getComment().isEmpty()) {
            holder.mComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
        } else {
            holder.mComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_comment, 0, 0, 0);
        }
        // The toggle is reselected only when its tab differs from the stored status, since a
        // reused row may already show the right tab.
        if (holder.mItemResult.getSelectedTabPosition() != instruction.statusToInt()) {
            holder.mItemResult.selectTab(instruction.statusToInt());
        }

        // The background is set or cleared on every bind because a recycled row could still carry
        // the red border from the flagged instruction.
        if (mCurrentInstructionIdError != -1
                && mCurrentInstructionIdError == instruction.getId()) {
            holder.mItemResult.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.normal_rounded_corners_rectangle_with_red_border));
        } else {
            holder.mItemResult.setBackground(null);
        }
        return convertView;
    }
}

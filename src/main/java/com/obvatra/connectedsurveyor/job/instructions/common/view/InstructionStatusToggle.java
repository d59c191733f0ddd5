/*
 * Three-tab status toggle built on CSTabLayout. Each constructor calls initTab after the super
 * constructor, so the view gets the same tabs whether it is created in code or inflated from
 * layout XML.
 */
package com.obvatra.connectedsurveyor.job.instructions.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout;
import com.obvatra.connectedsurveyor.job.checklist.content.commons.TextTabItem;

public class InstructionStatusToggle extends CSTabLayout {

    public InstructionStatusToggle(Context context) {
        super(context);
        initTab();
    }

    public InstructionStatusToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTab();
    }

    public InstructionStatusToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTab();
    }

    /**
     * Tabs are added in the order Not Done, Done, NA, giving indexes 0, 1 and 2; callers select
     * tabs by Instruction.statusToInt, so its values must follow this order. The second
     * constructor argument strings equal the InstructionStatus NOT_DONE, DONE and NA constants,
     * and listeners store tab.getTag() as the status. The visible label is then replaced with a
     * localized string.
     */
    private void initTab() {
        TextTabItem notDoneTabItem = new TextTabItem(getContext(), "Not Done",
                false, true, false);
        TextTabItem doneTabItem = new TextTabItem(getContext(), "Done",
                false, false, false);
        TextTabItem naTabItem = new TextTabItem(getContext(), "NA",
                false, false, true);
        notDoneTabItem.setText(getContext().getString(R.string.instruction_status_not_done));
        doneTabItem.setText(getContext().getString(R.string.instruction_status_done));
        naTabItem.setText(getContext().getString(R.string.na));
        addTab(notDoneTabItem);
        addTab(doneTabItem);
        addTab(naTabItem);
    }
}

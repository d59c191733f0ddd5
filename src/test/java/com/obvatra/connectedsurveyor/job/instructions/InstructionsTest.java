/*
 * Checks the instructions fragment of a lead surveyor job: setting an instruction's status and
 * comment, and which instruction the list opens on. setUp creates the job and stores instruction
 * I1, listed as Instruction 1, with status Not Done. Each test starts the job activity on a
 * fragment, acts on the list, and reads the stored Instruction back through freshDb. The remark
 * screen is never run: the test edits the bean that the screen was started with and returns it as
 * the screen's result.
 */
package com.obvatra.connectedsurveyor.job.instructions;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Instruction;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.instructions.bean.InstructionItemViewBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.obvatra.connectedsurveyor.testutil.LeadSurveyorJobFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class InstructionsTest {

    private ActivityController<JobActivity> mController;
    private Instruction mInstruction;

    @Before
    public void setUp() {
        createJob();
        mInstruction = new Instruction();
        mInstruction.setJobNumber(JOB);
        mInstruction.setInstructionId("I1");
        // The list titles rows from the identifier, so identifier 1 is found as Instruction 1.
        mInstruction.setIdentifier(1);
        mInstruction.setMessage("Check the anchor windlass brakes");
        mInstruction.setStatus("Not Done");
        db().getInstructionDao().insert(mInstruction);
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    @Test
    public void anInstructionTakesAStatusAndAComment() {
        mController = startJob("INSTRUCTION_FRAGMENT");
        JobActivity activity = mController.get();
        ListView list = (ListView) activity.findViewById(R.id.instructions_list);
        View row = rowWithText(list, "Instruction 1");

        // The second tab of the toggle is "Done"
        click(((ViewGroup) row.findViewById(R.id.instruction_status)).getChildAt(1));
        // The status is already stored after the tap alone, with no separate save step.
        assertEquals("Done", freshDb().getInstructionDao().load(mInstruction.getId()).getStatus());

        click(row.findViewById(R.id.instruction_comment));
        // The remark screen receives the instruction as a parcelable under ITEM_NUMBER, and the
        // same key carries the edited bean back with RESULT_OK.
        Intent remark = shadowOf(activity).getNextStartedActivity();
        InstructionItemViewBean item = remark.getParcelableExtra("ITEM_NUMBER");
        item.setRemark("Brakes adjusted");
        shadowOf(activity).receiveResult(remark, Activity.RESULT_OK, new Intent().putExtra("ITEM_NUMBER", item));
        // idle lets the result be handled and saved before the comment is read back.
        idle();
        assertEquals("Brakes adjusted", freshDb().getInstructionDao().load(mInstruction.getId()).getComment());
    }

    @Test
    public void theListOpensOnTheInstructionAskedForOrJustLeft() {
        for (int i = 2; i <= 20; i++) {
            Instruction instruction = new Instruction();
            instruction.setJobNumber(JOB);
            instruction.setInstructionId("I" + i);
            instruction.setIdentifier(i);
            instruction.setMessage("Check item " + i);
            // Instruction 6 is the only one with a null status, so exactly one empty-status error
            // appears among the checks.
            instruction.setStatus(i == 6 ? null : "Not Done");
            db().getInstructionDao().insert(instruction);
        }
        // The NPSS checks link to the instruction with no status
        mController = startJob("INFOCARD_FRAGMENT");
        JobActivity activity = mController.get();
        click(activity.findViewById(R.id.npss_checks_button));
        ExpandableListView checks = (ExpandableListView) activity.findViewById(R.id.npss_checks_list);
        View error = rowWithText(checks, Html.fromHtml(activity.getString(R.string.npss_error_instruction_status_empty, JOB)).toString());
        // performItemClick with the row's own position runs the list's click handling as a tap
        // would, and idle lets the switch to the instructions list finish.
        checks.performItemClick(error, checks.getPositionForView(error), 0);
        idle();
        // With 20 instructions the list scrolls, so Instruction 6 at the top shows the list was
        // positioned on the instruction the error named.
        assertEquals("Instruction 6", topInstruction(activity));

        // Back from an instruction
        click(rowWithText((ListView) activity.findViewById(R.id.instructions_list), "Instruction 9").findViewById(R.id.instruction_title));
        click(activity.findViewById(R.id.last_screen_button));
        // Coming back from Instruction 9's detail, the list reopens with that instruction at the
        // top.
        assertEquals("Instruction 9", topInstruction(activity));
    }

    /**
     * Child 0 is the first row laid out, that is, the row at the top of the visible part of the
     * list.
     */
    private static String topInstruction(JobActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.instructions_list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.instruction_title)).getText().toString();
    }
}

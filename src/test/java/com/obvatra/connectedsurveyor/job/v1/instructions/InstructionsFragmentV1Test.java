/*
 * Works the instructions screen of a stored job. A status set on a row and a comment written in
 * RemarkActivityV1 must end up on the stored instruction. Returning from an opened instruction
 * must bring the list back scrolled to it. The remark activity is built by hand from the intent
 * the job activity recorded, and its result is passed back through the shadow.
 */
package com.obvatra.connectedsurveyor.job.v1.instructions;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.v1.database.objects.InstructionV1;
import com.obvatra.connectedsurveyor.job.instructions.common.view.InstructionStatusToggle;
import com.obvatra.connectedsurveyor.job.v1.checklist.remark.RemarkActivityV1;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.obvatra.connectedsurveyor.testutil.JobFixtures.click;
import static com.obvatra.connectedsurveyor.testutil.JobFixtures.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstructionsFragmentV1Test {

    @Test
    public void anInstructionTakesAStatusAndAComment() {
        V1Fixtures.insertJob(false);
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("INSTRUCTION_FRAGMENT")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.instructions_list);
        // The adapter view at getHeaderViewsCount() is the first instruction row after any
        // headers, and it is bound even if not laid out on screen.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        ((InstructionStatusToggle) row.findViewById(R.id.instruction_status)).getTabs().get(1).getView().performClick();
        // Clicking the comment opens RemarkActivityV1 for a result.
        row.findViewById(R.id.instruction_comment).performClick();

        ShadowActivity.IntentForResult remark = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RemarkActivityV1.class.getName(), remark.intent.getComponent().getClassName());
        RemarkActivityV1 remarkActivity = Robolectric.buildActivity(RemarkActivityV1.class, remark.intent).setup().get();
        ((EditText) remarkActivity.findViewById(R.id.edit_text)).setText("Covers seen closed");
        remarkActivity.findViewById(R.id.buttonSaveAndClose).performClick();
        Intent result = shadowOf(remarkActivity).getResultIntent();
        shadowOf(activity).receiveResult(remark.intent, shadowOf(remarkActivity).getResultCode(), result);
        // Idling runs what the result hand-off posted before the database is read.
        shadowOf(Looper.getMainLooper()).idle();

        InstructionV1 stored = V1Fixtures.stored().getInstructionDao().loadAll().get(0);
        // Tab 1 of the status toggle is stored as "Done".
        assertEquals("Done", stored.getStatus());
        assertEquals("Covers seen closed", stored.getComment());
    }

    @Test
    public void backFromAnInstructionTheListOpensOnIt() {
        V1Fixtures.insertJob(false);
        // Eleven more instructions, I2 to I12, give the list enough rows that its first shown row
        // depends on where it is scrolled.
        for (int i = 2; i <= 12; i++) {
            InstructionV1 instruction = new InstructionV1();
            instruction.setJobNumber(V1Fixtures.JOB);
            instruction.setInstructionId("I" + i);
            instruction.setMessage("Check item " + i);
            V1Fixtures.session().getInstructionDao().insert(instruction);
        }
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("INSTRUCTION_FRAGMENT")).setup().get();
        // Tapping the title opens that instruction, and last_screen_button returns to the list.
        click(rowWithText((ListView) activity.findViewById(R.id.instructions_list), "Instruction 6").findViewById(R.id.instruction_title));
        click(activity.findViewById(R.id.last_screen_button));

        ListView list = (ListView) activity.findViewById(R.id.instructions_list);
        // getChildAt(0) is the first laid-out row, so this shows the list reopened at the
        // instruction that was opened.
        assertEquals("Instruction 6", ((TextView) list.getChildAt(0).findViewById(R.id.instruction_title)).getText().toString());
    }
}

/*
 * Opens the PII screen of a stored job and reads its expandable list through the adapter. It
 * checks for one group with one child, expanded from the start, holding the fixture's PII.
 */
package com.obvatra.connectedsurveyor.job.v1.pii;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.v1.common.JobActivityV1;
import com.obvatra.connectedsurveyor.testutil.V1Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OutstandingPIIFragmentV1Test {

    @Test
    public void thePIIOfPreviousJobsAreListedByCertificatePart() {
        V1Fixtures.insertJob(false);
        JobActivityV1 activity = Robolectric.buildActivity(JobActivityV1.class, V1Fixtures.open("PII_FRAGMENT")).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listViewPII);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        // The group must be expanded as soon as the screen opens, without a tap.
        assertTrue(list.isGroupExpanded(0));
        // Views come straight from the adapter with no recycled view, so they are bound even if
        // not laid out.
        TextView group = (TextView) adapter.getGroupView(0, true, null, list);
        assertEquals("Classification", group.getText().toString());
        View pii = adapter.getChildView(0, 0, true, null, list);
        assertEquals("PII-7", ((TextView) pii.findViewById(R.id.pii_number)).getText().toString());
        assertEquals("Hatch cover corrosion", ((TextView) pii.findViewById(R.id.pii_description)).getText().toString());
        assertEquals("V1-0000", ((TextView) pii.findViewById(R.id.pii_job_creation_number)).getText().toString());
        // pii_toca must be visible for this PII.
        assertEquals(View.VISIBLE, pii.findViewById(R.id.pii_toca).getVisibility());
    }
}

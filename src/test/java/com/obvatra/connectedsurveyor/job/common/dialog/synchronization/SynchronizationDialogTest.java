/*
 * Drives SynchronizationDialog against a SyncDesktopFixture, which exposes the files the sync
 * writes and the statuses it records. Showing the dialog must create a sync.on marker and a toApp
 * directory, and the back key must not close it. Its status text and button must follow
 * displayForStatus. Only the button closes it, which removes the marker. A fresh fixture is
 * created for each test and released after it.
 */
package com.obvatra.connectedsurveyor.job.common.dialog.synchronization;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.testutil.SyncDesktopFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SynchronizationDialogTest {

    private SyncDesktopFixture desktop;

    @Before
    public void setUp() {
        desktop = new SyncDesktopFixture();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so one test's files and statuses do not leak into the
        // next.
        desktop.release();
    }

    @Test
    public void startsTheSyncShowsEachStatusAndOnlyItsButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SynchronizationDialog dialog = new SynchronizationDialog(activity, false);
        // Not cancellable, so the onBackPressed call below is expected to leave the dialog
        // showing.
        dialog.setCancelable(false);
        dialog.show();
        // Runs the work posted while showing, so the marker file and directory exist before they
        // are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(desktop.file("sync.on").exists());
        assertTrue(desktop.file("toApp").isDirectory());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        TextView status = (TextView) dialog.findViewById(R.id.sync_status);
        Button button = (Button) dialog.findViewById(R.id.sync_button);
        assertEquals(activity.getString(R.string.sync_status_waiting_connection), status.getText().toString());
        assertEquals(activity.getString(R.string.cancel), button.getText().toString());

        // as ConnectedHeader relays the statuses the sync manager posts
        dialog.displayForStatus(SynchronizationStatus.IN_PROGRESS_IMPORT);
        // While importing, no button is offered at all.
        assertEquals(View.GONE, button.getVisibility());
        dialog.displayForStatus(SynchronizationStatus.ERROR);
        assertEquals(activity.getString(R.string.sync_status_error), status.getText().toString());
        assertEquals(activity.getString(R.string.close), button.getText().toString());

        // The close tap must dismiss the dialog, delete the marker file, and leave a SUCCESS
        // status among those the fixture recorded.
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(desktop.file("sync.on").exists());
        assertTrue(desktop.statuses.contains(SynchronizationStatus.SUCCESS));
    }
}

/*
 * Drives a job's attachments through JobActivity's attachments screen, the AttachmentActivity
 * editor and the ScanDocumentsActivity page scanner. Robolectric starts no activity on its own, so
 * each hand-over is done by hand. The test reads the intent an activity started, pauses the job
 * screen and builds the next activity. When that one finishes, the test destroys it and restarts
 * the job screen. Results of activities started for a result are passed back with receiveResult.
 * setUp gives the job two attachment types, REP with order 1 and OTH with order 2. The stored
 * state is read through freshDb after each step.
 */
package com.obvatra.connectedsurveyor.job.attachements;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.Attachment;
import com.obvatra.connectedsurveyor.core.database.objects.RefAttachement;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.testutil.ShadowPdfDocumentV1;
import com.scanlibrary.ScanActivity;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.obvatra.connectedsurveyor.testutil.DeviceFixtures.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = ShadowPdfDocumentV1.class)
public class AttachmentsTest {

    /**
     * Must match the FileProvider authority the app uses, since the expected URIs are built with
     * it and compared to the ones the app sends.
     */
    private static final String PROVIDER = "com.obvatra.connectedsurveyor.provider";
    /**
     * Set by each test when it opens the job screen, and destroyed in tearDown.
     */
    private ActivityController<JobActivity> mController;

    @Before
    public void setUp() {
        createJob();
        // The order values set the spinner positions, and position 1 selects REP, as the stored
        // type in the first test shows.
        db().getRefAttachementDao().insert(new RefAttachement(JOB, "Class report", "REP", 1));
        db().getRefAttachementDao().insert(new RefAttachement(JOB, "Other", "OTH", 2));
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        endTest();
    }

    @Test
    public void aPickedFileIsAttachedPreviewedAndDeleted() throws Exception {
        // A file with a space in its name in the public Downloads folder stands for a file the
        // user picks.
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "survey report.pdf");
        FileUtils.writeByteArrayToFile(picked, "%PDF-1.4 report".getBytes("UTF-8"));
        mController = startJob("ATTACHEMENTS_FRAGMENT");
        JobActivity jobActivity = mController.get();

        ActivityController<AttachmentActivity> editor = openEditor(jobActivity);
        AttachmentActivity activity = editor.get();
        click(activity.findViewById(R.id.add_file));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.upload_file));
        // Upload opens a chooser for a result, not a picker directly.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The pick is returned as a FileProvider content URI, so the app has to read the content
        // and cannot rely on a plain path.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(activity, PROVIDER, picked)));
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        // Only the base name is typed; the stored name "Hull report.pdf" shows the picked file's
        // extension is kept.
        type(rename.findViewById(R.id.file_name_text), "Hull report");
        click(rename.findViewById(R.id.buttonSave));
        ((Spinner) activity.findViewById(R.id.type_spinner)).setSelection(1);
        idle();
        type(activity.findViewById(R.id.description_text), "Report of the hull survey");
        click(activity.findViewById(R.id.validate));
        // The editor must have finished after validate, which backToJob asserts before resuming
        // the job screen.
        backToJob(editor);

        List<Attachment> attachments = freshDb().getAttachmentDao().loadAll();
        assertEquals(1, attachments.size());
        Attachment attachment = attachments.get(0);
        assertEquals("REP", attachment.getType());
        assertEquals("Report of the hull survey", attachment.getDescription());
        assertEquals("Hull report.pdf", attachment.getFilename());
        // A picked file counts as electronic, and it is not synchronized until a sync sends it.
        assertTrue(attachment.getIsElectronic());
        assertFalse(attachment.getIsSynchronized());
        File copy = new File(jobFolder("Attachments"), "Hull report.pdf");
        // The picked bytes are copied into the job's Attachments folder under the new name, not
        // referenced in place.
        assertArrayEquals(FileUtils.readFileToByteArray(picked), FileUtils.readFileToByteArray(copy));

        // Without an installed viewer the view intent would have no activity to resolve to.
        installViewer("application/pdf");
        ExpandableListView list = (ExpandableListView) jobActivity.findViewById(R.id.expandable_listview_attachments);
        click(rowWithText(list, "Hull report").findViewById(R.id.file_link));
        Intent view = shadowOf(jobActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets a content URI for the stored copy, not for the originally picked file.
        assertEquals(FileProvider.getUriForFile(jobActivity, PROVIDER, copy), view.getData());

        // A paper attachment added above it opens nothing from its "Paper version" label.
        savePaperAttachment(1);
        // Clears the intent started by the earlier viewing, so the null check below sees only what
        // the paper row's tap started.
        shadowOf(jobActivity).clearNextStartedActivities();
        click(rowWithText(list, "Paper version").findViewById(R.id.file_link));
        assertNull(shadowOf(jobActivity).getNextStartedActivity());

        click(rowWithText(list, "Hull report").findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // The paper attachment is the one left, and deleting the electronic one also removed its
        // copied file.
        assertEquals(1, freshDb().getAttachmentDao().loadAll().size());
        assertFalse(copy.exists());
    }

    @Test
    public void scannedPagesBecomeOnePdfAttachment() throws Exception {
        mController = startJob("ATTACHEMENTS_FRAGMENT");
        ActivityController<AttachmentActivity> editor = openEditor(mController.get());
        AttachmentActivity activity = editor.get();
        click(activity.findViewById(R.id.add_file));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.scan_document));
        Intent scanIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<ScanDocumentsActivity> scanner = start(ScanDocumentsActivity.class, scanIntent);
        ScanDocumentsActivity scan = scanner.get();

        click(scan.findViewById(R.id.take_photo));
        photographPage(scan);
        // A second page needs add_page and then the camera source, both of which lead to a fresh
        // photographPage.
        click(scan.findViewById(R.id.add_page));
        click(scan.findViewById(R.id.with_camera));
        photographPage(scan);
        android.support.v7.widget.RecyclerView pages = (android.support.v7.widget.RecyclerView) scan.findViewById(R.id.list_pages);
        assertEquals(2, pages.getAdapter().getItemCount());

        // Page 01 edited again stays page 01: tapping it opens the edited picture.
        click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb));
        Intent edit = shadowOf(scan).getNextStartedActivityForResult().intent;
        ScanActivity cropper = start(ScanActivity.class, edit).get();
        // button1 confirms the crop, and the result intent carries the cropped picture's path as
        // "scannedResult".
        click(cropper.findViewById(android.R.id.button1));
        String edited = shadowOf(cropper).getResultIntent().getStringExtra("scannedResult");
        shadowOf(scan).receiveResult(edit, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();
        click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb));
        // Tapping page 01 again opens the edited path, so the edit replaced page 01 in place
        // rather than adding a page.
        assertEquals(edited, shadowOf(scan).getNextStartedActivityForResult().intent.getStringExtra("path"));

        click(scan.findViewById(R.id.generate_file));
        Dialog rename = ShadowDialog.getLatestDialog();
        type(rename.findViewById(R.id.file_name_text), "Hull plates");
        click(rename.findViewById(R.id.buttonSave));
        // Saving the generated file finishes the scanner, and its own result code and intent are
        // forwarded to the editor.
        assertTrue(scan.isFinishing());
        shadowOf(activity).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
        ((Spinner) activity.findViewById(R.id.type_spinner)).setSelection(1);
        idle();
        click(activity.findViewById(R.id.validate));
        backToJob(editor);

        Attachment attachment = freshDb().getAttachmentDao().loadAll().get(0);
        assertEquals("Hull plates.pdf", attachment.getFilename());
        File pdf = new File(jobFolder("Attachments"), "Hull plates.pdf");
        // Read as ISO-8859-1 so every byte maps to one character and the "%PDF" header can be
        // checked as text.
        assertTrue(pdf.length() > 0);
        assertTrue(FileUtils.readFileToString(pdf, "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void aPageRetakenAfterBackReplacesOnlyThePageTakenLast() throws Exception {
        mController = startJob("ATTACHEMENTS_FRAGMENT");
        ActivityController<AttachmentActivity> editor = openEditor(mController.get());
        click(editor.get().findViewById(R.id.add_file));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.scan_document));
        ScanDocumentsActivity scan = start(ScanDocumentsActivity.class, shadowOf(editor.get()).getNextStartedActivityForResult().intent).get();
        click(scan.findViewById(R.id.take_photo));
        // Keeps the path of page 01 to check after the retake that this exact page survived.
        String first = photographPage(scan);
        click(scan.findViewById(R.id.add_page));
        click(scan.findViewById(R.id.with_camera));
        photographPage(scan);
        android.support.v7.widget.RecyclerView pages = (android.support.v7.widget.RecyclerView) scan.findViewById(R.id.list_pages);

        // Page 02 removed, back retakes a photo: page 01 stays.
        click(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // After the delete, back leads to a new camera request, which the next photographPage
        // expects as the next started activity.
        scan.onBackPressed();
        idle();
        photographPage(scan);
        // The retaken photo takes page 02's place, so the count is back to 2.
        assertEquals(2, pages.getAdapter().getItemCount());
        click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumb));
        assertEquals(first, shadowOf(scan).getNextStartedActivityForResult().intent.getStringExtra("path"));
        // The retake left page 01's picture file on disk.
        assertTrue(new File(first).exists());
    }

    @Test
    public void aJobWithItsCsiListTakesOtherAttachmentsButNotASecondList() {
        // A third type, CSI with order 3, so spinner position 3 selects it, and an electronic CSI
        // attachment already synchronized for the job.
        db().getRefAttachementDao().insert(new RefAttachement(JOB, "CSI list", "CSI", 3));
        Attachment list = new Attachment();
        list.setJobNumber(JOB);
        list.setType("CSI");
        list.setAsmsId(1);
        list.setOrder(1);
        list.setFilename("csi.pdf");
        list.setIsElectronic(true);
        list.setIsSendToClient(false);
        list.setIsSynchronized(true);
        db().getAttachmentDao().insert(list);
        mController = startJob("ATTACHEMENTS_FRAGMENT");

        savePaperAttachment(1);
        // Saving a second CSI list is refused, so only the REP paper attachment is added and the
        // count below is 2.
        savePaperAttachment(3);

        List<Attachment> attachments = freshDb().getAttachmentDao().loadAll();
        assertEquals(2, attachments.size());
        assertEquals("REP", attachments.get(1).getType());

        // The synchronised list is deleted: it leaves the list and the count.
        ExpandableListView rows = (ExpandableListView) mController.get().findViewById(R.id.expandable_listview_attachments);
        click(rowWithText(rows, "CSI list").findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // The delete removes the synchronized list from the group at position 1 and brings the
        // heading count down to 1.
        assertEquals(0, rows.getExpandableListAdapter().getChildrenCount(1));
        assertNotNull(findText(rows.getRootView(), "Attachments (1)"));
    }

    @Test
    public void aPhotoAttachmentOpensInAnImageViewer() throws Exception {
        Attachment photo = new Attachment();
        photo.setJobNumber(JOB);
        photo.setType("REP");
        photo.setOrder(1);
        photo.setFilename("Hull photo.jpg");
        photo.setIsElectronic(true);
        photo.setIsSendToClient(false);
        photo.setIsSynchronized(false);
        photo.setCreationDate(day(2019, 5, 14));
        db().getAttachmentDao().insert(photo);
        File file = new File(jobFolder("Attachments"), "Hull photo.jpg");
        // A few bytes are enough because only the intent to view the file is checked, not its
        // display.
        FileUtils.writeByteArrayToFile(file, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        mController = startJob("ATTACHEMENTS_FRAGMENT");
        JobActivity jobActivity = mController.get();

        // The viewer only accepts images, so the intent resolves only if the app sends an image
        // type for the .jpg file.
        installViewer("image/*");
        ExpandableListView list = (ExpandableListView) jobActivity.findViewById(R.id.expandable_listview_attachments);
        click(rowWithText(list, "Hull photo").findViewById(R.id.file_link));
        Intent view = shadowOf(jobActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileProvider.getUriForFile(jobActivity, PROVIDER, file), view.getData());
    }

    @Test
    public void editingASavedAttachmentKeepsItsTypeAndItsFile() throws Exception {
        File stored = new File(jobFolder("Attachments"), "Hull report.pdf");
        FileUtils.writeByteArrayToFile(stored, "%PDF-1.4 report".getBytes("UTF-8"));
        Attachment report = new Attachment();
        report.setJobNumber(JOB);
        report.setType("REP");
        report.setAsmsId(1);
        report.setOrder(1);
        report.setFilename("Hull report.pdf");
        report.setIsElectronic(true);
        report.setIsSendToClient(false);
        report.setIsSynchronized(false);
        report.setCreationDate(day(2024, 3, 1));
        db().getAttachmentDao().insert(report);
        mController = startJob("ATTACHEMENTS_FRAGMENT");
        ExpandableListView list = (ExpandableListView) mController.get().findViewById(R.id.expandable_listview_attachments);

        // The stored type stays chosen: only the description is changed before saving.
        ActivityController<AttachmentActivity> editor = openEditorOf(list, "Hull report");
        AttachmentActivity activity = editor.get();
        // The editor opens with the stored type's label, "Class report", already chosen.
        assertNotNull(findText(activity.findViewById(R.id.content), "Class report"));
        type(activity.findViewById(R.id.description_text), "Report of the hull survey");
        // A description change alone enables validate; the type and file need not be chosen again.
        assertTrue(activity.findViewById(R.id.validate).isEnabled());
        click(activity.findViewById(R.id.validate));
        backToJob(editor);
        assertEquals("REP", freshDb().getAttachmentDao().loadAll().get(0).getType());

        // The file cleared and the change left unsaved: the saved attachment keeps its file.
        editor = openEditorOf(list, "Hull report");
        activity = editor.get();
        // Clearing the file asks for confirmation, and the back press then leaves without
        // validating.
        click(activity.findViewById(R.id.imageViewClear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        activity.onBackPressed();
        idle();
        backToJob(editor);
        // The cleared file was never saved, so the row keeps its file name and the file stays on
        // disk.
        assertEquals("Hull report.pdf", freshDb().getAttachmentDao().loadAll().get(0).getFilename());
        assertTrue(stored.exists());
    }

    /** A paper attachment of the given type (spinner position), saved from the attachments screen. */
    private void savePaperAttachment(int type) {
        ActivityController<AttachmentActivity> editor = openEditor(mController.get());
        AttachmentActivity activity = editor.get();
        ((Spinner) activity.findViewById(R.id.type_spinner)).setSelection(type);
        idle();
        ((com.obvatra.connectedsurveyor.job.checklist.content.commons.CSTabLayout) activity.findViewById(R.id.tabs_version)).selectTab(1);
        idle();
        click(activity.findViewById(R.id.validate));
        if (activity.isFinishing()) {
            backToJob(editor);
        } else {
            editor.pause().stop().destroy();
            mController.restart().resume();
            idle();
        }
    }

    /**
     * The added attachment's editor opens from add_attachment, with the job screen paused and
     * stopped as it would be once covered.
     */
    private ActivityController<AttachmentActivity> openEditor(JobActivity jobActivity) {
        click(jobActivity.findViewById(R.id.add_attachment));
        Intent intent = shadowOf(jobActivity).getNextStartedActivity();
        mController.pause().stop();
        return start(AttachmentActivity.class, intent);
    }

    /**
     * Opens the editor of an existing row through its edit button, handled the same way as
     * openEditor.
     */
    private ActivityController<AttachmentActivity> openEditorOf(ExpandableListView list, String name) {
        click(rowWithText(list, name).findViewById(R.id.edit));
        Intent intent = shadowOf(mController.get()).getNextStartedActivity();
        mController.pause().stop();
        return start(AttachmentActivity.class, intent);
    }

    /**
     * Restarting and resuming the job screen reloads its list, so the rows found afterwards
     * reflect the editor's save; idle runs the pending work.
     */
    private void backToJob(ActivityController<AttachmentActivity> editor) {
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();
        mController.restart().resume();
        idle();
    }

    /**
     * The camera writes the photo where it was asked to, and the scan screen keeps it.
     */
    private String photographPage(ScanDocumentsActivity scan) throws Exception {
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 120x160 JPEG is written so the scanner and cropper can decode it.
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result data is passed, so the scanner has to read the photo from the output file it
        // asked for.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Intent crop = shadowOf(scan).getNextStartedActivityForResult().intent;
        ActivityController<ScanActivity> cropper = start(ScanActivity.class, crop);
        click(cropper.get().findViewById(android.R.id.button1));
        Intent page = shadowOf(cropper.get()).getResultIntent();
        shadowOf(scan).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), page);
        idle();
        cropper.pause().stop().destroy();
        return page.getStringExtra("scannedResult");
    }

    /** Installs an app that views files of the given type. */
    private static void installViewer(String type) throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Viewer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}

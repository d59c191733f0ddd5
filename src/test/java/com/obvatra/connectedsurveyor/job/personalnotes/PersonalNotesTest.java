/*
 * Takes one audio personal note through recording, tagging, search by tag, playback and deletion
 * on a started job, checking the database, the Personal_Notes folder and the list at each step.
 * All the steps share the one note, so each depends on the steps before it. The tag search needs
 * the tag made earlier, and playback and deletion use the file that the recording produced.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.job.common.JobActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import static com.obvatra.connectedsurveyor.testutil.DeviceFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PersonalNotesTest {

    private ActivityController<JobActivity> mController;

    @Before
    public void setUp() {
        createJob();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        endTest();
    }

    @Test
    public void aNoteIsRecordedTaggedFoundPlayedAndDeleted() throws Exception {
        mController = startJob("PERSONAL_NOTES");
        JobActivity activity = mController.get();
        File notes = jobFolder("Personal_Notes");

        click(activity.findViewById(R.id.add_note));
        Dialog recorder = ShadowDialog.getLatestDialog();
        click(recorder.findViewById(R.id.start_record));
        // The recording reaches temp_0 between start and stop. Stopping must leave it as
        // personal_note1, as the checks below show.
        microphoneSpeaksInto(new File(notes, "temp_0"));
        click(recorder.findViewById(R.id.stop));

        List<PersonalNote> stored = freshDb().getPersonalNoteDao().loadAll();
        assertEquals(1, stored.size());
        // Notes are numbered from 1, are stored under that filename and have the type AUDIO.
        assertEquals("personal_note1", stored.get(0).getFilename());
        assertEquals("AUDIO", stored.get(0).getType());
        File noteFile = new File(notes, "personal_note1");
        assertTrue(noteFile.length() > 0);
        assertFalse(new File(notes, "temp_0").exists());

        ListView list = (ListView) activity.findViewById(R.id.listview);
        click(list.getChildAt(0).findViewById(R.id.tags));
        Dialog tags = ShadowDialog.getLatestDialog();
        // Creating a tag opens a second dialog over the tags dialog. The new tag is saved first,
        // and then the tags dialog, which links the tag to the note.
        click(tags.findViewById(R.id.buttonCreate));
        Dialog newTag = ShadowDialog.getLatestDialog();
        type(newTag.findViewById(R.id.tag_name), "Hull");
        click(newTag.findViewById(R.id.buttonSave));
        click(tags.findViewById(R.id.buttonSave));
        NoteTag hull = freshDb().getNoteTagDao().loadAll().get(0);
        assertEquals("Hull", hull.getValue());
        // The note keeps its tags as text built from tag ids, and with only the Hull tag that text
        // equals the tag's id as a string.
        assertEquals(hull.getId().toString(), freshDb().getPersonalNoteDao().loadAll().get(0).getTags());
        // The list is looked up again after saving, and the row shows tag names, not ids.
        assertEquals("Hull", ((TextView) ((ListView) activity.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.tags)).getText().toString());

        click(activity.findViewById(R.id.search_button));
        // After search_button the same listview id holds the tag list, so it is looked up anew.
        ListView tagList = (ListView) activity.findViewById(R.id.listview);
        tagList.performItemClick(rowWithText(tagList, "Hull"), 0, 0);
        // Validating the tag choice lists the matching notes: 1 note, tagged Hull.
        click(activity.findViewById(R.id.validate));
        assertEquals("1", ((TextView) activity.findViewById(R.id.nb_notes)).getText().toString());
        assertEquals("Hull", ((TextView) activity.findViewById(R.id.tags)).getText().toString());

        // ShadowMediaPlayer needs media info registered for the note's path before it can prepare
        // it. MediaInfo(1000, 0) gives a 1000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(noteFile.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView results = (ListView) activity.findViewById(R.id.listview);
        click(results.getChildAt(0).findViewById(R.id.play));
        // mPlayer is read straight off the fragment shown in the main window.
        PersonalNotesAbstractFragment shown = (PersonalNotesAbstractFragment) activity.getFragmentManager().findFragmentById(R.id.main_window);
        assertTrue(shown.mPlayer.isPlaying());

        // No confirmation is asked here, and deleting removes both the table row and the audio
        // file.
        click(results.getChildAt(0).findViewById(R.id.delete));
        assertTrue(freshDb().getPersonalNoteDao().loadAll().isEmpty());
        assertFalse(noteFile.exists());
    }
}

/*
 * Main personal notes screen for one job. On view creation it reads the job number from the
 * arguments, imports tags, loads the job and its notes directory, and fills the list from the
 * database. When opened with START_RECORDING, it opens the recording dialog on resume and starts
 * recording once.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPersonalNoteManager;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.core.utils.AudioPermissionUtils;
import com.obvatra.connectedsurveyor.core.utils.FileUtils;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteAdapter;
import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteViewBean;

import java.util.LinkedList;

public class PersonalNotesFragment extends PersonalNotesAbstractFragment {



    /**
     * Set from the START_RECORDING argument and cleared only after recording has started, so each
     * resume retries until the permission callback runs.
     */
    private boolean mStartRecording;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        ButterKnife.bind(this, view);
        String jobNumber = getArguments().getString("JOB");
        DBPersonalNoteManager.getInstance().importTagsFromCertifs(jobNumber);

        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        mStartRecording = getArguments().getBoolean("START_RECORDING");
        mDirectoryNotes = FileUtils.getPersonalNotesDirectory(CSApplication.getInstance(), mJob.getJobNumber());
        // A fresh player with no note loaded. mCurrentNotePlayed stays null, so the first play
        // event replaces this player.
        mPlayer = new MediaPlayer();
        refreshList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStartRecording) {
            AudioPermissionUtils.getInstance().checkAudioPermission(getActivity(), new Runnable() {
                @Override
                public void run() {
                    showRecordNoteDialog().startRecording();
                    mStartRecording = false;
                }
            });
        }
    }



    @Override
    protected void refreshList() {
        // Each call builds a whole new list and a new adapter instead of updating the old ones.
        mPersonalNoteList = new LinkedList<>();
        for(PersonalNote note:DBPersonalNoteManager.getInstance().getNotesForJob(mJob.getJobNumber())) {
            // Each note's tags are looked up by the note's own job number. The flag is true only
            // when the job's system owner is exactly "APP".
            mPersonalNoteList.add(new PersonalNoteViewBean(note,
                    DBPersonalNoteManager.getInstance().getTagsForNote(note.getJobNumber(), note.getTags()),
                    "APP".equals(mJob.getSystemOwner())));
        }

        mAdapter = new PersonalNoteAdapter(getActivity(),
                mPersonalNoteList, mDirectoryNotes);

        mListView.setAdapter(mAdapter);
    }


    @OnClick(R.id.search_button)
    public void onClickSearch() {
        ((JobActivity)getActivity()).displaySearchPersonalNotesFragment(null);


    }
}

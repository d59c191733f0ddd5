/*
 * Shows the personal notes of one job that match a set of selected tags, with the tag names joined
 * in a header and the match count beside them. onCreateView reads the job number and optional tag
 * ids from the arguments and loads the job, notes directory and a media player into the inherited
 * fields. It then calls refreshList, which rebuilds the view beans and the adapter from the
 * database. The back button and the system back key both return to the tag search screen with the
 * same selection, while close returns to the full notes list.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.CSApplication;
import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBJobManager;
import com.obvatra.connectedsurveyor.core.database.managers.DBPersonalNoteManager;
import com.obvatra.connectedsurveyor.core.database.objects.NoteTag;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.core.utils.FileUtils;
import com.obvatra.connectedsurveyor.job.common.BackPressedListener;
import com.obvatra.connectedsurveyor.job.common.JobActivity;
import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteAdapter;
import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteViewBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Fragment displaying list of personal notes
 */
public class SearchResultPersonalNotesFragment extends PersonalNotesAbstractFragment implements BackPressedListener {

    @Bind(R.id.tags)
    TextView mTags;

    @Bind(R.id.nb_notes)
    TextView mNbNotes;

    /**
     * Tag ids chosen on the search screen; empty when the SELECTED_TAGS argument is absent, and
     * handed back to the search screen on return.
     */
    private List<Long> mListSelected;

    /*************************************
     * Override methods
     **************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_result_notes, container, false);
        ButterKnife.bind(this, view);

        // The arguments must carry the job number under JOB, since mJob and the notes directory
        // both derive from it.
        String jobNumber = getArguments().getString("JOB");
        mJob = new DBJobManager().getJobForJobNumber(jobNumber);
        mDirectoryNotes = FileUtils.getPersonalNotesDirectory(CSApplication.getInstance(), mJob.getJobNumber());
        mPlayer = new MediaPlayer();

        mListSelected = new LinkedList<>();
        if (getArguments().containsKey("SELECTED_TAGS")) {
            for (long l : getArguments().getLongArray("SELECTED_TAGS")) {
                mListSelected.add(l);
            }
        }
        List<NoteTag> list = DBPersonalNoteManager.getInstance().getTagsForJobAndIds(mJob.getJobNumber(), mListSelected);
        // Joins tag values with a comma and space, none after the last: tags A, B and C give "A,
        // B, C"; an empty tag list leaves the header blank.
        String text = "";
        for (int i = 0; i < list.size(); i++) {
            text += list.get(i).getValue();
            if (i < (list.size() - 1)) {
                text += ", ";
            }
        }
        mTags.setText(text);

        refreshList();

        return view;
    }

    @Override
    protected void refreshList() {
        mPersonalNoteList = new LinkedList<>();
        // Both lookups use the same selected ids, so the list holds exactly the notes the header
        // describes.
        for (PersonalNote note : DBPersonalNoteManager.getInstance().getNotesForJobAndTags(mJob.getJobNumber(), mListSelected)) {
            mPersonalNoteList.add(new PersonalNoteViewBean(note,
                    DBPersonalNoteManager.getInstance().getTagsForNote(note.getJobNumber(), note.getTags()),
                    "APP".equals(mJob.getSystemOwner())));
        }

        mNbNotes.setText(Integer.toString(mPersonalNoteList.size()));
        // A fresh adapter is built on every refresh instead of updating the old one.
        mAdapter = new PersonalNoteAdapter(getActivity(), mPersonalNoteList, mDirectoryNotes);
        mListView.setAdapter(mAdapter);
    }

    @OnClick(R.id.last_screen_button)
    public void onClickBack() {
        ((JobActivity) getActivity()).displaySearchPersonalNotesFragment(mListSelected);
    }

    @OnClick(R.id.close_search_button)
    public void onClickClose() {
        ((JobActivity) getActivity()).displayPersonalNotesFragment(false, false);
    }

    @Override
    public boolean onBackPressed() {
        onClickBack();
        return true;
    }
}

/*
 * Base screen for one job's recorded audio notes: it lists them, opens a recording dialog, and
 * plays, seeks, tags and deletes notes in response to event bus messages. Subclasses supply the
 * job, the notes directory and the list contents, and rebuild mAdapter in refreshList, which is
 * called after each dialog and deletion. One MediaPlayer is kept in mPlayer, and
 * mCurrentNotePlayed marks the note it holds, so the play, cursor-move and cursor-stop handlers
 * check that note before touching the player. Events reach the fragment only between onStart and
 * onStop.
 */
package com.obvatra.connectedsurveyor.job.personalnotes;

import android.app.Fragment;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBPersonalNoteManager;
import com.obvatra.connectedsurveyor.core.database.objects.Job;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.core.utils.AlertUtils;
import com.obvatra.connectedsurveyor.core.utils.AudioPermissionUtils;
import com.obvatra.connectedsurveyor.job.personalnotes.dialog.RecordNoteDialog;
import com.obvatra.connectedsurveyor.job.personalnotes.dialog.SelectTagsDialog;
import com.obvatra.connectedsurveyor.job.personalnotes.events.CursorMovedEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.CursorStoppedEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.DeletePersonalNoteEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.PlayNoteEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.events.SelectPersonalNoteTagsEvent;
import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteAdapter;
import com.obvatra.connectedsurveyor.job.personalnotes.notelist.PersonalNoteViewBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class PersonalNotesAbstractFragment extends Fragment implements RecordNoteDialog.RecordDialogListener{

    @Bind(R.id.listview)
    ListView mListView;

    protected Job mJob;
    protected List<PersonalNoteViewBean> mPersonalNoteList;
    protected PersonalNoteAdapter mAdapter;
    protected File mDirectoryNotes;
    protected MediaPlayer mPlayer;
    /**
     * Note loaded and playing in mPlayer. It is null when nothing plays, and after a pause, a
     * completion or a load failure.
     */
    protected PersonalNote mCurrentNotePlayed;


    protected RecordNoteDialog showRecordNoteDialog() {
        // Keeps the screen on while the recording dialog is up. The dismiss listener clears the
        // flag so it does not outlive the dialog.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The dialog gets the listed-note count plus one, e.g. 5 when 4 notes are listed, and this
        // fragment as its RecordDialogListener.
        RecordNoteDialog dialog = new RecordNoteDialog(getActivity(), mDirectoryNotes, mJob.getJobNumber(), mPersonalNoteList.size()+1, this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
        dialog.show();
        // The dialog is returned so callers can act on it once shown, as PersonalNotesFragment
        // does to start recording at once.
        return dialog;
    }


    @OnClick(R.id.add_note)
    public void addNote() {
        // Showing the dialog is deferred to the Runnable handed to the audio permission check.
        AudioPermissionUtils.getInstance().checkAudioPermission(getActivity(), new Runnable() {
            @Override
            public void run() {
                showRecordNoteDialog();
            }
        });
    }


    @Subscribe
    public void onEvent(SelectPersonalNoteTagsEvent event) {
        SelectTagsDialog dialog = new SelectTagsDialog(getActivity(), event.note);
        // The list is rebuilt however the tag dialog is closed, so tag edits show up.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                refreshList();
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onEvent(DeletePersonalNoteEvent event) {
        // The audio file is removed first, then the database row. The delete result is ignored, so
        // a missing file does not stop the row deletion.
        new File(mDirectoryNotes, event.note.getFilename()).delete();
        DBPersonalNoteManager.getInstance().deleteNote(event.note);
        AlertUtils.getInstance(getActivity()).showUpdateAlert(getActivity(), getString(R.string.alert_message_note_deleted));
        refreshList();
    }

    @Subscribe
    public void onEvent(final CursorStoppedEvent event) {
        // Playback resumes only if the stopped cursor belongs to the note loaded in the player;
        // the cursor-moved handler pauses it while dragging.
        if(event.note.getNote().equals(mCurrentNotePlayed)) {
            final Handler mHandler = new Handler();
            mPlayer.start();
            // Progress poll: every 200 ms, while the player is playing and this note is still
            // current, the row progress is set to position over duration as a percent, e.g. 3000
            // of 12000 ms gives 25. Once any condition fails, it stops rescheduling itself.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null && mPlayer.isPlaying() && event.note.getNote().equals(mCurrentNotePlayed)) {
                        event.note.setProgress((int) ((double) mPlayer.getCurrentPosition() / (double) mPlayer.getDuration() * 100));
                        mAdapter.notifyDataSetChanged();
                        mHandler.postDelayed(this, 200);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(CursorMovedEvent event) {
        if(event.note.equals(mCurrentNotePlayed)) {
            if(mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            // The length comes from the file's metadata rather than from the player. When no
            // duration is found, the seek goes to 0.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(new File(mDirectoryNotes, event.note.getFilename()).getPath());
            String stringDuration = retriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            int duration = 0;
            if (stringDuration != null)
            {
                // Integer math scales the percent to milliseconds, e.g. 12000 ms at progress 25
                // gives 12000*25/100 = 3000.
                duration = Integer.valueOf(stringDuration)*event.progress/100;
            }
            mPlayer.seekTo(duration);
        }

    }

    @Subscribe
    public void onEvent(final PlayNoteEvent event) {
        // This Handler is created on the thread that handles the event and drives the progress
        // poll below.
        final Handler mHandler = new Handler();
        // A different note, or no current note, discards the old player and loads the new file
        // synchronously with prepare().
        if(!event.note.getNote().equals(mCurrentNotePlayed)) {
            if(mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
                mAdapter.setNotePlayed(event.note.getNote());
            }
            try {
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(new File(mDirectoryNotes, event.note.getNote().getFilename()).getPath());
                // On IOException the error is logged, the player is released and nothing plays.
                mPlayer.prepare();
            } catch (IOException e) {
                Log.e("PersonalNoteAdapter", e.getMessage(), e);
                mPlayer.release();
                mPlayer = null;
                mCurrentNotePlayed = null;
                mAdapter.setNotePlayed(null);
                mAdapter.notifyDataSetChanged();
                return;
            }
            mCurrentNotePlayed = event.note.getNote();
        }
        // The same note toggles. Pausing clears mCurrentNotePlayed, so the next play event for
        // that note reloads the player and resumes from the stored progress.
        if(mPlayer.isPlaying()) {
            mAdapter.setNotePlayed(null);
            mPlayer.pause();
            mCurrentNotePlayed = null;
        } else {
            // Resumes from the row's stored progress, e.g. a 12000 ms duration at progress 25
            // seeks to 3000 ms.
            mPlayer.seekTo((int)(mPlayer.getDuration() * event.note.getProgress() /100D) );
            mPlayer.start();
            mAdapter.setNotePlayed(event.note.getNote());
            // Same progress poll as in the cursor-stopped handler.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer != null && mPlayer.isPlaying() && event.note.getNote().equals(mCurrentNotePlayed)) {
                        event.note.setProgress((int) ((double) mPlayer.getCurrentPosition() / (double) mPlayer.getDuration() * 100));
                        mAdapter.notifyDataSetChanged();
                        mHandler.postDelayed(this, 200);
                    }
                }
            });
        }
        mAdapter.notifyDataSetChanged();
        // The completion listener is set again on every event. At the end of playback it zeroes
        // the row's progress and clears the current note.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                event.note.setProgress(0);
                mAdapter.setNotePlayed(null);
                mAdapter.notifyDataSetChanged();
                mCurrentNotePlayed = null;
            }
        });
    }




    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state, so no handler runs while the fragment is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings, so mListView is null once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPersonalNoteAdded() {
        AlertUtils.getInstance(getActivity()).showUpdateAlert(getActivity(), getString(R.string.alert_message_create_new_note));
        refreshList();
    }


    /**
     * Subclasses rebuild mPersonalNoteList and mAdapter here. It runs after each add, tag edit and
     * deletion.
     */
    protected abstract void refreshList();

}

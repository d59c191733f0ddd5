/*
 * Records an audio personal note for a job in segments and saves it as one file. Start opens the
 * first segment, and pause toggles between closing the current MediaRecorder, whose temp file's
 * sound tracks are added to mListTracks, and opening a new segment. Stop closes any open segment
 * and runs GenerateRecordAsyncTask. That task copies a lone segment or appends several tracks into
 * one MP4 under the first free personal_note name, then deletes the temp files, stores an AUDIO
 * PersonalNote and notifies the listener. The chronometer shows the running total across segments
 * through msElapsed.
 */
package com.obvatra.connectedsurveyor.job.personalnotes.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.core.database.managers.DBPersonalNoteManager;
import com.obvatra.connectedsurveyor.core.database.objects.PersonalNote;
import com.obvatra.connectedsurveyor.core.utils.KeyboardUtils;
import com.obvatra.connectedsurveyor.job.checklist.dialog.SaveBeforeExitDialog;
import com.obvatra.connectedsurveyor.job.common.dialog.ConnectedSurveyorAbstractDialog;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;

public class RecordNoteDialog extends ConnectedSurveyorAbstractDialog {

    private static final String AUDIO = "AUDIO";
    private static final String TAG = "RecordNoteDialog";
    private static final String PERSONAL_NOTE = "personal_note";
    private static final String TEMP = "temp_";
    private static final String SOUN = "soun";
    private final String mJobNumber;
    /**
     * Milliseconds recorded in segments already closed; it offsets the chronometer base so time
     * keeps counting across pauses, and is reset to 0 after a failed save.
     */
    private long msElapsed;

    private RecordDialogListener mListener;
    private MediaRecorder mRecorder = null;
    private File mDirectoryAttachment;
    private View mStart;
    /**
     * Sound tracks of every kept segment, in recording order; its size also numbers the next temp
     * file.
     */
    private List<Track> mListTracks;
    /**
     * Starting suffix for the output file name; moved past existing files before saving and kept
     * at the advanced value.
     */
    private int mNumber;
    private ImageView mPause;
    private View mStop;
    private TextView mText;
    private Chronometer mChronometer;
    /**
     * Path of the segment being recorded or last recorded, read by addTrackToList and by
     * stopRecording's cleanup.
     */
    private String mTempPath;

    public static interface RecordDialogListener {

        void onPersonalNoteAdded();

    }

    public RecordNoteDialog(Context context, File directoryAttachment, String jobNumber, int number, RecordDialogListener listener) {
        super(context);
        mDirectoryAttachment = directoryAttachment;
        mListTracks = new LinkedList<>();
        mNumber = number;
        mJobNumber = jobNumber;
        mListener = listener;
    }

    @Override
    protected View getMainView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.record_note_dialog, null);
        mStart = view.findViewById(R.id.start_record);
        mPause = (ImageView) view.findViewById(R.id.pause);
        mStop = view.findViewById(R.id.stop);
        mText = (TextView) view.findViewById(R.id.text);
        mChronometer = (Chronometer) view.findViewById(R.id.simpleChronometer);
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mText.setText(getContext().getString(R.string.tap_to_record));
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        mPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Pause clicked");
                // mRecorder is null only while paused, so the same button either opens a new
                // segment or closes the current one.
                if (mRecorder == null) {
                    mPause.setBackground(getContext().getResources().getDrawable(R.drawable.circle_red_dark_border));
                    mPause.setImageResource(R.drawable.pause_red);
                    launchRecorder();
                } else {
                    mPause.setBackground(getContext().getResources().getDrawable(R.drawable.red_dark_circle));
                    mPause.setImageResource(R.drawable.pause_white);
                    stopRecording();
                    addTrackToList();
                }
            }
        });
        mStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Stop clicked");
                if (mRecorder != null) {
                    // Currently recording, need to store in mListTracks
                    stopRecording();
                    addTrackToList();
                }
                // The task runs even when no track was kept; it then returns false and the dialog
                // shows its error state.
                new GenerateRecordAsyncTask().execute();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming exit sets closeIconclicked and makes the dialog cancelable so dismiss
                // can close it; the other choice leaves recording untouched.
                SaveBeforeExitDialog dialog = new SaveBeforeExitDialog(getContext(), new SaveBeforeExitDialog.OnSaveBeforeExitListener() {

                    @Override
                    public void onSaveAndExit() {
                        KeyboardUtils.hideSoftKyeboard(getContext(), rootLayout);
                        closeIconclicked = true;
                        setCancelable(true);
                        dismiss();
                    }

                    @Override
                    public void onExitWithoutSave() {
                        //Do Nothing
                    }

                }, getContext().getString(R.string.exit_note_text), getContext().getString(R.string.exit_note));
                dialog.setHideTextLogo(true);
                dialog.setShowTitleLogo(true);
                dialog.setTextHtml(true);
                dialog.show();
            }
        });

        // Back and outside touches cannot close the dialog until a successful save or a confirmed
        // exit makes it cancelable.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return view;
    }

    private void addTrackToList() {
        Log.i(TAG, "addTrackToList");
        try {
            // Parses the closed segment and keeps only tracks whose MP4 handler type is soun, the
            // sound handler; an IOException is only logged, so that segment adds no track.
            Movie m = MovieCreator.build(mTempPath);

            for (Track t : m.getTracks()) {
                if (t.getHandler().equals(SOUN)) {
                    mListTracks.add(t);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    public void startRecording() {
        mStart.setVisibility(View.GONE);
        mText.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        mStop.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.VISIBLE);

        launchRecorder();
    }

    private void launchRecorder() {
        Log.i(TAG, "startRecording");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // Temp names follow the kept track count: with two tracks kept, the next segment
            // writes temp_2. A segment that adds no track leaves the count unchanged, so the next
            // segment reuses its name.
            mTempPath = new File(mDirectoryAttachment, TEMP + mListTracks.size()).getPath();
            mRecorder.setOutputFile(mTempPath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                // A failed prepare is only logged; start then throws a RuntimeException, which the
                // outer catch handles.
                mRecorder.prepare();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            mRecorder.start();

            // Moving the base back by msElapsed makes the display resume from the total so far:
            // with 5 s already recorded, the first tick shows 00 : 00 : 05.
            mChronometer.setBase(SystemClock.elapsedRealtime() - msElapsed);
            mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer c) {
                    SimpleDateFormat format = new SimpleDateFormat("HH : mm : ss");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Elapsed milliseconds formatted as a UTC date read as hours, minutes and
                    // seconds from zero; 24 hours or more would wrap back to 00.
                    long seconds = SystemClock.elapsedRealtime() - c.getBase();
                    c.setText(format.format(new Date(seconds)));
                }
            });

            mChronometer.start();
        } catch (RuntimeException e){
            Log.e(TAG, e.getMessage(), e);
            stopRecording();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases a recorder still open when the dialog leaves the window; that segment is never
        // added to the track list.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
            mChronometer.stop();
        }
    }

    private void stopRecording() {
        Log.i(TAG, "stopRecording");
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when
            // stopped right after starting.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, e.getMessage(), e);
            // The segment file is not a valid recording, so it is deleted and adds no track.
            if (mTempPath != null) {
                new File(mTempPath).delete();
            }
        }
        mRecorder.release();
        mRecorder = null;

        // Stores the total recorded time so the next segment's chronometer continues from it.
        msElapsed = SystemClock.elapsedRealtime() - mChronometer.getBase();
        mChronometer.stop();
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.add_note);
    }

    @Override
    protected boolean displayCloseButton() {
        return true;
    }

    private class GenerateRecordAsyncTask extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog mProgressDialog;
        private String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Probes names upward until one is free: with mNumber 3 and personal_note3 and
            // personal_note4 already present, the note is saved as personal_note5.
            fileName = PERSONAL_NOTE + mNumber;
            while (new File(mDirectoryAttachment, fileName).exists()) {
                mNumber++;
                fileName = PERSONAL_NOTE + mNumber;
            }
            // Shows an indeterminate progress dialog that cannot be cancelled while the file is
            // built.
            mProgressDialog = ProgressDialog.show(getContext(), null, getContext().getString(R.string.wait_create_record), true, false);

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A single track means a single kept segment, named from the empty track list, so
                // its temp file is copied as is without remuxing.
                if (mListTracks.size() == 1) {
                    FileUtils.copyFile(new File(mDirectoryAttachment, TEMP + 0), new File(mDirectoryAttachment, fileName));
                } else {
                    // Several tracks are appended end to end into one audio track and written as
                    // an MP4 container under the chosen name.
                    if (mListTracks.size() > 1) {
                        Movie finalMovie = new Movie();
                        finalMovie.addTrack(new AppendTrack(mListTracks.toArray(new Track[mListTracks.size()])));

                        Container mp4file = new DefaultMp4Builder().build(finalMovie);
                        // try-with-resources closes the file channel after the container is
                        // written.
                        try(FileChannel fc = new RandomAccessFile(new File(mDirectoryAttachment, fileName), "rw").getChannel()) {
                            mp4file.writeContainer(fc);
                        }
                    } else {
                        // No kept track means nothing usable was recorded, which is reported as a
                        // failure.
                        return false;
                    }
                }
                return true;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            if (result) {
                // Delete temp files
                for (File f : mDirectoryAttachment.listFiles()) {
                    if (f.getName().startsWith(TEMP)) {
                        f.delete();
                    }
                }

                // Update bdd
                PersonalNote note = new PersonalNote();
                note.setCreationDate(new Date());
                note.setJobNumber(mJobNumber);
                note.setFilename(fileName);
                note.setType(AUDIO);
                DBPersonalNoteManager.getInstance().insertOrUpdate(note);

                // Trigger listener
                mListener.onPersonalNoteAdded();

                // And exit
                setCancelable(true);
                dismiss();

            } else {
                // Display error
                Log.e(TAG, "Error during merge");
                // The dialog goes back to its start state; temp files are kept, and once the track
                // list is cleared the next recording overwrites them starting from temp_0.
                mText.setText(getContext().getString(R.string.error_record_try_again));
                mStart.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                mStop.setVisibility(View.GONE);
                mListTracks.clear();
                msElapsed = 0;
            }

        }
    }
}
